/*
 * Holds two lists of strings, a history list and a hot list, with getters and setters.
 */
package com.lansaren.store.api.resp;

import java.util.List;

public class HotHistoryResp {
    /**
     * Neither list is given a default empty value, so an absent list stays null and must be
     * checked before use.
     */
    public List<String> historyList;
    public List<String> hotList;

    public List<String> getHistoryList() {
        return historyList;
    }

    public List<String> getHotList() {
        return hotList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
    }
}
