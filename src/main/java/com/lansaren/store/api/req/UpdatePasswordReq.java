package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Changes the password of the logged-in user.
 */
public class UpdatePasswordReq extends BaseReq {
    public String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
