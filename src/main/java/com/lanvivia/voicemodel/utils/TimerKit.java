/*
 * Wraps CountDownTimer so tick and finish events go to an ITimerCallback that can be set or
 * cleared; with no callback set, events are ignored.
 */
package com.lanvivia.voicemodel.utils;

import android.os.CountDownTimer;

import com.lanvivia.voicemodel.callback.ITimerCallback;

/**
 * 定时器
 */

public class TimerKit extends CountDownTimer {

    private ITimerCallback mTimerCallback;

    /**
     * 计时
     * @param millisInFuture 毫秒数
     * @param countDownInterval 计时间隔
     */
    public TimerKit(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Cancels the countdown and drops the callback, so no event reaches it afterwards.
     */
    public void release(){
        cancel();
        mTimerCallback = null;
    }

    public void setTimerCallback(ITimerCallback timerCallback){
        this.mTimerCallback = timerCallback;
    }

    @Override
    public void onFinish() {
        if(mTimerCallback != null){
            mTimerCallback.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(mTimerCallback != null){
            mTimerCallback.onTick(millisUntilFinished);
        }
    }
}
