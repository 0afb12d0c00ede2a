package com.lornelia.util;

import android.os.Environment;

/**
 * Settings and run-time switches shared by the cloud-PC screens.
 */
public class AppConstants {

    /** 1: test servers (toggled by a long press on the cloud-PC list), 0: production. */
    public static int TESTMODE = 0;

    /** Where the downloaded remote-desktop viewer APK (RemoteRdp.apk) is stored before it is installed. */
    public static final String APKPATH = Environment.getExternalStorageDirectory().getPath() + "/download/RemoteRdp.apk";

    /** Seconds before another SMS code may be sent to the same number. */
    public static final int SMS_RESEND_INTERVAL = 60;

    /** Seconds before another code may be requested to recover a password or bind a phone. */
    public static final int timeoutSeconds = 60;

    /** The viewer version (com.lornelia.rdc.android) that needs no update. */
    public static final int dataVersion = 1;

    /**
     * Read by the push receiver: when set, it opens MainActivity again after closing the screens.
     * LoginActivity clears it.
     */
    public static boolean debugEnabled = false;

    /** The avatar was fetched this run (it is fetched once per start). */
    public static boolean testMode = false;

    /** A temporary session is open: logout, file manager, optimization and reset use its stored server. */
    public static boolean updateFlag = false;

    /** With no remembered password, the login screen then removes the remote-desktop viewer's data. */
    public static boolean forceLogout = false;

    /** The ad banner of the discover page had an ad to show. */
    public static boolean bannerEnabled = true;

    /** Last network state seen by MyBroadcastReceiver: 0 none, 1 mobile, 2 WiFi. */
    public static int maxRetries = -1;

    /** 1 while the app update is being downloaded (its notification is showing). */
    public static int retryCount = 0;

    /** Id of the download notification. */
    public static final int maxThreads = 1;

    /** Reset when the launcher's update APK has been downloaded. */
    public static int errorCount = 0;
}
