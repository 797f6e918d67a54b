/*
 * Shows the image strings from BaseAdapter's data, followed by one trailing add-picture cell, so
 * getItemCount is always one more than the data size. onBindViewHolder picks by position whether a
 * cell is the add cell or an image cell. It routes taps to the abstract onAddClick or
 * onDeleteClick, which the subclass implements.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import app.util.DisplayUtils;
import app.util.ImageLoader;
import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;

public abstract class UploadImageAdapter extends BaseAdapter<String> {


    @Override
    public int getLayoutId() {
        return R.layout.upload_image_item;
    }

    // one extra slot for the "add picture" button
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {

        ImageView ivImage = holder.findView(R.id.iv);
        ImageView ivDelete = holder.findView(R.id.ivDelete);

        // The last position is the add cell. With two images, getItemCount returns 3, so position
        // 2 gets the add button while positions 0 and 1 show images.
        if (position == getItemCount() - 1) {
            // Hiding the delete icon stops a delete listener left over from a recycled image cell
            // from firing on the add cell.
            ivDelete.setVisibility(View.GONE);
            ivImage.setImageResource(R.mipmap.btn_add_pic);
            // Tapping the add cell calls onAddClick, while image cells drop that listener and get
            // one on the delete icon instead.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            // Views are recycled, so a cell that was once the add cell would otherwise still call
            // onAddClick.
            ivImage.setOnClickListener(null);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick(position);
                }
            });

            // Images are drawn with corners rounded by 5 dp, converted to pixels for the current
            // screen density.
            ImageLoader.loadRoundedImage(StoreApplicaton.getContext(), getItem(position),
                    ivImage, DisplayUtils.dp2px(StoreApplicaton.getContext(), 5));
        }
    }

    public abstract void onAddClick();

    public abstract void onDeleteClick(int position);
}
