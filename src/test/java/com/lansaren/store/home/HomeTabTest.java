/*
 * Tests the home tab of the main screen against the seeded back-end store: the banners, the
 * category grid, sorting and paging of the shop list, the sticky sort bar and the header icons.
 * openHome logs in, opens the main screen and waits for the first page of shops. shopNames reads
 * the first text of each laid-out row, and awaitShops polls it until an exact order appears. Store
 * changes made before openHome shape the first load. Changes made after it show only after a
 * reload. opened takes the next activity the main screen started, so navigations are asserted one
 * at a time in order.
 */
package com.lansaren.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.ui.activity.CalendarActivity;
import com.lansaren.store.ui.activity.GetDiscountActivity;
import com.lansaren.store.ui.activity.SearchActivity;
import com.lansaren.store.ui.activity.ShopCategoryActivity;
import com.lansaren.store.ui.activity.ShopDetailActivity;
import com.lansaren.store.ui.activity.SignInActivity;
import com.lansaren.store.ui.activity.WebViewActivity;
import com.lansaren.store.ui.fragment.ShopFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

/** The home tab: banners, categories, the shop list and the icons of its header. */
public class HomeTabTest extends HomeTestBase {

    /**
     * Set by openHome, which each test calls before it touches the fragment.
     */
    ShopFragment home;

    void openHome() {
        home = openMain().shopFragment;
        // The first page holds at most ten shops. With the five seeded shops the wait ends at
        // five; with the 15 shops of the paging test it ends at ten.
        await(() -> shopNames().size() == Math.min(10, server.store().shops.size()));
    }

