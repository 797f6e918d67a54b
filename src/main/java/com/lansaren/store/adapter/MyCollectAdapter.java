/*
 * List of saved shops; each row shows a shop thumbnail, name, address and save count, with a
 * cancel button and a whole-row click that both report the shop id. Both listeners pass through
 * isNotFastClick, which keeps one timestamp for the whole adapter. A cancel tap followed within
 * 300 ms by a row tap, on any row, drops the second one.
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
import com.lansaren.store.api.resp.CollectShopListResp;

import app.util.DisplayUtils;
import app.util.ImageLoader;

public abstract class MyCollectAdapter extends BaseAdapter<CollectShopListResp> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        final ImageView ivImg = holder.findView(R.id.ivImg);
        final TextView tvShopName = holder.findView(R.id.tvShopName);
        final TextView tvShopDescription = holder.findView(R.id.tvShopDescription);
        final TextView tvCollectNum = holder.findView(R.id.tvCollectNum);
        final TextView tvCancel = holder.findView(R.id.tvCancel);
        final CollectShopListResp item = getItem(position);
        // A query asking for a 100 by 100 image is added to the URL, with corners rounded by 10 dp
        // turned into pixels.
        ImageLoader.loadRoundedImageCropped(StoreApplicaton.getContext(), item.getShopPicUrl()+"?imageView2/0/w/100/h/100", ivImg, DisplayUtils.dp2px(StoreApplicaton.getContext(), 10));
        tvShopName.setText(item.getShopName());
        tvShopDescription.setText(item.getShopAddress());
        tvCollectNum.setText("收藏 "+item.getCount());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(isNotFastClick()) {
                    // The bind-time position goes with the shop id so the caller can remove that
                    // row.
                    onCancelClick(item.getShopId(), position);
                }
            }
        });
        // The cancel view has its own listener, so taps on it are consumed there and do not also
        // fire this row listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(isNotFastClick()) {
                    onItemClick(item.getShopId());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_collect_item;
    }

    public abstract void onCancelClick(String shopId, int position);

    public abstract void onItemClick(String shopId);

}
