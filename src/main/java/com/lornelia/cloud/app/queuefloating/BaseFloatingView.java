/*
 * Hosts one inflated layout as a floating overlay window and lets subclasses show, drag, hide and
 * blink it. The constructor inflates the subclass layout, builds the window parameters and a
 * default saved position, then calls initViews and setupListeners, so those hooks run before the
 * subclass constructor body and its field initializers. addToWindow attaches the view once and
 * records the position. moveBy and moveClamped shift the live window parameters and keep posX/posY
 * in step, so showAtSavedPosition reopens where the user last dragged. removeFromWindow cancels
 * any blink before detaching.
 */
package com.lornelia.cloud.app.queuefloating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.cloud.R;
import com.lornelia.cloud.log.Logger;
import com.lornelia.dlbaselib.util.DisplayUtil;

public abstract class BaseFloatingView {
    private final View rootView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Stops addToWindow from adding the same view twice and gates removeFromWindow; only those two
     * methods change it.
     */
    private boolean attached;
    private int posX;
    private int posY;
    protected Context context;
    private WindowManager windowManager;
    private ObjectAnimator animator;

    public BaseFloatingView(Context context) {
        this.attached = false;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initWindow();
        getLayoutId();
        // Fields a subclass assigns in initViews or setupListeners must have no initializer of
        // their own, because that initializer runs after this call and would overwrite the value.
        initViews();
        setupListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setupListeners();

    /**
     * Also stores the result in layoutParams. Overlay type by API level: above N_MR1 it is
     * TYPE_APPLICATION_OVERLAY, exactly N_MR1 TYPE_SYSTEM_ALERT, KITKAT through N TYPE_TOAST, and
     * older TYPE_SYSTEM_ALERT. NOT_FOCUSABLE and NOT_TOUCH_MODAL let keys and outside touches
     * reach the app underneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return layoutParams;
    }

    /**
     * 查找根视图内的view
     *
     * @param id 资源id
     * @return view
     */
    public final <E extends View> E findView(int id) {
        // The cast is unchecked: a wrong target type surfaces as a ClassCastException where the
        // caller assigns the result, and an unknown id gives null.
        return (E) rootView.findViewById(id);
    }

    /**
     * 指定显示相对位置
     *
     * @param x x坐标
     * @param y y坐标
     */
    protected void showAt(int x, int y) {
        addToWindow(x, y, false);
    }

    /**
     * 添加到窗口
     *
     * @param x          x坐标
     * @param y          y坐标
     * @param fullScreen 是否全屏
     */
    protected void addToWindow(int x, int y, boolean fullScreen) {
        // A second call while attached is ignored, so its size and position are not applied; the
        // move methods reposition an attached window.
        if (attached) {
            return;
        }
        if (fullScreen) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        posX = x;
        posY = y;
        windowManager.addView(rootView, layoutParams);
        attached = true;
    }

    protected void initWindow() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The default saved position comes from the screen size: x is the full width and y sits
        // R.dimen.px480 above the bottom. With no size known it falls back to (200, 200).
        Point point = DisplayUtil.getScreenSize(context);
        if (point != null) {
            posX = point.x;
            posY = point.y - context.getResources().getDimensionPixelOffset(R.dimen.px480);
        } else {
            posX = 200;
            posY = 200;
        }
    }

    public void removeFromWindow() {
        if (rootView != null && windowManager != null && attached) {
            // This cancel keeps the listeners, and Animator.cancel also calls onAnimationEnd, so
            // removing the view during a blink still reaches stopQueue in startBlink's listener.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            attached = false;
            windowManager.removeView(rootView);
        }
    }

    public View getRootView() {
        return rootView;
    }

    protected boolean isAttached() {
        return attached;
    }

    public final <E extends View> E findViewOnClick(int id, View.OnClickListener listener) {
        View v = findView(id);
        v.setOnClickListener(listener);
        return (E) v;
    }

    protected void showAtSavedPosition() {
        showAt(posX, posY);
    }

    /**
     * 位移窗口，不判断边界
     *
     * @param offsetX x偏移值
     * @param offsetY y偏移值
     */
    public void moveBy(int offsetX, int offsetY) {
        if (rootView == null || windowManager == null) {
            return;
        }
        // Callers must have added the view first. After addView this is the
        // WindowManager.LayoutParams object that was passed in, so editing it in place and
        // updating moves the window. Before that, getLayoutParams returns null.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootView.getLayoutParams();
        params.x += offsetX;
        params.y += offsetY;
        posX = params.x;
        posY = params.y;
        // Failures from updateViewLayout, such as after the view was removed, are dropped, while
        // posX/posY keep the new values.
        try {
            windowManager.updateViewLayout(rootView, params);
        } catch (Exception e) {
            //  ignore
        }

    }

    /**
     * 位移窗口，y不小于给定的最小值
     *
     * @param offsetX   x偏移值
     * @param offsetY   y偏移值
     * @param boundaryY y最小限制
     */
    public void moveClamped(int offsetX, int offsetY, int boundaryY) {
        if (rootView == null || windowManager == null) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootView.getLayoutParams();
        params.x += offsetX;
        params.y += offsetY;
        // Only the top edge is limited. With y 30, offset -20 and boundary 24, y becomes 10 and is
        // raised to 24. x and the other edges are not checked.
        if (params.y <= boundaryY) {
            params.y = boundaryY;
        }
        posX = params.x;
        posY = params.y;
        try {
            windowManager.updateViewLayout(rootView, params);
        } catch (Exception e) {
            //  ignore
        }
    }

    /**
     * 开始闪烁
     */
    public void startBlink() {
        if (rootView == null) {
            return;
        }
        // Listeners are removed before cancelling, so the old blink's end handler does not call
        // stopQueue when a new blink replaces it.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);
        // 120 repeats in REVERSE mode give 121 passes of 500 ms, with alpha swinging to 1 and
        // back. That is about 60.5 seconds before onAnimationEnd fires.
        animator.setRepeatCount(30 * 4);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.logInfo("闪烁结束");
                QueueFloatingManager.getInstance().stopQueue();
            }
        });
        animator.start();
        Logger.logInfo("开始闪烁" + rootView.getAnimation());
    }
}
