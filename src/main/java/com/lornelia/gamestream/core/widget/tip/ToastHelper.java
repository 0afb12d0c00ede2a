/*
 * Shows one toast at a time through a singleton created on first use. Each show first cancels the
 * toast it holds, then builds a new one. Calls from other threads are posted to a main-looper
 * Handler. The same Handler runs the delayed cancel that trims a long toast to the asked duration.
 * The held toast and the pending cancel are only touched on the main thread.
 */
package com.lornelia.gamestream.core.widget.tip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 串流页的toast: one toast at a time, a new message replaces the one on screen. Calls may come from
 * any thread; the toast is always shown on the main thread.
 */
public class ToastHelper {

    /** Default duration, in milliseconds. */
    public static final int DEFAULT_DURATION = 2000;

    public static final int POSITION_BOTTOM = 1;
    public static final int POSITION_CENTER = 2;
    public static final int POSITION_TOP = 3;

    /** Toast.LENGTH_LONG lasts 3.5 s: a longer wish is capped, a shorter one is cut by cancel(). */
    private static final int LONG_DURATION = 3500;

    private static ToastHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;

    private final Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancelNow();
        }
    };

    private ToastHelper() {
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot build two instances.
     */
    public static synchronized ToastHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ToastHelper();
        }
        return sInstance;
    }

    public void show(Context context, String msg) {
        show(context, msg, DEFAULT_DURATION, POSITION_BOTTOM);
    }

    public void show(Context context, String msg, int duration) {
        show(context, msg, duration, POSITION_BOTTOM);
    }

    /**
     * @param duration how long it stays, in milliseconds
     * @param position POSITION_BOTTOM, POSITION_CENTER or POSITION_TOP
     */
    public void show(final Context context, final String msg, final int duration, final int position) {
        // Empty messages and a missing context show nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown before the call returns. Other threads post it, so
        // it appears a little later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(context, msg, duration, position);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(context, msg, duration, position);
                }
            });
        }
    }

    public void showToast(Context context, String msg) {
        show(context, msg);
    }

    public void showToastWithGravity(Context context, String msg, int duration, int position) {
        show(context, msg, duration, position);
    }

    public void showWithDuration(Context context, String msg, int duration) {
        show(context, msg, duration, POSITION_BOTTOM);
    }

    public void cancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelNow();
        } else {
            mHandler.post(mCancelRunnable);
        }
    }

    private void showNow(Context context, String msg, int duration, int position) {
        // The earlier toast and any pending cancel go first, so an old timer cannot close the new
        // toast early.
        cancelNow();
        // Example: 2000 ms or less uses LENGTH_SHORT, while 3000 ms and 5000 ms both use
        // LENGTH_LONG, the longest length available.
        int length = duration > DEFAULT_DURATION ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The toast holds the application context, not the caller's, so a short-lived context
        // passed in is not kept by it.
        mToast = Toast.makeText(context.getApplicationContext(), msg, length);
        // Top and bottom toasts sit 64 dp from the edge, which is 128 px at density 2. Centred
        // toasts get no offset.
        int offset = (int) (64 * context.getResources().getDisplayMetrics().density);
        switch (position) {
            case POSITION_TOP:
                mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
                break;
            case POSITION_CENTER:
                mToast.setGravity(Gravity.CENTER, 0, 0);
                break;
            // Any position value not listed here falls back to the bottom.
            default:
                mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset);
                break;
        }
        mToast.show();
        // Only long toasts asked to last less than 3.5 s are cut short: 3000 ms gets a cancel
        // after 3000 ms. Short toasts, and toasts of 3.5 s or more, run for their own built-in
        // length.
        if (duration > 0 && duration < LONG_DURATION && length == Toast.LENGTH_LONG) {
            mHandler.postDelayed(mCancelRunnable, duration);
        }
    }

    private void cancelNow() {
        // Removing the pending cancel stops a late timer from firing after the toast it was meant
        // for is gone.
        mHandler.removeCallbacks(mCancelRunnable);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
