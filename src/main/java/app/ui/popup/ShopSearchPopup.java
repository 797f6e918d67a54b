/*
 * Full-height popup that lists shop search results; it is not outside-touchable and its shop
 * clicks do nothing. updateShops replaces the list contents and needs initView to have created the
 * adapter first.
 */
package app.ui.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.store.R;
import com.lansaren.store.adapter.SearchShopAdapter;
import com.lansaren.store.api.resp.login.LoginRecommendResp;

import app.ui.BasePopupWindow;

import java.util.List;

public class ShopSearchPopup extends BasePopupWindow{
    public SearchShopAdapter adapter;
    public RecyclerView recyclerView;

    public ShopSearchPopup(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public boolean isOutsideTouchable() {
        return false;
    }

    @Override
    public int getHeight() {
        // MATCH_PARENT makes the results list cover all the height available.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView(View popupView) {
        recyclerView = popupView.findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SearchShopAdapter() {
            @Override
            public void onShopClick(LoginRecommendResp shop) {
                // clicks are not handled in this popup
            }
        };

        recyclerView.setAdapter(adapter);
    }

    public void updateShops(List<LoginRecommendResp> shops){
        // Clearing before addAll makes each call a full replacement, so an empty list leaves the
        // popup empty.
        adapter.clear();
        adapter.addAll(shops);

        adapter.notifyDataSetChanged();
    }

}
