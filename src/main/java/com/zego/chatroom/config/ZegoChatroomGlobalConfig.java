/*
 * Process-wide settings held in public static fields that any caller can change.
 */
package com.zego.chatroom.config;

public final class ZegoChatroomGlobalConfig {
    public static boolean isEnableSeatsInfoCompress = false;
    public static int sSeatExtraInfoLimitLength = 5;
}
