/*
 * Response to an update check. It gives a version name, an int version code, a path, an output
 * file name and a message.
 */
package com.lansaren.store.api.resp;

public class CheckUpdateResp {

    public String versionName;
    public String path;
    public String outputFile;
    public String msg;
    /**
     * versionCode is an int, so unlike the versionName string it can be compared numerically with
     * another version code.
     */
    public int versionCode;

    public String getMsg() {
        return msg;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public String getPath() {
        return path;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
