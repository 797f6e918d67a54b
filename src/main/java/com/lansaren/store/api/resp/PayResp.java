/*
 * Carries a set of payment parameters, all as strings: appId, bizContent, ca, charset,
 * encryptType, format, merSingData, msgId, sign, signType and timestamp. Each accessor only reads
 * or assigns its public field, so nothing here builds, signs or checks the values; whatever fills
 * the object decides their content.
 */
package com.lansaren.store.api.resp;

public class PayResp {
    public String appId;
    public String bizContent;
    public String ca;
    public String charset;
    public String encryptType;
    public String format;
    public String merSingData;
    public String msgId;
    /**
     * No method recomputes sign when another field changes, so setting fields after sign leaves
     * sign as it was.
     */
    public String sign;
    public String signType;
    /**
     * timestamp is plain text with no format enforced; whatever string is set is returned as is.
     */
    public String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getBizContent() {
        return bizContent;
    }

    public String getCa() {
        return ca;
    }

    public String getCharset() {
        return charset;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getFormat() {
        return format;
    }

    public String getMerSingData() {
        return merSingData;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMerSingData(String merSingData) {
        this.merSingData = merSingData;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
