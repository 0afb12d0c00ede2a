/*
 * Downloads app packages through the FileDownloader library, saving each file under the app
 * download folder and naming it after the last segment of its URL. One lazily created instance is
 * the listener for every task it starts. It keeps a map from app id to download id so tasks can be
 * paused or queried, and forwards each library event to one shared status callback with a percent
 * and a status byte. initDownloader runs the library setup, which getImpl relies on.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.lornelia.cloud.App;
import com.lornelia.cloud.bean.AppInfo;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppDownloadManager extends com.liulishuo.filedownloader.FileDownloadListener {

    private static AppDownloadManager instance;

    /**
     * One listener is shared by all tasks, and each start call replaces it, so events from earlier
     * tasks also go to the latest callback.
     */
    private DownloadStatusListener callback;//调用放通知回掉

    private final Map<String, Integer> downloadIds = new HashMap<>();
    /**
     * Last computed percent, shared across all tasks, so an event without a fresh figure reports
     * whatever task updated it last.
     */
    private int progressPercent;

    private AppDownloadManager() {
    }

    public static void initDownloader(Context context) {
        com.liulishuo.filedownloader.FileDownloader.setup(context);
    }

    public static AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    public static boolean isDownloaded(String downloadUrl) {
        if (downloadUrl == null || "".equals(downloadUrl)) {
            return false;
        }
        return new File(getLocalPath(downloadUrl)).exists();
    }

    public static void deleteDownloadFile(String downloadUrl) {
        if (downloadUrl == null || "".equals(downloadUrl)) {
            return;
        }
        final File download = new File(getLocalPath(downloadUrl));
        if (download.exists()) {
            download.delete();
        }
    }

    /**
     * Deletes the direct children of a directory and returns true. It returns false when the path
     * is null, missing, not a directory or cannot be listed. Failed child deletes are not
     * reported, and non-empty subdirectories stay because File.delete does not recurse.
     */
    public static boolean clearDirectory(String delpath) {
        if (delpath == null) {
            return false;
        }
        File file = new File(delpath);
        if (!file.exists()) {
            AppLog.logError("jory", "删除文件失败:" + delpath + "不存在！");
            return false;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if(files==null){
                    return false;
                }
                for (File item : files) {
                    item.delete();
                }
            } else {
                AppLog.logError("jory", delpath + "非文件夹路径");
                return false;
            }
        }
        return true;
    }

    public static String getLocalPath(String downloadUrl) {
        if (downloadUrl == null || "".equals(downloadUrl)) {
            return "";
        }
        // A URL whose last segment is game.apk maps to the download path plus game.apk. A URL with
        // no slash uses the whole string, since lastIndexOf gives -1. A trailing slash leaves an
        // empty name and falls back to name.apk.
        int lastIndex = downloadUrl.lastIndexOf("/");
        String appName = downloadUrl.substring(lastIndex + 1);
        if (TextUtils.isEmpty(appName)) {
            appName = "name.apk";
        }
        return App.getDownloadPath() + appName;
    }

    /**
     * Only tasks still recorded under this app id can be paused, so this returns false once the
     * task has completed or failed.
     */
    public boolean pauseDownload(String appId) {
        if (downloadIds.containsKey(appId)) {
            com.liulishuo.filedownloader.FileDownloader.getImpl().pause(downloadIds.get(appId));// 暂停任务
            return true;
        }
        return false;
    }

    public void setCallback(DownloadStatusListener callback) {
        this.callback = callback;
    }

    public int startDownload(AppInfo appInfo) {
        return startDownloadWithCallback(appInfo, this.callback);
    }

    /**
     * Returns -1 when the app info or its package name is missing, 0 when external storage is not
     * mounted, and otherwise the library's download id.
     */
    public int startDownloadWithCallback(AppInfo appInfo, DownloadStatusListener callback) {
        if (appInfo == null || appInfo.getPackage_name() == null) {
            return -1;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return 0;
        AppLog.logInfo("jory", "downloadUrl:" + appInfo.getUrl());
        // The AppInfo rides along as the task tag, and each listener method casts it back to tell
        // the callback which app changed.
        int downloadId = com.liulishuo.filedownloader.FileDownloader.getImpl().create(appInfo.getUrl())
                .setPath(getLocalPath(appInfo.getUrl()))
                .setTag(appInfo).setListener(this)
                .start();
        // An existing entry is kept, so starting the same app id again does not replace the first
        // recorded id; the entry leaves only on error or completion.
        if (!downloadIds.containsKey(appInfo.getId())) {
            downloadIds.put(appInfo.getId(), downloadId);
        }
        // The callback is overwritten with the given one; startDownload(appInfo) passes the
        // listener set through setCallback.
        this.callback = callback;
        return downloadId;
    }

    /**
     * True when the library reports the recorded task in an active state, such as pending or in
     * progress; false when no id is recorded under the key.
     */
    public boolean isDownloading(String downloadUrl) {
        if (downloadIds.containsKey(downloadUrl)) {
            return FileDownloadStatus.isIng(com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(downloadIds.get(downloadUrl), null));
        }
        return false;
    }

    public int getDownloadStatus(String downloadUrl) {
        if (downloadIds.containsKey(downloadUrl)) {
            return com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(downloadIds.get(downloadUrl), null);
        }
        return -1;
    }

    /**
     * 校验之前下载的文件
     *
     * @return 校验是否通过
     */
    public static boolean isDownloadVerified(Context context, String downloadUrl) {
        if (downloadUrl == null || "".equals(downloadUrl)) {
            return false;
        }
        File file = new File(getLocalPath(downloadUrl));
        if (!file.exists()) {
            return false;
        }
        String verifyCode = AppUtils.verify(context, file.getAbsolutePath());
        return "0".equals(verifyCode);
    }

    /**
     * Gets the app from the task tag, the last percent, and a status byte: 1 pending, 3 progress,
     * -2 paused, -1 error, -3 completed.
     */
    public interface DownloadStatusListener {
        void onStatusChanged(AppInfo app, int percent, byte status);
    }

    @Override
    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Float division gives a whole percent; for example, 512 of 2048 bytes gives 25. Without a
        // known total (-1 when the server sends no length) the last percent is kept.
        if (totalBytes > 0)
            progressPercent = (int) ((((float) soFarBytes) / totalBytes) * 100);
        if (callback != null)
            callback.onStatusChanged((AppInfo) task.getTag(), progressPercent, (byte) 3);
    }

    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        progressPercent = (int) ((((float) soFarBytes) / totalBytes) * 100);
        if (callback != null)
            callback.onStatusChanged((AppInfo) task.getTag(), progressPercent, (byte) 1);
    }

    @Override
    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
        // Reports status -1 with the last known percent, then drops the app's entry so
        // pauseDownload and the status queries no longer find the task.
        if (callback != null)
            callback.onStatusChanged((AppInfo) task.getTag(), progressPercent, (byte) -1);
        // 映射以appId为键，按下载id移除
        downloadIds.values().remove(task.getId());
        String errmsg = "downloadErr:" + e.getMessage();
    }

    @Override
    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Reports status -3 and removes the entry as error does, so a later start for the same app
        // records a new id.
        if (callback != null)
            callback.onStatusChanged((AppInfo) task.getTag(), progressPercent, (byte) -3);
        downloadIds.values().remove(task.getId());
    }


    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

    }

    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Reports status -2 but keeps the map entry, so the paused task can still be queried or
        // paused by app id.
        if (callback != null)
            callback.onStatusChanged((AppInfo) task.getTag(), progressPercent, (byte) -2);
    }

}
