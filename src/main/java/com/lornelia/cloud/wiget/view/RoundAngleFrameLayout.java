/*
 * Frame layout that rounds its corners by erasing the children's pixels outside each corner arc.
 * Radii come from XML attributes or from setRadius. dispatchDraw draws the children into an
 * offscreen layer, punches out each corner with a DST_OUT paint, then composites the layer. Only
 * the children are cut this way, and whatever lies behind the view shows through the cut corners.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lornelia.cloud.R;

public class RoundAngleFrameLayout extends FrameLayout {
    //四个圆角的半径大小
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * Fills corner wedges with DST_OUT, which clears destination pixels wherever it paints. The
     * opaque white color only supplies full alpha.
     */
    private final Paint cornerPaint;
    /**
     * Paint with no xfermode for saveLayer, so the layer is composited back with the default
     * blending.
     */
    private final Paint clearPaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes all radii stay 0, and no corner is cut until setRadius is called.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // Index 2 holds a shared radius that each corner falls back to. A corner's own value
            // (3 top-left, 4 top-right, 0 bottom-left, 1 bottom-right) overrides it.
            float radius = ta.getDimension(2, 0);
            topLeftRadius = ta.getDimension(3, radius);
            topRightRadius = ta.getDimension(4, radius);
            bottomLeftRadius = ta.getDimension(0, radius);
            bottomRightRadius = ta.getDimension(1, radius);
            ta.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int h = getHeight();
            Path path = new Path();
            path.moveTo(0,h - bottomLeftRadius);
            path.lineTo(0,h);
            path.lineTo(bottomLeftRadius,h);
            // Example with radius 20 and height 100: the path runs from (0,80) to (0,100) to
            // (20,100). It then follows the arc of the circle in (0,60,40,100) from 90° to 180°,
            // back to (0,80). The path encloses only the area outside the quarter circle.
            RectF rectF = new RectF(0, h - bottomLeftRadius*2, bottomLeftRadius*2, h);
            path.arcTo(rectF, 90f, 90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int h = getHeight();
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - bottomRightRadius,h);
            path.lineTo(w,h);
            path.lineTo(w,h - bottomRightRadius);
            RectF rectF = new RectF(w - bottomRightRadius*2, h - bottomRightRadius*2, w, h);
            path.arcTo(rectF, 0, 90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0,topLeftRadius);
            path.lineTo(0,0);
            path.lineTo(topLeftRadius,0);
            RectF rectF = new RectF(0, 0, topLeftRadius*2, topLeftRadius*2);
            // The negative sweep runs from the top-edge point (r,0) round to the left-edge point
            // (0,r), mirroring the other corners.
            path.arcTo(rectF, -90f, -90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - topRightRadius,0);
            path.lineTo(w,0);
            path.lineTo(w,topRightRadius);
            RectF rectF = new RectF(w - topRightRadius*2, 0, w, topRightRadius*2);
            path.arcTo(rectF, 0, -90f);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer is needed because without it DST_OUT would also erase whatever was
        // already drawn beneath this view on the same canvas.
        canvas.saveLayer(new RectF(0,0,canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are cut after the children draw, so the erase applies to their pixels.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Composites the layer, with its corners now transparent, onto the canvas.
        canvas.restore();
    }

    /**
     * Applies one radius in pixels to all four corners, replacing any XML values, then invalidates
     * so the next draw cuts the new corners. A radius of 0 turns cutting off.
     */
    public void setRadius(int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }
}
