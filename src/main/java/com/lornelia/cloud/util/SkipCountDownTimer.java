package com.lornelia.cloud.util;

/**
 * The splash screen's skip countdown: reports the time left once a second and, when it runs out,
 * the timeout. Without a length it runs {@link #DEFAULT_MILLIS}.
 */
public class SkipCountDownTimer {
    public static final long DEFAULT_MILLIS = 5000;
    private static final long INTERVAL_MILLIS = 1000;

    public interface Callback {
        void updateCountdown(long millisUntilFinished);

        void onSkipTimeout();
    }

    private final long millisInFuture;
    private final Callback callback;
    private android.os.CountDownTimer timer;

    public SkipCountDownTimer(Callback callback) {
        this(DEFAULT_MILLIS, callback);
    }

    public SkipCountDownTimer(long millisInFuture, Callback callback) {
        this.millisInFuture = millisInFuture;
        this.callback = callback;
    }

    public void start() {
        cancel();
        timer = new android.os.CountDownTimer(millisInFuture, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                callback.updateCountdown(0);
                callback.onSkipTimeout();
            }
        };
        timer.start();
    }

    /** Stops the count without a timeout. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
