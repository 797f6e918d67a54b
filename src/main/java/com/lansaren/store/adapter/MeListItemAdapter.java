/*
 * Menu list of rows with an icon and text from ImageTextBean and a divider under each row but the
 * last. Taps report the row position through onItemClick, without the fast-click filter.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.bean.ImageTextBean;

public abstract class MeListItemAdapter extends BaseAdapter<ImageTextBean> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        final ImageView ivIcon = holder.findView(R.id.ivIcon);
        final TextView tvName = holder.findView(R.id.tvName);
        final View line = holder.findView(R.id.line);
        final ImageTextBean item = getItem(position);
        ivIcon.setImageResource(item.getImageResId());
        tvName.setText(item.getText());
        // The last item shows no divider line
        if(isLastItem(position)){
            // INVISIBLE keeps the line's space so the last row keeps the same height; both
            // branches are needed because a recycled holder may carry the other state.
            line.setVisibility(View.INVISIBLE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onItemClick(position);
            }
        });
    }

    public abstract void onItemClick(int position);

    @Override
    public int getLayoutId() {
        return R.layout.my_list_item;
    }
}
