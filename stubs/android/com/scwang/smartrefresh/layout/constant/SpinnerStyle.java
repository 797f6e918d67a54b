// Stand-in for the unserved SmartRefreshLayout 1.x library: only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves with the content. The stand-in layout always translates them
 * (it grows the header/footer and pushes the content).
 */
public enum SpinnerStyle {
    Translate
}
