package com.lornelia.cloud.util.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import java.io.Serializable;

/**
 * What the crash screen reads from its intent (the screen to restart into, the crash, whether the
 * details button shows) and the two ways it leaves: restart the app or close it.
 */
public final class CrashIntentUtil {

    public static final String EXTRA_RESTART_ACTIVITY_CLASS = "extra_restart_activity_class";
    public static final String EXTRA_CRASH_INFO = "extra_crash_info";
    public static final String EXTRA_SHOW_ERROR_DETAILS = "extra_show_error_details";

    private CrashIntentUtil() {
    }

    /** The screen to restart into, or null when the intent names none. */
    public static Class<?> getRestartActivityClass(Intent intent) {
        Serializable value = intent == null ? null : intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
        return value instanceof Class ? (Class<?>) value : null;
    }

    /** The crash the intent carries, else one without a message, stamped now. */
    public static CrashInfo getCrashInfo(Intent intent) {
        Serializable value = intent == null ? null : intent.getSerializableExtra(EXTRA_CRASH_INFO);
        if (value instanceof CrashInfo) {
            return (CrashInfo) value;
        }
        return new CrashInfo(null);
    }

    /** Details show unless the intent turns them off. */
    public static boolean isShowErrorDetails(Intent intent) {
        return intent == null || intent.getBooleanExtra(EXTRA_SHOW_ERROR_DETAILS, true);
    }

    /** Starts intent as a new task carrying the crash, then ends this process. */
    public static void restartApplication(Activity activity, Intent intent, CrashInfo crashInfo) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (crashInfo != null) {
            intent.putExtra(EXTRA_CRASH_INFO, crashInfo);
        }
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    /** Finishes the crash screen and ends this process. */
    public static void closeApplication(Activity activity, CrashInfo crashInfo) {
        activity.finish();
        killCurrentProcess();
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /** The crash being reported: its message and when it was caught. */
    public static class CrashInfo implements Serializable {
        private final String message;
        private final long time;

        public CrashInfo(String message) {
            this.message = message;
            this.time = System.currentTimeMillis();
        }

        public String getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }
    }
}
