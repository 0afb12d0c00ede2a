/*
 * Lets a view be dragged within the screen, and reports a short touch as a click instead of a
 * drag. Both constructors store the view and the click threshold, attach a generic-motion listener
 * to the view, and read the default display size once into mPoint; onTouch feeds the same
 * motionEvent handler. On down, the offset between the view position and the raw pointer is saved.
 * A move past the threshold switches to drag mode and places the view at pointer plus offset,
 * clamped to the display and to the top and bottom ignore margins. An up that is still in click
 * state fires the listener.
 */
package com.lornelia.cloud.wiget.helper;

import android.app.Service;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 控制一个View拖动限制及范围 并且有点击和触摸监听
 */
public class ViewDragHelper implements View.OnTouchListener {
    /**
     * dX and dY hold view position minus raw pointer at ACTION_DOWN, so adding them to a later raw
     * position keeps the grab point under the finger; downX and downY are the raw down coordinates
     * used for the threshold tests.
     */
    private float dX = 0, dY = 0, downX = 0, downY = 0;
    /**
     * True from ACTION_DOWN until a move crosses the threshold; once false, later moves keep
     * dragging even if the pointer comes back near the start.
     */
    private boolean isClickState;
    /**
     * Display size in pixels, read once in initWindow and used as the right and bottom drag
     * limits.
     */
    private Point mPoint = new Point();
    private View mTargetView;
    private int mClickLimitValue;
    private int mTopHeightIgnore = 0;//顶部最小高度允许范围
    private int mBottomHeightIgnore = 0;//底部忽略高度
    private OnViewClickedListener mListener;
    private boolean mHorizionalMove = true;//是否可以水平移动
    private boolean mVertialMove = true;//是否可以竖直移动


    /**
     * @param targetView     -需要监听的View
     * @param clickLimitValue -移动距离小于此值视为点击事件
     */
    public ViewDragHelper(View targetView, int clickLimitValue) {
        this.mTargetView = targetView;
        this.mClickLimitValue = clickLimitValue;
        setOnGenericMotionListener(mTargetView);
        initWindow();
    }

    public ViewDragHelper(View targetView, int clickLimitValue, OnViewClickedListener listener) {
        this.mListener = listener;
        this.mTargetView = targetView;
        this.mClickLimitValue = clickLimitValue;
        setOnGenericMotionListener(mTargetView);
        initWindow();
    }

    /**
     * Sets only the bottom margin and resets the top margin to 0.
     */
    public void setmHeightIgonre(int heightIgonre) {
        setHeightIgnore(0, heightIgonre);
    }


    public void setHeightIgnore(int topHeightIgnore, int bottomHeightIgnore) {
        this.mTopHeightIgnore = topHeightIgnore;
        this.mBottomHeightIgnore = bottomHeightIgnore;
    }

    public ViewDragHelper setOnViewClickedListener(OnViewClickedListener listener) {
        this.mListener = listener;
        return this;
    }

    public ViewDragHelper setHorizionalMove(boolean bHorizional) {
        this.mHorizionalMove = bHorizional;
        return this;
    }

    public ViewDragHelper setVertialMove(boolean bVeritial) {
        this.mVertialMove = bVeritial;
        return this;
    }

    private void setOnGenericMotionListener(View targetView) {
        targetView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return motionEvent(event);
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return motionEvent(event);
    }

    private boolean motionEvent(MotionEvent event) {
        // RawX是触摸的绝对位置,getX()是触摸的相对于它本身坐标的位置
        float X = event.getRawX();
        float Y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClickState = true;
                downX = X;
                downY = Y;
                dX = mTargetView.getX() - event.getRawX(); //获取按下弹窗时x坐标的变化量
                dY = mTargetView.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the horizontal distance is tested here, for example threshold 10 with down
                // at x=100 and up at x=105 counts as a click.
                if (event.getAction() == MotionEvent.ACTION_UP && ((X - downX) < mClickLimitValue) && isClickState) {//0. 判断是否为点击事件
                    //该范围内为点击
                    if (mListener != null) {
                        mListener.onClicked();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://1. 判断是否点击退出；
                // Reaching the threshold on either axis starts a drag, for example threshold 10
                // with down at (100,200) and a move to (100,211).
                if (Math.abs(X - downX) >= mClickLimitValue || Math.abs(Y - downY) >= mClickLimitValue || !isClickState) {
                    //该范围内为拖拽
                    isClickState = false;
                    float moveX = event.getRawX() + dX;
                    float moveY = event.getRawY() + dY;
                    if (moveX <= 0) {
                        moveX = 0;
                    }

                    // With display width 1080 and view width 200, rawX 1000 and dX -50 give moveX
                    // 950, which is clamped to 880 so the right edge stays on screen.
                    if (mTargetView.getMeasuredWidth() + moveX > mPoint.x) {
                        moveX = mPoint.x - mTargetView.getMeasuredWidth();
                    }

                    if (moveY < mTopHeightIgnore) {
                        moveY = mTopHeightIgnore;
                    }

                    // Keeps mBottomHeightIgnore pixels free above the display bottom; the top
                    // clamp runs first, so when both limits cannot be met the bottom one wins.
                    if (mTargetView.getMeasuredHeight() + moveY + mBottomHeightIgnore >= mPoint.y) {
                        moveY = mPoint.y - mTargetView.getMeasuredHeight() - mBottomHeightIgnore;
                    }

                    mTargetView.invalidate();
                    // A disabled axis leaves that coordinate unchanged, even though a clamped
                    // value was computed for it.
                    if (mHorizionalMove) {//如果可以水平移动
                        mTargetView.setX(moveX);
                    }
                    if (mVertialMove) {//如果可以竖直移动
                        mTargetView.setY(moveY);
                    }
                    mTargetView.requestLayout();
                }
                break;
            default:
                // Other actions return false, so the event is not consumed.
                return false;
        }
        return true;
    }


    private void initWindow() {
        WindowManager windowManager = (WindowManager) mTargetView.getContext().getSystemService(Service.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(mPoint);
    }


    /**
     * 点击监听
     */
    public interface OnViewClickedListener {
        void onClicked();
    }
}
