package com.lansaren.store.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.lansaren.store.StoreTestBase;
import com.lansaren.store.api.resp.login.LoginRecommendResp;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.popup.ShopSearchPopup;

/**
 * The popups and dialogs not covered by their screens' own tests: the shop search popup.
 */
public class DialogsTest extends StoreTestBase {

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
