/*
 * Checks for an app update and downloads the package file. checkUpdate follows the usual path
 * through getService and enqueueCall. downloadApk instead builds its own AuthApiClient with false,
 * receives a raw ResponseBody without the ResultEntity wrapper, makes sure the target folder under
 * external storage exists, and copies the body to a fixed file name on a new thread via
 * runWriteFile. After a successful HTTP response, the MessageCallback gets the saved path or an
 * error from that worker thread.
 */
package app.api;

import android.os.Environment;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.resp.CheckUpdateResp;

import app.api.callback.CheckUpdateCallback;
import app.api.callback.GenericCallback;
import app.api.callback.MessageCallback;
import app.service.network.AuthApiClient;
import app.service.network.StoreApi;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateApi extends BaseApi {
    public UpdateApi() {
    }

    public void checkUpdate(CheckUpdateCallback callback) {
        BaseReq baseReq = new BaseReq();
        baseReq.setBaseReq(new CommonReq());
        Call<ResultEntity<CheckUpdateResp>> call = getService().checkUpdate(toJsonBody(baseReq));
        enqueueCall(call, new GenericCallback<CheckUpdateResp>() {
            @Override
            public void onSuccess(CheckUpdateResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void downloadApk(String url, MessageCallback callback) {
        // Built with false, unlike the true used by BaseApi.getService; this raw download bypasses
        // enqueueCall and its result-code check.
        AuthApiClient client = new AuthApiClient(false);
        Call<ResponseBody> call = client.createService(StoreApi.class).download(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies report the HTTP status code and reason phrase, and no folder or
                // file is created.
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), response.message());
                    return;
                }

                String fileDir = Environment.getExternalStorageDirectory() + "/xiangsheng/";
                File file= new File(fileDir);
                if (!file.exists()) {
                    // If the folder still can't be made, opening the output stream in runWriteFile
                    // fails and the error reaches callback.onError.
                    file.mkdirs();
                }
                // The copy runs on its own thread so the blocking read and write don't hold up the
                // Retrofit callback; the response body stays open until runWriteFile closes it.
                new Thread(){
                    @Override
                    public void run() {
                        // A fixed file name is used, so each download overwrites the previous
                        // file.
                        File file = new File(fileDir + "xiangsheng.apk");
                        runWriteFile(response, file, callback);
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures use code 0, matching BaseApi.enqueueCall.
                callback.onError(0, t.getMessage());
            }
        });
    }

    private void runWriteFile(Response<ResponseBody> response, File file, MessageCallback callback) {
        InputStream inputStream = response.body().byteStream();
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // An 8,192-byte buffer; when each read fills it, a 20,000-byte body is written as
            // 8,192 + 8,192 + 3,616 bytes.
            byte[] buffer = new byte[1024*8];
            int len;
            // read returns -1 at end of stream, which ends the loop; shorter reads write only len
            // bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            // Success is reported once the whole body is copied, before the streams are closed in
            // finally.
            callback.onSuccess(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            // The error code is the exception's hash code, so it varies per exception object and
            // matches none of the codes used elsewhere.
            callback.onError(e.hashCode(), e.getMessage());
        } finally {
            // Each stream is closed in its own try so a failure closing one doesn't skip the
            // other.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
