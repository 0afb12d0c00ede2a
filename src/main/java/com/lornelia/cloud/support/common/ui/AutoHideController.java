package com.lornelia.cloud.support.common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows and hides a screen's chrome (toolbar, and the system bars through the given system UI
 * flags): start() shows it and hides it again after the delay; toggle() flips it, and a show
 * schedules the next hide.
 */
public class AutoHideController {

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    private final Activity activity;
    private final long hideDelayMillis;
    private final int hideSystemUiFlags;
    private final OnVisibilityChangeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    private boolean visible = true;

    /**
     * @param hideDelaySeconds  seconds the chrome stays after it is shown
     * @param hideSystemUiFlags View.SYSTEM_UI_FLAG_* set on the decor view while hidden
     */
    public AutoHideController(Activity activity, int hideDelaySeconds, int hideSystemUiFlags,
                              OnVisibilityChangeListener listener) {
        this.activity = activity;
        this.hideDelayMillis = hideDelaySeconds * 1000L;
        this.hideSystemUiFlags = hideSystemUiFlags;
        this.listener = listener;
    }

    public void start() {
        show();
    }

    public void toggle() {
        if (visible) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        handler.removeCallbacks(hideRunnable);
        visible = true;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        listener.onVisibilityChange(true);
        handler.postDelayed(hideRunnable, hideDelayMillis);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        visible = false;
        setSystemUiVisibility(hideSystemUiFlags);
        listener.onVisibilityChange(false);
    }

    public boolean isVisible() {
        return visible;
    }

    private void setSystemUiVisibility(int flags) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
