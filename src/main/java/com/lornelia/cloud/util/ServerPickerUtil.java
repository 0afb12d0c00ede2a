package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * Checks on text picked up from outside (scanned codes) before the app acts on it, and on the
 * network before connecting to a computer.
 */
public class ServerPickerUtil {

    private ServerPickerUtil() {
    }

    /**
     * Whether the text is a web address (http or https) the web view can open.
     */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String value = text.trim();
        String lower = value.toLowerCase(java.util.Locale.ROOT);
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && Patterns.WEB_URL.matcher(value).matches();
    }

    public interface ConnectCheck {
        /** flag: the network the stream will use (1 Wi-Fi, 2 mobile data). */
        void onChecked(int flag);
    }

    /** Without a network nothing connects: the user is told so. */
    public static void checkBeforeConnect(Context context, ConnectCheck check) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstance().show(context.getString(R.string.no_net));
            return;
        }
        check.onChecked(NetworkUtil.getNetworkType(context) == android.net.ConnectivityManager.TYPE_WIFI ? 1 : 2);
    }
}
