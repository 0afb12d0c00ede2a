package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The voice module's name for the app's FixSvgaImageView (an SVGA player that survives drawing
 * errors and drops its callback when it leaves the window).
 */
public class FixSvgaImageView extends com.lornelia.cloud.wiget.FixSvgaImageView {

    public FixSvgaImageView(Context context) {
        super(context);
    }

    public FixSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
