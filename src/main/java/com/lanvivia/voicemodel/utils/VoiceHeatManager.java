/*
 * Polls on a fixed interval by posting a delayed message to a Handler whose callback notifies the
 * attached view and then calls start() again, so each tick schedules the next. One shared instance
 * holds the view, the interval in seconds and the handler. Call attach() and optionally time()
 * before start(), and call release() to stop polling.
 */
package com.lanvivia.voicemodel.utils;

import android.os.Handler;
import android.os.Message;

import com.lanvivia.voicemodel.contract.VoiceContract;

/**
 * @Desciption 热度值轮询请求
 */
public class VoiceHeatManager {
    private static VoiceHeatManager manager;
    private VoiceContract.View view;
    //默认是10s轮询
    private int DEFAULT_TIME = 10;


    /**
     * The no-Looper constructor binds to the calling thread's Looper, so the first INSTANCE() call
     * must run on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (view != null) {
                view.heatTimerCallback();
            }
             // Rescheduling here keeps the loop going; each extra start() call from outside adds a
             // second, independent chain of ticks.
             start();
            return false;
        }
    });

    //单例模式
    public static VoiceHeatManager INSTANCE() {
        if (manager == null)
            manager = new VoiceHeatManager();
        return manager;
    }

    public VoiceHeatManager attach(VoiceContract.View view) {
        this.view = view;
        return manager;
    }

    public void release() {
        LogUtil.e("---->获取热度()release");
        if (handler != null) {
            // Dropping all pending messages ends the chain, and with handler null a later start()
            // posts nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (manager != null) {
            manager = null;
        }
        if (view != null) {
            view = null;
        }
    }

    public VoiceHeatManager start() {
        LogUtil.e("---->热度值获取()start__");

        if (handler != null) {
            // The interval is in seconds: time(5) gives a 5000 ms delay.
            handler.sendEmptyMessageDelayed(0, DEFAULT_TIME * 1000);
        }
        return manager;
    }

    public VoiceHeatManager time(int defaultTime) {
        this.DEFAULT_TIME = defaultTime;
        return manager;
    }


}
