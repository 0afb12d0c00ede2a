package com.lornelia.entities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads the files of the download list: each start (a file added, a download continued, WiFi
 * back) starts a thread for every item set to download (state 0) that has none.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (DownloadItem item : DownloadList.getInstance().getListDownloadItems()) {
            if (item.getnState() == 0 && item.getDownLoadFileThread() == null) {
                DownLoadFileThread thread = new DownLoadFileThread(this, item);
                item.setDownLoadFileThread(thread);
                thread.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
