/*
 * Exercises the settings screen and the screens it opens, mostly by building each activity
 * directly with Robolectric. The cache test seeds Glide's disk cache folder with a file of known
 * size, then checks the shown size before and after clearing. The log-out test goes from the Me
 * tab to SetActivity and its confirm dialog. It then hands SetActivity's result back to the Me
 * tab's activity, which must open LoginActivity and finish. The feedback test checks both the
 * empty-text refusal and what the server stores.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.AboutActivity;
import com.lansaren.store.ui.activity.MessageConfigActivity;
import com.lansaren.store.ui.activity.SetActivity;
import com.lansaren.store.ui.activity.SubmitFeedbackActivity;
import com.lansaren.store.ui.activity.WantCooperationActivity;
import com.lansaren.store.ui.activity.login.LoginActivity;
import com.lansaren.store.ui.fragment.MeFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;

/** Settings (cache, version, sub-screens, log out), About, message settings, feedback, cooperation. */
public class SettingsTest extends StoreTestBase {

    @Test
    public void settingsShowAndClearTheImageCacheShowTheVersionAndOpenTheirScreens() throws Exception {
        // Glide outlives a test while each test has its own cache folder: start it afresh.
        Glide.tearDown();
        // image_manager_disk_cache is Glide's default disk cache folder, so the screen's size
        // count and its clearing both work on this folder.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 1536 zero bytes is 1.5 × 1024, shown as "1.50KB". KB are 1024 bytes with two decimals,
        // while an empty cache shows "0KB".
        Files.write(new File(cache, "picture.0").toPath(), new byte[1536]);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("1.50KB", set.cacheSizeText.getText().toString());
        // The settings row shows the same version string that About prefixes with its label.
        assertEquals("1.0.48", set.aboutText.getText().toString());

        set.clearCacheLayout.performClick();
        // Clearing runs asynchronously, so the test waits for the label. The toast and the deleted
        // file are checked afterwards.
        await(() -> "0KB".equals(set.cacheSizeText.getText().toString()));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "picture.0").exists());

        String[] opened = new String[5];
        int i = 0;
        // The five rows are clicked in order, and each started intent is read at once. The regex
        // drops everything up to the last dot, so ".ui.activity.AboutActivity" becomes
        // "AboutActivity".
        for (int id : new int[]{R.id.rlUserInfo, R.id.rlSafe, R.id.rlMessage, R.id.rlFeedback, R.id.rlAbout}) {
            set.findViewById(id).performClick();
            opened[i++] = shadowOf(set).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
        }
        assertEquals(Arrays.asList("UserInfoActivity", "SafeActivity", "MessageConfigActivity",
                "SubmitFeedbackActivity", "AboutActivity"), Arrays.asList(opened));
    }

    @Test
    public void logOutAfterTheConfirmDialogClearsTheLoginAndOpensTheLoginScreen() {
        loginAs("13800000001");
        MeFragment me = MeTabTest.openMeTab();
        me.setView.performClick();
        SetActivity set = next(me.getActivity());
        set.exitText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否退出登录", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // On this dialog, the view with id tvCancel is the one that logs out. Clicking it finishes
        // the settings screen and clears the stored login response.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertTrue(set.isFinishing());
        assertEquals(null, HomeDataManager.getLoginResp());

        // Forwarding SetActivity's result code makes the Me tab's activity start LoginActivity and
        // finish itself.
        shadowOf(me.getActivity()).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        assertTrue(next(me.getActivity()) instanceof LoginActivity);
        assertTrue(me.getActivity().isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndMessageSettingsTheirSwitches() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号1.0.48", about.versionText.getText().toString());
        about.checkUpdateLayout.performClick();
        assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());

        MessageConfigActivity config = Robolectric.buildActivity(MessageConfigActivity.class).setup().get();
        // The first text in the view tree is skipped. The next four are the section and switch
        // labels, in screen order.
        assertEquals(Arrays.asList("新消息通知", "接收新消息通知", "声音", "振动"),
                texts(config.getWindow().getDecorView()).subList(1, 5));
        boolean sound = config.soundCheck.isChecked();
        config.soundCheck.performClick();
        // A click flips the sound switch, whatever its starting state.
        assertEquals(!sound, config.soundCheck.isChecked());

        WantCooperationActivity cooperation = Robolectric.buildActivity(WantCooperationActivity.class).setup().get();
        assertTrue(texts(cooperation.getWindow().getDecorView()).containsAll(Arrays.asList("我要合作", "加盟商", "入驻商")));
    }

    @Test
    public void feedbackIsSentAndClosesTheScreenButEmptyTextIsRefused() {
        loginAs("13800000001");
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().get();
        // An empty submit is refused with a toast before anything is sent.
        feedback.submitButton.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        feedback.contentEdit.setText("扫码后页面打不开");
        // The counter shows the typed length against a maximum of 200; the eight characters here
        // give "8/200".
        assertEquals("8/200", feedback.lengthView.getText().toString());
        tapAgain(feedback.submitButton);
        // The screen finishes only after the server accepts the feedback.
        await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().feedback.size());
        assertEquals("扫码后页面打不开", server.store().feedback.get(0).getString("problem"));
        // Along with the text, the server receives the logged-in user's phone.
        assertEquals("13800000001", server.store().feedback.get(0).getString("phone"));
    }
}
