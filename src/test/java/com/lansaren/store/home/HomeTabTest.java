package com.lansaren.store.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTabTest extends StoreTestBase {

    @Test
    public void experiment() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopFragment f = main.shopFragment;
        long t = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > t);
        int[] a = new int[2];
        f.selectBarLayout.getLocationOnScreen(a);
        System.out.println("EXP selectBarY=" + f.selectBarY + " fixedHeight=" + f.fixedHeight + " inlineY=" + a[1] + " nsvH=" + f.scrollView.getHeight() + " childH=" + f.scrollView.getChildAt(0).getHeight() + " screen=" + main.getWindow().getDecorView().getHeight());
        for (int y : new int[]{5, 50, 150, 300, 400, 600, 0}) {
            f.scrollView.scrollTo(0, y);
            long t2 = System.currentTimeMillis() + 200;
            await(() -> System.currentTimeMillis() > t2);
            f.selectBarLayout.getLocationOnScreen(a);
            System.out.println("EXP scroll=" + f.scrollView.getScrollY() + " fixed=" + f.fixedLayout.getVisibility() + " bar=" + f.selectBarFixedLayout.getVisibility() + " inlineY=" + a[1] + " sticky=" + f.stickyHeight);
        }
        f.getView().findViewById(R.id.tvSelect).performClick();
        long t3 = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > t3);
        System.out.println("EXP popup " + (f.categoryPopup != null && f.categoryPopup.popupWindow.isShowing()) + " scroll=" + f.scrollView.getScrollY());
    }
}
