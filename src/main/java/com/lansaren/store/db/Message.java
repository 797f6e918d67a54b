/*
 * Maps one row of the ActiveAndroid "Message" table: each annotated field is a column of the same
 * name, and the Model base class supplies the row id and the saving and loading. The getters and
 * setters only read and write the fields, so a change reaches the table only when the model is
 * saved.
 */
package com.lansaren.store.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A message kept in the local database. msgId is the server id (Model.getId() is the row id);
 * status is 1 unread, 2 read.
 */
@Table(name = "Message")
public class Message extends Model {
    @Column(name = "content")
    public String content;
    @Column(name = "icon")
    public String icon;
    /**
     * Kept as text and separate from the local row id, so the same server message can be matched
     * by this column whatever row id it gets.
     */
    @Column(name = "msgId")
    public String msgId;
    @Column(name = "status")
    public int status;
    /**
     * Stored as the string it arrives in, not as a parsed time, so any ordering on this column
     * compares text.
     */
    @Column(name = "time")
    public String time;
    @Column(name = "title")
    public String title;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
