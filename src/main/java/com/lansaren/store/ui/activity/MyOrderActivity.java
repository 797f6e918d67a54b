/*
 * Shows the user's orders in four tabs (all, awaiting payment, awaiting review and refund), each
 * an OrderFragment given its state 1 to 4 through "orderState". Tab titles carry a count from
 * OrderApi, which is fetched again whenever a fragment reports a change and after returning from
 * payment. A fragment's refresh with notifyAll also reloads the other fragments that have already
 * made a list request. Payment starts from a fragment through the order controller, which opens
 * PayActivity for a result with the order id and amount.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.MyOrderCountResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.ui.fragment.OrderFragment;

import app.api.callback.OrderCountCallback;
import app.callback.StringPairCallback;
import app.api.OrderApi;
import app.common2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseMvcActivity {
    /**
     * Request code for PayActivity; onActivityResult matches on it.
     */
    public static final int REQUEST_PAY = 1000;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Titles are rewritten with counts in place and are read by the same index as orderStates.
     */
    public String[] tabTitles = {"全部", "待付款", "待评价", "退款"};
    public int[] orderStates = {1, 2, 3, 4};
    public List<OrderFragment> fragments;
    public OrderApi presenter;
    public String orderNumber;
    public FragmentPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
    }

    @Override
    public void noDoubleClick(View v) {

    }

    /**
     * 获取各订单状态个数
     */
    private void fetchOrderCounts() {
        presenter.getOrderCount(new OrderCountCallback() {
            @Override
            public void onSuccess(MyOrderCountResp countResp) {
                // The loading dialog shown in init is dismissed on either outcome; later count
                // fetches also call dismiss.
                loadingDialog.dismiss();
                // Strips every digit of the old count, trims the leftover space, then appends the
                // new count: "全部 12" becomes "全部", then "全部 15" for a total of 15.
                tabTitles[0] = tabTitles[0].replaceAll("(\\d)", "").trim() + " " + countResp.getTotalCount();
                tabTitles[1] = tabTitles[1].replaceAll("(\\d)", "").trim() + " " + countResp.getWaitPayCount();
                tabTitles[2] = tabTitles[2].replaceAll("(\\d)", "").trim() + " " + countResp.getWaitEvalCount();
                tabTitles[3] = tabTitles[3].replaceAll("(\\d)", "").trim() + " " + countResp.getRefundCount();
                // Notifying the pager makes it ask getPageTitle again, and the TabLayout follows
                // that.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void refreshOrders() {
        fetchOrderCounts();
        for (OrderFragment fragment : fragments) {
            fragment.reload();
        }
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("我的订单");

        loadingDialog.show();
        presenter = new OrderApi();
        // The adapter reads fragments lazily, so it can be built before the list exists, but
        // setAdapter must come after the loop below fills the list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        fragments = new ArrayList<>();
        for (int state : orderStates) {
            Bundle data = new Bundle();
            data.putInt("orderState", state);
            OrderFragment orderFragment = new OrderFragment();
            orderFragment.setRefreshListener(new OrderFragment.RefreshListener() {
                @Override
                public void refresh(boolean notifyAll) {
                    //刷新个数，刷新其他加载过数据
                    fetchOrderCounts();
                    if (!notifyAll) {
                        return;
                    }
                    // Skips the fragment that raised the refresh, and any fragment whose
                    // hasListRequest is false.
                    for (OrderFragment fragment : fragments) {
                        if (!fragment.equals(orderFragment)) {
                            if (fragment.hasListRequest()) {
                                fragment.reload();
                            }
                        }
                    }
                }
            });
            orderFragment.setArguments(data);
            orderFragment.setOrderController(new StringPairCallback() {
                @Override
                public void onResult(String orderId, String payMoney) {
                    //去支付
                    Intent intent = new Intent(MyOrderActivity.this, PayActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("payMoney", payMoney);
                    startActivityForResult(intent, REQUEST_PAY);
                }
            });
            fragments.add(orderFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        fetchOrderCounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // Runs for any result code, so a cancelled payment also refreshes the counts and every
            // tab.
            refreshOrders();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_order_activity;
    }
}
