/*
 * A ProgressBar that exposes its progress as a fraction for a SmoothHandler, which drives animated
 * changes through smoothTo and setSmoothPercent. The handler is created on first use and holds
 * this bar only through a WeakReference. Once the handler exists, every setProgress call reports
 * the new fraction to it before the bar stores the value.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import com.lornelia.gamestream.core.smooth.ISmoothTarget;
import com.lornelia.gamestream.core.smooth.SmoothHandler;

public class SmoothProgressBar extends ProgressBar implements ISmoothTarget {
    private SmoothHandler smoothHandler;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    private SmoothHandler getSmoothHandler() {
        if (this.smoothHandler == null) {
            // The weak reference lets the bar be collected even while the handler still exists.
            this.smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }

        return this.smoothHandler;
    }

    @Override
    public void smoothTo(float percent, long duration) {
        this.getSmoothHandler().loopSmooth(percent, duration);
    }

    @Override
    public float getPercent() {
        // With max 100 and progress 40 this returns 0.4; a max of 0 gives infinity or NaN from
        // float division.
        return (float)this.getProgress() / (float)this.getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up, so 0.401 with max 100 becomes progress 41. The value goes through
        // setProgress, so the handler also sees the change.
        this.setProgress((int)Math.ceil((double)(percent * (float)this.getMax())));
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The handler is notified only after smoothTo or setSmoothPercent has created it; plain
        // progress updates before then do not create it.
        if (this.smoothHandler != null) {
            this.smoothHandler.onPercentChanged((float)progress / (float)this.getMax());
        }

        super.setProgress(progress);
    }

    @Override
    public void setSmoothPercent(float smoothPercent) {
        this.getSmoothHandler().animateTo(smoothPercent);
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
