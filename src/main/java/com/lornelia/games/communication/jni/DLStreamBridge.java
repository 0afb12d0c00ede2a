/*
 * Static relay between the dlstream native library and Java: setupBridge registers a video
 * decoder, an audio renderer and a stream listener, the bridge* callbacks forward decode, audio
 * and connection events to whichever are set, and cleanupBridge drops them. Video submissions and
 * network reports share counters, so units counted in bridgeDrSubmitDecodeUnit become the fps
 * figure reported from bridgeClNotifyNetworkInfo.
 */
package com.lornelia.games.communication.jni;

import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.StreamListener;
import com.lornelia.games.communication.dlstream.av.audio.AudioDecoder;
import com.lornelia.games.communication.dlstream.av.video.VideoDecoder;
import com.lornelia.gamestream.core.utils.GSLog;

import java.math.BigDecimal;

public class DLStreamBridge {
    /**
     * H.264 sits in the low byte and HEVC variants in the high byte, so masking picks the family;
     * for example VIDEO_FORMAT_H265_MAIN10 & VIDEO_FORMAT_MASK_H265 is 0x0200, while &
     * VIDEO_FORMAT_MASK_H264 is 0.
     */
    public  static final int VIDEO_FORMAT_H264 = 0x0001;
    public static final int VIDEO_FORMAT_H265 = 0x0100;
    public static final int VIDEO_FORMAT_H265_MAIN10 = 0x0200;


    public static final int VIDEO_FORMAT_MASK_H264 = 0x00FF;
    public static final int VIDEO_FORMAT_MASK_H265 = 0xFF00;


    public static final int CAPABILITY_DIRECT_SUBMIT = 0x1;
    /**
     * Places the slice count in bits 24-31 so it can be OR-ed with the low capability flags; 4
     * gives 0x04000000, and a negative byte such as -1 gives 0xFF000000 because the sign-extended
     * bits shift out.
     */
    public static int CAPABILITY_SLICES_PER_FRAME(byte cap) {
        return cap << 24;
    }
    // Reference frame invalidation (H.264 only).
    public static final int CAPABILITY_REFERENCE_FRAME_INVALIDATION_AVC = 0x2;

    // Reference frame invalidation (HEVC only).
    public static final int CAPABILITY_REFERENCE_FRAME_INVALIDATION_HEVC = 0x4;

    // These identify codec configuration data in the buffer lists
    // of frames identified as IDR frames
    public static final int BUFFER_TYPE_PICDATA = 0x00;
    public static final int BUFFER_TYPE_SPS = 0x01;
    public static final int BUFFER_TYPE_PPS = 0x02;
    // HEVC only
    public static final int BUFFER_TYPE_VPS = 0x03;

    /**
     * Return codes of submitDecodeUnit; DR_NEED_IDR makes bridgeDrSubmitDecodeUnit ask the
     * listener for a new IDR frame.
     */
    public static final int DR_OK = 0;
    public static final int DR_NEED_IDR = -1;

    // Stereo configuration
    public static final int AUDIO_CONFIGURATION_STEREO = 0;

    // 5.1 surround sound configuration
    public static final int AUDIO_CONFIGURATION_51_SURROUND = 1;

    public static final int NOTIFY_MESSAGE_REQUEST_IRD = 1;
    /**
     * Set by setupBridge and cleared by cleanupBridge; the callbacks null-check the decoder and
     * renderer before each use.
     */
    private static VideoDecoder videoDecoder;
    private static  AudioDecoder audioRenderer;
    private static StreamListener connectionListener;
    private static  int          averageNetworkLatency;
    /**
     * Set when onConnectSuccess fires and reset in bridgeDrSetup; it only gates the type 3 path of
     * the success check.
     */
    static boolean                 connectionStarted    ;
    private static  long         lastNetworkInfoTime;
    /**
     * Decode units submitted since the last fps report; bridgeClNotifyNetworkInfo reads and zeroes
     * it.
     */
    private static int decodeUnitCount         =0;
    static {
        System.loadLibrary("dlstream");
        init();
    }

    public static void bridgeArCleanup() {
        GSLog.info("DLStreamBridge  bridgeArCleanup ");
        if (audioRenderer != null) {
            audioRenderer.release();
        }
    }
    public static int bridgeArInit(int audioConfiguration) {
        GSLog.info("DLStreamBridge  bridgeArInit "+audioConfiguration);
        if (audioRenderer != null) {
            return audioRenderer.initialize(audioConfiguration);
        }
        return -2;
    }

    public static void bridgeArStart(){
        GSLog.info("DLStreamBridge  bridgeArStart ");
        if (audioRenderer != null) {
            audioRenderer.start();
        }
    }

    public static void bridgeArStop(){
        GSLog.info("DLStreamBridge  bridgeArStop ");
        if (audioRenderer != null) {
            audioRenderer.stop();
        }
    }

    /**
     * Only the IDR request type is handled; payload is ignored and other notify types are dropped.
     */
    public static void bridgeClNotifyMessage(int notifyType, int payload) {
        if (notifyType == NOTIFY_MESSAGE_REQUEST_IRD){
            if (connectionListener != null) {
                connectionListener.requestIdr();
            }
        }
    }

    public static void bridgeClNotifyMouseCursor(byte[] imageData, int width, int height, int offsetX, int offsetY) {
        if (connectionListener != null) {
            connectionListener.onFrameData(imageData, width, height, offsetX, offsetY);
            if (height == 7){
                connectionListener.notifyMessage(50,0);
            }
        }
    }

