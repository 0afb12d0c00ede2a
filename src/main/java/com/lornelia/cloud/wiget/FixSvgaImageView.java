package com.lornelia.cloud.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.fennevia.util.AppLog;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * SVGA player view that swallows drawing exceptions and drops its callback when it leaves the
 * window.
 */
public class FixSvgaImageView extends SVGAImageView {

    private static final String TAG = "FixSvgaImageView";

    public FixSvgaImageView(@NonNull Context context) {
        super(context);
    }

    public FixSvgaImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSvgaImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        try {
            super.invalidateDrawable(drawable);
        } catch (Exception e){
            // Exceptions here are only printed, not passed to AppLog.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // Cleared after the parent's detach handling and stopAnimation(), so the callback isn't reached once
        // the view is off screen. The log line reads the state after this cleanup.
        setCallback(null);
        AppLog.print(TAG,"onDetachedFromWindow with call back = "+getCallback() +"---- "+this+" animation run = "+isAnimating());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e){
            // A failing frame is skipped instead of crashing the app.
            e.printStackTrace();
        }
    }
}
