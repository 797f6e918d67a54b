/*
 * Bound service whose binder's startLocation call begins periodic location updates through the
 * AMap location client. Each successful fix is written to the application's longitude and latitude
 * fields and then reported through CityApi. onCreate must run before fixes arrive, because it sets
 * both the reporter and the application reference. onDestroy stops and releases the current
 * client.
 */
package com.lansaren.store.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lansaren.store.StoreApplicaton;

import app.util.Logger;
import app.service.AidlService;
import app.api.CityApi;

/**
 * 应用Service
 *
 */

public class MainService extends Service {

    /**
     * Holds the client from the latest startLocation call; it stays null until the first call.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = null;

    public StoreApplicaton application;
    public CityApi locationReporter;

    /**
     * Binder returned to clients. startLocation builds a new listener and a new client on each
     * call, releasing the client of an earlier call.
     */
    public AidlService.AidlServiceStub serviceBinder = new AidlService.AidlServiceStub() {
        @Override
        public void startLocation() throws RemoteException {

            Logger.logInfo("开启定时定位服务器");
            locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    // application is assigned in onCreate. The fix is stored on the application
                    // object first and then reported; a failed fix (error code set) is skipped.
                    if (application != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        application.longitude = aMapLocation.getLongitude();
                        application.latitude = aMapLocation.getLatitude();

                        locationReporter.submitLocation(application.latitude, application.longitude);
                    }
                }
            };

            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Continuous mode with an interval of 1000 * 60 = 60000 ms, so a fix arrives about
            // once a minute until the client is stopped.
            locationOption.setOnceLocation(false);
            locationOption.setInterval(1000 * 60);
            // Stops and releases the earlier client before replacing it, so repeated calls do not
            // leave two clients delivering fixes.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Every bind returns the same binder instance, which is created with the service.
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationReporter = new CityApi();
        application = (StoreApplicaton) getApplication();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo("关闭服务");
        // locationClient is null when startLocation was never called, so there is nothing to
        // release.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
