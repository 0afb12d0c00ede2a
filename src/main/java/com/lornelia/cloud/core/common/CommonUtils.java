/*
 * Standalone static helpers for dp-to-pixel conversion, permission checks, proxy detection, IPv4
 * text checks, a debug marker file and the clipboard. They read the app context from AppInfo or
 * ContextUtil where one is needed.
 */
package com.lornelia.cloud.core.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.util.common.DateTimeUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static int dip2px(Context context, float dpValue) {
        // Without a context the value is returned as if density were 1.
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5 rather
        // than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; with no arguments it returns false.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AppInfo.getContext(), permission) == PermissionChecker.PERMISSION_DENIED) {
                    return true;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(AppInfo.getContext(), permission) == PermissionChecker.PERMISSION_DENIED) {
                    return true;
                }
            }
        }

        return false;
    }


    public static boolean isWifiProxy() {
        String proxyAddress = System.getProperty("http.proxyHost", "");
        String portStr = System.getProperty("http.proxyPort", "");
        // An unset or empty port becomes -1; a non-numeric port string makes parseInt throw
        // NumberFormatException.
        int proxyPort = Integer.parseInt(!TextUtils.isEmpty(portStr) ? portStr : "-1");
        if (GSLog.mIsDebug) {
            Toast.makeText(AppInfo.getContext(), "proxyAddress = " + proxyAddress + " proxyPort = " + proxyPort, Toast.LENGTH_SHORT).show();
        }
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }


    public static boolean isIp(String addr) {
        if (TextUtils.isEmpty(addr) || addr.length() < 7 || addr.length() > 15) {
            return false;
        }
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        return mat.matches();
    }

    public static boolean isDebug() {
        // True only if a file named by getDebugDate for the current time exists in that folder
        // under external storage.
        final String filePath = Environment.getExternalStorageDirectory() + File.separator + "123a" + File.separator + DateTimeUtil.getDebugDate(System.currentTimeMillis());
        final File debugFile = new File(filePath);
        return debugFile.exists();
    }

    public static void copyToClip(String text) {
        ClipboardManager cm = (ClipboardManager) ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("cloudPC", text);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    /** The clipboard's text, or null when it holds none. */
    public static String getClipText() {
        ClipboardManager cm = (ClipboardManager) ContextUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        // getText is null for an item holding only a URI or intent, which also gives null.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }
}
