/*
 * Covers the shop lists of a category, the search screens, the search popup and the user's
 * collections, driven in Robolectric against the in-process back end. Tests add shops with
 * addShops where a list must run past one page, then read rows through row and tap them through
 * clickRow, which both see only rows currently attached to a RecyclerView. Paging is checked the
 * same way each time: pull with false loads the next page, pull with true refreshes back to page
 * 1. Tapping a shop row opens ShopDetailActivity, whose shopId and loaded name are checked.
 */
package com.lansaren.store.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.store.StoreTestBase;
import com.lansaren.store.R;
import com.lansaren.store.ui.activity.MyCollectActivity;
import com.lansaren.store.ui.activity.SearchActivity;
import com.lansaren.store.ui.activity.SearchShopResultActivity;
import com.lansaren.store.ui.activity.ShopCategoryActivity;
import com.lansaren.store.ui.activity.ShopDetailActivity;

import app.ui.popup.ShopSearchPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import storeserver.Store;
import storeserver.User;

/** Shops of a category (sorts, category menu, paging) and the search screens. */
public class ShopListTest extends StoreTestBase {

    /** Adds shops "s1".."sN" of the category to the back end, selling 1..N. */
    static void addShops(Store store, int count, int categoryId) {
        // Distance 5000 + i puts s1 nearest among the added shops, and salesVolume i makes the
        // last one the best-selling.
        for (int i = 1; i <= count; i++) {
            store.shops.put("s" + i, Store.obj("id", "s" + i, "name", "新店" + i, "categoryId", categoryId,
                    "address", "新路" + i + "号", "distance", 5000 + i, "icon", "", "salesVolume", i, "discount", 9.5,
                    "latitude", 31.2, "longitude", 121.4, "mobilePhone", "", "openTime", "09:00",
                    "closeTime", "21:00", "goodsPics", List.of()));
        }
    }

    /** Clicks the row of a list that shows the text (or its only child, where that one listens). */
    static void clickRow(RecyclerView list, String text) {
        // The row may appear only after a load, so its presence is awaited before the tap.
        await(() -> row(list, text) != null);
        View row = row(list, text);
        // A row with no click listener and a single child passes the tap to that child, where the
        // adapter listens.
        boolean inner = !row.hasOnClickListeners() && ((ViewGroup) row).getChildCount() == 1;
        (inner ? ((ViewGroup) row).getChildAt(0) : row).performClick();
    }

