/*
 * List of city names from a search; each row shows a name and reports a tap through onCityClick.
 * Taps pass through isNotFastClick, whose one timestamp is shared by all rows.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;

public abstract class CitySearchAdapter extends BaseAdapter<String> {

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TextView tvCity = holder.findView(R.id.tvCity);
        final String city = getItem(position);
        tvCity.setText(city);
        // Each bind sets a new listener on the recycled row, so the captured city always matches
        // the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(isNotFastClick()) {
                    onCityClick(city);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.city_search_item;
    }

    public abstract void onCityClick(String city);

}
