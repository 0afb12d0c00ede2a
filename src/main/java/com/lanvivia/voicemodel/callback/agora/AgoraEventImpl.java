/*
 * Empty implementation of IAgoraEvent: every callback has an empty body, so a subclass can
 * override only the events it handles. Two extra methods, onRejoinChannelSuccess and
 * onVideoSizeChanged, are not declared in IAgoraEvent and can be reached only through this class
 * type.
 */
package com.lanvivia.voicemodel.callback.agora;

import io.agora.rtc2.IRtcEngineEventHandler;

public class AgoraEventImpl implements IAgoraEvent {
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    /**
     * The connection dropped and came back to the same channel.
     */
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    /**
     * The video of uid changed its size or rotation.
     */
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    /**
     * Both token callbacks here do nothing, so any token renewal has to come from a subclass
     * override.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {

    }


    @Override
    public void onRequestToken() {

    }
}
