/*
 * Draws a selection ring in the keyboard green color, using a 1.5dp anti-aliased stroke. The
 * constructor measures a short tick line into pathMeasure, then a posted runnable replaces
 * pathMeasure, pathLength and segmentPath with values built from the circle. onDraw waits for that
 * runnable, then draws the circle and a segment cut from whatever path pathMeasure holds, which by
 * then is the circle.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

/**
 * 使用PathMeasure&Path绘制选中状态的圆圈
 */
public class CustomSelectedPathView extends View {

    private Path circlePath;
    private Paint paint;
    private Path segmentPath;
    private PathMeasure pathMeasure;
    private float pathLength;
    /**
     * Set to 6dp in pixels. The circle is centred at (radius, radius) with two thirds of this as
     * its radius, so 6dp gives a 4dp ring centred 6dp from the top-left corner.
     */
    private float radius;

    public CustomSelectedPathView(Context context) {
        this(context, null);

    }

    public CustomSelectedPathView(Context context, @android.support.annotation.Nullable @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelectedPathView(Context context, @android.support.annotation.Nullable @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private void initPaint() {

        radius = CommonUtils.dip2px(getContext(), 6.0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(CommonUtils.dip2px(getContext(), 1.5f));
        paint.setColor(getResources().getColor(R.color.dl_game_keyboard_green_color));
        pathMeasure = new PathMeasure();
        initTickPath();
        // Posted so the circle is built after the constructor returns; until it runs, segmentPath
        // is null and onDraw draws nothing.
        post(() -> rebuildCirclePath());

    }

    private void initCirclePath() {
        getWidth();
        circlePath = new Path();
        circlePath.addCircle(radius, radius, radius / 3.0f * 2.0f, Path.Direction.CW);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(circlePath, false);
        pathLength = pathMeasure.getLength();
        segmentPath = new Path();
    }
    private void initTickPath() {

        Path path = new Path();
        // With radius 6dp the line runs from (1.8dp, 3dp) to (2.58dp, 3.96dp).
        path.moveTo((float) (radius * 0.3), (float) (radius*0.5));
        path.lineTo((float) (radius * 0.43), (float) (radius*0.66));
        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();
    }

    private void rebuildCirclePath() {
        initCirclePath();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segmentPath == null) {
            return;
        }
        canvas.drawPath(circlePath, paint);
        // Cleared each frame so segments from earlier draws do not build up in segmentPath.
        segmentPath.reset();
        segmentPath.lineTo(0, 0);

        //切割的起始位置没有做限制
        pathMeasure.getSegment(0, pathLength, segmentPath, true);
        canvas.drawPath(segmentPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wxMode = MeasureSpec.getSize(widthMeasureSpec);
        int hxModel = MeasureSpec.getSize(heightMeasureSpec);
        // Makes the view square at the smaller spec size, so 40 by 30 becomes 30 by 30; the spec
        // mode is not consulted.
        int min = Math.min(wxMode, hxModel);
        setMeasuredDimension(min, min);
    }



}
