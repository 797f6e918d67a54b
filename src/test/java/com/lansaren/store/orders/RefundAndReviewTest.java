/*
 * Drives the refund form and the review form for paid order 1, and the refund detail for order 2,
 * against the in-process back end. The setup logs in, stores the user's phone, grants storage
 * reading and places two photos in a temporary folder, then opens the refund form for order 1 with
 * 85 paid. Photos are picked through DevicePhotos into a form's image list, which uploads them and
 * keeps their paths in imagePaths; deleting the photo files first makes the upload fail. The
 * review test then opens the shop's comments to find the new review at the top.
 */
package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ApplyRefundActivity;
import com.lansaren.store.ui.activity.MoreCommentActivity;
import com.lansaren.store.ui.activity.RefundDetailActivity;
import com.lansaren.store.ui.activity.ToCommentActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common2.HomeDataManager;
import storeserver.Order;

/** A refund and a review of a paid order, with photos uploaded through Qiniu; the refund's detail. */
public class RefundAndReviewTest extends StoreTestBase {
    /**
     * Holds the device photos and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApplyRefundActivity refund;

    @Before
    public void openTheRefundOfThePaidOrder() throws Exception {
        loginAs("13800000001");
        // The refund form shows and submits this stored phone.
        HomeDataManager.setUserPhone("13800000001");
        // Granted up front so the picker can read the device photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two photos, which is why a full pick ends with two image paths.
        DevicePhotos.install(folder.getRoot(), 2);
        refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent().putExtra("orderId", "1").putExtra("payMoney", 85f)).setup().get();
    }

    private void addPhotos() {
        RecyclerView images = refund.findViewById(R.id.rv);
        // The add tile is the image list's last child: with two photos the list has three
        // children, with none only the tile.
        DevicePhotos.pickAll(refund, images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv));
    }

    @Test
    public void theRefundIsAskedWithNotePhoneAndUploadedPhotos() {
        // The form shows its title, the paid amount as a float and the stored phone.
        assertTrue(texts(refund.getWindow().getDecorView()).containsAll(List.of("申请退款", "85.0", "13800000001")));
        addPhotos();
        // Uploads finish on their own, so the check waits for both paths and for the loading
        // dialog to close.
        await(() -> refund.imagePaths.size() == 2 && !refund.loadingDialog.isShowing());
        ((EditText) refund.findViewById(R.id.etNote)).setText("菜品不新鲜");
        refund.findViewById(R.id.btnOk).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refund.isFinishing());
        Order order = server.store().orders.get("1");
        // A submitted refund moves the order from TO_REVIEW to REFUNDING.
        assertEquals(Order.REFUNDING, order.state);
        assertEquals(List.of("菜品不新鲜", "13800000001"), List.of(order.refundReason, order.refundPhone));
        // Every saved picture is one the back end received as an upload.
        assertTrue(order.refundPics.size() == 2 && server.store().uploads.keySet().containsAll(order.refundPics));
    }

    @Test
    public void aMissingNoteIsRefusedAndAFailedUploadAddsNoPhoto() {
        refund.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入退款说明", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the order's state untouched.
        assertEquals(Order.TO_REVIEW, server.store().orders.get("1").state);
        // Deleting the photo files makes each upload fail.
        DevicePhotos.photos.forEach(java.io.File::delete);
        addPhotos();
        await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()) && !refund.loadingDialog.isShowing());
        // No path is kept, and the image list holds only the add tile.
        assertEquals(List.of(0, 1), List.of(refund.imagePaths.size(), refund.imageAdapter.getItemCount()));
    }

    @Test
    public void aFailedUploadAddsNoPhotoToTheReview() {
        ToCommentActivity review = Robolectric.buildActivity(ToCommentActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        DevicePhotos.photos.forEach(java.io.File::delete);
        // The review form has no photos yet, so its only child is the add tile.
        DevicePhotos.pickAll(review, ((RecyclerView) review.findViewById(R.id.rvImage)).getChildAt(0).findViewById(R.id.iv));
        await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()) && !review.loadingDialog.isShowing());
        assertEquals(List.of(0, 1), List.of(review.imagePaths.size(), review.imageAdapter.getItemCount()));
    }

    @Test
    public void aTapOnAnAddedPhotoOpensNoPicker() {
        addPhotos();
        RecyclerView images = refund.findViewById(R.id.rv);
        await(() -> refund.imagePaths.size() == 2 && images.getChildCount() == 3);
        images.getChildAt(0).findViewById(R.id.iv).performClick();
        images.getChildAt(1).findViewById(R.id.iv).performClick();
        // Runs any posted work first, so a late start of the picker would still be seen.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a photo that is already added, unlike the add tile, starts nothing.
        assertNull(shadowOf(refund).getNextStartedActivity());
    }

    @Test
    public void theRefusedRefundShowsItsDetailWithTheReason() {
        Order order = server.store().orders.get("2");
        // Order 2 is set up as refused, with a reason and one stored picture path.
        order.state = Order.REFUND_REFUSED;
        order.refuseReason = "已到店消费，不予退款";
        order.refundPics = List.of("seed/refund-1.png");
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().putExtra("orderId", "2")).setup().get();
        await(() -> texts(detail.getWindow().getDecorView()).contains("已到店消费，不予退款"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
                List.of("退单详情", "小李", "¥51.00", order.code, "临时有事，无法到店消费")));
        // A relative picture path is shown as the back end's base URL plus files/ and the path.
        assertEquals(List.of(server.baseUrl() + "files/seed/refund-1.png"), detail.imageAdapter.data);
    }

    @Test
    public void theReviewWithItsPhotosShowsInTheShopsComments() {
        ToCommentActivity review = Robolectric.buildActivity(ToCommentActivity.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        RecyclerView images = review.findViewById(R.id.rvImage);
        DevicePhotos.pickAll(review, images.getChildAt(0).findViewById(R.id.iv));
        await(() -> review.imagePaths.size() == 2 && images.getChildCount() == 3);
        // Each review photo path is one the back end received.
        assertTrue(server.store().uploads.keySet().containsAll(review.imagePaths));
        review.findViewById(R.id.btnOk).performClick();
        // An empty review is refused before anything is sent.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.etContent)).setText("拿铁很好喝");
        tapAgain(review.findViewById(R.id.btnOk));
        await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isFinishing());
        // A successful review moves order 1 to REVIEWED.
        assertEquals(Order.REVIEWED, server.store().orders.get("1").state);
        MoreCommentActivity comments = Robolectric.buildActivity(MoreCommentActivity.class,
                new Intent().putExtra("shopId", "1")).setup().get();
        // Three comments for shop 1, the new review among them; rows must be laid out before their
        // texts are read.
        await(() -> comments.adapter.getItemCount() == 3 && comments.recyclerView.getChildCount() > 0);
        assertTrue(texts(comments.recyclerView.getChildAt(0)).containsAll(List.of("小李", "拿铁很好喝")));
        // The new review is the first comment and carries as many pictures as were uploaded.
        assertEquals(review.imagePaths.size(), comments.adapter.getItem(0).getCommentPicList().size());
    }
}
