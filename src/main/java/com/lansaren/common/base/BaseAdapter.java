/*
 * Generic RecyclerView adapter that holds a list of items, created on first use, plus a time-based
 * click filter. add and addAll create the list when needed, while getItemCount, getItem and clear
 * treat a null list as empty. onCreateViewHolder takes getCustomItemView when it gives a view,
 * otherwise inflates getLayoutId, and wraps the view in a CommonViewHolder for the subclass's
 * onBindViewHolder. None of these methods call notify, so callers refresh the view themselves
 * after changing data.
 */
package com.lansaren.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.common.utils.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<DATA> extends RecyclerView.Adapter<CommonViewHolder>{

    public static final long CLICK_INTERVAL_MS = 300L;
    /**
     * Null until the first add or addAll; subclasses also read it directly.
     */
    public List<DATA> data;
    public long lastClickTime = 0;

    public void add(DATA item){
        if(data==null) {
            data = new ArrayList<>();
        }
        data.add(item);
    }

    public void addAll(List<DATA> items){
        if(items==null){
            return;
        }
        if(data==null) {
            data = new ArrayList<>();
        }
        for (DATA item:items){
            data.add(item);
        }
    }

    // True when more than CLICK_INTERVAL_MS has passed since the last accepted click
    public boolean isNotFastClick(){
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    public void clear(){
        if(data!=null){
            data.clear();
        }
    }

    public boolean isLastItem(int position){
        // With 3 items only position 2 is last; with no items the target is -1, which no bound
        // position matches.
        return getItemCount()-1==position;
    }

    public DATA getItem(int position){
        // A position at or past the end gives null instead of throwing.
        if(data==null || data.size() <= position){
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        if(data==null){
            return 0;
        }else {
            return data.size();
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = getCustomItemView();
        // The default getCustomItemView returns null, so inflation from the layout id is the usual
        // path; attachToRoot is false because RecyclerView adds the view itself.
        if(itemView == null){
            itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return new CommonViewHolder(itemView);
    }

    public abstract int getLayoutId();

    public View getCustomItemView(){
        return null;
    }
}
