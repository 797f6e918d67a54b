/*
 * Lazily created singleton holding a WeChat IWXAPI built with APP_ID and registered at
 * construction; only the context passed to the first getInstance call is used, and later ones are
 * ignored.
 */
package app.common2;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApi {

    public static final String APP_ID="YOUR_WECHAT_APP_ID";
    public static final String SECOND_APP_ID="YOUR_SECOND_WECHAT_APP_ID";

    public static WeChatApi instance;

    public IWXAPI api;

    public WeChatApi(Context context) {
        api = WXAPIFactory.createWXAPI(context,APP_ID,true);
        api.registerApp(APP_ID);
    }

    public static WeChatApi getInstance(Context context) {
        if(instance == null) {
            instance = new WeChatApi(context);
        }
        return instance;
    }

}
