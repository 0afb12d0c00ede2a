package com.lornelia.dlbaselib.immersionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the status and navigation bars of a screen: colour, dark or light icons, whether the
 * content is laid out under the status bar, and whether the window resizes for the keyboard.
 * Built with {@code with(...)}, configured by the chained setters, applied by {@link #init()}.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private final Window mWindow;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mNavigationBarDarkIcon;
    private boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;
    private boolean mStatusBarEnabled = true;

    private ImmersionBar(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The bar of the activity holding the fragment. */
    public static ImmersionBar with(androidx.fragment.app.Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public static ImmersionBar with(android.support.v4.app.Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public static ImmersionBar withActivity(Activity activity) {
        return with(activity);
    }

    /** Status bar colour, a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** Transparent status bar, the content drawn under it. */
    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Dark status bar icons and text, for light bars. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status bar icons; where the system cannot show dark icons, the bar is darkened by
     * statusAlpha (0 to 1) instead so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar setDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        mNavigationBarDarkIcon = isDarkIcon;
        return this;
    }

    /** True keeps the content below the status bar instead of under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** True resizes the window when the soft keyboard opens. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** False leaves the status bar as it is. */
    public ImmersionBar statusBarEnabled(boolean enabled) {
        mStatusBarEnabled = enabled;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (mStatusBarEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = mStatusBarColor;
            boolean canDarkIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (mStatusBarDarkFont && !canDarkIcons && mStatusBarAlpha > 0) {
                color = blend(color, Color.BLACK, mStatusBarAlpha);
            }
            mWindow.setStatusBarColor(color);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (mStatusBarDarkFont && canDarkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (mNavigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            mWindow.getDecorView().setSystemUiVisibility(flags);
        }
        ViewGroup content = mWindow.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.setFitsSystemWindows(mFitsSystemWindows);
            child.requestApplyInsets();
        }
        if (mKeyboardEnable) {
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Nothing is held beyond the window settings; kept for the screens' onDestroy. */
    public void destroy() {
    }

    private static int blend(int color, int with, float ratio) {
        float inverse = 1 - ratio;
        int a = (int) (Color.alpha(color) * inverse + 255 * ratio);
        int r = (int) (Color.red(color) * inverse + Color.red(with) * ratio);
        int g = (int) (Color.green(color) * inverse + Color.green(with) * ratio);
        int b = (int) (Color.blue(color) * inverse + Color.blue(with) * ratio);
        return Color.argb(a, r, g, b);
    }

    // ---- sizes ----

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight((Context) activity);
    }

    public static int getStatusBarHeight(androidx.fragment.app.Fragment fragment) {
        return fragment.getActivity() == null ? 0 : getStatusBarHeight(fragment.getActivity());
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return hasNavigationBar(activity) ? getNavigationBarHeight((Context) activity) : 0;
    }

    /** Whether the screen shows a navigation bar: the real display is larger than the usable area. */
    public static boolean hasNavigationBar(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y != usable.y || real.x != usable.x;
    }

    // ---- views that stand in for the status bar ----

    /**
     * Moves title bars below the status bar: each view grows by the status bar height and gets it
     * as top padding. A view already adjusted is left alone.
     */
    public static void setTitleBar(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null || Boolean.TRUE.equals(view.getTag(view.getId()))) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                view.setLayoutParams(lp);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
            view.setTag(view.getId(), true);
        }
    }

    /** Adds the status bar height to each view's top padding. */
    public static void statusBarPadding(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Makes each view exactly as tall as the status bar. */
    public static void setStatusBarView(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            } else {
                lp.height = statusBarHeight;
            }
            view.setLayoutParams(lp);
        }
    }
}
