/*
 * One message in the list returned for a MessageListReq. It carries text, an icon, an id and a
 * release time.
 */
package com.lansaren.store.api.resp;

/**
 * One message from the server; releaseData is its time.
 */
public class MessageListResp {
    public String content;
    public String icon;
    /**
     * MessageListReq asks for messages newer than an id, so the id of the newest message received
     * is the value to pass there next time.
     */
    public String id;
    /**
     * Time as text; its format is not fixed by this class.
     */
    public String releaseData;
    public String title;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getReleaseData() {
        return releaseData;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setReleaseData(String releaseData) {
        this.releaseData = releaseData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
