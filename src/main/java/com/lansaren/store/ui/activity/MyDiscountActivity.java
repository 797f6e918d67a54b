/*
 * Shows the user's discount red packets in three tabs (unused, used and expired), each a
 * MyDiscountFragment given its status through the "discountStatus" argument. tabTitles and
 * discountStatuses are read by the same index, so position 0 is the unused tab with STATUS_VALID.
 * Only the unused page gets a callback; when it reports a discount, the activity sets result code
 * 3 and closes. The pager adapter keeps the fragments list pointing at the pages actually shown,
 * so the callback carries over when the fragment manager restores pages.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.store.R;
import com.lansaren.store.adapter.MyDiscountAdapter;
import com.lansaren.store.api.resp.DiscountResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.ui.fragment.MyDiscountFragment;

import app.callback.DiscountCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包中心
 */
public class MyDiscountActivity extends BaseMvcActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String[] tabTitles = {"未使用", "已使用", "已过期"};
    public int[] discountStatuses = {MyDiscountAdapter.STATUS_VALID, MyDiscountAdapter.STATUS_USED, MyDiscountAdapter.STATUS_EXPIRED};
    public List<MyDiscountFragment> fragments;

    /**
     * Builds the callback that ends this screen: whatever DiscountResp arrives, the caller gets
     * result code 3 with no data Intent, and the response itself is not passed on.
     */
    private DiscountCallback createFinishCallback() {
        return new DiscountCallback() {
            @Override
            public void onDiscount(DiscountResp discountResp) {
                setResult(3);
                finish();
            }
        };
    }

    @Override
    public void initData() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("红包中心");

        fragments = new ArrayList<>();
        // Creates one fragment per entry of discountStatuses, in order, so list index, tab
        // position and title index all agree.
        for (int status : discountStatuses) {
            Bundle data = new Bundle();
            data.putInt("discountStatus", status);
            MyDiscountFragment discountFragment = new MyDiscountFragment();
            if (status == MyDiscountAdapter.STATUS_VALID) {
                //未使用的红包回调后返回结果并关闭页面
                discountFragment.setCallback(createFinishCallback());
            }
            discountFragment.setArguments(data);
            fragments.add(discountFragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the fragment manager hands back the restored page instead of
                // getItem's: it takes the new page's callback and its place in the list.
                MyDiscountFragment page = (MyDiscountFragment) super.instantiateItem(container, position);
                // Tabs other than unused have a null stored callback, so their restored page also
                // gets null.
                page.setCallback(fragments.get(position).callback);
                fragments.set(position, page);
                return page;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come straight from tabTitles, so adding a status means adding a title at
                // the same index.
                return tabTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_discount_activity;
    }

}
