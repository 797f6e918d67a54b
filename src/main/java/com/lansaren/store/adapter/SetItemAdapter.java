/*
 * Shows the settings or menu entries, each with an icon and a name. The icon is picked by using
 * the item's id as an index into a fixed table. A tap reports that id, not the row position, so
 * the entry keeps its meaning if rows are reordered or left out.
 */
package com.lansaren.store.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.bean.MyItemBean;

public abstract class SetItemAdapter extends BaseAdapter<MyItemBean> {

    /**
     * Order matters: each entry's item id is its index here, so id 0 shows the first icon and id 9
     * the last. An id outside 0 to 9 throws ArrayIndexOutOfBoundsException when the row is bound.
     */
    public int[] iconIds = {
            R.mipmap.my_order_icon,
            R.mipmap.my_discount_icon,
            R.mipmap.gift_icon,
            R.mipmap.my_collect_icon,
            R.mipmap.credit_icon,
            R.mipmap.my_team_icon,
            R.mipmap.shop_order,
            R.mipmap.my_account,
            R.mipmap.refund_audit,
            R.mipmap.extend_qrcode
    };

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        ImageView ivIcon = holder.findView(R.id.ivIcon);
        TextView tvName = holder.findView(R.id.tvName);
        final MyItemBean data = getItem(position);

        // The icon comes from the id and the text from the item's name, so they stay matched only
        // if ids follow the table order above.
        ivIcon.setImageResource(iconIds[data.getItemId()]);
        tvName.setText(data.getItemName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's id, so the handler can switch on which entry was tapped
                // whatever its position.
                onItemClick(data.getItemId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_item_item;
    }

    public abstract void onItemClick(int id);
}
