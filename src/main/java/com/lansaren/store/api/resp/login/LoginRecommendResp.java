/*
 * One shop row in a list: id, name, icon, address, discount, distance and sales volume. Every
 * field is text, so values are shown as sent and nothing here formats or computes them.
 */
package com.lansaren.store.api.resp.login;

/**
 * One shop in a list; distance is display text.
 */
public class LoginRecommendResp {
    public String address;
    /**
     * Text here, while ShopDetailResp carries discount as a float, so code that handles both must
     * convert one of them.
     */
    public String discount;
    /**
     * Already formatted by the server; it is not a number to compute with.
     */
    public String distance;
    public String icon;
    /**
     * The shop's identifier as text.
     */
    public String id;
    public String name;
    /**
     * Text, shown as received.
     */
    public String salesVolume;

    public String getAddress() {
        return address;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistance() {
        return distance;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }
}
