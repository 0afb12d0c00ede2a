/*
 * Lazily created Handler bound to the main looper, so anything posted through getInstance runs on
 * the UI thread; handleMessage adds nothing to Handler's default behaviour.
 */
package com.evvovia.gamestream.core.binding.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *   描　述：主线程Handler单例
 */
public class HandlerHelper extends Handler implements INoProguard {
    private static HandlerHelper INSTANCE = null;

    private HandlerHelper(Looper looper) {
        super(looper);
    }

    /**
     * Checks INSTANCE once before and once inside the class lock, so that only the first caller
     * builds the handler.
     */
    public static HandlerHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (HandlerHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HandlerHelper(Looper.getMainLooper());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
    }
}
