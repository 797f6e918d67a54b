/*
 * Drives StartActivity under Robolectric against the server that StoreTestBase starts, and checks
 * where the launch leads. Each test prepares a stored login state: none, a valid token, a token
 * the server has dropped, or a token plus a stored place. It then builds the splash and reads the
 * next screen through next() or the shadow's queue of started activities. Assertions check server
 * state through server.store() and app state through HomeDataManager and the application.
 */
package com.lansaren.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.StartActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;

import storeserver.User;

/** The launcher: the splash, then the login screen or the quick login to the main screen. */
public class StartTest extends StoreTestBase {

    @Test
    public void withNoStoredLoginTheSplashOpensTheLoginScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(next(start) instanceof LoginActivity);
    }

    @Test
    public void aStoredTokenLogsInQuicklyToTheShopTab() {
        String token = loginAs("13800000001").getToken();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = next(start);
        // Waits until the main screen shows any text, which gives its asynchronous start-up time
        // to run before the token is read.
        await(() -> texts(main.getWindow().getDecorView()).size() > 0);
        assertEquals(token, HomeDataManager.getToken());
    }

    @Test
    public void aRefusedTokenShowsTheMessageAndOpensTheLoginScreen() {
        loginAs("13800000001");
        // Clearing every token on the server makes the stored token unknown there, so the quick
        // login is refused while the app still holds it.
        server.store().tokens.clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(next(start) instanceof LoginActivity);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFixKeepsTheStoredPlaceAndCityForTheQuickLogin() {
        loginAs("13800000001");
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        // These stored values are what the quick login must fall back on when no fix arrives. The
        // asserts below compare the server's user record with them.
        app.latitude = 30.27;
        app.longitude = 120.16;
        app.cityName = "杭州市";
        // Location allowed, but no provider gives a fix: the AMap client reports an error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // peek leaves the intent in the queue, unlike next(), so only the target class is checked
        // and no MainActivity is built.
        await(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).peekNextStartedActivity().getComponent().getClassName());
        User user = server.store().users.get("13800000001");
        // The 1e-9 tolerance requires the stored coordinates to reach the server unchanged, not
        // just close.
        assertEquals(30.27, user.latitude, 1e-9);
        assertEquals(120.16, user.longitude, 1e-9);
        assertEquals("杭州市", app.cityName);
    }
}
