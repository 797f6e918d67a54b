/*
 * Tests the change-password path reached from settings through the security screen. The first test
 * saves a new password, then uses PasswordLoginActivity to show the old password is refused and
 * the new one accepted. The second test enters empty and mismatched pairs, checks the toast for
 * each, and checks that the server's stored password is unchanged.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.SafeActivity;
import com.lansaren.store.ui.activity.SetActivity;
import com.lansaren.store.ui.activity.UpdatePasswordActivity;
import com.lansaren.store.ui.activity.login.PasswordLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Changing the password: settings, security, typed twice; the password login then takes it. */
public class PasswordTest extends StoreTestBase {

    /**
     * Follows the path a user takes: the security row in SetActivity, then the password row in
     * SafeActivity, with each screen opened through next().
     */
    static UpdatePasswordActivity openUpdatePassword() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.safeLayout.performClick();
        SafeActivity safe = next(set);
        safe.updatePasswordLayout.performClick();
        return next(safe);
    }

    @Test
    public void aNewPasswordTypedTwiceIsTakenByThePasswordLogin() {
        loginAs("13800000001");
        UpdatePasswordActivity update = openUpdatePassword();
        update.newPasswordEdit.setText("abc789");
        update.confirmPasswordEdit.setText("abc789");
        update.saveButton.performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        login.phoneInput.setText("13800000001");
        login.passwordInput.setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> "手机号或密码错误".equals(login.warnText.getText().toString()));
        login.passwordInput.setText("abc789");
        // tapAgain waits out the double-tap guard, since a second performClick this soon after the
        // first would be dropped.
        tapAgain(login.findViewById(R.id.btnLogin));
        // The login screen finishing is taken as the sign that the new password was accepted.
        await(login::isFinishing);
    }

    @Test
    public void emptyOrDifferingPasswordsAreRefused() {
        loginAs("13800000001");
        UpdatePasswordActivity update = openUpdatePassword();
        String[][] cases = {{"", "", "请输入新密码"}, {"abc789", "", "再次输入新密码"}, {"abc789", "abc788", "两次输入密码不一致"}};
        for (String[] c : cases) {
            update.newPasswordEdit.setText(c[0]);
            update.confirmPasswordEdit.setText(c[1]);
            // tapAgain is needed for each case because the same button is pressed again in quick
            // succession.
            tapAgain(update.saveButton);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // 123456 is the seeded password that loginAs uses. It is still stored, so none of the
        // refused cases changed the password on the server.
        assertEquals("123456", server.store().users.get("13800000001").password);
    }
}
