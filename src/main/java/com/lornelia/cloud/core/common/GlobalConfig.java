/*
 * Singleton holding the screen size in pixels, defaulting to 1080 by 1920 until init reads the
 * system display metrics.
 */
package com.lornelia.cloud.core.common;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lornelia.gamestream.core.utils.GSLog;

public class GlobalConfig {
    private static final String TAG = GlobalConfig.class.getSimpleName();
    public int srcWidth = 1080;
    public int srcHeight = 1920;

    public static GlobalConfig getInstance() {
        return GlobalConfigHolder.INSTANCE;
    }

    public void init() {
        // Each getScreenRect call builds and logs a new Rect, so init reads the metrics and logs
        // twice.
        srcWidth = getScreenRect().width();
        srcHeight = getScreenRect().height();
    }

    public static Rect getScreenRect() {
        DisplayMetrics mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect rect = new Rect(0, 0, mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
        GSLog.info(TAG + " 宽高： " + rect.width() + " " + rect.height());
        return rect;
    }

    private static final class GlobalConfigHolder {
        private static final GlobalConfig INSTANCE = new GlobalConfig();
    }
}
