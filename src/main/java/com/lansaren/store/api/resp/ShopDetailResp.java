/*
 * One shop's full details. It holds the address, hours, phone, pictures, location, discount,
 * collect flag and a list of comments. Every field is a String, primitive, List of String or List
 * of ShopCommentResp, so the whole object can be serialized when passed between screens.
 */
package com.lansaren.store.api.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Shop details with pictures, latest comments and location. Serializable so it can be passed
 * between screens; discount 10 means none.
 */
public class ShopDetailResp implements Serializable {
    public String address;
    public String closeTime;
    /**
     * Boolean read through isCollect, following the bean convention for boolean getters.
     */
    public boolean collect;
    /**
     * A number here, while LoginRecommendResp carries discount as text, so the two are formatted
     * differently for display.
     */
    public float discount;
    /**
     * Picture locations as text; may be null or empty.
     */
    public List<String> goodsPicUrl;
    /**
     * Degrees as doubles; both are 0.0 if the response omits them.
     */
    public double latitude;
    public double longitude;
    /**
     * Phone number as text.
     */
    public String mobilePhone;
    public String name;
    /**
     * Opening and closing times are plain text; nothing here parses or compares them.
     */
    public String openTime;
    /**
     * Text rather than a number, so it is shown as sent.
     */
    public String salesVolume;
    /**
     * Only the latest comments; the full list is paged with ShopCommentListReq.
     */
    public List<ShopCommentResp> shopCommentRespList;
    public String shopPicUrl;

    public String getAddress() {
        return address;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public boolean isCollect() {
        return collect;
    }

    public float getDiscount() {
        return discount;
    }

    public List<String> getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public List<ShopCommentResp> getShopCommentRespList() {
        return shopCommentRespList;
    }

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setGoodsPicUrl(List<String> goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setShopCommentRespList(List<ShopCommentResp> shopCommentRespList) {
        this.shopCommentRespList = shopCommentRespList;
    }

    public void setShopPicUrl(String shopPicUrl) {
        this.shopPicUrl = shopPicUrl;
    }
}
