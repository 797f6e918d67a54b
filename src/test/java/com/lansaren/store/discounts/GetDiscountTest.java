/*
 * Checks the single-day discount screen. open() starts GetDiscountActivity with the ISO day in the
 * "day" extra. button() waits for the list's first row and returns its claim button. claim() taps
 * the button and waits for both a toast and the button's new label. The tests cover today's
 * discount counting down to 23:59:59, a future one counting to its start and then to its end,
 * ended, sold-out and missing days, and the countdown stopping after the activity is destroyed.
 * Stock and the user's coupons are read back from server.store().
 */
package com.lansaren.store.discounts;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.GetDiscountActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

/** A day's discount (1004/2): details, countdown, and claiming it (1004/3). */
public class GetDiscountTest extends StoreTestBase {

    private static GetDiscountActivity open(LocalDate day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetDiscountActivity.class)
                .putExtra("day", day.toString());
        return Robolectric.buildActivity(GetDiscountActivity.class, intent).setup().get();
    }

    /**
     * The row is looked up afresh on every call, so a wait that calls it again sees the rebound
     * row after a claim.
     */
    private static TextView button(GetDiscountActivity screen) {
        await(() -> screen.recyclerView.getChildCount() > 0);
        return screen.recyclerView.getChildAt(0).findViewById(R.id.tvUse);
    }

    /**
     * The reset comes first, so the toast awaited next comes from this tap only.
     */
    private static void claim(GetDiscountActivity screen, String toast, String state) {
        ShadowToast.reset();
        button(screen).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        await(() -> button(screen).getText().toString().equals(state));
    }

    /**
     * Converts the hour, minute and second fields to seconds, so 01:02:03 gives 3723. The day
     * field is not included.
     */
    private static long shownSeconds(GetDiscountActivity screen) {
        return Long.parseLong(screen.hourTextView.getText().toString()) * 3600
                + Long.parseLong(screen.minuteTextView.getText().toString()) * 60
                + Long.parseLong(screen.secondTextView.getText().toString());
    }

    /**
     * Waits out 400 ms of wall-clock time through await; it is used between the two claims of the
     * same discount.
     */
    private static void pause() {
        long until = System.currentTimeMillis() + 400;
        await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void todaysDiscountCountsDownToItsEndAndIsClaimedOnce() {
        loginAs("13800000001");
        GetDiscountActivity screen = open(LocalDate.now());
        assertEquals("待领取", button(screen).getText().toString());
        assertEquals(Arrays.asList("￥", "5.0", "无门槛", "通用红包", LocalDate.now() + "-" + LocalDate.now() + " 23:59:59",
                "无门槛，全场通用", "待领取"), texts(screen.recyclerView));
        assertEquals("距离结束还剩", screen.countTimeLabel.getText().toString());
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().atTime(23, 59, 59)).getSeconds();
        // A 60-second tolerance allows for the delay between loading the screen and computing the
        // expected time left.
        await(() -> Math.abs(left - shownSeconds(screen)) < 60);

        claim(screen, "领劵成功", "已领取");
        // Discount id "2" is today's seeded discount. After one claim its stock is 99.
        JSONObject discount = server.store().discounts.stream().filter(d -> d.getString("id").equals("2"))
                .findFirst().get();
        assertEquals(99, discount.getIntValue("stock"));
        // A newly claimed coupon is stored with an empty value; MyDiscountTest stores "1" for a
        // used one.
        assertEquals("", server.store().users.get("13800000001").coupons.get("2"));

        pause();
        // A second claim is refused with a toast and does not touch the stock.
        claim(screen, "已领取", "已领取");
        assertEquals(99, discount.getIntValue("stock"));
    }

    @Test
    public void aComingDiscountCountsDownToItsStartThenToItsEnd() {
        LocalDate day = LocalDate.now().plusDays(2);
        CalendarTest.addDiscount(server.store(), "t1", day, "8元红包");
        loginAs("13800000001");
        GetDiscountActivity screen = open(day);
        assertEquals("未开始", button(screen).getText().toString());
        assertEquals("距离开始还剩", screen.countTimeLabel.getText().toString());
        // The start is midnight two days ahead, so the day field shows one whole day. At 15:00
        // today, for example, 33 hours remain, which is 1 day and 9 hours.
        assertEquals("1天", screen.dayTextView.getText().toString());
        claim(screen, "活动时间未开始", "未开始");

        // t2 ends at 23:59:59 three days ahead but starts two seconds from now. Its countdown
        // passes the start during the test, and the label switches to the end countdown.
        LocalDateTime soon = LocalDateTime.now().plusSeconds(2);
        CalendarTest.addDiscount(server.store(), "t2", LocalDate.now().plusDays(3), "8元红包");
        // The discount just added is the last one in the list.
        JSONObject t2 = server.store().discounts.get(server.store().discounts.size() - 1);
        t2.put("startDate", soon.format(Store.TIME));
        GetDiscountActivity soonScreen = open(LocalDate.now().plusDays(3));
        await(() -> soonScreen.countTimeLabel.getText().toString().equals("距离结束还剩"));
        // The end layout stays hidden while a discount is running. In the next test it becomes
        // visible for an ended one.
        assertEquals(View.GONE, soonScreen.endLayout.getVisibility());
    }

    @Test
    public void anEndedOrSoldOutDiscountIsRefusedAndAMissingDaySaysSo() {
        LocalDate past = LocalDate.now().minusDays(5);
        CalendarTest.addDiscount(server.store(), "t1", past, "8元红包");
        loginAs("13800000001");
        GetDiscountActivity ended = open(past);
        assertEquals("已结束", button(ended).getText().toString());
        await(() -> ended.endLayout.getVisibility() == View.VISIBLE);
        claim(ended, "活动时间已结束", "已结束");

        // Setting today's stock to 0 turns the button to its sold-out label and refuses the claim.
        server.store().discounts.stream().filter(d -> d.getString("id").equals("2")).findFirst().get().put("stock", 0);
        GetDiscountActivity soldOut = open(LocalDate.now());
        assertEquals("已抢完", button(soldOut).getText().toString());
        claim(soldOut, "已抢完", "已抢完");

        ShadowToast.reset();
        // A day a year ahead has no discount, and the screen says so with a toast.
        open(LocalDate.now().plusYears(1));
        await(() -> "当天没有活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCountdownStopsWhenTheScreenCloses() {
        loginAs("13800000001");
        // The controller is kept so the activity's lifecycle can be driven to destroy.
        ActivityController<GetDiscountActivity> controller = Robolectric.buildActivity(GetDiscountActivity.class,
                new Intent().putExtra("day", LocalDate.now().toString())).setup();
        GetDiscountActivity screen = controller.get();
        await(() -> screen.secondTextView.getText().length() > 0);
        // After destroy the field is blanked. Robolectric then runs the main looper's tasks due in
        // the next three seconds, and the field stays empty, showing that no tick ran after the
        // screen closed.
        controller.pause().stop().destroy();
        screen.secondTextView.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", screen.secondTextView.getText().toString());
    }
}
