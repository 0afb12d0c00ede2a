/*
 * Resumes from the bytes already on disk with a Range request and keeps the shared DownloadItem's
 * sizes, progress and state current as it writes. However the run ends, the item's thread
 * reference is cleared if it still points here and the item is saved, so a later start can resume.
 */
package com.lornelia.entities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lornelia.utils.SaveInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one item of the download list into its folder, going on from what is already there.
 * Its progress runs from 0 to 500; each step is posted to the item's handler as message 9 (arg1
 * the item's index, arg2 the progress), a failure as message 10. setbIsRunning(false) pauses it.
 */
public class DownLoadFileThread extends Thread {
    public static final int MAX_PROGRESS = 500;

    private final Context context;
    private final DownloadItem item;
    /**
     * Volatile because another thread clears it; the read loop checks it before each read, so a
     * pause takes effect after at most one more buffer.
     */
    private volatile boolean bIsRunning = true;

    public DownLoadFileThread(Context context, DownloadItem item) {
        this.context = context.getApplicationContext();
        this.item = item;
    }

    public void setbIsRunning(boolean bIsRunning) {
        this.bIsRunning = bIsRunning;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            File dir = new File(item.getStrSaveFatherPath());
            dir.mkdirs();
            File file = new File(dir, item.getStrFileName());
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(item.getStrDownloadURL()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            // Any status other than 206 means the server ignored the range and is sending the
            // whole file, so counting restarts at 0 and the setLength below truncates the old
            // bytes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0; // the whole file came back
            }
            // Example: 1,000 bytes on disk and a 206 reply of 4,000 bytes give a total of 5,000;
            // when the length is unknown getContentLength is -1, so a fresh start gets a total of
            // -1 and its progress stays 0.
            long total = done + conn.getContentLength();
            item.setlFileSize(total);
            InputStream in = conn.getInputStream();
            try {
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                try {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buf = new byte[8192];
                    int n;
                    while (bIsRunning && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        item.setlDownloadSize(done);
                        // done * MAX_PROGRESS is computed as a long, so large files do not
                        // overflow; continuing the example, 2,500 of 5,000 bytes gives 250.
                        progress(total > 0 ? (int) (done * MAX_PROGRESS / total) : 0);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Only a run that was not paused is marked done; a paused run changes neither state
            // nor size here and sends no final broadcast.
            if (bIsRunning) {
                item.setlFileSize(done);
                item.setnState(2);
                progress(MAX_PROGRESS);
                context.sendBroadcast(new Intent("com.lornelia.download.changed"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            item.setnState(3);
            Handler handler = item.getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(10);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Compared before clearing so that a newer thread already attached to the item is not
            // detached.
            if (item.getDownLoadFileThread() == this) {
                item.setDownLoadFileThread(null);
            }
            SaveInfo.saveDownloadItems(item, item.getnIndex(), context);
        }
    }

    private void progress(int progress) {
        item.setnProgress(progress);
        Handler handler = item.getHandler();
        if (handler != null) {
            Message msg = handler.obtainMessage(9, item.getnIndex(), progress);
            handler.sendMessage(msg);
        }
    }
}
