/*
 * Builds a padded, centred text bar and lays it across the top of the root view of a given view.
 * make picks the parent, show adds the bar and arms a main-thread timer for the chosen duration,
 * and dismiss, called by the timer or directly, cancels the timer and removes the bar. Whether the
 * bar is shown is read from whether its view has a parent.
 */
package com.lornelia.base.widget.dlsnakbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar shown over the top of a window's decor view for a while, then removed.
 * Durations follow the platform snackbar: {@link #LENGTH_SHORT} (-1), {@link #LENGTH_LONG} (0),
 * {@link #LENGTH_INDEFINITE} (-2, stays until dismissed), or a time in ms. Styles:
 * {@link #STYLE_INFO} (0), {@link #STYLE_SUCCESS} (1), {@link #STYLE_WARNING} (2).
 */
public class DLSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public static final int STYLE_INFO = 0;
    public static final int STYLE_SUCCESS = 1;
    public static final int STYLE_WARNING = 2;

    private static final int SHORT_MS = 1500;
    private static final int LONG_MS = 2750;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    /**
     * The handler is bound to the main looper, so the timed dismiss runs on the main thread
     * whichever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private DLSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        int top = 0;
        // The status bar height is added to the top padding so the text sits below it when the bar
        // covers the top of the window. If the platform has no such dimension, the id is 0 and
        // only the 12 dp pad is used. E.g. a 36 px pad plus a 72 px status bar gives 108 px.
        int id = parent.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            top = parent.getResources().getDimensionPixelSize(id);
        }
        view.setPadding(pad, top + pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        setPreDefinedStyle(STYLE_INFO);
    }

    /** A bar on the given window's decor view (or the view's root); call show() to show it. */
    public static DLSnackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        // getRootView gives the topmost view. If that is not a ViewGroup, the passed view itself
        // becomes the parent, so it must then be a ViewGroup.
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view;
        return new DLSnackbar(parent, text, duration);
    }

    public DLSnackbar setPreDefinedStyle(int style) {
        int color;
        switch (style) {
            case STYLE_SUCCESS:
                // The first byte of each colour is its alpha, so every style is drawn slightly
                // see-through.
                color = Color.parseColor("#E62DB35F");
                break;
            case STYLE_WARNING:
                color = Color.parseColor("#E6F25A4B");
                break;
            case STYLE_INFO:
            default:
                color = Color.parseColor("#E6333333");
                break;
        }
        view.setBackgroundColor(color);
        return this;
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, lp);
        }
        // Clearing any pending dismiss first means a repeated show restarts the timer rather than
        // leaving an earlier, sooner dismissal queued.
        handler.removeCallbacks(dismissRunnable);
        if (duration != LENGTH_INDEFINITE) {
            // LENGTH_SHORT waits 1500 ms and LENGTH_LONG 2750 ms; any other value is taken as the
            // delay in ms. LENGTH_INDEFINITE arms no timer, so the bar stays until dismiss.
            int ms = duration == LENGTH_SHORT ? SHORT_MS : duration == LENGTH_LONG ? LONG_MS : duration;
            handler.postDelayed(dismissRunnable, ms);
        }
    }

    public void dismiss() {
        // Calling dismiss when the bar is not shown only clears the timer.
        handler.removeCallbacks(dismissRunnable);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
    }

    public boolean isShown() {
        return view.getParent() != null;
    }
}
