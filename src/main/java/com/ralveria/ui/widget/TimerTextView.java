/*
 * Counts down a number of seconds on the UI thread, showing the remaining time and calling a
 * TimeOutCallback at zero. start sets running and runs the first tick at once. Each tick
 * decrements the count, updates the text and posts itself again one second later. The chain ends
 * when stop clears running or the count runs out, and detaching removes any pending tick.
 */
package com.ralveria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.ralveria.ui.baseUi.MTextView;

/**
 * description: 显示倒计时的textview
 */

public class TimerTextView extends MTextView implements Runnable {
    private String logTag = "dev*" + TimerTextView.class.getSimpleName();
    private long remainingTime; // 剩余时间
    private boolean running = false; // 是否正在运行
    private TimeOutCallback timeOutCallback;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置剩余时间(秒)
     */
    public void setTimes(long times) {
        remainingTime = times;
    }

    /**
     * 倒计时
     */
    private void countDown() {
        remainingTime--;
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 开始
     */
    public void start() {
        // Dropping a pending tick first keeps two tick chains from running when start is called
        // again.
        removeCallbacks(this);
        running = true;
        run();
    }

    /**
     * 结束
     */
    public void stop() {
        running = false;
    }

    /**
     * 获取剩余时间(秒)
     */
    public long getTime() {
        return remainingTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
        Log.d(logTag, "onDetachedFromWindow");
    }

    @Override
    public void run() {
        // The callback fires on the tick after the text shows 0: with 3 set, start shows 2, then
        // 1, then 0, and the next tick finds 0 and calls onTimeOut. Starting from 0 calls it at
        // once, even if running is false.
        if (remainingTime == 0) {
            if (timeOutCallback != null) {
                timeOutCallback.onTimeOut();
            }
        }
        // After stop, the next pending tick ends the chain here without decrementing; negative
        // counts also end it without a callback.
        if (running && remainingTime > 0) {
            //倒计时
            countDown();
            this.setText("倒计时 " + remainingTime + " 秒");
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * 超时回调接口
     */
    public interface TimeOutCallback {
        void onTimeOut();
    }

    public void setTimeOutCallBack(TimeOutCallback listener) {
        this.timeOutCallback = listener;
    }
}
