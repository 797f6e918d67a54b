/*
 * Runs the shop owner's refund audit screen and its detail and refuse screens against the test
 * server, then checks the state the order ends in. Each test that audits opens the list through
 * openAudit, which logs in as the owner and waits for the expected rows. Actions on the first row
 * go through rowView. A refused refund is also checked from the buyer's side, where the reason is
 * found with shown, a depth-first search for the visible view with an id.
 */
package com.lansaren.store.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.store.R;
import com.lansaren.store.ui.activity.MyOrderActivity;
import com.lansaren.store.ui.activity.RefundAuditActivity;
import com.lansaren.store.ui.activity.RefundDetailActivity;
import com.lansaren.store.ui.activity.RefuseRefundActivity;

import java.time.LocalDateTime;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Order;

/** The shop owner's refund audit: approve, refuse with a reason, details, paging. The seeded refund is order 2. */
public class RefundAuditTest extends WalletTestBase {

    /**
     * The view with this id in the first row; the row must already be laid out, or the holder
     * lookup gives null.
     */
    private static View rowView(RefundAuditActivity audit, int id) {
        return audit.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The first shown view with this id below the view. */
    private static View shown(View view, int id) {
        // isShown also needs every ancestor visible, so a copy of the id inside a hidden parent is
        // skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // Depth first, children in order; a view that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private RefundAuditActivity openAudit(int expectedRows) {
        loginAs(OWNER);
        RefundAuditActivity audit = open(RefundAuditActivity.class, new Intent());
        // Waiting here lets each test start with the first page already loaded.
        await(() -> rows(audit) == expectedRows);
        return audit;
    }

    @Test
    public void detailThenApproveAfterConfirmReloadsTheList() {
        RefundAuditActivity audit = openAudit(1);
        audit.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        RefundDetailActivity detail = next(audit);
        await(() -> detail.refundNoteView.getText().toString().equals("临时有事，无法到店消费"));
        // The seeded refund, order 2, is for 51.
        assertEquals("¥51.00", detail.moneyView.getText().toString());

        tapAgain(rowView(audit, R.id.tvPass));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请确认是否退款？"));
        // In this dialog the view with id tvCancel is the one that confirms: afterwards the list
        // is empty and order 2 is REFUNDED.
        dialog.findViewById(R.id.tvCancel).performClick();
        await(() -> rows(audit) == 0);
        assertEquals(Order.REFUNDED, server.store().orders.get("2").state);
    }

    @Test
    public void refuseNeedsAReasonAndTheCustomerSeesIt() {
        RefundAuditActivity audit = openAudit(1);
        rowView(audit, R.id.tvRefuse).performClick();
        RefuseRefundActivity refuse = next(audit);
        // With an empty reason the screen only shows a toast and stays open.
        refuse.okButton.performClick();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertFalse(refuse.isFinishing());

        refuse.reasonInput.setText("已到店消费，不能退款");
        tapAgain(refuse.okButton);
        await(refuse::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only once the finished refuse screen's result reaches the audit screen does its list go
        // empty.
        deliverResult(audit, refuse);
        await(() -> rows(audit) == 0);
        assertEquals(Order.REFUND_REFUSED, server.store().orders.get("2").state);

        // The buyer's order list shows the refusal reason; shown picks the visible copy of
        // tvRefuseReason.
        loginAs(BUYER);
        MyOrderActivity myOrders = open(MyOrderActivity.class, new Intent());
        View root = myOrders.getWindow().getDecorView();
        await(() -> shown(root, R.id.tvRefuseReason) != null);
        shown(root, R.id.tvRefuseReason).performClick();
        RefundDetailActivity detail = next(myOrders);
        await(() -> detail.refuseReasonView.getText().toString().equals("已到店消费，不能退款"));
    }

    @Test
    public void loadMoreAsksEachPageOnce() {
        // Eleven more refunding orders plus the seeded one make 12, which arrive as pages of 10
        // and 2.
        for (int i = 0; i < 11; i++) {
            Order o = paidOrder(BUYER, "1", 20, LocalDateTime.now().minusDays(2));
            o.state = Order.REFUNDING;
            o.refundTime = LocalDateTime.now().minusMinutes(i);
            o.refundReason = "不想要了";
            o.refundPics = new ArrayList<>();
        }
        RefundAuditActivity audit = openAudit(10);
        pull(audit.refreshLayout, false);
        await(() -> rows(audit) == 12);
        pull(audit.refreshLayout, false);
        // The third pull asks for page 3, which is empty, and the count stays at 12.
        await(() -> audit.page == 3);
        assertEquals(12, rows(audit));
    }
}
