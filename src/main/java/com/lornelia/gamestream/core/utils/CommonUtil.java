package com.lornelia.gamestream.core.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Helpers of the connection code; the same rules as {@link CommonUtils}.
 */
public class CommonUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static String getClipboardText(Context context) {
        return CommonUtils.getClipboardText(context);
    }

    public static String getDate() {
        return CommonUtils.getDate();
    }

    /**
     * Whether the host is a dotted IPv4 address (rather than a name to resolve).
     */
    public static boolean isIp(String addr) {
        return addr != null && IPV4.matcher(addr.trim()).matches();
    }
}
