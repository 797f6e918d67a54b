// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while pulling up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