    List<String> shopNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.shopRecycler.getChildCount(); i++) {
            // Only laid-out rows are read, and the first text of each row is taken as the shop
            // name.
            names.add(texts(home.shopRecycler.getChildAt(i)).get(0));
        }
        return names;
    }

    void awaitShops(String... names) {
        await(() -> shopNames().equals(Arrays.asList(names)));
    }

    /** Swipes the banner to the page and taps it. */
    void clickBanner(int position) {
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) home.banner.getChildAt(0);
        // No animation, so the target page is in place at once.
        pager.setCurrentItem(position, false);
        View[] page = new View[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // The page on screen is the laid-out child whose left edge equals the pager's
                // scroll position; the one-element array lets the lambda pass it out.
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                    page[0] = child;
                }
            }
            return page[0] != null;
        });
        page[0].performClick();
    }

    @Test
    public void bannersOpenTheShopTheDaysDiscountOrTheWebPage() {
        // Adds a third banner, of showType 2 with a URL, so index 2 opens the web page; indexes 0
        // and 1 come from the seed.
        server.store().banners.add(Store.obj("icon", "seed/banner-shop.png", "name", "新店开业", "showType", 2,
                "showUrl", "https://h5.shop.example/news", "showCategory", 0, "showId", ""));
        openHome();
        clickBanner(0);
        assertEquals("1", opened(ShopDetailActivity.class).getStringExtra("shopId"));
        clickBanner(1);
        // The discount screen gets today's date as an ISO string (yyyy-MM-dd) from
        // LocalDate.toString.
        assertEquals(LocalDate.now().toString(), opened(GetDiscountActivity.class).getStringExtra("day"));
        clickBanner(2);
        Intent web = opened(WebViewActivity.class);
        assertEquals("https://h5.shop.example/news", web.getStringExtra("url"));
        assertEquals("新店开业", web.getStringExtra("title"));
    }

    @Test
    public void categoriesOpenTheirShopListTheCalendarOrSignIn() {
        openHome();
        RecyclerView grid = home.categoryRecycler;
        // The five grid entries in order; indexes 1, 3 and 4 are tapped below.
        assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人", "领券日历", "签到有礼"), texts(grid));
        grid.getChildAt(1).performClick();
        Intent list = opened(ShopCategoryActivity.class);
        // The second entry passes category id 2 together with its name.
        assertEquals(2, list.getIntExtra("categoryId", 0));
        assertEquals("休闲娱乐", list.getStringExtra("categoryName"));
        grid.getChildAt(3).performClick();
        opened(CalendarActivity.class);
        grid.getChildAt(4).performClick();
        opened(SignInActivity.class);
    }

    @Test
    public void sortOrdersAndTheCategoryPopupReloadTheList() {
        // Changed before openHome, so every load from the store, including the sorted ones, sees
        // the new sales figure.
        server.store().shops.get("5").put("salesVolume", 5000);
        openHome();
        awaitShops("幸福咖啡馆", "老街火锅", "星光KTV", "悦己美甲", "咖啡与书");
        // A row is as wide as the list.
        assertEquals(home.shopRecycler.getWidth(), home.shopRecycler.getChildAt(0).getWidth());
        click(R.id.tvSortType02);
        // Each sort tab reloads the list, and the exact order is asserted for each tab.
        awaitShops("幸福咖啡馆", "悦己美甲", "老街火锅", "星光KTV", "咖啡与书");
        click(R.id.tvSortType03);
        awaitShops("咖啡与书", "幸福咖啡馆", "老街火锅", "星光KTV", "悦己美甲");
        // The copy of the tab in the fixed header mirrors the selection.
        assertTrue(home.getView().findViewById(R.id.tvSortType03Fix).isSelected());
        // The popup first scrolls the sort bar up under the sticky header (measured after 1 s).
        await(() -> home.selectBarY > 0);
        click(R.id.tvSelect);
        // The popup may not exist until the tap, hence the null check before isShowing.
        await(() -> home.categoryPopup != null && home.categoryPopup.popupWindow.isShowing());
        RecyclerView menu = home.categoryPopup.popupWindow.getContentView().findViewById(R.id.rv);
        row(menu, "休闲娱乐").performClick();
        // The two shops come in the same order as under the third sort, so choosing a category
        // keeps the current order.
        awaitShops("咖啡与书", "星光KTV");
    }

    @Test
    public void nearestFirstIsMeasuredFromThePhonesPlace() {
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        app.latitude = 31.2500;
        // Set before the home tab opens, so the distance sort uses this point; the expected order
        // differs from the one the previous test gets without it.
        app.longitude = 121.5000;
        openHome();
        click(R.id.tvSortType02);
        awaitShops("咖啡与书", "老街火锅", "悦己美甲", "幸福咖啡馆", "星光KTV");
    }

    @Test
    public void pullRefreshesAndPullingAtTheEndLoadsTheNextPage() {
        for (int i = 11; i <= 20; i++) {
            // Clones shop 4 into ids 11 to 20, so the store holds 15 shops and a second page
            // exists.
            JSONObject shop = (JSONObject) server.store().shops.get("4").clone();
            shop.put("id", String.valueOf(i));
            shop.put("name", "新店" + i);
            server.store().shops.put(String.valueOf(i), shop);
        }
        openHome();
        // Renamed after the first load, so only a refresh can show the new name.
        server.store().shops.get("1").put("name", "幸福咖啡馆二店");
        // A positive drag pulls down and refreshes.
        drag(home.refreshLayout, 400);
        await(() -> shopNames().get(0).equals("幸福咖啡馆二店"));
        // Scrolls to the bottom so the upward drag below loads more.
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getHeight());
        // A load more that fails (no connection) asks the same page again on the next pull.
        System.setProperty("store.api.url", "http://127.0.0.1:1/");
        drag(home.refreshLayout, -400);
        // The toast is the only sign that the load failed.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The working address is restored before the retry.
        System.setProperty("store.api.url", server.baseUrl());
        drag(home.refreshLayout, -400);
        // The second page adds the remaining five shops: 10 + 5 = 15, with the clone of id 20
        // last.
        await(() -> shopNames().size() == 15);
        assertEquals("新店20", shopNames().get(14));
    }

    @Test
    public void theStickyBarFollowsTheScrollAndARowOpensItsShop() {
        openHome();
        // selectBarY is measured after layout; scrolling to it earlier would scroll to 0.
        await(() -> home.selectBarY > 0);
        home.scrollView.scrollTo(0, 50);
        await(() -> home.fixedLayout.getVisibility() == View.VISIBLE);
        // A small scroll shows the top header but not yet the docked sort bar.
        assertEquals(View.GONE, home.selectBarFixedLayout.getVisibility());
        home.scrollView.scrollTo(0, home.selectBarY);
        await(() -> home.selectBarFixedLayout.getVisibility() == View.VISIBLE);
        home.scrollView.scrollTo(0, 0);
        // Back at the top the header becomes INVISIBLE, not GONE, and the sort bar is hidden
        // again.
        await(() -> home.fixedLayout.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, home.selectBarFixedLayout.getVisibility());
        // The third row, index 2, opens shop 3.
        home.shopRecycler.getChildAt(2).findViewById(R.id.llItem).performClick();
        assertEquals("3", opened(ShopDetailActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void theSearchBoxesOpenSearchAndTheCalendarIconTheCalendar() {
        openHome();
        click(R.id.tvSearch);
        opened(SearchActivity.class);
        // The search box in the fixed header opens search just like the normal one.
        click(R.id.tvSearchFix);
        opened(SearchActivity.class);
        click(R.id.ivCalendar);
        opened(CalendarActivity.class);
    }
}
