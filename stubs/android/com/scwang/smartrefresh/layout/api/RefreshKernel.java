// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Handle that a layout gives its header and footer in onInitialized; the app only passes it along.
 */
public interface RefreshKernel {
}
