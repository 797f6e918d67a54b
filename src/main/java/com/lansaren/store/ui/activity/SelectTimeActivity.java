/*
 * Collects the date filter for an order list and returns it as an activity result. init fills the
 * month field with the current month. On confirm, any text in either date field selects range
 * mode, where both dates must parse. Otherwise the month field is used. Input that fails to parse
 * keeps the screen open and shows a hint toast.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

import app.common2.ToastUtil;
import app.util.DateUtils;
import app.util.StringUtils;

import java.util.Date;

/**
 * Picks the order filter: a start and end date ("yyyy-MM-dd") answer result code 5 with
 * "startTime"/"endTime"; otherwise the month ("yyyy-MM") answers code 4 with "month".
 */
public class SelectTimeActivity extends BaseMvcActivity {
    public EditText monthEdit;
    public EditText startTimeEdit;
    public EditText endTimeEdit;
    public TextView confirmView;

    @Override
    public int getLayoutId() {
        return R.layout.select_time_activity;
    }

    @Override
    public void initData() {
        monthEdit = (EditText) findViewById(R.id.tvMonth);
        startTimeEdit = (EditText) findViewById(R.id.tvStartTime);
        endTimeEdit = (EditText) findViewById(R.id.tvEndTime);
        confirmView = (TextView) findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("选择时间");
        monthEdit.setText(DateUtils.formatDate(new Date(), "yyyy-MM"));
    }

    @Override
    public void noDoubleClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            String startTime = startTimeEdit.getText().toString().trim();
            String endTime = endTimeEdit.getText().toString().trim();
            Intent intent = new Intent();
            // One filled date field is enough to take this branch, so a start date with an empty
            // end is judged here and the month is ignored.
            if (StringUtils.isNotEmpty(startTime) || StringUtils.isNotEmpty(endTime)) {
                // A parse result of 0 counts as invalid. Either date failing stops the confirm
                // before any result is set.
                if (DateUtils.parseDate(startTime, "yyyy-MM-dd") == 0 || DateUtils.parseDate(endTime, "yyyy-MM-dd") == 0) {
                    ToastUtil.showToast("请输入开始和结束日期，如2020-01-31");
                    return;
                }
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                setResult(5, intent);
            } else {
                String month = monthEdit.getText().toString().trim();
                if (DateUtils.parseDate(month, "yyyy-MM") == 0) {
                    ToastUtil.showToast("请输入月份，如2020-01");
                    return;
                }
                intent.putExtra("month", month);
                setResult(4, intent);
            }
            // This is reached only after one of the setResult calls, because both failure paths
            // return first and leave the screen open for correction.
            finish();
        }
    }
}
