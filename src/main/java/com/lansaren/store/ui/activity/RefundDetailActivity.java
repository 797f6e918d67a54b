/*
 * Shows one refund order's details, fetched by the id passed in the "orderId" extra. init reads
 * the extra, sets up a horizontal list for the refund photos, then calls OrderApi.getRefundOrder
 * while the loading dialog shows. The success callback fills every text view, the buyer avatar and
 * the photo list. Tapping a photo opens a full-screen preview of all the photos, starting at the
 * tapped one. The views are looked up in initData, which has to run before init.
 */
package com.lansaren.store.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.CommentImageAdapter;
import com.lansaren.store.api.resp.RefundOrderResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.OrderApi;
import app.api.callback.RefundOrderCallback;
import app.util.ImageLoader;
import app.common2.ToastUtil;

public class RefundDetailActivity extends BaseMvcActivity {

    public TextView orderTimeView;
    public TextView refundTimeView;
    public TextView orderNoView;
    public TextView userNameView;
    public ImageView userPicView;
    public TextView moneyView;
    public TextView refundNoteView;
    public TextView refuseReasonView;
    public RecyclerView imageRecyclerView;

    public CommentImageAdapter imageAdapter;
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.refund_detail_activity;
    }

    @Override
    public void initData() {
        orderTimeView = findViewById(R.id.tvOrderTime);
        refundTimeView = findViewById(R.id.tvRefundTime);
        orderNoView = findViewById(R.id.tvOrderNo);
        userNameView = findViewById(R.id.tvUserName);
        userPicView = findViewById(R.id.ivUserPic);
        moneyView = findViewById(R.id.tvMoney);
        refundNoteView = findViewById(R.id.tvRefundNote);
        refuseReasonView = findViewById(R.id.tvRefuseReason);
        imageRecyclerView = findViewById(R.id.rvImg);
    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public void init() {
        super.init();
        titleView.setText("退单详情");

        // Null if the starting intent carried no "orderId"; the value is passed to the request as
        // is.
        orderId = getIntent().getStringExtra("orderId");
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new CommentImageAdapter() {
            @Override
            public void onImageClick(String item, int position) {
                // The preview receives the adapter's whole data list and the tapped position, so
                // it opens on that photo within the full set.
                ImagePreview.getInstance().setContext(RefundDetailActivity.this)
                        .setImageList(imageAdapter.data)
                        .setIndex(position)
                        .start();
            }
        };
        imageRecyclerView.setAdapter(imageAdapter);

        OrderApi api = new OrderApi();
        loadingDialog.show();
        api.getRefundOrder(orderId, new RefundOrderCallback() {
            @Override
            public void onSuccess(RefundOrderResp resp) {
                loadingDialog.dismiss();

                orderTimeView.setText(resp.getOrderCreateDate());
                refundTimeView.setText(resp.getOrderReturnDate());
                orderNoView.setText(resp.getOrderCode());
                // The amount from the response is shown after a yuan sign with no further
                // formatting.
                moneyView.setText("¥" + resp.getReturnMoney());
                userNameView.setText(resp.getNickname());
                // A size query with width and height 150 is appended to the avatar URL before
                // loading.
                ImageLoader.loadImageNoAnimation(
                        StoreApplicaton.getContext(),
                        resp.getUserPic() + "?imageView2/0/w/150/h/150",
                        userPicView);
                refundNoteView.setText(resp.getOrderReturnReason());
                refuseReasonView.setText(resp.getShopRefuseReason());
                // Photos are appended; the adapter starts empty on this screen, so after one load
                // it holds exactly this order's photos.
                imageAdapter.addAll(resp.getOrderReturnPic());
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure the fields keep their layout defaults and only the error message is
                // shown.
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }
}
