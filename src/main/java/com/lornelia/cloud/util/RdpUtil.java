package com.lornelia.cloud.util;

import android.content.Context;

import com.lornelia.cloud.App;

import java.io.File;

/**
 * The remote-desktop client (package com.lornelia.rdc.android, shipped as RemoteRdp.apk) that opens
 * the .rdp session files of the cloud computer, and the session it is asked to open.
 */
public class RdpUtil {

    private static final String RDP_PACKAGE_NAME = "com.lornelia.rdc.android";
    private static final String RDP_APK_NAME = "RemoteRdp.apk";
    private static final String KEY_RDP_CID = "key_rdp_session_cid";
    private static final String KEY_RDP_C_TYPE = "key_rdp_session_c_type";
    private static final String KEY_RDP_MESSAGE = "key_rdp_session_message";

    private RdpUtil() {
    }

    public static String getRdpPackageName() {
        return RDP_PACKAGE_NAME;
    }

    public static String getRdpPackage() {
        return RDP_PACKAGE_NAME;
    }

    public static boolean isRdpInstalled(Context context) {
        return context != null && PackageUtils.isInstalled(context, RDP_PACKAGE_NAME);
    }

    /**
     * Installs the client from its downloaded apk; without one, its store page opens.
     */
    public static void installRdp(Context context) {
        if (context == null) {
            return;
        }
        File apk = new File(App.getDownloadDir(), RDP_APK_NAME);
        if (apk.exists()) {
            PackageUtils.installApk(context, apk.getPath());
        } else {
            IntentUtils.openTarget(context, "market://details?id=" + RDP_PACKAGE_NAME);
        }
    }

    /**
     * Keeps the session the client is about to open (connection id, its type and the server's
     * message), so it can be released or shown again later.
     */
    public static void saveSessionInfo(Context context, String cid, String cType, String message) {
        SpUtils.putValueTo(context, KEY_RDP_CID, cid == null ? "" : cid);
        SpUtils.putValueTo(context, KEY_RDP_C_TYPE, cType == null ? "" : cType);
        SpUtils.putValueTo(context, KEY_RDP_MESSAGE, message == null ? "" : message);
    }
}
