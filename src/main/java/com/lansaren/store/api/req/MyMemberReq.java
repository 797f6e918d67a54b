/*
 * Asks for one page of team members of a given type. The type travels with page and pageSize and
 * the inherited BaseReq fields.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged request for the team members of one type (100 to 103).
 */
public class MyMemberReq extends BaseReq {
    public int page;
    public int pageSize;
    /**
     * Defaults to 0, outside the 100 to 103 range, when not set.
     */
    public int type;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
