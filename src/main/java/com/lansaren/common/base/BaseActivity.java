/*
 * Base screen that sets up the status bar, loads the layout and filters repeated clicks for its
 * subclasses. onCreate applies ImmersionBar, sets the layout from getLayoutId, then calls init,
 * which calls initData. Views are therefore in place when initData runs. Clicks come in through
 * onClick and reach noDoubleClick only when the filter lets them pass, using lastClickTime and
 * lastClickId as state kept between clicks.
 */
package com.lansaren.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public static final long CLICK_INTERVAL_MS = 300L;
    /**
     * Time in ms of the last click passed on; starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * Id of the view that last got through; a click on any other id passes at once, whatever the
     * time.
     */
    public int lastClickId = -1;

    public void init() {
        initData();
    }

    // Repeated clicks on the same view within CLICK_INTERVAL_MS are ignored
    @Override
    public void onClick(View v) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Example: the same view is tapped at 1000 and 1200 ms; 200 is not over 300, so the second
        // tap is dropped and lastClickTime stays 1000, letting a tap at 1301 through.
        if (lastClickId == v.getId()) {
            if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = currentTimeMillis;
                lastClickId = v.getId();
                noDoubleClick(v);
            }
        }else{
            lastClickTime = currentTimeMillis;
            lastClickId = v.getId();
            noDoubleClick(v);
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses change the fits-system-windows choice by overriding isFitsSystemWindows;
        // status bar text is always set dark.
        ImmersionBar.with(this).fitsSystemWindows(isFitsSystemWindows()).statusBarDarkFont(true).init();
        setContentView(getLayoutId());
        init();
    }

    public boolean isFitsSystemWindows(){
        return true;
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void noDoubleClick(View v);
}
