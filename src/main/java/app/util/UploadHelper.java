/*
 * Uploads a local file to cloud storage under a given key and token and delivers the outcome to
 * the caller's completion handler. The two entry points differ only in whether custom
 * UploadOptions are passed.
 */
package app.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

public class UploadHelper {

    public void upload(String uploadFilePath, String key, String token, UpCompletionHandler handler) {
        UploadManager manager = newManager();
        manager.put(uploadFilePath,key,token,handler,null);
    }

    public void uploadWithOptions(String uploadFilePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        UploadManager manager = newManager();
        manager.put(uploadFilePath,key,token,handler,options);
    }

    // The upload host (host:port, plain http) comes from the store.upload.host setting when set.
    private UploadManager newManager() {
        // A new manager is built for each upload, so the property is read again each time, and a
        // change takes effect on the next call. When it is set, every upload goes over http to
        // that one fixed host.
        String host = System.getProperty("store.upload.host");
        if (host == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }
}
