/*
 * List of income records; each row shows an IncomeListResp amount after a currency sign, plus its
 * date, in account_bill_item.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.IncomeListResp;

public class AccountBillAdapter extends BaseAdapter<IncomeListResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final TextView tvMoney = holder.findView(R.id.tvMoney);
        final TextView tvTime = holder.findView(R.id.tvTime);
        final IncomeListResp item = getItem(position);
        // The sign is joined by string concatenation, so the amount is shown through its string
        // form whatever its type.
        tvMoney.setText("￥"+item.getRecorded());
        tvTime.setText(item.getDate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_bill_item;
    }
}
