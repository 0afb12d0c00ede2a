package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;

/**
 * 数字键盘: digits 1 to 9 in the first three rows, then confirm, 0 and an unused key. Digit keys
 * report to the number-key listener; confirm reports to the alt-key listener (its id is
 * R.id.gpv_text_9).
 */
public class NumberPadView extends GridPickerView {

    private static final int CONFIRM_POSITION = 9;
    private static final int ZERO_POSITION = 10;
    private static final int UNUSED_POSITION = 11;

    public NumberPadView(Context context) {
        this(context, null);
    }

    public NumberPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < CONFIRM_POSITION; i++) {
            getButton(i).setText(String.valueOf(i + 1));
        }
        getButton(ZERO_POSITION).setText("0");
        getButton(CONFIRM_POSITION).setText(R.string.confirm);
        getButton(UNUSED_POSITION).setVisibility(View.INVISIBLE);
    }

    public void setOnNumberKeyClickListener(OnClickListener listener) {
        for (int i = 0; i < CONFIRM_POSITION; i++) {
            getButton(i).setOnClickListener(listener);
        }
        getButton(ZERO_POSITION).setOnClickListener(listener);
    }

    public void setOnAltKeyClickListener(OnClickListener listener) {
        getButton(CONFIRM_POSITION).setOnClickListener(listener);
        getButton(UNUSED_POSITION).setOnClickListener(listener);
    }
}
