// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while pulling down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
