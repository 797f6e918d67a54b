/*
 * Opens one shop's detail screen in Robolectric against the in-process back end and checks what it
 * shows and where its controls lead. Each test starts from open, which logs in, builds
 * ShopDetailActivity for a shop id and waits until the shop has loaded into shopDetail. From there
 * tests follow the collect icon, the phone label, the location link, the pay button and the
 * more-comments link, first changing the back end's seeded shops, users or comments where a case
 * needs it. Started activities, dialogs and toasts are read from their Robolectric shadows.
 */
package com.lansaren.store.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ConfirmPayActivity;
import com.lansaren.store.ui.activity.MoreCommentActivity;
import com.lansaren.store.ui.activity.ShopDetailActivity;
import com.lansaren.store.ui.activity.ShopLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import storeserver.Store;

/** One shop: what it shows, collecting it, calling it, its map, paying and more comments. */
public class ShopDetailTest extends StoreTestBase {

    /**
     * Every test starts here; fields read after the wait come from the shop's loaded data.
     */
    private ShopDetailActivity open(String shopId) {
        loginAs("13800000001");
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        await(() -> a.shopDetail != null);
        return a;
    }

    @Test
    public void showsTheShopWithTabsAndPicturePreview() {
        ShopDetailActivity a = open("1");
        // All texts under the scroll view, from the header down to the comments.
        List<String> shown = texts(a.scrollView);
        for (String text : new String[]{"幸福咖啡馆", "营业时间 08:00-22:00", "人民路88号", "8.5折", "8.5",
                "咖啡很香，环境安静。", "服务热情，下次还来。"}) {
            assertTrue(text, shown.contains(text));
        }
        // The monthly sales label is built from the back end's salesVolume for shop 1.
        assertTrue(shown.contains("月售" + server.store().shops.get("1").getIntValue("salesVolume")));
        // One child per goods picture of shop 1.
        assertEquals(2, a.menuRecycler.getChildCount());

        // The tabs follow the scroll.
        a.scrollView.scrollTo(0, 10000);
        // Scrolling past the end selects the comment tab, and scrolling back to the top selects
        // the discount tab.
        assertTrue(a.commentTab.isSelected());
        a.scrollView.scrollTo(0, 0);
        assertTrue(a.discountTab.isSelected());
        // A tap on a tab selects it and clears the other.
        a.commentTab.performClick();
        assertTrue(a.commentTab.isSelected());
        assertFalse(a.discountTab.isSelected());

        a.menuRecycler.getChildAt(1).findViewById(R.id.iv).performClick();
        // Tapping a goods picture shows a preview dialog.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
    }

    @Test
    public void collectsAndUncollectsFromTheTitleIcon() {
        ShopDetailActivity a = open("1");
        // Shop 1 starts uncollected for this user.
        assertFalse(a.rightTitleView.isSelected());
        a.rightTitleView.performClick();
        await(() -> a.rightTitleView.isSelected());
        // The back end stores the collection in the user's record.
        assertTrue(server.store().users.get("13800000001").collections.contains("1"));

        tapAgain(a.rightTitleView);
        await(() -> !a.rightTitleView.isSelected());
        assertTrue(server.store().users.get("13800000001").collections.isEmpty());

        // Refused by the back end: the icon keeps its state and the reason is shown.
        server.store().shops.remove("1");
        // With shop 1 gone from the back end the collect request is refused.
        tapAgain(a.rightTitleView);
        await(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.rightTitleView.isSelected());
    }

    @Test
    public void callsTheShopOnceThePermissionIsGranted() {
        ShopDetailActivity a = open("1");
        // Granted after opening, so the tap itself finds the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.phoneText.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from shop 1's seeded mobilePhone.
        assertEquals("tel:02155550001", call.getDataString());
    }

