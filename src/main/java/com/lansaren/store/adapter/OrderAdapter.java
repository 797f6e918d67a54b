/*
 * Shows one customer order per row: a status label, shop name and picture, total price and order
 * time. Four flags on the item decide which action buttons are visible, and the pay flag controls
 * both pay and cancel. Each button, when isNotFastClick from the base class allows the tap,
 * reports the row position to one of five abstract callbacks. The subclass turns that position
 * back into an order.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.MyOrderResp;

import app.util.ImageLoader;
import app.util.DisplayUtils;

public abstract class OrderAdapter extends BaseAdapter<MyOrderResp> {

    /**
     * The binding below compares getState() with number literals, not with these fields, so
     * changing a value here does not change which label a row shows.
     */
    public final int STATE_PENDING_PAY = 1;
    public final int STATE_NONE = 0;
    public final int STATE_PAYING = 1;
    public final int STATE_PENDING_REVIEW = 2;
    public final int STATE_REVIEWED = 3;
    public final int STATE_REFUNDING = 4;
    public final int STATE_REFUND_DONE = 5;
    public final int STATE_REFUND_FAILED = 6;
    public final int STATE_CANCELLED = 7;
    public final int STATE_DISCARDED = 8;


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        TextView tvPayStatus = holder.findView(R.id.tvPayStatus);
        TextView tvShopName = holder.findView(R.id.tvShopName);
        ImageView ivShopImg = holder.findView(R.id.ivShopImg);
        TextView tvPrice = holder.findView(R.id.tvPrice);
        TextView tvTime = holder.findView(R.id.tvTime);
        TextView tvComment = holder.findView(R.id.tvComment);
        TextView tvRefund = holder.findView(R.id.tvRefund);
        TextView tvPay = holder.findView(R.id.tvPay);
        TextView tvRefuseReason = holder.findView(R.id.tvRefuseReason);
        TextView tvCancel = holder.findView(R.id.tvCancel);

        // Each visibility below is set in both branches, so a recycled row never keeps a button
        // from the order it showed before.
        MyOrderResp myOrderResp = getItem(position);

        // A state outside 1 to 8 clears the text, so a recycled row does not keep the label of the
        // order it showed before.
        if (1 == myOrderResp.getState()) {
            tvPayStatus.setText("待付款");
        } else if (2 == myOrderResp.getState()) {
            tvPayStatus.setText("支付中");
        } else if (3 == myOrderResp.getState()) {
            tvPayStatus.setText("待评价");
        } else if (4 == myOrderResp.getState()) {
            tvPayStatus.setText("已评价");
        } else if (5 == myOrderResp.getState()) {
            tvPayStatus.setText("退款中");
        } else if (6 == myOrderResp.getState()) {
            tvPayStatus.setText("退款完成");
        } else if (7 == myOrderResp.getState()) {
            tvPayStatus.setText("退款失败");
        } else if (8 == myOrderResp.getState()) {
            tvPayStatus.setText("废弃");
        } else {
            tvPayStatus.setText("");
        }

        tvShopName.setText(myOrderResp.getShopName());
        // Adds a 100 by 100 size request to the shop picture URL and rounds the corners by 5 dp,
        // converted to pixels for this screen.
        ImageLoader.loadRoundedImageCropped(StoreApplicaton.getContext(), myOrderResp.getShopPic() + "?imageView2/0/w/100/h/100", ivShopImg, DisplayUtils.dp2px(StoreApplicaton.getContext(), 5));

        // 评论状态：1 可评论
        if (myOrderResp.getEvalState() == 1) {
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
        }

        // 申请退款状态：1 可申请退款
        if (myOrderResp.getApplyRefundState() == 1) {
            tvRefund.setVisibility(View.VISIBLE);
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        // 付款状态：1 可以去付款
        if (myOrderResp.getPayState() == 1) {
            // Pay and cancel share the pay flag, so an order that can be paid can also be
            // cancelled from the list, and neither shows otherwise.
            tvPay.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }

        // 拒绝理由状态：1 可查看拒绝理由
        if (myOrderResp.getRefuseReasonState() == 1) {
            tvRefuseReason.setVisibility(View.VISIBLE);
        } else {
            tvRefuseReason.setVisibility(View.GONE);
        }



        // Each listener captures the position given to this bind (the parameter is final), not the
        // item, so callers look the order up by index.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onCommentClick(position);
                }
            }
        });
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onRefundClick(position);
                }
            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onPayClick(position);
                }
            }
        });
        tvRefuseReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onRefuseReasonClick(position);
                }
            }
        });

        // The cancel button reports through onItemClick rather than through a callback of its own.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onItemClick(position);
                }
            }
        });

        // Total money and order time are joined to their labels as given, with no formatting.
        tvPrice.setText("总价 ¥ " + myOrderResp.getTotalMoney());
        tvTime.setText("下单时间：" + myOrderResp.getOrderTime());
    }

    /**
     * Each callback gets the adapter position captured at bind time; the subclass must resolve it
     * against the current list.
     */
    public abstract void onCommentClick(int position);

    public abstract void onRefundClick(int position);

    public abstract void onPayClick(int position);

    public abstract void onRefuseReasonClick(int position);

    public abstract void onItemClick(int position);
    @Override
    public int getLayoutId() {
        return R.layout.order_item;
    }
}
