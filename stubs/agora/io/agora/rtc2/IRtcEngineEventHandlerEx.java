// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc:full-sdk; served, but its API does not match the code): the extended callbacks (audio states with enums, transport quality, recap).
package io.agora.rtc2;

public abstract class IRtcEngineEventHandlerEx extends IRtcEngineEventHandler {
    public enum LOCAL_AUDIO_STREAM_STATE {
        LOCAL_AUDIO_STREAM_STATE_STOPPED, LOCAL_AUDIO_STREAM_STATE_RECORDING,
        LOCAL_AUDIO_STREAM_STATE_ENCODING, LOCAL_AUDIO_STREAM_STATE_FAILED
    }

    public enum LOCAL_AUDIO_STREAM_ERROR {
        LOCAL_AUDIO_STREAM_ERROR_OK, LOCAL_AUDIO_STREAM_ERROR_FAILURE, LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION,
        LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY, LOCAL_AUDIO_STREAM_ERROR_CAPTURE_FAILURE, LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE
    }

    public enum REMOTE_AUDIO_STATE {
        REMOTE_AUDIO_STATE_STOPPED, REMOTE_AUDIO_STATE_STARTING, REMOTE_AUDIO_STATE_DECODING,
        REMOTE_AUDIO_STATE_FROZEN, REMOTE_AUDIO_STATE_FAILED
    }

    public enum REMOTE_AUDIO_STATE_REASON {
        REMOTE_AUDIO_REASON_INTERNAL, REMOTE_AUDIO_REASON_NETWORK_CONGESTION, REMOTE_AUDIO_REASON_NETWORK_RECOVERY,
        REMOTE_AUDIO_REASON_LOCAL_MUTED, REMOTE_AUDIO_REASON_LOCAL_UNMUTED, REMOTE_AUDIO_REASON_REMOTE_MUTED,
        REMOTE_AUDIO_REASON_REMOTE_UNMUTED, REMOTE_AUDIO_REASON_REMOTE_OFFLINE
    }

    public void onLocalAudioStateChanged(LOCAL_AUDIO_STREAM_STATE state, LOCAL_AUDIO_STREAM_ERROR error) {
    }

    public void onRemoteAudioStateChanged(int uid, REMOTE_AUDIO_STATE state, REMOTE_AUDIO_STATE_REASON reason, int elapsed) {
    }

    public void onAudioTransportQuality(int uid, int delay, short lost, short rxKBitRate) {
    }

    public void onVideoTransportQuality(int uid, int delay, short lost, short rxKBitRate) {
    }

    public void onRecap(byte[] recap) {
    }
}
