// Stand-in for the shop's back end (see StoreServer): group 1010, the update check, and the APK download.
package storeserver;

import static storeserver.Store.obj;

/** 1010/1 CheckUpdateResp from Store.versionCode etc. (no token); GET /download/store.apk serves Store.apk. */
final class UpdateRoutes {
    private UpdateRoutes() {
    }

    static void register(StoreServer s) {
        s.open("1010/1", r -> obj("versionCode", r.store.versionCode, "versionName", r.store.versionName,
                "path", r.store.baseUrl + "download/store.apk", "outputFile", "store.apk", "msg", r.store.updateMsg));
        s.raw("/download/", ex -> {
            if (ex.getRequestURI().getPath().equals("/download/store.apk")) {
                byte[] apk;
                synchronized (s.store()) {
                    apk = s.store().apk;
                }
                StoreServer.send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                StoreServer.send(ex, 404, "text/plain", "not found".getBytes());
            }
        });
    }
}
