/*
 * Builds a settings row in code as a horizontal LinearLayout with three children added in this
 * order: title, tip and arrow image. The title is read from android:text in the layout attributes.
 * The caller sets the tip text and the arrow's visibility afterwards.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * One row of a settings list: a title on the left, a tip text (the current value) and an arrow
 * that marks the row as openable on the right. The title comes from android:text in the layout.
 */
public class SimpleItemView extends LinearLayout {

    private final TextView titleText;
    private final TextView tipText;
    private final ImageView openImg;

    public SimpleItemView(Context context) {
        this(context, null);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title all the width left over by the tip and the arrow,
        // which pushes those two to the right edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        openImg = new ImageView(context);
        openImg.setImageResource(R.drawable.icon_item_arrow_right);
        addView(openImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:text is requested, so it sits at index 0 of the TypedArray. The array
            // is recycled right after reading, as TypedArray requires.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            // Without android:text, or when the view is built from code with no attributes, the
            // title stays empty.
            if (title != null) {
                titleText.setText(title);
            }
        }
    }

    public void setTip(CharSequence tip) {
        tipText.setText(tip);
    }

    /**
     * Exposed so callers can style or read the tip beyond what setTip covers.
     */
    public TextView getTipText() {
        return tipText;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; GONE also frees the arrow's space
     * for the tip.
     */
    public void setOpenImgVisibility(int visibility) {
        openImg.setVisibility(visibility);
    }
}
