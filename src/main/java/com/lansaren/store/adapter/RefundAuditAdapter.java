/*
 * Lists refund requests for review, one per row: the user's name and picture, order number, paid
 * amount, payment time and shop picture. Three click targets each pass the bind-time position,
 * once isNotFastClick allows the tap: refuse, pass, and the whole row. The subclass implements the
 * three callbacks and maps the position back to a request.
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
import com.lansaren.store.api.resp.RefundOrderListResp;

import app.util.ImageLoader;

public abstract class RefundAuditAdapter extends BaseAdapter<RefundOrderListResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        ImageView ivUserPic = holder.findView(R.id.ivUserPic);
        TextView tvUserName = holder.findView(R.id.tvUserName);
        TextView tvStatus = holder.findView(R.id.tvStatus);
        ImageView ivShopImg = holder.findView(R.id.ivShopImg);
        TextView tvOrderTime = holder.findView(R.id.tvOrderTime);
        TextView tvOrderNo = holder.findView(R.id.tvOrderNo);
        TextView tvMoney = holder.findView(R.id.tvMoney);
        TextView tvRefuse = holder.findView(R.id.tvRefuse);
        TextView tvPass = holder.findView(R.id.tvPass);

        // Number, money and time get fixed label prefixes; the name is shown as given.
        RefundOrderListResp refundOrderListResp = getItem(position);
        tvUserName.setText(refundOrderListResp.getNickname());
        tvOrderNo.setText("订单编号：" + refundOrderListResp.getOrderCode());
        tvMoney.setText("总价 ¥ " + refundOrderListResp.getPayMoney());
        tvOrderTime.setText("下单时间：" + refundOrderListResp.getPayDate());

        // Both images use the same size request.
        ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), refundOrderListResp.getUserPic() + "?imageView2/0/w/200/h/200", ivUserPic);
        ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), refundOrderListResp.getShopPic() + "?imageView2/0/w/200/h/200", ivShopImg);

        // Refuse and pass sit inside the row, so they get their own listeners alongside the row
        // listener below.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onRefuseClick(position);
                }
            }
        });
        tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onPassClick(position);
                }
            }
        });
        // A tap on the row outside the two buttons opens the request through onItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_audit_item;
    }


    /**
     * All three callbacks receive the position captured when the row was bound.
     */
    public abstract void onRefuseClick(int position);

    public abstract void onPassClick(int position);

    public abstract void onItemClick(int position);
}
