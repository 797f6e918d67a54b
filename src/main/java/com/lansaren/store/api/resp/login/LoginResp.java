/*
 * Carries the result of a login: name, head icon, session token, a new-user flag, a role code, an
 * invite code, and three lists of menus, banners and recommendations. Fields are public and also
 * exposed through getters and setters. role is compared against the constants 10 to 16 declared at
 * the top. No list is created here, so each list stays null until it is set.
 */
package com.lansaren.store.api.resp.login;

import java.util.List;

public class LoginResp {

    /**
     * Role codes for the role field. Each constant has a distinct int value from 10 through 16, so
     * role can be tested with ==.
     */
    public static final int GENERAL_USER = 10;
    public static final int SHOP_USER = 11;
    public static final int MENGZHU_USER = 12;
    public static final int STREET_USER = 13;
    public static final int AREA_USER = 14;
    public static final int PLATFORM = 15;
    public static final int INVESTOR = 16;

    public String headIcon;
    public String name;
    public boolean newUser;
    public int role;
    public String token;
    /**
     * Menu entries of type LoginMenuResp, whose menuType picks among that class's own constants.
     */
    public List<LoginMenuResp> menuList;
    public List<LoginBannerResp> bannerList;
    public List<LoginRecommendResp> recommendList;
    public String inviteCode;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every later caller.
     */
    public List<LoginMenuResp> getMenuList() {
        return menuList;
    }


    public String getHeadIcon() {
        return headIcon;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMenuList(List<LoginMenuResp> menuList) {
        this.menuList = menuList;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public List<LoginBannerResp> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<LoginBannerResp> bannerList) {
        this.bannerList = bannerList;
    }

    public List<LoginRecommendResp> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<LoginRecommendResp> recommendList) {
        this.recommendList = recommendList;
    }
}
