// Stand-in for FlycoPageIndicator (com.flyco.pageindicator:FlycoPageIndicator_Lib, not served): a row of dots, one
// per page, the current one filled; it follows a ViewPager once bound to it.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FlycoPageIndicaor extends View implements ViewPager.OnPageChangeListener {
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentItem;

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View, so the XML attributes FlycoPageIndicator reads for dot
     * size, gap and colors are ignored here; dots are always 3dp in radius, white when selected
     * and translucent white otherwise.
     */
    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setColor(Color.WHITE);
        unselectPaint.setColor(0x88FFFFFF);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, vp.getAdapter() == null ? 0 : vp.getAdapter().getCount());
    }

    public void setViewPager(ViewPager vp, int realCount) {
        count = realCount;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        setCurrentItem(vp.getCurrentItem());
        requestLayout();
    }

    public void setCurrentItem(int item) {
        currentItem = count == 0 ? 0 : item % count;
        invalidate();
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        int width = (int) (count * r * 2 + Math.max(0, count - 1) * r * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (r * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float total = count * r * 2 + Math.max(0, count - 1) * r * 2;
        float x = (getWidth() - total) / 2 + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * r * 4, y, r, i == currentItem ? selectPaint : unselectPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
