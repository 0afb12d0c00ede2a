/*
 * Draws a row of dots for the pages of a bound ViewPager and keeps it in step by listening to that
 * pager's page changes and adapter swaps. The dot count is read from the pager's adapter on every
 * measure and draw, so with no pager or no adapter no dots are drawn. The page callbacks write the
 * selected index and the swipe offset. selectionFraction reads them and drives both the colour
 * blend and, for SCALE, the dot radius. Binding another pager first detaches the listeners from
 * the old one.
 */
package com.lornelia.gamestream.core.widget.pageindicatorview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.widget.pageindicatorview.animation.type.AnimationType;

/**
 * A row of dots, one per page of the ViewPager it is bound to (setViewPager), the current page's
 * dot in the selected colour.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * A new adapter can change the dot count, so the width is measured again and not just redrawn.
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager vp, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            requestLayout();
            invalidate();
        }
    };

    private ViewPager viewPager;
    private AnimationType animationType = AnimationType.NONE;
    private int unselectedColor = Color.parseColor("#33000000");
    private int selectedColor = Color.parseColor("#FF3781FF");
    private int radius;
    private int padding;
    private int selected;
    private float offset;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp: at density 2 the dots get a 6 px radius and 16 px gaps.
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        padding = (int) (8 * density);
    }

    public void setViewPager(ViewPager pager) {
        // The listeners come off the old pager first, so it no longer moves this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // The adapter is often set after the indicator is bound: the dot count follows it.
            pager.addOnAdapterChangeListener(adapterChangeListener);
            selected = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType == null ? AnimationType.NONE : animationType;
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public int getSelection() {
        return selected;
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Leaves room for the grown dot under SCALE: radius 6 gives ceil(7.8) = 8, so the edge dots
     * are not clipped.
     */
    private int outerRadius() {
        return animationType == AnimationType.SCALE ? (int) Math.ceil(radius * 1.3f) : radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example with radius 6, gap 16 and three dots: 3*12 + 2*16 = 68 px, plus 2*(8-6) = 4
        // under SCALE for 72. The height is twice the outer radius, 16 px under SCALE.
        int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * padding + 2 * (outerRadius() - radius);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(outerRadius() * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float cy = getPaddingTop() + outerRadius();
        for (int i = 0; i < count; i++) {
            // Centres start one outer radius in and step by a diameter plus a gap, which matches
            // the width worked out in onMeasure.
            float cx = getPaddingLeft() + outerRadius() + i * (radius * 2 + padding);
            float fraction = selectionFraction(i);
            // Colour and radius come from the same fraction: at 0.5 the dot is halfway between the
            // two colours and, under SCALE, 1.15 times the radius.
            paint.setColor((Integer) argbEvaluator.evaluate(fraction, unselectedColor, selectedColor));
            float r = animationType == AnimationType.SCALE ? radius * (1f + 0.3f * fraction) : radius;
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    /**
     * 1 for the selected dot, 0 for the others; with an animation the dots in between blend with
     * the swipe offset.
     */
    private float selectionFraction(int index) {
        if (animationType == AnimationType.NONE) {
            return index == selected ? 1f : 0f;
        }
        // Swiping from page 2 towards 3 with offset 0.25 gives dot 2 a fraction of 0.75 and dot 3
        // a fraction of 0.25, so the highlight slides across.
        if (index == selected) {
            return 1f - offset;
        }
        if (index == selected + 1) {
            return offset;
        }
        return 0f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Under NONE only onPageSelected moves the selection, so the dot jumps when the page
        // changes instead of following the finger.
        if (animationType != AnimationType.NONE) {
            selected = position;
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // Clearing the offset stops a leftover blend from staying on the neighbouring dot after a
        // selection.
        offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
