/*
 * Public entry point for hiding and showing system UI. The constructor picks one strategy from the
 * running SDK level, newest first, and every call delegates to it. A main-looper Handler runs a
 * delayed hide; show, hide and each new hideDelayed cancel the pending one first, so only the
 * latest request takes effect. isVisible and toggle read the strategy's flag, which starts true
 * and changes only when a strategy records a change.
 */
package com.lornelia.base.immersive;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager.LayoutParams;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.HONEYCOMB;
import static android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
import static android.os.Build.VERSION_CODES.JELLY_BEAN;
import static android.os.Build.VERSION_CODES.KITKAT;

public final class ImmersiveHelper {

    private static final String TAG = ImmersiveHelper.class.getSimpleName();

    private final Handler handler;
    private final Runnable hideRunnable;
    private final ImmersiveStrategy strategy;

    public ImmersiveHelper(Activity activity, int level, int flags) {
        this(activity, level, flags, null);
    }

    public ImmersiveHelper(Activity activity, int level, int flags, OnImmersiveChangeListener listener) {
        // Bound to the main looper, so the delayed hide touches views on the UI thread whichever
        // thread built the helper.
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = new HideRunnable();
        // Checks run from newest to oldest, so for example SDK 18 fails the KitKat test and gets
        // the Jelly Bean strategy.
        if (KITKAT <= SDK_INT) {
            strategy = new KitKatImpl(activity, level, flags, listener);
        } else if (JELLY_BEAN <= SDK_INT) {
            strategy = new JellyBeanImpl(activity, level, flags, listener);
        } else if (ICE_CREAM_SANDWICH <= SDK_INT) {
            strategy = new IceCreamImpl(activity, level, flags, listener);
        } else if (HONEYCOMB <= SDK_INT) {
            strategy = new HoneycombImpl(activity, level, flags, listener);
        } else {
            strategy = new LegacyImpl(activity, level, flags, listener);
        }
    }

    public boolean isVisible() {
        return strategy.isVisible();
    }

    public void show() {
        cancelHide();
        strategy.show();
    }

    public void hide() {
        cancelHide();
        strategy.hide();
    }

    public void hideDelayed(long delayMillis) {
        cancelHide();
        handler.postDelayed(hideRunnable, delayMillis);
    }

    public void toggle() {
        // Relies on the recorded flag. In the Honeycomb-based strategies that flag flips only
        // after the system callback, so a second toggle before then repeats the same action.
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    private void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            hide();
        }
    }

    static class LegacyImpl extends ImmersiveStrategy {
        LegacyImpl(Activity activity, int level, int flags, OnImmersiveChangeListener listener) {
            super(activity, level, flags, listener);
            // flag bit 1: lay the window out over the whole screen
            if (0 != (flags & 1)) {
                activity.getWindow().addFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams
                        .FLAG_LAYOUT_IN_SCREEN);
            }
        }

        @Override
        void show() {
            // Level 0 makes show and hide no-ops here, so visibility stays true.
            if (0 < level) {
                activity.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
                setVisible(true);
            }
        }

        @Override
        void hide() {
            if (0 < level) {
                activity.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
                setVisible(false);
            }
        }
    }

    abstract static class ImmersiveStrategy {
        final Activity activity;
        final int level;
        final int flags;
        final OnImmersiveChangeListener listener;
        /**
         * Starts true and changes only through setVisible, which notifies the listener on every
         * call, even when the value is unchanged.
         */
        boolean visible;

        ImmersiveStrategy(Activity activity, int level, int flags, OnImmersiveChangeListener
                listener) {
            this.visible = true;
            this.activity = activity;
            this.level = level;
            this.flags = flags;
            this.listener = listener;
        }

        boolean isVisible() {
            return visible;
        }

        void setVisible(boolean visible) {
            this.visible = visible;
            if (null != listener) {
                listener.onVisibilityChanged(this.visible);
            }
        }

        abstract void show();

        abstract void hide();
    }


    public interface OnImmersiveChangeListener {
        void onVisibilityChanged(boolean visible);
    }
}
