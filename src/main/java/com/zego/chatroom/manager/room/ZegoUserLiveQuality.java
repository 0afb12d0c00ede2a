package com.zego.chatroom.manager.room;

/**
 * 一条流的质量
 */
public class ZegoUserLiveQuality {
    /** 质量等级：0 优，1 良，2 中，3 差 */
    public int mQuality;
    /** 音频码率 kbps */
    public double mAudioBitrate;
    /** 往返时延 ms */
    public int mRtt;
    /** 丢包率 0 ~ 255 */
    public int mPktLostRate;

    @Override
    public String toString() {
        return "ZegoUserLiveQuality{" +
                "mQuality=" + mQuality +
                ", mAudioBitrate=" + mAudioBitrate +
                ", mRtt=" + mRtt +
                ", mPktLostRate=" + mPktLostRate +
                '}';
    }
}
