package com.lornelia.utils;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK for NotificationDownloadService into the "download" folder of the external
 * storage. The percentage goes into progressMap under the notification id, and the service's
 * handler gets message 71 on each new percentage, 2 with the file when done, 0 with a text when
 * it failed (arg1 is always the notification id, the data's "name" the app name).
 */
class FileDownloadTask implements Runnable {
    private final String url;
    private final int notificationId;
    private final String name;

    FileDownloadTask(String url, int notificationId, String name) {
        this.url = url;
        this.notificationId = notificationId;
        this.name = name;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "download");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, name + ".apk");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            long total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent > last && percent < 100) {
                            last = percent;
                            NotificationDownloadService.progressMap.put(notificationId, percent);
                            send(71, null);
                        }
                    }
                }
            }
            NotificationDownloadService.progressMap.put(notificationId, 100);
            send(2, file);
        } catch (Exception e) {
            e.printStackTrace();
            send(0, name + "下载失败");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(int what, Object obj) {
        if (NotificationDownloadService.handler == null) {
            return;
        }
        Message msg = NotificationDownloadService.handler.obtainMessage(what, obj);
        msg.arg1 = notificationId;
        Bundle data = new Bundle();
        data.putString("name", name);
        msg.setData(data);
        NotificationDownloadService.handler.sendMessage(msg);
    }
}
