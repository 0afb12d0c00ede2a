/*
 * Runs a Runnable on the main thread. It runs inline when the caller is already there, and
 * otherwise it is posted to a main-looper Handler that is built on first need and then kept.
 */
package com.lornelia.cloud.core.common;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.utils.GSLog;

public class DLExecutor {
    private static final String TAG = DLExecutor.class.getSimpleName();

    public static DLExecutor getInstance() {
        return DLExectorHolder.INSTANCE;
    }

    private static final class DLExectorHolder {
        private static final DLExecutor INSTANCE = new DLExecutor();
    }

    private Handler mHandler;

    public void runUi(@NonNull final Runnable runnable) {
        // On the main thread the task finishes before runUi returns; from any other thread it runs
        // later, in queue order on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler = ensureUiHandlerNotNull();
            try {
                mHandler.post(runnable);
            } catch (Exception e) {
                GSLog.info(TAG + " update UI task fail: " + e.getMessage());
            }
        }
    }

    private Handler ensureUiHandlerNotNull() {
        return mHandler == null ? new Handler(Looper.getMainLooper()) : mHandler;
    }
}
