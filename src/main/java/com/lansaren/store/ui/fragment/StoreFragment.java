/*
 * Supplies the store_fragment layout to BaseFragment and leaves its click, data and view setup
 * hooks empty.
 */
package com.lansaren.store.ui.fragment;

import android.view.View;

import com.lansaren.common.base.BaseFragment;
import com.lansaren.store.R;

public class StoreFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.store_fragment;
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {

    }
}
