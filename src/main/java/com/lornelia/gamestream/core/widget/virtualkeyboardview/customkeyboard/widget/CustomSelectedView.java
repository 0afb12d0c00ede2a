/*
 * Draws a selection marker: a green stroked circle with a small icon placed on its upper-right
 * edge. onMeasure() works out the circle radius and the icon's destination square once, from the
 * measured width. onDraw() then paints the circle and the icon with those cached values.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

public class CustomSelectedView extends View {

    private Bitmap selectedIcon;
    private Paint strokePaint;
    private Paint fillPaint;
    private float strokeWidth;
    private float insetPadding;
    private float radius;
    private float centerX;
    private Rect iconSrcRect;
    private Rect iconDstRect;

    public CustomSelectedView(Context context) {
        this(context, null);
    }

    public CustomSelectedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokeWidth = CommonUtils.dip2px(context, 1.5f);
        insetPadding = CommonUtils.dip2px(context, 4.8f);
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.dl_game_keyboard_green_color));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        selectedIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_keyboard_key_selected_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The geometry is computed only while centerX is still 0, so later measure passes with a
        // different width keep the first values.
        if(centerX == 0){
            centerX = getMeasuredWidth()/2;
            // The stroke width is subtracted so the stroked circle fits inside half the width.
            radius = centerX - strokeWidth;
            int iconWidth = selectedIcon.getWidth();
            int iconHeight = selectedIcon.getHeight();
            iconSrcRect = new Rect(0, 0, iconWidth, iconHeight);
            // Centres an icon square of half-size insetPadding at (radius + radius/√2, radius −
            // radius/√2), the 45° upper-right point. For example, a width of 100px with a 3px
            // stroke gives radius 47, offset ≈ 33.2, and a centre ≈ (80, 13).
            iconDstRect = new Rect((int) ((radius+radius/Math.sqrt(2)) - insetPadding),
                                    (int) ((radius-radius/Math.sqrt(2)) - insetPadding),
                                    (int) ((radius + radius/Math.sqrt(2)) + insetPadding),
                                    (int) ((radius - radius/Math.sqrt(2)) + insetPadding));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before onMeasure() has set centerX.
        if(centerX <= 0){
            return;
        }
        // centerX is used for both coordinates, so the circle is placed as if the view were
        // square.
        canvas.drawCircle(centerX, centerX, radius, strokePaint);
        if(iconSrcRect != null && iconDstRect != null) {
            canvas.drawBitmap(selectedIcon, iconSrcRect, iconDstRect, fillPaint);
        }

    }

}
