/*
 * Tests the SMS code screen. askCode fills in the phone number, accepts the terms and taps
 * get-code on the login screen, then returns the code screen that started. typeCode enters a code
 * and taps OK. returnResult forwards the finished code screen's result to the login screen, which
 * then opens the main screen. The correct code is read from the test server, and the saved login
 * is read back through HomeDataManager. The countdown test advances the main looper's clock.
 */
package com.lansaren.store.login;

import static com.lansaren.store.login.LoginScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;
import com.lansaren.store.ui.activity.login.LoginCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;

/** Logging in with the SMS code, and sending the code again when the countdown ends. */
public class CodeLoginTest extends StoreTestBase {

    private static final String PHONE = "13912345678";

    /** Hands the finished screen's result back to its caller, as the system does. */
    static void returnResult(Activity caller, Activity finished) {
        // The code screen finishes only after the server answers, hence the wait.
        await(finished::isFinishing);
        // The finished screen's own intent stands for the request it was started with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static void typeCode(LoginCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.vcvCode)).setText(code);
        click(screen, R.id.btnOk);
    }

    private LoginCodeActivity askCode(LoginActivity login) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        ((CheckBox) login.findViewById(R.id.cbAccept)).setChecked(true);
        click(login, R.id.btnGetCode);
        return next(login);
    }

    @Test
    public void theRightCodeSavesTheLoginAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginCodeActivity code = askCode(login);
        // The code the server sent to this phone, so the login succeeds.
        typeCode(code, server.smsCode(PHONE));
        returnResult(login, code);
        assertTrue(next(login) instanceof MainActivity);
        assertTrue(login.isFinishing());
        String token = server.store().users.get(PHONE).token;
        assertEquals(token, HomeDataManager.getToken());
        assertEquals(PHONE, HomeDataManager.getUserPhone());
        // Token, phone and name all match the server's record of the user.
        assertEquals(server.store().users.get(PHONE).name, HomeDataManager.getLoginResp().getName());
    }

    @Test
    public void aWrongOrShortCodeIsRefusedWithItsMessage() {
        LoginCodeActivity code = askCode(Robolectric.buildActivity(LoginActivity.class).setup().get());
        typeCode(code, "");
        // Empty and short codes are refused locally, so their toasts appear at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        typeCode(code, "123");
        assertEquals("请输入完整的验证码", ShadowToast.getTextOfLatestToast());
        // A four-digit code sure to differ from the real one; refusing it needs the server, hence
        // the await.
        typeCode(code, server.smsCode(PHONE).equals("0000") ? "1111" : "0000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        // A refused code saves no token.
        assertEquals(null, HomeDataManager.getToken());
    }

    @Test
    public void theCodeCanBeSentAgainWhenTheCountdownEnds() {
        Intent intent = new Intent().putExtra("phone", PHONE);
        // Built directly with the phone extra, so the countdown starts without a login screen.
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
        TextView again = code.findViewById(R.id.tvAgainGetCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 s of a countdown that shows 39 or 40 s left, about 60 s in all, the regex
        // allows for where the tick falls.
        assertTrue(again.getText().toString().matches("(39|40)s后重新获取验证码"));
        assertFalse(again.isEnabled());

        // 20 + 41 = 61 s, past the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("重新获取验证码", again.getText().toString());
        assertTrue(again.isEnabled());

        click(code, R.id.tvAgainGetCode);
        await(() -> server.smsCode(PHONE) != null);
        // A new code was sent, and the countdown restarts with the button disabled again.
        await(() -> again.getText().toString().endsWith("s后重新获取验证码"));
        assertFalse(again.isEnabled());
    }
}
