/*
 * Turns pager callbacks into per-item progress events for a PositionListener. onPageSelected moves
 * currentPosition and lastPosition. onPageScrolled compares the new fractional position with the
 * previous one to find the direction, reports progress for the two pages being crossed and forces
 * every other item to full progress. Two maps remember what was reported so finished items are
 * skipped. setTotalCount must come first, since the loops cover 0 to totalCount - 1.
 */
package pager.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class IndicatorPositionTracker {
    public int currentPosition;
    public int lastPosition;
    public float scrollPosition;
    public int totalCount;
    public int scrollState;
    public PositionListener listener;
    /**
     * When true, every progress call is reported regardless of position or state.
     */
    public boolean followTouch;
    /**
     * True after onSelected, false after onDeselected; missing keys read as false, so each item
     * gets onSelected once until it is deselected or the count is reset.
     */
    public SparseBooleanArray selectedMap = new SparseBooleanArray();
    /**
     * Last progress stored per item: enterPercent when selecting, 1 - enterPercent when
     * deselecting; 1.0 marks an item as finished so the loops skip it.
     */
    public SparseArray<Float> progressMap = new SparseArray<Float>();

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onSelected(position, totalCount);
        }
        selectedMap.put(position, true);
    }

    private void notifyDeselecting(int position, float enterPercent, boolean leftToRight, boolean autoCalc) {
        // Outside these cases the call is dropped and progressMap keeps its old value.
        if (followTouch
                || position == currentPosition
                || scrollState == ScrollState.SCROLL_STATE_DRAGGING
                || autoCalc) {
            if (listener != null) {
                listener.onDeselectProgress(position, totalCount, enterPercent, leftToRight);
            }
            progressMap.put(position, 1.0f - enterPercent);
        }
    }

    private void notifySelecting(int position, float enterPercent, boolean leftToRight, boolean autoCalc) {
        // neighbours of the current position are only notified while not yet fully progressed
        boolean onlyNear = (position == currentPosition - 1 || position == currentPosition + 1) && progressMap.get(position, 0.0f) != 1.0f;
        if (followTouch
                || position == lastPosition
                || scrollState == ScrollState.SCROLL_STATE_DRAGGING
                || onlyNear
                || autoCalc) {
            if (listener != null) {
                listener.onSelectProgress(position, totalCount, enterPercent, leftToRight);
            }
            progressMap.put(position, enterPercent);
        }
    }

    private void notifyDeselected(int position) {
        if (listener != null) {
            listener.onDeselected(position, totalCount);
        }
        selectedMap.put(position, false);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float currentPositionOffset = position + positionOffset;
        // Direction is judged against the previous call's value; equal values count as left to
        // right.
        boolean leftToRight = scrollPosition <= currentPositionOffset;
        float reverseOffset;
        if (scrollState != ScrollState.SCROLL_STATE_IDLE) {
            if (currentPositionOffset == scrollPosition) {
                return;
            }
            boolean selectFromLeft = true;
            // Normally the page being crossed to is position + 1, but an exact whole-page value
            // reached while moving right pairs it with the page on the left; arriving at 2.0 from
            // 1.9 pairs page 2 with page 1.
            int newPosition = position + 1;
            if (positionOffset == 0.0f && leftToRight) {
                newPosition = position - 1;
                selectFromLeft = false;
            }
            // settle every item outside the two pages being scrolled between
            for (int i = 0; i < totalCount; i++) {
                if (i == position || i == newPosition) {
                    continue;
                }
                if (progressMap.get(i, 0.0f) != 1.0f) {
                    notifySelecting(i, 1.0f, leftToRight, true);
                }
            }
            if (selectFromLeft) {
                // Example while dragging: moving from 1.2 to 1.3 reports select 0.3 for page 1 and
                // deselect 0.3 for page 2; moving from 1.5 to 1.3 reports select 0.7 for page 2
                // and deselect 0.7 for page 1.
                if (leftToRight) {
                    notifySelecting(position, positionOffset, true, false);
                    notifyDeselecting(newPosition, positionOffset, true, false);
                } else {
                    reverseOffset = 1.0f - positionOffset;
                    notifySelecting(newPosition, reverseOffset, false, false);
                    notifyDeselecting(position, reverseOffset, false, false);
                }
            } else {
                reverseOffset = 1.0f - positionOffset;
                notifySelecting(newPosition, reverseOffset, true, false);
                notifyDeselecting(position, reverseOffset, true, false);
            }
        } else {
            // At rest every item except the current one is brought to onSelected and full select
            // progress. The current item receives deselect progress 1.0 and onDeselected on every
            // such call, even if already reported.
            for (int i = 0; i < totalCount; i++) {
                if (i == currentPosition) {
                    continue;
                }
                if (!selectedMap.get(i)) {
                    notifySelected(i);
                }
                if (progressMap.get(i, 0.0f) != 1.0f) {
                    notifySelecting(i, 1.0f, false, true);
                }
            }
            notifyDeselecting(currentPosition, 1.0f, false, true);
            notifyDeselected(currentPosition);
        }
        scrollPosition = currentPositionOffset;
    }

    public void onPageSelected(int position) {
        lastPosition = currentPosition;
        currentPosition = position;
        // The newly current item gets onDeselected and every other unmarked item gets onSelected;
        // progress is left to the next scroll callbacks.
        notifyDeselected(position);
        for (int i = 0; i < totalCount; i++) {
            if (i == currentPosition) {
                continue;
            }
            if (!selectedMap.get(i)) {
                notifySelected(i);
            }
        }
    }

    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        selectedMap.clear();
        progressMap.clear();
    }

    public interface PositionListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onSelectProgress(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onDeselectProgress(int index, int totalCount, float leavePercent, boolean leftToRight);
    }
}
