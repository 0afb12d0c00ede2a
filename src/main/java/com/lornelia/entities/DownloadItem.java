/*
 * Holds one download's fixed description (name, URL, type and folder) and the mutable progress
 * that DownLoadFileThread writes and the list screen reads. A new item has zero sizes, progress
 * and index, and state 0, the downloading state, so DownloadService picks it up on its next start
 * if no thread is attached.
 */
package com.lornelia.entities;

import android.os.Handler;

/**
 * One file of the cloud-PC download list. State (nState): 0 downloading, 1 paused, 2 done,
 * 3 failed, 4 waiting for WiFi, 5 deleted.
 */
public class DownloadItem {
    private String strFileName;
    private String strDownloadURL;
    private String strFileType;
    private String strSaveFatherPath;
    /**
     * lFileSize is the expected total while downloading and is set to the bytes actually written
     * once the download completes.
     */
    private long lFileSize;
    private long lDownloadSize;
    private int nProgress;
    private int nState;
    /**
     * Position in the download list, sent as arg1 of progress messages and passed to SaveInfo
     * along with the item.
     */
    private int nIndex;
    private Handler handler;
    private DownLoadFileThread downLoadFileThread;

    /**
     * The four descriptive fields have no setters, so they are fixed once the item is built.
     */
    public DownloadItem(String strFileName, String strDownloadURL, String strFileType, String strSaveFatherPath) {
        this.strFileName = strFileName;
        this.strDownloadURL = strDownloadURL;
        this.strFileType = strFileType;
        this.strSaveFatherPath = strSaveFatherPath;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrDownloadURL() {
        return strDownloadURL;
    }

    public String getStrFileType() {
        return strFileType;
    }

    public String getStrSaveFatherPath() {
        return strSaveFatherPath;
    }

    public long getlFileSize() {
        return lFileSize;
    }

    public void setlFileSize(long lFileSize) {
        this.lFileSize = lFileSize;
    }

    public long getlDownloadSize() {
        return lDownloadSize;
    }

    public void setlDownloadSize(long lDownloadSize) {
        this.lDownloadSize = lDownloadSize;
    }

    public int getnProgress() {
        return nProgress;
    }

    public void setnProgress(int nProgress) {
        this.nProgress = nProgress;
    }

    public int getnState() {
        return nState;
    }

    public void setnState(int nState) {
        this.nState = nState;
    }

    public int getnIndex() {
        return nIndex;
    }

    public void setnIndex(int nIndex) {
        this.nIndex = nIndex;
    }

    /** The list screen's handler, told about this item's progress. */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The thread downloading this item now (null while it is not downloading). */
    public DownLoadFileThread getDownLoadFileThread() {
        return downLoadFileThread;
    }

    public void setDownLoadFileThread(DownLoadFileThread downLoadFileThread) {
        this.downLoadFileThread = downLoadFileThread;
    }
}
