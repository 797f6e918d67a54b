/*
 * Lists user reviews of a shop: author name, avatar, time, text, and an optional horizontal strip
 * of review pictures. Each row with pictures gets a fresh horizontal layout manager and a new
 * picture adapter filled from the review's list. A tap on a picture reaches this adapter's
 * onImageClick with the full picture list and the tapped index. A row without pictures clears the
 * strip and returns early.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.ShopCommentResp;

import app.util.ImageLoader;

import java.util.List;

/**
 * 商家评论列表
 */

public abstract class ShopCommentAdapter extends BaseAdapter<ShopCommentResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tvName = holder.findView(R.id.tvName);
        ImageView ivUserPic = holder.findView(R.id.ivUserPic);
        TextView tvTime = holder.findView(R.id.tvTime);
        TextView tvComment = holder.findView(R.id.tvComment);

        ShopCommentResp shopCommentResp = getItem(position);
        tvName.setText(shopCommentResp.getUsername());
        tvTime.setText(shopCommentResp.getTime());
        tvComment.setText(shopCommentResp.getContent());
        // Loads the avatar URL as given, with no size request.
        ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), shopCommentResp.getHeadPicUrl(), ivUserPic);

        // Kept in a final local so the inner adapter below can pass the whole list to the
        // callback.
        final List<String> pics = shopCommentResp.getCommentPicList();
        // A row without pictures drops the adapter a recycled row may still hold.
        if (pics == null || pics.size() == 0) {
            ((RecyclerView) holder.findView(R.id.rvImg)).setAdapter(null);
            return;
        }
        RecyclerView rvImg = holder.findView(R.id.rvImg);
        // A new layout manager is needed per bind because the strip scrolls sideways and a layout
        // manager belongs to one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StoreApplicaton.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(linearLayoutManager);
        // A new picture adapter for each bind, so pictures from a review shown earlier in this row
        // never mix in.
        BaseAdapter<String> adapter = new CommentImageAdapter() {
            @Override
            public void onImageClick(String pic, int position) {
                // Adds the review's full picture list to the inner adapter's tap, so a viewer can
                // open all pictures at the tapped one.
                ShopCommentAdapter.this.onImageClick(pics, position);
            }
        };
        // Fills the inner adapter before it is attached, so the strip shows all pictures on its
        // first layout.
        adapter.addAll(shopCommentResp.getCommentPicList());
        rvImg.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_comment_item;
    }

    public abstract void onImageClick(List<String> pics, int position);
}
