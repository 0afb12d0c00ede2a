/*
 * Replaces a text range with an icon and a short label drawn over it. getSize measures once, on
 * its first call, and fixes the span width; draw centers the icon on the text line and centers the
 * label vertically on the icon, 16 dp from the left edge of the span. The label's paint, size and
 * bounds are created in getSize, so the setters that use textPaint work only after the span has
 * been measured.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class IconTextSpan extends ReplacementSpan {
    private String text;
    private Drawable icon;
    private TextPaint textPaint;

    private float lineOffset;
    private Context context;
    private float textSize;
    private int spanWidth;

    private Rect textBounds;
    private static final String TAG = "IconTextSpan";

    public IconTextSpan(Context context, String text, Drawable icon) {
        this.context = context;
        this.text = text;
        this.icon = icon;
        initPaint();
    }

    public void initPaint() {

    }

    public void drawRedLine(Canvas canvas, float transX, float bottom) {
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);
        canvas.drawLine(transX, bottom, transX + icon.getIntrinsicWidth(), bottom, redPaint);
    }


    public void drawOffsetLine(Canvas canvas, float transX, float bottom, int offsetY) {
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);
        canvas.drawLine(transX, bottom + offsetY, transX + icon.getIntrinsicWidth(), bottom + offsetY, redPaint);
    }

    public void drawBlueLine(Canvas canvas, float transX, float bottom) {
        Paint bluePaint = new Paint();
        bluePaint.setColor(Color.BLUE);
        canvas.drawLine(transX, bottom, transX + icon.getIntrinsicWidth(), bottom, bluePaint);

    }

    public void setLineOffset(int dp) {
        this.lineOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColor(int color) {
        this.textPaint.setColor(context.getResources().getColor(color));
    }

    /**
     * Changes the drawn label size but not the cached width or textBounds, since getSize measures
     * only once.
     */
    public void setTextSizeDp(int dp) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        this.textPaint.setTextSize(this.textSize);
    }

    public float dpToPx(int dpValue) {
        float sizeInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return sizeInPixel;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        try {
            // Midpoint of the ascent-to-descent band around baseline y, minus half the icon's
            // bounds height.
            int transY = (int) ((y + fm.descent + y + fm.ascent) / 2 - this.icon.getBounds().bottom / 2);
            // A BitmapDrawable is drawn at its bitmap's own pixel size, ignoring its bounds; other
            // drawables use their bounds, shifted so that the left edge lands at x.
            if (this.icon instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) this.icon).getBitmap();
                canvas.drawBitmap(bitmap, x, transY, textPaint);
            } else {
                canvas.save();
                canvas.translate(x - this.icon.getBounds().left, transY);
                this.icon.draw(canvas);
                canvas.restore();
            }
            // The label box is textBounds' height centered on the icon's middle, taken from its
            // intrinsic height; the baseline is the box bottom minus the descent. Example: center
            // 50, bounds height 10 and descent 2 give baseline 53.
            float iconCenterY = transY + this.icon.getIntrinsicHeight() / 2f;
            Paint.FontMetrics tFm = textPaint.getFontMetrics();
            float textBottomDeltaY = tFm.descent;
            float transX = x + dpToPx(16);
            RectF textRegion = new RectF(transX,
                    iconCenterY - ((1 / 2f) * textBounds.height()),
                    transX + textBounds.width(),
                    iconCenterY + ((1 / 2f) * textBounds.height()));
            canvas.drawText(this.text, textRegion.left, textRegion.bottom - textBottomDeltaY, textPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Runs once, so later calls return the first width even if the text or paint has changed;
        // fm is left as is, so the line is not made taller for the icon.
        if (textBounds == null) {
            textBounds = new Rect();

            this.textPaint = new TextPaint(paint);
            textPaint.setColor(context.getApplicationContext().getResources().getColor(android.R.color.white));
            textSize = dpToPx(8);
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
            float textPadding = dpToPx(8);

            Bitmap icon = null;
            try {
                // A drawable that is not a BitmapDrawable throws here and is handled as if there
                // were no icon.
                icon = ((BitmapDrawable) this.icon).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //if the icon is not existed, we will use the text width to inflate the span.
            //otherwise, we can use the icon width.
            if (icon == null) {
                // Example: a label 30 px wide at density 2 gets 16 px padding per side, so 30 + 32
                // + 20 = 82 px.
                spanWidth = (int) (textBounds.width() + textPadding * 2) + 20;
            } else {
                spanWidth = icon.getWidth();
            }
        }
        return spanWidth;
    }
}
