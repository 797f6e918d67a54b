package com.lansaren.common.entity;

/**
 * Envelope of every server response: code 1 is success, msg the message, data the payload.
 */
public class ResultEntity<T> {
    public int code;
    public T data;
    public String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
