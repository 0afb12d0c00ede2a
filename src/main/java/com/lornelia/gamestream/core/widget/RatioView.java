/*
 * A plain View that takes its size from aspect ratios, measured in two steps. First, an optional
 * ratio parsed from a width:height attribute adjusts one measured side. Then a non-zero
 * desiredAspectRatio fits a box of that ratio inside the spec sizes and sets the final dimensions.
 * Construction also makes the view focusable in touch mode.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * Every constructor calls applyAttributes after the superclass is built, so the ratio parse and
 * the focus setting happen for each instance.
 */
public class RatioView extends View {
    /**
     * Width over height; 0 leaves the ratio step of onMeasure inactive.
     */
    private float ratio;
    /**
     * Starts non-zero, so the fitting step decides the size until setDesiredAspectRatio(0) is
     * called.
     */
    private double desiredAspectRatio = 1.7777777910232544D;

    public RatioView(Context context) {
        super(context);
        this.applyAttributes(context, (AttributeSet)null, 0, 0);
    }

    /**
     * Accepts only "<digits>:<digits>", so "21:9" gives about 2.3333. No value or an empty value
     * keeps ratio at 0, and any other form throws IllegalArgumentException while the view is being
     * built.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLRatioView, defStyleAttr, defStyleRes);
        String ratioAttribute = typedArray.getString(R.styleable.DLRatioView_dl_view_ratio);
        typedArray.recycle();
        if (!TextUtils.isEmpty(ratioAttribute)) {
            String[] split = ratioAttribute.split(":");
            if (split.length != 2 || !TextUtils.isDigitsOnly(split[0]) || !TextUtils.isDigitsOnly(split[1])) {
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + ratioAttribute);
            }

            this.ratio = (float)Integer.parseInt(split[0]) / (float)Integer.parseInt(split[1]);
        }

        // Runs whether or not a ratio was given, so every instance can take focus in touch mode.
        this.setFocusableInTouchMode(true);
    }

    /**
     * A height of 0 makes the float division produce infinity instead of failing.
     */
    public void setRatioBySize(float width, float height) {
        this.setRatio(width / height);
    }

    public float getRatio() {
        return this.ratio;
    }

    /**
     * Skips the relayout and redraw when the value is unchanged.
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
        if (this.ratio > 0.0F) {
            // An exact height drives the width,
            // otherwise the width drives the height. The minimum size acts as a lower bound.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int measuredHeight = this.getMeasuredHeight();
                // Example: an exact height of 200 with ratio 2 gives width 400, with the minimum
                // width as a floor.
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

        // 0 restores the default View measurement and discards the ratio result; any other value
        // sets the final size below, so the ratio step never has the last word.
        if (this.desiredAspectRatio == 0.0D) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example with desiredAspectRatio 1.5: width 900 and height 300 give widthForHeight
            // 450, so the view measures 450 by 300; width 300 and height 300 give 300 by 200.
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
     * The new value is used from the next layout pass onward.
     */
    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
        this.requestLayout();
    }

    public RatioView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs, 0, 0);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public RatioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }
}
