package com.lansaren.store.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;

import java.util.Arrays;

import org.robolectric.Robolectric;

/** The main screen opened after a login of the seeded user, as the app opens it. */
abstract class HomeTestBase extends StoreTestBase {

    MainActivity main;

    MainActivity openMain() {
        loginAs("13800000001");
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view of the home tab, after the app's 300 ms guard against a second tap on the same view. */
    void click(int id) {
        tapAgain(main.shopFragment.getView().findViewById(id));
    }

    /** The screen the main screen opened last, asserted to be of that class. */
    Intent opened(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the row of the list that shows exactly these texts. */
    static View row(RecyclerView list, String... texts) {
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).equals(Arrays.asList(texts))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
