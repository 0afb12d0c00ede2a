/*
 * A SeekBar that draws rulerCount evenly spaced tick rectangles over its track after the normal
 * drawing. Tick count, width, color and visibility are fields changed through the setters, and
 * each setter asks for a new layout. Every constructor builds the paint, so onDraw and
 * setRulerColor can use it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 带刻度的SeekBar
 */
public class RulerSeekBar extends AppCompatSeekBar {

    private Paint rulerPaint;
    //刻度个数
    private int rulerCount = 8;
    //刻度宽度
    private int rulerWidth = 2;
    //刻度颜色
    private int rulerColor = Color.BLACK;
    //是否显示刻度
    private boolean showRuler = true;

    public RulerSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        rulerPaint = new Paint();
        rulerPaint.setColor(rulerColor);
        rulerPaint.setAntiAlias(true);
        // With the split track turned off, the track is not cut around the thumb, so the ticks sit
        // on one continuous track.
        setSplitTrack(false);
    }

    boolean rulerDirty = false;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0 && rulerCount > 0) {
            //刻度之间的距离
            float padding = (getWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f / (rulerCount + 1);
            // Each tick is as tall as the minimum height and is centered vertically in the view.
            float rulerTop = getHeight() / 2f - getMinimumHeight() / 2f, rulerBottom = rulerTop + getMinimumHeight();
            for (int i = 1; i <= rulerCount; i++) {
                float rulerRight = i * padding + getPaddingLeft() + rulerWidth;
                //显示刻度时，当前进度所在的刻度不绘制
                if (showRuler && getProgress() != i) {
                    canvas.drawRect(i * padding + getPaddingLeft(), rulerTop, rulerRight, rulerBottom, rulerPaint);
                }
            }
        }
    }

    public void setRulerColor(int rulerColor) {
        this.rulerColor = rulerColor;
        if (rulerPaint != null) {
            rulerPaint.setColor(this.rulerColor);
            requestLayout();
        }
    }

    public void setRulerCount(int rulerCount) {
        this.rulerCount = rulerCount;
        requestLayout();
    }

    public void setRulerWidth(int rulerWidth) {
        this.rulerWidth = rulerWidth;
        requestLayout();
    }

    public void setShowRuler(boolean showRuler) {
        this.showRuler = showRuler;
        requestLayout();
    }
}
