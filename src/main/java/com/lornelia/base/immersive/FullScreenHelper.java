/*
 * Hides and shows the system bars through one implementation, picked when the helper is built by
 * comparing Build.VERSION.SDK_INT against 19, 16, 14 and 11 in that order. For example, SDK 18
 * gets JellyBeanImmersive and SDK 10 gets LegacyFullScreenImpl. The helper keeps no visibility
 * state of its own: isVisible and toggle read the flag held by the implementation. A delayed hide
 * is posted to a main-thread Handler, and every direct show or hide first cancels any hide still
 * waiting.
 */
package com.lornelia.base.immersive;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * 根据系统版本选择不同的实现来隐藏/显示系统栏
 */
public final class FullScreenHelper {

    public interface VisibilityListener {
        void onVisibilityChange(boolean visible);
    }
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread even if hideDelayed was
     * called from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance because removeCallbacks only removes a posted runnable when given
     * that same object.
     */
    private final Runnable hideTask = new HideTask();
    private final FullScreenImpl impl;

    public FullScreenHelper(Activity activity, int mode, int options, VisibilityListener visibilityListener) {
        final int ver = Build.VERSION.SDK_INT;
        if (ver >= 19) {
            impl = new KitKatImmersive(activity, mode, options, visibilityListener);
        } else if (ver >= 16) {
            impl = new JellyBeanImmersive(activity, mode, options, visibilityListener);
        } else if (ver >= 14) {
            impl = new IceCreamImmersive(activity, mode, options, visibilityListener);
        } else if (ver >= 11) {
            impl = new HoneycombImmersive(activity, mode, options, visibilityListener);
        } else {
            impl = new LegacyFullScreenImpl(activity, mode, options, visibilityListener);
        }
    }

    public FullScreenHelper(Activity activity, int mode, int options) {
        this(activity, mode, options, null);
    }

    private void cancelHide() {
        handler.removeCallbacks(hideTask);
    }

    /**
     * Calling this again restarts the timer rather than adding a second hide: hideDelayed(3000)
     * and then hideDelayed(3000) again one second later hides once, four seconds after the first
     * call.
     */
    public void hideDelayed(long delayMillis) {
        cancelHide();
        handler.postDelayed(hideTask, delayMillis);
    }

    public boolean isVisible() {
        return impl.isVisible();
    }

    /**
     * Cancelling first stops a hide that is still queued from undoing this show.
     */
    public void show() {
        cancelHide();
        impl.show();
    }

    public void hide() {
        cancelHide();
        impl.hide();
    }

    /**
     * Decides from the implementation's visible flag. In the system-UI-flag implementations that
     * flag only changes when the system reports back, so two quick toggles can both see the old
     * state.
     */
    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    private class HideTask implements Runnable {
        @Override
        public void run() {
            hide();
        }
    }

    /**
     * visible starts as true, so bars are assumed to be showing until setVisible is first called.
     */
    static abstract class FullScreenImpl {
         final Activity activity;
         final int mode;
         final int options;
         boolean visible = true;
         final VisibilityListener listener;

        FullScreenImpl(Activity activity, int mode, int options, VisibilityListener visibilityListener) {
            this.activity = activity;
            this.mode = mode;
            this.options = options;
            this.listener = visibilityListener;
        }

        /**
         * Notifies the listener on every call, even when the value has not changed.
         */
        void setVisible(boolean visible) {
            this.visible = visible;
            if (listener != null) {
                listener.onVisibilityChange(this.visible);
            }
        }

        boolean isVisible() {
            return visible;
        }

        abstract void hide();

        abstract void show();
    }

    /**
     * Used below SDK 11; it works only through window flags.
     */
    static class LegacyFullScreenImpl extends FullScreenImpl {

        LegacyFullScreenImpl(Activity activity, int mode, int options, VisibilityListener listener) {
            super(activity, mode, options, listener);
            // Bit 1 of options adds the layout flags once, in the constructor; nothing shown
            // clears them later.
            if ((options & 1) != 0) {
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        void hide() {
            // With mode 0 both hide and show do nothing, so visible stays true and the listener is
            // never called.
            if (this.mode > 0) {
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setVisible(false);
            }
        }

        @Override
        void show() {
            if (mode > 0) {
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setVisible(true);
            }
        }
    }

}
