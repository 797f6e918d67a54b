/*
 * Checks the leader's balance screens against the test server's store: points added with
 * addIntegral must show in the balance and in the month-by-month records. Each test seeds the
 * store first, then opens a screen and waits with await for the loaded text or row count.
 */
package com.lansaren.store.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lansaren.store.R;
import com.lansaren.store.ui.activity.BalanceRecordActivity;
import com.lansaren.store.ui.activity.BalanceRuleActivity;
import com.lansaren.store.ui.activity.MyBalanceActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;

import storeserver.User;

/** The balance (points) of a team leader, its rules and its records by month. */
public class BalanceTest extends WalletTestBase {

    @Test
    public void balanceShowsThePointsAndOpensRulesAndRecords() {
        loginAs(LEADER);
        server.store().addIntegral(user(LEADER), 7, "推广", "NOW1", LocalDateTime.now());
        // The seeded orders gave the leader 8 + 5 points.
        MyBalanceActivity balance = open(MyBalanceActivity.class, new Intent());
        // The seeded 8 + 5 points plus the 7 just added give 20.
        await(() -> balance.balanceView.getText().toString().equals("20"));

        balance.findViewById(R.id.rlCreditRule).performClick();
        BalanceRuleActivity rules = next(balance);
        assertEquals("余额规则", rules.titleView.getText().toString());

        balance.findViewById(R.id.rlCredit).performClick();
        BalanceRecordActivity records = next(balance);
        await(() -> texts(records.recyclerView).contains("NOW1"));
        assertTrue(texts(records.recyclerView).contains("7"));
    }

    @Test
    public void recordsOfAPickedMonthPageAndRefresh() {
        loginAs(LEADER);
        User leader = user(LEADER);
        // The 15th of March a year back, so these records never fall in the current month.
        LocalDate march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(15);
        for (int i = 1; i <= 15; i++) {
            server.store().addIntegral(leader, i, "推广", "M" + i, march.atTime(10, 0));
        }
        server.store().addIntegral(leader, 1, "推广", "NOW", LocalDateTime.now());
        // The ISO date's first seven characters, yyyy-MM, which this month's record dates start
        // with.
        String month = LocalDate.now().toString().substring(0, 7);
        // Counted from the store rather than fixed, since seeded records may also fall in the
        // current month.
        long thisMonth = leader.integrals.stream().filter(x -> x.getString("date").startsWith(month)).count();
        BalanceRecordActivity records = open(BalanceRecordActivity.class, new Intent());
        await(() -> rows(records) == thisMonth);
        records.dateTextView.performClick();
        // Year wheel one year back, month wheel on March.
        records.datePicker.yearWheel.setValue(1);
        // The month wheel counts from 0, so 2 picks March, as the "-03" below confirms.
        records.datePicker.monthWheel.setValue(2);
        records.datePicker.popupWindow.getContentView().findViewById(R.id.tvOk).performClick();

        assertEquals(march.getYear() + "-03", records.dateTextView.getText().toString());
        // A page holds 10 records, so March's 15 arrive as 10, then 5.
        await(() -> rows(records) == 10);
        // M15, the last one added, heads the list, although all 15 share the same time.
        assertEquals("M15", records.creditAdapter.getItem(0).getOrderCode());
        pull(records.refreshLayout, false);
        await(() -> rows(records) == 15);
        pull(records.refreshLayout, false);
        // A third pull asks for page 3, which adds nothing: the count stays at 15, so no page is
        // loaded twice.
        await(() -> records.page == 3);
        assertEquals(15, rows(records));

        // M16 at 11:00 is later than the others, so after a refresh it must come first.
        server.store().addIntegral(leader, 99, "推广", "M16", march.atTime(11, 0));
        // true refreshes from page 1, while false (above) loads the next page, as the counts show.
        pull(records.refreshLayout, true);
        await(() -> rows(records) == 10 && records.creditAdapter.getItem(0).getOrderCode().equals("M16"));
    }
}
