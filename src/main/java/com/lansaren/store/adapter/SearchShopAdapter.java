/*
 * Lists shops found by a search, showing name, address and distance. A row tap passes the shop
 * object itself to onShopClick.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.login.LoginRecommendResp;

public abstract class SearchShopAdapter extends BaseAdapter<LoginRecommendResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tvShopName = holder.findView(R.id.tvShopName);
        TextView tvAddress = holder.findView(R.id.tvAddress);
        TextView tvDistance = holder.findView(R.id.tvDistance);

        final LoginRecommendResp data = getItem(position);
        tvShopName.setText(data.getName());
        tvAddress.setText(data.getAddress());
        // Distance is shown as the text the item supplies, with no unit or formatting added here.
        tvDistance.setText(data.getDistance());

        // Taps go straight to the callback without the isNotFastClick check, and carry the item
        // rather than its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShopClick(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_shop_item;
    }

    public abstract void onShopClick(LoginRecommendResp data);
}
