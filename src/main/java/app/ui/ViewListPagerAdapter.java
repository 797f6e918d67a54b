/*
 * Pager adapter whose pages are the views in a list. Each page object is the View itself: it is
 * added to the container on instantiate and removed on destroy. Because of this, the identity
 * comparison matches a page to its view.
 */
package app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so ViewPagerHelper's later additions show up here.
     */
    public List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
