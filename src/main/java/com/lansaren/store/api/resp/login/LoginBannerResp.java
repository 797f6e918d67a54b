/*
 * Describes one home banner and where tapping it leads. showType picks between a web address and
 * an in-app target; for the in-app case, showCategory says whether showId names a shop or a
 * discount day.
 */
package com.lansaren.store.api.resp.login;

/**
 * One home banner: showType 2 opens showUrl, 1 opens a shop (showCategory 1) or a discount day (2)
 * named by showId.
 */
public class LoginBannerResp {
    public String icon;
    public String name;
    /**
     * Read only when showType is 1; it chooses what kind of item showId names.
     */
    public int showCategory;
    /**
     * Identifier of the shop or discount day, according to showCategory.
     */
    public String showId;
    /**
     * Defaults to 0 when absent, which matches neither 1 nor 2.
     */
    public int showType;
    /**
     * Read only when showType is 2.
     */
    public String showUrl;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getShowCategory() {
        return showCategory;
    }

    public String getShowId() {
        return showId;
    }

    public int getShowType() {
        return showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowCategory(int showCategory) {
        this.showCategory = showCategory;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
