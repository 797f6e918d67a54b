/*
 * Binds each ShopOrderResp item to a row of the shop_order_item layout. The subclass supplies the
 * list data through BaseAdapter and implements onItemClick, which onBindViewHolder wires to the
 * whole row. Each bind fills the avatar, amount, nickname, order code and time from
 * getItem(position).
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.ShopOrderResp;

public abstract class ShopOrderAdapter extends BaseAdapter<ShopOrderResp> {

    @Override
    public int getLayoutId() {
        return R.layout.shop_order_item;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {

        ImageView userHead = holder.findView(R.id.ivUserPic);
        TextView money = holder.findView(R.id.tvMoney);
        TextView userName = holder.findView(R.id.tvUserName);
        TextView orderNo = holder.findView(R.id.tvOrderNo);
        TextView time = holder.findView(R.id.tvTime);

        ShopOrderResp shopOrderResp = getItem(position);
        ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), shopOrderResp.getUserPic(),
                userHead);
        // Concatenating with an empty string turns the money value into a String for setText.
        money.setText(shopOrderResp.getMoney() + "");
        userName.setText(shopOrderResp.getUserNickname());
        // The order code gets a fixed label in front, so a null code shows as the label followed
        // by "null".
        orderNo.setText("订单：" + shopOrderResp.getOrderCode());
        time.setText(shopOrderResp.getOrderTime());

        // The row listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });

    }

    public abstract void onItemClick(int position);
}
