package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import smooth.SmoothHandler;
import smooth.SmoothProgress;

/**
 * ProgressBar that can animate between percentages through a SmoothHandler.
 */
public class SmoothProgressBar extends ProgressBar implements SmoothProgress {
    private SmoothHandler smoothHandler;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    private SmoothHandler getSmoothHandler() {
        if (this.smoothHandler == null) {
            // Created on first use. The weak reference means the handler alone does not keep this
            // bar reachable.
            this.smoothHandler = new SmoothHandler(new WeakReference<SmoothProgress>(this));
        }

        return this.smoothHandler;
    }

    @Override
    public void animateTo(float percent, long duration) {
        this.getSmoothHandler().animateTo(percent, duration);
    }

    @Override
    public float getPercent() {
        return (float)this.getProgress() / (float)this.getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up: 0.503 with max 100 gives progress 51.
        this.setProgress((int)Math.ceil((double)(percent * (float)this.getMax())));
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Keeps the handler's current percent in step with direct progress changes, so later
        // animations start from the real value.
        if (this.smoothHandler != null) {
            this.smoothHandler.setCurrentPercent((float)progress / (float)this.getMax());
        }

        super.setProgress(progress);
    }

    @Override
    public void setSmoothPercent(float smoothPercent) {
        this.getSmoothHandler().setTargetPercent(smoothPercent);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
