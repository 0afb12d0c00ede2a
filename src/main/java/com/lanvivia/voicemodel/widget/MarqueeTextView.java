/*
 * Text view that always reports itself as focused and selected, so a marquee ellipsize setting
 * keeps scrolling without real focus.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 滚动条
 */

public class MarqueeTextView extends AppCompatTextView {


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public MarqueeTextView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Returning true keeps the marquee running whatever the actual selection state is.
     */
    @Override
    public boolean isSelected() {
        return true;
    }
}
