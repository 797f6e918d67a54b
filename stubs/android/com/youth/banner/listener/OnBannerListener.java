// Stand-in for the unserved Banner 1.x library (com.youth.banner): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page showing item position. */
    void OnBannerClick(int position);
}
