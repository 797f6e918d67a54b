/*
 * Covers password login and the forgotten-password path against the server from StoreTestBase,
 * whose user 13800000001 starts with the password 123456. Screens hand over as on a device.
 * LoginActivity starts the password screen, the password screen starts the forget screen, and that
 * starts the set-password screen; results go back through returnResult from CodeLoginTest. Input
 * errors are checked at once, while answers that need the server are awaited. Success is judged by
 * the token and phone saved in HomeDataManager.
 */
package com.lansaren.store.login;

import static com.lansaren.store.login.CodeLoginTest.returnResult;
import static com.lansaren.store.login.LoginScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.login.ForgetPasswordActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;
import com.lansaren.store.ui.activity.login.PasswordLoginActivity;
import com.lansaren.store.ui.activity.login.SetPasswordActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;

/** Logging in with a password, and setting a new one with a reset code. */
public class PasswordTest extends StoreTestBase {

    private static final String PHONE = "13800000001";

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and clicks login, then returns the same screen so the call can be chained,
     * as in thePasswordLogsInToTheMainScreen.
     */
    private static PasswordLoginActivity logIn(PasswordLoginActivity screen, String phone, String password) {
        type(screen, R.id.etPhone, phone);
        type(screen, R.id.etPassword, password);
        click(screen, R.id.btnLogin);
        return screen;
    }

    @Test
    public void thePasswordLogsInToTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvPwdLogin);
        PasswordLoginActivity password = logIn(next(login), PHONE, "123456");
        // The password screen's outcome is delivered to LoginActivity, which must then start
        // MainActivity; the saved token must be the one the server holds for that user.
        returnResult(login, password);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(server.store().users.get(PHONE).token, HomeDataManager.getToken());
        assertEquals(PHONE, HomeDataManager.getUserPhone());
    }

    @Test
    public void aWrongPasswordOrBadInputShowsItsWarning() {
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        TextView warn = screen.findViewById(R.id.tvWarn);
        // The checks run in this order: empty phone, ten digits, empty password. Each warning
        // appears without waiting. Only the wrong password needs the server's answer, so it is
        // awaited. It leaves the screen open with no token saved.
        logIn(screen, "", "123456");
        assertEquals("请输入手机号码", warn.getText().toString());
        logIn(screen, "1380000000", "123456");
        assertEquals("手机号输入不正确，请重新输入", warn.getText().toString());
        logIn(screen, PHONE, "");
        assertEquals("请输入密码", warn.getText().toString());
        logIn(screen, PHONE, "654321");
        await(() -> "手机号或密码错误".equals(warn.getText().toString()));
        assertFalse(screen.isFinishing());
        assertNull(HomeDataManager.getToken());
    }

    /**
     * Set by askResetCode so a test can later hand the set-password result to the forget screen
     * and check that it closes.
     */
    private ForgetPasswordActivity forget;

    /**
     * Walks from the given screen to the forget screen and asks for a code for the phone there. It
     * returns the set-password screen that the forget screen starts.
     */
    private SetPasswordActivity askResetCode(PasswordLoginActivity from, String phone) {
        click(from, R.id.tvForgetPwd);
        forget = next(from);
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.btnGetCode);
        return next(forget);
    }

    private static void submit(SetPasswordActivity set, String code, String password1, String password2) {
        type(set, R.id.etCode, code);
        type(set, R.id.etPassword1, password1);
        type(set, R.id.etPassword2, password2);
        click(set, R.id.btnOk);
    }

    @Test
    public void aResetCodeSetsANewPasswordThatLogsIn() {
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        SetPasswordActivity set = askResetCode(screen, PHONE);
        // The code is read from the server's record for the number, so the submission carries the
        // right one.
        submit(set, server.smsCode(PHONE), "abc789", "abc789");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码设置成功，点击确定直接去登录吧！", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // Confirming the success dialog and returning the result closes the forget screen. The
        // password screen askResetCode started from is left ready for the new password.
        dialog.findViewById(R.id.tvOk).performClick();
        returnResult(forget, set);
        assertTrue(forget.isFinishing());

        logIn(screen, PHONE, "abc789");
        // The password screen finishes once the login with the new password succeeds.
        await(screen::isFinishing);
        assertEquals(server.store().users.get(PHONE).token, HomeDataManager.getToken());
    }

    @Test
    public void twoDifferentPasswordsOrAWrongCodeAreRefused() {
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        SetPasswordActivity set = askResetCode(screen, PHONE);
        String code = server.smsCode(PHONE);
        // Mismatched passwords are refused by a toast at once, before any server call.
        submit(set, code, "abc789", "abc780");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // This code always differs from the real one: it is 0000, or 1111 when the real code is
        // 0000. The server refuses it and the stored password stays 123456.
        submit(set, code.equals("0000") ? "1111" : "0000", "abc789", "abc789");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals("123456", server.store().users.get(PHONE).password);
    }

    @Test
    public void theResetCodeCanBeSentAgainWhenTheCountdownEnds() {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();
        // 61 seconds of main-looper time are run so the resend countdown ends and the get-code
        // view is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(set.getCodeView.isClickable());
        click(set, R.id.tvGetCode);
        await(() -> server.smsCode(PHONE) != null);
        // After the tap the view turns unclickable again while the countdown restarts; the fresh
        // code then sets the password.
        await(() -> !set.getCodeView.isClickable());
        submit(set, server.smsCode(PHONE), "abc789", "abc789");
        await(() -> "abc789".equals(server.store().users.get(PHONE).password));
    }

    @Test
    public void aResetCodeNeedsARegisteredNumber() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // An empty phone warns without a server call. A number the server has no user for gets a
        // toast and opens no screen.
        click(forget, R.id.btnGetCode);
        assertEquals("请输入手机号码", ((TextView) forget.findViewById(R.id.tvWarn)).getText().toString());
        type(forget, R.id.etPhone, "13912345678");
        click(forget, R.id.btnGetCode);
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
