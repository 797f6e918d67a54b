/*
 * Request carrying a single invite code in a plain field, with its getter and setter.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class BindInviteCodeReq extends BaseReq {
    public String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
