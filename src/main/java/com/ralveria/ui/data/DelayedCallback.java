package com.ralveria.ui.data;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a listener once after a delay, or again and again. Each start() cancels whatever was armed
 * before, so only one listener is pending at a time.
 */
public class DelayedCallback {
    private TickListener listener = null;
    private boolean pending = false;
    private boolean repeating = false;
    private long delayMillis = 0;
    private int armCount = 0;

    public interface TickListener {
        void onTick();
        }

    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so this class must be
     * created on a thread that has one, and ticks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int armed = armCount;
            if (listener != null) listener.onTick();
            // Cleared only after onTick returns, so isPending() still reports true inside the
            // listener.
            if (armed == armCount) pending = false;
            // In repeating mode the timer is armed again with the last delay
            if (repeating && listener != null) {
                start(delayMillis, listener);
                // start() calls cancel(), which clears repeating, so the flag has to be set again
                // after re-arming.
                repeating = true;
                }
            super.handleMessage(msg);
            }
        };

    /**
     * The delayed runnable only queues a message, so the tick reaches handleMessage one queue pass
     * later.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            }
        };

    /**
     * A tick already queued as a message is removed as well, so it never arrives.
     */
    public void cancel() {
        repeating = false;
        pending = false;
        armCount++;
        try {
            handler.removeCallbacks(tickTask);
            handler.removeMessages(0);
            } catch (Exception e) {
            }
        // Dropping the listener also stops handleMessage from re-arming a repeating timer.
        listener = null;
        }

    public void start(int delayMs, TickListener callback) {
        cancel();
        delayMillis = delayMs;
        pending = true;
        listener = callback;
        handler.postDelayed(tickTask, delayMillis);
        }

    public void start(long delayMs, TickListener callback) {
        cancel();
        pending = true;
        listener = callback;
        handler.postDelayed(tickTask, delayMs);
        }

    public void startRepeating(int delayMs, TickListener callback) {
        // start() cancels first and so clears repeating; the flag must be set after the call, not
        // before.
        start(delayMs, callback);
        repeating = true;
        }

    public boolean isPending() { return pending; }
    }
