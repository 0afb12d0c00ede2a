/*
 * Reaches into a live-room SDK object by reflection to clear pending work on its private UI
 * handler. The single static method reads the mUIHandler field, makes it accessible and cancels
 * that handler's callbacks and messages for the given token.
 */
package com.zego.chatroom.manager.utils;

import android.os.Handler;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.lang.reflect.Field;

/**
 * helper for ZegoLiveRoom
 */

public final class ZegoLiveRoomHelper {

    private static final String TAG = "ZegoLiveRoomHelper";

    public static void uIHandlerRemoveCallbacksAndMessages(ZegoLiveRoom liveRoom,Object token){
        Class<? extends ZegoLiveRoom> classZegoLiveRoom = liveRoom.getClass();
        Field fieldUIHandler = null;
        try {
            // getDeclaredField looks only at the runtime class of liveRoom, not its superclasses.
            // If the field is declared elsewhere, NoSuchFieldException is caught and the call does
            // nothing.
            fieldUIHandler = classZegoLiveRoom.getDeclaredField("mUIHandler");
            fieldUIHandler.setAccessible(true);
            Handler uiHandler = (Handler) fieldUIHandler.get(liveRoom);
            // Under Android Handler rules, a null token removes every pending callback and message
            // on that handler. A non-null token removes only those whose token or obj is that same
            // instance.
            uiHandler.removeCallbacksAndMessages(token);
        } catch (NoSuchFieldException e) {
            String message = "getDeclaredField mUIHandler e: " + e.getMessage();
        } catch (IllegalAccessException e) {
            String message = "fieldUIHandler.get e: " + e.getMessage();
        }
    }
}
