/*
 * Builds its two children in code, not from a layout. The EditText takes all the width that is
 * left (weight 1). The TextView sits on the right at its natural width and stays hidden until
 * setTextVisible shows it. Callers reach both children only through these setters. Clicks on the
 * text go to the OnTextClickListener.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input row: an EditText and, on its right, an optional clickable text (for example "send
 * verification code"). The hint comes from android:hint in the layout.
 */
public class EdittextView extends LinearLayout {

    public interface OnTextClickListener {
        void onTextClick();
    }

    private final EditText editText;
    private final TextView textView;
    private OnTextClickListener onTextClickListener;

    public EdittextView(Context context) {
        this(context, null);
    }

    public EdittextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdittextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setSingleLine(true);
        // Removes the EditText's default background, so only the row's own background shows behind
        // the field.
        editText.setBackground(null);
        // Width 0 with weight 1: the field gets whatever width the side text does not use.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        textView = new TextView(context);
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set late or never; a click without one does nothing.
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick();
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:hint is read. Index 0 below matches that single requested attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            CharSequence hint = a.getText(0);
            a.recycle();
            if (hint != null) {
                editText.setHint(hint);
            }
        }
    }

    /** The text typed so far. */
    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEditInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setEditMaxLength(int maxLength) {
        // Replaces all of the field's filters with one length cap; a later call replaces it again.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTextHintColor(int color) {
        editText.setHintTextColor(color);
    }

    public String getTextText() {
        return textView.getText().toString();
    }

    public void setTextText(CharSequence text) {
        textView.setText(text);
    }

    /** @param colorRes a colour resource id */
    public void setTextTextColor(int colorRes) {
        // Takes a resource id, not a colour value; an unknown id makes getColor throw.
        textView.setTextColor(getResources().getColor(colorRes));
    }

    public void setTextVisible(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setTextClickable(boolean clickable) {
        textView.setClickable(clickable);
        // Also disabling the view stops clicks and moves the text to its disabled drawable state.
        textView.setEnabled(clickable);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        onTextClickListener = listener;
    }
}
