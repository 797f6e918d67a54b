/*
 * Holds a refund check outcome as a boxed Boolean plus a message; isRefundResult returns null
 * until set, so unboxing it in a condition throws.
 */
package com.lansaren.store.api.resp;

public class RefundAuditResp {

    public Boolean refundResult;
    public String checkMsg;

    public String getCheckMsg() {
        return checkMsg;
    }

    public Boolean isRefundResult() {
        return refundResult;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public void setRefundResult(Boolean refundResult) {
        this.refundResult = refundResult;
    }
}
