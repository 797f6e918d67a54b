/*
 * Scroll state codes whose values match ViewPager's idle, dragging and settling constants.
 */
package pager.indicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;

    int SCROLL_STATE_DRAGGING = 1;

    int SCROLL_STATE_SETTLING = 2;
}
