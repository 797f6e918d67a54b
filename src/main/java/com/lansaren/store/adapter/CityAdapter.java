/*
 * City picker list with a hot-city block at position 0, followed by letter headers and city rows
 * from data. Adapter positions sit one ahead of data indices, so getItemCount adds one, getItem
 * subtracts one and binding reads data at position - 1. The view type is 0 for the block and
 * otherwise the item's own type, and it selects among three layouts. Subclasses fill the hot block
 * through bindHotCityView and take city taps through onCityClick.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.bean.CityBean;

public abstract class CityAdapter extends BaseAdapter<CityBean> {

    // Position 0 is the hot city block, the data items follow it
    @Override
    public int getItemCount() {
        return super.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with data [header A, a city], position 1 reads index 0 and position 2 reads
        // index 1.
        if(position == 0){
            return 0;
        }else{
            return data.get(position-1).getType();
        }
    }

    @NonNull @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Any type that is neither LETTER nor CITY, including 0 for the block, gets the hot_city
        // layout.
        if (viewType == CityBean.LETTER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_head, parent, false);
        } else if (viewType == CityBean.CITY) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_content_item, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_city, parent, false);
        }
        return new CommonViewHolder(itemView);
    }

    @Override
    public CityBean getItem(int position) {
        // Maps an adapter position to a data index, so getItem(1) returns the first data item.
        return super.getItem(position-1);
    }

    @Override
    public int getLayoutId() {
        // Never inflated, because onCreateViewHolder here does not call getLayoutId.
        return 0;
    }

    @Override public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if(getItemViewType(position) == 0){
            bindHotCityView(holder);
        }else {
            final CityBean city = data.get(position - 1);
            if(city.getType() == CityBean.LETTER){
                TextView tvLetter = holder.findView(R.id.tvHeadLetter);
                tvLetter.setText(city.getCityName());
            }else {
                TextView tvCityName = holder.findView(R.id.tvCityName);
                tvCityName.setText(city.getCityName());
                // Only city rows get a listener; holders are pooled by view type, so a header
                // holder never carries one set here.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        onCityClick(city);
                    }
                });
            }
        }
    }

    public abstract void onCityClick(CityBean city);

    public abstract void bindHotCityView(CommonViewHolder holder);
}
