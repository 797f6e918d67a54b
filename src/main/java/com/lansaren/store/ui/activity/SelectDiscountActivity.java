/*
 * Lets the user pick one unused discount and hands it back to the screen that opened this one.
 * init creates a MyDiscountAdapter for STATUS_VALID and loads the first page of discounts in that
 * state from DiscountApi. Tapping use on a row sets the result and closes the screen. Leaving with
 * back sets no result, so the caller then gets none of the extras.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.adapter.MyDiscountAdapter;
import com.lansaren.store.api.req.MyDiscountReq;
import com.lansaren.store.api.resp.DiscountResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.DiscountApi;
import app.api.callback.DiscountListCallback;
import app.common2.ToastUtil;

import java.util.List;

/**
 * Lists the unused discounts; "use" on a row answers result code 1 with "discountId" and
 * "discountMoney".
 */
public class SelectDiscountActivity extends BaseMvcActivity {
    public RecyclerView recyclerView;
    public MyDiscountAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.select_discount_activity;
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void init() {
        super.init();
        titleView.setText("选择红包");
        adapter = new MyDiscountAdapter(MyDiscountAdapter.STATUS_VALID) {
            @Override
            public void onUseClick(DiscountResp discountResp) {
                Intent intent = new Intent();
                intent.putExtra("discountId", discountResp.getId());
                intent.putExtra("discountMoney", discountResp.getAmount());
                // Code 1 is the only result this screen sets, so the caller must match 1 and not
                // RESULT_OK (-1).
                setResult(1, intent);
                finish();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadDiscounts();
    }

    private void loadDiscounts() {
        MyDiscountReq request = new MyDiscountReq();
        // Only the first page, at most ten discounts, is requested, and no later page is loaded.
        request.setPage(1);
        request.setPageSize(10);
        // The adapter was created with the same state, so the request and the list use one filter.
        request.setState(MyDiscountAdapter.STATUS_VALID);
        loadingDialog.show();
        new DiscountApi().getMyDiscounts(request, new DiscountListCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(List<DiscountResp> list) {
                loadingDialog.dismiss();
                // setData replaces the rows. The count check after it turns an empty answer into
                // the no-discount toast.
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    ToastUtil.showToast("暂无可用红包");
                }
            }
        });
    }
}