    /**
     * Searches only the children laid out now, returning the first whose texts contain the text,
     * or null when none does.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void categoryListsSortsSwitchesAndPages() {
        loginAs("13800000001");
        addShops(server.store(), 10, 1);
        ShopCategoryActivity a = Robolectric.buildActivity(ShopCategoryActivity.class,
                new Intent().putExtra("categoryId", 1).putExtra("categoryName", "美食")).setup().get();
        // The ten added shops plus the shops already in category 1 run past one page; the first
        // page holds ten.
        await(() -> a.shopAdapter.getItemCount() == 10);
        assertEquals("美食", a.backView.getText().toString());
        // In the default order the added shop s1 is third.
        assertEquals("新店1", a.shopAdapter.getItem(2).getName());

        // Moving s5 to distance 100 makes it first under sortType02.
        server.store().shops.get("s5").put("distance", 100);
        a.sortType02View.performClick();
        await(() -> a.shopAdapter.getItemCount() == 10 && "新店5".equals(a.shopAdapter.getItem(0).getName()));
        a.sortType03View.performClick();
        // Under sortType03, s10, the best-selling of the added shops, is third.
        await(() -> a.shopAdapter.getItemCount() == 10 && "新店10".equals(a.shopAdapter.getItem(2).getName()));
        assertTrue(a.sortType03View.isSelected());
        pull(a.refreshLayout, false);
        // The next page adds the remaining two rows, ending with s1.
        await(() -> a.shopAdapter.getItemCount() == 12);
        assertEquals("新店1", a.shopAdapter.getItem(11).getName());
        pull(a.refreshLayout, true);
        await(() -> a.shopAdapter.getItemCount() == 10 && a.page == 1);

        a.selectView.performClick();
        // Picking another category in the menu popup relabels the screen and lists that category's
        // two shops.
        clickRow((RecyclerView) a.menuPopup.popupWindow.getContentView().findViewById(R.id.rv), "休闲娱乐");
        await(() -> texts(a.shopList).contains("咖啡与书"));
        assertEquals("休闲娱乐", a.backView.getText().toString());
        assertEquals(2, a.shopAdapter.getItemCount());

        clickRow(a.shopList, "星光KTV");
        ShopDetailActivity detail = next(a);
        // Tapping a row opens that shop's detail, id 3 here.
        assertEquals("3", detail.shopId);
        await(() -> "星光KTV".equals(detail.shopNameText.getText().toString()));
    }

    @Test
    public void searchFillsFromKeywordsOpensShopsAndKeepsHistory() {
        loginAs("13800000001");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> texts(a.hotRecyclerView).contains("火锅"));
        // Hot keywords come from the back end in its order.
        assertEquals(List.of("咖啡", "火锅", "KTV"), texts(a.hotRecyclerView));

        clickRow(a.hotRecyclerView, "火锅");
        // Tapping a hot keyword fills the search field, which in turn fills the quick list with
        // matching shops.
        assertEquals("火锅", a.searchEditText.getText().toString());
        await(() -> texts(a.quickRecyclerView).contains("老街火锅"));
        clickRow(a.quickRecyclerView, "老街火锅");
        ShopDetailActivity detail = next(a);
        await(() -> "老街火锅".equals(detail.shopNameText.getText().toString()));

        a.searchEditText.setText("咖啡");
        // The search button opens the result screen for the typed keyword.
        a.searchButton.performClick();
        SearchShopResultActivity result = next(a);
        await(() -> texts(result.recyclerView).contains("咖啡与书"));
        assertEquals(List.of("幸福咖啡馆", "咖啡与书"), List.of(result.adapter.getItem(0).getName(),
                result.adapter.getItem(1).getName()));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> texts(again.hotRecyclerView).size() == 3);
        // A new search screen lists both keywords used, the latest first.
        assertEquals(List.of("咖啡", "火锅"), texts(again.historyRecyclerView));
        assertEquals(List.of("咖啡", "火锅", "KTV"), texts(again.hotRecyclerView));
    }

    @Test
    public void emptyOrUnmatchedSearchIsRefused() {
        loginAs("13800000001");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.searchButton.performClick();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        // An empty field is refused with a toast, and nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.searchEditText.setText("烧烤");
        await(() -> a.quickRecyclerView.getVisibility() == View.VISIBLE);
        // A keyword without matches still shows the quick list, empty.
        assertEquals(0, a.shopAdapter.getItemCount());
        tapAgain(a.searchButton);
        SearchShopResultActivity result = next(a);
        // The result screen still opens and reports that nothing was found.
        await(() -> "没有找到相关店铺".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSearchPopupShowsOnlyTheShopsOfTheLatestSearch() {
        loginAs("13800000001");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The popup is fed by hand from the search screen's adapter data.
        ShopSearchPopup popup = new ShopSearchPopup(a);
        a.searchEditText.setText("咖啡");
        await(() -> a.shopAdapter.getItemCount() == 2);
        popup.updateShops(a.shopAdapter.data);
        a.searchEditText.setText("火锅");
        await(() -> a.shopAdapter.getItemCount() == 1);
        popup.updateShops(a.shopAdapter.data);
        // The second update replaces the first list instead of adding to it.
        assertEquals(1, popup.adapter.getItemCount());
        assertEquals("老街火锅", popup.adapter.getItem(0).getName());
    }

    @Test
    public void myCollectionsPageByTwentyOpenAndCancel() {
        loginAs("13800000001");
        addShops(server.store(), 20, 1);
        User user = server.store().users.get("13800000001");
        user.collections.add("1");
        // Twenty-one collections: shop 1 first, then s1 to s20.
        for (int i = 1; i <= 20; i++) {
            user.collections.add("s" + i);
        }
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        await(() -> a.adapter.getItemCount() == 20);
        assertEquals("我的收藏", a.titleView.getText().toString());
        // The first row is the last collected shop, with its address, a collection count and the
        // cancel label.
        assertEquals(List.of("新店20", "新路20号", "收藏 1", "取消收藏"), texts(a.recyclerView.getChildAt(0)));
        pull(a.refreshLayout, false);
        await(() -> a.adapter.getItemCount() == 21);
        // A page holds 20, so the first collected shop appears only on the next page.
        assertEquals("幸福咖啡馆", a.adapter.getItem(20).getShopName());
        pull(a.refreshLayout, true);
        await(() -> a.adapter.getItemCount() == 20 && a.page == 1);

        // Cancelling removes the row from the list and the shop from the user's collections.
        row(a.recyclerView, "新店19").findViewById(R.id.tvCancel).performClick();
        await(() -> a.adapter.getItemCount() == 19 && !texts(a.recyclerView).contains("新店19"));
        assertFalse(user.collections.contains("s19"));

        // Tapping a row itself, not its cancel label, opens that shop.
        tapAgain(row(a.recyclerView, "新店18"));
        ShopDetailActivity detail = next(a);
        assertEquals("s18", detail.shopId);
        await(() -> "新店18".equals(detail.shopNameText.getText().toString()));
    }
}
