/*
 * Shows the shops found for a keyword handed over by the starting screen. init builds the list and
 * its adapter, then fills one ShopListReq from the intent extras and the application's latitude
 * and longitude. loadShops sends that request to ShopApi once and replaces the list with the
 * answer. A tapped row starts ShopDetailActivity with the shop's id, and a failed call only shows
 * the returned message.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.ShopAdapter;
import com.lansaren.store.api.req.ShopListReq;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.ShopApi;
import app.api.callback.LoginRecommendCallback;
import app.common2.ToastUtil;

import java.util.List;

/**
 * Shops matching the keyword passed as "searchKeyword" (and "categoryId"); a row opens the shop.
 */
public class SearchShopResultActivity extends BaseMvcActivity {
    public RecyclerView recyclerView;
    public ShopAdapter adapter;
    /**
     * Built once in init and read by loadShops; it asks for page 1 and nothing here changes the
     * page, so later pages are never fetched.
     */
    public ShopListReq request;

    @Override
    public int getLayoutId() {
        return R.layout.search_shop_result_activity;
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
        String keyword = getIntent().getStringExtra("searchKeyword");
        titleView.setText(keyword);
        adapter = new ShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp shop) {
                // The application context goes into the intent, but startActivity is called on
                // this activity, so the new screen opens in this task.
                Intent intent = new Intent(StoreApplicaton.getContext(), ShopDetailActivity.class);
                intent.putExtra("shopId", shop.getId());
                startActivity(intent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        StoreApplicaton app = (StoreApplicaton) getApplication();
        // One page of up to 20 shops, asked the way the search screen asks while typing.
        request = new ShopListReq();
        request.setBaseReq(new CommonReq());
        request.setPage(1);
        request.setPageSize(20);
        request.setContent(keyword);
        // If the caller passes no categoryId, 0 is sent.
        request.setCategoryId(getIntent().getIntExtra("categoryId", 0));
        // The position is read once here, so a later location update does not change this search.
        request.setLatitude(app.latitude);
        request.setLongitude(app.longitude);
        loadShops();
    }

    private void loadShops() {
        loadingDialog.show();
        new ShopApi().getRecommendShops(request, new LoginRecommendCallback() {
            @Override
            public void onSuccess(List<LoginRecommendResp> list) {
                loadingDialog.dismiss();
                // Clearing before addAll makes a repeated load replace the rows instead of
                // appending. The count check runs after the add, so an empty answer shows the
                // no-result toast.
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    ToastUtil.showToast("没有找到相关店铺");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The dialog is dismissed on both paths, so a failed call does not leave it
                // showing.
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }
}
