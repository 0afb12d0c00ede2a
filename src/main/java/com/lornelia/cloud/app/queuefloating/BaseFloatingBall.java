/*
 * Base class for a view that floats over other apps through WindowManager. The constructor
 * inflates the subclass layout, builds the window parameters and default position, then calls
 * initView and onCreateFloatBall. Because these hooks run inside this constructor, subclass field
 * initializers have not run yet. showFloating adds the view once and remembers its position,
 * updateFloating moves it by deltas, and dismissFloating removes it. The isShowing flag keeps add
 * and remove calls paired.
 */
package com.lornelia.cloud.app.queuefloating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.util.DisplayUtil;
public abstract class BaseFloatingBall {
    protected Context context;
    private View view;
    private int lastX, lastY;
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManger;
    private boolean isShowing = false;

    public BaseFloatingBall(Context context) {
        this.context = context;
        // The layout must be inflated before initView, because findView searches this view.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        init();
        getLayoutId();
        initView();
        onCreateFloatBall();
    }

    //构造参数
    protected void init() {
        if (mWindowManger == null) {
            // The service is taken from the application context, so the window manager does not
            // hold the passed context.
            mWindowManger = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        //初始化参数
        wmParams = getParams();
        // Top-left gravity makes x and y plain offsets from the top-left corner of the screen.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        //初始化最后一个位置
        Point point = DisplayUtil.getScreenSize(context);
        // The default spot is the right edge, some distance above the bottom. For example, a
        // 1080×1920 screen with a 480 px dimension gives (1080, 1440).
        if (point != null) {
            lastX = point.x;
            lastY = point.y - context.getResources().getDimensionPixelOffset(R.dimen.px480);
        } else {
            lastX = 200;
            lastY = 200;
        }
    }

    private WindowManager.LayoutParams getParams() {
        wmParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: the overlay type above N_MR1, system alert on
        // N_MR1, toast from KitKat through N, and system alert before KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // Because the window is not focusable and not touch-modal, key input and touches outside
        // it still go to the app underneath.
        wmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return wmParams;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onCreateFloatBall();

    public final <E extends View> E findView(int resId) {
        return view.findViewById(resId);
    }

    /**
     * The id must exist in the inflated layout, or the listener call fails on null.
     */
    public final <E extends View> E findView(int resId, View.OnClickListener listener) {
        E item = findView(resId);
        item.setOnClickListener(listener);
        return item;
    }

    protected void showFloating() {
        showFloating(lastX, lastY);
    }

    protected void showFloating(int x, int y) {
        showFloating(x, y, false);
    }

    /**
     * A second call while the view is showing is ignored, so the view is never added twice. The
     * stored position lets the no-argument overload reopen the view where it was.
     */
    protected void showFloating(int x, int y, boolean isMatchParent) {
        if (isShowing) return;
        if (isMatchParent) {
            wmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        wmParams.x = x;
        wmParams.y = y;
        lastX = x;
        lastY = y;
        mWindowManger.addView(view, wmParams);
        isShowing = true;
    }

    public void updateFloating(int x, int y) {
        if (view == null || mWindowManger == null) return;
        // These are the params given to addView, so moving the view only works after it has been
        // shown.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.x += x;
        params.y += y;
        lastX = params.x;
        lastY = params.y;
        try {
            // Any exception is dropped after lastX and lastY have already taken the new values.
            mWindowManger.updateViewLayout(view, params);
        } catch (Exception e) {

        }
    }

    public void updateFloating(int x, int y, int statusBarHeight) {
        if (view == null || mWindowManger == null) return;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.x += x;
        params.y += y;
        // Keeps the view below the status bar. With y 30, a delta of -50 and a bar of 60, y
        // becomes -20 and is clamped to 60.
        if (params.y <= statusBarHeight) {
            params.y = statusBarHeight;
        }
        lastX = params.x;
        lastY = params.y;
        try {
            mWindowManger.updateViewLayout(view, params);
        } catch (Exception e) {

        }
    }

    public void dismissFloating() {
        if (view == null || mWindowManger == null || !isShowing) return;
        // The flag is cleared before removeView, so a throwing removal still leaves the view
        // counted as hidden.
        isShowing = false;
        mWindowManger.removeView(view);
    }

    public View getView() {
        return view;
    }

    protected boolean isShow() {
        return isShowing;
    }
}
