/*
 * Tests InviteCodeDialog by showing it over a BindInviteActivity host with a logged-in user and
 * pressing its OK button. One test binds a seeded code, then checks that the dialog closed and the
 * server recorded the inviter. The other checks that an empty field is refused in the dialog, and
 * that an unknown code is refused by the server while the dialog stays open with the typed text.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.BindInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.InviteCodeDialog;

/** Binding an invite code in InviteCodeDialog (1005/7); nothing in the app opens the dialog. */
public class InviteCodeTest extends StoreTestBase {

    /**
     * The dialog needs an Activity to show over, and BindInviteActivity serves only as that host
     * here.
     */
    static InviteCodeDialog openDialog() {
        BindInviteActivity host = Robolectric.buildActivity(BindInviteActivity.class).setup().get();
        InviteCodeDialog dialog = new InviteCodeDialog(host);
        dialog.show();
        return dialog;
    }

    @Test
    public void aTypedInviteCodeIsBound() {
        loginAs("13800000012");
        InviteCodeDialog dialog = openDialog();
        dialog.inviteCodeInput.setText("S00011");
        dialog.findViewById(R.id.tvOk).performClick();
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("13800000011", server.store().users.get("13800000012").invitedBy);
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedInTheDialog() {
        loginAs("13800000012");
        InviteCodeDialog dialog = openDialog();
        dialog.findViewById(R.id.tvOk).performClick();
        // There is no await before this assert, so the empty-field message must be set during the
        // click itself, without a server call.
        assertEquals("请输入验证码", dialog.msgText.getText().toString());

        dialog.inviteCodeInput.setText("000000");
        dialog.findViewById(R.id.tvOk).performClick();
        await(() -> "邀请码不存在".equals(dialog.msgText.getText().toString()) && dialog.isShowing());
        assertEquals("000000", dialog.inviteCodeInput.getText().toString());
        // invitedBy is still null, which shows the refused code changed nothing on the server.
        assertNull(server.store().users.get("13800000012").invitedBy);
    }
}
