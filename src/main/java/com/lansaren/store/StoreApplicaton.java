/*
 * Application object that starts ActiveAndroid and the crash reporter, and restores a stored login
 * at process start. onCreate rebuilds loginInfo and the static token from the user name and token
 * kept by HomeDataManager. saveLoginInfo updates the in-memory bean and token and stores the whole
 * response as JSON. The static context and token give code without an Application reference access
 * to them, and both are set only once onCreate or saveLoginInfo has run. The bar-height getters
 * read system dimensions and keep them in fields.
 */
package com.lansaren.store;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.bean.LoginInfoBean;

import app.util.StringUtils;
import app.common2.HomeDataManager;

/**
 * 应用基类
 */
public class StoreApplicaton extends Application {

    /**
     * Application context, set in onCreate and null before it.
     */
    public static Context context;
    /**
     * Static copy of the login token, null until a stored login is restored or saveLoginInfo runs.
     */
    public static String token;
    public LoginInfoBean loginInfo;
    public int statusBarHeight;
    public int navigationBarHeight;
    public double latitude;
    public double longitude;
    public String cityName;

    public static Context getContext() {
        return context;
    }

    public int getNavigationBarHeight(){
        // getIdentifier returns 0 when the platform defines no such dimen; the field then keeps
        // its earlier value, 0 at first.
        int resourceId = getApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    public int getStatusBarHeight(){
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * The response's name becomes the user name, and the whole response is turned into JSON with
     * fastjson and handed to HomeDataManager.
     */
    public void saveLoginInfo(LoginResp resp){
        loginInfo = new LoginInfoBean();
        loginInfo.setToken(resp.getToken());
        loginInfo.setUserName(resp.getName());
        token = resp.getToken();
        HomeDataManager.setLoginInfo(JSON.toJSONString(resp));
    }

    @Override public void onCreate() {
        super.onCreate();
        // Database setup comes before anything else in startup.
        ActiveAndroid.initialize(this);
        context = getApplicationContext();
        final String userName = HomeDataManager.getUserName();
        // This local shadows the static field, so the static one is set through the class name
        // below.
        final String token = HomeDataManager.getToken();
        // Restore the saved login when a token is stored
        if(StringUtils.isNotEmpty(token)){
            StoreApplicaton.token = token;
            loginInfo = new LoginInfoBean();
            loginInfo.setUserName(userName);
            loginInfo.setToken(StoreApplicaton.token);
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
