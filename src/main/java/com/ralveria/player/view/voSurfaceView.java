/*
 * A SurfaceView that can be given a fixed pixel size through its layout params, copies that size
 * onto an optional attached view, and repositions itself with moveX and moveY. setLayoutParams
 * records width and height, which onMeasure then reports unchanged whenever both are positive.
 * Without setX, a move is kept as a translation matrix, and the parent is invalidated over the
 * union of the old and new bounds.
 */
package com.ralveria.player.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class voSurfaceView extends SurfaceView {
    private static final String TAG = "voSurfaceView.java";
    /**
     * Receives the same width and height each time setLayoutParams is called on this view.
     */
    private View attachedView = null;
    /**
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so onMeasure then falls back to
     * getDefaultSize.
     */
    private int layoutWidth = 0;
    private int layoutHeight = 0;
    private final RectF viewRect = new RectF();
    private final RectF unionRect = new RectF(); // Temporary rect for invalidations.
    private final Matrix matrix = new Matrix();
    private float translationX;
    private float translationY;

    public voSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAttachedView(View view) {
        attachedView = view;
    }

    public voSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public voSurfaceView(Context context) {
        super(context);
    }

    /**
     * Example: params of 640×360 are reported as 640×360 even when the parent offers only 320
     * pixels; with MATCH_PARENT, getDefaultSize uses the size the spec offers.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(layoutWidth, widthMeasureSpec);
        int height = getDefaultSize(layoutHeight, heightMeasureSpec);
        if (layoutHeight > 0 && layoutWidth > 0) {
            setMeasuredDimension(layoutWidth, layoutHeight);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * The fields are set before super.setLayoutParams, so a measure it triggers already sees the
     * new size.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        layoutWidth = params.width;
        layoutHeight = params.height;
        super.setLayoutParams(params);
        ViewGroup.LayoutParams attachedParams = null;
        if (attachedView != null) {
            attachedParams = attachedView.getLayoutParams();
            attachedParams.width = layoutWidth;
            attachedParams.height = layoutHeight;
            attachedView.setLayoutParams(attachedParams);
        }
    }

    // Below API 11 there is no setX, so the move is tracked manually and the parent invalidated.
    public void moveX(float x) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setX(x);
        } else {
            applyMoveX(x - getLeft());
        }
    }

    public void moveY(float y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setY(y);
        } else {
            applyMoveY(y - getTop());
        }
    }

    /**
     * The argument is an offset from getLeft, e.g. left 100 and moveX(150) give a translation of
     * 50; an unchanged value does nothing.
     */
    private void applyMoveX(float x) {
        if (translationX != x) {
            // Old bounds are captured before the translation changes, so the invalidated area also
            // covers where the view was.
            updateBounds();
            translationX = x;
            // setTranslate replaces the whole matrix, so both axes are reapplied from their
            // fields.
            matrix.setTranslate(translationX, translationY);
            invalidateParent();
        }
    }

    private void applyMoveY(float y) {
        if (translationY != y) {
            updateBounds();
            translationY = y;
            matrix.setTranslate(translationX, translationY);
            invalidateParent();
        }
    }

    private void updateBounds() {
        computeBounds(viewRect, this);
    }

    /**
     * Maps the view's local rectangle through the matrix, then offsets it by left and top into
     * parent coordinates; sort swaps edges if mapping left them reversed.
     */
    private void computeBounds(RectF bounds, View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        matrix.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());
        bounds.sort();
    }

    private void invalidateParent() {
        if (getParent() != null) {
            RectF invalidate = unionRect;
            // Example: width 200 at left 100 moved by 50 gives old bounds 100..300 and new
            // 150..350, so 100..350 is invalidated.
            computeBounds(invalidate, this);
            // Floor and ceil below round outward, so fractional edges stay covered, e.g. 10.4
            // becomes 10 and 20.6 becomes 21.
            invalidate.union(viewRect);
            ((View) getParent()).invalidate((int) Math.floor(invalidate.left), (int) Math.floor(invalidate.top),
                    (int) Math.ceil(invalidate.right), (int) Math.ceil(invalidate.bottom));
        }
    }
}
