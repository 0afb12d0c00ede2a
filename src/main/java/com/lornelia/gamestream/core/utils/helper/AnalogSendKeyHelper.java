package com.lornelia.gamestream.core.utils.helper;

import android.os.Handler;
import android.os.Looper;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends keys to the cloud machine as if a virtual key were pressed, through the key callback of the
 * stream (keys are named by their labels, e.g. "Ctrl", "A").
 * Mode {@link #MODE_SINGLE}: one key, pressed and released (or only pressed/released when the
 * direction is given). Mode {@link #MODE_COMBINATION}: all keys pressed in order, then released in
 * reverse order, as for Ctrl+A.
 */
public class AnalogSendKeyHelper {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_COMBINATION = 2;
    /** Time a clicked key stays down, ms. */
    private static final long KEY_HOLD_TIME = 50;

    private KeyViewCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static class InstanceHolder {
        private static final AnalogSendKeyHelper INSTANCE = new AnalogSendKeyHelper();
    }

    public static AnalogSendKeyHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AnalogSendKeyHelper() {
    }

    public void init(KeyViewCallback callback) {
        mCallback = callback;
    }

    public boolean isInit() {
        return mCallback != null;
    }

    /**
     * Drops the callback and any release still waiting; the next use must init again.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    /**
     * Presses (isDown) or releases one key.
     */
    public void sendKey(String key, int mode, boolean isDown) {
        if (mCallback == null || key == null) {
            return;
        }
        mCallback.onText(key, isDown);
    }

    /**
     * Clicks one key: down now, up a moment later.
     */
    public void sendKey(String key, int mode) {
        List<String> keys = new ArrayList<>(1);
        keys.add(key);
        sendKey(keys, mode);
    }

    /**
     * Clicks the keys: in combination mode all go down in order and come up in reverse order, in
     * single mode each is clicked in turn.
     */
    public void sendKey(final List<String> keys, int mode) {
        if (mCallback == null || keys == null || keys.isEmpty()) {
            return;
        }
        if (mode == MODE_COMBINATION) {
            for (String key : keys) {
                sendKey(key, mode, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = keys.size() - 1; i >= 0; i--) {
                        sendKey(keys.get(i), MODE_COMBINATION, false);
                    }
                }
            }, KEY_HOLD_TIME);
        } else {
            long delay = 0;
            for (final String key : keys) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendKey(key, MODE_SINGLE, true);
                    }
                }, delay);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendKey(key, MODE_SINGLE, false);
                    }
                }, delay + KEY_HOLD_TIME);
                delay += 2 * KEY_HOLD_TIME;
            }
        }
    }
}
