package com.lornelia.cloud.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on text picked up from outside (scanned codes) before the app acts on it.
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
}
