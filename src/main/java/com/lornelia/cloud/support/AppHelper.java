/*
 * Static helpers on the application context from AppInfo or ContextUtil: dp and sp to pixel
 * conversion, proxy detection from JVM properties, permission checks, IPv4 validation, clipboard
 * access, a dated file existence check, and reporting push-click extras to AnalysysEaManager. The
 * methods share no state, and each one reads the context or system service it needs on every call.
 */
package com.lornelia.cloud.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import com.analysys.easdk.AnalysysEaConfig;
import com.analysys.easdk.AnalysysEaManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.util.date.DateUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {

    /**
     * Uses the application context from AppInfo; rounding is described at the two-argument
     * overload.
     */
    public static int dpToPx(float dp) {
        return dpToPx(AppInfo.getContext(), dp);
    }
    public static int spToPx(float sp) {
        return spToPx(AppInfo.getContext(), sp);
    }

    /**
     * A proxy counts as enabled only when both the http.proxyHost and http.proxyPort system
     * properties are set, and a missing port becomes -1. A port value that is not an integer makes
     * parseInt throw NumberFormatException. In debug builds a toast is also shown, so the call
     * then needs a thread with a Looper.
     */
    public static boolean isProxyEnabled() {
        String proxyAddress = System.getProperty("http.proxyHost","");
        String proxyPort = System.getProperty("http.proxyPort", "");
        int port = Integer.parseInt(TextUtils.isEmpty(proxyPort)?"-1":proxyPort);
        if (GSLog.mIsDebug) {
            Toast.makeText(AppInfo.getContext(), "proxyAddress = " + proxyAddress + " proxyPort = " + port, Toast
                    .LENGTH_SHORT).show();
        }
        return !(TextUtils.isEmpty(proxyAddress) || port == -1);
    }

    /**
     * Adds 0.5 before the int cast to round to nearest instead of truncating: 10dp at density 2.75
     * gives 27.5 + 0.5 = 28. With a null context the dp value is returned truncated and unscaled.
     */
    public static int dpToPx(Context mContext, float dp) {
        if (mContext == null) {
            return (int) dp;
        }
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding but with scaledDensity, which includes the user's font scale. Unlike dpToPx,
     * the context must not be null here.
     */
    public static int spToPx(Context mContext, float sp) {
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 判断是否有权限，有为false
     *
     * @param permissions 要检查的权限
     * @return 任一权限被拒绝时为true
     */
    public static boolean hasPermissions(String... permissions) {
        // Returns true at the first denied permission, so true means at least one is missing; an
        // empty argument list returns false.
        for (String perm : permissions) {
            // On API 23 and later ContextCompat reports the runtime permission state; below that
            // PermissionChecker is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AppInfo.getContext(), perm) == PackageManager.PERMISSION_DENIED) {
                    return true;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(AppInfo.getContext(), perm) == PermissionChecker.PERMISSION_DENIED) {
                    return true;
                }

            }
        }
        return false;
    }

    private static final int IP_NUM_MIN = 7;
    private static final int IP_NUM_MAX = 15;
    private static final String EX_IP = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])" + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

    public static boolean isValidIp(String ipAddr){
        if (TextUtils.isEmpty(ipAddr) || ipAddr.length() < IP_NUM_MIN || ipAddr.length() > IP_NUM_MAX) {
            return false;
        }
        Matcher matcher = Pattern.compile(EX_IP).matcher(ipAddr);
        return matcher.matches();
    }

    public static void copyToClipboard(String msg) {
        ClipboardManager clipboard = (ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "cloudPC" is only the clip's label and msg is the text. If the clipboard service is
        // unavailable, nothing is copied.
        ClipData clip = ClipData.newPlainText("cloudPC",msg);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public static boolean hasTempFile() {
        // The path is the external storage root, then the fixed directory "123a", then the current
        // date from DateUtils.formatDateCode, so the answer can change from day to day.
        String item = File.separator + "123a" + File.separator + DateUtils.formatDateCode(System.currentTimeMillis());
        String path = Environment.getExternalStorageDirectory() + item;
        File accessFile = new File(path);
        return accessFile.exists();
    }

    /**
     * Returns the first clip item's text, or "" when there is no clipboard, no clip, no items or
     * empty text, or when any exception occurs while reading.
     */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager)ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (clipboard != null) {
                if (clipboard.hasPrimaryClip()){
                    if (clipboard.getPrimaryClip() != null) {
                        if (clipboard.getPrimaryClip().getItemCount() > 0) {
                            String s = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                            if (!TextUtils.isEmpty(s)) {
                                return s;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * 上报推送点击事件
     *
     * @param intent 推送打开的 Intent
     */
    public static void reportPushClick(Intent intent) {
        if (intent== null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Logger.log("analysys","EAPushClick: bundle != null");
            Set<String> set = bundle.keySet();
            HashMap<String, Object> map = new HashMap<>();
            if (set != null) {
                for (String key : set) {
                    // Only these two extras are collected. The event is sent only when both keys
                    // are present, so a push missing either one is silently not reported.
                    if (key.equals("activityId") || key.equals("$push_channel")) {
                        String value = bundle.getString(key);
                        map.put(key,value);
                    }
                }
                if (map.containsKey("activityId") && map.containsKey("$push_channel")) {
                    AnalysysEaManager.pushTrack(AnalysysEaConfig.PushEventType.PUSH_CLICK,map);
                }
            } else {
                Logger.log("analysys","EAPushClick: set == null");
            }
        } else {
            Logger.log("analysys","EAPushClick: bundle == null");
        }
    }
}
