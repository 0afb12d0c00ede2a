/*
 * Receives callbacks from the Agora RTC engine and passes a subset of them, in list order, to the
 * AgoraEventImpl listeners. It logs most events and reports connection, join, leave and audio or
 * video push state to the LiveStatsProxy singleton. channelState, hostUid and localRole are shared
 * by the callbacks: onRoomEnter sets them and onLeaveChannel clears the first two. Until
 * onRoomEnter runs, hostUid is null and channelState is 0, so the host-matching branches do not
 * fire.
 */
package com.lanvivia.voicemodel.agora.events;

import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.agora.AgoraEventImpl;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.IRtcEngineEventHandlerEx;

import java.util.List;

/**
 * Passes engine callbacks to every listener and reports push and connection state to
 * LiveStatsProxy. Several of those reports are filtered by the channel info from
 * onRoomEnter.
 */
public class AgoraEventDispatcher extends IRtcEngineEventHandlerEx {

    private static final String TAG = "a";
    /**
     * Kept by reference and read on each forwarded callback, so listeners that the owner adds to
     * or removes from this list take effect on the next event.
     */
    private final List<AgoraEventImpl> listeners;

    /**
     * 当前频道 状况  0没加入频道
     **/
    private int channelState;
    /**
     * 本地角色
     **/
    private int localRole;
    /**
     * 房主
     **/
    private String hostUid;

    public AgoraEventDispatcher(List<AgoraEventImpl> listeners) {
        this.listeners = listeners;
    }

    /**
     * @param channelState 麦的状况
     * @param hostUid      房主
     * @param localRole    角色
     */
    public void onRoomEnter(int channelState, String hostUid, int localRole) {
        // These values stay in force until the next onRoomEnter. onLeaveChannel resets hostUid and
        // channelState but leaves localRole unchanged.
        this.channelState = channelState;
        this.hostUid = hostUid;
        this.localRole = localRole;
    }

    @Override
    public void onAudioMixingFinished() {
        // Mixing-finished, audio-route and first-frame events below are only logged and are not
        // forwarded to listeners.
        super.onAudioMixingFinished();
        LogUtil.d(TAG, "onAudioMixingFinished");
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        super.onAudioMixingStateChanged(state, errorCode);
        for (AgoraEventImpl listener : listeners)
            listener.onAudioMixingStateChanged(state, errorCode);
        LogUtil.d(TAG, "onAudioMixingStateChanged state = %d,error = %d", state, errorCode);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        super.onAudioRouteChanged(routing);
        LogUtil.d(TAG, "onAudioRouteChanged  = %d", routing);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        for (AgoraEventImpl listener : listeners)
            listener.onAudioVolumeIndication(speakers, totalVolume);
    }

