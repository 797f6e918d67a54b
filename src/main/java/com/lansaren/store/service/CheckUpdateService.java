/*
 * Runs on an IntentService worker thread. It asks the update API for the latest release, compares
 * that release's version code with the installed one, and downloads the package when the server's
 * code is higher. A successful download is announced by a broadcast limited to this app's package,
 * carrying the downloaded file path under "filePath". Every error is only logged.
 */
package com.lansaren.store.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.CheckUpdateResp;

import app.util.Logger;
import app.api.UpdateApi;
import app.api.callback.CheckUpdateCallback;
import app.api.callback.MessageCallback;
import app.common2.UpdateConfig;
import app.core.store.util.AppInfoUtil;

public class CheckUpdateService extends IntentService {

    public CheckUpdateService() {
        super("check update");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        final UpdateApi updateApi = new UpdateApi();

        updateApi.checkUpdate(new CheckUpdateCallback() {
            @Override
            public void onError(int code, String msg) {
                Logger.logError("[" + code + "]" + msg);
            }

            @Override
            public void onSuccess(CheckUpdateResp resp) {
                try {
                    // Uses a strict less-than. Installed 12 against server 12 downloads nothing,
                    // while installed 11 against server 12 starts a download.
                    if (AppInfoUtil.getVersionCode(StoreApplicaton.getContext()) < resp.getVersionCode()) {
                        updateApi.downloadApk(resp.getPath(), new MessageCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                Logger.logError("[" + code + "]" + msg);
                            }

                            @Override
                            public void onSuccess(String message) {
                                Logger.logError(message);
                                Intent intent = new Intent(UpdateConfig.updateInstallApp);
                                // setPackage restricts delivery to receivers inside this app.
                                intent.setPackage(getPackageName());
                                intent.putExtra("filePath", message);
                                sendBroadcast(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches any exception from the version lookup or from starting the download,
                    // so it is logged and does not propagate out of the callback.
                    Logger.logThrowable(e);
                }

            }
        });
    }
}
