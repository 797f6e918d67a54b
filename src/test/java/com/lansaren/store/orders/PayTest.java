package com.lansaren.store.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.PayActivity;
import com.lansaren.store.ui.activity.PayResultActivity;
import com.lansaren.store.ui.activity.ToCommentActivity;
import com.unionpay.UPPayAssistEx;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Paying an unpaid order through the Sandpay cashier and its channels. */
public class PayTest extends StoreTestBase {
    private ActivityController<PayActivity> controller;
    private PayActivity pay;

    @Before
    public void openPaymentOfTheUnpaidOrder() {
        loginAs("13800000001");
        controller = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderId", "3").putExtra("payMoney", "180.00")).setup();
        pay = controller.get();
    }

    @After
    public void unpaid() {
        UPPayAssistEx.paid = false;
    }

    private void click(int id) {
        pay.findViewById(id).performClick();
    }

    @Test
    public void unpaidTheResultScreenShowsTheFailure() {
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥180.00"));
        click(R.id.btnPay);
        PayResultActivity result = next(pay);
        assertEquals("3", result.orderId);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("订单支付失败", "关闭")));
        assertFalse(pay.isFinishing());
        result.findViewById(R.id.btnOk).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void paidTheResultScreenOffersTheReview() {
        UPPayAssistEx.paid = true;
        click(R.id.btnPay);
        PayResultActivity result = next(pay);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("订单支付成功", "去评价")));
        assertTrue(pay.isFinishing());
        result.findViewById(R.id.btnOk).performClick();
        ToCommentActivity comment = next(result);
        assertEquals("3", comment.orderId);
    }

    @Test
    public void weChatOpensTheMiniProgramWhoseReturnLinkTellsTheResult() {
        click(R.id.rlWechat);
        assertTrue(pay.findViewById(R.id.tvWechat).isSelected());
        assertFalse(pay.findViewById(R.id.tvZfb).isSelected());
        click(R.id.btnPay);
        await(() -> !pay.loadingDialog.isShowing());
        // The WeChat SDK was asked to open the mini program (no WeChat is installed here).
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("store://pay?payCode=2")));
        PayResultActivity result = next(pay);
        assertEquals(PayResultActivity.STATUS_SUCCESS, result.payStatus);
    }

    @Test
    public void onlyAnUnpaidOrderCanBePaid() {
        pay.orderId = "1";
        click(R.id.btnPay);
        await(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));
        PayActivity none = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
