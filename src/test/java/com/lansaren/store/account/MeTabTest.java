/*
 * Checks the Me tab of MainActivity for two seeded roles. openMeTab builds MainActivity, taps the
 * fourth tab and waits until the fragment is visible with entries in its list. started() then
 * clicks each entry in adapter order and records the class of the screen each click asks for. The
 * shop-owner test also checks the header texts, the role badge and that the first row of the
 * second list opens customer service. The other test checks its badge and its shorter set of
 * entries.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.ServerCenterActivity;
import com.lansaren.store.ui.fragment.MeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Me tab: header from the login and 1005/1, the entries the role shows, customer service. */
public class MeTabTest extends StoreTestBase {

    static MeFragment openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fourthTab.performClick();
        // Both conditions are awaited because the fragment can be visible before its list has
        // rows.
        await(() -> main.meFragment.isVisible() && main.meFragment.setItemList.getChildCount() > 0);
        return main.meFragment;
    }

    /** Clicks each entry of the list and gives the names of the screens they start. */
    static List<String> started(MeFragment me, RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this needs every entry bound on screen at once.
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent from the queue, so reading it after each
            // click keeps the names in the same order as the positions.
            Intent intent = shadowOf(me.getActivity()).getNextStartedActivity();
            // Keeps only the text after the last dot, e.g. ".ui.activity.MyOrderActivity" becomes
            // "MyOrderActivity".
            names.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    @Test
    public void aShopOwnerSeesProfileBadgeAndEntriesThatOpenTheirScreens() {
        loginAs("13800000011");
        MeFragment me = openMeTab();
        await(() -> me.userNameView.getText().toString().equals("王老板"));
        assertEquals("邀请码：S00011", me.inviteView.getText().toString());
        // getCreatedFromResId gives the resource the drawable was loaded from, so the badge is
        // compared by id and not by pixels.
        assertEquals(R.mipmap.user_type_shop, shadowOf(me.userLabelView.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("我的订单", "红包中心", "签到有礼", "我的收藏", "推广码", "店铺订单", "我的账户", "退单审核"),
                texts(me.setItemList));
        assertEquals(Arrays.asList("MyOrderActivity", "MyDiscountActivity", "SignInActivity", "MyCollectActivity",
                "MyQrcodeActivity", "ShopOrderActivity", "MyAccountActivity", "RefundAuditActivity"),
                started(me, me.setItemList));

        me.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServerCenterActivity center = next(me.getActivity());
        assertEquals("客服中心", center.titleView.getText().toString());
    }

    @Test
    public void theEntriesFollowTheRole() {
        loginAs("13800000012");
        MeFragment me = openMeTab();
        assertEquals(R.mipmap.user_type_mengzhu, shadowOf(me.userLabelView.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("MyOrderActivity", "MyDiscountActivity", "SignInActivity", "MyCollectActivity",
                "MyQrcodeActivity", "MyBalanceActivity", "MyTeamActivity"), started(me, me.setItemList));
    }
}
