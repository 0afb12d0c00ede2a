package com.lornelia.gamestream.core.utils;

import android.os.CountDownTimer;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.gamestream.core.widget.network.AutoHideConfig;

/**
 * Count-down after which the custom keyboard fades out: when it runs out it posts
 * {@link AutoHideConfig} with status {@link #STATUS_HIDDEN}, which the game view applies to the
 * keyboard. Cancelling it (a key was touched) keeps the keyboard shown.
 */
public class KeyboardHideCountTimerUtil extends CountDownTimer {
    /** Status of the keyboard: shown and counting down (100), hidden (101), always shown (102). */
    public static final int STATUS_COUNT_DOWN = 100;
    public static final int STATUS_HIDDEN = 101;
    public static final int STATUS_ALWAYS_SHOWN = 102;

    public KeyboardHideCountTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new AutoHideConfig(STATUS_HIDDEN));
    }
}
