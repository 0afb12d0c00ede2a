/*
 * A RelativeLayout that sizes itself from two aspect ratios. An optional width:height string
 * attribute sets ratio, and onMeasure first applies it to one side of the measured size. Then,
 * whenever desiredAspectRatio is non-zero, onMeasure fits the largest box of that ratio inside the
 * given spec sizes, and that box becomes the final size. setRatio and setDesiredAspectRatio
 * request a new layout, so a change takes effect on the next measure pass.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * Each constructor passes its attribute set and style values to applyAttributes, so a malformed
 * ratio string fails when the view is inflated.
 */
public class RatioRelativeLayout extends RelativeLayout {
    /**
     * Width divided by height; 0 means unset and skips the ratio step in onMeasure.
     */
    private float ratio;
    /**
     * Non-zero by default, so the fitting step in onMeasure runs unless setDesiredAspectRatio(0)
     * is called.
     */
    private double desiredAspectRatio = 1.7777777910232544D;

    public RatioRelativeLayout(Context context) {
        super(context);
        applyAttributes(context, (AttributeSet)null, 0, 0);
    }

    /**
     * Parses the attribute as two digit-only integers around one colon, so "4:3" gives about
     * 1.3333. A missing or empty value leaves ratio at 0, while shapes such as "4:3:1", "1.5:1" or
     * "-4:3" throw IllegalArgumentException during construction.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLRatioRelativeLayout, defStyleAttr, defStyleRes);
        String ratioAttribute = typedArray.getString(R.styleable.DLRatioRelativeLayout_dl_frame_ratio);
        typedArray.recycle();
        if (!TextUtils.isEmpty(ratioAttribute)) {
            String[] split = ratioAttribute.split(":");
            if (split.length != 2 || !TextUtils.isDigitsOnly(split[0]) || !TextUtils.isDigitsOnly(split[1])) {
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + ratioAttribute);
            }

            this.ratio = (float)Integer.parseInt(split[0]) / (float)Integer.parseInt(split[1]);
        }

    }

    /**
     * Uses float division, so 1920 by 1080 gives about 1.7778; a height of 0 yields infinity
     * rather than an exception.
     */
    public void setRatioBySize(float width, float height) {
        this.setRatio(width / height);
    }

    public float getRatio() {
        return this.ratio;
    }

    /**
     * Only a changed value triggers a new measure and a redraw, so repeated calls with the same
     * ratio do no layout work.
     */
    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            this.requestLayout();
            this.invalidate();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed height sets the width from the ratio;
        // otherwise the measured width sets the height. The minimum size is kept as a floor.
        if (this.ratio > 0.0F) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int measuredHeight = this.getMeasuredHeight();
                // Example: an exact height of 300 with ratio 1.5 gives width 450, which is raised
                // to the minimum width if that is larger.
                int width = Math.round((float)measuredHeight * this.ratio);
                width = Math.max(width, this.getMinimumWidth());
                this.setMeasuredDimension(width, measuredHeight);
            } else {
                int measuredWidth = this.getMeasuredWidth();
                int height = Math.round((float)measuredWidth / this.ratio);
                height = Math.max(height, this.getMinimumHeight());
                this.setMeasuredDimension(measuredWidth, height);
            }
        }

        // A value of 0 re-runs the normal RelativeLayout measure and replaces the ratio result
        // above; any other value computes the final size in the else branch, so this block sets
        // the measured size in both cases.
        if (this.desiredAspectRatio == 0.0D) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example with desiredAspectRatio 2.0: width 1000 and height 400 give widthForHeight
            // 800, which is narrower than 1000, so the result is 800 by 400; width 600 and height
            // 400 give 600 by 300.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            double desiredAspectRatio = this.desiredAspectRatio;
            double widthForHeight = (double)height * desiredAspectRatio;
            int measureWidth;
            int measureHeight;
            if ((double)width > widthForHeight) {
                measureWidth = (int)widthForHeight;
                measureHeight = height;
            } else {
                measureHeight = (int)((double)width / desiredAspectRatio);
                measureWidth = width;
            }

            GSLog.info("RatioFrameLayout width = " + width + " height = " + height + " measureWidth = " + measureWidth + " measureHeight = " + measureHeight);
            this.setMeasuredDimension(measureWidth, measureHeight);
        }

    }

    /**
     * Takes effect on the next layout pass; 0 switches back to plain RelativeLayout measurement.
     */
    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
        this.requestLayout();
    }

    public RatioRelativeLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs, 0, 0);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }
}
