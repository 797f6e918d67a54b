/*
 * Bottom popup with year and month wheels that reports the chosen pair as text through
 * onDateSelected. The year wheel covers the current year and the five years before it, and the
 * month wheel holds the zero-padded months. OK reads both wheels, calls the callback, then
 * dismisses.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cncoderx.wheelview.WheelView;
import com.lansaren.store.R;

import app.ui.BasePopupWindow;
import app.util.DateUtils;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class YearMonthPopup extends BasePopupWindow {
    public WheelView yearWheel;
    public WheelView monthWheel;

    public YearMonthPopup(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ym_popup;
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
        // The current year comes from formatting now as "yyyy" and parsing the result. The loop
        // then lists it first and counts down, so a current year Y gives Y, Y-1, ..., Y-5, six
        // entries in all.
        int currentYear = NumberParser.parseIntSafe(DateUtils.formatDate(date, "yyyy"));
        for (int i = 0; i <= 5; i ++){
            yearItems.add(String.valueOf(currentYear - i));
        }
        yearWheel.setEntries(yearItems);

        monthWheel = popupView.findViewById(R.id.wheelM);
        List<String> monthItems = new ArrayList<String>();
        for (int i = 1; i <= 12; i ++){
            // Months under 10 get a leading zero, giving "01" to "12", and these strings are what
            // onDateSelected receives.
            if (i < 10) {
                monthItems.add("0" + i);
            } else {
                monthItems.add("" + i);
            }
        }
        monthWheel.setEntries(monthItems);
        // The starting month index comes straight from DateUtils.getCurrentMonth(); the year wheel
        // keeps its default position.
        monthWheel.setCurrentIndex(DateUtils.getCurrentMonth());

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = String.valueOf(yearWheel.getCurrentItem());
                String m = String.valueOf(monthWheel.getCurrentItem());

                onDateSelected(year, m);
                popupWindow.dismiss();
            }
        });
    }

    public void show(View anchor){
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public abstract void onDateSelected(String year, String month);
}
