/*
 * Downloads an update APK with OkHttp on a background thread, reports progress through
 * notification id 0 and an optional callback, and then installs the file. A client bound through
 * DownloadBinder calls startDownload. If a file already on disk matches the MD5 saved in
 * SPController, it is installed directly. Otherwise the service starts itself and enqueues the
 * request. The network callback posts message codes 0 to 3 (start, error, progress, done) to a
 * main-thread Handler, which updates the notification and the callback, and both terminal codes
 * call stopDownload. The static mIsRunning flag tells whether a download is in progress.
 */
package com.lornelia.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lornelia.base.db.SPController;
import com.lornelia.base.io.appupdate.UpdateAppBean;
import com.lornelia.base.util.FileUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

import update.AppUpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 下载服务
 */
public class DownloadService extends Service {
    /**
     * Replaced on each startDownload call and read by the handler on the main thread, so results
     * go to the most recent caller.
     */
    private AppUpdateDownloadCallback updateCallback;
    private DownloadBinder binder = new DownloadBinder();
    private NotificationManager notificationManager;
    /**
     * Static, so it reflects download state across instances. It is set by startDownload and
     * cleared by stopDownload and onDestroy.
     */
    public static boolean mIsRunning = false;
    private NotificationCompat.Builder notificationBuilder;


