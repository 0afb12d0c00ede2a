/*
 * Image view that keeps a set width-to-height ratio when it is measured. The ratio comes from a
 * "w:h" string attribute read in every constructor, or later from setRatio or setRatioFromSize,
 * which trigger a new layout when the value changes. onMeasure lets the superclass measure first,
 * then derives one side from the other.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lornelia.gamestream.core.R;

public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
        initRatio(context, null, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRatio(context, attrs, defStyle);
    }

    /**
     * Width divided by height; 0 means unset, and onMeasure then keeps the normal measured size.
     */
    private float ratio;

    private void initRatio(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLRatioImageView, defStyle, 0);
        String ratioStr = a.getString(R.styleable.DLRatioImageView_dl_img_ratio);
        a.recycle();

        if (!TextUtils.isEmpty(ratioStr)) {
            String[] numbers = ratioStr.split(":");

            // Exactly two parts separated by ':' are needed, each made of digits only; for example
            // "16:9" passes and "16/9" throws.
            if (numbers.length != 2 || !TextUtils.isDigitsOnly(numbers[0]) || !TextUtils.isDigitsOnly(numbers[1]))
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + ratioStr);

            // The cast to float avoids integer division, so "4:3" gives about 1.333 rather than 1.
            ratio = Integer.parseInt(numbers[0]) / (float) Integer.parseInt(numbers[1]);
        }
    }

    public void setRatioFromSize(float width, float height) {
        setRatio(width / height);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int vw;
            int vh;

            // A fixed height drives the width: at ratio 1.5 and height 200 the width becomes 300,
            // but never less than the minimum width.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                vh = getMeasuredHeight();
                vw = Math.round(ratio * vh);
                vw = Math.max(vw, getMinimumWidth());
            } else {
                // Otherwise the measured width drives the height: width 300 at ratio 1.5 gives
                // height 200, but never less than the minimum height.
                vw = getMeasuredWidth();
                vh = Math.round(vw / ratio);
                vh = Math.max(vh, getMinimumHeight());
            }
            setMeasuredDimension(vw, vh);
        }
    }

    public void setRatio(float ratio) {
        // An unchanged value skips layout; requestLayout makes onMeasure apply the new ratio and
        // invalidate redraws the view.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }
}
