/*
 * Rounds the image's corners by drawing the view into an offscreen bitmap, erasing the four corner
 * areas there, and then copying the bitmap onto the real canvas.
 */
package com.ralveria.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralveria.ui.baseUi.DimenUtil;
import com.ralveria.ui.baseUi.MImageView;

/**
 * description: PorterDuffXfermode
 */
public class RoundImageView extends MImageView {
    private float mRadius;
    private Paint paint;

    public RoundImageView(Context context) {
        super(context);
        init();
    }


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Corner radius is 6 design units converted to screen pixels.
        mRadius = DimenUtil.toScreenPx(6);
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws, so any shape it fills
        // becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bitmap);
        super.draw(cas);
        //构建rect
        Path path = new Path();
        path.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        //构建RoundedCorner Path
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CCW);
        cas.drawPath(path, paint);


        //将bitmap绘制到canvas中
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The offscreen bitmap is allocated on every draw and recycled once its pixels are copied.
        bitmap.recycle();
    }
}
