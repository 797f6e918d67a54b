/*
 * Order list in which each row shows the money, order code, creation date and role of an
 * ExtendOrderResp in extend_order_item, with no click handling.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.ExtendOrderResp;

public class ExtendOrderAdapter extends BaseAdapter<ExtendOrderResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final TextView tvMoney = holder.findView(R.id.tvMoney);
        final TextView tvOrderNo = holder.findView(R.id.tvOrderNo);
        final TextView tvTime = holder.findView(R.id.tvTime);
        final TextView tvRole = holder.findView(R.id.tvRole);
        // getItem returns null past the end of data, so binding depends on positions staying below
        // getItemCount.
        final ExtendOrderResp item = getItem(position);
        tvMoney.setText(item.getMoney());
        tvOrderNo.setText(item.getCode());
        tvTime.setText(item.getCreateDate());
        tvRole.setText(item.getRole());
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.extend_order_item;
    }
}
