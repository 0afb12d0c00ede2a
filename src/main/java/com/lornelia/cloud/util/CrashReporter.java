/*
 * Installs xCrash handlers for Java crashes, native crashes and ANRs, all sharing one callback
 * that stores the emergency message in errorMsg and opens DefaultErrorActivity. That activity can
 * read the message through getErrorMessage and call loadLatestTombstone. loadLatestTombstone
 * deletes every tombstone file except the newest on a worker thread, then hands the newest file's
 * text to the activity through App.execute. writeTombstoneJson parses a crash reason and stack
 * with TombstoneParser and overwrites tombstones/debug.json with the result.
 */
package com.lornelia.cloud.util;

import android.app.Application;
import android.content.Intent;

import com.fennevia.util.FileUtils;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.util.crash.DefaultErrorActivity;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.huawei.android.hms.agent.common.ThreadUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.json.JSONObject;

import xcrash.ICrashCallback;
import xcrash.TombstoneParser;
import xcrash.XCrash;

/**
 * <p>
 * 崩溃上报
 * </p>
 */

public class CrashReporter {

    private static final String TAG = "XCrash";
    public static String errorMsg;

    public static String getErrorMessage() {
        return errorMsg;
    }

    public static void initXCrash() {
        // The same callback instance is passed to the Java, native and ANR handlers below, so all
        // three kinds of failure lead to the same error screen.
        ICrashCallback c = (log_path, emergency_msg) -> {
            errorMsg = emergency_msg;
            LogUtil.d(TAG, "sErrorMsg = %s", emergency_msg);
            Application application = DalongApplication.getInstance();
            Intent intent = new Intent(application, DefaultErrorActivity.class);
            // The Application context is not an Activity, so Android refuses startActivity from it
            // unless FLAG_ACTIVITY_NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        };
        // Rethrow is enabled for each kind, so xCrash continues its normal crash handling after
        // the callback. Up to 10 log files are kept per kind.
        XCrash.InitParameters update_version = new XCrash.InitParameters()
                .setAppVersion("1.2.3-beta456-patch789")
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaCallback(c)
                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreads(true)
                .setNativeCallback(c)
                .setAnrRethrow(true)
                .setAnrLogCountMax(10)
                .setAnrCallback(c)
                .setPlaceholderCountMax(1)
                .setLogFileMaintainDelayMs(1000);
        // This needs DalongApplication.getInstance() to be non-null, so it can only run once the
        // application object exists.
        XCrash.init(DalongApplication.getInstance(), update_version);
    }


    private static void writeTombstoneJson(String crashReason, String crashStack) {
        FileWriter writer = null;
        try {
            // createNewFile throws if the tombstones directory does not exist. That exception
            // lands in the catch below, and nothing is written.
            File file = new File(DalongApplication.getInstance().getFilesDir() + "/tombstones/debug.json");
            file.createNewFile();
            writer = new FileWriter(file, false);
            JSONObject json = new JSONObject(TombstoneParser.parse(crashReason, crashStack));
            writer.write(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Always returns "". The content reaches the activity later via showErrorLog on the thread
     * App.execute uses. Every tombstone except the most recently modified one is deleted first.
     */
    public static String loadLatestTombstone(DefaultErrorActivity activity) {
        File dir = new File(DalongApplication.getInstance().getFilesDir() + "/tombstones");
        if (!dir.isDirectory()) {
            return "";
        }
        File[] files = dir.listFiles((dir1, filename) -> filename.contains("tombstone"));
        if (files == null || files.length == 0) {
            return "";
        }
        // This sorts by lastModified in ascending order, so the newest tombstone ends up in the
        // last slot that the worker reads.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        ThreadUtil.INST.execute(() -> {
            // The bound is length - 1, so only the newest file survives. With a single file the
            // loop body never runs. For example, 3 files delete indexes 0 and 1 and keep index 2.
            for (int i = 0, l = files.length - 1; i < l; i++) {
                FileUtils.deleteFile(files[i]);
            }
            String tombstoneContent = FileUtils.readFile(files[files.length - 1]);
            App.execute(() -> {
                // The text reaches the activity through setErrorStack, after loadLatestTombstone
                // has already returned.
                activity.setErrorStack(tombstoneContent);
            });
        });
        return "";
    }

}
