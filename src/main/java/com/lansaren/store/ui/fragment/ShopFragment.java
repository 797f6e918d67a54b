/*
 * Drives the home shop page. initView binds the views and listeners, and initData must run after
 * it because it uses those views. initData builds one paged request (page size 10, first sort
 * value, location from the application), fills the banner, category grid and list from
 * HomeDataManager's cached data, and then fetches the list. Sort tabs, the category popup,
 * pull-to-refresh and load-more all change that shared shopListReq and call requestShopList, whose
 * callback drops stale responses. A scroll listener shows the sticky header and sticky sort bar as
 * their inline copies pass the top, and onActivityResult handles the QR scanner and the city
 * picker.
 */
package com.lansaren.store.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lansaren.common.base.BaseFragment;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.ShopAdapter;
import com.lansaren.store.adapter.ShopCategoryAdapter;
import com.lansaren.store.api.req.ShopListReq;
import com.lansaren.store.api.resp.QrResp;
import com.lansaren.store.api.resp.login.LoginBannerResp;
import com.lansaren.store.api.resp.login.LoginMenuResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.bean.QrCodeBean;
import com.lansaren.store.ui.activity.CalendarActivity;
import com.lansaren.store.ui.activity.CitySelectActivity;
import com.lansaren.store.ui.activity.GetDiscountActivity;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.QrResultActivity;
import com.lansaren.store.ui.activity.ScanQrActivity;
import com.lansaren.store.ui.activity.SearchActivity;
import com.lansaren.store.ui.activity.ShopCategoryActivity;
import com.lansaren.store.ui.activity.ShopDetailActivity;
import com.lansaren.store.ui.activity.SignInActivity;
import com.lansaren.store.ui.activity.WebViewActivity;
import com.lansaren.store.view.CusRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.Logger;
import app.util.PermissionHelper;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.api.callback.LoginRecommendCallback;
import app.api.callback.QrCallback;
import app.api.ShopApi;
import app.api.QrApi;
import app.api.CityApi;
import app.ui.popup.MenuPopup;
import app.common2.BannerImageLoader;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {
    public StoreApplicaton storeApplication;
    public MainActivity mainActivity;
    public ImageView scanQrImage;
    public TextView searchText;
    public TextView selectText;
    public TextView locationText;
    public RecyclerView shopRecycler;
    public TextView headerBackground;
    public TextView statusBarPlaceHolder;
    public CusRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public LinearLayout selectBarLayout;              // 吸顶定位锚点
    public LinearLayout selectBarFixedLayout;          // 类型筛选条纹 搜索吸顶里面包含的
    /**
     * Reused buffer for the search field's screen position, refreshed on every scroll event.
     */
    public int[] fixedLocation = new int[2];
    public int[] selectBarLocation = new int[2];
    /**
     * Height of fixedLayout, taken on the first scroll event while it is still 0; the sticky sort
     * bar appears once the inline bar's screen Y is at or below it.
     */
    public int stickyHeight;
    public LinearLayout fixedLayout;                   // 吸顶整体布局 包含吸顶搜索、和类型筛选条
    /**
     * Request codes that onActivityResult matches to tell a scan result from a city pick.
     */
    public final int requestCodeScan = 1001;
    public final int requestCodeCity = 1002;

    public RecyclerView categoryRecycler;
    public Banner banner;
    public ShopAdapter shopAdapter;
    public ShopCategoryAdapter categoryAdapter;
    public ShopApi shopPresenter;
    public ShopListReq shopListReq;
    /**
     * Mirrors shopListReq's page only after a successful response; load-more asks the page after
     * it, so the two can differ while a request is in flight or after one failed.
     */
    public int page = 1;
    /**
     * Copied into shopListReq only when a popup category is picked; initData also sets it from the
     * first cached menu.
     */
    public int categoryId;
    /**
     * Set true only by pull-to-refresh and cleared when a current response or any error arrives;
     * while true, sort taps and the category popup are ignored.
     */
    public boolean loading = false;

    public MenuPopup categoryPopup;
    public TextView sortType01Text, sortType02Text, sortType03Text;
    public TextView sortType01FixText, sortType02FixText, sortType03FixText;
    public TextView selectFixText;
    public TextView searchFixText;
    /**
     * Sort code sent for each tab; index i matches sortTypeViews[i] and sortTypeFixViews[i].
     */
    public int[] sortValues = {1, 2, 3};
    /**
     * Inline and sticky tabs are kept as parallel arrays so that selectSort can highlight the same
     * index in both bars.
     */
    public TextView[] sortTypeViews;
    public TextView[] sortTypeFixViews;
    /**
     * Sticky header height measured one second after initData, used to place the inline bar just
     * under it when the popup is opened.
     */
    public int fixedHeight;
    /**
     * Screen Y of the inline sort bar captured one second after setup; 0 until then, which makes
     * the scroll-to-sticky jump in noDoubleClick use only -fixedHeight + 1.
     */
    public int selectBarY;

    @Override
    public void initData() {
        // The host must be MainActivity, otherwise this cast throws.
        mainActivity = (MainActivity) getActivity();
        storeApplication = (StoreApplicaton) mainActivity.getApplication();

        // Built once here and changed in place by every later sort, category, refresh and
        // load-more request.
        shopListReq = new ShopListReq();
        shopListReq.setBaseReq(new CommonReq());
        shopListReq.setPageSize(10);
        shopListReq.setPage(page);
        shopListReq.setCategoryId(categoryId);
        shopListReq.setLongitude(storeApplication.longitude);
        shopListReq.setLatitude(storeApplication.latitude);
        shopListReq.setSort(sortValues[0]);
        shopPresenter = new ShopApi();

        if (StringUtils.isEmpty(storeApplication.cityName)) {
            locationText.setText("定位失败");
        } else {
            locationText.setText(storeApplication.cityName);
        }

        // 设置状态栏高度
        fixedLayout.setPadding(0, storeApplication.getStatusBarHeight(), 0, 0);
        statusBarPlaceHolder.setHeight(storeApplication.getStatusBarHeight());

        // The header background is 179dp plus the status bar height, so it also covers the area
        // under the status bar.
        headerBackground.setHeight(DisplayUtils.dpToPx(storeApplication, 179) + storeApplication.getStatusBarHeight());

        // 模块分类
        categoryAdapter = new ShopCategoryAdapter() {
            @Override
            public void onCategoryClick(LoginMenuResp menuResp) {
                if (LoginMenuResp.GET_DISCOUNT_MENUTYPE == menuResp.getMenuType()) {
                    Intent intent = new Intent(ShopFragment.this.getActivity(), CalendarActivity.class);
                    startActivity(intent);
                } else if (LoginMenuResp.SIGNIN_MENUTYPE == menuResp.getMenuType()) {
                    Intent intent = new Intent(storeApplication, SignInActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(storeApplication, ShopCategoryActivity.class);
                    intent.putExtra("categoryId", menuResp.getMenuType());
                    intent.putExtra("categoryName", menuResp.getName());
                    startActivity(intent);
                }
            }
        };
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        // 模块筛选类型
        sortTypeViews = new TextView[]{sortType01Text, sortType02Text, sortType03Text};
        sortTypeFixViews = new TextView[]{sortType01FixText, sortType02FixText, sortType03FixText};

        // 筛选条吸顶 测量高度
        selectBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                fixedHeight = fixedLayout.getHeight();                      // 吸顶条高度 通过测量获取
                selectBarLayout.getLocationOnScreen(selectBarLocation); // 获取selectBarLayout当前的位置
                selectBarY = selectBarLocation[1];                         // 获取吸顶条在列表页默认的Y偏移量
            }
        }, 1000);

        shopAdapter = new ShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp recommendResp) {
                Intent intent = new Intent(storeApplication, ShopDetailActivity.class);
                intent.putExtra("shopId", recommendResp.getId());
                startActivity(intent);
            }
        };
        shopRecycler.setAdapter(shopAdapter);
        shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 商铺列表初始数据
        shopAdapter.addAll(HomeDataManager.getRecommends());

        // 商铺列表分类数据获取及设置
        List<LoginMenuResp> menuList = HomeDataManager.getMenus();
        // A null or empty menu list leaves categoryId as it was.
        if (menuList != null && menuList.size() > 0)
            categoryId = menuList.get(0).getMenuType();

        setupBanner();
        setupCategories();

        requestShopList();
    }

    /**
     * Clears every tab in both bars, selects one index in each, and restarts the list from page 1.
     * For example, index 1 sends sort 2 with page 1 on an emptied adapter.
     */
    private void selectSort(int index) {
        for (TextView tv : sortTypeViews) {
            tv.setSelected(false);
        }
        for (TextView tv : sortTypeFixViews) {
            tv.setSelected(false);
        }
        sortTypeViews[index].setSelected(true);
        sortTypeFixViews[index].setSelected(true);
        shopListReq.setSort(sortValues[index]);  // 筛选类型排序方式
        page = 1;
        shopListReq.setPage(1);      // 筛选必须跳转至第一页
        shopAdapter.clear();
        requestShopList();
    }

    @Override
    public void initView(View rootView) {
        scanQrImage = rootView.findViewById(R.id.ivScanQr);
        statusBarPlaceHolder = rootView.findViewById(R.id.statusBarPlaceHolder);
        fixedLayout = rootView.findViewById(R.id.llFixed);

        selectBarFixedLayout = rootView.findViewById(R.id.llSelectBarFixed);              // 吸顶条
        selectFixText = rootView.findViewById(R.id.tvSelectFix);                         // 吸顶条中的筛选布局

        selectBarLayout = rootView.findViewById(R.id.llSelectBar);                      // 非吸顶筛选布局

        headerBackground = rootView.findViewById(R.id.bg);
        scrollView = rootView.findViewById(R.id.nsv);

        searchText = rootView.findViewById(R.id.tvSearch);
        locationText = rootView.findViewById(R.id.tvLocation);

        // 商铺列表分类列表
        categoryRecycler = rootView.findViewById(R.id.rvShopCategory);

        // 商铺列表banner
        banner = rootView.findViewById(R.id.banner);

        // 商铺列表
        shopRecycler = rootView.findViewById(R.id.rvShop);
        sortType01Text = rootView.findViewById(R.id.tvSortType01);
        sortType02Text = rootView.findViewById(R.id.tvSortType02);
        sortType03Text = rootView.findViewById(R.id.tvSortType03);
        sortType01FixText = rootView.findViewById(R.id.tvSortType01Fix);
        sortType02FixText = rootView.findViewById(R.id.tvSortType02Fix);
        sortType03FixText = rootView.findViewById(R.id.tvSortType03Fix);
        searchFixText = rootView.findViewById(R.id.tvSearchFix);
        // Matches the sortValues[0] that initData puts in the request.
        sortType01Text.setSelected(true);
        sortType01FixText.setSelected(true);
        selectText = rootView.findViewById(R.id.tvSelect);
        rootView.findViewById(R.id.ivCalendar).setOnClickListener(this);
        locationText.setOnClickListener(this);

        // 刷新
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Refresh resets to page 1 but does not clear the adapter; the page-1 success does.
        // Load-more asks for page + 1 without moving page. Example: with page 3 loaded, load-more
        // sends 4, and if that fails, page stays 3, so the next load-more sends 4 again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loading = true;
                page = 1;
                shopListReq.setPage(page);
                requestShopList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多接口
                shopListReq.setPage(page + 1);
                requestShopList();
            }
        });
        // 头部下拉监听
        refreshLayout.setHeaderMoveListener(new CusRefreshLayout.HeaderMoveListener() {
            @Override
            public void onHeaderMove() {
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (stickyHeight == 0)
                    stickyHeight = fixedLayout.getHeight();

                searchText.getLocationOnScreen(fixedLocation);                                 // 获取吸顶没露出来的searchText的当前位置
                selectBarLayout.getLocationOnScreen(selectBarLocation);                  // 获取selectBarLayout当前的位置
                // Threshold is 10dp below the status bar. Example: a 72px status bar with 30px for
                // 10dp gives 102, so the sticky header shows once the search field's screen Y is
                // 102 or less.
                int normalSearchY = DisplayUtils.dpToPx(storeApplication, 10);  // 正常在界面的searchText的位置y轴偏移量
                if (fixedLocation[1] <= normalSearchY + storeApplication.getStatusBarHeight()) {
                    // 向上滑动了
                    fixedLayout.setVisibility(View.VISIBLE);
                } else {
                    fixedLayout.setVisibility(View.INVISIBLE);
                }

                // The sticky sort bar shows once the inline one rises within the sticky header's
                // height from the screen top.
                if (selectBarLocation[1] <= stickyHeight) {
                    selectBarFixedLayout.setVisibility(View.VISIBLE);
                } else {
                    selectBarFixedLayout.setVisibility(View.GONE);
                }
            }
        });
        selectText.setOnClickListener(this);
        selectFixText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        scanQrImage.setOnClickListener(this);

        // 筛选吸顶
        sortType01Text.setOnClickListener(this);
        sortType02Text.setOnClickListener(this);
        sortType03Text.setOnClickListener(this);
        sortType01FixText.setOnClickListener(this);
        sortType02FixText.setOnClickListener(this);
        sortType03FixText.setOnClickListener(this);
        searchFixText.setOnClickListener(this);


        // Turned off so that the list moves with the NestedScrollView instead of scrolling by
        // itself.
        shopRecycler.setNestedScrollingEnabled(false);
        scrollView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Image i is the icon of banners[i], so a click position indexes the same list; null banners
     * give an empty slideshow.
     */
    private void setupBanner() {

        final List<LoginBannerResp> banners = HomeDataManager.getBanners();
        List<String> images = new ArrayList<>();
        if (banners != null) {
            for (LoginBannerResp banner : banners) {
                images.add(banner.getIcon());
            }
        }

        int radius = DisplayUtils.dpToPx(StoreApplicaton.getContext(), 12);
        banner.setBannerStyle(0);
        banner.setImageLoader(new BannerImageLoader(radius, radius, DisplayUtils.dpToPx(StoreApplicaton.getContext(), 10)));
        banner.setImages(images);
        banner.setOnBannerListener(new OnBannerListener() {
            // showType 2 opens the web page with its URL and title. showType 1 opens a shop detail
            // (showCategory 1) or the discount screen with showId as "day" (showCategory 2). Any
            // other combination does nothing.
            @Override
            public void OnBannerClick(int position) {
                LoginBannerResp resp = banners.get(position);
                if (resp.getShowType() == 2) {
                    Intent intent = new Intent(storeApplication, WebViewActivity.class);
                    intent.putExtra("url", resp.getShowUrl());
                    intent.putExtra("title", resp.getName());
                    startActivity(intent);
                } else if (resp.getShowType() == 1) {
                    if (resp.getShowCategory() == 1) {
                        Intent intent = new Intent(storeApplication, ShopDetailActivity.class);
                        intent.putExtra("shopId", resp.getShowId());
                        startActivity(intent);
                    } else if (resp.getShowCategory() == 2) {
                        Intent intent = new Intent(storeApplication, GetDiscountActivity.class);
                        intent.putExtra("day", resp.getShowId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Pages advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.start();
        banner.startAutoPlay();
    }

    private void setupCategories() {
        categoryAdapter.addAll(HomeDataManager.getMenus());
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_fragment;
    }

    /**
     * Inline and sticky copies of each control share one case, so both bars behave the same.
     */
    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ivCalendar:
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
                break;
            case R.id.tvLocation:
                Intent cityIntent = new Intent(getActivity(), CitySelectActivity.class);
                startActivityForResult(cityIntent, requestCodeCity);
                break;

            case R.id.tvSearchFix:
            case R.id.tvSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tvSelectFix:
            case R.id.tvSelect:
                if (loading)
                    return;
                // The popup is built on first open from the menus cached at that time. Picking an
                // item switches category, restarts at page 1 on an emptied list, closes the popup
                // and reloads.
                if (null == categoryPopup) {
                    categoryPopup = new MenuPopup(storeApplication);
                    List<LoginMenuResp> menuResps = HomeDataManager.getMenus();
                    categoryPopup.setMenuItems(menuResps);
                    categoryPopup.setOnItemClickListener(new MenuPopup.MenuItemClickListener() {
                        @Override
                        public void onItemClick(LoginMenuResp menuResp) {
                            categoryId = menuResp.getMenuType();
                            shopListReq.setCategoryId(categoryId);
                            // 切换分类后从第一页开始
                            page = 1;
                            shopListReq.setPage(1);
                            shopAdapter.clear();
                            categoryPopup.dismiss();
                            requestShopList();
                        }
                    });
                    // Closing the popup, by a pick or otherwise, clears the sticky select
                    // highlight.
                    categoryPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectFixText.setSelected(false);
                        }
                    });
                }
                // When the sticky bar is hidden, the view first scrolls the inline bar to just
                // under the sticky header. Example: selectBarY 900 and fixedHeight 200 give
                // targetY 701, which means 14 steps of 50px and then an exact scrollTo(701).
                if (selectBarFixedLayout.getVisibility() != View.VISIBLE) {
                    // 当前位于非吸顶状态
                    selectBarLayout.getLocationOnScreen(selectBarLocation);      // 获取非吸顶筛选条当前的位置
                    int targetY = selectBarY - fixedHeight + 1;
                    int steps = targetY / 50;
                    for (int i = 0; i < steps; i++) {
                        // 分段滚动，每次50像素
                        scrollView.scrollBy(0, 50);
                    }
                    scrollView.scrollTo(0, targetY);
                    // After 100 ms the popup opens only if the scroll listener has made the sticky
                    // bar visible by then; otherwise nothing opens.
                    selectBarFixedLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 切换到吸顶状态
                            // 延迟去验证
                            if (selectBarFixedLayout.getVisibility() == View.VISIBLE) {
                                selectFixText.setSelected(true);
                                categoryPopup.showAsDropDown(fixedLayout);
                            }
                        }
                    }, 100);
                } else {
                    // 当前位于吸顶状态
                    selectFixText.setSelected(true);
                    categoryPopup.showAsDropDown(fixedLayout);
                }
                break;
            case R.id.ivScanQr:
                // The scanner opens for a result only once the camera permission is granted.
                PermissionHelper.requestPermissions(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 权限已授予，执行调用摄像头功能
                        Intent intent = new Intent(ShopFragment.this.getActivity(), ScanQrActivity.class);
                        startActivityForResult(intent, requestCodeScan);
                    }

                    @Override
                    public void onDenied() {
                        // 权限被拒绝，显示提示
                        ToastUtil.showToast("请打开摄像头权限");
                    }
                }, Manifest.permission.CAMERA);

                break;
            case R.id.tvSortType01:
            case R.id.tvSortType01Fix:
                if (loading)
                    return;
                selectSort(0);
                break;
            case R.id.tvSortType02:
            case R.id.tvSortType02Fix:
                if (loading)
                    return;
                selectSort(1);
                break;
            case R.id.tvSortType03:
            case R.id.tvSortType03Fix:
                if (loading)
                    return;
                selectSort(2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 counts as a scan. Content that starts with "http" opens in the web
        // view. Other content is parsed as JSON into QrCodeBean and resolved by QrApi, where only
        // meta "shop" leads to a shop detail.
        if (requestCode == requestCodeScan) {
            if (resultCode == 1) {
                String content = "";
                try {
                    content = data.getStringExtra("qrContent");
                    if (content.startsWith("http")) {
                        Intent intent = new Intent(storeApplication, WebViewActivity.class);
                        intent.putExtra("url", content);
                        startActivity(intent);
                    } else {
                        Logger.logInfo(content);
                        QrCodeBean qrCodeBean = JSON.parseObject(content, QrCodeBean.class);
                        QrApi qrApi = new QrApi();
                        qrApi.getQrCode(qrCodeBean, new QrCallback() {
                            @Override
                            public void onSuccess(QrResp qrResp) {
                                if ("shop".equals(qrResp.getMeta())) {
                                    Intent intent = new Intent(storeApplication, ShopDetailActivity.class);
                                    intent.putExtra("shopId", qrResp.getParams().getId());
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast("暂不支持此二维码");
                                }
                            }

                            @Override
                            public void onError(int code, String error) {
                                ToastUtil.showToast(error);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                    Intent intent = new Intent(storeApplication, QrResultActivity.class);
                    intent.putExtra("qrContent", content);
                    startActivity(intent);
                }
            }
        } else if (requestCode == requestCodeCity) {
            if (StringUtils.isEmpty(storeApplication.cityName)) {
                locationText.setText("定位失败");
            } else {
                locationText.setText(storeApplication.cityName);
                CityApi api = new CityApi();
                api.submitCity(storeApplication.cityName);
            }
        }
    }

    /**
     * The page, sort and category sent are captured so the callback can compare them with the
     * current request.
     */
    private void requestShopList() {
        final int sentPage = shopListReq.getPage(), sentSort = shopListReq.getSort(), sentCategoryId = shopListReq.getCategoryId();
        shopPresenter.getHotShops(shopListReq, new LoginRecommendCallback() {
            @Override
            public void onSuccess(List<LoginRecommendResp> hotShopResps) {
                // Drops a response to a request since replaced by another sort, category or page.
                if (sentPage != shopListReq.getPage() || sentSort != shopListReq.getSort() || sentCategoryId != shopListReq.getCategoryId())
                    return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The only place page advances; it then matches the page that was just loaded.
                page = shopListReq.getPage();
                // A page-1 result replaces the list, and any later page appends to it.
                if (shopListReq.getPage() == 1)
                    shopAdapter.clear();
                shopAdapter.addAll(hotShopResps);
                shopAdapter.notifyDataSetChanged();
                loading = false;
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.showToast(error);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loading = false;
            }
        });
    }
}
