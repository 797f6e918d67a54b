/*
 * Drives the payment screens in Robolectric against the in-process back end that StoreTestBase
 * exposes as server. The setup logs in and opens two screens before each test: a
 * ConfirmPayActivity for shop 1 at an 8.5 discount, and a PayActivity for seeded order 3 owing
 * 180.00. The first tests type amounts on the confirm screen and follow them to the order the back
 * end creates. The later tests drive the pay screen's channels and the result screen, handing
 * channel answers in by hand where no payment app exists.
 */
package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.ConfirmPayActivity;
import com.lansaren.store.ui.activity.DiscountNoteActivity;
import com.lansaren.store.ui.activity.PayActivity;
import com.lansaren.store.ui.activity.PayResultActivity;
import com.lansaren.store.ui.activity.SelectDiscountActivity;
import com.lansaren.store.ui.activity.ToCommentActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Order;

/** Confirming a payment at a shop, and paying an unpaid order through the Sandpay cashier's channels. */
public class PayingTest extends StoreTestBase {
    /**
     * Confirm screen for shop 1, rebuilt before each test; view and text read only from it.
     */
    private ConfirmPayActivity confirm;
    /**
     * Kept so a test can deliver a new intent to the pay screen, as the WeChat return link does.
     */
    private ActivityController<PayActivity> controller;
    private PayActivity pay;

    @Before
    public void openShopOneAndThePaymentOfTheUnpaidOrder() {
        loginAs("13800000001");
        // The 8.5 extra is the discount rate, so an amount of 100 shows 85.00 to pay.
        confirm = Robolectric.buildActivity(ConfirmPayActivity.class,
                new Intent().putExtra("shopId", "1").putExtra("discount", 8.5f)).setup().get();
        // payMoney is passed as a string and shown as given, which is why the unpaid test looks
        // for ￥180.00 with two decimals.
        controller = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderId", "3").putExtra("payMoney", "180.00")).setup();
        pay = controller.get();
    }

    private TextView view(int id) {
        return confirm.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    @Test
    public void aChosenCouponLowersThePriceAndSubmittingOpensPayment() {
        // Gives the user coupon "2" before the picker opens, so the picker lists exactly one row.
        server.store().users.get("13800000001").coupons.put("2", "");
        ((EditText) view(R.id.etTotalMoney)).setText("100");
        // 100 at an 8.5 rate is 100 × 8.5 / 10 = 85.00.
        assertEquals("85.00", text(R.id.tvRealMoney));
        view(R.id.tvDiscountMoney).performClick();
        // Only peeked, so next can still open the picker, while this intent is kept to route the
        // picker's answer back.
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        SelectDiscountActivity select = next(confirm);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tvUse).performClick();
        // The picker's result code and intent are handed back to the confirm screen by hand, as a
        // real return would deliver them.
        shadowOf(confirm).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The coupon's 5.00 comes off after the discount: 85.00 − 5.00 = 80.00.
        assertEquals(List.of("5.00", "80.00"), List.of(text(R.id.tvDiscountMoney), text(R.id.tvRealMoney)));
        view(R.id.btnPay).performClick();
        PayActivity paying = next(confirm);
        Order order = server.store().orders.get(paying.orderId);
        // The created order carries the reduced amount and the chosen coupon id.
        assertEquals(List.of(80f, "2"), List.of(order.payMoney, order.couponId));
        // The pay screen opened from here shows the amount as a float, hence one decimal.
        assertTrue(texts(paying.getWindow().getDecorView()).contains("￥80.0"));
    }

    /**
     * A German locale writes decimals with a comma; the order sent must still be for 85.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocalePaysTheDiscountedAmount() {
        ((EditText) view(R.id.etTotalMoney)).setText("100");
        assertEquals("85.00", text(R.id.tvRealMoney));
        view(R.id.btnPay).performClick();
        PayActivity paying = next(confirm);
        assertEquals(85f, server.store().orders.get(paying.orderId).payMoney, 0f);
    }

    @Test
    public void theDiscountNoteIsTheShops() {
        view(R.id.tvTitleRight).performClick();
        DiscountNoteActivity note = next(confirm);
        await(() -> texts(note.noteTextView).size() == 1);
        assertEquals("全场8.5折，红包可与折扣同时使用。", texts(note.noteTextView).get(0));
    }

    @Test
    public void anEmptyAmountIsRefused() {
        // While the amount is empty, the discount link and the pay button both refuse with the
        // same toast.
        view(R.id.tvDiscountMoney).performClick();
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        view(R.id.btnPay).performClick();
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        // The three seeded orders stay the only ones, so no order was created.
        assertEquals(3, server.store().orders.size());
    }

    @Test
    public void anAmountTakesTwoDecimalsAlsoWhenPasted() {
        EditText total = (EditText) view(R.id.etTotalMoney);
        // An append that would give three decimals is dropped entirely, not cut to 12.34.
        total.append("12.345");
        assertEquals("", total.getText().toString());
        total.append("12.3");
        // Appending "45" to 12.3 would make three decimals, so the whole append is dropped again.
        total.append("45");
        assertEquals("12.3", total.getText().toString());
        total.append("4");
        assertEquals("12.34", total.getText().toString());
    }

    private void click(int id) {
        pay.findViewById(id).performClick();
    }

    @Test
    public void unpaidTheResultScreenShowsTheFailure() {
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥180.00"));
        // With no channel answer delivered, paying ends on the failure screen.
        click(R.id.btnPay);
        PayResultActivity result = next(pay);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("订单支付失败", "关闭")));
        // After a failure the pay screen stays open, while btnOk closes only the result screen.
        assertFalse(pay.isFinishing());
        result.findViewById(R.id.btnOk).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void paidTheResultScreenOffersTheReview() {
        // UnionPay's screen is not here: its success answer is handed to the activity.
        pay.onActivityResult(PayActivity.REQUEST_PAY, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        PayResultActivity result = next(pay);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("订单支付成功", "去评价")));
        // A success finishes the pay screen, and btnOk on the result leads to reviewing order 3.
        assertTrue(pay.isFinishing());
        result.findViewById(R.id.btnOk).performClick();
        assertEquals("3", ((ToCommentActivity) next(result)).orderId);
    }

    @Test
    public void weChatOpensTheMiniProgramWhoseReturnLinkTellsTheResult() {
        // Selecting the WeChat row selects its label and clears the other channel's.
        click(R.id.rlWechat);
        assertTrue(pay.findViewById(R.id.tvWechat).isSelected());
        assertFalse(pay.findViewById(R.id.tvZfb).isSelected());
        click(R.id.btnPay);
        // The WeChat SDK is asked to open the mini program (no WeChat is installed here).
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        // The return link's payCode 2 is read as a success.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("store://pay?payCode=2")));
        assertEquals(PayResultActivity.STATUS_SUCCESS, ((PayResultActivity) next(pay)).payStatus);
    }

    @Test
    public void onlyAnUnpaidOrderCanBePaid() {
        // VOID makes order 3 no longer payable; the back end refuses and its message is toasted.
        server.store().orders.get("3").state = Order.VOID;
        click(R.id.btnPay);
        await(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
        // With no extras the pay screen reports bad parameters and finishes at once.
        PayActivity none = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
