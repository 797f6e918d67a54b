/*
 * Requests runtime permissions through RxPermissions and reports one combined result to the
 * callback: onGranted when every listed permission is granted, onDenied otherwise.
 */
package app.util;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // A new RxPermissions is created per call. onNext is the only path to the callback, so
        // nothing is reported if the stream ends with an error.
        new RxPermissions(activity).request(permissions).subscribe(
                new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
