/*
 * One page of the shop list. Filters (category, keyword), ordering (sort) and the location used
 * for nearness are all set by the caller and sent together with the paging numbers and the
 * inherited BaseReq fields. Nothing is validated here.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged shop list request, filtered by category and keyword, sorted by sort, near the given
 * location.
 */
public class ShopListReq extends BaseReq {
    /**
     * Defaults to 0 when no category is chosen; the meaning of each value is defined by the
     * server.
     */
    public int categoryId;
    /**
     * Search keyword; null when not set.
     */
    public String content;
    /**
     * Degrees, default 0.0; set both coordinates together so the nearness is measured from one
     * real point.
     */
    public double latitude;
    public double longitude;
    public int page;
    public int pageSize;
    /**
     * Sort codes are not defined in this class; 0 is sent when unset.
     */
    public int sort;

    public int getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSort() {
        return sort;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
