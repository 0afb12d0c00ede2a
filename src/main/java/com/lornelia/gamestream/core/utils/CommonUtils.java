package com.lornelia.gamestream.core.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the streaming module: sizes, clipboard, dates, permissions.
 */
public class CommonUtils {

    /**
     * Name of the app's own currency; partners of the SDK have none, so it is taken out of server
     * messages shown to them.
     */
    private static final String APP_CURRENCY = "云豆";

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * First letter in upper case, the rest unchanged.
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.substring(0, 1).toUpperCase(Locale.ROOT) + str.substring(1);
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("Label", content == null ? "" : content));
        }
    }

    /**
     * Text of the first clip item, or "" when the clipboard holds no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData data = cm.getPrimaryClip();
        if (data == null || data.getItemCount() == 0) {
            return "";
        }
        CharSequence text = data.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * A duration in minutes as "H小时M分钟" (hours left out under one hour, minutes left out when 0).
     */
    public static String getCustomTime(Context context, int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(context.getString(R.string.dl_hour));
        }
        if (rest > 0 || hours == 0) {
            sb.append(rest).append(context.getString(R.string.dl_minute));
        }
        return sb.toString();
    }

    /**
     * Now, as yyyyMMddHHmmss (used in file names of saved pictures).
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            return capitalize(manufacturer);
        }
        if (manufacturer != null && !model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return capitalize(manufacturer) + " " + model;
        }
        return capitalize(model);
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when more than {@code specialTime} ms have passed since {@code lastTime}.
     */
    public static boolean isMoreThanSpecialTime(long lastTime, long specialTime) {
        return System.currentTimeMillis() - lastTime > specialTime;
    }

    /**
     * The stream is accelerated on a mobile (cellular) network only.
     */
    public static boolean needAccelerate(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Server message as shown to the user: for SDK partners the app's currency name is taken out.
     */
    public static String replaceSDKMsg(String msg) {
        if (msg == null) {
            return "";
        }
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false)) {
            return msg.replace(APP_CURRENCY, "");
        }
        return msg;
    }
}
