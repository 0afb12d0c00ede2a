/*
 * Fetches an image over HTTP on whatever thread runs it and decodes it into a Bitmap. It then
 * posts the Bitmap as message 70 through NotificationDownloadService's static handler. Failures
 * are only printed, so the service gets no message and never learns the icon is missing.
 */
package com.lornelia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the icon of the app being downloaded and hands it to NotificationDownloadService's
 * handler (message 70), which puts it into the notification.
 */
class IconLoadTask implements Runnable {
    private final String iconLink;

    IconLoadTask(String iconLink) {
        this.iconLink = iconLink;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(iconLink).openConnection();
            conn.setConnectTimeout(10000);
            // Both timeouts are 10 s, so an unreachable or stalled server ends the task instead of
            // holding its thread.
            conn.setReadTimeout(10000);
            Bitmap bitmap;
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and the check below then
                // sends nothing.
                bitmap = BitmapFactory.decodeStream(in);
            }
            // The bitmap is sent only when it decoded and the service's handler exists at that
            // moment. Otherwise it is dropped.
            if (bitmap != null && NotificationDownloadService.handler != null) {
                Message msg = NotificationDownloadService.handler.obtainMessage(70, bitmap);
                NotificationDownloadService.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
