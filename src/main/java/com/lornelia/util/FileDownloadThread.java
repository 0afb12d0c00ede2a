/*
 * Streams one HTTP download into a file on its own thread and turns the progress into handler
 * messages. run creates the folder if needed and opens the connection with a 10 s connect and 20 s
 * read timeout. It copies the body in 8 KB chunks and sends a percentage each time it changes. Any
 * exception, from the folder to the last write, ends in the single failure message. Which progress
 * code is used depends only on whether a tag was given, and send drops every message while the
 * handler is null.
 */
package com.lornelia.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a folder and reports to the screen's handler: message 9 with the
 * percentage in arg1 (100 when done), message 10 when the download failed. Started with a tag
 * (the launcher's ad download), it reports progress as message 47 instead.
 */
public class FileDownloadThread extends Thread {
    public static final int MSG_PROGRESS = 9;
    public static final int MSG_FAILED = 10;
    public static final int MSG_LAUNCHER_PROGRESS = 47;

    private final String tag;
    private final String url;
    private final String fileName;
    private final String dir;
    private final Handler handler;

    public FileDownloadThread(String url, String fileName, String dir, Handler handler) {
        this(null, url, fileName, dir, handler);
    }

    public FileDownloadThread(String tag, String url, String fileName, String dir, Handler handler) {
        this.tag = tag;
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Chosen once per run, so every progress message of one download carries the same code,
        // including the final 100.
        int progressWhat = tag == null ? MSG_PROGRESS : MSG_LAUNCHER_PROGRESS;
        HttpURLConnection conn = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // getContentLength gives -1 when the server sends no length. Then the percentage
            // branch below never runs and only the final 100 is reported.
            long total = conn.getContentLength();
            File target = new File(folder, fileName);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                long done = 0;
                // Starts at -1 so the very first percentage, even 0, differs and gets sent.
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Integer division rounds down: 409600 of 1048576 bytes gives 40960000 /
                        // 1048576 = 39.
                        int percent = (int) (done * 100 / total);
                        // Capping below 100 keeps 100 for the message after the loop. A chunk that
                        // lands on the same percentage sends nothing.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            send(progressWhat, percent);
                        }
                    }
                }
            }
            // Reached only after try-with-resources has closed both streams, so 100 means the file
            // is complete on disk.
            send(progressWhat, 100);
        } catch (Exception e) {
            e.printStackTrace();
            // arg1 of the failure message is always 0.
            send(MSG_FAILED, 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Each message is taken from the handler's pool with obtainMessage and delivered on the
     * handler's thread.
     */
    private void send(int what, int arg1) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }
}
