/*
 * Holds three string fields with getters and setters, plus the string constants "1" and "2" named
 * for relative and absolute paths.
 */
package com.lansaren.store.bean;

public class QrCodeBean {

    /**
     * These constants are Strings, so compare them with equals rather than ==.
     */
    public static final String PATH_RELATIVE = "1";
    public static final String PATH_ABSOLUTE = "2";

    public String h;
    public String p;
    public String t;

    public String getH() {
        return h;
    }

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setT(String t) {
        this.t = t;
    }
}
