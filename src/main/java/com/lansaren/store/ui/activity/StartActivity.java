/*
 * Runs the splash screen and decides where the app goes next. After a 1.5-second fade-in of the
 * slogan, it asks for coarse and fine location permission. If granted, it takes one location fix
 * into application-wide fields. Granted or not, it then checks the stored token. With no token it
 * opens LoginActivity. Otherwise it calls quickLogin with the application's coordinates and opens
 * MainActivity on success or LoginActivity on error. Each path finishes this activity, so the
 * splash screen is never returned to.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lansaren.common.base.BaseActivity;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.req.QuickLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.ui.activity.login.LoginActivity;

import app.util.Logger;
import app.util.PermissionHelper;
import app.util.StringUtils;
import app.api.AuthApi;
import app.api.callback.LoginCallback;
import app.core.store.util.DeviceUtil;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;

public class StartActivity extends BaseActivity {
    public FrameLayout rootLayout;
    public StoreApplicaton app;
    /**
     * Created only once permission is granted, so it stays null on the denied path; onDestroy
     * checks for that.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = null;

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity;
    }

    @Override
    public void initData() {
        ImageView sloganView = (ImageView) findViewById(R.id.ivSlogan);
        rootLayout = (FrameLayout) findViewById(R.id.flRoot);
        // Fades the slogan from fully transparent to fully opaque; the permission request waits
        // until this ends.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(sloganView, "alpha", 0f, 1f);
        alphaAnim.setDuration(1500);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The callback gets exactly one of two outcomes: onGranted or onDenied.
                PermissionHelper.requestPermissions(StartActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //开启定位
                        Logger.logInfo(DeviceUtil.getDeviceInfo(StartActivity.this));
                        //定位回调接口
                        locationListener = new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // The fix is written into application-wide fields and later reused
                                // by other requests. A failed fix (non-zero error code) keeps the
                                // values held before.
                                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                    app.longitude = aMapLocation.getLongitude();
                                    app.latitude = aMapLocation.getLatitude();
                                    app.cityName = aMapLocation.getCity();
                                }
                                Logger.logInfo(app.cityName + ";" + app.longitude + ";" + app.latitude + ";" + aMapLocation.getErrorInfo() + ";" + aMapLocation.getErrorCode());
                                //结束定位
                                locationClient.stopLocation();
                                //销毁定位
                                locationClient.onDestroy();
                                // 判断需不需要重新登录
                                String token = HomeDataManager.getToken();
                                if (StringUtils.isEmpty(token)) {
                                    //去登陆
                                    Intent intent = new Intent(StoreApplicaton.getContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    QuickLoginReq req = new QuickLoginReq();
                                    // The coordinates sent are whatever the application holds
                                    // after the fix attempt; a failed fix sends the earlier
                                    // values.
                                    req.setBaseReq(new CommonReq());
                                    req.setLatitude(app.latitude);
                                    req.setLongitude(app.longitude);
                                    AuthApi authApi = new AuthApi();
                                    authApi.quickLogin(req, new LoginCallback() {
                                        @Override
                                        public void onSuccess(LoginResp data) {
                                            Intent intent = new Intent(StoreApplicaton.getContext(), MainActivity.class);
                                            startActivity(intent);
                                            // Stores the login response in the application after
                                            // starting MainActivity.
                                            app.saveLoginInfo(data);
                                            finish();
                                        }

                                        @Override
                                        public void onError(int code, String err) {
                                            // 提示
                                            ToastUtil.showToast(err);
                                            //去登陆
                                            Intent intent = new Intent(StoreApplicaton.getContext(), LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        };
                        //初始化client
                        AMapLocationClientOption locationOption = new AMapLocationClientOption();
                        // 设置只定位一次
                        locationOption.setOnceLocation(true);
                        locationClient = new AMapLocationClient(getApplicationContext());
                        //设置定位参数
                        locationClient.setLocationOption(locationOption);
                        // 设置定位监听
                        locationClient.setLocationListener(locationListener);
                        // 启动定位
                        locationClient.startLocation();
                    }

                    @Override
                    public void onDenied() {
                        // 判断需不需要重新登录
                        String token = HomeDataManager.getToken();
                        if (StringUtils.isEmpty(token)) {
                            //去登陆
                            Intent intent = new Intent(StoreApplicaton.getContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            QuickLoginReq req = new QuickLoginReq();
                            req.setBaseReq(new CommonReq());
                            req.setLatitude(app.latitude);
                            req.setLongitude(app.longitude);
                            AuthApi authApi = new AuthApi();
                            authApi.quickLogin(req, new LoginCallback() {
                                @Override
                                public void onSuccess(LoginResp data) {
                                    Intent intent = new Intent(StoreApplicaton.getContext(), MainActivity.class);
                                    startActivity(intent);
                                    app.saveLoginInfo(data);
                                    finish();
                                }

                                @Override
                                public void onError(int code, String err) {
                                    // 提示
                                    ToastUtil.showToast(err);
                                    //去登陆
                                    Intent intent = new Intent(StoreApplicaton.getContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        alphaAnim.start();
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the location and login callbacks write and read its fields.
        app = (StoreApplicaton) getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client if the screen closes before or after the fix arrives.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
