// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc:full-sdk; served, but its API does not match the code): the engine. It has no media server here: it keeps its settings, joining succeeds locally (the
// handler hears onJoinChannelSuccess and the connected state), leaving reports onLeaveChannel, and media calls
// answer 0 (done) without sending or playing anything.
package io.agora.rtc2;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import io.agora.rtc2.internal.RtcEngineImpl;
import io.agora.rtc2.video.ScreenCaptureParameters;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public abstract class RtcEngine {
    private static RtcEngineImpl instance;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngineImpl(context, appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int uid);

    public abstract int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options);

    public abstract int leaveChannel();

    public abstract int renewToken(String token);

    public abstract int updateChannelMediaOptions(ChannelMediaOptions options);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int setAudioProfile(int profile);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int enableLocalVideo(boolean enabled);

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    public abstract int startScreenCapture(Intent mediaProjectionPermissionResultData, ScreenCaptureParameters parameters);

    public abstract int setExternalAudioSource(boolean enabled, int sampleRate, int channels);

    public abstract int pushExternalAudioFrame(byte[] data, long timestamp);

    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int adjustAudioMixingVolume(int volume);

    public abstract int adjustAudioMixingPublishVolume(int volume);

    public abstract int getAudioMixingPlayoutVolume();

    public abstract int getAudioMixingPublishVolume();

    public abstract int setLogFile(String filePath);

    public abstract int setLogLevel(int level);
}
