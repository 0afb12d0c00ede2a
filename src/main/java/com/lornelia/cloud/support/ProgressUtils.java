/*
 * The two-argument setProgress exists only from API 24 (N), so older versions ignore animate and
 * jump straight to the value; a null bar does nothing.
 */
package com.lornelia.cloud.support;

import android.os.Build;
import android.widget.ProgressBar;

/**
 * Sets a progress bar's value, animated where the platform can.
 */
public class ProgressUtils {

    private ProgressUtils() {
    }

    public static void setProgress(ProgressBar progressBar, int progress, boolean animate) {
        if (progressBar == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, animate);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
