/*
 * Bottom popup with year, month and day wheels that reports a full date as three text values
 * through onDateSelected. Years run from the current one back 150 years and months are
 * zero-padded. The day wheel is rebuilt whenever the year or month wheel changes, so its length
 * matches that month.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.WheelView;
import com.lansaren.store.R;

import app.ui.BasePopupWindow;
import app.util.DateUtils;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class YmdPopup extends BasePopupWindow {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public YmdPopup(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymd_popup;
    }

    /**
     * 刷新日期显示
     */
    private void updateDayWheel(){
        // The day list is rebuilt only when its length must change. The early return leaves the
        // selection untouched when, for example, moving between two 31-day months.
        int days = getDaysInMonth();

        if (days == dayWheel.getItemSize()){
            return;
        }

        // The index is saved before setEntries replaces the list, so the same day can be restored
        // afterwards.
        int currentDay = dayWheel.getCurrentIndex();

        List<String> dayItems = new ArrayList<String>();
        for (int i = 1; i <= days; i ++){
            if (i < 10) {
                dayItems.add("0" + i);
            } else {
                dayItems.add("" + i);
            }
        }
        dayWheel.setEntries(dayItems);
        // The index is clamped to the new last day: index 30 (day 31), moving to a 28-day
        // February, becomes index 27, showing "28".
        if (dayWheel.getItemSize() > currentDay){
            dayWheel.setCurrentIndex(currentDay);
        } else {
            dayWheel.setCurrentIndex(dayWheel.getItemSize() - 1);
        }
    }

    /**
     * 获取月份天数
     */
    private int getDaysInMonth(){
        String year = "" + yearWheel.getCurrentItem();
        String month = "" + monthWheel.getCurrentItem();

        // Both wheel entries are turned back into numbers for the month switch and the leap-year
        // test.
        int y = NumberParser.parseIntSafe(year);
        int m = NumberParser.parseIntSafe(month);

        int days = 0;
        switch(m){
            case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                days = 31;
                break;
            case 4: case 6: case 9: case 11:
                days = 30;
                break;
            case 2:
                // Leap rule: a year divisible by 400, or by 4 but not by 100, gives February 29
                // days. A year divisible by 100 but not by 400 gets 28.
                if ((y % 400 == 0) || (y % 4 == 0 && y % 100 != 0)){
                    days = 29;
                } else {
                    days = 28;
                }
                break;
            // Any month value outside 1 to 12 falls back to 31 days.
            default:
                days = 31;
                break;
        }

        return days;
    }

    @Override
    public void initView(View popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tvCancel);
        TextView tvOk = popupView.findViewById(R.id.tvOk);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        yearWheel = popupView.findViewById(R.id.wheelY);
        Date date = new Date();
        List<String> yearItems = new ArrayList<String>();
        int currentYear = NumberParser.parseIntSafe(DateUtils.formatDate(date, "yyyy"));
        // The loop counts down from the current year, so i = 0..150 gives 151 entries, the last
        // being the current year minus 150.
        for (int i = 0; i <= 150; i ++){
            yearItems.add(String.valueOf(currentYear - i));
        }
        yearWheel.setEntries(yearItems);

        monthWheel = popupView.findViewById(R.id.wheelM);
        List<String> monthItems = new ArrayList<String>();
        for (int i = 1; i <= 12; i ++){
            if (i < 10) {
                monthItems.add("0" + i);
            } else {
                monthItems.add("" + i);
            }
        }
        monthWheel.setEntries(monthItems);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = String.valueOf(yearWheel.getCurrentItem());
                String m = String.valueOf(monthWheel.getCurrentItem());
                // dayWheel is assigned further down, but this listener reads it only when OK is
                // tapped, after initView has finished.
                String d = String.valueOf(dayWheel.getCurrentItem());

                onDateSelected(year, m, d);
                popupWindow.dismiss();
            }
        });

        dayWheel = popupView.findViewById(R.id.wheelD);
        // This call must come after dayWheel is found, since updateDayWheel reads it. It fills in
        // the days for the initial year and month.
        updateDayWheel();

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView widget, int oldIndex, int newIndex) {
                updateDayWheel();
            }
        };
        // Only the year and month wheels are watched. The shared listener ignores the indexes it
        // receives and recomputes from the wheels' current items.
        yearWheel.setOnWheelChangedListener(listener);
        monthWheel.setOnWheelChangedListener(listener);
    }

    public void show(View anchor){
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public abstract void onDateSelected(String year, String month, String day);
}
