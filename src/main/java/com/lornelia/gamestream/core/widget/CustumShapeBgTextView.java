/*
 * A text view whose background is a GradientDrawable built once in the constructor from the styled
 * shape attribute, with a 60-pixel radius on every corner. applyColors fills and strokes that same
 * drawable and installs it as the background. The constructor must finish before applyColors is
 * called, because shapeDrawable is null until initFromAttributes runs.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornelia.gamestream.core.R;

public class CustumShapeBgTextView extends AppCompatTextView {
    /**
     * The OVAL start value is always replaced in initFromAttributes, which the constructor calls.
     */
    private int shapeType = GradientDrawable.OVAL; // 0-rect 1-oval，2-line，3-ring
    private GradientDrawable shapeDrawable;
    float cornerRadius = 60f;

    public CustumShapeBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * The stroke width is a fixed 10 pixels whatever the view's size.
     */
    public void applyColors(int solidColorVal, int strokeColorVal) {
        shapeDrawable.setColor(solidColorVal);
        int strokeWidth = 10;
        shapeDrawable.setStroke(strokeWidth, strokeColorVal);
        // Below API 16 the drawable is recoloured but never set as the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shapeDrawable);
        }
        postInvalidate();
    }

    /**
     * Reads the shape type from the attributes and builds the rounded background drawable.
     */
    public void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustumBgTextView, 0, 0);
        // The attribute defaults to 0, which is GradientDrawable.RECTANGLE, so an unset attribute
        // gives a rounded rectangle.
        shapeType = a.getInt(R.styleable.CustumBgTextView_shapeTpe, 0);
        new StringBuilder().append("打印shapeTpe").append(shapeType);
        shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(shapeType);
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. GradientDrawable uses them only for the rectangle shape.
        shapeDrawable.setCornerRadii(new float[]{cornerRadius,        cornerRadius,        cornerRadius,        cornerRadius,        cornerRadius,        cornerRadius,        cornerRadius,        cornerRadius});
        a.recycle();
    }


}
