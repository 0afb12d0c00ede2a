/*
 * Supplies one process-wide Handler bound to the main looper, created lazily on the first
 * getInstance call through double-checked locking. Runnables posted through it, such as those from
 * GameConnectionHelper, therefore run on the main thread, and handleMessage adds nothing to the
 * base behaviour.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 主线程Handler单例
 */
public class HandlerHelper extends Handler implements INoProguard {

    private static HandlerHelper INSTANCE;

    private HandlerHelper(Looper looper) {
        super(looper);
    }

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
