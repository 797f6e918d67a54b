package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ApplyRefundActivity;
import com.lansaren.store.ui.activity.ImageSelectorActivity;
import com.lansaren.store.ui.activity.MyOrderActivity;
import com.lansaren.store.ui.activity.RefundDetailActivity;
import com.lansaren.store.ui.fragment.OrderFragment;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;
import storeserver.Order;

/** Asking for a refund of a paid order, with photos uploaded through Qiniu, and seeing its detail. */
public class RefundTest extends StoreTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private List<File> photos;
    private ApplyRefundActivity refund;

    @Before
    public void refundThePaidOrder() throws Exception {
        URI base = URI.create(server.baseUrl());
        System.setProperty("store.upload.host", base.getHost() + ":" + base.getPort());
        loginAs("13800000001");
        HomeDataManager.setUserPhone("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        photos = DevicePhotos.install(folder.getRoot(), 2);
        refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent().putExtra("orderId", "1").putExtra("payMoney", 85f)).setup().get();
    }

    @After
    public void clearUploadHost() {
        System.clearProperty("store.upload.host");
    }

    /** Taps the add tile, picks every device photo and returns them to the refund screen. */
    private void addPhotos() {
        RecyclerView images = refund.findViewById(R.id.rv);
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv).performClick();
        Intent pick = shadowOf(refund).peekNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = next(refund);
        assertEquals(3, selector.maxCount);
        GridView grid = selector.findViewById(R.id.gv);
        await(() -> grid.getChildCount() == photos.size() + 1);
        for (int i = 1; i <= photos.size(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, 0);
        }
        selector.findViewById(R.id.tvOk).performClick();
        shadowOf(refund).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void theRefundIsAskedWithNotePhoneAndUploadedPhotos() {
        assertTrue(texts(refund.getWindow().getDecorView()).containsAll(List.of("申请退款", "85.0", "13800000001")));
        addPhotos();
        await(() -> refund.imagePaths.size() == 2 && !refund.loadingDialog.isShowing());
        ((EditText) refund.findViewById(R.id.etNote)).setText("菜品不新鲜");
        refund.findViewById(R.id.btnOk).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refund.isFinishing());
        Order order = server.store().orders.get("1");
        assertEquals(Order.REFUNDING, order.state);
        assertEquals("菜品不新鲜", order.refundReason);
        assertEquals("13800000001", order.refundPhone);
        assertEquals(refund.imagePaths, order.refundPics);
        assertTrue(server.store().uploads.keySet().containsAll(order.refundPics));
    }

    @Test
    public void aMissingNoteIsRefusedAndAFailedUploadAddsNoPhoto() {
        refund.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入退款说明", ShadowToast.getTextOfLatestToast());
        assertEquals(Order.TO_REVIEW, server.store().orders.get("1").state);
        photos.get(0).delete();
        photos.get(1).delete();
        addPhotos();
        for (int i = 0; i < 50; i++) { await(() -> true); try { Thread.sleep(100); } catch (Exception e) {} shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.out.println("DBG " + server.store().uploadTokens.size() + " " + refund.loadingDialog.isShowing() + " " + ShadowToast.getTextOfLatestToast());
        await(() -> server.store().uploadTokens.size() == 2 && !refund.loadingDialog.isShowing());
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refund.imagePaths.size());
        assertEquals(1, refund.imageAdapter.getItemCount());
    }

    @Test
    public void theRefusedRefundShowsItsDetailWithTheReason() {
        Order order = server.store().orders.get("2");
        order.state = Order.REFUND_REFUSED;
        order.refuseReason = "已到店消费，不予退款";
        order.refundPics = List.of("seed/refund-1.png", "seed/refund-2.png");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(3).select();
        OrderFragment tab = orders.fragments.get(3);
        await(() -> tab.recyclerView != null && tab.recyclerView.getChildCount() == 1);
        tab.recyclerView.getChildAt(0).findViewById(R.id.tvRefuseReason).performClick();
        RefundDetailActivity detail = next(orders);
        await(() -> texts(detail.getWindow().getDecorView()).contains("已到店消费，不予退款"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
                List.of("退单详情", "小李", "¥51.00", order.code, "临时有事，无法到店消费")));
        assertEquals(List.of(server.baseUrl() + "files/seed/refund-1.png", server.baseUrl() + "files/seed/refund-2.png"),
                detail.imageAdapter.data);
    }
}
