/*
 * Drives LoginActivity under Robolectric against the server field inherited from StoreTestBase.
 * Each test builds a fresh screen, types a phone number, ticks the agreement box or leaves it, and
 * clicks. It then checks one of three things: the warning text, the server's SMS record, or the
 * screen started next. The static click helper is shared with the other login tests. Screens
 * started from here are reached with next and checked field by field.
 */
package com.lansaren.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.WebViewActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;
import com.lansaren.store.ui.activity.login.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login screen: asking for an SMS code, its warnings, the agreement pages and back. */
public class LoginScreenTest extends StoreTestBase {

    private static final String PHONE = "13912345678";

    private LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and their listeners set before a test types into them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
    }

    /** Clicks as a user would, slower than the screen's 300 ms double-click guard. */
    static void click(android.app.Activity activity, int id) {
        tapAgain(activity.findViewById(id));
    }

    @Test
    public void askingForACodeOpensTheCodeScreenWithThatPhone() {
        LoginActivity login = open();
        type(login, PHONE);
        ((CheckBox) login.findViewById(R.id.cbAccept)).setChecked(true);
        click(login, R.id.btnGetCode);
        LoginCodeActivity code = next(login);
        // The typed number is shown back grouped three, four, four, so 13912345678 becomes 139
        // 1234 5678.
        assertEquals("已发送至：139 1234 5678", ((TextView) code.findViewById(R.id.tvPhone)).getText().toString());
        // The server has recorded a four-character code for exactly the typed number, which shows
        // the request left the screen.
        assertEquals(4, server.smsCode(PHONE).length());
    }

    @Test
    public void aBadNumberOrNoAgreementWarnsAndSendsNothing() {
        LoginActivity login = open();
        TextView warn = login.findViewById(R.id.tvWarn);
        // Seven digits and an empty field both leave the code button disabled.
        type(login, "1391234");
        assertFalse(login.findViewById(R.id.btnGetCode).isEnabled());
        type(login, "");
        assertFalse(login.findViewById(R.id.btnGetCode).isEnabled());

        // Eleven digits that start with 2 are refused only when clicked, with the wrong-number
        // warning.
        type(login, "23912345678");
        click(login, R.id.btnGetCode);
        assertEquals("手机号输入不正确，请重新输入", warn.getText().toString());

        // A valid number is still refused while the agreement box is unticked. After both refusals
        // no code is recorded and no screen is started.
        type(login, PHONE);
        click(login, R.id.btnGetCode);
        assertEquals("请接受用户注册协议", warn.getText().toString());
        assertNull(server.smsCode(PHONE));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theAgreementAndThePrivacyPagesOpenWithTheirTitles() {
        LoginActivity login = open();
        click(login, R.id.tvAgreement);
        WebViewActivity agreement = next(login);
        assertEquals("用户注册协议", agreement.titleView.getText().toString());
        assertEquals("https://h5.app.example/user-agerent.html", shadowOf(agreement.webView).getLastLoadedUrl());

        click(login, R.id.tvPrivacy);
        WebViewActivity privacy = next(login);
        assertEquals("隐私协议", privacy.titleView.getText().toString());
        assertEquals("https://h5.app.example/privacy.html", shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void backLeavesToTheHomeScreen() {
        LoginActivity login = open();
        // Back does not close the screen: it starts the launcher's home intent and the activity
        // stays unfinished.
        login.onBackPressed();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(login.isFinishing());
    }
}
