/*
 * Grid of hot cities; each row shows a CityBean's name and reports taps by name through
 * onCityClick, without the fast-click filter.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.bean.CityBean;

public abstract class HotCidyAdapter extends BaseAdapter<CityBean> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final TextView textView = holder.findView(R.id.tv);
        final CityBean city = getItem(position);
        textView.setText(city.getCityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the name string is passed on, not the bean, so receivers match cities by
                // name.
                onCityClick(city.getCityName());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_city_item;
    }

    public abstract void onCityClick(String cityName);
}