    /**
     * Lets clients bound in the same process get the service instance and call startDownload on it
     * directly.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private void stopDownload() {
        mIsRunning = false;
        stopSelf();
    }

    /**
     * Reuses the builder made by createNotification, swaps in the error text and makes the
     * notification auto-cancel. If no builder exists yet, the service is only stopped.
     */
    private void showErrorNotification(String string) {

        //显示错误通知
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText(string);
            Notification notification;

                notification = notificationBuilder.build();

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(0, notification);
        }
        stopDownload();
    }

    public interface AppUpdateDownloadCallback {

        /**
         * 下载成功
         */
        boolean onCompleted(File file);

        /**
         * 下载开始
         */
        void onStart();

        /**
         * 下载进度
         *
         * @param progress      下载进度
         * @param completeBytes 下载文件大小
         */
        void onProgress(float progress, long completeBytes);

        /**
         * 下载文件大小
         */
        void setMax(long totalBytes);

        /**
         * 下载出错
         */
        void onError(String msg);
    }

    /**
     * Last percentage posted, used by the read loop to post each whole percent only once.
     */
    private float downloadProgress = 0;
    private UpdateAppBean updateBean;

    /**
     * 创建通知
     */
    private void createNotification() {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notification channels exist only from API 26. The builder below uses the same id "1001",
        // so its notifications go to this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("1001", getString(R.string.dl_app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, "1001");
        notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.dl_download_start));
        notificationBuilder.setContentText(getApplicationContext().getResources().getString(R.string.dl_download_connecting_server));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.dl_ic_download);
        notificationBuilder.setLargeIcon(AppUpdateUtils.toLargeIcon(AppUpdateUtils.getAppIcon(getApplicationContext())));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);   //设置振动
        notificationBuilder.setWhen(System.currentTimeMillis());      //设置通知时间

        // Every notification here uses id 0, so each later notify replaces this one and cancel(0)
        // removes it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Network callbacks run on OkHttp threads and post here, so the callback and notification are
     * handled on the main thread. Code 0 is start, 1 is error (text in obj), 2 is progress
     * (percent in arg1, total length in obj) and 3 is done (file in obj).
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (updateCallback != null) {
                        updateCallback.onStart();
                    }
                }
                break;
                case 1: {
                    // On error the progress notification is removed rather than turned into an
                    // error notification.
                    notificationManager.cancel(0);

                    if (updateCallback != null) {
                        updateCallback.onError((String) msg.obj);
                    }
                    stopDownload();
                }
                break;
                case 2: {
                    // The second callback argument is the response's total content length, not the
                    // bytes read so far.
                    long totalBytes = (long) msg.obj;
                    int progress = msg.arg1;
                    if (updateCallback != null) {
                        updateCallback.onProgress(progress, totalBytes);
                    }
                    //下载进度提示
                    String title;
                    if (updateBean != null && !TextUtils.isEmpty(updateBean.getFileName())){
                        title  = String.format(getApplicationContext().getResources().getString(R.string.dl_downloading_format),updateBean.getFileName());
                    }else {
                        title  = getApplicationContext().getResources().getString(R.string.dl_downloading);
                    }
                    notificationBuilder.setContentTitle(title);
                    // A fixed locale keeps the digits consistent; for example, a progress of 42
                    // shows as "42%".
                    notificationBuilder.setContentText(String.format(Locale.CHINESE, "%d%%", progress));
                    // A determinate bar with a maximum of 100 matches the percentage scale, so a
                    // progress of 42 fills 42 of 100.
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    Notification notification;
                    notification = notificationBuilder.build();
                    notificationManager.notify(0, notification);
                }
                break;
                case 3: {
                    File file = (File) msg.obj;

                    if (file != null) {
                        // Saves the file's MD5 under a key derived from the bean, which
                        // startDownload compares on a later call to skip downloading again.
                        SPController.getInstance().setStringValue(AppUpdateUtils.getSpKey(updateBean), FileUtils.getFileMd5(file));
                    }

                    try {
                        // In the background, installing is offered as a notification that opens
                        // the installer when tapped. In the foreground, the installer starts at
                        // once and the notification is removed.
                        if (!AppUpdateUtils.isAppInForeground(getApplicationContext()) && notificationBuilder != null) {
                            Intent installAppIntent = AppUpdateUtils.getInstallIntent(DownloadService.this, file);
                            PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, installAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            notificationBuilder.setContentIntent(pendingIntent);
                            String title;
                            if (updateBean != null && !TextUtils.isEmpty(updateBean.getFileName())){
                                title = updateBean.getFileName();
                            }else {
                                title = getApplicationContext().getResources().getString(R.string.dl_download_completed_title_default);
                            }
                            notificationBuilder.setContentTitle(title);
                            notificationBuilder.setContentText(getApplication().getResources().getString(R.string.dl_download_completed_install));
                            // A maximum of 0 with progress 0 removes the progress bar from the
                            // notification.
                            notificationBuilder.setProgress(0, 0, false);
                            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                            Notification notification = notificationBuilder.build();
                            notification.flags = Notification.FLAG_AUTO_CANCEL;

                            notificationManager.notify(0, notification);
                        } else {
                            AppUpdateUtils.installApk(DownloadService.this, file);
                            notificationManager.cancel(0);
                        }
                    } catch (Exception e) {
                        // Any exception while building the intent or installing shows an error
                        // notification. onCompleted below is still called afterwards.
                        showErrorNotification(getApplicationContext().getResources().getString(R.string.dl_download_error)+"3");
                    }

                    if (updateCallback != null) {
                        updateCallback.onCompleted(file);
                    }

                    stopDownload();
                }
                break;
            }
        }
    };

    /**
     * 开始下载
     *
     * @param updateAppBean  最新app的实体类信息
     * @param updateCallback 下载回调
     */
    public void startDownload(final UpdateAppBean updateAppBean, final AppUpdateDownloadCallback updateCallback) {
        mIsRunning = true;
        this.updateCallback = updateCallback;
        updateBean = updateAppBean;
        //下载地址
        if (TextUtils.isEmpty(updateAppBean.getApkFileUrl())) {
            if (updateCallback != null) {
                updateCallback.onError(getApplicationContext().getResources().getString(R.string.dl_download_address_error));
            }
            showErrorNotification(getApplicationContext().getResources().getString(R.string.dl_download_address_error));
            return;
        }

        //判断是否已下载过此APP
        File apkFile = AppUpdateUtils.getApkFile(updateAppBean);

        // If the APK on disk hashes to the MD5 recorded after the last completed download, it is
        // installed without using the network. An empty hash always leads to a fresh download.
        if (!TextUtils.isEmpty(FileUtils.getFileMd5(apkFile)) && FileUtils.getFileMd5(apkFile).equals(SPController.getInstance().getString(AppUpdateUtils.getSpKey(updateAppBean), ""))) {
            AppUpdateUtils.installApk(getApplicationContext(), apkFile);
            if (updateCallback != null) {
                updateCallback.onCompleted(apkFile);
            }
            stopDownload();
            return;
        }

        try {
            // Starting the service, not only binding to it, keeps it running through an unbind.
            // onStartCommand creates the first notification. If Android refuses the start with
            // IllegalStateException, the download is abandoned after logging and the callback is
            // not told.
            startService(new Intent(this, DownloadService.class));
        } catch (IllegalStateException e) {
            GSLog.warning("DownloadService IllegalStateException e : " + e.getMessage());
            return;
        }
        handler.sendEmptyMessage(0);

        Request request = new Request.Builder().url(updateAppBean.getApkFileUrl()).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs the request on OkHttp's dispatcher threads. Results come back through
        // handler messages, except for stream errors, which call showErrorNotification directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) {

                // A missing body is reported as error code 1 with the generic download-error text.
                if (response.body() == null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = getApplicationContext().getResources().getString(R.string.dl_download_error);
                    handler.sendMessage(message);
                    return;
                }
                InputStream is = null;
                final byte[] buffer = new byte[1024];
                int len;
                FileOutputStream outputStream = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = AppUpdateUtils.getApkFile(updateAppBean);
                    // An older file at the same path, such as one from an earlier attempt, is
                    // deleted and recreated before writing starts.
                    if (file.exists()) {
                        boolean delete = file.delete();
                        boolean newFile = file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        sum += len;
                        // The percentage is the bytes read so far divided by the total length. For
                        // example, with a total of 2048, the first 1024-byte read gives 1024 *
                        // 1.0f / 2048 * 100 = 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中，过滤掉重复的progress
                        if (downloadProgress != progress) {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = total;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                            downloadProgress = progress;
                        }
                    }

                    // Flushing before posting code 3 means the data is written out before the
                    // handler hashes and installs the file.
                    outputStream.flush();
                    //下载完成
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = file.getAbsoluteFile();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorNotification(getApplicationContext().getResources().getString(R.string.dl_download_error));
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        showErrorNotification(getApplicationContext().getResources().getString(R.string.dl_download_error));
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            createNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Cancels notification 0 and drops both the manager and the builder, so a later progress
        // message depends on createNotification running again.
        super.unbindService(conn);
        notificationManager.cancel(0);
        notificationManager = null;
        notificationBuilder = null;
    }

    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(0);
            notificationManager = null;
        }
        mIsRunning = false;
        super.onDestroy();

    }
}
