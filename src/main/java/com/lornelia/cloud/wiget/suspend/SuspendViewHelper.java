/*
 * Attach one instance as the touch listener. ACTION_DOWN records where the finger and the view
 * start. Each ACTION_MOVE measures the finger's offset from that down point. ACTION_UP tells a tap
 * from a drag by the moved flag. The view passed to the constructor is the one moved.
 */
package com.lornelia.cloud.wiget.suspend;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of a floating (suspend) view: a tap reports onSuspendClick; while draggable, a
 * finger that moves more than touchSlop pixels drags the view instead.
 */
public class SuspendViewHelper implements View.OnTouchListener {

    public interface OnSuspendClickListener {
        void onSuspendClick();
    }

    private final View view;
    private final int touchSlop;
    private boolean draggable = true;
    private OnSuspendClickListener listener;
    /**
     * Raw screen coordinates keep the offset right while the view moves under the finger.
     */
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    /**
     * Stays true until the next down, so a finger drifting back inside the slop still counts as a
     * drag.
     */
    private boolean moved;

    public SuspendViewHelper(View view, int touchSlop) {
        this.view = view;
        this.touchSlop = touchSlop;
    }

    public SuspendViewHelper setOnSuspendClickListener(OnSuspendClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SuspendViewHelper setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = view.getX();
                startY = view.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With touchSlop 8, a move of dx 5 and dy 9 sets moved. The view then jumps to
                // start plus (5, 9), so it includes the pixels inside the slop.
                moved = moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (moved && draggable) {
                    view.setX(startX + dx);
                    view.setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // With dragging off, a move past the slop still cancels the tap.
                if (!moved && listener != null) {
                    listener.onSuspendClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the moves and the up of the gesture coming here.
        return true;
    }
}
