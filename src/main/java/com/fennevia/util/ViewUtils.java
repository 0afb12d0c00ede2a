package com.fennevia.util;

import android.view.View;
import android.view.ViewGroup;

/** Layout helpers for views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the view's layout height in pixels (creating layout params if it has none) and relayouts. */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
