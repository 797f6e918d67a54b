/*
 * Checks MyOrderActivity for the logged-in user 13800000001, who has three orders on the server at
 * the start. Selecting a tab shows an OrderFragment whose list is awaited through shown. Tab
 * labels carry the counts and are read as text. Paying and cancelling act on a list row. The last
 * test opens TestActivity, whose pager holds the same four order pages.
 */
package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MyOrderActivity;
import com.lansaren.store.ui.activity.PayActivity;
import com.lansaren.store.ui.activity.TestActivity;
import com.lansaren.store.ui.fragment.OrderFragment;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import storeserver.Order;
import storeserver.Store;

/** My orders: four tabs with counts, their lists, paying and cancelling from a list; and TestActivity. */
public class MyOrdersTest extends StoreTestBase {
    private MyOrderActivity orders;

    @Before
    public void login() {
        loginAs("13800000001");
    }

    private void open() {
        orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    private List<String> tabs() {
        return texts(orders.findViewById(R.id.tabLayout));
    }

    /** Selects the tab and waits until its list holds the rows and shows the first. */
    private RecyclerView list(int tab, int rows) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The fragment is taken from the activity's list at the tab's own index.
        return shown(orders.fragments.get(tab), rows);
    }

    private static RecyclerView shown(OrderFragment fragment, int rows) {
        // The adapter is null until the fragment has loaded, so it is checked first; a laid-out
        // child shows the rows are on screen, not just counted.
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == rows
                && fragment.recyclerView.getChildCount() > 0);
        return fragment.recyclerView;
    }

    @Test
    public void theTabsCountAndListTheirOrders() {
        open();
        await(() -> tabs().equals(List.of("全部 3", "待付款 1", "待评价 1", "退款 1")));
        assertEquals(List.of("老街火锅", "待付款", "总价 ¥ 200.00"), texts(list(0, 3).getChildAt(0)).subList(0, 3));
        assertTrue(texts(list(2, 1).getChildAt(0)).containsAll(List.of("幸福咖啡馆", "待评价")));
        assertTrue(texts(list(3, 1).getChildAt(0)).contains("退款中"));
    }

    @Test
    public void anUnpaidOrderIsPaidOrCancelledFromTheList() {
        open();
        RecyclerView toPay = list(1, 1);
        toPay.getChildAt(0).findViewById(R.id.tvPay).performClick();
        PayActivity pay = next(orders);
        // The unpaid order is order 3 for 180.00, passed to PayActivity as strings.
        assertEquals(List.of("3", "180.00"), List.of(pay.orderId, pay.payMoney));
        // This click follows the pay click at once, so it goes through tapAgain, as click does, to
        // stay outside the 300 ms double-click guard.
        tapAgain(toPay.getChildAt(0).findViewById(R.id.tvCancel));
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order leaves the unpaid list and that tab's count drops to 0, while on the
        // server it becomes VOID.
        await(() -> toPay.getAdapter().getItemCount() == 0 && tabs().get(1).equals("待付款 0"));
        assertEquals(Order.VOID, server.store().orders.get("3").state);
    }

    @Test
    public void pullingUpLoadsTheNextTenAndPullingDownReloads() {
        Store store = server.store();
        // Twelve more orders make fifteen in all, more than the first page of ten.
        for (int i = 0; i < 12; i++) {
            store.createOrder(store.users.get("13800000001"), "4", 10 + i, 10 + i, null, LocalDateTime.now());
        }
        open();
        RecyclerView all = list(0, 10);
        all.scrollToPosition(9);
        await(() -> !all.canScrollVertically(1));
        // Pulling up at the bottom loads the next page, which holds the five left over: 10 + 5 =
        // 15.
        drag(orders.fragments.get(0).refreshLayout, -400);
        await(() -> all.getAdapter().getItemCount() == 15);
        all.scrollToPosition(0);
        await(() -> !all.canScrollVertically(-1));
        // One order is removed on the server before pulling down. The reload shows only the first
        // ten again, and the first tab counts 15 - 1 = 14.
        store.orders.remove("4");
        drag(orders.fragments.get(0).refreshLayout, 400);
        await(() -> all.getAdapter().getItemCount() == 10 && tabs().get(0).equals("全部 14"));
    }

    @Test
    public void theDebugScreenShowsTheFourOrderPages() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewPager pager = test.findViewById(R.id.vp);
        // The row counts per page match the tab counts asserted in theTabsCountAndListTheirOrders.
        int[] rows = {3, 1, 1, 1};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            shown(test.fragments.get(page), rows[page]);
        }
    }
}
