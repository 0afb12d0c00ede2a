/*
 * Single shared downloader for app packages that acts as its own FileDownloadListener for the
 * FileDownloader library. download starts a task for an AppInfo's URL, saves the file under
 * App.getDownloadDir() using the last URL segment as the name, tags the task with the AppInfo and
 * stores the task id under the app id. The library callbacks turn byte counts into a percentage
 * and pass it to the one current DownloadListener; completed and error remove the stored id.
 * pause, getState and isDownloading work only for app ids still in that map. The static helpers
 * find, check and delete the saved APK from its URL alone.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.cloud.App;
import com.lornelia.cloud.bean.AppInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.fennevia.util.AppLog;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Download manager App更新下载器 */
public class DownloadManager extends FileDownloadListener {
    private static DownloadManager mInstance;
    private DownloadListener mListener;
    /**
     * Last computed percentage for any task; paused, completed and error report this value
     * unchanged.
     */
    private int mProgress;

    /**
     * Maps app id to FileDownloader task id; entries are removed when a task completes or fails.
     */
    private Map<String, Integer> mDownloadIdCache = new HashMap<>();

    private DownloadManager() {
    }

    /**
     * 初始化 在Application中调用
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        FileDownloader.init(context);
    }

    /**
     * Creates the instance lazily on first call, with no synchronization.
     */
    public static DownloadManager create() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * 使用默认参数开启下载
     *
     * @param appInfo 应用实体
     */
    public int download(AppInfo appInfo) {
        return download(appInfo, null);
    }

    /**
     * 开启下载
     *
     * @param appInfo  应用实体
     * @param listener 下载监听器
     */
    public int download(AppInfo appInfo, DownloadListener listener) {

        // Returns -1 when there is no app or package name, 0 when external storage is not mounted,
        // and otherwise the library's task id.
        if (appInfo == null || appInfo.getPackage_name() == null) return -1;

        //是否有SD卡
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return 0;

        AppLog.i("ming", "downloadUrl:" + appInfo.getUrl());
        int id = FileDownloader.getImpl()
                .create(appInfo.getUrl())
                .setPath(getAppSavePath(appInfo.getUrl()))
                .setTag(appInfo)
                .setListener(this)
                .start();
        // If an app id is already tracked, its first stored id is kept.
        if (!mDownloadIdCache.containsKey(appInfo.getId()))
            mDownloadIdCache.put(appInfo.getId(), id);
        // The listener argument replaces any listener set earlier, so download(appInfo) leaves no
        // listener set.
        mListener = listener;
        return id;
    }

    /**
     * 暂停下载
     */
    public boolean pause(String appId) {
        if (mDownloadIdCache.containsKey(appId)) {
            FileDownloader.getImpl().pause(mDownloadIdCache.get(appId));
            return true;
        }
        return false;
    }

    /**
     * 获取下载状态
     */
    public int getState(String appId) {
        if (mDownloadIdCache.containsKey(appId))
            return FileDownloader.getImpl().getStatus(mDownloadIdCache.get(appId), null);
        return -1;
    }

    public boolean isDownloading(String appId) {
        if (mDownloadIdCache.containsKey(appId)) {
            return FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(mDownloadIdCache.get(appId), null));
        }
        return false;
    }

    public static String getAppSavePath(String url) {
        if (null == url || "".equals(url)) {
            return "";
        }
        // Takes the text after the last "/": ".../files/app.apk" gives "app.apk", and a URL ending
        // in "/" falls back to "name.apk". A null or empty URL gives "".
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(name)) {
            name = "name.apk";
        }
        return App.getDownloadDir()+name;
    }

    public static boolean appFileIsExist(String urlStr) {
        if (null == urlStr || "".equals(urlStr)) {
            return false;
        }
        File file = new File(getAppSavePath(urlStr));
        return file.exists();
    }

    /**
     * 判断APK文件是否已损坏
     * @param context Context
     * @param urlStr  文件下载地址
     * @return true是 false否
     */
    public static boolean appFileIsDamaged(Context context,String urlStr) {
        if (null == urlStr || "".equals(urlStr)) {
            return false;
        }
        File file = new File(getAppSavePath(urlStr));
        if (!file.exists()) {
            return false;
        }
        String versionName = PackageUtils.getApkFileVersion(context, file.getAbsolutePath());
        // A file is treated as damaged only when PackageUtils reports the version as "0"; a
        // missing file counts as not damaged.
        boolean damaged = "0".equals(versionName);//当前版本是否被损坏
        return damaged;
    }

    public static void deleteApkFile(String urlStr) {
        if (null == urlStr || "".equals(urlStr)) {
            return;
        }
        File file = new File(getAppSavePath(urlStr));
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    public static boolean deleteDir(String filePath) {
        if (null == filePath) {
            return false;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            AppLog.e("ming", "删除文件失败:" + filePath + "不存在！");
            return false;
        }
        if (!dirFile.isDirectory()) {
            AppLog.e("ming", filePath + "非文件夹路径");
            return false;
        }

        // Deletes only the direct entries of the folder, not the folder itself. It returns true
        // once listing succeeds, whatever each delete returns.
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            file.delete();
        }
        return true;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // For example, 512 of 2048 bytes gives 0.25 × 100 = 25.
        mProgress = (int) (((float) soFarBytes / totalBytes) * 100);
        if (mListener != null) mListener.downloadState((AppInfo) task.getTag(), mProgress, FileDownloadStatus.pending);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Keeps the previous percentage when the total size is not yet known (0 or less).
        if (totalBytes > 0) mProgress = (int) (((float) soFarBytes / totalBytes) * 100);
        if (mListener != null) mListener.downloadState((AppInfo) task.getTag(), mProgress, FileDownloadStatus.progress);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (mListener != null) mListener.downloadState((AppInfo) task.getTag(), mProgress, FileDownloadStatus.completed);
        // task.getId() is boxed, so this removes one map entry whose value equals that id.
        mDownloadIdCache.values().remove(task.getId());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (mListener != null) mListener.downloadState((AppInfo) task.getTag(), mProgress, FileDownloadStatus.paused);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (mListener != null) mListener.downloadState((AppInfo) task.getTag(), mProgress, FileDownloadStatus.error);
        mDownloadIdCache.values().remove(task.getId());
        Log.i("ming", "downloadErr:" + e.getMessage());
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    /**
     * 下载状态监听器
     */
    public interface DownloadListener {
        /**
         * @param statusType   下载状态：取值为 FileDownloadStatus.xxxx
         * @param progress     下载进度progress(进度值为progress/100)
         * @param app 下载的app实体
         */
        void downloadState(AppInfo app, int progress, byte statusType);
    }
}
