/*
 * Checks the team leader's screens against the test server's store: the totals on MyTeamActivity,
 * the member and shop lists it opens, and the promotion orders of a picked month or of this month.
 * MyTeamActivity is the hub: each list is opened from it by a click and followed with next.
 */
package com.lansaren.store.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.ui.activity.MyExtendActivity;
import com.lansaren.store.ui.activity.MyExtendOrderActivity;
import com.lansaren.store.ui.activity.MyTeamActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.Test;

/** A team leader's totals, members and promotion orders. */
public class TeamTest extends WalletTestBase {

    /**
     * The text of a view on the team screen; the id must name a TextView, or the cast throws.
     */
    private static String text(MyTeamActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsAndTodaysNewMembersPageAndRefresh() {
        loginAs(LEADER);
        for (int i = 0; i < 12; i++) {
            // Twelve members join today under the leader; 10 + i keeps two digits, so each number
            // has 11 characters, such as 13900000010 for i = 0.
            server.store().addUser("139000000" + (10 + i)).invitedBy = LEADER;
        }
        MyTeamActivity team = open(MyTeamActivity.class, new Intent());
        // The 12 new members plus one already in the seeded team make 13.
        await(() -> text(team, R.id.tvUserCount).equals("13"));
        assertEquals("1", text(team, R.id.tvShopCount));
        assertEquals("12", text(team, R.id.tvTodayNewUserCount));
        assertEquals("0", text(team, R.id.tvTodayNewShopCount));
        assertEquals("2笔", text(team, R.id.tvOrderCount));
        assertEquals("￥13", text(team, R.id.tvTotalIncome));

        team.findViewById(R.id.llMyShop).performClick();
        MyExtendActivity shops = next(team);
        await(() -> texts(shops.recyclerView).contains("王老板"));
        assertEquals("我的推荐商家", shops.titleView.getText().toString());
        assertTrue(texts(shops.recyclerView).contains("商家"));

        team.findViewById(R.id.llNewUser).performClick();
        MyExtendActivity users = next(team);
        assertEquals("今日新增用户", users.titleView.getText().toString());
        // The 12 new members arrive as pages of 10 and 2.
        await(() -> rows(users) == 10);
        pull(users.refreshLayout, false);
        await(() -> rows(users) == 12 && users.currentPage == 2);
        // A refresh goes back to page 1 with 10 rows.
        pull(users.refreshLayout, true);
        await(() -> rows(users) == 10 && users.currentPage == 1);
    }

    @Test
    public void promotionOrdersOfAPickedMonthAndOfThisMonth() {
        loginAs(LEADER);
        LocalDateTime march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(1).atTime(12, 0);
        for (int i = 0; i < 12; i++) {
            // Shop 2 gets orders of 10 to 21 on March 1 to 12 a year back; shop 1 gets today's
            // order of 66.
            paidOrder(BUYER, "2", 10 + i, march.plusDays(i));
        }
        String today = paidOrder(BUYER, "1", 66, LocalDateTime.now()).code;
        MyTeamActivity team = open(MyTeamActivity.class, new Intent());

        team.findViewById(R.id.llTotalOrder).performClick();
        MyExtendOrderActivity all = next(team);
        // Waits for the first load, which shows today's order, before another month is picked.
        await(() -> texts(all.recyclerView).contains(today));
        all.monthText.performClick();
        // The same wheel picker as in the balance records: year 1 is one year back, and month
        // index 2 is March.
        all.monthPicker.yearWheel.setValue(1);
        all.monthPicker.monthWheel.setValue(2);
        all.monthPicker.popupWindow.getContentView().findViewById(R.id.tvOk).performClick();
        await(() -> rows(all) == 10);
        assertEquals(march.getYear() + "-03", all.monthText.getText().toString());
        // 21.00 is the March 12 order, the latest, so it is on the first page.
        assertTrue(texts(all.recyclerView).contains("21.00"));
        pull(all.refreshLayout, false);
        await(() -> rows(all) == 12);

        team.findViewById(R.id.llMonthOrder).performClick();
        MyExtendOrderActivity month = next(team);
        // This month's list hides the month picker.
        assertEquals(View.GONE, month.monthLayout.getVisibility());
        await(() -> texts(month.recyclerView).contains(today));
        List<String> shown = texts(month.recyclerView);
        // Only this month's order is listed, not March's.
        assertTrue(shown.contains("66.00") && !shown.contains("21.00"));
    }
}
