/*
 * Message list built from Message records; each row shows the title, content, time and a
 * read-status label colored by status. Taps go through isNotFastClick to onItemClick with the row
 * position. setData replaces the rows by clearing and then adding, which leaves redrawing to the
 * caller.
 */
package com.lansaren.store.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.db.Message;

import java.util.List;

public abstract class MessageAdapter extends BaseAdapter<Message> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        final TextView tvTitle = holder.findView(R.id.tvTitle);
        final TextView tvTime = holder.findView(R.id.tvTime);
        final TextView tvContent = holder.findView(R.id.tvContent);
        final TextView tvStatus = holder.findView(R.id.tvStatus);
        final ImageView ivIcon = holder.findView(R.id.ivIcon);
        final Message item = getItem(position);
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        tvTime.setText(item.getTime());
        // Status 2 is read, status 1 is unread
        if(item.getStatus() == 2){
            tvStatus.setText("已读");
            tvStatus.setTextColor(Color.parseColor("#B5B9BE"));
        }else if(item.getStatus() == 1){
            tvStatus.setText("未读");
            tvStatus.setTextColor(Color.parseColor("#FA6400"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(isNotFastClick()) {
                    onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item;
    }

    public abstract void onItemClick(int position);

    // Replaces the rows with the given list.
    public void setData(List<Message> items) {
        // clear empties the current list in place; a null items argument leaves the adapter empty
        // because addAll returns early.
        clear();
        addAll(items);
    }
}
