/*
 * Runs tasks on the Android main thread: a call already on the main thread runs the task at once,
 * and a call from any other thread posts it to a Handler bound to the main Looper. The handler is
 * created on first need and kept in a field of the single instance.
 */
package com.lornelia.cloud.support;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.utils.GSLog;

/**
 * 执行主线程任务
 */
public class MainThreadExecutor {
    private static final String TAG = "DLExecutor";

    private Handler handler;

    private static final class MainThreadExecutorHolder {
        private static final MainThreadExecutor instance = new MainThreadExecutor();
    }

    public static MainThreadExecutor getInstance() {
        return MainThreadExecutorHolder.instance;
    }

    public void post(@NonNull Runnable runnable) {
        // Running inline means the task finishes before post returns, possibly ahead of earlier
        // tasks that are still queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        handler = obtainHandler();
        try {
            // A failed post is logged, not thrown, so the task may silently not run.
            handler.post(runnable);
        } catch (Exception e) {
            GSLog.info(TAG + " update UI task fail: " + e.getMessage());
        }
    }

    private Handler obtainHandler() {
        // The stored handler is reused after the first call from a background thread.
        return handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

}
