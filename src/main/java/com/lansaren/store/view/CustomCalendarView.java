/*
 * Shows one month as a grid of 42 day cells and marks the days that have an activity. initView
 * inflates the layout, gathers each cell's day text, activity text and container into three
 * parallel arrays, and starts on today's year and month. nextMonth, previousMonth, setYear and
 * setMonth change currentYear and currentMonth, and the first three also recompute daysInMonth.
 * dispatchDraw then clears every cell and refills the shown month. setCalendarRespList stores
 * activities in calendarRespMap keyed by date string, and a cell whose date has a named activity
 * opens GetDiscountActivity when tapped.
 */
package com.lansaren.store.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.CalendarResp;
import com.lansaren.store.ui.activity.GetDiscountActivity;

import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCalendarView extends FrameLayout {
    public int currentYear;//当前年份
    /**
     * Zero-based like Calendar.MONTH, so 0 is January and 11 is December; getDaysInMonth adds 1
     * before its switch.
     */
    public int currentMonth;//当前月份
    public int initialYear;//初始化年份
    public int initialMonth;//初始化月份
    public int currentDay;//当前号数
    /**
     * Kept so the click listeners set in dispatchDraw can build an Intent and start an activity.
     */
    public Context context;
    /**
     * Day-number views of the 42 cells, found from R.id.tv01 through tv42; dayTextArray holds them
     * in the same order.
     */
    public TextView dayText01;
    public TextView dayText02;
    public TextView dayText03;
    public TextView dayText04;
    public TextView dayText05;
    public TextView dayText06;
    public TextView dayText07;
    public TextView dayText08;
    public TextView dayText09;
    public TextView dayText10;
    public TextView dayText11;
    public TextView dayText12;
    public TextView dayText13;
    public TextView dayText14;
    public TextView dayText15;
    public TextView dayText16;
    public TextView dayText17;
    public TextView dayText18;
    public TextView dayText19;
    public TextView dayText20;
    public TextView dayText21;
    public TextView dayText22;
    public TextView dayText23;
    public TextView dayText24;
    public TextView dayText25;
    public TextView dayText26;
    public TextView dayText27;
    public TextView dayText28;
    public TextView dayText29;
    public TextView dayText30;
    public TextView dayText31;
    public TextView dayText32;
    public TextView dayText33;
    public TextView dayText34;
    public TextView dayText35;
    public TextView dayText36;
    public TextView dayText37;
    public TextView dayText38;
    public TextView dayText39;
    public TextView dayText40;
    public TextView dayText41;
    public TextView dayText42;

    /**
     * Activity-name views of the same 42 cells, found from R.id.tvActivity01 through tvActivity42,
     * in the same order as the day views.
     */
    public TextView activityText01;
    public TextView activityText02;
    public TextView activityText03;
    public TextView activityText04;
    public TextView activityText05;
    public TextView activityText06;
    public TextView activityText07;
    public TextView activityText08;
    public TextView activityText09;
    public TextView activityText10;
    public TextView activityText11;
    public TextView activityText12;
    public TextView activityText13;
    public TextView activityText14;
    public TextView activityText15;
    public TextView activityText16;
    public TextView activityText17;
    public TextView activityText18;
    public TextView activityText19;
    public TextView activityText20;
    public TextView activityText21;
    public TextView activityText22;
    public TextView activityText23;
    public TextView activityText24;
    public TextView activityText25;
    public TextView activityText26;
    public TextView activityText27;
    public TextView activityText28;
    public TextView activityText29;
    public TextView activityText30;
    public TextView activityText31;
    public TextView activityText32;
    public TextView activityText33;
    public TextView activityText34;
    public TextView activityText35;
    public TextView activityText36;
    public TextView activityText37;
    public TextView activityText38;
    public TextView activityText39;
    public TextView activityText40;
    public TextView activityText41;
    public TextView activityText42;

    /**
     * The three arrays are parallel, with 42 entries each, and dispatchDraw indexes all three with
     * one i. It puts weekday i % 7, counting Sunday as 0, in row i / 7.
     */
    public TextView[] dayTextArray;
    public LinearLayout[] dayLayoutArray;
    public TextView[] activityTextArray;
    /**
     * Must match currentYear and currentMonth, because dispatchDraw uses it as the count of cells
     * to fill and getDate uses it as the day of month.
     */
    public int daysInMonth;//该月的总天数

    /**
     * Keys come from CalendarResp.getDay() and only match a cell when they are in the same
     * "yyyy-MM-dd" form that dispatchDraw builds.
     */
    public Map<String, CalendarResp> calendarRespMap;//活动map

    /**
     * Used when the view is created from code; both constructors run the same initView.
     */
    public CustomCalendarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public CustomCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale.
     */
    private String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Must run before any draw, since dispatchDraw reads all three arrays and the map set up here.
     */
    private void initView(Context context) {
        this.context = context;
        // Passing this as the parent attaches the layout's children to this FrameLayout, which
        // lets the findViewById calls below find the cells.
        inflate(context, R.layout.custom_calendar_view, this);
        dayText01 = (TextView) findViewById(R.id.tv01);
        dayText02 = (TextView) findViewById(R.id.tv02);
        dayText03 = (TextView) findViewById(R.id.tv03);
        dayText04 = (TextView) findViewById(R.id.tv04);
        dayText05 = (TextView) findViewById(R.id.tv05);
        dayText06 = (TextView) findViewById(R.id.tv06);
        dayText07 = (TextView) findViewById(R.id.tv07);
        dayText08 = (TextView) findViewById(R.id.tv08);
        dayText09 = (TextView) findViewById(R.id.tv09);
        dayText10 = (TextView) findViewById(R.id.tv10);
        dayText11 = (TextView) findViewById(R.id.tv11);
        dayText12 = (TextView) findViewById(R.id.tv12);
        dayText13 = (TextView) findViewById(R.id.tv13);
        dayText14 = (TextView) findViewById(R.id.tv14);
        dayText15 = (TextView) findViewById(R.id.tv15);
        dayText16 = (TextView) findViewById(R.id.tv16);
        dayText17 = (TextView) findViewById(R.id.tv17);
        dayText18 = (TextView) findViewById(R.id.tv18);
        dayText19 = (TextView) findViewById(R.id.tv19);
        dayText20 = (TextView) findViewById(R.id.tv20);
        dayText21 = (TextView) findViewById(R.id.tv21);
        dayText22 = (TextView) findViewById(R.id.tv22);
        dayText23 = (TextView) findViewById(R.id.tv23);
        dayText24 = (TextView) findViewById(R.id.tv24);
        dayText25 = (TextView) findViewById(R.id.tv25);
        dayText26 = (TextView) findViewById(R.id.tv26);
        dayText27 = (TextView) findViewById(R.id.tv27);
        dayText28 = (TextView) findViewById(R.id.tv28);
        dayText29 = (TextView) findViewById(R.id.tv29);
        dayText30 = (TextView) findViewById(R.id.tv30);
        dayText31 = (TextView) findViewById(R.id.tv31);
        dayText32 = (TextView) findViewById(R.id.tv32);
        dayText33 = (TextView) findViewById(R.id.tv33);
        dayText34 = (TextView) findViewById(R.id.tv34);
        dayText35 = (TextView) findViewById(R.id.tv35);
        dayText36 = (TextView) findViewById(R.id.tv36);
        dayText37 = (TextView) findViewById(R.id.tv37);
        dayText38 = (TextView) findViewById(R.id.tv38);
        dayText39 = (TextView) findViewById(R.id.tv39);
        dayText40 = (TextView) findViewById(R.id.tv40);
        dayText41 = (TextView) findViewById(R.id.tv41);
        dayText42 = (TextView) findViewById(R.id.tv42);

        activityText01 = (TextView) findViewById(R.id.tvActivity01);
        activityText02 = (TextView) findViewById(R.id.tvActivity02);
        activityText03 = (TextView) findViewById(R.id.tvActivity03);
        activityText04 = (TextView) findViewById(R.id.tvActivity04);
        activityText05 = (TextView) findViewById(R.id.tvActivity05);
        activityText06 = (TextView) findViewById(R.id.tvActivity06);
        activityText07 = (TextView) findViewById(R.id.tvActivity07);
        activityText08 = (TextView) findViewById(R.id.tvActivity08);
        activityText09 = (TextView) findViewById(R.id.tvActivity09);
        activityText10 = (TextView) findViewById(R.id.tvActivity10);
        activityText11 = (TextView) findViewById(R.id.tvActivity11);
        activityText12 = (TextView) findViewById(R.id.tvActivity12);
        activityText13 = (TextView) findViewById(R.id.tvActivity13);
        activityText14 = (TextView) findViewById(R.id.tvActivity14);
        activityText15 = (TextView) findViewById(R.id.tvActivity15);
        activityText16 = (TextView) findViewById(R.id.tvActivity16);
        activityText17 = (TextView) findViewById(R.id.tvActivity17);
        activityText18 = (TextView) findViewById(R.id.tvActivity18);
        activityText19 = (TextView) findViewById(R.id.tvActivity19);
        activityText20 = (TextView) findViewById(R.id.tvActivity20);
        activityText21 = (TextView) findViewById(R.id.tvActivity21);
        activityText22 = (TextView) findViewById(R.id.tvActivity22);
        activityText23 = (TextView) findViewById(R.id.tvActivity23);
        activityText24 = (TextView) findViewById(R.id.tvActivity24);
        activityText25 = (TextView) findViewById(R.id.tvActivity25);
        activityText26 = (TextView) findViewById(R.id.tvActivity26);
        activityText27 = (TextView) findViewById(R.id.tvActivity27);
        activityText28 = (TextView) findViewById(R.id.tvActivity28);
        activityText29 = (TextView) findViewById(R.id.tvActivity29);
        activityText30 = (TextView) findViewById(R.id.tvActivity30);
        activityText31 = (TextView) findViewById(R.id.tvActivity31);
        activityText32 = (TextView) findViewById(R.id.tvActivity32);
        activityText33 = (TextView) findViewById(R.id.tvActivity33);
        activityText34 = (TextView) findViewById(R.id.tvActivity34);
        activityText35 = (TextView) findViewById(R.id.tvActivity35);
        activityText36 = (TextView) findViewById(R.id.tvActivity36);
        activityText37 = (TextView) findViewById(R.id.tvActivity37);
        activityText38 = (TextView) findViewById(R.id.tvActivity38);
        activityText39 = (TextView) findViewById(R.id.tvActivity39);
        activityText40 = (TextView) findViewById(R.id.tvActivity40);
        activityText41 = (TextView) findViewById(R.id.tvActivity41);
        activityText42 = (TextView) findViewById(R.id.tvActivity42);

        // Orders the day views so index 0 is tv01 and index 41 is tv42, matching the other two
        // arrays.
        dayTextArray = new TextView[]{
                dayText01, dayText02, dayText03, dayText04, dayText05, dayText06, dayText07,
                dayText08, dayText09, dayText10, dayText11, dayText12, dayText13, dayText14,
                dayText15, dayText16, dayText17, dayText18, dayText19, dayText20, dayText21,
                dayText22, dayText23, dayText24, dayText25, dayText26, dayText27, dayText28,
                dayText29, dayText30, dayText31, dayText32, dayText33, dayText34, dayText35,
                dayText36, dayText37, dayText38, dayText39, dayText40, dayText41, dayText42};

        activityTextArray = new TextView[]{
                activityText01, activityText02, activityText03, activityText04, activityText05, activityText06, activityText07,
                activityText08, activityText09, activityText10, activityText11, activityText12, activityText13, activityText14,
                activityText15, activityText16, activityText17, activityText18, activityText19, activityText20, activityText21,
                activityText22, activityText23, activityText24, activityText25, activityText26, activityText27, activityText28,
                activityText29, activityText30, activityText31, activityText32, activityText33, activityText34, activityText35,
                activityText36, activityText37, activityText38, activityText39, activityText40, activityText41, activityText42};

        // The tappable container of each cell; dispatchDraw sets or clears its click listener.
        dayLayoutArray = new LinearLayout[]{
                (LinearLayout) findViewById(R.id.ll01),
                (LinearLayout) findViewById(R.id.ll02),
                (LinearLayout) findViewById(R.id.ll03),
                (LinearLayout) findViewById(R.id.ll04),
                (LinearLayout) findViewById(R.id.ll05),
                (LinearLayout) findViewById(R.id.ll06),
                (LinearLayout) findViewById(R.id.ll07),
                (LinearLayout) findViewById(R.id.ll08),
                (LinearLayout) findViewById(R.id.ll09),
                (LinearLayout) findViewById(R.id.ll10),
                (LinearLayout) findViewById(R.id.ll11),
                (LinearLayout) findViewById(R.id.ll12),
                (LinearLayout) findViewById(R.id.ll13),
                (LinearLayout) findViewById(R.id.ll14),
                (LinearLayout) findViewById(R.id.ll15),
                (LinearLayout) findViewById(R.id.ll16),
                (LinearLayout) findViewById(R.id.ll17),
                (LinearLayout) findViewById(R.id.ll18),
                (LinearLayout) findViewById(R.id.ll19),
                (LinearLayout) findViewById(R.id.ll20),
                (LinearLayout) findViewById(R.id.ll21),
                (LinearLayout) findViewById(R.id.ll22),
                (LinearLayout) findViewById(R.id.ll23),
                (LinearLayout) findViewById(R.id.ll24),
                (LinearLayout) findViewById(R.id.ll25),
                (LinearLayout) findViewById(R.id.ll26),
                (LinearLayout) findViewById(R.id.ll27),
                (LinearLayout) findViewById(R.id.ll28),
                (LinearLayout) findViewById(R.id.ll29),
                (LinearLayout) findViewById(R.id.ll30),
                (LinearLayout) findViewById(R.id.ll31),
                (LinearLayout) findViewById(R.id.ll32),
                (LinearLayout) findViewById(R.id.ll33),
                (LinearLayout) findViewById(R.id.ll34),
                (LinearLayout) findViewById(R.id.ll35),
                (LinearLayout) findViewById(R.id.ll36),
                (LinearLayout) findViewById(R.id.ll37),
                (LinearLayout) findViewById(R.id.ll38),
                (LinearLayout) findViewById(R.id.ll39),
                (LinearLayout) findViewById(R.id.ll40),
                (LinearLayout) findViewById(R.id.ll41),
                (LinearLayout) findViewById(R.id.ll42)};
        // Starts empty, so no cell shows an activity until setCalendarRespList is called.
        calendarRespMap = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Records the month and year the view opened on; later navigation changes only the current
        // fields.
        initialMonth = currentMonth;
        initialYear = currentYear;
        // Computed after the year and month are set, because getDaysInMonth reads both.
        daysInMonth = getDaysInMonth();
    }

    //获取当前日历view的月份总天数
    public int getDaysInMonth() {
        // Converts the zero-based month to 1 to 12 so the cases read as calendar months.
        switch (currentMonth + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap-year rule. For example, 2000 is divisible by 400 and gives 29,
                // while 1900 is divisible by 100 but not 400 and gives 28.
                if ((currentYear % 400 == 0) || (currentYear % 4 == 0 && currentYear % 100 != 0)) {
                    return 29;
                } else {
                    return 28;
                }
        }
        // Reached only when currentMonth is outside 0 to 11, which the switch does not cover.
        return 31;
    }

    //日历下一个月
    public void nextMonth() {
        // Wraps December into January of the next year; for example, month 11 of 2023 becomes
        // month 0 of 2024.
        currentMonth++;
        if (currentMonth > 11) {
            currentMonth = 0;
            currentYear++;
        }
        // Recomputed before invalidate so the redraw fills the right number of cells for the new
        // month.
        daysInMonth = getDaysInMonth();
        // Schedules a redraw, which runs dispatchDraw with the new month.
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Calendar calendar = Calendar.getInstance();
        // Sets day 1 of the shown month, so DAY_OF_WEEK gives 1 for Sunday to 7 for Saturday.
        // After subtracting 1, day 1 lands in cell 0 to 6. A month starting on Wednesday gives 4 -
        // 1 = 3, so a 31-day month fills cells 3 to 33. The latest case, a 31-day month starting
        // on Saturday, ends at cell 36, inside 42.
        calendar.set(currentYear, currentMonth, 1);
        // 默认情况下，其减1后的值为日历中得索引值
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        /**
         * 对天数的表单内容进行初始化
         */
        for (int i = 0; i < dayTextArray.length; i++) {
            // Every cell is blanked first so text, highlight and click listeners from the
            // previously shown month do not stay on cells outside the new month.
            dayTextArray[i].setText("");
            dayTextArray[i].setTextColor(Color.parseColor("#FFFFFF"));
            dayTextArray[i].setBackground(null);
            activityTextArray[i].setText("");
            dayLayoutArray[i].setOnClickListener(null);
        }

        // Comes from getDate, so it reflects currentYear and currentMonth as long as daysInMonth
        // matches them.
        String yearMonthStr = formatCurrentDate("yyyy-MM");
        // Today's date in the same "yyyy-MM-dd" form as dateStr, so a plain string comparison
        // finds today's cell.
        String todayStr = formatDate(new Date(), "yyyy-MM-dd");
        // i covers only the cells of days 1 to daysInMonth; the day number is i - day_of_week + 1,
        // so cell day_of_week is day 1.
        for (int i = day_of_week; i < daysInMonth + day_of_week; i++) {
            // Day numbers below 10 are padded with "0" so dateStr has the same "yyyy-MM-dd" form
            // as the map keys and today's string; for example, day 5 gives "…-05".
            String dayStr = String.valueOf(i - day_of_week + 1);
            String dateStr;
            if (dayStr.length() == 1) {
                dateStr = yearMonthStr + "-0" + dayStr;
            } else {
                dateStr = yearMonthStr + "-" + dayStr;
            }
            dayTextArray[i].setText(dayStr);
            // 当天号数突出显示
            if (dateStr.equals(todayStr)) {
                // Only today's cell gets the highlight drawable behind white text; other days of
                // the month get dark text on the cleared background.
                dayTextArray[i].setTextColor(Color.parseColor("#FFFFFF"));
                dayTextArray[i].setBackgroundResource(R.drawable.calendar_currentday_bg);
            } else {
                dayTextArray[i].setTextColor(Color.parseColor("#333333"));
            }
            //获取活动日期
            CalendarResp resp = calendarRespMap.get(dateStr);
            // A missing entry or an empty name leaves the cell without activity text and without a
            // click listener.
            if (resp != null && StringUtils.isNotEmpty(resp.getName())) {
                activityTextArray[i].setText(resp.getName());
                // The listener captures this cell's resp and passes its getDay() value as the
                // "day" extra, which is the same string used as the map key.
                dayLayoutArray[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GetDiscountActivity.class);
                        intent.putExtra("day", resp.getDay());
                        context.startActivity(intent);
                    }
                });
            }
            currentDay++;
        }
    }

    //按格式返回日历显示的日期
    public String formatCurrentDate(String pattern) {
        // Goes through getDate, so the result carries the shown year and month and its last day.
        Date date = getDate();
        return formatDate(date, pattern);
    }

    //返回上一个月
    public void previousMonth() {
        // Wraps January back to December of the previous year; for example, month 0 of 2024
        // becomes month 11 of 2023.
        currentMonth--;
        if (currentMonth < 0) {
            currentMonth = 11;
            currentYear--;
        }
        daysInMonth = getDaysInMonth();
        invalidate();
    }

    //返回日期
    public Date getDate() {
        // Starts from now and keeps the current time of day. Calendar resolves the three set
        // fields together at getTime, so the order of the set calls does not matter. The day is
        // the last of the month; for example, February 2024 with daysInMonth 29 gives February 29,
        // 2024. A day larger than the month's length would roll the lenient calendar into the next
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.MONTH, currentMonth);
        calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
        return calendar.getTime();
    }

    //返回日历显示的日期，类型："2017年10月"
    public String getDateStr() {
        return formatCurrentDate("yyyy年MM月");
    }

    //设置活动列表，按日期存入活动map
    public void setCalendarRespList(List<CalendarResp> calendarRespList) {
        // A later entry with the same day replaces an earlier one. The map is never cleared, so
        // entries from earlier calls stay, and a null list throws NullPointerException from the
        // for-each.
        for (CalendarResp element : calendarRespList) {
            calendarRespMap.put(element.getDay(), element);
        }
        // Redraws so the new activities appear on their cells.
        invalidate();
    }

    //设置显示月份
    public void setMonth(int month) {
        // Accepts only the zero-based range of Calendar.MONTH and throws IllegalArgumentException
        // otherwise.
        if (month > 11 || month < 0) {
            throw new IllegalArgumentException("月份不合法");
        }
        // The view is not redrawn here; the new month shows at the next draw.
        currentMonth = month;
    }

    //设置显示年份
    public void setYear(int year) {
        // Accepts only year 1 or later. It keeps the shown month and recomputes daysInMonth.
        if (year < 1) {
            throw new IllegalArgumentException("年份不合法");
        }
        currentYear = year;
        daysInMonth = getDaysInMonth();
    }
}
