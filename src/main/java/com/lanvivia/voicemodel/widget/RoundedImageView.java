package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head picture with a coloured ring: a RoundImageView drawn as an oval.
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context) {
        super(context);
        setOval(true);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOval(true);
    }
}
