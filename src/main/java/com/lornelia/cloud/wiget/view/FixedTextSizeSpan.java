package com.lornelia.cloud.wiget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at a fixed pixel size, whatever the size of the surrounding paint.
 */
public class FixedTextSizeSpan extends ReplacementSpan {
    private final int textSize;

    public FixedTextSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    private TextPaint createSizedPaint(Paint paint) {
        // A copy, so the caller's paint keeps its own size.
        final TextPaint sizingPaint = new TextPaint(paint);
        sizingPaint.setTextSize(textSize);
        return sizingPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        final CharSequence CharSequence = text.subSequence(start, end);
        //create a new sized paint, since the one provided may not have
        //been sized appropriately
        final TextPaint sizedPaint = createSizedPaint(paint);

        Paint.FontMetricsInt fm = sizedPaint.getFontMetricsInt();
        // This reduces to -(descent + ascent) / 2. For example, ascent -30 and descent 8 give 11.
        // Adding the span center, with top 0 and bottom 40 giving 20, puts the baseline at 31.
        final int yCenter = y - (fm.descent + y + y + fm.ascent) / 2;
        final int spanCenter = (bottom + top) / 2;
        //draw the text vertically centered with the rest of the layout
        canvas.drawText(CharSequence.toString(), x, yCenter + (spanCenter),
                sizedPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        final CharSequence CharSequence = text.subSequence(start, end);
        //create a new sized paint, since the one provided may not have
        //been sized appropriately
        final TextPaint sizedPaint = createSizedPaint(paint);

        // The width uses the sized paint so layout reserves the right space. fm is left unchanged,
        // so line height follows the surrounding text.
        return (int) sizedPaint.measureText(CharSequence.toString());
    }

}
