/*
 * Centres one single-line TextView in a FrameLayout and exposes its text and visibility. A title
 * given in XML through android:text is applied when the view is inflated.
 */
package com.fennevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar of the older screens: one centred title that screens set, read back, hide and show.
 */
public class TitleBar extends FrameLayout {
    private final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // WRAP_CONTENT with Gravity.CENTER keeps the title centred in the bar whatever its length.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs != null) {
            // The title a layout gives with android:text.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            // The TypedArray is recycled right after its one value is read, as
            // obtainStyledAttributes requires.
            a.recycle();
            // Without android:text the title stays empty.
            if (title != null) {
                titleView.setText(title);
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        // Never returns null: a TextView keeps null text as empty, so an unset title or
        // setTitle(null) reads back as "".
        return titleView.getText().toString();
    }

    public void hideTitle() {
        // Only the visibility changes and the text is kept, so showTitle brings back the same
        // title.
        titleView.setVisibility(View.GONE);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }
}
