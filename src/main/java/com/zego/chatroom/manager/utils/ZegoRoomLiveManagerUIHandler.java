/*
 * Process-wide handler that restarts live streams. A MSG_LIVE_RETRY message carrying a
 * ZegoUserLiveHandler in obj makes handleMessage call its startLive. The one instance is built
 * lazily through the holder class.
 */
package com.zego.chatroom.manager.utils;

import android.os.Handler;
import android.os.Message;

import com.zego.chatroom.manager.room.ZegoUserLiveHandler;

/**
 * 直播间管理器 Handler
 */

public class ZegoRoomLiveManagerUIHandler extends Handler {

    public static final int MSG_LIVE_RETRY = 0x10;

    public static ZegoRoomLiveManagerUIHandler getInstance() {

        return ZegoRoomLiveManagerUIHandlerHolder.sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (MSG_LIVE_RETRY == msg.what) {
            // obj must be a ZegoUserLiveHandler for this message code, or the cast throws
            // ClassCastException.
            ZegoUserLiveHandler stateHandler = (ZegoUserLiveHandler) msg.obj;
            stateHandler.startLive();
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of whichever thread first calls
     * getInstance, so that thread must have a Looper.
     */
    private ZegoRoomLiveManagerUIHandler() {

    }

    private static class ZegoRoomLiveManagerUIHandlerHolder {

        private static final ZegoRoomLiveManagerUIHandler sInstance = new ZegoRoomLiveManagerUIHandler();
    }
}
