/*
 * Touch listener that lets a view be dragged across the screen or treated as a tap. Both touch and
 * generic motion events on the target go through handleTouch. A down event records the finger
 * position and the view's offset from it. Moves beyond clickSlop reposition the view, clamped to
 * the screen and margins. An up event that never left the slop fires the TapCallback. Screen size
 * is read once when the listener is built.
 */
package com.lornelia.cloud.wiget.drag;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 拖动点击监听器
 *
 */
public class DraggableTouchListener implements View.OnTouchListener {
    private final View target;
    private TapCallback callback;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float downRawX = 0f;
    private float downRawY = 0f;
    private final Point screenSize = new Point();
    private final int clickSlop;
    /**
     * Set on down and cleared on the first move outside the slop. Despite its name, true means the
     * gesture can still count as a tap.
     */
    private boolean dragging;
    private int topMargin = 0;
    private int bottomMargin = 0;
    private boolean movableX = true;
    private boolean movableY = true;

    /**
     * Constructing the listener also installs its generic motion listener on the target. onTouch
     * still needs to be attached by the caller.
     */
    public DraggableTouchListener(View target, int clickSlop) {
        this.target = target;
        this.clickSlop = clickSlop;
        bindGenericMotion(this.target);
        readScreenSize();
    }

    public DraggableTouchListener(View target, int clickSlop, TapCallback callback) {
        this.callback = callback;
        this.target = target;
        this.clickSlop = clickSlop;
        bindGenericMotion(this.target);
        readScreenSize();
    }

    public DraggableTouchListener setMovableY(boolean movableY) {
        this.movableY = movableY;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * 设置底部边距
     */
    public void setBottomMargin(int marginBottom) {
        setMargins(0, marginBottom);
    }

    public void setMargins(int marginTop, int marginBottom) {
        this.topMargin = marginTop;
        this.bottomMargin = marginBottom;
    }

    public DraggableTouchListener setCallback(TapCallback callback) {
        this.callback = callback;
        return this;
    }

    public DraggableTouchListener setMovableX(boolean movableX) {
        this.movableX = movableX;
        return this;
    }

    public interface TapCallback {
        void onClick();
    }

    private void bindGenericMotion(View engine) {
        engine.setOnGenericMotionListener(
                new View.OnGenericMotionListener() {
                    @Override
                    public boolean onGenericMotion(View v, MotionEvent event) {
                        return handleTouch(event);
                    }
                }
        );
    }

    /**
     * Returns true for down, up, cancel and move, and false for any other action.
     */
    private boolean handleTouch(MotionEvent e) {
        float newX;
        float newY;
        float rawX = e.getRawX();
        float rawY = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动状态
                dragging = true;
                downRawX = rawX;
                downRawY = rawY;
                offsetX = (target.getX() - e.getRawX());
                offsetY = (target.getY() - e.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap needs an up event, not cancel, with no move having left the slop. Only
                // horizontal travel is rechecked here.
                if (((rawX - downRawX) < clickSlop) && dragging && e.getAction() == MotionEvent.ACTION_UP) {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the slop on both axes are consumed without moving the view while a
                // tap is still possible.
                if (((Math.abs(rawX - downRawX) < clickSlop) && (Math.abs(rawY - downRawY) < clickSlop)) && dragging) {
                    dragging = true;
                    return true;
                } else {
                    dragging = false;
                }
                // Adding the offset from the down event keeps the finger's grip point on the view.
                newX = e.getRawX() + offsetX;//最新坐标X点位
                newY = e.getRawY() + offsetY;//最新坐标y点位
                //防止超出屏幕
                if (newX <= 0) {
                    newX = 0;
                }
                // Example: screen width 1080 and view width 200 turn newX 950 into 880.
                if ((newX + target.getMeasuredWidth()) > screenSize.x) {
                    newX = screenSize.x - target.getMeasuredWidth();//防止最大超出屏幕宽度
                }
                if (newY < topMargin) {
                    newY = topMargin;
                }
                // The vertical range is topMargin up to screen height minus view height minus
                // bottomMargin.
                if ((newY + target.getMeasuredHeight() + bottomMargin) >= screenSize.y) {//防止最大超出底部
                    newY = screenSize.y - target.getMeasuredHeight() - bottomMargin;
                }
                target.invalidate();
                // The clamp still runs on a locked axis, but only the unlocked axes are applied.
                if (movableX)
                    target.setX(newX);
                if (movableY)
                    target.setY(newY);
                target.requestLayout();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Uses the default display size, so later rotation or resizing is not reflected.
     */
    private void readScreenSize() {
        WindowManager window = (WindowManager) target.getContext().getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getSize(screenSize);
    }
}
