/*
 * Gives a ScrollView an elastic overscroll. When the scroll position sits at the top or bottom
 * edge, finger moves shift the single child's layout by a quarter of the drag, and lifting the
 * finger animates it back. onTouchEvent records the start Y on ACTION_DOWN, and both touch hooks
 * feed handleDrag. originalRect holds the child's resting bounds and is empty whenever the child
 * is in place.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    private final Rect originalRect = new Rect();
    private static final int DRAG_FACTOR = 4;
    private float lastY;

    private View contentView;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleDrag(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_MOVE: {
                float cY = event.getY();
                // Quarter of the finger delta, inverted. A 40 px downward move (cY greater than
                // lastY) gives dY = -10, so newTop grows and the child shifts 10 px down. The int
                // cast happens before the division, so moves under 4 px give 0.
                int dY = (int) (lastY - cY) / DRAG_FACTOR;
                lastY = cY;
                if (isAtScrollEdge()) {
                    // The first move at an edge only snapshots the resting bounds and returns
                    // without shifting, so resetPosition knows where to put the child back.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView
                                .getBottom());
                        return;
                    }
                    int newTop = contentView.getTop() - dY;
                    contentView.layout(contentView.getLeft(), newTop, contentView.getRight(),
                            contentView.getBottom() - dY);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isContentMoved()) {
                    resetPosition();
                }
        }
    }

    /**
     * contentView返回初始位置,通过动画执行
     */
    public void resetPosition() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        // The layout is restored at once, while the animation runs from a y offset equal to the
        // shifted top to originalRect.top. Clearing the rect afterwards marks the child as back in
        // place, so isContentMoved turns false.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean isContentMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // offset is the largest scroll value. With a 1500 px child in a 1000 px view, the edges
        // are scrollY 0 and 500.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int currentPosition = getScrollY();
        return currentPosition == 0 || currentPosition == offset;
    }

    /**
     * 布局加载完毕后调用
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        if (contentView == null) {
            return super.onTouchEvent(evt);
        }

        handleDrag(evt);

        // 将事件交给父类处理
        return super.onInterceptTouchEvent(evt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (contentView == null) {
            return super.onTouchEvent(evt);
        }
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = evt.getY();
        }
        handleDrag(evt);

        return super.onTouchEvent(evt);
    }
}
