/*
 * Counts down from mSecond (5 by default), with one tick every mPeriod milliseconds (1000 by
 * default), and reports each tick and the finish to a TimerListener. A java.util.Timer thread only
 * posts a message to mHandler, so the listener is called on the thread whose looper created the
 * instance. For a count of 3, onTick receives 3, 2 and 1, and then onFinish is called. cancel
 * stops the timer, clears pending messages and sets timer to null, so start can create a new one.
 * mSecond is decreased in place, so calling start again continues from the remaining count.
 */
package com.lornelia.cloud.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述 倒计时
 */
public class CountDownUtil {
    private Timer timer;
    private TimerTask timerTask;
    private final int MSG = 1;
    private TimerListener mTimerListener;
    private int defaultTime = 5;
    private long defaultPeriod = 1000;

    // 传入的总时间 单位s  和  传入的间隔时间  单位ms
    private int mSecond = defaultTime;
    private long mPeriod = defaultPeriod;
    private int count = 0;

    public CountDownUtil(TimerListener timerListener) {
        this.mTimerListener = timerListener;
    }

    public CountDownUtil(int second, TimerListener timerListener) {
        this.mSecond = second;
        this.mTimerListener = timerListener;
    }

    public CountDownUtil(int second, long period, TimerListener timerListener) {
        this.mSecond = second;
        this.mPeriod = period;
        this.mTimerListener = timerListener;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // With no listener the countdown does not start and no callback is made.
        if (mTimerListener == null) {
            return;
        }
        // A non-positive count finishes at once without scheduling a timer.
        if (mSecond <= 0) {
            if (mTimerListener != null) {
                mTimerListener.onFinish();
            }
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG);
            }
        };
        timer.schedule(timerTask, mSecond, mPeriod);
    }

    /**
     * 停止倒计时
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Removes ticks already queued by the timer thread, so onTick does not fire after cancel.
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG) {
                // The listener sees the count before it is decreased, so the last tick reports 1.
                mTimerListener.onTick(mSecond);
                if (mSecond <= 1) {
                    cancel();
                    mTimerListener.onFinish();
                } else {
                    mSecond--;
                }
            }
        }
    };

    public interface TimerListener {
        /**
         * @param second 倒计时秒数
         */
        void onTick(int second);

        /**
         * 倒计时结束
         */
        void onFinish();
    }
}
