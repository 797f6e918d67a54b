/*
 * Tests the main screen's four tabs, its recreation, and the work it starts off screen: a location
 * service that submits the position and the city, and an update check that may download an APK and
 * hand it to the installer. runUpdateCheck takes the started services until it finds the update
 * service's intent, then runs that service by hand with Robolectric. apk is the download target on
 * external storage. The update test uses it to compare bytes, and the test of a failed download
 * uses it to show that nothing was written. Where a test shows that something did not happen, it
 * waits a fixed 1.5 s.
 */
package com.lansaren.store.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.service.CheckUpdateService;
import com.lansaren.store.service.MainService;

import app.api.UpdateApi;
import app.api.callback.MessageCallback;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storeserver.User;

/** The main screen: its tabs, and what it starts in the background. */
public class MainScreenTest extends HomeTestBase {

    /**
     * The application object the app itself uses; its shadow records permissions and started
     * activities.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the update check the main screen started, as the system runs a started service. */
    void runUpdateCheck() {
        Intent started;
        do {
            // Services without a component, or of another class, are skipped. If none remains,
            // getNextStartedService returns null and the test fails with an exception.
            started = shadowOf(main).getNextStartedService();
        } while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(CheckUpdateService.class.getName()));
        // Builds the service with that intent and delivers it as start id 1.
        Robolectric.buildIntentService(CheckUpdateService.class, started).create().startCommand(0, 1);
    }

    static File apk() {
        // The same relative path that appears in the content URI of the install intent.
        return new File(Environment.getExternalStorageDirectory(), "xiangsheng/xiangsheng.apk");
    }

    @Test
    public void theTabsShowTheirPagesOneAtATimeAndBackGoesToTheHomeScreen() {
        openMain();
        TextView[] tabs = {main.firstTab, main.secondTab, main.thirdTab, main.fourthTab};
        // Goes from the last tab to the first, so each switch starts from another tab and the home
        // tab comes last.
        for (int tab : new int[]{3, 2, 1, 0}) {
            tabs[tab].performClick();
            // Pages show asynchronously, so the test waits before it checks all four.
            await(() -> main.fragments[tab].getView().isShown());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab, tabs[i].isSelected());
                // Exactly one tab is selected and exactly one page is shown at each step.
                assertEquals(i == tab, main.fragments[i].getView().isShown());
            }
        }
        main.onBackPressed();
        // Back starts the launcher's home intent and does not finish the activity.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenHighlightsTheTabItShows() {
        loginAs("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().thirdTab.performClick();
        // recreate rebuilds the activity from its saved state, and the new instance must reselect
        // the third tab.
        main = controller.recreate().get();
        await(() -> main.messageFragment.getView().isShown());
        assertTrue(main.thirdTab.isSelected());
        assertFalse(main.firstTab.isSelected());
    }

    @Test
    public void theStoreTabShowsItsPage() {
        openMain();
        main.secondTab.performClick();
        await(() -> main.storeFragment.getView().isShown());
        // The store page shows this single text.
        assertEquals(Collections.singletonList("门店"), texts(main.storeFragment.getView()));
    }

    @Test
    public void atStartThePositionAndTheCityAreSubmitted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((StoreApplicaton) app).cityName = "杭州市";
        openMain();
        User user = server.store().users.get("13800000001");
        // A fix a second from the GPS; MainService's AMap client reports one a minute.
        await(() -> {
            // A new fix on each pass, stamped with the current time, so it is not stale.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.2741);
            fix.setLongitude(120.1551);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            // Advancing the clock one second per pass lets the location client's timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return user.latitude != 0;
        });
        // AMap hands on the position in its own coordinates (GCJ-02), a few hundred metres off.
        assertEquals(30.27, user.latitude, 0.01);
        assertEquals(120.16, user.longitude, 0.01);
        // The position stored on the app equals the one submitted.
        assertEquals(((StoreApplicaton) app).latitude, user.latitude, 1e-9);
        assertEquals(Collections.singletonList("杭州市"), user.cities);
    }

    @Test
    public void aFailedFixKeepsThePositionAndReportsNothing() {
        // Without the location permission AMap answers each attempt with an error and no position.
        ((StoreApplicaton) app).latitude = 30.2741;
        openMain();
        User user = server.store().users.get("13800000001");
        // Both sides start equal, so a change on either side would show.
        user.latitude = 30.2741;
        long end = System.currentTimeMillis() + 1500;
        // A fixed wait, since the absence of a change cannot be polled for.
        await(() -> System.currentTimeMillis() > end);
        assertEquals(30.2741, ((StoreApplicaton) app).latitude, 0);
        assertEquals(30.2741, user.latitude, 0);
    }

    @Test
    public void theLocationServiceStopsAlsoWhenNoClientStartedIt() {
        // Passes if destroy does not throw after a create with no start.
        Robolectric.buildService(MainService.class).create().destroy();
    }

    @Test
    public void onlyANewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        openMain();
        runUpdateCheck();
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        // The seeded version is not newer, so no installer starts and no file is written.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk().exists());

        // Raising the server's version code makes the next check find a newer version.
        server.store().versionCode = 49;
        openMain();
        runUpdateCheck();
        Intent[] install = new Intent[1];
        // The array passes the intent out of the lambda.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.lansaren.store.provider/xiangsheng/xiangsheng.apk", install[0].getData().toString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file matches the server's APK byte for byte.
        assertArrayEquals(server.store().apk, Files.readAllBytes(apk().toPath()));
    }

    @Test
    public void aDownloadThatFailsIsReportedAsAnError() {
        List<Integer> codes = new ArrayList<>();
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onError(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onSuccess(String path) {
                // A success is recorded as 200, so one list holds both outcomes.
                codes.add(200);
            }
        };
        // The server answers this path with 404.
        new UpdateApi().downloadApk(server.baseUrl() + "download/old.apk", callback);
        await(() -> codes.size() == 1);
        // Nothing listens on port 1: the connection is refused.
        new UpdateApi().downloadApk("http://127.0.0.1:1/download/store.apk", callback);
        await(() -> codes.size() == 2);
        // An HTTP error reports its status, and a refused connection reports 0.
        assertEquals(Arrays.asList(404, 0), codes);
        assertFalse(apk().exists());
    }
}
