/*
 * Row holder that caches child views by id so that repeated binds on a recycled row skip
 * findViewById.
 */
package com.lansaren.common.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    // Cache of views already looked up by id
    public SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View view) {
        super(view);
    }

    /**
     * The first lookup of an id searches itemView and stores the result; the cast is unchecked, so
     * asking for the wrong view type fails with ClassCastException where the caller assigns it.
     */
    public <T extends View> T findView(int viewId){
        View view = views.get(viewId);
        if(view == null){
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
