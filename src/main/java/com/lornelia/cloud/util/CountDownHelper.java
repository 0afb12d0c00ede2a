/*
 * Counts down from a start value, calling onTick once per period with the value left and onFinish
 * after the last tick. A Timer thread only posts message 1 to the handler, so the counting and
 * both callbacks run on the thread whose Looper built the handler.
 */
package com.lornelia.cloud.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时 设置倒计时，ticket回调，和倒计时结束的回调
 */
public class CountDownHelper {

    //倒计时步长
    private final int step = 1;
    private final int defaultCount = 5;
    private final long defaultPeriod = 1000;
    //倒计外部回调
    private final CountDownListener listener;
    //倒计时总数 默认5秒
    private int remaining = 5;
    private long period = 1000; // 单次间隔毫秒数
    private Timer timer;
    private TimerTask timerTask;
    private final int startDelay = 0;

    /**
     * Each message reports remaining, then either stops at 1 or steps down: starting from 3, the
     * listener gets onTick 3, 2, 1 and then onFinish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                listener.onTick(remaining);
                if (remaining <= 1) {
                    cancel();
                    listener.onFinish();
                } else {
                    remaining -= step;
                }
            }
        }
    };

    public CountDownHelper(CountDownListener listener) {
        this.listener = listener;
    }

    public CountDownHelper(int count, CountDownListener listener) {
        this.remaining = count;
        this.listener = listener;
    }

    public CountDownHelper(int count, long per, CountDownListener listener) {
        this.remaining = count;
        this.period = per;
        this.listener = listener;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Dropping queued messages means a tick the timer has already posted is not delivered
        // after cancel.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (listener == null) {
            return;
        }
        // A count of zero or less finishes at once, with no tick.
        if (remaining <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // With no start delay the first tick fires immediately, so N ticks span N-1 periods.
        timer.schedule(timerTask, startDelay, period);
    }

    public interface CountDownListener {
        void onTick(int left);

        void onFinish();
    }
}
