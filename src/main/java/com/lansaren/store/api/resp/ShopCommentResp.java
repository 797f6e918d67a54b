/*
 * One shop comment with author, time, text and picture list.
 */
package com.lansaren.store.api.resp;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a shop with its pictures. Serializable as part of ShopDetailResp.
 */
public class ShopCommentResp implements Serializable {
    /**
     * May be null or empty. The concrete list must itself be serializable (for example ArrayList)
     * for the parent to serialize.
     */
    public List<String> commentPicList;
    public String content;
    public String headPicUrl;
    /**
     * Display text as sent; its format is not fixed by this class.
     */
    public String time;
    public String username;

    public List<String> getCommentPicList() {
        return commentPicList;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public void setCommentPicList(List<String> commentPicList) {
        this.commentPicList = commentPicList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
