/*
 * Animates an ISmoothTarget's percent toward a goal by sending message 0 to itself and applying
 * one step per message. loopSmooth sets the goal and, when a duration is given, the timing.
 * handleMessage then computes a step, applies it and reschedules until the target reaches the goal
 * or 1. Without a duration, each tick adds defaultStep after defaultDelayMillis; with one, the
 * remaining gap is spread over the remaining time. The target is held weakly, so every entry point
 * checks that it still exists.
 */
package com.lornelia.gamestream.core.smooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.lornelia.gamestream.core.utils.GSLog;

import java.lang.ref.WeakReference;

public class SmoothHandler extends Handler {
    /**
     * A step that moves the target further than asked by more than this counts as an accuracy
     * problem and is compensated with a longer delay. The field is static, so every handler shares
     * it.
     */
    public static float accuracyThreshold = 1.0E-5F;
    // true while this handler itself pushes a percent to the target
    private boolean selfUpdating;
    final WeakReference<ISmoothTarget> targetRef;
    private long startTime;
    private long intervalMillis;
    private long durationMillis;
    /**
     * Remaining time as of the previous tick; the gap between it and the new value measures the
     * real interval between ticks.
     */
    private long remainingMillis;
    private boolean accuracyWarned;
    private float targetPercent;
    /**
     * Forward gaps no larger than this are applied at once instead of animated.
     */
    private float smoothThreshold = 0.03F;
    private float defaultStep = 0.01F;
    private int defaultDelayMillis = 1;

    public SmoothHandler(WeakReference<ISmoothTarget> targetRef) {
        this(targetRef, Looper.getMainLooper());
    }

    public SmoothHandler(WeakReference<ISmoothTarget> targetRef, Looper looper) {
        super(looper);
        this.selfUpdating = false;
        this.targetRef = targetRef;
        // Needs a live target at construction, and starts the goal at the target's current
        // percent.
        this.targetPercent = targetRef.get().getPercent();
        this.reset();
    }

    public void animateTo(float percent) {
        // A negative duration selects the fixed-step mode.
        this.loopSmooth(percent, -1L);
    }

    private void reset() {
        this.resetTiming();
        this.selfUpdating = false;
        // Drops any pending tick, so a new run never interleaves with an old one.
        this.removeMessages(0);
    }

    private void resetTiming() {
        this.intervalMillis = (long)this.defaultDelayMillis;
        this.startTime = -1L;
        this.durationMillis = -1L;
        this.remainingMillis = -1L;
        this.accuracyWarned = false;
    }

    public void setSmoothThreshold(float threshold) {
        this.smoothThreshold = threshold;
    }

    public float getSmoothThreshold() {
        return this.smoothThreshold;
    }

    public void setDefaultStep(float step) {
        this.defaultStep = step;
    }

    public float getDefaultStep() {
        return this.defaultStep;
    }

    public void setDefaultDelayMillis(int delayMillis) {
        this.defaultDelayMillis = delayMillis;
    }

    public float getDefaultDelayMillis() {
        return (float)this.defaultDelayMillis;
    }

    private void applyPercent(float percent) {
        if (this.targetRef != null && this.targetRef.get() != null) {
            // The flag is raised around setPercent so that a change the target reports back
            // through onPercentChanged during this call is not taken as an external change.
            this.selfUpdating = true;
            this.targetRef.get().setPercent(percent);
            this.selfUpdating = false;
        }

    }

    /**
     * An external percent change replaces the goal. A change caused by applyPercent only clears
     * the flag.
     */
    public void onPercentChanged(float percent) {
        if (this.selfUpdating) {
            this.selfUpdating = false;
        } else {
            this.targetPercent = percent;
        }

    }

