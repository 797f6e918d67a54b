/*
 * Holds the three string parts of a payment result, memo, result and resultStatus, as public
 * fields with getters and setters and no parsing of their contents.
 */
package com.lansaren.store.bean;

public class AliPayResult {

    public String memo;
    public String result;
    public String resultStatus;

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
