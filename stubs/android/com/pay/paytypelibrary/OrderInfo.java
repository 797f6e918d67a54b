// Stand-in for the unserved Sandpay cashier library (com.pay.paytypelibrary): only the members this app calls.
package com.pay.paytypelibrary;

import java.io.Serializable;

/**
 * What the cashier hands back for the channel the user chose: a WeChat mini program token
 * (tokenId, wxAppId, ghOriId, pathUrl, miniProgramType) or a UnionPay trade number (tradeNo).
 */
public class OrderInfo implements Serializable {
    private String tokenId;
    private String tradeNo;
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    OrderInfo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    OrderInfo(String tokenId, String wxAppId, String ghOriId, String pathUrl, String miniProgramType) {
        this.tokenId = tokenId;
        this.wxAppId = wxAppId;
        this.ghOriId = ghOriId;
        this.pathUrl = pathUrl;
        this.miniProgramType = miniProgramType;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
