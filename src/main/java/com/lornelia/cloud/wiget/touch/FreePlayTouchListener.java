package com.lornelia.cloud.wiget.touch;

import android.view.MotionEvent;
import android.view.View;

import com.lornelia.cloud.wiget.drag.DraggableTouchListener;

/**
 * The older screens' floating ball (free play, suspend ads): the drag-and-tap listener of
 * {@link DraggableTouchListener}, kept below a top limit (the title bar) and above an edge offset
 * (the bars below), and, when snapping is on, put back against the nearer side edge when let go.
 */
public class FreePlayTouchListener extends DraggableTouchListener {

    public interface FreePlayClickListener extends TapCallback {
    }

    private final View target;
    private int topLimit;
    private int edgeOffset;
    private boolean snapToEdge = true;

    public FreePlayTouchListener(View target, int clickSlop) {
        super(target, clickSlop);
        this.target = target;
    }

    public FreePlayTouchListener setClickListener(FreePlayClickListener listener) {
        setCallback(listener);
        return this;
    }

    public FreePlayTouchListener setOnFreePlayClickListener(FreePlayClickListener listener) {
        return setClickListener(listener);
    }

    public void setTopLimit(int topLimit) {
        this.topLimit = topLimit;
        setMargins(topLimit, edgeOffset);
    }

    public void setEdgeOffset(int edgeOffset) {
        this.edgeOffset = edgeOffset;
        setMargins(topLimit, edgeOffset);
    }

    public FreePlayTouchListener setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        return this;
    }

    public FreePlayTouchListener setAutoSnap(boolean autoSnap) {
        return setSnapToEdge(autoSnap);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = super.onTouch(v, event);
        if (snapToEdge && event.getAction() == MotionEvent.ACTION_UP && target.getParent() instanceof View) {
            int parentWidth = ((View) target.getParent()).getWidth();
            boolean left = target.getX() + target.getWidth() / 2f < parentWidth / 2f;
            target.animate().x(left ? 0 : parentWidth - target.getWidth()).start();
        }
        return handled;
    }
}
