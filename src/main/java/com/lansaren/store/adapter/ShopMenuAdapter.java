/*
 * Shows menu pictures from a list of URLs, each with rounded corners. A tap reports the row's
 * position to onItemClick.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;

import app.util.ImageLoader;
import app.util.DisplayUtils;

public abstract class ShopMenuAdapter extends BaseAdapter<String> {

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, int position) {
        ImageView iv = holder.findView(R.id.iv);
        String url = getItem(position);

        int radius = DisplayUtils.dp2px(StoreApplicaton.getContext(), 5);
        // Asks for a 252 by 176 image and rounds its corners by 5 dp, converted to pixels.
        ImageLoader.loadRoundedImageCropped(StoreApplicaton.getContext(), url + "?imageView2/0/w/252/h/176", iv, radius);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens, not when the row was bound, so inserts
                // or removals since binding are taken into account. By the RecyclerView contract
                // this can be NO_POSITION (-1) while a removal is pending layout.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_menu_item;
    }

    public abstract void onItemClick(int position);
}
