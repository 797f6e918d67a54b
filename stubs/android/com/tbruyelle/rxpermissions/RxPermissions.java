// Stand-in for the unserved RxPermissions library (com.tbruyelle.rxpermissions): only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

/**
 * Tells whether an activity holds permissions.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * On subscribe, emits true when every permission is granted, else false after asking the user
     * for them (the answer comes to the activity's onRequestPermissionsResult).
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (!granted) {
                    ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
                }
                return Observable.just(granted);
            }
        });
    }
}
