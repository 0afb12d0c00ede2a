/*
 * Drags the given view with the finger and reports a click when the touch never moved far enough
 * to count as a drag. On a down event it records the finger's screen position and the view's
 * position. Each move then places the view at its starting position plus the finger's total
 * displacement, clamped to the parent. Once a drag starts it lasts until the touch ends.
 */
package com.lornelia.gamestream.core.widget.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a floating view draggable inside its parent. A touch that moves less than clickLimit
 * pixels in total is a click (ClickListener.onClick) instead of a drag.
 */
public class ClickLimitTouchListener implements View.OnTouchListener {

    private final View view;
    private final int clickLimit;
    private final ClickListener clickListener;

    private float downRawX, downRawY;
    private float downViewX, downViewY;
    private boolean dragging;

    public interface ClickListener {
        void onClick();
    }

    public ClickLimitTouchListener(View view, int clickLimit, ClickListener clickListener) {
        this.view = view;
        this.clickLimit = clickLimit;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // positions relative to it would shift with every move.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = view.getX();
                downViewY = view.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Measured from the down point, not along the path: with clickLimit 10, a 12 px
                // move starts the drag and the view jumps the full 12 px at once.
                if (!dragging && (Math.abs(dx) >= clickLimit || Math.abs(dy) >= clickLimit)) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(downViewX + dx, downViewY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch counts as neither a click nor a drag.
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps the view inside its parent.
     */
    private void moveTo(float x, float y) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // Example: a 100 px view in a 1000 px parent can sit from 0 to 900. A view wider than
            // its parent is pinned at 0.
            float maxX = Math.max(0, parent.getWidth() - view.getWidth());
            float maxY = Math.max(0, parent.getHeight() - view.getHeight());
            x = Math.min(Math.max(0, x), maxX);
            y = Math.min(Math.max(0, y), maxY);
        }
        view.setX(x);
        view.setY(y);
    }
}
