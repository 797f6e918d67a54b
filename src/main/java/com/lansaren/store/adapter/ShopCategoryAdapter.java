/*
 * Shows shop categories as an icon and a name; a row tap passes the category item to
 * onCategoryClick.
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
import com.lansaren.store.api.resp.login.LoginMenuResp;

import app.util.ImageLoader;

public abstract class ShopCategoryAdapter extends BaseAdapter<LoginMenuResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final LoginMenuResp data = getItem(position);

        ImageView ivImg = holder.findView(R.id.ivImg);
        TextView tvName = holder.findView(R.id.tvName);
        // Loads the icon URL as given, with no size request or corner rounding, unlike the shop
        // adapters.
        ImageLoader.loadImage(StoreApplicaton.getContext(), data.getIcon(), ivImg);
        tvName.setText(data.getName());

        // No isNotFastClick check here, so every tap reaches the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_category_item;
    }

    public abstract void onCategoryClick(LoginMenuResp data);
}
