package com.zego.chatroom.manager.room;

import android.view.View;

/**
 * 一个用户推/拉流的状态：业务状态（是否在直播）和流状态（SDK 是否推/拉成功）合成对外状态
 */
public class ZegoUserLiveInfo {

    /** 未直播 */
    public static final int STATUS_STOP = 0;
    /** 正在开始（业务已开始，流尚未成功） */
    public static final int STATUS_STARTING = 1;
    /** 直播中 */
    public static final int STATUS_LIVING = 2;

    /** 业务状态：0 停止或中断，1 开始中/重试中，2 重试成功 */
    int mLiveStatus;
    /** 流状态：0 未成功，2 成功 */
    int mStreamStatus;

    boolean mFirstFrame;
    int mVolume = 100;
    View mVideoView;
    int mViewMode;

    void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    void setStreamStatus(int streamStatus) {
        this.mStreamStatus = streamStatus;
    }

    public int getStatus() {
        if (mLiveStatus == STATUS_STOP) {
            return STATUS_STOP;
        }
        // The SDK confirms a started stream through its stream state; live events only report
        // retries, so a started stream whose state succeeded is live.
        if (mStreamStatus == STATUS_LIVING) {
            return STATUS_LIVING;
        }
        return STATUS_STARTING;
    }

    public boolean isFirstFrame() {
        return mFirstFrame;
    }

    public int getVolume() {
        return mVolume;
    }

    @Override
    public String toString() {
        return "ZegoUserLiveInfo{" +
                "mLiveStatus=" + mLiveStatus +
                ", mStreamStatus=" + mStreamStatus +
                ", mFirstFrame=" + mFirstFrame +
                ", mVolume=" + mVolume +
                '}';
    }
}
