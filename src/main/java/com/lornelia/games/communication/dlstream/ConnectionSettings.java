package com.lornelia.games.communication.dlstream;

import android.content.Context;

/**
 * Settings of one stream connection, gathered by {@link NvConnection} from the stream app and the
 * stream configuration before the native connection starts.
 */
public class ConnectionSettings {
    public final Context context;
    public StreamListener listener;
    public StreamConfig streamConfig;

    public String host;
    public String sessionKey;
    public String sessionId;
    public int appId;

    public int rtspTcpPort;
    public int videoPort;
    public int audioPort;
    public int controlPort;
    public int mousePort;
    public int testNetDelayPort;
    public boolean testNetDelayEnabled;

    public int width;
    public int height;
    public int frameRate;
    public int timeout;

    /** Session of the connection; cleared when the connection is released. */
    public SessionInfo sessionInfo;
    /** Whether several controllers (high-precision input) are sent. */
    public boolean multiController;

    /** Status of the video decoder when the connection started. */
    public int decoderStatus;
    /** Whether the stream goes over the internet rather than a local network. */
    public boolean decoderOptions;

    public ConnectionSettings(Context context) {
        this.context = context;
    }
}
