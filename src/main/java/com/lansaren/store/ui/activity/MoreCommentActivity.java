/*
 * Lists a shop's comments ten per page, with pull-to-refresh and load-more. init builds the
 * request from the shopId extra and loads page 1. Refresh clears the list and reloads page 1,
 * while load more asks for the page after the last one that returned rows. fetchComments appends
 * each result and stops both the refresh and the load-more indicator, since one callback serves
 * both.
 */
package com.lansaren.store.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.shinichi.library.ImagePreview;

import com.lansaren.store.R;
import com.lansaren.store.adapter.ShopCommentAdapter;
import com.lansaren.store.api.req.ShopCommentListReq;
import com.lansaren.store.api.resp.ShopCommentResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.api.ShopApi;
import app.api.callback.ShopCommentCallback;
import app.common2.ToastUtil;

import java.util.List;

public class MoreCommentActivity extends BaseMvcActivity {

    public CusRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ShopApi commentApi;
    public String shopId;
    public ShopCommentListReq request;
    public int page = 1;
    public ShopCommentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.more_comment_activity;
    }

    @Override
    public void initData() {
        refreshLayout = (CusRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // These listeners use request and adapter, which init creates, so they rely on init having
        // run before the user can pull.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                request.setPage(page);
                // The list is cleared before the request, so it stays empty until page 1 arrives,
                // and stays empty if the request fails.
                adapter.clear();
                fetchComments();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page itself moves only when a reply has rows, so an empty or failed reply makes
                // the next load more ask for the same page: with page at 2, an empty page 3 leaves
                // page at 2 and the next ask is 3 again.
                request.setPage(page + 1);
                fetchComments();
            }
        });
    }

    @Override
    public void noDoubleClick(View view) {
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("评价");
        shopId = getIntent().getStringExtra("shopId");
        request = new ShopCommentListReq();
        request.setId(shopId);
        request.setPage(page);
        request.setPageSize(10);
        adapter = new ShopCommentAdapter() {
            @Override
            public void onImageClick(List<String> imgs, int position) {
                // Opens a preview over all images of that comment, starting at the tapped one.
                ImagePreview.getInstance().setContext(MoreCommentActivity.this).setImageList(imgs).setIndex(position).start();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        commentApi = new ShopApi();
        fetchComments();
    }

    private void fetchComments() {
        commentApi.getShopComments(request, new ShopCommentCallback() {
            @Override
            public void onSuccess(List<ShopCommentResp> data) {
                if (data != null && data.size() > 0) {
                    // An empty page leaves page where it was.
                    page = request.getPage();
                }
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the callback does not know whether a refresh
                // or a load more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
