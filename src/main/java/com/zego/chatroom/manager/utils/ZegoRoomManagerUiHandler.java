/*
 * Lazily created singleton Handler bound to the main Looper. Anything posted through getInstance
 * runs on the main thread, whichever thread posts it.
 */
package com.zego.chatroom.manager.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 单例
 */

public class ZegoRoomManagerUiHandler extends Handler {

    public static ZegoRoomManagerUiHandler getInstance() {
        return ZegoRoomStateUiHandlerHolder.sInstance;
    }

    private ZegoRoomManagerUiHandler() {
        super(Looper.getMainLooper());
    }

    private static class ZegoRoomStateUiHandlerHolder {

        private static final ZegoRoomManagerUiHandler sInstance = new ZegoRoomManagerUiHandler();
    }

}
