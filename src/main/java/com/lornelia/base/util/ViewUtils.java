package com.lornelia.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers: fades, inflating and measuring text.
 */
public final class ViewUtils {

    private static final int FADE_DURATION = 300;

    private ViewUtils() {
    }

    /** The system's medium animation duration, in ms. */
    public static int getMediumAnimTime(Context context) {
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    /** Inflates the layout with the container's layout params, without attaching it. */
    public static View inflate(int layoutId, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
    }

    /** Shows the view, fading it in from transparent. */
    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
    }

    /** Fades the view out, then hides it with GONE. */
    public static void fadeOut(View view) {
        fadeOut(view, false);
    }

    /** Fades the view out, then hides it with INVISIBLE when keepSpace, GONE otherwise. */
    public static void fadeOut(final View view, final boolean keepSpace) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(keepSpace ? View.INVISIBLE : View.GONE);
                view.setAlpha(1f);
                view.animate().setListener(null);
            }
        });
    }

    /** Fades the first view out and the second in. */
    public static void crossFade(View out, View in) {
        fadeOut(out);
        fadeIn(in);
    }

    /** Width and height in px of the text drawn at the given text size in px. */
    public static int[] getTextContentSize(String text, float textSizePx) {
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Rect bounds = new Rect();
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), bounds);
        return new int[]{(int) Math.ceil(paint.measureText(s)), bounds.height()};
    }

    /** dp to pixels on this device, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
