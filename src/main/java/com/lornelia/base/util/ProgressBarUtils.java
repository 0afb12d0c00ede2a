package com.lornelia.base.util;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows and hides the loading spinners of the stream dialogs; a missing bar is ignored.
 */
public class ProgressBarUtils {

    public static void show(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
