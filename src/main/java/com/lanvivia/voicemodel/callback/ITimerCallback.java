/*
 * Countdown listener: ticks with the remaining milliseconds, then finishes, or finishes with an
 * attached data object.
 */
package com.lanvivia.voicemodel.callback;

/**
 * 计时器倒计时操作回调
 */
public interface ITimerCallback {
    void onTick(long millisUntilFinished);   // 倒计时过程中调用

    void onFinish();   // 倒计时结束后调用

    void onFinishWithData(Object data);
}
