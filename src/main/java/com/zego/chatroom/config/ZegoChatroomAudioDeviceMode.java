/*
 * Public audio device mode values accepted and returned by ZegoChatroomLiveConfig.
 */
package com.zego.chatroom.config;

public final class ZegoChatroomAudioDeviceMode {
    /**
     * 通用模式
     */
    public static final int AUDIO_DEVICE_MODE_GENERAL       = 0;
    /**
     * 通信模式
     */
    public static final int AUDIO_DEVICE_MODE_COMMUNICATION  = 1;
}
