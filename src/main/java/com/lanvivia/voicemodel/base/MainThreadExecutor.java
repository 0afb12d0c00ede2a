/*
 * Process-wide singleton that runs a Runnable on the main thread, running it in place when already
 * there and otherwise posting it to the main Looper.
 */
package com.lanvivia.voicemodel.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public class MainThreadExecutor {

    private static final String TAG = "DLExecutor";

    private Handler handler;

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder class defers creating the instance until the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final MainThreadExecutor INSTANCE =
                new MainThreadExecutor();
    }

    public void post(@NonNull Runnable runnable) {
        // On the main thread the runnable finishes before post returns; from other threads it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // The first off-main post creates the handler and later posts reuse it.
        handler = getHandler();
        try {
            handler.post(runnable);
        } catch (Exception e) {
        }
    }

    @NonNull
    private Handler getHandler() {
        return handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }
}
