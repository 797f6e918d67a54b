package app.util;

import android.app.Activity;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        new e.g.a.d_2(activity).n(permissions).v4(
                new j.e_2<Boolean>() {
                    @Override
                    public void p(Boolean aBoolean) {
                        if (aBoolean) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }

                    @Override
                    public void h(Throwable throwable) {

                    }

                    @Override
                    public void k() {

                    }
                }
        );
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
