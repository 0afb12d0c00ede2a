/*
 * ImageView that catches and logs any exception thrown while invalidating, drawing or setting its
 * drawable, so such errors do not propagate out of these calls. setImageDrawable keeps the
 * drawable in a field. onDraw draws nothing when that drawable is a BitmapDrawable whose bitmap is
 * null or recycled.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lanvivia.voicemodel.utils.LogUtil;

public class FixImageView extends AppCompatImageView {

  private static final String TAG = "FixImageView";
  /**
   * Only drawables passed to setImageDrawable are recorded here; it is null until the first such
   * call.
   */
  private Drawable drawable;

  public FixImageView(Context context) {
    super(context);
  }

  @Override public void invalidateDrawable(@NonNull Drawable drawable) {
    try {
      super.invalidateDrawable(drawable);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(TAG,"invalidateDrawable error %s",e.toString());
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    try {
      if (drawable instanceof BitmapDrawable){
        BitmapDrawable iconD = (BitmapDrawable) drawable;
        Bitmap bitmap = (iconD).getBitmap();
        // Returning before super.onDraw leaves the view blank for this frame, since a Canvas
        // throws when asked to draw a recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
          LogUtil.d(TAG,"onDraw bitmap recycler");
          return;
        }
      }
      super.onDraw(canvas);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(TAG,"onDraw error %s",e.toString());
    }
  }

  @Override public void setImageDrawable(@Nullable Drawable drawable) {
    try {
      // Stored before the super call, so the onDraw check sees it even if super throws.
      this.drawable = drawable;
      super.setImageDrawable(drawable);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.d(TAG,"setImageDrawable error %s",e.toString());
    }
  }

  public FixImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
