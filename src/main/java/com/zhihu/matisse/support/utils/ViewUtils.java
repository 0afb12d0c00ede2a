package com.zhihu.matisse.support.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small view and value helpers of the picker's lists.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the view's layout height (pixels or a LayoutParams constant) and relayouts it. */
    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** The text as an int, or defaultValue when it is empty or no number. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
