/*
 * Watches the layout passes of a root view and tells the listener the keyboard height only when it
 * changes. The constructor registers the listener, and the listener removes itself once the
 * activity is finishing.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the listener how far the soft keyboard covers the given root view (0 when closed).
 */
public class SoftProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final View rootView;
    private final SoftProviderListener listener;
    /**
     * Starts at -1 so that the first layout pass always reports, even a closed keyboard (0).
     */
    private int lastHeight = -1;

    public SoftProvider(Activity activity, View rootView, SoftProviderListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (activity.isFinishing()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - rect.bottom;
        // Gaps under a fifth of the root height count as 0. Example: root 2000 and frame bottom
        // 1900 give 100 < 400, so 0.
        if (keyboardHeight < screenHeight / 5) {
            keyboardHeight = 0;
        }
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (listener != null) listener.SoftStateChange(keyboardHeight);
        }
    }

    public interface SoftProviderListener {
        void SoftStateChange(int height);
    }
}
