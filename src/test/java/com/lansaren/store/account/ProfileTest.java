/*
 * Drives the profile screens with Robolectric against the test server behind `server`. Each test
 * logs in, opens the Me tab through MeTabTest.openMeTab and clicks into UserInfoActivity. Activity
 * results are handed back by hand with receiveResult at each step. The first test chains photo
 * pick, crop, upload, the gender and birthday pickers and save, then checks the stored user and
 * the Me tab's avatar. The other two cover renaming and the nickname checks. The upload host is a
 * system property, which the @After method clears so it does not carry into later tests.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.CutImageActivity;
import com.lansaren.store.ui.activity.ImageSelectorActivity;
import com.lansaren.store.ui.activity.UpdateUserNameActivity;
import com.lansaren.store.ui.activity.UserInfoActivity;
import com.lansaren.store.ui.fragment.MeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;
import storeserver.User;

/** The profile: avatar (pick, crop, upload, save), gender and birthday wheels, the masked phone; the nickname. */
public class ProfileTest extends StoreTestBase {

    @Test
    public void anAvatarGenderAndBirthdaySavedShowOnTheMeTab() throws Exception {
        loginAs("13800000001");
        HomeDataManager.setUserPhone("13800000001");
        // Qiniu uploads go to the stand-in.
        System.setProperty("store.upload.host", server.baseUrl().replaceAll("^http://|/$", ""));
        // The read permission is granted before the avatar click below, because that click is
        // expected to start the image selector straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MeFragment me = MeTabTest.openMeTab();
        // Waiting for the nickname means the user info has loaded before the profile screen opens.
        await(() -> me.userNameView.getText().toString().equals("小李"));
        me.userPicView.performClick();
        UserInfoActivity info = next(me.getActivity());
        // The phone shows its first three and last four digits, with the middle four replaced by
        // asterisks: 13800000001 becomes 138****0001.
        assertEquals("138****0001", info.phoneView.getText().toString());

        // A red photo is picked (the selector's answer), cropped and uploaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        // A solid 600×600 colour means any pixel of the avatar shown later, including (0, 0), can
        // prove the uploaded picture came back.
        Bitmap red = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.avatarView.performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The selector is asked for at most one image.
        assertEquals(1, pick.getIntExtra("max_image", 0));
        // Result code 1 with an "imageList" extra holding the file path is what the profile screen
        // takes as the selector's answer.
        shadowOf(info).receiveResult(pick, 1, new Intent().putStringArrayListExtra("imageList",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        CutImageActivity cut = next(info);
        // Saving the crop finishes CutImageActivity with result code 1; that result is passed back
        // to the profile screen, which then uploads the picture.
        cut.saveButton.performClick();
        assertEquals(1, shadowOf(cut).getResultCode());
        shadowOf(info).receiveResult(cut.getIntent(), 1, shadowOf(cut).getResultIntent());
        await(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));

        info.genderView.performClick();
        // OK is pressed without turning the wheel, so the picker's starting value is what is
        // saved; the server later holds "男".
        info.genderPicker.popupWindow.getContentView().findViewById(R.id.tvOk).performClick();
        info.birthdayView.performClick();
        // The wheels are zero-based and the year wheel runs backwards. With this year at value v,
        // v+3 is three years ago; month value 4 shows as 05 and day value 8 as 09.
        info.birthdayPicker.yearWheel.setValue(info.birthdayPicker.yearWheel.getValue() + 3);
        info.birthdayPicker.monthWheel.setValue(4);
        info.birthdayPicker.dayWheel.setValue(8);
        info.birthdayPicker.popupWindow.getContentView().findViewById(R.id.tvOk).performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 3);
        assertEquals(year + "-05-09", info.birthdayView.getText().toString());

        // The wait dialog spins while the server answers; back does not close it.
        info.saveButton.performClick();
        // While the save request is pending, the dialog is showing and its rotation animator is
        // running.
        assertTrue(info.loadingDialog.isShowing() && info.loadingDialog.rotateAnimator.isRunning());
        info.loadingDialog.onBackPressed();
        // The dialog ignores back and stays up until the server answers.
        assertTrue(info.loadingDialog.isShowing());
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the dialog is hidden and its animation stopped.
        assertFalse(info.loadingDialog.isShowing() || info.loadingDialog.rotateAnimator.isRunning());
        User user = server.store().users.get("13800000001");
        // The user's path is the key under which the server stored the uploaded file.
        assertTrue(server.store().uploads.containsKey(user.path));
        assertEquals(year + "-05-09", user.birthday);
        assertEquals("男", user.gender);

        // Even with result code 0 and no data, returning to the Me tab makes it reload. The red
        // pixel check below proves it shows the uploaded avatar.
        shadowOf(me.getActivity()).receiveResult(info.getIntent(), 0, null);
        await(() -> me.userPicView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) me.userPicView.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
    }

    @After
    public void clearUploadHost() {
        // Clears the host set in the first test so other tests reach the default upload host.
        System.clearProperty("store.upload.host");
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnProfileAndMeTab() {
        loginAs("13800000001");
        MeFragment me = MeTabTest.openMeTab();
        await(() -> me.userNameView.getText().toString().equals("小李"));
        // Tapping the nickname also opens the profile screen.
        me.userNameView.performClick();
        UserInfoActivity info = next(me.getActivity());
        info.nameView.performClick();
        UpdateUserNameActivity edit = next(info);
        edit.nameEdit.setText("李小龙");
        edit.findViewById(R.id.btnOk).performClick();
        // Waiting for the edit screen to finish ensures the save request is done before the server
        // record is read.
        await(edit::isFinishing);
        assertEquals("李小龙", server.store().users.get("13800000001").name);
        // The edit screen's own result code is forwarded. The profile and the Me tab then update
        // at once, with no wait.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        assertEquals("李小龙", info.nameView.getText().toString());
        shadowOf(me.getActivity()).receiveResult(info.getIntent(), 0, null);
        assertEquals("李小龙", me.userNameView.getText().toString());
    }

    @Test
    public void aNicknameOutsideTwoToTwelveCharactersIsRefused() {
        loginAs("13800000001");
        MeTabTest.openMeTab();
        await(() -> HomeDataManager.getUserInfo() != null);
        UpdateUserNameActivity edit = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
        // The empty text gets its own message. Lengths 1 and 13 both get the range message, which
        // makes 2 and 12 the accepted bounds.
        String[][] cases = {{"", "请输入用户昵称"}, {"李", "请输入2到12位中文、英文或数字"},
                {"一二三四五六七八九十一二三", "请输入2到12位中文、英文或数字"}};
        for (String[] c : cases) {
            edit.nameEdit.setText(c[0]);
            // The reset comes before each tap, so the latest toast belongs to this case only.
            ShadowToast.reset();
            tapAgain(edit.findViewById(R.id.btnOk));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused names reached the server.
        assertEquals("小李", server.store().users.get("13800000001").name);
    }
}
