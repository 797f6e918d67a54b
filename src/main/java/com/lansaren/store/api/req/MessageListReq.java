package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Requests the messages newer than the given message id (none when null).
 */
public class MessageListReq extends BaseReq {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
