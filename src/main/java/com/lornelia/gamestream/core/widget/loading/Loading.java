/*
 * The ring drawable is the view's background, so it fills the view's bounds. Attach, detach and
 * visibility callbacks all go through updateAnimation, which starts or stops it.
 */
package com.lornelia.gamestream.core.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning loading ring (LoadingArcDrawable): it turns while the view is shown and attached, and
 * stops when hidden or detached.
 */
public class Loading extends View {

    private final LoadingArcDrawable drawable;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp as whole pixels; density 3 gives a 9 px stroke.
        int stroke = (int) (3 * context.getResources().getDisplayMetrics().density);
        drawable = new LoadingArcDrawable(stroke);
        setBackground(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super unschedules the drawable's frame callback while the view is still
        // attached.
        drawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // If a visibility callback arrives while the View constructor is still running, the final
        // field is not yet assigned.
        if (drawable == null) {
            return;
        }
        // isShown also requires every ancestor to be visible. Repeated start calls are harmless
        // because the drawable returns early when already running.
        if (isAttachedToWindow() && isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }
}
