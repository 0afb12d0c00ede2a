/*
 * Lays out twelve buttons from a layout in a three-column white grid and caches them so subclasses
 * can fetch each one by position.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

import com.lornelia.gamestream.core.R;

/**
 * 自定义视图，数字键盘的按钮网格，直接继承GridLayout
 */
public class GridPickerView extends GridLayout {

    /**
     * The order here defines positions: getButton(0) is gpv_text_0 and getButton(11) is
     * gpv_text_11.
     */
    @IdRes
    private final static int[] textIds = {
            R.id.gpv_text_0, R.id.gpv_text_1,
            R.id.gpv_text_2, R.id.gpv_text_3,
            R.id.gpv_text_4, R.id.gpv_text_5,
            R.id.gpv_text_6, R.id.gpv_text_7,
            R.id.gpv_text_8, R.id.gpv_text_9,
            R.id.gpv_text_10, R.id.gpv_text_11};

    private final Button[] buttons = new Button[textIds.length];

    public GridPickerView(Context context) {
        this(context, null);
    }

    public GridPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3列
        setColumnCount(3);
        // 装载布局
        inflate(context, R.layout.layout_grid_picker_view, this);
        setBackground(new ColorDrawable(Color.WHITE));
        // Runs after inflate, so the ids resolve to the just-added children; an id missing from
        // the layout leaves a null entry.
        for (int i = 0; i < textIds.length; i++) {
            buttons[i] = (Button) findViewById(textIds[i]);
        }
    }

    /**
     * pos must be 0 to 11; anything else throws ArrayIndexOutOfBoundsException.
     */
    protected final Button getButton(int pos) {
        return buttons[pos];
    }

}
