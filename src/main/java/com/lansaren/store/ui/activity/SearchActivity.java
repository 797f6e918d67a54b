/*
 * Lets the user search for shops by keyword, offering hot and history keywords as shortcuts and
 * live suggestions while typing. Each non-empty edit in the search box sends a
 * ShopApi.getRecommendShops request with the shared shopListReq and replaces the quick list with
 * the answer; clearing the box hides that list. Pressing search with a non-empty keyword opens
 * SearchShopResultActivity with that keyword. Tapping a hot or history keyword only fills the box,
 * and the text watcher then runs the live query. init builds the request, the adapters and the
 * keyword lists, and it depends on the views found in initData.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.SearchKeyWordAdapter;
import com.lansaren.store.adapter.SearchShopAdapter;
import com.lansaren.store.api.req.ShopListReq;
import com.lansaren.store.api.resp.HotHistoryResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.ShopApi;
import app.api.callback.HotHistoryCallback;
import app.api.callback.LoginRecommendCallback;
import app.common2.HomeDataManager;
import app.util.StringUtils;
import app.common2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvcActivity {

    public TextView backView;
    public EditText searchEditText;
    public TextView searchButton;
    public RecyclerView historyRecyclerView;
    public RecyclerView hotRecyclerView;
    public RecyclerView quickRecyclerView;

    public SearchKeyWordAdapter historyAdapter;
    public SearchKeyWordAdapter hotAdapter;
    public SearchShopAdapter shopAdapter;

    public ShopApi api;
    /**
     * Every live query shares this request: page 1, size 10 and the location set in init stay
     * fixed, and only the content changes with each edit.
     */
    public ShopListReq shopListReq;
    public StoreApplicaton app;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initData() {
        backView = findViewById(R.id.tvBack);
        searchEditText = findViewById(R.id.etSearch);
        searchButton = findViewById(R.id.tvSearch);
        historyRecyclerView = findViewById(R.id.rvHistory);
        hotRecyclerView = findViewById(R.id.rvHot);
        quickRecyclerView = findViewById(R.id.rvQuick);

        searchButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including text set by a keyword tap, so each edit can
                // start its own request.
                String keyword = s.toString();
                if (StringUtils.isNotEmpty(keyword)) {
                    requestShops(keyword);
                } else {
                    // Clearing the box only hides the list; its old rows stay in the adapter until
                    // the next successful query replaces them.
                    quickRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvSearch) {
            String keyword = searchEditText.getText().toString();
            if (StringUtils.isEmpty(keyword)) {
                ToastUtil.showToast("请输入要搜索的内容");
                return;
            }
            // 跳转到搜索结果界面
            Intent intent = new Intent(SearchActivity.this, SearchShopResultActivity.class);
            intent.putExtra("searchKeyword", keyword);
            // categoryId is sent as the fixed value 10 with every keyword search.
            intent.putExtra("categoryId", 10);
            startActivity(intent);
        } else if (vId == R.id.tvBack) {
            finish();
        }
    }

    @Override
    public void init() {
        super.init();
        app = (StoreApplicaton) getApplication();
        shopListReq = new ShopListReq();
        shopListReq.setBaseReq(new CommonReq());
        shopListReq.setPage(1);
        shopListReq.setPageSize(10);
        // The location is read from the application only here in init; requestShops never sets it
        // again.
        shopListReq.setLatitude(app.latitude);
        shopListReq.setLongitude(app.longitude);
        shopAdapter = new SearchShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp item) {
                Intent intent = new Intent(app, ShopDetailActivity.class);
                intent.putExtra("shopId", item.getId());
                startActivity(intent);
            }
        };
        quickRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickRecyclerView.setAdapter(shopAdapter);

        // Local history may be null, in which case the list starts empty instead of failing on
        // addAll.
        List<String> histories = HomeDataManager.getSearchHistory();
        if (histories == null) {
            histories = new ArrayList<>();
        }
        historyAdapter = new SearchKeyWordAdapter() {
            @Override
            public void onKeywordClick(String keyword) {
                // Setting the text fires afterTextChanged, which starts the live shop query for
                // this keyword.
                searchEditText.setText(keyword);
            }
        };
        // Filled before the adapter is attached, so these rows need no change notification.
        historyAdapter.addAll(histories);
        historyRecyclerView.setAdapter(historyAdapter);
        historyRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));

        hotAdapter = new SearchKeyWordAdapter() {
            @Override
            public void onKeywordClick(String keyword) {
                searchEditText.setText(keyword);
            }
        };
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));

        api = new ShopApi();
        api.getHotHistory(new HotHistoryCallback() {
            @Override
            public void onSuccess(HotHistoryResp resp) {
                hotAdapter.addAll(resp.getHotList());
                hotAdapter.notifyDataSetChanged();

                // Server history is appended after the locally stored entries instead of replacing
                // them.
                historyAdapter.addAll(resp.getHistoryList());
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void requestShops(String keyword) {
        shopListReq.setContent(keyword);
        api.getRecommendShops(shopListReq, new LoginRecommendCallback() {
            @Override
            public void onSuccess(List<LoginRecommendResp> list) {
                // Clearing before addAll makes each answer replace the previous suggestions
                // instead of piling up.
                shopAdapter.clear();
                shopAdapter.addAll(list);
                shopAdapter.notifyDataSetChanged();
                quickRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On error the previous suggestions and their visibility stay as they were.
                ToastUtil.showToast(errorMsg);
            }
        });
    }
}
