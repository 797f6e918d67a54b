/*
 * Drop-down popup that lists menu entries by name in a RecyclerView and reports taps through a
 * MenuItemClickListener. initView creates the adapter, so setMenuItems and setOnItemClickListener
 * work only after it has run. The listener is stored on the adapter and read at click time.
 */
package app.ui.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansaren.common.base.BaseAdapter;
import com.lansaren.common.utils.CommonViewHolder;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.login.LoginMenuResp;

import app.ui.BasePopupWindow;

import java.util.List;

public class MenuPopup extends BasePopupWindow {
    public MenuAdapter adapter;

    public MenuPopup(Context context){
        super(context);

        // popupWindow is used right after super(context), so the base constructor must already
        // have created it.
        popupWindow.setAnimationStyle(R.style.topOutStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void initView(View popupView) {
        RecyclerView rv = popupView.findViewById(R.id.rv);
        adapter = new MenuAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        rv.setAdapter(adapter);
    }

    public void setMenuItems(List<LoginMenuResp> menus){
        // Items are added with addAll and no clear is done first, then the whole list is redrawn.
        adapter.addAll(menus);
        adapter.notifyDataSetChanged();
    }

    public static class MenuAdapter extends BaseAdapter<LoginMenuResp> {
        public MenuItemClickListener listener;

        public MenuAdapter(){
            super();
        }

        @Override
        public int getLayoutId() {
            return R.layout.select_popup_item;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            TextView tvLabel = holder.findView(R.id.tvLabel);

            final LoginMenuResp item = getItem(position);

            tvLabel.setText(item.getName());

            // Each bound row keeps its own item. The listener field is read at click time, so a
            // listener set later still applies, and taps are ignored while it is null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(item);
                    }
                }
            });
        }

        public void setListener(MenuItemClickListener listener){
            this.listener = listener;
        }
    }

    public void setOnItemClickListener(MenuItemClickListener listener){
        adapter.setListener(listener);
    }

    public interface MenuItemClickListener {
        void onItemClick(LoginMenuResp item);
    }

}
