/*
 * A frame layout that slides sideways with the finger and never leaves the screen. On down it
 * stores the raw x. On each move it shifts its own bounds by the change in x, pins them inside 0
 * to the display width, and lays itself out at top 0. It returns the superclass result, so
 * children still get the events. Moves reach this method only while a child is handling the
 * gesture.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DragNavigationView extends FrameLayout {

    private int lastTouchX;
    /**
     * Read once at construction; this is the full display width in pixels, not the parent's width.
     */
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;

    public DragNavigationView(Context context) {
        this(context, null);

    }

    public DragNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DragNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按住时获取坐标
                lastTouchX = (int) ev.getRawX();
                ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取移动到的最新坐标
                int touchX = (int) ev.getRawX();
                // 计算需要移动的距离
                int distanceX = touchX - lastTouchX;

                // 而且要判断是否需要移出屏幕
                int winLeft = getLeft() + distanceX;
                int winRight = getRight() + distanceX;

                // For example, with a width of 200, left 900 and a screenWidth of 1080, moving +50
                // gives 950..1150. That is clamped to 880..1080, so the width is kept.
                if (winLeft < 0) {
                    winLeft = 0;
                    winRight = winLeft + getWidth();
                }
                if (winRight > screenWidth) {
                    winRight = screenWidth;
                    winLeft = winRight - getWidth();
                }

                // The top is forced to 0 and the bottom to the current height, which drops any
                // vertical offset.
                layout(winLeft, 0, winRight, getHeight());
                // Resetting the anchor makes each move apply only the change since the previous
                // event.
                lastTouchX = (int) ev.getRawX();
                ev.getRawY();
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
