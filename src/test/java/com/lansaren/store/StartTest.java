package com.lansaren.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.StartActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;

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
        await(() -> texts(main.getWindow().getDecorView()).size() > 0);
        assertEquals(token, HomeDataManager.getToken());
    }

    @Test
    public void aRefusedTokenShowsTheMessageAndOpensTheLoginScreen() {
        loginAs("13800000001");
        server.store().tokens.clear();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(next(start) instanceof LoginActivity);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
