package com.lansaren.store.api.resp;

/**
 * What a scanned QR code points to: meta names the kind ("shop"), params its target.
 */
public class QrResp {
    public String meta;
    public ParamsBean params;

    public String getMeta() {
        return meta;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Target of the QR code.
     */
    public static class ParamsBean {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
