package app.util;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

public class UploadHelper {

    public void upload(String uploadFilePath, String key, String token, UpCompletionHandler handler) {
        UploadManager manager = new UploadManager();
        manager.put(uploadFilePath,key,token,handler,null);
    }

    public void uploadWithOptions(String uploadFilePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        UploadManager manager = new UploadManager();
        manager.put(uploadFilePath,key,token,handler,options);
    }
}
