/*
 * Appends text lines, each prefixed with App.getUid(), to a .txt file in a livelog folder under
 * the error-log path, one line at a time; it also logs elapsed-time laps. writeContent queues a
 * line, and executeWrite takes one entry and hands it to a background task. mFileWriteFlag keeps
 * only one write in flight. writeToFile clears the flag in finally and calls executeWrite again,
 * so the queue drains one entry after another.
 */
package com.lanvivia.voicemodel.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TrackUtil  {

    private static final String TAG = "TrackUtil";
    private long mCurrentDate;
    private final ConcurrentLinkedQueue<String> mFileCache = new ConcurrentLinkedQueue<>();
    private volatile boolean mFileWriteFlag = false;

    private static class SingletonInstance {
        private static final TrackUtil INSTANCE = new TrackUtil();
    }

    private TrackUtil() {

    }

    private synchronized void enQueue(String msg){
        mFileCache.add(App.getUid()+"---"+msg);
        if(!mFileCache.isEmpty()){
            executeWrite();
        }
    }

    /**
     * Returns at once while a write is in flight; entries added meanwhile wait until that write's
     * finally block calls here again.
     */
    private synchronized void executeWrite() {

        if (mFileWriteFlag){
            return;
        }
        mFileWriteFlag = true;

        try {
            final String content = mFileCache.poll();
            // Nothing queued: clears the flag so the next enQueue can start a write.
            if(TextUtils.isEmpty(content)){
                mFileWriteFlag = false;
                return;
            }

            App.getAppBridge().executeBackgroundTask(() -> {
                String officalTime = TimeUtils.getOfficalTime();
                String fileName = TimeUtils.getOfficialTime();
                writeToFile(fileName, officalTime + " : " + content);
            });
        }
        catch (Exception e){
            e.printStackTrace();
            mFileWriteFlag = false;
        }
    }

    private String formatOut(long value){
        return value+"ms";
    }

    public static TrackUtil getInstance() {
        return TrackUtil.SingletonInstance.INSTANCE;
    }

    public static void test(){
        LogUtil.d(TAG,"test enter");
        for(int i=0 ; i<10 ;i++){
            TrackUtil.getInstance().writeContent(""+i);
        }
    }

    private  void writeToFile(String fileName, String msg) {

        try {
            File directory = new File(App.getAppBridge().getErrorLogFilePath() + "/livelog");
            if (!directory.exists()) {
                // mkdir creates only the last level, so the error-log directory must already
                // exist, or the write fails and is only printed.
                directory.mkdir();
            }

            File file = new File(directory, fileName + ".txt");
            // if file doesn't exists, then create it
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opened in append mode, so each entry adds one line to the file.
            try (FileWriter fw = new FileWriter(file.getAbsoluteFile(), true)) {
                fw.write(msg + "\n");
                fw.flush();
            }

            LogUtil.d(TAG, "writeToFile success2 - " + msg);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            mFileWriteFlag = false;
            executeWrite();
        }
    }

    public void begin(){
        mCurrentDate = SystemClock.uptimeMillis();
    }

    /**
     * Logs the time since begin or the last track and moves the base to now; for example, begin at
     * 1000 and track at 1250 logs "250ms".
     */
    public void track(){
        long now = SystemClock.uptimeMillis();
        LogUtil.d(TAG,"%s", formatOut((now - mCurrentDate)));
        mCurrentDate = now;
    }

    public synchronized void writeContent(String content){
        enQueue(content);
    }

    public void track(String tag){
        long now = SystemClock.uptimeMillis();
        LogUtil.d(TAG,"%s--%s",tag,formatOut((now - mCurrentDate)));
        mCurrentDate = now;
    }
}
