/*
 * Base fragment that inflates its layout from getLayoutId and hands the root view to initView
 * before returning it. It then calls initData from onActivityCreated, after the views exist and
 * the host activity is created. Clicks reaching onClick go through the same-view filter and on to
 * noDoubleClick, with lastClickTime and lastClickId as state kept between clicks.
 */
package com.lansaren.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final long CLICK_INTERVAL_MS = 300L;
    public long lastClickTime = 0;
    public int lastClickId = -1;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the host activity's own creation has finished.
        initData();
    }

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void noDoubleClick(View v);

    // Repeated clicks on the same view within CLICK_INTERVAL_MS are ignored
    @Override
    public void onClick(View v) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Example: view A tapped at 500 passes, view B at 600 passes because its id differs, and
        // view B again at 800 is dropped since 200 is not over 300.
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
}
