/*
 * List of points records; each row binds the source, points amount, order code and date of a
 * MyIntegralRecordResp into credit_item, with no click handling.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.MyIntegralRecordResp;

public class CreditAdapter extends BaseAdapter<MyIntegralRecordResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final TextView tvNote = holder.findView(R.id.tvNote);
        final TextView tvCreditCount = holder.findView(R.id.tvCreditCount);
        final TextView tvOrderNo = holder.findView(R.id.tvOrderNo);
        final TextView tvTime = holder.findView(R.id.tvTime);
        final MyIntegralRecordResp item = getItem(position);
        tvNote.setText(item.getSource());
        // Adding an empty string makes text from the value; a bare int passed to setText would
        // instead be looked up as a string resource id.
        tvCreditCount.setText(item.getIntegral()+"");
        tvOrderNo.setText(item.getOrderCode());
        tvTime.setText(item.getDate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.credit_item;
    }
}
