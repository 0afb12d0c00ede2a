/*
 * An AppCompatImageView that catches and logs exceptions thrown while invalidating, drawing or
 * setting a drawable, instead of letting them propagate. setImageDrawable records the drawable so
 * that onDraw can skip drawing when it is a BitmapDrawable whose bitmap is null or recycled.
 */
package com.lornelia.cloud.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fennevia.util.AppLog;
public class FixImageView extends androidx.appcompat.widget.AppCompatImageView {

    private static final String TAG = "FixImageView";
    /**
     * Holds the drawable from the last setImageDrawable call; only onDraw reads it.
     */
    private Drawable drawable;

    public FixImageView(Context context) {
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        try {
            // If the superclass throws, the exception is logged and swallowed, and the drawable is
            // not invalidated.
            super.invalidateDrawable(drawable);
        } catch (Exception e){
            e.printStackTrace();
            AppLog.print(TAG,"invalidateDrawable error %s",e.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            //bitmap已被回收时跳过绘制，避免crash
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    AppLog.print(TAG,"onDraw bitmap recycler");
                    return;
                }
            }
            super.onDraw(canvas);
        } catch (Exception e){
            e.printStackTrace();
            AppLog.print(TAG,"onDraw error %s",e.toString());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        try {
            // The field is set before the superclass call, so onDraw checks the new drawable even
            // if that call throws.
            this.drawable = drawable;
            super.setImageDrawable(drawable);
        } catch (Exception e){
            e.printStackTrace();
            AppLog.print(TAG,"setImageDrawable error %s",e.toString());
        }
    }
}
