/*
 * A key view that adds nothing to CustomDrawableView: the one-argument constructor passes a null
 * attribute set to the two-argument one, which hands both to the parent.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomDrawableView;

public class CustomKeyView extends CustomDrawableView {

    public CustomKeyView(Context context) {
        this(context, null);
    }

    public CustomKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