    public static void bridgeClNotifyNetworkInfo(float lossRate, int rtt, int rttVariance) {
            GSLog.info("DLStreamBridge  bridgeClNotifyNetworkInfo lossRate = "+lossRate+" ,rtt = "+rtt);
        // Stored even when no listener is registered, so getAverageNetworkLatency returns the most
        // recent rtt.
        averageNetworkLatency = rtt;
        if (connectionListener != null) {
            // A negative value flips sign (-5 becomes 5) and anything above 100 becomes 100.
            float realLossRate = Math.abs(lossRate);
            if (realLossRate > 100) {
                realLossRate = 100f;
            }
            if (realLossRate < 0) {
                realLossRate = 0f;
            }
            // NaN passes both comparisons above unchanged, and new BigDecimal throws
            // NumberFormatException for NaN or infinity, so such values become 0 first.
            if (Double.isInfinite(realLossRate) || Double.isNaN(realLossRate)) {
                realLossRate = 0f;
            }
            BigDecimal lossRateDecimal = new BigDecimal(realLossRate);
            // Rounds half up to two decimals, for example 3.14159 becomes 3.14.
            float lossRateReal = lossRateDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            connectionListener.onPacketLoss(lossRateReal);
            connectionListener.onNetDelay(rtt);
            // Reports the units counted since the last report as fps, at most once per 1000 ms;
            // the first call reports at once because lastNetworkInfoTime starts at 0.
            if (System.currentTimeMillis() - lastNetworkInfoTime >= 1000) {
                connectionListener.onFpsUpdate(decodeUnitCount);
                lastNetworkInfoTime = System.currentTimeMillis();
                decodeUnitCount = 0;
            }
        }
    }

    public  static void bridgeDrCleanup(){
        GSLog.info("DLStreamBridge  bridgeDrCleanup ");
        if (videoDecoder != null) {
            videoDecoder.release();
        }
    }

    public static int bridgeDrSetup(int width, int height, int redrawRate,int drFlags){
        GSLog.info("DLStreamBridge  bridgeDrSetup "+width+" "+height+" "+redrawRate+" "+drFlags);
        connectionStarted = false;
        if (videoDecoder != null) {
            return videoDecoder.setup(width,height,redrawRate,drFlags);
        }
        return -1;
    }

    public static void bridgeDrStart(){
        GSLog.info("DLStreamBridge  bridgeDrStart ");
        if (videoDecoder != null) {
            videoDecoder.start();
        }
    }

    public static void bridgeDrStop(){
        GSLog.info("DLStreamBridge  bridgeDrStop ");
        if (videoDecoder != null) {
            videoDecoder.stop();
        }
    }

    public static int bridgeDrSubmitDecodeUnit(byte[] decodeUnitData, int decodeUnitLength, int decodeUnitType, int frameNumber, long receiveTimeMs){
        // Counted before any check, so units count toward fps even when no decoder is registered.
        decodeUnitCount++;
        // Because && binds tighter than ||, this is two cases: a type 3 unit before
        // connectionStarted is set, or any type 11 unit, each needing canConnect and a listener;
        // clearing canConnect keeps success from firing again until that flag is set true
        // elsewhere.
        if (NvConnection.canConnect && decodeUnitType == 3 && !connectionStarted && connectionListener != null
                || NvConnection.canConnect && decodeUnitType == 11 && connectionListener != null) {
            NvConnection.canConnect = false;
            connectionListener.onConnectSuccess();
            GSLog.info("DLStreamBridge  connectionStarted");
            connectionStarted = true;
        }
        if (videoDecoder != null) {
            int ret = videoDecoder.submitDecodeUnit(decodeUnitData,decodeUnitLength,decodeUnitType,frameNumber,receiveTimeMs);
            if (ret == DR_NEED_IDR) {
                GSLog.info("--requestIdr-> ");
                connectionListener.requestIdr();
            }
            return ret;
        }
        // Without a decoder the unit is still counted and may still trigger onConnectSuccess, then
        // 0, equal to DR_OK, is returned.
        return 0;
    }

    public static void bridgePlaySample(short[] audioData) {
        if (audioRenderer != null) {
            audioRenderer.playDecodeAudio(audioData);
        }
    }

    /**
     * Native methods bind to the dlstream library loaded in the static block, which also calls
     * init once.
     */
    public static native void init();

    public static native int startConnection(String address, String appVersion, int width, int height,
                                             int refreshRate, int bandwidth, int packetSize, int videoFormat, int audioConfiguration,  int androidVideoCaps,
                                              boolean clampStreamResolution, boolean streamOverTheInternet, int V_CODEC, int A_CODEC,
                                              int C_CODEC, int I_CODEC,int ENCRYPT_FLAG);

    public static native void stopConnection();

    public static native void sendInputPacket(byte[] data, short len);

    public static native void sendAudioPacket(int packetType,int version,int seq,int doid,int headerLen,byte[] audioData);
    /**
     * Only drops the references; it does not call release or stop, which bridgeArCleanup and
     * bridgeDrCleanup do, and it leaves the counters and flags unchanged.
     */
    public  static void cleanupBridge() {
        videoDecoder = null;
        audioRenderer = null;
        connectionListener = null;
    }

    public static  int getAverageNetworkLatency() {
        return averageNetworkLatency;
    }

    /**
     * Replaces all three collaborators together; the callbacks only reach them after this runs.
     */
    public static  void setupBridge(VideoDecoder videoDecoderManager,AudioDecoder audioTrack, StreamListener connectionManager) {
        videoDecoder = videoDecoderManager;
        audioRenderer = audioTrack;
        connectionListener = connectionManager;
    }

}
