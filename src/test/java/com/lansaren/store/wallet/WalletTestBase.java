package com.lansaren.store.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
