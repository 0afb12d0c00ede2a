/*
 * Restricts a SeekBar so that a drag only begins near a fixed x position, caps progress a padding
 * below the real maximum, and never lets progress sit at zero. dispatchTouchEvent filters down,
 * move and up events using state set on the down event. When the finger lifts after hitting the
 * cap, it calls SeekBar's own stop-tracking method by reflection and consumes the event instead of
 * passing it on.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.fennevia.util.AppLog;

import java.lang.reflect.Method;

public class MySeekBar extends SeekBar {

    /**
     * View-local x, in the same units as MotionEvent.getX(), near which a drag must start; a down
     * at 145 passes and one at 160 is consumed.
     */
    private int thumbStartX = 130;
    private float lastX;
    private boolean reachedMax;
    /**
     * Progress units kept clear at both ends: with getMax() of 100 the usable range runs from 9 to
     * 91.
     */
    private int thumbPadding = 9;
    private boolean touchStarted;


    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStarted = true;
            this.lastX = event.getX();
            this.reachedMax = false;
            // Only accept drags that start on the thumb near the left edge
            if (event.getX() - this.thumbStartX > 20) {
                this.touchStarted = false;
                // Consuming the down without calling super keeps the SeekBar from tracking, and
                // with touchStarted false every following move is swallowed as well.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.reachedMax = false;
            if (this.touchStarted) {
                if (event.getX() - this.lastX > 0) {
                    // A rightward move at the cap pins progress there and consumes the event, so
                    // the thumb cannot pass getMySeekBarMax().
                    if (this.getProgress() >= this.getMySeekBarMax()) {
                        this.setProgress(this.getMySeekBarMax());
                        this.reachedMax = true;
                        return true;
                    }
                } else {
                    if (event.getX() - this.thumbStartX < 20) {
                        return true;
                    }
                }
            } else {
                return true;
            }
            this.lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                final Class<?> seekClass = Class.forName("android.widget.SeekBar");
                final Method m = seekClass.getDeclaredMethod("onStopTrackingTouch");
                m.setAccessible(true);
                if (this.reachedMax) {
                    m.invoke(this);
                    return true;
                }
            } catch (final Exception e) {
                AppLog.log("dev", "err:" + e.getMessage());
            }
        }

        return super.dispatchTouchEvent(event);
    }


    public int getMySeekBarMax() {
        return this.getMax() - this.thumbPadding;
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (progress == 0)
            progress = this.thumbPadding;
        super.setProgress(progress);
    }

}
