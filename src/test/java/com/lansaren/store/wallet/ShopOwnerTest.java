/*
 * Checks the shop owner's account and order screens against the test server's store: seeded paid
 * orders must appear as the balance, as income rows by day, and as order counts and totals for a
 * picked month or date range. Periods are picked on SelectTimeActivity through pickTime, and the
 * result is handed back with deliverResult, so the order screen changes only after that call.
 */
package com.lansaren.store.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansaren.store.ui.activity.MyAccountActivity;
import com.lansaren.store.ui.activity.OrderDetailActivity;
import com.lansaren.store.ui.activity.SelectTimeActivity;
import com.lansaren.store.ui.activity.ShopOrderActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A shop owner's account (balance and income by day) and the shop's orders by month or date range. */
public class ShopOwnerTest extends WalletTestBase {

    @Test
    public void accountShowsBalanceAndLoadsEachIncomePageOnce() {
        loginAs(OWNER);
        for (int i = 0; i < 13; i++) {
            paidOrder(BUYER, "1", 10, LocalDateTime.now().minusDays(10 + i));
        }
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        // 13 x 10 and the seeded 85 and 51, on 15 days.
        await(() -> account.balanceView.getText().toString().equals("￥266.00") && rows(account) == 10);
        assertEquals("幸福咖啡馆", account.shopNameView.getText().toString());
        pull(account.refreshLayout, false);
        await(() -> rows(account) == 15);
        pull(account.refreshLayout, false);
        // A third pull asks for page 3 and adds nothing, so the count stays at 15.
        await(() -> account.page == 3);
        assertEquals(15, rows(account));
    }

    /**
     * Taps the period view, fills the three fields and confirms. It returns the select screen
     * without delivering its result, so the caller can check it first.
     */
    private SelectTimeActivity pickTime(ShopOrderActivity orders, String month, String start, String end) {
        tapAgain(orders.monthView);
        SelectTimeActivity select = next(orders);
        select.monthEdit.setText(month);
        select.startTimeEdit.setText(start);
        select.endTimeEdit.setText(end);
        select.confirmView.performClick();
        return select;
    }

    @Test
    public void ordersOfAMonthOrARangeWithTotalsAndDetail() {
        loginAs(OWNER);
        // Noon on March 1 a year back; the 12 orders fall on March 1 to 12.
        LocalDateTime march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(1).atTime(12, 0);
        for (int i = 0; i < 12; i++) {
            paidOrder(BUYER, "1", 10 + i, march.plusDays(i));
        }
        // Paid on April 5, which is inside the later date range.
        String april = paidOrder(BUYER, "1", 50, march.plusMonths(1).plusDays(4)).code;
        ShopOrderActivity orders = open(ShopOrderActivity.class, new Intent());
        // This month's orders, all of them loaded before another period is picked.
        await(() -> orders.orderCountView.getText().toString().startsWith("订单量：") && rows(orders)
                == Math.min(10, Integer.parseInt(orders.orderCountView.getText().toString().substring(4))));

        SelectTimeActivity select = pickTime(orders, march.getYear() + "-03", "", "");
        assertTrue(select.isFinishing());
        deliverResult(orders, select);
        await(() -> orders.orderCountView.getText().toString().equals("订单量：12") && rows(orders) == 10);
        // 10 + 11 + ... + 21 = 186.
        assertEquals("收入：¥186.00", orders.totalMoneyView.getText().toString());
        pull(orders.refreshLayout, false);
        await(() -> rows(orders) == 12);

        String from = march.getYear() + "-03-10";
        String to = march.getYear() + "-04-30";
        deliverResult(orders, pickTime(orders, "", from, to));
        // March 10 to April 30 holds the orders of March 10, 11 and 12 plus the April one: 4.
        await(() -> orders.orderCountView.getText().toString().equals("订单量：4") && rows(orders) == 4);
        assertEquals(from + "至" + to, orders.monthView.getText().toString());

        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = next(orders);
        // The first row is the April order, the latest of the four.
        await(() -> detail.orderNoView.getText().toString().equals(april));
        assertEquals("50.00", detail.moneyView.getText().toString());
        assertEquals("小李", detail.userNameView.getText().toString());
        // paidOrder sets payType 1, which shows as 微信支付.
        assertEquals("微信支付", detail.payTypeView.getText().toString());
    }

    @Test
    public void selectTimeRefusesAHalfRangeOrAnEmptyMonth() {
        loginAs(OWNER);
        SelectTimeActivity select = open(SelectTimeActivity.class, new Intent());
        select.startTimeEdit.setText("2020-01-01");
        // A start date without an end date gives the range message, not the month one.
        select.confirmView.performClick();
        assertEquals("请输入开始和结束日期，如2020-01-31", ShadowToast.getTextOfLatestToast());

        select.startTimeEdit.setText("");
        select.monthEdit.setText("");
        // With all three fields empty the month is asked for, and the screen stays open.
        tapAgain(select.confirmView);
        assertEquals("请输入月份，如2020-01", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
    }
}
