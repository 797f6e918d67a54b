/*
 * Holds one menu entry from a login response as public fields with matching getters and setters.
 * menuType can be compared with the two type constants declared at the top.
 */
package com.lansaren.store.api.resp.login;

public class LoginMenuResp {
    /**
     * Codes compared against menuType. 107 and 108 are the only values this class gives names to.
     */
    public static final int GET_DISCOUNT_MENUTYPE= 107;
    //签到
    public static final int SIGNIN_MENUTYPE= 108;

    public String icon;
    public String id;
    /**
     * Holds a code such as GET_DISCOUNT_MENUTYPE or SIGNIN_MENUTYPE. Any other value has no name
     * in this class.
     */
    public int menuType;
    public String name;
    public int showType;
    public String showUrl;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }

    public int getShowType() {
        return showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
