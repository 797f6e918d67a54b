/*
 * List of comment images given by URL; each row loads a rounded, cropped thumbnail and reports
 * taps with the URL and position through onImageClick.
 */
package com.lansaren.store.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;

import app.util.DisplayUtils;
import app.util.ImageLoader;

public abstract class CommentImageAdapter extends BaseAdapter<String> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        ImageView iv = holder.findView(R.id.iv);
        final Context context = StoreApplicaton.getContext();
        final String imageUrl = getItem(position);
        // A query asking for a 176 by 176 image is added to the URL; the corner radius is 5 dp
        // turned into pixels for the screen.
        ImageLoader.loadRoundedImageCropped(context, imageUrl + "?imageView2/0/w/176/h/176", iv, DisplayUtils.dp2px(context, 5));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // position is the one given at bind time and is captured by the listener.
                onImageClick(imageUrl, position);
            }
        });
    }

    public abstract void onImageClick(String imageUrl, int position);

    @Override
    public int getLayoutId() {
        return R.layout.comment_image_item;
    }
}
