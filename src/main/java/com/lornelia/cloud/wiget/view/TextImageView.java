/*
 * TextView whose compound drawables are resized to a width and height read from XML attributes.
 * Both constructors that take attributes read the two sizes and apply them to the drawables the
 * superclass has already set. Any size left at 0 is recomputed from the drawable's own aspect
 * ratio. The context-only constructor skips this, so its drawables keep their original bounds.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lornelia.cloud.R;

/**
 * <br> ClassName: TextImageView
 * <br> Description: TextView可指定图片大小
 */
public class TextImageView extends AppCompatTextView {
    private int drawableWidth;
    private int drawableHeight;

    public TextImageView(Context context) {
        super(context);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        // A missing attribute reads as 0. resizeDrawable derives that side from the other one, or
        // keeps the intrinsic size when both are 0.
        drawableWidth = typedArray.getDimensionPixelOffset(1, 0);
        drawableHeight = typedArray.getDimensionPixelOffset(0, 0);
        typedArray.recycle();
        //重新设置
        adjustCompoundDrawables();
    }


    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void adjustCompoundDrawables() {
        Drawable[] drawables = this.getCompoundDrawables();
        // All four positions (left, top, right, bottom) get the same target size; null slots are
        // skipped inside resizeDrawable.
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    resizeDrawable(drawables[0], drawableWidth, drawableHeight);
                    break;
                case 1:
                    resizeDrawable(drawables[1], drawableWidth, drawableHeight);
                    break;
                case 2:
                    resizeDrawable(drawables[2], drawableWidth, drawableHeight);
                    break;
                case 3:
                    resizeDrawable(drawables[3], drawableWidth, drawableHeight);
                    break;
            }
        }
        // setCompoundDrawables keeps the bounds just set, unlike the intrinsic-bounds variant, so
        // this call is what makes the new sizes take effect.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

    }

    private void resizeDrawable(Drawable drawable, int drawableWidth, int drawableHeight) {
        if (drawable != null) {
            // Taken from the intrinsic size before setBounds, so it reflects the image's own
            // proportions.
            double ratio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            Rect r = drawable.getBounds();
            // If both sizes are 0, the intrinsic size is kept. If only one is 0, it is derived.
            // For example, width 60 with ratio 0.5 gives height 30.
            if (r.right == 0 && r.bottom == 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else if (r.right == 0) {
                r.right = (int) (r.bottom / ratio);
                drawable.setBounds(r);
            } else if (r.bottom == 0) {
                r.bottom = (int) (r.right * ratio);
                drawable.setBounds(r);
            }
        }
    }
}
