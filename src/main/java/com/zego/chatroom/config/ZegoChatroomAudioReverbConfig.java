/*
 * Holds four public reverb settings and copies them one for one into the SDK's
 * ZegoAudioReverbParam. The ranges in the field comments are not checked here; values pass through
 * exactly as set.
 */
package com.zego.chatroom.config;

import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbParam;

/**
 * 自定义混响配置
 */
public class ZegoChatroomAudioReverbConfig {
    /** 房间大小，0.0 ~ 1.0 */
    public float mRoomSize;
    /** 余响，0.0 ~ 0.5 */
    public float mReverberance;
    /** 混响阻尼，0.0 ~ 2.0 */
    public float mDamping;
    /** 干湿比，大于等于 0.0 */
    public float mDryWetRatio;

    /**
     * Builds a new SDK object on every call, so changing this config afterwards does not touch a
     * param already handed out.
     */
    public ZegoAudioReverbParam convertToAudioReverbParam() {
        ZegoAudioReverbParam param = new ZegoAudioReverbParam();
        param.roomSize = mRoomSize;
        param.reverberance = mReverberance;
        param.damping = mDamping;
        param.dryWetRatio = mDryWetRatio;
        return param;
    }

    @Override
    public String toString() {
        return "ZegoChatroomAudioReverbConfig{" +
                "mRoomSize=" + mRoomSize +
                ", mReverberance=" + mReverberance +
                ", mDamping=" + mDamping +
                ", mDryWetRatio=" + mDryWetRatio +
                '}';
    }
}
