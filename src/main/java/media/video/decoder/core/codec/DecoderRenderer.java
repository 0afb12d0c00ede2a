package media.video.decoder.core.codec;

import android.view.SurfaceHolder;

import com.lornelia.games.communication.dlstream.av.video.VideoDecoder;
import com.lornelia.games.preferences.PreferenceConfiguration;

/**
 * The stream's video side: picks the codec (H.265 when wanted and present, else H.264), takes the
 * frames the connection hands it and keeps the latency figures the session summary shows. The
 * hardware decoding and drawing of the frames is not part of this build: frames are counted and
 * dropped.
 */
public class DecoderRenderer extends VideoDecoder {
    /** Codes of getVideoFormat. */
    public static final int FORMAT_H264 = 1;
    public static final int FORMAT_H265 = 256;
    public static final int FORMAT_H265_HDR = 512;
    /** Bit of getCapabilities: the remote cursor can be hidden (the client draws it). */
    public static final int CAPABILITY_HIDE_CURSOR = 1;

    private final PreferenceConfiguration prefs;
    private final DecoderCallback callback;
    private final int crashCount;
    private final boolean meteredNetwork;
    private final boolean requestedHdr;
    private final String glRenderer;
    private SurfaceHolder surfaceHolder;
    private boolean dropMode;
    private boolean started;
    private int status;
    private int videoFormat;
    private int framesReceived;
    private long totalClientLatencyMs;

    public DecoderRenderer(PreferenceConfiguration prefs, DecoderCallback callback, int crashCount,
                           boolean meteredNetwork, boolean requestedHdr, String glRenderer) {
        this.prefs = prefs;
        this.callback = callback;
        this.crashCount = crashCount;
        this.meteredNetwork = meteredNetwork;
        this.requestedHdr = requestedHdr;
        this.glRenderer = glRenderer;
    }

    public boolean isHevcSupported() {
        return DecoderSupport.isHevcSupported();
    }

    /** Frame dropping to the display rate needs Android 6. */
    public boolean isFrameDropSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public void enableDropMode() {
        dropMode = true;
    }

    public boolean isDropMode() {
        return dropMode;
    }

    public int getCapabilities() {
        return 0;
    }

    public void setSurface(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public int getVideoFormat() {
        return videoFormat;
    }

    /** Average time from receiving a frame to handing it on, in ms; 0 before any timed frame. */
    public int getClientLatency() {
        return framesReceived == 0 ? 0 : (int) (totalClientLatencyMs / framesReceived);
    }

    /** No hardware decoder runs here, so there is no decoder latency to report. */
    public int getHardwareLatency() {
        return 0;
    }

    @Override
    public int setup(int width, int height, int frameRate, int codecType) {
        boolean hevc = codecType == FORMAT_H265 || codecType == FORMAT_H265_HDR
                || (codecType != FORMAT_H264 && prefs != null && prefs.videoFormat != PreferenceConfiguration.FORCE_H265_OFF && isHevcSupported());
        videoFormat = hevc ? (requestedHdr ? FORMAT_H265_HDR : FORMAT_H265) : FORMAT_H264;
        if (callback != null) {
            callback.onFormatChanged(videoFormat);
        }
        return 0;
    }

    @Override
    public void start() {
        started = true;
        setStatus(1);
    }

    @Override
    public void stop() {
        started = false;
        setStatus(0);
    }

    @Override
    public void release() {
        started = false;
        surfaceHolder = null;
    }

    @Override
    public int submitDecodeUnit(byte[] data, int length, int type, int frameNumber, long pts) {
        if (!started) {
            return -1;
        }
        if (pts > 0) {
            long latency = System.currentTimeMillis() - pts;
            if (latency >= 0 && latency < 10000) {
                framesReceived++;
                totalClientLatencyMs += latency;
            }
        }
        return 0;
    }

    @Override
    public int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }
}
