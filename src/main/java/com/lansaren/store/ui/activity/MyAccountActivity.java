/*
 * Shows the shop's account: a header with the shop name, picture and balance, and below it an
 * income list loaded ten rows per page with load-more only. init sizes the header to the status
 * bar, then fetches the balance and the first income page through the same IncomeApi. Each load
 * more asks for page + 1, and loadIncome appends the reply. The header and list requests run
 * independently, so either may finish first.
 */
package com.lansaren.store.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.AccountBillAdapter;
import com.lansaren.store.api.req.IncomeListReq;
import com.lansaren.store.api.resp.IncomeListResp;
import com.lansaren.store.api.resp.MyBalanceResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.api.IncomeApi;
import app.api.callback.BalanceCallback;
import app.api.callback.IncomeListCallback;
import app.common2.ToastUtil;

import java.util.List;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseMvcActivity
{
    public TextView bgView;
    public TextView statusBarView;
    public TextView backView;
    public ImageView shopImage;
    public TextView shopNameView;
    public TextView balanceView;
    public RecyclerView recyclerView;
    public CusRefreshLayout refreshLayout;

    public AccountBillAdapter adapter;
    public IncomeApi balanceApi;
    public IncomeListReq request;
    public int page = 1;
    public StoreApplicaton application;

    @Override
    public int getLayoutId()
    {
        return R.layout.my_account_activity;
    }

    @Override
    public boolean isFitsSystemWindows()
    {
        return false;
    }

    @Override
    public void initData()
    {
        bgView = (TextView) findViewById(R.id.bg);
        statusBarView = (TextView) findViewById(R.id.tvStatusBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        backView = (TextView) findViewById(R.id.tvBack);
        shopImage = (ImageView) findViewById(R.id.ivShopImg);
        shopNameView = (TextView) findViewById(R.id.tvShopName);
        refreshLayout = (CusRefreshLayout) findViewById(R.id.refreshLayout);
        balanceView = (TextView) findViewById(R.id.tvBalance);
        backView.setOnClickListener(this);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Asks for page + 1; success sets page to the page asked, so page follows the last
                // loaded page.
                request.setPage(page + 1);
                loadIncome();
            }
        });
    }

    @Override
    public void noDoubleClick(View view)
    {
        if (view.getId() == R.id.tvBack)
        {
            finish();
        }
    }

    @Override
    public void init()
    {
        super.init();

        application = (StoreApplicaton) getApplication();
        // The background covers the status bar plus 123 dp; with a 24 px bar on a screen of
        // density 2.0, 24 + 246 gives about 270 px.
        bgView.setHeight(application.getStatusBarHeight() + DisplayUtils.dpToPx(this, 123));
        // The spacer takes exactly the bar height, so the content below it starts under the bar.
        statusBarView.setHeight(application.getStatusBarHeight());

        adapter = new AccountBillAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        balanceApi = new IncomeApi();
        balanceApi.getMyBalance(new BalanceCallback()
        {
            @Override
            public void onSuccess(MyBalanceResp data)
            {
                if (data != null)
                {
                    shopNameView.setText(data.getShopName());
                    // Puts the yuan sign in front of the balance exactly as the server sends it,
                    // with no number formatting.
                    balanceView.setText("￥" + data.getBalance());
                    // Loads through the application context, with a fixed query string appended to
                    // the picture URL.
                    ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(),
                            data.getShopPic() + "?imageView2/0/w/150/h/150", shopImage);
                }
            }

            @Override
            public void onError(int code, String msg)
            {
                ToastUtil.showToast(msg);
            }
        });

        request = new IncomeListReq();
        request.setPage(page);
        request.setPageSize(10);
        // Loads page 1 as set just above; later pages come only from the load-more listener.
        loadIncome();
    }

    private void loadIncome()
    {
        balanceApi.getIncomeList(request, new IncomeListCallback()
        {
            @Override
            public void onSuccess(List<IncomeListResp> data)
            {
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // Takes the page asked, even for an empty page, so repeated load more keeps
                // moving forward.
                page = request.getPage();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String msg)
            {
                // page is left as it was, so the next load more asks for the same page again.
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(msg);
            }
        });
    }
}
