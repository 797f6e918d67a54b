// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh / pull-to-load-more layout, as its listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends refreshing; does nothing when not refreshing. */
    RefreshLayout finishRefresh();

    /** Ends loading more; does nothing when not loading. */
    RefreshLayout finishLoadMore();

    /** Starts refreshing as if pulled down; false when already busy. */
    boolean autoRefresh();
}
