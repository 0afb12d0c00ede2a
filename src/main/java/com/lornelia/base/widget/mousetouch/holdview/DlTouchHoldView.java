/*
 * Draws a translucent circle where the finger holding a mouse button is. The press methods pick
 * the colour and turn the mark on, updatePosition moves it, and onReleased or onCancelled turn it
 * off, each asking for a redraw.
 */
package com.lornelia.base.widget.mousetouch.holdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * In touch mode, marks the finger that holds a mouse button down: a filled circle at the touch
 * point, white while the left button is held, blue for the right. It takes no touches.
 */
public class DlTouchHoldView extends View {
    private static final int LEFT_COLOR = Color.argb(0x99, 0xFF, 0xFF, 0xFF);
    private static final int RIGHT_COLOR = Color.argb(0x99, 0x3D, 0x8B, 0xFF);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /**
     * A value of -1 means no known position, and onDraw skips the circle while either coordinate
     * is negative.
     */
    private float x = -1;
    private float y = -1;
    private boolean pressed;

    public DlTouchHoldView(Context context) {
        this(context, null);
    }

    public DlTouchHoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 20 dp in pixels, e.g. 60 px at density 3.
        radius = 20 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        setClickable(false);
        setFocusable(false);
    }

    public void updatePosition(float x, float y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    public void onLeftPressed() {
        pressed = true;
        paint.setColor(LEFT_COLOR);
        invalidate();
    }

    public void onRightPressed() {
        pressed = true;
        paint.setColor(RIGHT_COLOR);
        invalidate();
    }

    /**
     * The last position is kept, so a later press draws at once at the old point. onCancelled also
     * forgets the position, so nothing shows until updatePosition is called again.
     */
    public void onReleased() {
        pressed = false;
        invalidate();
    }

    public void onCancelled() {
        pressed = false;
        x = -1;
        y = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint's colour is set only by the press methods, and drawing needs pressed, so the
        // circle is never drawn in the paint's initial colour.
        if (pressed && x >= 0 && y >= 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
