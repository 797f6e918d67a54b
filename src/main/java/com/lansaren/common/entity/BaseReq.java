/*
 * Request body that carries the common header parameters as one CommonReq field.
 */
package com.lansaren.common.entity;

public class BaseReq {
    /**
     * 公共头参数
     */
    public CommonReq BaseReq;

    public CommonReq getBaseReq() {
        return BaseReq;
    }

    public void setBaseReq(CommonReq baseReq) {
        BaseReq = baseReq;
    }
}
