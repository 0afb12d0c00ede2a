/*
 * Draws its text range as a small tag, 10 sp text on a rounded yellow rectangle, and sizes the
 * span from the text's measured bounds plus 8 dp.
 */
package com.lanvivia.voicemodel.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.lanvivia.voicemodel.utils.ScreenUtil;

public class TagSpan extends ReplacementSpan {
    private Rect textBounds;
    private TextPaint textPaint;

    public TagSpan() {
    }

    private void preparePaint(Paint paint) {
        textPaint = new TextPaint(paint);
    }

    /**
     * Computed once for each instance, when the instance is created.
     */
    int cornerRadius = ScreenUtil.dp2px(4);

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(ScreenUtil.sp2px(10));
        int width = (int) textPaint.measureText(text, start, end);
        textPaint.setColor(Color.parseColor("#FFD54B"));

        RectF rectF = new RectF();
        // The box runs from the line's top + 4 to bottom - 6 px and starts 4 dp right of x; it is
        // the text width plus 4 dp wide, and the text starts 4 px into it.
        rectF.top = top + 4;
        rectF.bottom = bottom - 6;
        rectF.left = x + ScreenUtil.dp2px(4);
        rectF.right = rectF.left + width + ScreenUtil.dp2px(4);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, textPaint);

        textPaint.setColor(Color.parseColor("#333333"));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Drawn on the line's own baseline y, at the same 10 sp size that getSize measured.
        canvas.drawText(text, start, end, rectF.left + 4, y, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(ScreenUtil.sp2px(10));
        // Bounds are measured for the first text only, so a span reused on other text keeps
        // returning that first width.
        if (textBounds == null) {
            textBounds = new Rect();
            textPaint.getTextBounds(String.valueOf(text), start, end, textBounds);
        }
        return (textBounds.right - textBounds.left) + ScreenUtil.dp2px(8);
    }
}
