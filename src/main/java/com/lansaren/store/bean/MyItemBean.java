package com.lansaren.store.bean;

/**
 * One entry of the "me" page list: its name and its number (icon index and click id).
 */
public class MyItemBean {
    public int itemId;
    public String itemName;

    public MyItemBean(String itemName, int itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
