/*
 * Four int order counts: total, waiting for payment, waiting for evaluation, and refund.
 */
package com.lansaren.store.api.resp;

public class MyOrderCountResp {
    /**
     * The counts are ints that default to 0, so a count missing from the data reads as zero and
     * cannot be told apart from a real zero.
     */
    public int refundCount;
    public int totalCount;
    public int waitEvalCount;
    public int waitPayCount;

    public int getRefundCount() {
        return refundCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getWaitEvalCount() {
        return waitEvalCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWaitEvalCount(int waitEvalCount) {
        this.waitEvalCount = waitEvalCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }
}
