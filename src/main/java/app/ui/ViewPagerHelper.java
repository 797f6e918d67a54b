/*
 * Creates an empty view list at construction, wraps it in ViewListPagerAdapter and attaches it to
 * the pager. addView only appends to that shared list. New pages appear only after refresh calls
 * notifyDataSetChanged.
 */
package app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHelper {

    public ViewPager viewPager;
    public List<View> views;
    public ViewListPagerAdapter adapter;

    public ViewPagerHelper(ViewPager viewPager) {
        this.viewPager = viewPager;
        initAdapter();
    }

    private void initAdapter() {
        views = new ArrayList<>();
        adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    public void addView(View view) {
        views.add(view);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
