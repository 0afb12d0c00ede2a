package com.lanvivia.voicemodel.widget;

import android.view.animation.Interpolator;

/**
 * Springy scale-in: rises quickly past the end value, then settles on it in damped swings.
 * factor is the length of one swing (smaller swings faster).
 */
public class DecelerateScaleInterpolator implements Interpolator {

    private final float factor;

    public DecelerateScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
