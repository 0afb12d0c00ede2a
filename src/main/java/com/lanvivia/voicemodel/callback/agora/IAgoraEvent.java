package com.lanvivia.voicemodel.callback.agora;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Event callbacks whose parameters use io.agora.rtc2 types. AgoraEventImpl supplies an empty
 * default for each of them, so implementers can override selectively.
 */
public interface IAgoraEvent {


    /**
     * 当前是否成功加入频道
     *
     * @param channel 频道
     * @param uid     用户 uid
     * @param elapsed 加入频道后所经历的时间
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 用户离开回调
     *
     * @param uid    uid
     * @param reason 离开原因
     */
    void onUserOffline(int uid, int reason);


    /**
     * 用户加入回调
     *
     * @param uid    加入频道的用户 uid
     * @param elapsed 加入频道后所经历的时间
     */
    void onUserJoined(int uid, int elapsed);

    /**
     * 伴奏或音效文件播放状态发生变化的回调。
     *
     * @param state    伴奏或音效文件的播放状态
     * @param errorCode 伴奏或音效错误信息
     */
    void onAudioMixingStateChanged(int state, int errorCode);

    /**
     * 远端视频流统计信息回调。
     *
     * @param stats 远端视频统计信息
     */
    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    /**
     * 远端视频状态改变回调。
     */
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    /**
     * 直播角色切换回调
     */
    void onClientRoleChanged(int oldRole, int newRole);

    /**
     * 音量提示回调。
     *
     * @param speakers    各说话者的用户 ID 和音量信息的数组
     * @param totalVolume 混音后的总音量
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 网络连接状态改变回调。
     *
     * @param state 新连接状态
     */
    void onConnectionStateChanged(int state, int reason);

    /**
     * Token 即将过期回调。
     */
    void onTokenPrivilegeWillExpire(String token);


    /**
     拉取token
     */
    void onRequestToken();
}
