/*
 * Lists shops with picture, name, distance, address, sales count and discount label. A tap on the
 * item body, if isNotFastClick allows it, passes the shop to onShopClick. When the list has fewer
 * than ten rows, the last row gets bottom padding worth the missing rows, so the list still spans
 * about ten rows.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.login.LoginRecommendResp;

import app.util.ImageLoader;
import app.util.DisplayUtils;

public abstract class ShopAdapter extends BaseAdapter<LoginRecommendResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        ImageView ivImg = holder.findView(R.id.ivImg);
        TextView tvShopName = holder.findView(R.id.tvShopName);
        TextView tvDistance = holder.findView(R.id.tvDistance);
        TextView tvAddress = holder.findView(R.id.tvAddress);
        TextView tvSale = holder.findView(R.id.tvSale);
        TextView tvLabel1 = holder.findView(R.id.tvLabel1);
        TextView tvLabel2 = holder.findView(R.id.tvLabel2);
        FrameLayout flRoot = holder.findView(R.id.flRoot);
        LinearLayout llItem = holder.findView(R.id.llItem);
        final LoginRecommendResp shop = getItem(position);
        // Corner radius of 5 dp, converted to pixels for the current screen density.
        int radius = DisplayUtils.dp2px(StoreApplicaton.getContext(), 5);
        // Asks for a 160 by 160 image and rounds its corners by the radius above.
        ImageLoader.loadRoundedImageCropped(StoreApplicaton.getContext(), shop.getIcon() + "?imageView2/0/w/160/h/160", ivImg, radius);
        tvShopName.setText(shop.getName());
        tvDistance.setText(shop.getDistance());
        tvAddress.setText(shop.getAddress());
        tvSale.setText("销量:" + shop.getSalesVolume());
        // The discount value is followed by a fixed suffix; the second label view is looked up but
        // not filled here.
        tvLabel1.setText(shop.getDiscount() + "折");

        // Only the inner item layout takes clicks, so taps on the padding added below do not open
        // a shop.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotFastClick()) {
                    onShopClick(shop);
                }
            }
        });

        // 列表不足10项时，在最后一项下方留出空白
        final int minCount = 10;
        // Applies only when there are under ten rows and this is the last one. With ten or more
        // rows, or on any other row, the else branch resets the padding.
        if (getItemCount() < minCount && getItemCount() == position + 1) {
            // getHeight is 0 before the first layout pass, so the row is measured then; with 4 rows
            // of 100 px it is 6 × 100 = 600 px.
            int itemHeight = flRoot.getHeight();
            if (itemHeight == 0) {
                // Passing 0 for both specs measures with no size limit, so the row's measured
                // height is its content height.
                flRoot.measure(0, 0);
                itemHeight = flRoot.getMeasuredHeight();
            }
            // The padding equals the missing rows times the height of one row, so the blank space
            // scales with how short the list is.
            flRoot.setPadding(0, 0, 0, (minCount - getItemCount()) * itemHeight);
        } else {
            // Clears padding a recycled row may have had as a former last row.
            flRoot.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_item;
    }

    public abstract void onShopClick(LoginRecommendResp shop);
}
