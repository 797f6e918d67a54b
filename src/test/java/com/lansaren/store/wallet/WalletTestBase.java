package com.lansaren.store.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lansaren.store.StoreTestBase;

import java.time.LocalDateTime;

import org.robolectric.Robolectric;

import storeserver.Order;
import storeserver.Store;
import storeserver.User;

/** Gestures and seeding shared by the wallet, team and shop owner tests. */
public abstract class WalletTestBase extends StoreTestBase {
    static final String BUYER = "13800000001";
    static final String OWNER = "13800000011";
    static final String LEADER = "13800000012";

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list scrolled to its top and a finger dragged down (refresh), or to its end and dragged up (load more). */
    static void pull(View layout, boolean down) {
        RecyclerView list = layout.findViewById(com.lansaren.store.R.id.rv);
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(down ? -1 : 1));
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float dy = down ? 300 : -300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A tap after the screens' double-tap guard (300 ms of wall time) has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(com.lansaren.store.R.id.rv)).getAdapter().getItemCount();
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** An order of the buyer at the shop, paid at the given time. */
    Order paidOrder(String phone, String shopId, float money, LocalDateTime paid) {
        Store st = server.store();
        synchronized (st) {
            Order o = st.createOrder(st.users.get(phone), shopId, money, money, null, paid.minusMinutes(5));
            o.state = Order.TO_REVIEW;
            o.paid = paid;
            o.payType = 1;
            return o;
        }
    }

    User user(String phone) {
        return server.store().users.get(phone);
    }
}
