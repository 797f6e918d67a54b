/*
 * Checks that a MagicIndicator follows a ViewPager bound by IndicatorPageBinder, and also follows
 * IndicatorNavigator with no pager. Both cases use a MarkNavigator that records every callback it
 * gets. The navigator turns each scroll into a mark position over three titles 100 px wide. Tests
 * can then assert both the order of events and where the mark ends up.
 */
package com.lansaren.store.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lansaren.store.StoreTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.ViewPagerHelper;
import pager.indicator.IndicatorNavigator;
import pager.indicator.IndicatorPageBinder;
import pager.indicator.navigator.common.model.PositionData;

/**
 * A ViewPager fed views through ViewPagerHelper, its MagicIndicator bound with IndicatorPageBinder or moved by
 * IndicatorNavigator; the navigator places its mark from the titles' PositionData as a drawing navigator does.
 */
public class PagerIndicatorTest extends StoreTestBase {

    /** Three titles 100 px wide; the mark's left edge follows the scroll, read from IndicatorNavigator.getPositionData. */
    static class MarkNavigator implements IPagerNavigator {
        /**
         * Title spans of 0 to 100, 100 to 200 and 200 to 300 px, built once in the constructor.
         */
        final List<PositionData> titles = new ArrayList<>();
        /**
         * Callback names in arrival order; the state numbers are ViewPager's, 0 idle, 1 dragging,
         * 2 settling.
         */
        final List<String> events = new ArrayList<>();
        int selected;
        float markLeft;
        /**
         * Every mark position computed, kept so a test can show the mark passed through values
         * between pages.
         */
        final List<Float> marks = new ArrayList<>();

        MarkNavigator() {
            for (int i = 0; i < 3; i++) {
                PositionData title = new PositionData();
                title.left = i * 100;
                title.right = title.left + 100;
                titles.add(title);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int from = IndicatorNavigator.getPositionData(titles, position).left;
            int to = IndicatorNavigator.getPositionData(titles, position + 1).left;
            // Interpolates between the two titles' left edges: position 1 with offset 0.375 gives
            // 100 + 100 × 0.375 = 137.5. At offset 0 the result is the left edge of position
            // itself, so page 2 gives 200 whatever the next entry holds.
            markLeft = from + (to - from) * positionOffset;
            marks.add(markLeft);
            events.add("scrolled");
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
            events.add("selected " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            events.add("state " + state);
        }
    }

    /** Awaits the condition while the screen draws its frames (ViewPager settles its scroll in draw). */
    static void awaitDrawn(Activity host, BooleanSupplier condition) {
        // The bitmap only gives draw a target; it is made once and drawn into on every poll.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        await(() -> {
            host.getWindow().getDecorView().draw(screen);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void theIndicatorFollowsThePagerOfViews() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        ViewPagerHelper helper = new ViewPagerHelper(pager);
        for (String title : new String[]{"推荐", "附近"}) {
            TextView page = new TextView(host);
            page.setText(title);
            helper.addView(page);
        }
        helper.refresh();
        host.setContentView(pager);
        MagicIndicator indicator = new MagicIndicator(host);
        MarkNavigator navigator = new MarkNavigator();
        indicator.setNavigator(navigator);
        IndicatorPageBinder.bindViewPager(indicator, pager);
        // Two pages mean two children once the pager has added them.
        await(() -> pager.getChildCount() == 2);

        // A third page added later is paged too; the pager is told to go there.
        TextView third = new TextView(host);
        third.setText("好评");
        helper.addView(third);
        helper.refresh();
        // Cleared so the lists asserted below hold only this move's events.
        navigator.events.clear();
        pager.setCurrentItem(2);
        awaitDrawn(host, () -> navigator.events.contains("state 0"));
        // At page 2 the pager keeps only that page and its neighbour, so the first page's view has
        // been removed.
        assertEquals(Arrays.asList("附近", "好评"), texts(pager));
        assertEquals(Arrays.asList("state 2", "selected 2"), navigator.events.subList(0, 2));
        // A mark strictly between 0 and 200 shows the move was animated over frames rather than
        // jumped.
        assertTrue(navigator.marks.stream().anyMatch(left -> left > 0 && left < 200));
        assertEquals(200f, navigator.markLeft, 0.01f);

        // A swipe back by more than half a page: dragging follows the finger, then it settles on page 1.
        navigator.events.clear();
        pager.beginFakeDrag();
        // The pager is 320 px wide, as the asserted value implies. Dragging 200 px back from page
        // 2 leaves the scroll at 440 px, which is page 1 plus 120/320 = 0.375. The mark therefore
        // sits at 137.5.
        pager.fakeDragBy(200);
        assertEquals(137.5f, navigator.markLeft, 0.01f);
        // 200 px is more than half a page, so on release the pager settles on page 1 and the mark
        // on 100.
        pager.endFakeDrag();
        awaitDrawn(host, () -> navigator.events.contains("state 0"));
        assertEquals(Arrays.asList("state 1", "scrolled"), navigator.events.subList(0, 2));
        assertTrue(navigator.events.contains("selected 1"));
        assertEquals(100f, navigator.markLeft, 0.01f);
    }

    @Test
    public void theNavigatorAnimatesTheIndicatorToAChosenPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MagicIndicator indicator = new MagicIndicator(host);
        MarkNavigator navigator = new MarkNavigator();
        indicator.setNavigator(navigator);
        // No ViewPager here: the navigator itself sends the indicator's state, select and scroll
        // callbacks.
        IndicatorNavigator pages = new IndicatorNavigator(indicator);

        pages.setCurrentItem(2);
        await(() -> navigator.events.contains("state 0"));
        assertEquals(Arrays.asList("state 2", "selected 2"), navigator.events.subList(0, 2));
        assertTrue(navigator.marks.stream().anyMatch(left -> left > 0 && left < 200));
        assertEquals(200f, navigator.markLeft, 0.01f);

        // Without animation the mark jumps and the state is idle at once; the same page again sends nothing.
        navigator.events.clear();
        // Without animation the events arrive synchronously, so the exact list is compared without
        // waiting.
        pages.setCurrentItemAnimated(0, false);
        assertEquals(Arrays.asList("selected 0", "state 0", "scrolled"), navigator.events);
        assertEquals(0f, navigator.markLeft, 0.01f);
        // Asking for the current page again, even animated, adds no event.
        pages.setCurrentItemAnimated(0, true);
        assertEquals(3, navigator.events.size());
    }
}
