package com.lansaren.store.bean;

/**
 * A photo on the device: its file path and thumbnail path.
 */
public class LocalPhoto {
    public String path;
    public String thumbnail;

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
