package com.lornelia.base.io.appupdate;

import java.io.Serializable;

/**
 * A new version of the app to download: where the apk is, the name it is saved and shown under,
 * its version, and the folder it goes to (empty: the app's download folder).
 */
public class UpdateAppBean implements Serializable {

    private String apkFileUrl;
    private String fileName;
    private String newVersion;
    private String targetPath;
    private String updateLog;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
