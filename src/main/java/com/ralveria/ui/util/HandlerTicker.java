package com.ralveria.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Counts down the game time left, once a second, on the given handler: each tick sends message
 * `what` with arg1 = seconds left and obj = the unit text ("秒"), which the receiver appends. The
 * time left is read from the activity's "time" extra (seconds) when started. Ticking stops at zero
 * or when the activity finishes.
 */
public class HandlerTicker implements Runnable {
    private static final long TICK_MS = 1000;
    private static final String UNIT = "秒";

    private final Activity activity;
    private final Handler handler;
    private final int what;
    private int remaining;
    private boolean running;

    public HandlerTicker(Activity activity, Handler handler, int what) {
        this.activity = activity;
        this.handler = handler;
        this.what = what;
    }

    public void start() {
        remaining = activity.getIntent() != null ? activity.getIntent().getIntExtra("time", 0) : 0;
        running = remaining > 0;
        if (running) {
            run();
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running || activity.isFinishing()) {
            running = false;
            return;
        }
        Message m = handler.obtainMessage(what, remaining, 0, UNIT);
        handler.sendMessage(m);
        if (remaining <= 0) {
            running = false;
            return;
        }
        remaining--;
        handler.postDelayed(this, TICK_MS);
    }
}
