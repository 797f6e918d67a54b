/*
 * Lists the shops of one category in pages of ten, with three sort tabs, a dropdown menu for
 * switching category, and a live search box whose results appear in a second list. initData binds
 * views and listeners, then init reads the category from the Intent, builds both requests and both
 * adapters, and loads page 1 with sort 1. Every main-list load goes through requestShops, which
 * appends to shopAdapter. Callers that start over therefore clear the adapter and reset page and
 * the request's page first. The page field holds the last page that loaded successfully, and
 * pull-to-load-more asks for the one after it.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.SearchShopAdapter;
import com.lansaren.store.adapter.ShopAdapter;
import com.lansaren.store.api.req.ShopListReq;
import com.lansaren.store.api.resp.login.LoginMenuResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.api.ShopApi;
import app.api.callback.LoginRecommendCallback;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;
import app.ui.popup.MenuPopup;
import app.util.StringUtils;

import java.util.List;

public class ShopCategoryActivity extends BaseActivity {

    /**
     * Last page that loaded successfully. It is updated only in requestShops' success callback, so
     * a failed load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    public int page = 1;
    public int categoryId;
    public RecyclerView shopList;
    public CusRefreshLayout refreshLayout;
    public TextView sortType01View;
    public TextView sortType02View;
    public TextView sortType03View;
    /**
     * Sort tabs in index order for selectSortType; in noDoubleClick, indexes 0, 1 and 2 go with
     * sort values 1, 2 and 3.
     */
    public TextView[] sortTypeViews;
    public TextView selectView;
    public TextView backView;
    public TextView searchView;
    public RecyclerView quickList;
    public StoreApplicaton app;

    public ShopListReq shopListReq;
    public ShopApi shopApi;
    /**
     * Separate request for the quick search list: page 1, size 10, carrying the app's latitude and
     * longitude. Only its content is changed later, so searching does not disturb the paging state
     * of shopListReq.
     */
    public ShopListReq searchReq;//搜索
    public String categoryName;
    public MenuPopup menuPopup;
    public ShopAdapter shopAdapter;
    public EditText searchEditText;
    public String keyword;
    public SearchShopAdapter searchAdapter;

    /***
     * 搜索
     */
    private void requestSearch(String key) {
        searchReq.setContent(key);
        // Each result set replaces the quick list contents instead of appending, and the list is
        // shown only once data arrives. Errors only show a toast and leave the list as it was.
        shopApi.getRecommendShops(searchReq, new LoginRecommendCallback() {
            @Override
            public void onSuccess(List<LoginRecommendResp> data) {
                searchAdapter.clear();
                searchAdapter.addAll(data);
                searchAdapter.notifyDataSetChanged();
                quickList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /***
     * 选择排序
     */
    private void selectSortType(int index) {
        // Clears the current list before the new sort loads, because requestShops appends. It then
        // leaves only the tapped tab selected.
        shopAdapter.clear();
        shopAdapter.notifyDataSetChanged();

        for (TextView view : sortTypeViews) {
            view.setSelected(false);
        }
        sortTypeViews[index].setSelected(true);
    }

    /**
     * 请求商铺列表
     */
    private void requestShops(Integer sort) {
        // A null sort keeps whatever sort the request already carries. Refresh, load-more, a
        // category change and clearing the search therefore reuse the last chosen tab's order.
        if (sort != null) {
            shopListReq.setSort(sort);
        }
        shopApi.getShopList(shopListReq, new LoginRecommendCallback() {
            @Override
            public void onSuccess(List<LoginRecommendResp> data) {
                shopAdapter.addAll(data);
                shopAdapter.notifyDataSetChanged();
                // Both finish calls are made on success and on error, so the refresh header or
                // load-more footer stops spinning whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Commits the page only after data arrives. For example, with page 2 loaded,
                // load-more sets the request to 3, and page becomes 3 only here.
                page = shopListReq.getPage();
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // Missing extras give category 0 and a null title.
        categoryId = intent.getIntExtra("categoryId", 0);
        categoryName = intent.getStringExtra("categoryName");
        backView.setText(categoryName);
        sortType01View.setSelected(true);

        app = (StoreApplicaton) getApplication();

        // Must be built after initData has assigned the three tab views.
        sortTypeViews = new TextView[]{sortType01View, sortType02View, sortType03View};

        shopListReq = new ShopListReq();
        shopListReq.setBaseReq(new CommonReq());
        shopListReq.setPageSize(10);
        shopListReq.setPage(page);
        shopListReq.setCategoryId(categoryId);

        searchReq = new ShopListReq();
        searchReq.setBaseReq(new CommonReq());
        searchReq.setCategoryId(categoryId);
        searchReq.setPage(1);
        searchReq.setPageSize(10);
        searchReq.setLatitude(app.latitude);
        searchReq.setLongitude(app.longitude);

        menuPopup = new MenuPopup(ShopCategoryActivity.this);
        List<LoginMenuResp> menuItems = HomeDataManager.getMenus();
        menuPopup.setMenuItems(menuItems);
        menuPopup.setOnItemClickListener(new MenuPopup.MenuItemClickListener() {
            @Override
            public void onItemClick(LoginMenuResp menu) {
                backView.setText(menu.getName());
                shopAdapter.clear();
                shopAdapter.notifyDataSetChanged();
                // The menu item's type value becomes the new category id, and the list reloads
                // from page 1 with the current sort. searchReq keeps the category id it was built
                // with.
                categoryId = menu.getMenuType();
                page = 1;
                shopListReq.setPage(page);
                shopListReq.setCategoryId(categoryId);
                requestShops(null);
                menuPopup.dismiss();
            }
        });
        menuPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the filter button's selected state in step with the popup however it
                // closes, including outside touches.
                selectView.setSelected(false);
            }
        });

        shopAdapter = new ShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp entity) {
                Intent intent = new Intent(app, ShopDetailActivity.class);
                intent.putExtra("shopId", entity.getId());
                startActivity(intent);
            }
        };
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.setAdapter(shopAdapter);

        searchAdapter = new SearchShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp entity) {

            }
        };
        quickList.setAdapter(searchAdapter);
        quickList.setLayoutManager(new LinearLayoutManager(this));

        // Created last because requestShops uses shopApi. Calling requestShops earlier in init
        // would hit a null field.
        shopApi = new ShopApi();

        // The first load uses sort 1 to match the first tab, which was marked selected above.
        requestShops(1);
    }

    @Override
    public void initData() {
        shopList = findViewById(R.id.rvShop);
        sortType01View = findViewById(R.id.tvSortType01);
        sortType02View = findViewById(R.id.tvSortType02);
        sortType03View = findViewById(R.id.tvSortType03);
        selectView = findViewById(R.id.tvSelect);
        backView = findViewById(R.id.tvBack);
        searchView = findViewById(R.id.tvSearch);
        quickList = findViewById(R.id.rvQuick);
        searchEditText = findViewById(R.id.etSearch);
        // The search field is not focusable, so a tap fires the click listener and opens
        // SearchActivity instead of bringing up the keyboard.
        searchEditText.setFocusable(false);
        // 下拉刷新与上拉加载
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                shopListReq.setPage(page);
                shopAdapter.clear();
                shopAdapter.notifyDataSetChanged();
                requestShops(null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last successful one without changing page;
                // requestShops commits it on success.
                shopListReq.setPage(page + 1);
                requestShops(null);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Non-empty text queries the quick list. Emptied text hides that list, clears the
                // content from the main request and reloads the main list with the current page
                // and sort.
                if (StringUtils.isNotEmpty(content)) {
                    requestSearch(content);
                } else {
                    quickList.setVisibility(View.GONE);
                    keyword = null;
                    shopListReq.setContent(keyword);
                    requestShops(null);
                }
            }
        });

        sortType01View.setOnClickListener(this);
        sortType02View.setOnClickListener(this);
        sortType03View.setOnClickListener(this);
        selectView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_category_activity;
    }

    @Override
    public void noDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tvSortType01: {
                // Each tab resets to page 1 before requesting, since selectSortType has just
                // cleared the adapter.
                selectSortType(0);
                page = 1;
                shopListReq.setPage(page);
                requestShops(1);
                break;
            }
            case R.id.tvSortType02: {
                selectSortType(1);
                page = 1;
                shopListReq.setPage(page);
                requestShops(2);
                break;
            }
            case R.id.tvSortType03: {
                selectSortType(2);
                page = 1;
                shopListReq.setPage(page);
                requestShops(3);
                break;
            }
            case R.id.tvBack: {
                finish();
                break;
            }
            case R.id.tvSelect: {
                // Drops down under the first sort tab; selectView stays highlighted while the
                // popup is open and is reset by the dismiss listener.
                menuPopup.showAsDropDown(sortType01View);
                selectView.setSelected(true);
                break;
            }
            case R.id.tvSearch:
            case R.id.etSearch: {
                startActivity(new Intent(ShopCategoryActivity.this, SearchActivity.class));
                break;
            }
        }
    }
}
