/*
 * Holds the screen size as public fields on a lazily created singleton. They start at 1080 by 1920
 * until refreshScreenSize reads the real display metrics, while getScreenRect is static and reads
 * Resources.getSystem() on every call.
 */
package com.lornelia.cloud.support;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lornelia.gamestream.core.utils.GSLog;

/**
 * 描述：APP 中使用的一些全局性配置，比如屏幕尺寸等
 */
public class GlobalConfig {

    private static final String TAG = "GlobalConfig";

    private static final class GlobalConfigHolder {
        private static final GlobalConfig instance = new GlobalConfig();
    }

    public static GlobalConfig getInstance() {
        return GlobalConfigHolder.instance;
    }

    /**
     * Defaults that readers get until refreshScreenSize is called.
     */
    public int screenWidth = 1080;
    public int screenHeight = 1920;

    public static Rect getScreenRect () {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        GSLog.info(TAG + " 宽高： " +  screenRect.width() + " " + screenRect.height());
        return screenRect;
    }

    public void refreshScreenSize() {
        // getScreenRect runs twice here, logging twice and reading the metrics separately for
        // width and height.
        screenWidth = getScreenRect().width();
        screenHeight = getScreenRect().height();
    }

}