    // Step size for the next tick; spreads the remaining delta over the remaining duration when one is set
    private float computeStep(float currentPercent) {
        if (this.durationMillis < 0L) {
            return this.defaultStep;
        } else {
            // Example: duration 1000 and 100 ms elapsed on the first tick give remaining 900 and
            // interval 1000 - 900 = 100. That leaves stepsLeft 9, so a gap of 0.45 yields a step
            // of 0.05.
            long elapsed = SystemClock.uptimeMillis() - this.startTime;
            long lastRemaining = this.remainingMillis;
            this.remainingMillis = this.durationMillis - elapsed;
            // The interval is the measured time since the previous tick, kept at least 1 ms so the
            // division below is defined.
            this.intervalMillis = Math.max(lastRemaining - this.remainingMillis, 1L);
            // At least one step, so a tick at or past the end of the duration closes the whole
            // remaining gap.
            long stepsLeft = Math.max(this.remainingMillis / this.intervalMillis, 1L);
            return (this.targetPercent - currentPercent) / (float)stepsLeft;
        }
    }

    private long computeDelay(float actualDelta, float desiredDelta) {
        if (this.durationMillis < 0L) {
            return (long)this.defaultDelayMillis;
        } else {
            // When the target moved more than asked, the extra is turned into extra wait. Example:
            // desired 0.01, actual 0.02 and interval 10 give overshoot 0.01, and a delay of 0.01 /
            // 0.01 * 10 + 1 = 11 ms.
            float overshoot = actualDelta - desiredDelta;
            if (overshoot <= accuracyThreshold) {
                return (long)this.defaultDelayMillis;
            } else {
                if (!this.accuracyWarned) {
                    this.accuracyWarned = true;
                    GSLog.warning("SmoothHandler" + String.format("Occur Accuracy Problem in %s, (real percent delta is %f,but desired percent delta is %f), so we use delay to handle the" + "temporary duration, as result the progressing will not smooth", new Object[]{this.targetRef.get(), actualDelta, desiredDelta}));
                }

                return (long)(overshoot / desiredDelta * (float)this.intervalMillis) + (long)this.defaultDelayMillis;
            }
        }
    }

    public void loopSmooth(float percent, long duration) {
        if (this.targetRef != null && this.targetRef.get() != null) {
            GSLog.info("SmoothHandler" + String.format("start loopSmooth lastAnimPercent(%f),animPercent(%f) durationMillis(%d)", new Object[]{this.targetPercent, percent, duration}));
            ISmoothTarget target = this.targetRef.get();
            // Completes any previous run instantly by jumping the target to the old goal before
            // timing is reset.
            this.applyPercent(this.targetPercent);
            this.reset();
            this.targetPercent = percent;
            // Only forward moves larger than smoothThreshold animate; backward moves and small
            // gaps are applied directly. With the target at 0.5 and threshold 0.03, a goal of 0.52
            // jumps while a goal of 0.6 animates.
            if (this.targetPercent - target.getPercent() > this.smoothThreshold) {
                if (duration >= 0L) {
                    this.startTime = SystemClock.uptimeMillis();
                    this.durationMillis = duration;
                    this.remainingMillis = duration;
                }

                this.sendEmptyMessage(0);
            } else {
                this.applyPercent(percent);
            }

        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.targetRef != null && this.targetRef.get() != null) {
            ISmoothTarget target = this.targetRef.get();
            float before = target.getPercent();
            float step = this.computeStep(before);
            // min keeps the last step from passing the goal.
            this.applyPercent(Math.min(before + step, this.targetPercent));
            float actualDelta = target.getPercent() - before;
            // Stops once the goal or full progress is reached; otherwise the next tick waits for
            // computeDelay.
            if (target.getPercent() >= this.targetPercent || target.getPercent() >= 1.0F || target.getPercent() == 0.0F && this.targetPercent == 0.0F) {
                GSLog.info("SmoothHandler" + String.format("finish animPercent(%f) durationMillis(%d)", new Object[]{this.targetPercent, this.durationMillis}));
                this.reset();
            } else {
                this.sendEmptyMessageDelayed(0, this.computeDelay(actualDelta, step));
            }

        }
    }
}