    /**
     * 频道切换角色
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        for (AgoraEventImpl listener : listeners)
            listener.onClientRoleChanged(oldRole, newRole);
        LogUtil.d(TAG, "onClientRoleChanged old = %d,new = %d",oldRole,newRole);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        for (AgoraEventImpl listener : listeners)
            listener.onConnectionStateChanged(state, reason);
        String tips = "onConnectionStateChanged: " + state + "reason = " + reason;
        // Reports true only for CONNECTED. Connecting, reconnecting, disconnected and failed
        // states all report false to the stats proxy.
        LiveStatsProxy.getInstance().onConnectAgoraState(state == Constants.CONNECTION_STATE_CONNECTED);
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        super.onFirstLocalAudioFramePublished(elapsed);
        LogUtil.d(TAG, "onFirstLocalAudioFramePublished 延迟 = %d",elapsed);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        LogUtil.d(TAG, "本地第一枕 width = %d,height = %d,延迟 = %d", width, height, elapsed);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        LogUtil.d(TAG, "远端收针");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        for (AgoraEventImpl listener : listeners)
            listener.onJoinChannelSuccess(channel, uid, elapsed);//加入频道成功
        // Stats are notified after every listener has handled the join.
        LiveStatsProxy.getInstance().onJoinChannelSuccess();
        String tips = "onJoinChannelSuccess: channel = " + channel + "  uid = " + uid + " elapsed = "+ elapsed;
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        LogUtil.d(TAG, "onLeaveChannel");
        // Set to "" rather than null. Either way, uid comparisons in the remote-audio,
        // remote-video and offline callbacks fail until onRoomEnter supplies a host again.
        hostUid = "";
        channelState = 0;
        LiveStatsProxy.getInstance().onLeaveChannel();
    }

    @Override
    public void onLocalAudioStateChanged(LOCAL_AUDIO_STREAM_STATE state, LOCAL_AUDIO_STREAM_ERROR error) {
        super.onLocalAudioStateChanged(state, error);
        LogUtil.d(TAG, "onLocalAudioStateChanged " + state + " error = " + error);
        // Reports only while channelState is 1 or lower, which includes 0 before any room is
        // entered. The stream counts as on only for states declared after RECORDING, up to and
        // including ENCODING. RECORDING itself and later states such as failures count as off,
        // because the test relies on enum declaration order.
        if (channelState <= 1) {
            boolean on = state.ordinal() > LOCAL_AUDIO_STREAM_STATE.LOCAL_AUDIO_STREAM_STATE_RECORDING.ordinal()
                    && state.ordinal() <= LOCAL_AUDIO_STREAM_STATE.LOCAL_AUDIO_STREAM_STATE_ENCODING.ordinal();
            // The local user's id from App is sent as the pushing uid.
            LiveStatsProxy.getInstance().onPushSteamStateChange(on, App.getUid());
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        super.onLocalVideoStateChanged(localVideoState, error);
        LogUtil.d(TAG, "onLocalVideoStateChanged: " + localVideoState+" " +
                        "error = " + error);
    }


    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        for (AgoraEventImpl listener : listeners)
            listener.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, REMOTE_AUDIO_STATE state, REMOTE_AUDIO_STATE_REASON reason, int elapsed) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        LogUtil.d(TAG, "onRemoteAudioStateChanged " + state + " error = " + reason + " uid = " + uid);
        // Only handled while channelState is exactly 1. Each branch treats a state as on when it
        // lies strictly after STARTING and up to DECODING in declaration order. The second and
        // third conditions are complements, so any uid that is not the host takes one of them.
        if (channelState == 1) {
            if (TextUtils.equals(String.valueOf(uid), hostUid)) {
                LogUtil.d(TAG, "观众状态---房主 state = " + state + " reason = " + reason);
                boolean on = state.ordinal() > REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_STARTING.ordinal()
                        && state.ordinal() <= REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_DECODING.ordinal();
                // The remote uid is the host, so its state is reported as the host's stream.
                LiveStatsProxy.getInstance().onRemotePushStreamChange(on, String.valueOf(uid), hostUid);
            } else if (TextUtils.equals(hostUid, App.getUid())) {
                // The remote uid is not the host and the local user is the host, so that user's
                // audio is reported as a push stream.
                boolean on = state.ordinal() > REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_STARTING.ordinal()
                        && state.ordinal() <= REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_DECODING.ordinal();
                LiveStatsProxy.getInstance().onPushSteamStateChange(on, String.valueOf(uid));
            } else if (!TextUtils.equals(hostUid, App.getUid())) {
                // For example, with hostUid "100", local uid "200" and remote uid 300, this branch
                // reports (on, "300", "100").
                boolean on = state.ordinal() > REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_STARTING.ordinal()
                        && state.ordinal() <= REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_DECODING.ordinal();
                LiveStatsProxy.getInstance().onRemotePushStreamChange(on, String.valueOf(uid), hostUid);//其他人什么状态
            }
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        for (AgoraEventImpl listener : listeners)
            listener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        LogUtil.d(TAG, "onRemoteVideoStateChanged uid = %d,state = %d,reason = %d", uid, state, reason);
        // Unlike remote audio, there is no channelState check here. Only the host's video is
        // reported, and it is on only while the state equals REMOTE_VIDEO_STATE_DECODING.
        if (TextUtils.equals(String.valueOf(uid), hostUid)) {
            LiveStatsProxy.getInstance().onRemotePushStreamChange(state == Constants.REMOTE_VIDEO_STATE_DECODING, String.valueOf(uid), hostUid);//房主什么状态
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
        for (AgoraEventImpl listener : listeners)
            listener.onRemoteVideoStats(stats);
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
        for (AgoraEventImpl listener : listeners)
            listener.onRequestToken();
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        super.onTokenPrivilegeWillExpire(token);
        for (AgoraEventImpl listener : listeners)
            listener.onTokenPrivilegeWillExpire(token);
        LogUtil.d(TAG, "onTokenPrivilegeWillExpire");
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        for (AgoraEventImpl listener : listeners)
            listener.onUserJoined(uid, elapsed);
        LogUtil.d(TAG, "onUserJoined uid = %d", uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Listeners are told about every offline user. Stats are reported only while channelState
        // is 2.
        LogUtil.d(TAG, "onUserOffline uid = %d,reason = %d", uid, reason);
        for (AgoraEventImpl listener : listeners)
            listener.onUserOffline(uid, reason);
        if (channelState == 2) {
            if (TextUtils.equals(String.valueOf(uid), hostUid)) {
                // The host left, so the host stream is reported as off.
                LiveStatsProxy.getInstance().onRemotePushStreamChange(false, String.valueOf(uid), hostUid);//主播离线
            } else if (localRole == 2 && TextUtils.equals(hostUid, App.getUid())) {
                LiveStatsProxy.getInstance().dispatchPushStreamState(false, String.valueOf(uid));
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        super.onVideoSizeChanged(uid, width, height, rotation);
        for (AgoraEventImpl listener : listeners)
            listener.onVideoSizeChanged(uid, width, height, rotation);
        LogUtil.d(TAG, "onVideoSizeChanged uid = %d,width = %d,height = %d,rotation = %d", uid, width, height, rotation);
    }

    /**
     * These three quality callbacks are overridden with empty bodies, so their events go nowhere.
     */
    @Override
    public void onAudioTransportQuality(int uid, int delay, short lost, short rxKBitRate) {
    }

    @Override
    public void onRecap(byte[] recap) {
    }

    @Override
    public void onVideoTransportQuality(int uid, int delay, short lost, short rxKBitRate) {
    }
}
