/*
 * Draws one month as a grid: a Sunday-first weekday row, then the day numbers seven to a row,
 * starting from the column of the month's first weekday. Today's date sits on a red disc, and an
 * event name appears under any date found in respMap. The year, month and daysInMonth fields
 * describe the shown month. nextMonth and previousMonth roll these fields and call invalidate,
 * while setYear and setMonth change them without redrawing. All positions derive from cellWidth,
 * which is fixed once from the display width.
 */
package com.lansaren.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lansaren.store.api.resp.CalendarResp;

import app.util.DisplayUtils;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {
    /**
     * Sunday comes first so that index 0 lines up with startDay in onDraw, which is DAY_OF_WEEK
     * minus one with Sunday as 1.
     */
    public static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    public Paint textPaint;

    public Context context;
    public int year;
    public int month;
    // 今天所在的年和月，用于标记当天
    public int todayYear;
    public int todayMonth;
    public int day;
    public Paint circlePaint;
    public int screenWidth;
    /**
     * Cached length of the shown month; the draw loop and getDate read it, so it has to be
     * recomputed after year or month change.
     */
    public int daysInMonth;
    /**
     * Side of one square cell in pixels and also the row height; a grid with the weekday row can
     * take up to seven rows.
     */
    public int cellWidth;
    public int eventTextSize;
    public Paint eventPaint;

    public Map<String, CalendarResp> respMap;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化日期
        respMap = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH); // 注意月份从0开始
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.todayMonth = month;
        this.todayYear = year;
        this.daysInMonth = getDaysInMonth();

        // 初始化 Paint 绘制每个整数日期
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#B5B9BE"));
        textPaint.setStrokeWidth(2);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dp2px(context, 14));

        // 初始化绘制红色圆圈的 Paint
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#FF4F25"));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        // 初始化绘制日期事件的 Paint
        eventPaint = new Paint();
        eventPaint.setColor(Color.parseColor("#FF4F25"));
        eventPaint.setStrokeWidth(1);
        eventPaint.setStyle(Paint.Style.FILL);
        eventPaint.setAntiAlias(true);
        eventTextSize = DisplayUtils.dp2px(context, 10);
        eventPaint.setTextSize(eventTextSize);

        // 获取屏幕宽度和计算每个日期的宽度
        screenWidth = getScreenWidth();
        // Integer division: a 1080-pixel display gives 154-pixel cells and leaves 2 pixels over;
        // the view's own measured width plays no part.
        cellWidth = screenWidth / 7;
    }

    /**
     * Maps the 0-based month to 1..12 and returns its length; February follows the Gregorian rule,
     * so a year divisible by 100 but not by 400 gets 28 days.
     */
    public int getDaysInMonth() {
        switch (month + 1) {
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
                if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 31;
        }
    }

    /**
     * Rolls month 11 over to month 0 of the next year, refreshes daysInMonth and schedules a
     * redraw; previousMonth mirrors this from 0 back to 11.
     */
    public void nextMonth() {
        if (++month > 11) {
            month = 0;
            year++;
        }
        daysInMonth = getDaysInMonth();
        invalidate();
    }

    public String getFormattedDate(String pattern) {
        // The Date is the last day of the shown month, so a pattern with a day field prints that
        // day.
        Date date = getDate();
        return formatDate(date, pattern);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void previousMonth() {
        if (--month < 0) {
            month = 11;
            year--;
        }
        daysInMonth = getDaysInMonth();
        invalidate();
    }

    private String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Day is set to daysInMonth, the month's last day; the time of day stays the current one
        // from getInstance.
        calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
        return calendar.getTime();
    }

    public String getDateStr() {
        return getFormattedDate("yyyy年MM月");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制星期几的文本
        textPaint.setColor(Color.parseColor("#B5B9BE"));
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            int startX = i * cellWidth + cellWidth / 2;
            float columnWidth = textPaint.measureText(WEEK_DAYS[i]);
            canvas.drawText(WEEK_DAYS[i], startX - columnWidth / 2, cellWidth / 2, textPaint);
        }

        // 设置日期为当月的第一天
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        // Gives 0 for Sunday through 6 for Saturday, which is the number of empty cells before day
        // 1 in the first row.
        int startDay = cal.get(Calendar.DAY_OF_WEEK) - 1; // 计算当月第一天是星期几

        // 声明字体的基准线
        float baseline = (textPaint.descent() - textPaint.ascent()) / 2;

        String yearMonth = getFormattedDate("yyyy-MM");
        // 遍历整个月份的所有日期
        for (int i = startDay; i < daysInMonth + startDay; i++) {
            int row = i / 7 + 1;
            int col = i % 7;
            // Reduces to col * cellWidth + cellWidth / 2, the column centre; with 154-pixel cells,
            // col 3 gives 539.
            int startX = cellWidth * (col - 1) + cellWidth / 2 + cellWidth;
            int startY = cellWidth * row + cellWidth / 2;
            // 绘制的是当月的日期
            String dayStr = String.valueOf(i - startDay + 1);
            // Pads single-digit days so day 5 becomes yyyy-MM-05, the key form looked up in
            // respMap.
            String dateStr = (dayStr.length() == 1) ? (yearMonth + "-" + "0" + dayStr) : yearMonth + "-" + dayStr;

            // 计算字体的宽度
            float columnWidth = textPaint.measureText(dayStr);

            if ((i - startDay + 1) == day && month == todayMonth && year == todayYear) {
                // 如果是当天，画一个红色的圆圈，并将字体颜色改为白色
                canvas.drawCircle(startX, startY - baseline / 2, cellWidth / 3, circlePaint);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(dayStr, startX - columnWidth / 2, startY, textPaint);
            } else {
                textPaint.setColor(Color.parseColor("#333333"));
                canvas.drawText(dayStr, startX - columnWidth / 2, startY, textPaint);
            }

            CalendarResp resp = respMap.get(dateStr);
            if (resp != null && StringUtils.isNotEmpty(resp.getName())) {
                // 如果当天有事件，在日期下方绘制事件名称
                String eventName = resp.getName();
                float textMeasureWidth = eventPaint.measureText(eventName);
                // Event text sits eventTextSize plus 10 pixels below the day's baseline, centred
                // on the same column.
                canvas.drawText(eventName, startX - textMeasureWidth / 2, startY + eventTextSize + 10, eventPaint);
            }
        }
    }


    /**
     * Adds to respMap without clearing it, so entries from earlier calls stay, and a later item
     * with the same getDay value replaces an earlier one. A null list throws NullPointerException
     * in the loop.
     */
    public void setCalendarRespList(List<CalendarResp> respList) {
        for (CalendarResp resp : respList) {
            respMap.put(resp.getDay(), resp);
        }
        invalidate();
    }

    public void setMonth(int month) {
        if (month > 11 || month < 0) {
            throw new IllegalArgumentException("月份不合法");
        }
        this.month = month;
    }

    public void setYear(int year) {
        if (year < 1) {
            throw new IllegalArgumentException("年份不合法");
        }
        this.year = year;
        // Keeps the month shown and recomputes its length; no redraw is triggered.
        this.daysInMonth = getDaysInMonth();
    }
}
