/*
 * Base screen that sets up a shared title bar and a wait dialog, then hands over to the common
 * base activity's init. init looks up three title views by id. Any of them may be absent from a
 * layout, so each helper checks for null before using it. Tapping the left title closes the screen
 * through goBack, while clicks on the right title go to this activity as its click listener.
 */
package com.lansaren.store.base;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.store.R;

import app.ui.dialog.WaitDialog;

public abstract class BaseMvcActivity extends BaseActivity {

    public TextView leftTitleView;
    public TextView titleView;
    public TextView rightTitleView;

    public WaitDialog loadingDialog;

    @Override
    public void init() {
        // Assigned before super.init() runs, so the dialog is already set when control passes to
        // the base class.
        loadingDialog = new WaitDialog(this);
        leftTitleView = (TextView) findViewById(R.id.tvTitleLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightTitleView = (TextView) findViewById(R.id.tvTitleRight);

        if (leftTitleView != null) {
            leftTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        if (rightTitleView != null) {
            rightTitleView.setOnClickListener(this);
        }

        super.init();
    }

    // Screens that call super.initData() bind their views in initView() first.
    @Override
    public void initData() {
        initView();
    }

    public void initView() {
    }

    /**
     * Subclasses can override this to change what the left title does; by default it only finishes
     * the activity.
     */
    public void goBack() {
        finish();
    }

    public void setLeftIcon(int res) {

        if (leftTitleView != null) {
            leftTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(res), null, null, null);
        }
    }

    public void setRightTitle(String title, Integer size, String color) {
        if (rightTitleView != null) {
            rightTitleView.setText(title);
            // size is an Integer that is unboxed here, so a null size throws. Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse; "#FF0000" is accepted.
            rightTitleView.setTextSize(size);
            rightTitleView.setTextColor(Color.parseColor(color));
        }
    }


    public void setRightIcon(int res) {

        if (rightTitleView != null) {
            // Uses the same left-hand drawable slot as setLeftIcon, so the icon sits before the
            // right title's text.
            rightTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(res), null, null, null);
        }
    }
}
