/*
 * Shares web pages or images to WeChat. Each public method builds a SendMessageToWX request for
 * either the chat session scene or the timeline scene. It hands that request to the IWXAPI that
 * the constructor created and registered. The boolean returned is sendReq's result; this class
 * does not observe how the share turns out.
 */
package app.common2;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    public final String appId = "YOUR_WECHAT_APP_ID";
    public IWXAPI api;

    public WeChatShare(Context context) {
        // Each instance creates and registers its own API object, separate from WeChatApi's
        // singleton.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public boolean shareWebpageToSession(String url, String title, String description, Bitmap thumb) {
        Req req = buildWebpageRequest(url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
        return api.sendReq(req);
    }

    public boolean shareWebpageToTimeline(String url, String title, String description, Bitmap thumb) {
        Req req = buildWebpageRequest(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
        return api.sendReq(req);
    }

    public boolean shareImageToSession(Bitmap bmp) {
        Req req = buildImageRequest(bmp, SendMessageToWX.Req.WXSceneSession);
        return api.sendReq(req);
    }

    public boolean shareImageToTimeline(Bitmap bmp) {
        Req req = buildImageRequest(bmp, SendMessageToWX.Req.WXSceneTimeline);
        return api.sendReq(req);
    }

    /**
     * Wraps the URL in a web page object; the thumbnail goes through setThumbImage, so the caller
     * supplies a Bitmap rather than bytes.
     */
    private Req buildWebpageRequest(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.setThumbImage(thumb);
        msg.title = title;
        msg.description = description;
        Req req = new Req();
        req.message = msg;
        req.scene = scene;
        // The transaction string identifies the request; two requests built in the same
        // millisecond would share it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        return req;
    }

    private Req buildImageRequest(Bitmap bmp, int scene) {
        // The bitmap is wrapped directly; image shares set no thumbnail, title or description.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Req req = new Req();
        req.message = msg;
        req.scene = scene;
        req.transaction = String.valueOf(System.currentTimeMillis());
        return req;
    }
}
