package com.lornelia.dlbaselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Unit conversion and screen sizes. The forms without a Context use the system display metrics.
 */
public final class DisplayUtil {

    /** Screen width and height in px, read from the system display metrics when the class loads. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private DisplayUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    // ---- dp, sp and px ----

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(int dp) {
        return dp2px(null, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static int sp2px(float sp) {
        return sp2px(null, sp);
    }

    // ---- screen ----

    /** The usable screen size in px, without the navigation bar. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        } else {
            DisplayMetrics dm = metrics(null);
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    /** The full screen height in px, system bars included. */
    public static int getFullScreenHeight(Context context) {
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        return real.y;
    }

    public static int getFullScreenHeight() {
        return getScreenHeight() + getNavigationBarHeight();
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getStatusBarHeight() {
        return systemDimen(null, "status_bar_height");
    }

    public static int getStatusBarSize(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen(null, "navigation_bar_height");
    }

    /** Whether the activity's screen shows a navigation bar. */
    public static boolean isNavigationBarVisible(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y != usable.y || real.x != usable.x;
    }

    /** Whether the default display shows a navigation bar, for callers without an activity. */
    public static boolean isNavigationBarVisible() {
        Context context = com.lornelia.dlbaselib.base.AppContext.getContext();
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y != usable.y || real.x != usable.x;
    }

    // ---- screen shape and status bar ----

    private static float aspectRatio() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        return shortSide == 0 ? 0f : (float) longSide / shortSide;
    }

    /** A screen of 18:9 or longer; such screens carry a notch or a cut-out at the top. */
    public static boolean isNotchScreen() {
        return aspectRatio() >= 2.0f;
    }

    /** A full-screen display, longer than 16:9. */
    public static boolean isLargeScreen() {
        return aspectRatio() > 1.9f;
    }

    /** A white status bar with dark icons, for screens whose top area is white. */
    public static void applyWindowStyle(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(android.graphics.Color.WHITE);
        android.view.View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The window draws its own system-bar backgrounds, over a status bar that is not translucent. */
    public static void applyWindowFlags(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparentStatusBar(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Shows the status bar again over a window that hid it. */
    public static void showStatusBar(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Hides the status bar, the window drawing over its area. */
    public static void hideStatusBar(android.view.Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
