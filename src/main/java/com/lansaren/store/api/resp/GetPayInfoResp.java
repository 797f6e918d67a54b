/*
 * Holds the parameters of a payment order as strings: amount, merchant number and merchant order
 * number, store ID, product code, URLs, times, signature fields and extra data. It also holds the
 * app's own orderId. Because it implements Serializable, an instance can be put into an Intent or
 * a Bundle and passed between screens.
 */
package com.lansaren.store.api.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming fields changes that value, and instances serialized earlier can then no longer be
 * read back.
 */
public class GetPayInfoResp implements Serializable {

    /**
     * The field names use snake_case, unlike orderId below. Renaming any of them changes the name
     * that a name-based serializer reads or writes.
     */
    public String order_amt;
    public String return_url;
    public String goods_name;
    /**
     * accsplit_flag and clear_cycle are held as strings; no allowed values for them are defined
     * here.
     */
    public String accsplit_flag;
    public String clear_cycle;
    /**
     * expire_time and create_time are plain strings, with no parsing or checks in this class.
     */
    public String expire_time;
    public String mer_order_no;
    public String mer_key;
    public String version;
    public String mer_no;
    public String jump_scheme;
    public String notify_url;
    public String pay_extra;
    public String sign_type;
    /**
     * sign and sign_type are stored as received; nothing in this class computes or checks the
     * signature.
     */
    public String sign;
    public String create_time;
    public String store_id;
    public String product_code;
    public String create_ip;
    /**
     * orderId is the only camelCase field, kept apart from the payment parameters, and its getter
     * and setter come last in the class.
     */
    public String orderId;

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public String getClear_cycle() {
        return clear_cycle;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public String getMer_key() {
        return mer_key;
    }

    public String getMer_no() {
        return mer_no;
    }

    public String getMer_order_no() {
        return mer_order_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getPay_extra() {
        return pay_extra;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getVersion() {
        return version;
    }

    public void setAccsplit_flag(String accsplit_flag) {
        this.accsplit_flag = accsplit_flag;
    }

    public void setClear_cycle(String clear_cycle) {
        this.clear_cycle = clear_cycle;
    }

    public void setCreate_ip(String create_ip) {
        this.create_ip = create_ip;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }

    public void setMer_key(String mer_key) {
        this.mer_key = mer_key;
    }

    public void setMer_no(String mer_no) {
        this.mer_no = mer_no;
    }

    public void setMer_order_no(String mer_order_no) {
        this.mer_order_no = mer_order_no;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public void setPay_extra(String pay_extra) {
        this.pay_extra = pay_extra;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
