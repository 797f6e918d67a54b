/*
 * Checks the QR card screen, opened from the fifth item of the Me tab's settings list. The QR
 * bitmap is decoded with ZXing to recover the invite link. The two share choices are checked
 * through WeChat SDK requests captured by a Robolectric shadow. ShadowWXAPIFactory replaces
 * WXAPIFactory.createWXAPI, so every sendReq the app makes lands in the static SENT list instead
 * of leaving the process. The test clears that list just before sharing.
 */
package com.lansaren.store.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansaren.store.R;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.ui.activity.MyQrcodeActivity;
import com.lansaren.store.ui.fragment.MeFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** My QR card: the invite link as a QR code, shared to a WeChat friend or moments. */
@Config(shadows = QrCardTest.ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class QrCardTest extends StoreTestBase {

    /** WeChat is an outside app: the requests the app hands to the WeChat SDK are kept here instead. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        /**
         * The list is static so the test can read what the proxy recorded. For the same reason it
         * lives across tests and has to be cleared before use.
         */
        static final List<BaseReq> SENT = new ArrayList<>();

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            // A dynamic proxy answers every IWXAPI method. sendReq records its request, any method
            // returning boolean gets true, and every other method returns null.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) {
                            SENT.add((BaseReq) args[0]);
                        }
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    });
        }
    }

    @Test
    public void theCardShowsTheInviteLinkAsAQrCodeAndSharesItToAFriendOrMoments() throws Exception {
        loginAs("13800000001");
        MeFragment me = MeTabTest.openMeTab();
        await(() -> me.userNameView.getText().toString().equals("小李"));
        // Adapter position 4 is the fifth row of the Me tab's settings list.
        me.setItemList.findViewHolderForAdapterPosition(4).itemView.performClick();
        MyQrcodeActivity card = next(me.getActivity());
        assertEquals("小李", card.nameView.getText().toString());
        Bitmap qr = ((BitmapDrawable) card.qrcodeView.getDrawable()).getBitmap();
        // The pixels are copied into an ARGB int array, which RGBLuminanceSource needs.
        // HybridBinarizer then turns them black and white for QRCodeReader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The invite code at the end of the link belongs to the logged-in user.
        assertEquals("http://h5.shop.example/#/user/registered?inviteCode=U00001", link);

        ShadowWXAPIFactory.SENT.clear();
        card.shareButton.performClick();
        // The first dialog choice is checked below to send a friend-chat request; the second,
        // after reopening the dialog, sends a timeline request.
        card.shareDialog.findViewById(R.id.tvHy).performClick();
        tapAgain(card.shareButton);
        card.shareDialog.findViewById(R.id.tvPyq).performClick();
        // Exactly two requests are sent, in tap order, so index 0 is the friend share and index 1
        // the moments share.
        assertEquals(2, ShadowWXAPIFactory.SENT.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) ShadowWXAPIFactory.SENT.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(link, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("分享省钱，尊享赚钱", friend.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) ShadowWXAPIFactory.SENT.get(1)).scene);
    }
}
