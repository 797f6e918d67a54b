/*
 * Stores and reads the app's session data through PrefsManager. The login response is kept as one
 * JSON string, and each getter parses it anew to pull out menus, banners, recommendations, token
 * or name. User info, phone, search history and a generated device id sit under their own keys.
 * Nothing is cached in memory, so every getter sees whatever the last setter committed.
 */
package app.common2;

import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.api.resp.login.LoginBannerResp;
import com.lansaren.store.api.resp.login.LoginMenuResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.api.resp.login.LoginResp;

import java.util.List;
import java.util.UUID;

public class HomeDataManager {

    /**
     * Preference keys; changing one leaves data already saved under the old key unreachable.
     */
    public static final String deviceSnKey = "device_sn";

    public static final String loginInfoKey = "login_info";

    public static final String searchHistoryKey = "search_history";

    public static final String userInfoKey = "user_info";

    public static final String userPhoneKey = "user_phone";

    public static String getDeviceSn() {
        // The id is created on first use and persisted, so later calls return the same random UUID
        // until preferences are cleared.
        String deviceSn = PrefsManager.getInstance().getString(deviceSnKey);
        if (StringUtils.isEmpty(deviceSn)) {
            deviceSn = UUID.randomUUID().toString();
            PrefsManager.getInstance().putString(deviceSnKey, deviceSn);
        }

        return deviceSn;
    }

    public static String getLoginInfo() {
        return PrefsManager.getInstance().getString(loginInfoKey);
    }

    public static LoginResp getLoginResp() {
        return JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
    }

    public static List<LoginMenuResp> getMenus() {
        // Each login getter returns null when parsing yields no object, so callers must handle
        // that as well as a null list or field inside the response.
        LoginResp resp = JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
        if (resp == null) {
            return null;
        }

        return resp.getMenuList();
    }

    public static String getUserPhone() {
        return PrefsManager.getInstance().getString(userPhoneKey);
    }

    public static List<LoginRecommendResp> getRecommends() {
        LoginResp resp = JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
        if (resp == null) {
            return null;
        }

        return resp.getRecommendList();
    }

    public static List<LoginBannerResp> getBanners() {
        LoginResp resp = JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
        if (resp == null) {
            return null;
        }

        return resp.getBannerList();
    }

    public static List<String> getSearchHistory() {
        // Returns whatever parseArray yields for the stored string; setSearchHistory writes the
        // list as a JSON array under the same key.
        return JSON.parseArray(PrefsManager.getInstance().getString(searchHistoryKey), String.class);
    }

    public static String getToken() {
        LoginResp resp = JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
        if (resp == null) {
            return null;
        }

        return resp.getToken();
    }

    public static UserInfoResp getUserInfo() {
        String json = PrefsManager.getInstance().getString(userInfoKey);
        // Unlike the login getters, an empty or missing string is rejected before parsing.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, UserInfoResp.class);
    }

    public static String getUserName() {
        LoginResp resp = JSON.parseObject(PrefsManager.getInstance().getString(loginInfoKey), LoginResp.class);
        if (resp == null) {
            return null;
        }

        return resp.getName();
    }

    /**
     * Expects the raw login response JSON; every login getter parses this string, so it must match
     * LoginResp's fields.
     */
    public static void setLoginInfo(String loginInfo) {
        PrefsManager.getInstance().putString(loginInfoKey, loginInfo);
    }

    public static void setUserPhone(String phone) {
        PrefsManager.getInstance().putString(userPhoneKey, phone);
    }

    public static void setSearchHistory(List<String> list) {
        PrefsManager.getInstance().putString(searchHistoryKey, JSON.toJSONString(list));
    }

    public static void setUserInfo(UserInfoResp resp) {
        // Stored as JSON so getUserInfo can parse it back into the same type.
        PrefsManager.getInstance().putString(userInfoKey, JSON.toJSONString(resp));
    }
}
