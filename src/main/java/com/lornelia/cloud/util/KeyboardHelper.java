package com.lornelia.cloud.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens (with its height) and closes, read from the
 * visible part of the window of the given view: a keyboard is open when more than a fifth of the
 * screen is hidden.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide();
    }

    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addKeyboardListener(KeyboardListener listener) {
        if (listeners.isEmpty()) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            observer.addOnGlobalLayoutListener(this);
        }
        listeners.add(listener);
    }

    public void removeKeyboardListener(KeyboardListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        boolean shown = keyboardHeight > screenHeight / 5;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        for (KeyboardListener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onKeyboardShow(keyboardHeight);
            } else {
                listener.onKeyboardHide();
            }
        }
    }
}
