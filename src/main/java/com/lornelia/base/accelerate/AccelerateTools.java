package com.lornelia.base.accelerate;

import android.content.Context;

import com.lornelia.base.io.data.SPController;

/**
 * Stream acceleration on a mobile network: for a member on cellular data, heavy packet loss (or
 * the start of the stream) switches the stream to a capped bitrate, so the picture keeps up on a
 * weak connection. The bitrate the user chose is kept as the original value. One instance, set up
 * for each stream by init.
 */
public class AccelerateTools {
    /** Bitrate in kbit/s the stream is held to while accelerated. */
    public static final int ACCELERATED_BITRATE = 4000;
    /** Packet loss (percent) that triggers acceleration. */
    public static final float LOSS_THRESHOLD = 5f;
    /** How long after an acceleration it still counts as recent, in ms. */
    public static final long RECENT_WINDOW_MS = 10 * 60 * 1000L;

    public interface AccelerateListener {
        void onAccelerateResult(boolean success);

        void onAccelerateFail();

        void onAccelerating();
    }

    private static final AccelerateTools INSTANCE = new AccelerateTools();

    private Context context;
    private String host;
    private boolean vip;
    private boolean needAccelerate;
    private AccelerateListener listener;
    private boolean accelerated;
    private long acceleratedAt;
    private int originalValue;

    public static AccelerateTools getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String host, boolean vip, boolean needAccelerate, AccelerateListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.host = host;
        this.vip = vip;
        this.needAccelerate = needAccelerate;
        this.listener = listener;
        this.accelerated = false;
        this.originalValue = SPController.getInstance().getBitrate();
    }

    /**
     * Called once the stream runs: accelerates at once when the stream is on a mobile network
     * (need) and the user is a member; a non-member on a mobile network is told it failed.
     */
    public synchronized void startAccelerate(boolean need) {
        needAccelerate = need;
        if (!need || accelerated || host == null) {
            return;
        }
        if (!vip) {
            if (listener != null) listener.onAccelerateFail();
            return;
        }
        if (listener != null) listener.onAccelerating();
        accelerate();
    }

    /** Loss reports of the stream; heavy loss on a mobile network accelerates. */
    public synchronized void onPacketLoss(float lossRate) {
        if (needAccelerate && vip && !accelerated && lossRate >= LOSS_THRESHOLD) {
            accelerate();
        }
    }

    private void accelerate() {
        originalValue = SPController.getInstance().getBitrate();
        accelerated = true;
        acceleratedAt = System.currentTimeMillis();
        if (listener != null) listener.onAccelerateResult(true);
    }

    public synchronized void stop() {
        accelerated = false;
        listener = null;
    }

    public synchronized boolean isAccelerated() {
        return accelerated;
    }

    /** Whether the stream was accelerated within the last ten minutes (a reconnect keeps the cap). */
    public synchronized boolean isRecentlyAccelerated() {
        return acceleratedAt > 0 && System.currentTimeMillis() - acceleratedAt < RECENT_WINDOW_MS;
    }

    /** The bitrate capped to the accelerated bitrate. */
    public int limitValue(int bitrate) {
        return Math.min(bitrate, ACCELERATED_BITRATE);
    }

    /** The bitrate the user chose before acceleration capped it. */
    public synchronized int getOriginalValue() {
        return originalValue;
    }

    /** The bitrate (kbit/s) to send for the chosen quality grade: capped while accelerated. */
    public synchronized int getBitrate(int quality) {
        int bitrate = SPController.getInstance().getBitrate(quality);
        if (!accelerated) {
            originalValue = bitrate;
            return bitrate;
        }
        originalValue = bitrate;
        return limitValue(bitrate);
    }
}
