/*
 * Device and process helpers: fan-group level lookups against a fixed intimacy table, hiding and
 * detecting the soft keyboard, the version code, starting activities from any context, bringing
 * the app's task forward, and checking whether the process is the main one or in the background.
 * For levels 1 to 20 the two table lookups undo each other. The other helpers query system
 * services on each call and return false, 0 or null when a service or its list is missing.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvivia.voicemodel.base.App;

import java.util.List;

public class SystemUtil {

    /**
     * Intimacy needed for fan-group level 1..20 (index = level - 1).
     */
    private static final int[] FAN_LEVEL_INTIMACY = {0, 100, 300, 600, 1000, 1500, 2200, 3000, 4000, 5500,
            7500, 10000, 13000, 17000, 22000, 28000, 35000, 45000, 60000, 80000};

    /**
     * The fan-group level reached with this intimacy: 1 at least, 20 at most.
     */
    public static int getFanGroupLevel(int intimacy) {
        int level = 1;
        for (int i = 0; i < FAN_LEVEL_INTIMACY.length; i++) {
            // Every threshold reached overwrites level, so with rising thresholds the highest
            // wins. Example: intimacy 1200 passes indices 0 to 4 and gives 5, while a negative
            // value passes none and keeps 1.
            if (intimacy >= FAN_LEVEL_INTIMACY[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * The intimacy at which the level starts; levels above 20 give the level-20 value.
     */
    public static int getFanGroupLevelIntimacy(int level) {
        if (level <= 1) return FAN_LEVEL_INTIMACY[0];
        // Level 5 reads index 4 (1000). Level 25 is clamped to index 19 (80000), and 0 or below
        // gives 0.
        return FAN_LEVEL_INTIMACY[Math.min(level, FAN_LEVEL_INTIMACY.length) - 1];
    }

    public static void hideSoft(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard even if it was shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as showing when it covers more than a third of the window under the
     * view's root.
     */
    public static boolean isSoftShowing(Context context, View view) {
        View root = view != null ? view.getRootView() : null;
        // Without a view, an activity's decor view stands in. Any other context then gives false.
        if (root == null && context instanceof Activity) {
            root = ((Activity) context).getWindow().getDecorView();
        }
        if (root == null) return false;
        int screenHeight = root.getHeight();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Example: root height 2400 and frame bottom 1400 give 1000 > 800, so showing.
        // SoftProvider uses a fifth instead.
        return screenHeight - rect.bottom > screenHeight / 3;
    }

    public static int getVersionCode() {
        try {
            Context context = App.get();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Starts the activity from a non-activity context (new task).
     */
    public static void startActivity(Intent intent, Context context) {
        // The flag is added to the caller's own intent, since a non-activity context needs it to
        // start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Brings the app's task (with the room the floating view stands for) back to the front.
     */
    public static boolean isRunningForegroundToApp(Context context, int roomId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // The first of the app's own tasks is moved to the front, and true is returned whenever
        // any task exists. roomId only goes to the log.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) return false;
        LogUtil.d("SystemUtil", "move task to front for room %d", roomId);
        tasks.get(0).moveToFront();
        return true;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An unknown process name (no service, no list or no matching pid) counts as the main
        // process.
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return null;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }

    /**
     * True when the app's process is not in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly as the package is checked. No match returns false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
