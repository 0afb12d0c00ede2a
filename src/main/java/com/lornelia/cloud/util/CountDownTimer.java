package com.lornelia.cloud.util;

/**
 * Once-a-second countdown for the verify-code buttons. start() begins counting down from the
 * given length (restarting if already running) and reports each tick; stop() ends it early and
 * reports the finish, so the button becomes clickable again; cancel() ends it without reporting
 * (for a screen that is going away).
 */
public class CountDownTimer {
    private static final long INTERVAL_MILLIS = 1000;

    /** Ticks and finish as onCountDownTick / onCountDownFinish. */
    public interface Callback {
        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();
    }

    /** Ticks and finish as updateCountdown / resetCountdown. */
    public interface CountdownDisplay {
        void updateCountdown(long millisUntilFinished);

        void resetCountdown();
    }

    private final long millisInFuture;
    private final Callback callback;
    private final CountdownDisplay countdownDisplay;
    private android.os.CountDownTimer timer;

    public CountDownTimer(long millisInFuture, Callback callback) {
        this.millisInFuture = millisInFuture;
        this.callback = callback;
        this.countdownDisplay = null;
    }

    public CountDownTimer(long millisInFuture, CountdownDisplay countdownDisplay) {
        this.millisInFuture = millisInFuture;
        this.callback = null;
        this.countdownDisplay = countdownDisplay;
    }

    public void start() {
        cancel();
        timer = new android.os.CountDownTimer(millisInFuture, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) callback.onCountDownTick(millisUntilFinished);
                if (countdownDisplay != null) countdownDisplay.updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                notifyFinish();
            }
        };
        timer.start();
    }

    public void stop() {
        cancel();
        notifyFinish();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void notifyFinish() {
        if (callback != null) callback.onCountDownFinish();
        if (countdownDisplay != null) countdownDisplay.resetCountdown();
    }
}
