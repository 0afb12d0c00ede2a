package com.lornelia.cloud.core.utils;

import android.view.View;

/**
 * Shows, hides and swaps views; a null view is ignored.
 */
public class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /**
     * Visible or gone.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the first view and shows the second in its place.
     */
    public static void swap(View hidden, View shown) {
        hide(hidden);
        show(shown);
    }
}
