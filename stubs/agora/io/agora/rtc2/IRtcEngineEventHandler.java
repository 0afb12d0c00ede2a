// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc:full-sdk; served, but its API does not match the code): the engine's callbacks (all empty) and the stats they carry.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
    }

    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int frameLossRate;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onAudioMixingFinished() {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onFirstLocalAudioFramePublished(int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }
}
