/*
 * Response to cancelling an order, with cancelResult as its one boolean outcome flag.
 */
package com.lansaren.store.api.resp;

public class CancelOrderResp {
    public boolean cancelResult;

    public boolean isCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(boolean cancelResult) {
        this.cancelResult = cancelResult;
    }
}
