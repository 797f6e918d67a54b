/*
 * Connects a MagicIndicator to a ViewPager with a page change listener that forwards every scroll
 * state, scroll and selection callback unchanged.
 */
package pager.indicator;

import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPageBinder {

    public static void bindViewPager(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Adds rather than replaces, so binding the same pair twice delivers each event twice;
        // nothing here removes the listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
