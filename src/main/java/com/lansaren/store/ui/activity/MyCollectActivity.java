/*
 * Lists the shops the user has collected, twenty per page, with pull-to-refresh and load-more, and
 * lets the user open a shop or cancel a collection. init sets up the adapter and the request and
 * loads page 1. Refresh clears the list and reloads page 1, while load more asks for page + 1.
 * Cancelling calls collectShop with false and, on success, removes that shop's row locally instead
 * of reloading the list.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.MyCollectAdapter;
import com.lansaren.store.api.req.CollectShopListReq;
import com.lansaren.store.api.resp.CollectShopListResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.api.ShopApi;
import app.api.callback.CollectShopListCallback;
import app.api.callback.FinishCallback;
import app.common2.ToastUtil;

import java.util.List;

public class MyCollectActivity extends BaseMvcActivity
{
    public RecyclerView recyclerView;
    public CusRefreshLayout refreshLayout;

    public MyCollectAdapter adapter;
    public ShopApi api;
    public int page = 1;
    public CollectShopListReq request;

    @Override
    public int getLayoutId()
    {
        return R.layout.my_collect_activity;
    }

    @Override
    public void initData()
    {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (CusRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Refresh resets to page 1 and empties the list before the request, so rows appear
                // again only when the reply arrives.
                page = 1;
                request.setPage(page);
                adapter.clear();
                loadCollects();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                request.setPage(page + 1);
                loadCollects();
            }
        });
    }

    @Override
    public void noDoubleClick(View view)
    {
        switch (view.getId())
        {

        }
    }

    @Override
    public void init()
    {
        super.init();
        titleView.setText("我的收藏");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter()
        {
            @Override
            public void onItemClick(String id)
            {
                // Passes the tapped shop's id under the shopId extra.
                Intent intent = new Intent(StoreApplicaton.getContext(), ShopDetailActivity.class);
                intent.putExtra("shopId", id);
                startActivity(intent);
            }

            @Override
            public void onCancelClick(String id, int position)
            {
                // The position is the row index at click time; the row found there is removed
                // after the server call.
                removeCollect(id, position);
            }
        };
        recyclerView.setAdapter(adapter);

        api = new ShopApi();
        request = new CollectShopListReq();
        request.setPage(page);
        request.setPageSize(20);
        loadCollects();
    }

    private void removeCollect(String id, final int position)
    {
        // The row is read before the request, so a later change to the list cannot make the
        // callback remove a different shop.
        final CollectShopListResp shop = adapter.getItem(position);
        // The dialog covers the server call and is dismissed on both success and error; after an
        // error the row stays in the list.
        loadingDialog.show();
        api.collectShop(id, false, new FinishCallback()
        {
            @Override
            public void onSuccess()
            {
                // Removes the row captured at click time; if a refresh replaced the list meanwhile,
                // nothing is removed.
                adapter.data.remove(shop);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(int code, String msg)
            {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    private void loadCollects()
    {
        api.getCollectShops(request, new CollectShopListCallback()
        {
            @Override
            public void onSuccess(List<CollectShopListResp> data)
            {
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // page takes the page asked even when the reply is empty: from page 1, load more
                // asks for 2 and sets page to 2, and the next load more asks for 3.
                page = request.getPage();
                // Both indicators are stopped since the same callback serves refresh and load
                // more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String msg)
            {
                ToastUtil.showToast(msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
