package com.lornelia.gamestream.core.binding.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * The stream window: keeps it full screen (immersive, screen on) and knows the notch inset on the
 * left, which the overlays leave free. The window is set again after a resize and once the stream
 * is connected, since dialogs and the keyboard can bring the system bars back.
 */
public class WindowHelper {
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateWindow();
        }
    };
    private boolean connected;

    public WindowHelper(Activity activity) {
        this.activity = activity;
        updateWindow();
    }

    /** Sets the window full screen again after delayMs (a later call replaces an earlier one). */
    public void setWindowDelay(long delayMs) {
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, delayMs);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Updates the window after delayMs, but only while the stream is connected. */
    public void postDelayedUpdate(long delayMs) {
        if (connected) {
            setWindowDelay(delayMs);
        }
    }

    /** Drops pending updates and forgets the connection. */
    public void reset() {
        handler.removeCallbacks(updateRunnable);
        connected = false;
    }

    /** Width of the display cutout on the left in px; 0 without one (or before Android 9). */
    public int leftInset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    private void updateWindow() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }
}
