/*
 * Pairs a text with an image given as a URL, as a resource id, or as both, depending on which
 * constructor is used.
 */
package com.lansaren.store.bean;

public class ImageTextBean {

    public String text;
    public String imageUrl;
    public int imageResId;

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ImageTextBean() {
    }

    public ImageTextBean(String text, String imageUrl, int imageResId) {
        this.text = text;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
    }

    /**
     * Leaves imageUrl null, since only a resource id is given.
     */
    public ImageTextBean(String text, int imageResId) {
        this.text = text;
        this.imageResId = imageResId;
    }

    /**
     * Leaves imageResId at 0, the int default, since no resource id is passed.
     */
    public ImageTextBean(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
