package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;

/**
 * Screen sizes and unit conversions against the display metrics of the device (the system
 * resources), so it needs no application context.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /**
     * A dimension resource of the app given in px, converted to dp; read through the activity on
     * top, 0 while there is none.
     */
    public static int px2dpDimen(int dimenRes) {
        Activity activity = ActivityMgr.INST.getLastActivity();
        if (activity == null) {
            return 0;
        }
        return px2dp(activity.getResources().getDimension(dimenRes));
    }

    public static int getScreenW() {
        return metrics().widthPixels;
    }

    public static int getScreenH() {
        return metrics().heightPixels;
    }

    /**
     * The full display height including the system bars; falls back to the metrics height.
     */
    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenH();
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y > 0 ? point.y : getScreenH();
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return dp2px(24);
    }

    /**
     * Lays the activity out under a transparent status bar once its window is ready.
     */
    public static void initActFlag(final Activity activity) {
        final Window window = activity.getWindow();
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initActFlagImmediately(activity);
            }
        });
    }

    /**
     * Same as initActFlag, applied at once.
     */
    public static void initActFlagImmediately(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
