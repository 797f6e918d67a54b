/*
 * Shows a month calendar, and the calendar view owns the month on display. The previous and next
 * buttons move that month. The label and a data request then both read it back as yyyy-MM text,
 * and each successful response goes to the view, while an error only shows a toast.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.CalendarResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CustomCalendarView;

import app.api.CalendarApi;
import app.api.callback.CalendarCallback;
import app.common2.ToastUtil;

import java.util.List;

public class CalendarActivity extends BaseMvcActivity
{
    public TextView dateText;
    
    public TextView upButton;
    
    public TextView nextButton;
    
    public CustomCalendarView calendarView;
    
    public CalendarApi calendarPresenter;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.calendar_activity;
    }
    
    @Override
    public void init()
    {
        super.init();
        titleView.setText("日历");
        dateText.setText(calendarView.formatCurrentDate("yyyy-MM"));
        calendarPresenter = new CalendarApi();
        // The same formatted month feeds the label and the request, so both start on the view's
        // initial month.
        loadCalendar(calendarView.formatCurrentDate("yyyy-MM"));
    }
    
    @Override
    public void initData()
    {
        dateText = findViewById(R.id.tvDate);
        upButton = findViewById(R.id.tvUp);
        nextButton = findViewById(R.id.tvNext);
        calendarView = findViewById(R.id.calendarView);
        upButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
    
    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvUp:
                // The month must move before it is formatted; otherwise the label and the request
                // would name the month just left.
                calendarView.previousMonth();
                dateText.setText(calendarView.formatCurrentDate("yyyy-MM"));
                loadCalendar(calendarView.formatCurrentDate("yyyy-MM"));
                break;
            case R.id.tvNext:
                calendarView.nextMonth();
                dateText.setText(calendarView.formatCurrentDate("yyyy-MM"));
                loadCalendar(calendarView.formatCurrentDate("yyyy-MM"));
                break;
        }
    }
    
    private void loadCalendar(String date)
    {
        calendarPresenter.getCalendar(date, new CalendarCallback()
        {
            @Override
            public void onSuccess(List<CalendarResp> calendarResps)
            {
                calendarView.setCalendarRespList(calendarResps);
            }
            
            @Override
            public void onError(int code, String msg)
            {
                // The label changed before the request was sent, so after an error it names the
                // new month even though no data arrived for it.
                ToastUtil.showToast(msg);
            }
        });
    }
}
