/*
 * Checks the coupon centre. The first test seeds coupons in three states on the server user and
 * reaches MyDiscountActivity from the second item of the Me tab's list. It then reads each tab's
 * list through tab(), which selects a tab and waits for rows in that tab's fragment list. Using an
 * unused coupon finishes the screen, and its result, handed back to MainActivity, switches to the
 * shop tab. The second test recreates the screen before using a coupon and checks the result it
 * returns.
 */
package com.lansaren.store.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.MyDiscountActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import storeserver.User;

/** My coupons (1004/4) by tab, and using an unused one from the Me tab. */
public class MyDiscountTest extends StoreTestBase {

    private static List<String> tab(MyDiscountActivity screen, int index) {
        screen.tabLayout.getTabAt(index).select();
        RecyclerView list = screen.fragments.get(index).discountList;
        await(() -> list != null && list.getChildCount() > 0);
        return texts(list);
    }

    @Test
    public void theTabsListCouponsByStateAndUsingOneGoesHome() {
        loginAs("13800000001");
        LocalDate day = LocalDate.now();
        // Both seeded days lie in the past, so their coupons are no longer current.
        CalendarTest.addDiscount(server.store(), "used", day.minusDays(4), "8元红包");
        CalendarTest.addDiscount(server.store(), "expired", day.minusDays(5), "8元红包");
        User user = server.store().users.get("13800000001");
        // In the coupons map, "" marks an unused coupon and "1" a used one. "expired" is also
        // unused, but its day ended five days ago, so it appears in the third tab.
        user.coupons.put("2", "");
        user.coupons.put("used", "1");
        user.coupons.put("expired", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fourthTab.performClick();
        await(() -> main.meFragment.isVisible() && main.meFragment.setItemList.getChildCount() > 1);
        main.meFragment.setItemList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // MainActivity started the coupon screen for a result. The recorded intent builds the
        // screen here and later routes its result back.
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        MyDiscountActivity screen = Robolectric.buildActivity(MyDiscountActivity.class, sent.intent).setup().get();
        assertEquals("红包中心", screen.titleView.getText().toString());

        assertEquals(Arrays.asList("￥", "5.0", "无门槛", "通用红包", day + "-" + day + " 23:59:59", "无门槛，全场通用",
                "立即使用"), tab(screen, 0));
        assertEquals(Arrays.asList("￥", "8.0", "满50元", "满减红包", day.minusDays(4) + "-" + day.minusDays(4)
                + " 23:59:59", "满50可用"), tab(screen, 1));
        // Index 4 in a row's texts is its date range.
        assertEquals(day.minusDays(5) + "-" + day.minusDays(5) + " 23:59:59", tab(screen, 2).get(4));
        ImageView icon = screen.fragments.get(2).discountList.getChildAt(0).findViewById(R.id.ivStatus);
        assertEquals(R.mipmap.discount_time_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tab(screen, 0);
        screen.fragments.get(0).discountList.getChildAt(0).findViewById(R.id.tvUse).performClick();
        assertTrue(screen.isFinishing());
        // Forwarding the coupon screen's result code makes MainActivity show the shop fragment and
        // select the first tab.
        shadowOf(main).receiveResult(sent.intent, shadowOf(screen).getResultCode(), null);
        await(() -> main.shopFragment.isVisible());
        assertTrue(main.firstTab.isSelected());
    }

    @Test
    public void aRecreatedScreenStillReturnsTheChosenCoupon() {
        loginAs("13800000001");
        server.store().users.get("13800000001").coupons.put("2", "");
        // recreate() destroys and rebuilds the activity before the tap, so result code 3 is
        // produced by the rebuilt instance.
        MyDiscountActivity screen = Robolectric.buildActivity(MyDiscountActivity.class).setup().recreate().get();
        tab(screen, 0);
        screen.fragments.get(0).discountList.getChildAt(0).findViewById(R.id.tvUse).performClick();
        assertEquals(3, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
