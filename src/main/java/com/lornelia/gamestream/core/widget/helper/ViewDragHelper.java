/*
 * Drags a view around the screen by following raw pointer coordinates, and reports a tap when the
 * pointer barely moved. The generic-motion listener set in the constructor and onTouch run the
 * same state machine over shared fields. ACTION_DOWN records the start point and the
 * view-to-pointer offset. ACTION_MOVE either stays in click state while within the limit or moves
 * the view, clamped to the display size. ACTION_UP fires the listener if the gesture is still a
 * click, and a NetworkSpeedViewNew target also gets icon updates and a countdown reset.
 */
package com.lornelia.gamestream.core.widget.helper;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew;

public class ViewDragHelper implements View.OnTouchListener {
    /**
     * dX and dY hold the offset from the pointer to the view's top-left corner at down, so adding
     * them to later raw coordinates keeps the grab point under the pointer; for example, a view at
     * x=100 grabbed at rawX=130 gives dX=-30, and moving to rawX=200 puts the view at 170.
     */
    private float dX = 0, dY = 0, downX = 0, downY = 0;
    /**
     * Distance in raw pixels below which pointer movement still counts as a click rather than a
     * drag.
     */
    private int mClickLimitValue;
    private View mTargetView;
    /**
     * Set true on each down and cleared by the first move past the limit; once cleared it stays
     * false until the next down, because the move check also requires it.
     */
    private boolean isClickState;
    /**
     * Display size in pixels, filled once in the constructor and used as the drag bounds.
     */
    private Point mPoint = new Point();
    private OnViewClickedListener mListener;

    public ViewDragHelper(View targetView, int clickLimitValue, OnViewClickedListener listener) {
        this.mListener = listener;
        this.mTargetView = targetView;
        this.mClickLimitValue = clickLimitValue;
        // Must run after mTargetView is assigned, since it reads the window service through the
        // view's context.
        initWindow();
        mTargetView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                float X = event.getRawX();
                float Y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClickState = true;
                        downX = X;
                        downY = Y;
                        dX = mTargetView.getX() - event.getRawX();
                        dY = mTargetView.getY() - event.getRawY();
                        if (mTargetView instanceof NetworkSpeedViewNew) {
                            ((NetworkSpeedViewNew) mTargetView).updateSpeedIcon();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mTargetView instanceof NetworkSpeedViewNew) {
                            ((NetworkSpeedViewNew) mTargetView).resetActiveCountdown();
                        }
                        // The listener fires only on ACTION_UP, never on cancel, and only if no
                        // earlier move cleared the click state.
                        if (event.getAction() == MotionEvent.ACTION_UP && X - downX < mClickLimitValue && isClickState) {
                            if (mListener != null) {
                                mListener.onClicked();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mTargetView instanceof NetworkSpeedViewNew) {
                            ((NetworkSpeedViewNew) mTargetView).updateSpeedIcon();
                        }
                        // Jitter within the limit on both axes leaves the view where it is; after
                        // the limit is exceeded once, even moves back inside it reposition the
                        // view.
                        if (Math.abs(X - downX) < mClickLimitValue && Math.abs(Y - downY) < mClickLimitValue && isClickState) {
                            isClickState = true;
                            break;
                        }
                        isClickState = false;
                        float moveX = event.getRawX() + dX; //控制滑动不越界
                        float moveY = event.getRawY() + dY;
                        // Clamping checks left, then right, then bottom, then top, so for a view
                        // larger than the display the zero bound wins; with display width 1080 and
                        // view width 200, moveX 950 becomes 880.
                        if (moveX <= 0) {
                            moveX = 0;
                        }
                        if (mTargetView.getMeasuredWidth() + moveX > mPoint.x) {
                            moveX = mPoint.x - mTargetView.getMeasuredWidth();
                        }
                        if (mTargetView.getMeasuredHeight() + moveY >= mPoint.y) {
                            moveY = mPoint.y - mTargetView.getMeasuredHeight();
                        }
                        if (moveY <= 0) {
                            moveY = 0;
                        }
                        //强制重绘调用onDraw
                        mTargetView.invalidate();
                        // setX and setY move the view through its translation, leaving its layout
                        // position unchanged.
                        mTargetView.setX(moveX);
                        mTargetView.setY(moveY);
                        mTargetView.requestLayout();

                        break;
                    default:
                        // Other actions are not consumed, so they continue to other handlers.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Same handling as the generic-motion listener, except that no invalidate is issued before the
     * view is moved; it takes effect only where this object is registered as the view's touch
     * listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float X = event.getRawX();
        float Y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mTargetView instanceof NetworkSpeedViewNew) {
                    ((NetworkSpeedViewNew) mTargetView).updateSpeedIcon();
                }
                isClickState = true;
                downX = X;
                downY = Y;
                dX = mTargetView.getX() - event.getRawX();
                dY = mTargetView.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mTargetView instanceof NetworkSpeedViewNew) {
                    ((NetworkSpeedViewNew) mTargetView).resetActiveCountdown();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && X - downX < mClickLimitValue && isClickState) {
                    if (mListener != null) {
                        mListener.onClicked();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTargetView instanceof NetworkSpeedViewNew) {
                    ((NetworkSpeedViewNew) mTargetView).updateSpeedIcon();
                }
                if (Math.abs(X - downX) < mClickLimitValue && Math.abs(Y - downY) < mClickLimitValue && isClickState) {
                    isClickState = true;
                    break;
                }
                isClickState = false;
                float moveX = event.getRawX() + dX; //控制滑动不越界
                float moveY = event.getRawY() + dY;
                if (moveX <= 0) {
                    moveX = 0;
                }
                if (mTargetView.getMeasuredWidth() + moveX > mPoint.x) {
                    moveX = mPoint.x - mTargetView.getMeasuredWidth();
                }
                if (mTargetView.getMeasuredHeight() + moveY >= mPoint.y) {
                    moveY = mPoint.y - mTargetView.getMeasuredHeight();
                }
                if (moveY <= 0) {
                    moveY = 0;
                }

                mTargetView.setX(moveX);
                mTargetView.setY(moveY);
                mTargetView.requestLayout();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Reads the default display's size from the WindowManager of the view's context into mPoint.
     */
    private void initWindow() {
        WindowManager wm = (WindowManager) mTargetView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(mPoint);
    }

    /**
     * Called on ACTION_UP while the gesture still counts as a click.
     */
    public interface OnViewClickedListener {
        /**
         * Invoked at most once per gesture, on release.
         */
        void onClicked();
    }
}
