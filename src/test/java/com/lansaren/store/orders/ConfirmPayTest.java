package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ConfirmPayActivity;
import com.lansaren.store.ui.activity.DiscountNoteActivity;
import com.lansaren.store.ui.activity.PayActivity;
import com.lansaren.store.ui.activity.SelectDiscountActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import storeserver.Order;

/** Confirming a payment at a shop: amount, discount, coupon, note, and the order it makes. */
public class ConfirmPayTest extends StoreTestBase {
    private ConfirmPayActivity confirm;

    @Before
    public void openShopOneWithItsDiscount() {
        loginAs("13800000001");
        confirm = Robolectric.buildActivity(ConfirmPayActivity.class,
                new Intent().putExtra("shopId", "1").putExtra("discount", 8.5f)).setup().get();
    }

    private TextView view(int id) {
        return confirm.findViewById(id);
    }

    @Test
    public void aChosenCouponLowersThePriceAndSubmittingOpensPayment() {
        server.store().users.get("13800000001").coupons.put("2", "");
        ((EditText) view(R.id.etTotalMoney)).setText("100");
        assertEquals("85.00", view(R.id.tvRealMoney).getText().toString());

        view(R.id.tvDiscountMoney).performClick();
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        SelectDiscountActivity select = next(confirm);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tvUse).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("5.00", view(R.id.tvDiscountMoney).getText().toString());
        assertEquals("80.00", view(R.id.tvRealMoney).getText().toString());

        view(R.id.btnPay).performClick();
        PayActivity pay = next(confirm);
        Order order = server.store().orders.get(pay.orderId);
        assertEquals(80f, order.payMoney, 0);
        assertEquals("2", order.couponId);
        assertEquals("￥80.0", ((TextView) pay.findViewById(R.id.tvPayMoney)).getText().toString());
    }

    @Test
    public void theDiscountNoteIsTheShops() {
        view(R.id.tvTitleRight).performClick();
        DiscountNoteActivity note = next(confirm);
        await(() -> texts(note.findViewById(R.id.tvNote)).size() == 1);
        assertEquals("全场8.5折，红包可与折扣同时使用。", note.noteTextView.getText().toString());
    }

    @Test
    public void anEmptyAmountIsRefused() {
        view(R.id.tvDiscountMoney).performClick();
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        view(R.id.btnPay).performClick();
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store().orders.size());
    }
}
