package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.adapter.ExtendAdapter;
import com.lansaren.store.api.req.MyMemberReq;
import com.lansaren.store.api.resp.MyMemberResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.api.callback.MemberListCallback;
import app.api.MemberApi;
import app.common2.ToastUtil;

import java.util.List;

/**
 * 推广
 */
public class MyExtendActivity extends BaseMvcActivity {
    public RecyclerView recyclerView;
    public CusRefreshLayout refreshLayout;
    public int currentPage = 1;

    public ExtendAdapter adapter;
    public MemberApi presenter;

    public MyMemberReq request;
    public int itemType;

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        // onRefresh restarts from page 1 and empties the list. onLoadMore asks for the page after currentPage.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                request.setPage(currentPage);
                adapter.clear();
                requestList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage is not moved here. It only advances in onSuccess when rows come
                // back, so a failed or empty load asks for the same page again. For example, with
                // currentPage 2, onLoadMore requests 3; an empty reply leaves currentPage at 2, and the
                // next onLoadMore requests 3 again.
                request.setPage(currentPage + 1);
                requestList();
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void init() {
        super.init();
        Intent data = getIntent();
        String title = data.getStringExtra("title");
        // type (default 1) only selects the adapter layout. itemType (default 0) is sent as the
        // request filter.
        int type = data.getIntExtra("type", 1);
        itemType = data.getIntExtra("itemType", 0);

        titleView.setText(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExtendAdapter(type);
        recyclerView.setAdapter(adapter);

        //初始化请求参数
        request = new MyMemberReq();
        // request and presenter must exist before the first load, because the onRefresh and onLoadMore handlers use
        // both.
        request.setPage(currentPage);
        request.setPageSize(10);
        request.setType(itemType);

        //初始化api
        presenter = new MemberApi();
        requestList();
    }

    private void requestList() {
        presenter.getMyMembers(request, new MemberListCallback() {
            @Override
            public void onSuccess(List<MyMemberResp> resps) {
                // A null or empty page keeps currentPage where it was.
                if (resps != null && resps.size() > 0) {
                    currentPage = request.getPage();
                }
                adapter.addAll(resps);
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(message);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_extend_activity;
    }
}
