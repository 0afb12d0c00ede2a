/*
 * Keeps an activity's layout clear of the soft keyboard by giving its root view a bottom margin
 * equal to the window's bottom inset. The constructor finds that view, asks for insets once it is
 * attached and, on API 20 and up, listens to the decor view's insets. lastInsetBottom links the
 * listener's set case and its reset case. Observing the lifecycle serves only to unregister on
 * destroy.
 */
package com.lornelia.cloud.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Needed because GenericLifecycleObserver is restricted to the lifecycle library's own use.
 */
@SuppressLint("RestrictedApi")
public class AndroidBug5497Workaround implements GenericLifecycleObserver {

    /**
     * The activity's own layout, the first child of the content frame, which receives the margin.
     */
    private final View contentView;

    /**
     * Last nonzero bottom inset, set back to 0 once the margin is cleared.
     */
    private int lastInsetBottom;
    private int insetBottomMargin;

    public AndroidBug5497Workaround(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }

        // A child of this FrameLayout carries FrameLayout params, which are MarginLayoutParams, so
        // the casts below hold.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        requestInsetsWhenAttached();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets originalInsets) {
                    if (originalInsets != null) {
                        int insetBottom = originalInsets.getSystemWindowInsetBottom();

                        // Example: an 800 px keyboard inset sets the margin to 800.
                        if (insetBottom != 0) {
                            lastInsetBottom = insetBottom;

                            insetBottomMargin = lastInsetBottom;
                            if (contentView != null) {
                                // change the bottom margin size
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                                params.bottomMargin = insetBottomMargin;
                                contentView.setLayoutParams(params);
                            }
                        }

                        // True only for an inset of 0 after a nonzero one: the keyboard closing
                        // from 800 resets the margin and the state to 0, and further zeros do
                        // nothing.
                        if (!(insetBottom != 0 || lastInsetBottom == 0 || lastInsetBottom == insetBottom)) {
                            lastInsetBottom = insetBottom;

                            if (contentView != null) {
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                                // reset the bottom margin size
                                params.bottomMargin = 0;
                                contentView.setLayoutParams(params);
                            }
                        }

                    }
                    // Returned unconsumed, so the insets still reach the decor view's children.
                    return originalInsets;
                }
            });
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    private void requestInsetsWhenAttached() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // An attached view can request insets at once; otherwise the request waits for the
            // first attach.
            if (contentView.getWindowToken() != null) {
                contentView.requestApplyInsets();
            } else {
                contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        v.requestApplyInsets();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }
}
