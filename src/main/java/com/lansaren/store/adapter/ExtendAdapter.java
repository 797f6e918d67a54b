/*
 * Member list whose rows show a type label, avatar, name, phone and registration date from
 * MyMemberResp. The constructor's type argument picks one background color for the label, and that
 * color is applied to every row the adapter binds. Avatars load as 150 by 150 images without
 * animation. There is no click handling.
 */
package com.lansaren.store.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.MyMemberResp;

import app.util.ImageLoader;

public class ExtendAdapter extends BaseAdapter<MyMemberResp> {

    /**
     * The values the constructor accepts; each maps to one label color.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    /**
     * Stays 0, a fully transparent color, when the constructor's type matches none of the four
     * constants.
     */
    public int backgroundColor;

    // The type selects the background color of the type label
    public ExtendAdapter(int type){
        if(type == TYPE_1){
            backgroundColor = Color.parseColor("#FF9602");
        }else if(type == TYPE_2){
            backgroundColor = Color.parseColor("#6DD400");
        }else if(type == TYPE_3){
            backgroundColor = Color.parseColor("#B620E0");
        }else if(type == TYPE_4){
            backgroundColor = Color.parseColor("#3091FF");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final TextView tvType = holder.findView(R.id.tvType);
        tvType.setBackgroundColor(backgroundColor);
        final ImageView ivPic = holder.findView(R.id.ivPic);
        final TextView tvName = holder.findView(R.id.tvName);
        final TextView tvPhone = holder.findView(R.id.tvPhone);
        final TextView tvRegisterTime = holder.findView(R.id.tvRegisterTime);
        final MyMemberResp item = getItem(position);
        // Only the background is fixed per adapter; the label text comes from each item.
        tvType.setText(item.getType());
        tvName.setText(item.getName());
        tvPhone.setText(item.getMobilePhone());
        tvRegisterTime.setText(item.getRegisterDate());
        // A query asking for a 150 by 150 image is added to the head picture URL.
        ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), item.getHeadPic() + "?imageView2/0/w/150/h/150", ivPic);
    }

    @Override
    public int getLayoutId() {
        return R.layout.extend_item;
    }
}
