/*
 * Draws a base bitmap centered on the text line, followed by a row of two badge bitmaps, or three
 * when level is 100 or more. The span width is the base bitmap's width, or 45 dp when the base is
 * not a BitmapDrawable; it is recomputed on every getSize call, and fm is left unchanged.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.lanvivia.voicemodel.utils.ScreenUtil;

public class LevelBadgeSpan extends ReplacementSpan {
    private Drawable baseIcon;
    private Drawable badgeIcon1;
    private Drawable badgeIcon2;
    private Drawable badgeIcon3;

    private Context context;
    private int spanWidth;
    private int level = 0;


    public LevelBadgeSpan(Context context, Drawable baseIcon, Drawable badgeIcon1, Drawable badgeIcon2, Drawable badgeIcon3, int level) {
        this.context = context;
        this.baseIcon = baseIcon;
        this.level = level;
        this.badgeIcon1 = badgeIcon1;
        this.badgeIcon2 = badgeIcon2;
        this.badgeIcon3 = badgeIcon3;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();
        try {
            // baseIcon must be a BitmapDrawable; any exception is caught and printed, and drawing
            // stops at that point.
            BitmapDrawable icon = (BitmapDrawable) baseIcon;
            int transY = (int) ((y + fm.descent + y + fm.ascent) / 2 - baseIcon.getBounds().bottom / 2);
            canvas.drawBitmap(icon.getBitmap(), x, transY, null);

            Bitmap badge1 = null;
            if (badgeIcon1 != null) {
                badge1 = ((BitmapDrawable) badgeIcon1).getBitmap();
            }
            Bitmap badge2 = null;
            if (badgeIcon2 != null) {
                badge2 = ((BitmapDrawable) badgeIcon2).getBitmap();
            }
            Bitmap badge3 = null;
            if (badgeIcon3 != null) {
                badge3 = ((BitmapDrawable) badgeIcon3).getBitmap();
            }

            // Badges 1 and 2 are needed in both branches and badge 3 from level 100. Badge 1 sits
            // half the base icon's intrinsic height plus 12 dp right of x (10 dp when three are
            // drawn) and 6 px below the icon's top; for example, height 40 with 12 dp = 36 px
            // gives x + 56.
            if (this.level < 100) {
                canvas.drawBitmap(badge1, x + ((icon.getIntrinsicHeight() / 2) + ScreenUtil.dp2px(12)), transY + 6, null);
                // Later badges are offset by badge2's width, plus badge3's width for the third
                // badge.
                canvas.drawBitmap(badge2, x + ((icon.getIntrinsicHeight() / 2 + badge2.getWidth()) + ScreenUtil.dp2px(12)), transY + 6, null);
            } else {
                canvas.drawBitmap(badge1, x + ((icon.getIntrinsicHeight() / 2) + ScreenUtil.dp2px(10)), transY + 6, null);
                canvas.drawBitmap(badge2, x + ((icon.getIntrinsicHeight() / 2 + badge2.getWidth()) + ScreenUtil.dp2px(10)), transY + 6, null);
                canvas.drawBitmap(badge3, x + ((icon.getIntrinsicHeight() / 2 + badge2.getWidth() + badge3.getWidth()) + ScreenUtil.dp2px(10)), transY + 6, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Bitmap icon = null;
        try {
            // A failed cast leaves icon null, which selects the fixed width below.
            icon = ((BitmapDrawable) baseIcon).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //if the icon does not exist, a fixed width is used.
        //otherwise, we use the icon width.
        if (icon == null) {
            spanWidth = ScreenUtil.dp2px(45);
        } else {
            spanWidth = icon.getWidth();
        }
        return spanWidth;
    }
}
