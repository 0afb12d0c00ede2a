/*
 * Measures and draws a line of dots for its UltraViewPager and takes the dot count from the
 * pager's current adapter each time. The pager feeds in the scroll position through setCurrent.
 * The focus dot is drawn over the normal dots at that fractional position, so it glides between
 * them during a swipe. The styling setters only store values or paint colours, and build turns the
 * gravity and margins into RelativeLayout rules that it hands to the pager.
 */
package com.lornelia.gamestream.core.widget.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Dots for the pages of an UltraViewPager: the current page in the focus colour, the others in the
 * normal colour. Setters chain; build() places the indicator in its pager.
 */
public class UltraViewPagerIndicator extends View {

    private final UltraViewPager pager;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int radius;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int current;
    private float offset;

    UltraViewPagerIndicator(Context context, UltraViewPager pager) {
        super(context);
        this.pager = pager;
        // The default radius is 4 dp, which is 8 px at density 2.
        radius = (int) (4 * context.getResources().getDisplayMetrics().density);
        normalPaint.setColor(Color.LTGRAY);
        focusPaint.setColor(Color.WHITE);
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        focusPaint.setColor(color);
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        normalPaint.setColor(color);
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public void build() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The default CENTER_HORIZONTAL | BOTTOM becomes ALIGN_PARENT_BOTTOM plus
        // CENTER_HORIZONTAL. Any vertical value other than TOP or BOTTOM centres the indicator
        // vertically, and any horizontal value other than LEFT or RIGHT centres it horizontally.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        params.addRule(vertical == Gravity.TOP ? RelativeLayout.ALIGN_PARENT_TOP
                : vertical == Gravity.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
        params.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                : horizontal == Gravity.RIGHT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        pager.attachIndicator(this, params);
        requestLayout();
        invalidate();
    }

    void setCurrent(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int diameter = radius * 2;
        int length = count == 0 ? 0 : count * diameter + (count - 1) * radius;
        if (orientation == UltraViewPager.Orientation.HORIZONTAL) {
            setMeasuredDimension(length, diameter);
        } else {
            setMeasuredDimension(diameter, length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // A step of three radii, one diameter plus the gap, matches the length from onMeasure:
        // with radius 8 the centres fall at 8, 32, 56 and 80.
        int step = radius * 3;
        for (int i = 0; i < count; i++) {
            drawDot(canvas, radius + i * step, normalPaint);
        }
        // Drawn last so it covers the normal dot beneath it. At current 1 and offset 0.5 its
        // centre is 8 + 1.5*24 = 44, halfway between the second and third dots.
        drawDot(canvas, radius + (current + offset) * step, focusPaint);
    }

    private void drawDot(Canvas canvas, float along, Paint paint) {
        if (orientation == UltraViewPager.Orientation.HORIZONTAL) {
            // The centre across the line is one radius in, the middle of the measured thickness.
            canvas.drawCircle(along, radius, radius, paint);
        } else {
            canvas.drawCircle(radius, along, radius, paint);
        }
    }
}
