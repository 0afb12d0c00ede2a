/*
 * Keeps a process-wide logging switch that setEnabled sets and that isEnabled and each log method
 * read.
 */
package com.lornelia.dlbaselib.util;

public class LogUtils {
    public static boolean enabled;

    // 设置日志是否打印
    public static void setEnabled(boolean isEnabled) {
        // Static, so one call switches logging for every caller.
        enabled = isEnabled;
    }

    // Debug日志
    public static void logDebug(String tag, String msg) {
        if (enabled) {
        }
    }

    // Info日志
    public static void logInfo(String tag, String msg) {
        if (enabled) {
        }
    }

    // Warning日志
    public static void logWarning(String tag, String msg) {
        if (enabled) {
        }
    }
    
    // 判断日志是否启用
    public static boolean isEnabled() {
        return enabled;
    }

    public static void logChunked(String tag, String message) {
		if (enabled) {
			// 按最大长度循环分段
			int maxLogSize = 2001 - tag.length();
			String substring = null;
			// Ends with message holding at most maxLogSize characters.
			while (message.length()>maxLogSize){
				substring = message.substring(0, maxLogSize);
				message = message.substring(maxLogSize);
			}
		}
	}
}
