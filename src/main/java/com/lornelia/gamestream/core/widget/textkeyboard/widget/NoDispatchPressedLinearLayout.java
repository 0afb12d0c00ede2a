/*
 * A LinearLayout whose dispatchSetPressed override is empty, so a change in the row's own pressed
 * state is never passed on to its children. Each child keeps only the pressed state it sets for
 * itself.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoDispatchPressedLinearLayout extends LinearLayout {
    public NoDispatchPressedLinearLayout(@NonNull Context context) {
        super(context);
    }

    public NoDispatchPressedLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchPressedLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 不向子View分发按下状态
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }
}
