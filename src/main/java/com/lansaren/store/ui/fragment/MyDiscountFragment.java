/*
 * Shows one page of the user's red packets, filtered by a status taken from the fragment
 * arguments. initData builds a page-1, size-10 request, attaches the adapter and loads once. A
 * successful load replaces the adapter data. A use tap on an item is forwarded to the
 * DiscountCallback set through setCallback, if there is one.
 */
package com.lansaren.store.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.common.base.BaseFragment;
import com.lansaren.store.R;
import com.lansaren.store.adapter.MyDiscountAdapter;
import com.lansaren.store.api.req.MyDiscountReq;
import com.lansaren.store.api.resp.DiscountResp;

import app.api.callback.DiscountListCallback;
import app.callback.DiscountCallback;
import app.api.DiscountApi;
import app.common2.ToastUtil;

import java.util.List;

/**
 * 我的红包
 *
 */
public class MyDiscountFragment extends BaseFragment {

    public RecyclerView discountList;

    public int discountStatus;

    public MyDiscountAdapter discountAdapter;

    public MyDiscountReq request;

    public DiscountApi discountPresenter;

    public DiscountCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void initView(View view) {
        discountList = view.findViewById(R.id.rv);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Requires an arguments bundle. A missing "discountStatus" key gives 0, which then serves
        // as both the request state and the adapter's constructor argument.
        discountStatus = arguments.getInt("discountStatus");

        request = new MyDiscountReq();
        // Only the first ten items are requested, and the page number is not advanced anywhere
        // here.
        request.setPage(1);
        request.setPageSize(10);
        request.setState(discountStatus);

        discountPresenter = new DiscountApi();

        discountAdapter = new MyDiscountAdapter(discountStatus) {
            @Override
            public void onUseClick(DiscountResp discountResp) {
                // With no callback set, a use tap does nothing.
                if (MyDiscountFragment.this.callback != null) {
                    MyDiscountFragment.this.callback.onDiscount(discountResp);
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        discountList.setLayoutManager(linearLayoutManager);
        discountList.setAdapter(discountAdapter);

        loadDiscounts();
    }

    private void loadDiscounts() {
        discountPresenter.getMyDiscounts(request, new DiscountListCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(List<DiscountResp> list) {
                // Replaces rather than appends, so each load shows just the returned page.
                discountAdapter.setData(list);
                discountAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {

    }

    public void setCallback(DiscountCallback callback) {
        this.callback = callback;
    }
}
