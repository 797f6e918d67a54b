package com.lansaren.store.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cncoderx.wheelview.WheelView;
import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.UserInfoActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.ui.popup.ShopSearchPopup;

/**
 * The popups and dialogs not covered by their screens' own tests: the gender wheel's choices, the wait
 * dialog every screen shows while it waits for the server, and the shop search popup.
 */
public class DialogsTest extends StoreTestBase {

    @Test
    public void theGenderWheelOffersBothGendersAndSavingWaitsBehindTheSpinner() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fourthTab.performClick();
        await(() -> main.meFragment.userNameView.getText().toString().equals("小李"));
        main.meFragment.userPicView.performClick();
        UserInfoActivity info = next(main);
        assertEquals("女", info.genderView.getText().toString());

        info.genderView.performClick();
        PopupWindow popup = info.genderPicker.popupWindow;
        assertTrue(popup.isShowing());
        WheelView wheel = popup.getContentView().findViewById(R.id.wheel);
        assertEquals(Arrays.asList("男", "女"), Arrays.asList(wheel.getDisplayedValues()));
        popup.getContentView().findViewById(R.id.tvOk).performClick();
        assertFalse(popup.isShowing());
        assertEquals("男", info.genderView.getText().toString());
        // Cancel closes the wheel and keeps the choice.
        info.genderView.performClick();
        wheel.setValue(1);
        popup.getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals("男", info.genderView.getText().toString());

        info.saveButton.performClick();
        assertTrue(info.loadingDialog.isShowing() && info.loadingDialog.rotateAnimator.isRunning());
        info.loadingDialog.onBackPressed();
        assertTrue(info.loadingDialog.isShowing());
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.loadingDialog.isShowing() || info.loadingDialog.rotateAnimator.isRunning());
        assertEquals("男", server.store().users.get("13800000001").gender);
    }

    static LoginRecommendResp shop(String name, String address, String distance) {
        LoginRecommendResp shop = new LoginRecommendResp();
        shop.setName(name);
        shop.setAddress(address);
        shop.setDistance(distance);
        return shop;
    }

    /** Nothing in the app opens ShopSearchPopup yet; here it is opened as a caller would. */
    @Test
    public void theShopSearchPopupListsTheShopsItIsGivenOverTheWholeScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopSearchPopup popup = new ShopSearchPopup(host);
        popup.updateShops(Arrays.asList(shop("老街面馆", "中山路1号", "300m"), shop("花间茶舍", "解放路8号", "1.2km")));
        popup.showAsDropDown(host.getWindow().getDecorView());
        await(() -> popup.recyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("老街面馆", "300m", "中山路1号", "花间茶舍", "1.2km", "解放路8号"),
                texts(popup.recyclerView));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.popupWindow.getHeight());
        assertFalse(popup.popupWindow.isOutsideTouchable());
        // A tapped shop is not handled: the popup stays and nothing opens.
        popup.recyclerView.getChildAt(0).performClick();
        assertTrue(popup.popupWindow.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
