/*
 * Shows search keywords as plain text rows; tapping a row hands its keyword string to
 * onKeywordClick.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;

public abstract class SearchKeyWordAdapter extends BaseAdapter<String> {
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tv = holder.findView(R.id.tv);
        final String keyword = getItem(position);
        tv.setText(keyword);
        // Unlike most adapters here, it does not check isNotFastClick, so every tap is passed on,
        // repeats included.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeywordClick(keyword);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_keyword_item;
    }

    public abstract void onKeywordClick(String keyword);

}
