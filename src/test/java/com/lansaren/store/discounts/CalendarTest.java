/*
 * Tests the discount calendar screen against the test server. open() logs in, builds
 * CalendarActivity and waits for the calendar view's calendarRespMap to fill, which marks the end
 * of the first month's load. shown() draws the view onto an offscreen bitmap before collecting its
 * texts, so a day's discount label is the text just after its day number. addDiscount seeds one
 * day of the server's discount list and is also used by the other discount tests.
 */
package com.lansaren.store.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.CalendarActivity;
import com.lansaren.store.ui.activity.GetDiscountActivity;
import com.lansaren.store.view.CustomCalendarView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import storeserver.Store;

/** The calendar of discount days (1004/1): marks, today, other months, and a day's discount. */
public class CalendarTest extends StoreTestBase {

    /** Adds a discount day to the stand-in as its seed does. */
    static void addDiscount(Store store, String id, LocalDate day, String name) {
        // The append is made while holding the store's monitor, so it cannot interleave with other
        // code synchronized on the same store.
        synchronized (store) {
            // A day D gets startDate D 00:00:00 and endDate D 23:59:59 in Store.TIME format, an
            // amount of 8 and a stock of 1.
            store.discounts.add(Store.obj("id", id, "day", day.format(Store.DAY), "name", name, "amount", 8,
                    "stock", 1, "ruleDesc", "满50可用", "ruleType", "满减红包", "type", "满50元",
                    "startDate", day.atStartOfDay().format(Store.TIME),
                    "endDate", day.atTime(23, 59, 59).format(Store.TIME)));
        }
    }

    /** The calendar's texts as drawn on screen (it fills its cells while drawing). */
    static List<String> shown(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return texts(view);
    }

    private CalendarActivity open() {
        loginAs("13800000001");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        await(() -> !calendar.calendarView.calendarRespMap.isEmpty());
        return calendar;
    }

    @Test
    public void theMonthShowsItsDiscountDaysAndTodayOpensTodaysDiscount() {
        CalendarActivity calendar = open();
        CustomCalendarView view = calendar.calendarView;
        LocalDate today = LocalDate.now();
        // The header shows the year and month, the first seven characters of the ISO date, such as
        // "yyyy-MM".
        assertEquals(today.toString().substring(0, 7), calendar.dateText.getText().toString());
        List<String> shown = shown(view);
        String day = String.valueOf(today.getDayOfMonth());
        // Today's seeded discount label follows today's day number in drawing order.
        assertEquals("5元红包", shown.get(shown.indexOf(day) + 1));

        int cell = 0;
        // Scans the day cells from the first one for the cell showing today's number. Its index is
        // used for both the text and layout arrays.
        while (!view.dayTextArray[cell].getText().toString().equals(day)) {
            cell++;
        }
        assertEquals(R.drawable.calendar_currentday_bg,
                shadowOf(view.dayTextArray[cell].getBackground()).getCreatedFromResId());
        view.dayLayoutArray[cell].performClick();
        GetDiscountActivity discount = next(calendar);
        // The day reaches GetDiscountActivity as an ISO date in the "day" extra.
        assertEquals(today.toString(), discount.getIntent().getStringExtra("day"));
        await(() -> texts(discount.recyclerView).contains("5.0"));
    }

    @Test
    public void nextAndPreviousMonthReloadTheirDays() {
        CalendarActivity calendar = open();
        // The 10th of next month always falls inside that month, however long the month is.
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        addDiscount(server.store(), "t1", next, "8元红包");

        calendar.nextButton.performClick();
        assertEquals(next.toString().substring(0, 7), calendar.dateText.getText().toString());
        // The map is keyed by ISO day strings, so the new month's load is done once the seeded day
        // is present.
        await(() -> calendar.calendarView.calendarRespMap.containsKey(next.toString()));
        List<String> shown = shown(calendar.calendarView);
        assertEquals("8元红包", shown.get(shown.indexOf("10") + 1));
        // Only the shown month's days are marked, so today's label is gone.
        assertFalse(shown.contains("5元红包"));

        calendar.upButton.performClick();
        assertEquals(LocalDate.now().toString().substring(0, 7), calendar.dateText.getText().toString());
        // Going back to the current month loads and draws today's label again.
        assertTrue(shown(calendar.calendarView).contains("5元红包"));
    }

    @Test
    public void aMonthSetBeforeTheYearIsKept() {
        CustomCalendarView view = open().calendarView;
        // Month 9 with year 2017 shows as "2017年10月". The month is zero-based, and setting the
        // year afterwards keeps it.
        view.setMonth(9);
        view.setYear(2017);
        assertEquals("2017年10月", view.getDateStr());
    }
}
