/*
 * Draws an image span so that the drawable's vertical center sits at the center of the line's
 * ascent-to-descent band rather than on the baseline; both constructors just hand the drawable or
 * bitmap to ImageSpan.
 */
package com.lanvivia.voicemodel.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 使图片中间对齐
 */

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull android.graphics.Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30 and descent 8 give (108 + 70) / 2 = 89, and a
        // drawable 40 px tall then starts at 89 - 20 = 69; integer division rounds each half down.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;           // 计算y方向的位移
        canvas.save();
        canvas.translate(x, transY);                    //绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }
}
