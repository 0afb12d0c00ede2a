// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): the live-room engine. There is no Zego server here: starting the SDK succeeds (onInitSDK(0)), settings
// are kept, room messages and custom commands are accepted and answered as sent, logging in to a room succeeds
// with no other streams in it, and publishing/playing a stream reports success but captures and plays nothing.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each callback this stub posts carries code 0 and goes to the main looper, so it arrives after
 * the call returns. Views, audio switches and publish settings change nothing here, whereas the
 * real SDK applies them to its capture and playback engine.
 */
public class ZegoLiveRoom {

    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    private static SDKContext sdkContext;
    private static boolean testEnv;
    private static boolean verbose;
    private static int audioDeviceMode;
    private static final AtomicLong messageIds = new AtomicLong();

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private IZegoAVEngineCallback avEngineCallback;
    private IZegoIMCallback imCallback;
    private ZegoAvConfig avConfig;
    private boolean initialized;
    private boolean micEnabled = true;
    private boolean speakerEnabled = true;
    private boolean audioPublishMuted;
    private String publishingStreamID;
    private String roomID;
    private String customToken;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoLivePublisherCallback publisherCallback;

    /**
     * The context is only kept here, while the real SDK loads its native library and writes its
     * log from the paths it gives.
     */
    public static boolean setSDKContext(SDKContext context) {
        sdkContext = context;
        return true;
    }

    public static void setTestEnv(boolean useTestEnv) {
        testEnv = useTestEnv;
    }

    public static void setVerbose(boolean isVerbose) {
        verbose = isVerbose;
    }

    public static void setConfig(String config) {
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    public static void uploadLog() {
    }

    /**
     * The app ID and sign are ignored here, while the real SDK authenticates with them.
     */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        initialized = true;
        mUIHandler.post(() -> {
            if (callback != null) {
                callback.onInitSDK(0);
            }
            if (avEngineCallback != null) {
                avEngineCallback.onAVEngineStart();
            }
        });
        return true;
    }

    public boolean unInitSDK() {
        if (initialized && avEngineCallback != null) {
            final IZegoAVEngineCallback cb = avEngineCallback;
            mUIHandler.post(cb::onAVEngineStop);
        }
        initialized = false;
        return true;
    }

    public void setCustomToken(String token) {
        customToken = token;
    }

    /** There is no room server: the login is answered as done, with no streams in the room. */
    public boolean loginRoom(String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        this.roomID = roomID;
        mUIHandler.post(() -> {
            if (callback != null) {
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        publishingStreamID = null;
        roomID = null;
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    /** Answered as sent; nobody else is in the room to receive it. */
    public boolean sendCustomCommand(ZegoUser[] listMembers, String content, final IZegoCustomCommandCallback callback) {
        final String currentRoomID = roomID;
        mUIHandler.post(() -> {
            if (callback != null) {
                callback.onSendCustomCommand(0, currentRoomID);
            }
        });
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        avEngineCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public void setAudioChannelCount(int count) {
    }

    public boolean enableAECWhenHeadsetDetected(boolean enable) {
        return true;
    }

    public boolean enableAGC(boolean enable) {
        return true;
    }

    public boolean enableDTX(boolean enable) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public boolean enableVAD(boolean enable) {
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    /** 0 = done. */
    public int muteAudioPublish(boolean mute) {
        audioPublishMuted = mute;
        return 0;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public void setPublishConfig(Map<String, Object> config) {
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        publishingStreamID = streamID;
        final IZegoLivePublisherCallback cb = publisherCallback;
        if (cb != null) {
            mUIHandler.post(() -> cb.onPublishStateUpdate(0, streamID, new HashMap<>()));
        }
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamID = null;
        return true;
    }

    public boolean startPlayingStream(String streamID, Object view, ZegoStreamExtraPlayInfo info) {
        final IZegoLivePlayerCallback cb = playerCallback;
        if (cb != null && streamID != null) {
            mUIHandler.post(() -> cb.onPlayStateUpdate(0, streamID));
        }
        return streamID != null;
    }

    public boolean updatePlayView(String streamID, Object view) {
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    public boolean setCaptureVolume(int volume) {
        return true;
    }

    /**
     * The room ID in the callback is null here, while the real SDK names the room the message went
     * to.
     */
    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        final long id = messageIds.incrementAndGet();
        mUIHandler.post(() -> {
            if (callback != null) {
                callback.onSendRoomMessage(0, null, id);
            }
        });
        return true;
    }

    /**
     * As with sendRoomMessage, the room ID in the callback is null here, unlike the real SDK.
     */
    public boolean sendBigRoomMessage(int type, int category, String content, final IZegoBigRoomMessageCallback callback) {
        final String id = String.valueOf(messageIds.incrementAndGet());
        mUIHandler.post(() -> {
            if (callback != null) {
                callback.onSendBigRoomMessage(0, null, id);
            }
        });
        return true;
    }
}
