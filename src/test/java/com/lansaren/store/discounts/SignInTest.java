/*
 * Tests daily sign-in against the server's user record. Past sign-ins are seeded in signDays.
 * open() builds SignInActivity and waits for its loading dialog to close. selectedDays counts the
 * selected day views from the first one, out of seven. The first test signs in on top of a two-day
 * streak; the second checks that a user already signed in today gains no points.
 */
package com.lansaren.store.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.SignInActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import storeserver.User;

/** Daily sign-in: the streak and today's state (1011/1), signing in (1011/2). */
public class SignInTest extends StoreTestBase {

    private static SignInActivity open() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        await(() -> !screen.loadingDialog.isShowing());
        return screen;
    }

    private static int selectedDays(SignInActivity screen) {
        int n = 0;
        // Counts up to the first unselected view, never past seven. Selected, selected, unselected
        // gives 2.
        while (n < 7 && screen.dayViews[n].isSelected()) {
            n++;
        }
        return n;
    }

    @Test
    public void signingInTodayGrowsTheStreakAndGreysTheButton() {
        loginAs("13800000001");
        User user = server.store().users.get("13800000001");
        // Sign-ins for yesterday and the day before form a streak of 2.
        user.signDays.add(LocalDate.now().minusDays(1));
        user.signDays.add(LocalDate.now().minusDays(2));
        SignInActivity screen = open();
        assertEquals("2", screen.signinCountView.getText().toString());
        assertEquals(2, selectedDays(screen));
        assertEquals("签到", screen.signinButton.getText().toString());

        screen.signinButton.performClick();
        await(() -> "3".equals(screen.signinCountView.getText().toString()));
        // Signing in grows the streak to 3, shows a +5 points toast and adds a points record with
        // the sign-in source.
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertEquals(3, selectedDays(screen));
        assertEquals("已签到", screen.signinButton.getText().toString());
        assertEquals(R.drawable.r20_c_a6a6a6, shadowOf(screen.signinButton.getBackground()).getCreatedFromResId());
        // Once signed in, the button turns grey and stops being clickable.
        assertFalse(screen.signinButton.isClickable());
        assertEquals("签到", user.integrals.get(0).getString("source"));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        loginAs("13800000001");
        User user = server.store().users.get("13800000001");
        // A sign-in already dated today makes the screen open with the button disabled and a count
        // of 1.
        user.signDays.add(LocalDate.now());
        SignInActivity screen = open();
        assertEquals("已签到", screen.signinButton.getText().toString());
        assertFalse(screen.signinButton.isClickable());
        assertEquals("1", screen.signinCountView.getText().toString());

        int points = user.integrals.size();
        // The tap is still made. The unchanged points list and the absence of any toast show it
        // added nothing.
        screen.signinButton.performClick();
        await(() -> !screen.loadingDialog.isShowing());
        assertEquals(points, user.integrals.size());
        assertNull(ShadowToast.getLatestToast());
    }
}
