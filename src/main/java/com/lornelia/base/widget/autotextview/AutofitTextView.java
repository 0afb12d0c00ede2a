/*
 * Keeps every line of text within the view's inner width by shrinking its size. maxTextSize and
 * minTextSize are held in pixels. Any change of text, width, either limit or the requested size
 * calls refitText, which steps down from the maximum one pixel at a time and applies the result
 * through the platform setter.
 */
package com.lornelia.base.widget.autotextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView whose text shrinks to fit its width: the size set (or setMaxTextSize) is the largest,
 * and it goes down step by step to the minimum (8sp unless set) until each line fits.
 */
public class AutofitTextView extends AppCompatTextView {
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8;

    private float minTextSize;
    private float maxTextSize;
    private boolean fitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
    }

    public void setMaxTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        refitText();
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMinTextSize(int unit, float size) {
        minTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        refitText();
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void setTextSize(int unit, float size) {
        // While refitText applies its size, a call that reaches this override goes straight to the
        // platform. Otherwise it would be taken as a new maximum and start another refit.
        if (fitting) {
            super.setTextSize(unit, size);
            return;
        }
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width matters to the fit, so a change of height needs no refit.
        if (w != oldw) {
            refitText();
        }
    }

    private void refitText() {
        // A maximum of zero or less, as before the constructor has set it, stops the refit.
        if (maxTextSize <= 0) {
            return;
        }
        float size = maxTextSize;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        // With no width yet or no text, the maximum is applied unchanged. Only explicit newlines
        // split the text, and each part is measured as one unwrapped line on a copy of the paint.
        if (available > 0 && text != null && text.length() > 0) {
            TextPaint paint = new TextPaint(getPaint());
            float widest;
            do {
                paint.setTextSize(size);
                widest = 0;
                for (String line : text.toString().split("\n")) {
                    widest = Math.max(widest, paint.measureText(line));
                }
                if (widest <= available) {
                    break;
                }
                size -= 1;
            } while (size > minTextSize);
            // This keeps the result within the bounds. With a minimum of 22.5 px, the loop can end
            // at 22 px, which is raised to 22.5. When the maximum is below the minimum, e.g. 16
            // and 22 px, the loop ends at 15 and the size stays at 16.
            size = Math.max(size, Math.min(minTextSize, maxTextSize));
        }
        fitting = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        fitting = false;
    }
}
