package app.shared.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneCallHelper {

    /**
     * Calls the number directly; the caller has been granted CALL_PHONE.
     */
    public static void callPhone(String phone, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
