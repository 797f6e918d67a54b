package com.lansaren.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lansaren.store.ui.activity.StartActivity;

/**
 * Starts the app under Robolectric from its launcher against a running back end (README: "Start the app"),
 * follows the screens it opens for a few seconds and prints the last one reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StoreTestBase.bindMainService();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        long end = System.currentTimeMillis() + 8_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(20);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        System.out.println("Texts shown: " + StoreTestBase.texts(screen.getWindow().getDecorView()));
    }
}
