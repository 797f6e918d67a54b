/*
 * Hosts a ViewPager with one OrderFragment per order state, passing each fragment its state
 * through its arguments. The adapter reads the fragments list lazily, so the list only has to be
 * filled before setAdapter.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.ui.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseMvcActivity {
    public ViewPager viewPager;
    public List<OrderFragment> fragments;
    public FragmentPagerAdapter pagerAdapter;

    /**
     * One page is built per entry, in this order, each receiving the value under "orderState".
     */
    public int[] orderStates = new int[]{1, 2, 3, 4};

    @Override
    public void initData() {
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_activity;
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // viewPager is assigned in initData, which must have run inside super.onCreate before the
        // adapter is attached below.
        super.onCreate(savedInstanceState);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Reads the field at call time, so creating the adapter before the list exists is
                // harmless as long as setAdapter comes later.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        fragments = new ArrayList<>();
        for (int orderState : orderStates) {
            OrderFragment fragment = new OrderFragment();
            Bundle args = new Bundle();
            args.putInt("orderState", orderState);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }
}
