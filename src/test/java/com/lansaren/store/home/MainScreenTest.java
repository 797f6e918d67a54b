package com.lansaren.store.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.service.CheckUpdateService;
import com.lansaren.store.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends StoreTestBase {

    @Test
    public void smoke() throws Exception {
        loginAs("13800000001");
        server.store().versionCode = 49;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("gps", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> System.currentTimeMillis() < 0 || true);
        for (int i = 0; i < 10; i++) {
            android.location.Location l = new android.location.Location("gps");
            l.setLatitude(31.23); l.setLongitude(121.47); l.setAccuracy(5); l.setTime(System.currentTimeMillis()); l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            final long e0 = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > e0);
        }
        long end = System.currentTimeMillis() + 4000;
        await(() -> System.currentTimeMillis() > end);
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        System.out.println("LOC " + app.latitude + "," + app.longitude + " svc " + main.service);
        Intent svc = shadowOf(main).getNextStartedService();
        System.out.println("SVC " + svc);
        Robolectric.buildIntentService(CheckUpdateService.class, svc).create().get().onHandleIntent(svc);
        long end2 = System.currentTimeMillis() + 4000;
        await(() -> System.currentTimeMillis() > end2);
        System.out.println("BCAST " + shadowOf(app).getBroadcastIntents());
        System.out.println("ACT " + shadowOf(app).getNextStartedActivity());
        System.out.println("ACT2 " + shadowOf(main).getNextStartedActivity());
    }
}
