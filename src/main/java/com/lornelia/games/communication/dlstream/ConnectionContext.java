/*
 * Holds the public, mutable state of one streaming session: Android context, listener, negotiated
 * video settings, ports, server version data, key material and stream config. The constructor sets
 * only context, and every other field keeps Java's default (zero, false or null) until a caller
 * assigns it.
 */
package com.lornelia.games.communication.dlstream;

import android.content.Context;

import javax.crypto.SecretKey;

/**
 * Describes the context of a streaming session
 */
public class ConnectionContext {
    public static final int SERVER_GENERATION_7 = 7;
    public static final int SERVER_GENERATION_6 = 6;
    public static final int SERVER_GENERATION_5 = 5;

    public Context context;
    public NvConnectionListener connListener;

    public int negotiatedWidth, negotiatedHeight, negotiatedFps, negotiatedBitrate, negotiatedVideoFormat;

    public boolean negotiateHdr;

    public String sessionKey, sessionId, serverAddress;

    public int negotiateVideoPort, negotiateAudioPort, negotiateControlPort, negotiateTestNetDelayPort;

    public int rtspTcpPort;

    public int negotiateMousePort;

    public boolean isEnableTestNetDelay;

    public int videoCapabilities;

    public int[] serverAppVersion;
    public int serverGeneration;
    public boolean isServerSupportHevc;

    // Session parameters
    public int riKeyId;
    public SecretKey riKey;

    public int appId;
    public int deviceWidth, deviceHeight;
    /**
     * Starts at 26 but is not final, so callers can overwrite it.
     */
    public short clientVersion = 26;

    public StreamConfig streamConfig;

    public ConnectionContext(Context context) {
        this.context = context;
    }

    public boolean isLoadingFinsh;
    public boolean isFirstSawFrame;

}
