/*
 * Drives one or more MagicIndicators without a ViewPager by replaying pager callbacks.
 * setCurrentItemAnimated reports the selection, then either animates a float page position toward
 * the target, turning each frame into onPageScrolled calls, or jumps straight there. The state
 * goes SETTLING when an animation starts from rest and IDLE when it ends or on a jump.
 * currentPosition is the last requested target, not the animated value.
 */
package pager.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import pager.indicator.navigator.common.model.PositionData;

/**
 * Simple Page Selection Navigator for MagicIndicator.
 */
@TargetApi(11)
public class IndicatorNavigator {

    /**
     * Every dispatch loops over this list in insertion order; the no-argument constructor starts
     * it empty.
     */
    public List<MagicIndicator> indicators = new ArrayList<MagicIndicator>();
    /**
     * Starts at 0, so requesting page 0 before any other call dispatches nothing.
     */
    public int currentPosition;
    /**
     * Non-null from start until the end listener or a replacement clears it.
     */
    public ValueAnimator animator;
    /**
     * Animation length in milliseconds, as passed to ValueAnimator.setDuration.
     */
    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // Not reached when a new animation replaces a running one, whose listener is removed
            // before cancel(); that keeps the scroll state SETTLING until the new one ends.
            dispatchScrollState(ScrollState.SCROLL_STATE_IDLE);
            IndicatorNavigator.this.animator = null;
        }
    };
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // split the animated float into a page index and an offset in [0, 1)
            float position = (Float) animation.getAnimatedValue();
            // Example: 2.4 gives page 2, offset 0.4; -0.3 casts to 0 with offset -0.3, so it is
            // corrected below to page -1, offset 0.7.
            int viewPosition = (int) position;
            float positionOffset = position - viewPosition;
            if (position < 0) {
                viewPosition--;
                positionOffset += 1.0f;
            }
            dispatchScrolled(viewPosition, positionOffset, 0);
        }
    };

    public IndicatorNavigator() {
    }

    public IndicatorNavigator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    private void dispatchScrollState(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchSelected(int position) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(position);
        }
    }

    /**
     * Returns the stored item for an in-range position, otherwise a synthetic one shifted by whole
     * widths of the nearest edge item. With three items, position 4 gives offset 4 - 3 + 1 = 2,
     * moving the last item's horizontal edges right by two of its widths; position -1 shifts the
     * first item left by one width. The list must not be empty.
     */
    public static PositionData getPositionData(List<PositionData> positionDataList, int position) {
        PositionData result;
        if (position >= 0 && position <= positionDataList.size() - 1) {
            result = positionDataList.get(position);
        } else {
            // extrapolate from the nearest edge item for out-of-range positions
            result = new PositionData();
            PositionData offsetPositionData;
            int offset;
            if (position < 0) {
                offset = position;
                offsetPositionData = positionDataList.get(0);
            } else {
                offset = position - positionDataList.size() + 1;
                offsetPositionData = positionDataList.get(positionDataList.size() - 1);
            }
            result.left = offsetPositionData.left + offset * offsetPositionData.getWidth();
            result.top = offsetPositionData.top;
            result.right = offsetPositionData.right + offset * offsetPositionData.getWidth();
            result.bottom = offsetPositionData.bottom;
            result.contentLeft = offsetPositionData.contentLeft + offset * offsetPositionData.getWidth();
            result.contentTop = offsetPositionData.contentTop;
            result.contentRight = offsetPositionData.contentRight + offset * offsetPositionData.getWidth();
            result.contentBottom = offsetPositionData.contentBottom;
        }
        return result;
    }

    public void addIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void setCurrentItem(int position) {
        setCurrentItemAnimated(position, true);
    }

    public void setCurrentItemAnimated(int position, boolean animate) {
        // Re-selecting the current target sends no events, even while an animation toward it is
        // still running.
        if (currentPosition == position) {
            return;
        }

        if (animate) {
            // SETTLING is sent only when starting from rest; retargeting a running animation keeps
            // the state unchanged.
            if (animator == null || !animator.isRunning()) {
                dispatchScrollState(ScrollState.SCROLL_STATE_SETTLING);
            }
            dispatchSelected(position);
            float currentValue = currentPosition;
            if (animator != null) {
                // Starts from the running animation's value so the indicator does not jump; the
                // listener is removed first, so cancel() reports no IDLE while the new one runs.
                currentValue = (Float) animator.getAnimatedValue();
                animator.removeListener(animatorListener);
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(currentValue, position);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchSelected(position);
            // When an animation was in progress, a frame at the previous target with offset 0 is
            // sent before the jump.
            if ((animator != null) && animator.isRunning()) {
                dispatchScrolled(currentPosition, 0.0f, 0);
            }
            // The jump is reported as IDLE followed by a single frame exactly on the new page.
            dispatchScrollState(ScrollState.SCROLL_STATE_IDLE);
            dispatchScrolled(position, 0f, 0);
        }
        // Updated last so the animated branch above can still read the old target as its start
        // value.
        currentPosition = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null restores the default accelerate-decelerate curve; the change affects only
        // animations started afterwards.
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

}