    @Test
    public void callIsRefusedWithoutPermissionOrNumber() {
        // Shop 2 gets an empty number, which matters only once the permission is granted below.
        server.store().shops.get("2").put("mobilePhone", "");
        ShopDetailActivity a = open("2");
        a.phoneText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("电话未授权"));
        // tvCancel closes the dialog and, as the next assertion shows, still opens the app's
        // settings page.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Cleared so the later null check sees only what the second tap starts.
        shadowOf(a).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapAgain(a.phoneText);
        // With the permission but no number, the tap toasts and starts nothing.
        assertEquals("电话号码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showsTheMapAndRoutesInAMapApp() {
        ShopDetailActivity detail = open("1");
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        // The app-wide latitude and longitude are the user's position; they appear as the
        // from-coordinates of the tvTencent route.
        app.latitude = 31.25;
        app.longitude = 121.5;
        detail.findViewById(R.id.tvLocation).performClick();
        ShopLocationActivity a = next(detail);
        assertEquals(List.of("幸福咖啡馆", "人民路88号"), List.of(a.shopNameText.getText().toString(),
                a.addressText.getText().toString()));
        CameraPosition camera = a.mapView.getMap().getCameraPosition();
        // The camera centres on the shop's seeded coordinates at zoom 15, with one marker.
        assertEquals(31.2304, camera.target.latitude, 1e-4);
        assertEquals(121.4737, camera.target.longitude, 1e-4);
        assertEquals(15f, camera.zoom, 0.01);
        assertEquals(1, a.mapView.getMap().getMapScreenMarkers().size());

        a.findViewById(R.id.btnCheck).performClick();
        // tvGaode closes the dialog and starts its route link with no package installed, naming
        // the destination by shop name and address.
        a.actionDialog.findViewById(R.id.tvGaode).performClick();
        assertFalse(a.actionDialog.isShowing());
        assertEquals("amapuri://route/plan/?sid=BGVIS1&&dlat=31.2304&dlon=121.4737&dname="
                + Uri.encode("幸福咖啡馆(人民路88号)") + "&dev=0&t=0",
                shadowOf(a).getNextStartedActivity().getDataString());

        tapAgain(a.findViewById(R.id.btnCheck));
        a.actionDialog.findViewById(R.id.tvTencent).performClick();
        // tvTencent checks first that its app package is installed and toasts when it is not.
        assertEquals("您尚未安装腾讯地图客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        // Installing a package named com.tencent.map lets the same option start its route link.
        shadowOf(app.getPackageManager()).installPackage(tencent);
        tapAgain(a.findViewById(R.id.btnCheck));
        a.actionDialog.findViewById(R.id.tvTencent).performClick();
        assertEquals("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=31.25,121.5&to=" + Uri.encode("幸福咖啡馆(人民路88号)")
                        + "&tocoord=31.2304,121.4737&policy=2&referer=trydriver",
                shadowOf(a).getNextStartedActivity().getDataString());

        tapAgain(a.findViewById(R.id.btnCheck));
        a.actionDialog.findViewById(R.id.tvBaidu).performClick();
        Intent baidu = shadowOf(a).getNextStartedActivity();
        // tvBaidu sets the target package on the intent itself and passes the address as src.
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("bdapp://map/direction?destination=latlng:31.2304,121.4737|name:" + Uri.encode("幸福咖啡馆")
                + "&mode=driving&src=" + Uri.encode("人民路88号"),
                baidu.getDataString());

        tapAgain(a.findViewById(R.id.btnCheck));
        a.actionDialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(a.actionDialog.isShowing());
        // Cancel closes the dialog and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void paysWithTheShopsDiscount() {
        ShopDetailActivity detail = open("1");
        detail.payButton.performClick();
        ConfirmPayActivity pay = next(detail);
        assertEquals("1", pay.getIntent().getStringExtra("shopId"));
        // The confirm screen takes the shop's discount rate, 8.5 for shop 1.
        assertEquals(8.5f, pay.discountRate, 0f);
    }

    @Test
    public void moreCommentsPageByTenAndPreviewPictures() {
        // Eleven extra comments for shop 1; each even-numbered one has one picture.
        for (int i = 1; i <= 11; i++) {
            server.store().comments.add(Store.obj("shopId", "1", "phone", "13800000011", "content", "第" + i + "条",
                    "time", "2024-01-01 10:00:00", "pics", i % 2 == 0 ? List.of("seed/comment-1.png") : List.of()));
        }
        ShopDetailActivity detail = open("1");
        detail.moreCommentText.performClick();
        MoreCommentActivity a = next(detail);
        // The first page holds ten comments.
        await(() -> a.adapter.getItemCount() == 10);
        assertEquals("评价", a.titleView.getText().toString());
        // Scrolling down, every row shows its own comment's pictures, also where a row is reused.
        do {
            // Scrolls in small steps so rows get reused; each visible row's picture list must
            // match its own comment, a missing adapter counting as no pictures.
            a.recyclerView.scrollBy(0, 40);
            for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
                View row = a.recyclerView.getChildAt(i);
                RecyclerView.Adapter<?> pics = ((RecyclerView) row.findViewById(R.id.rvImg)).getAdapter();
                int position = a.recyclerView.getChildAdapterPosition(row);
                assertEquals(a.adapter.getItem(position).getCommentPicList().size(),
                        pics == null ? 0 : pics.getItemCount());
            }
        } while (a.recyclerView.canScrollVertically(1));
        ShopListTest.pull(a.refreshLayout, false);
        // Loading the next page gives 13 comments in all, the last being the eleventh one added.
        await(() -> a.adapter.getItemCount() == 13);
        assertEquals("第11条", a.adapter.getItem(12).getContent());
        ShopListTest.pull(a.refreshLayout, true);
        // A refresh drops back to the first ten and page 1.
        await(() -> a.adapter.getItemCount() == 10 && a.page == 1);

        RecyclerView pics = a.recyclerView.getChildAt(0).findViewById(R.id.rvImg);
        // After the refresh the top comment has one picture, and tapping it shows a preview.
        await(() -> pics.getChildCount() == 1);
        pics.getChildAt(0).findViewById(R.id.iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
