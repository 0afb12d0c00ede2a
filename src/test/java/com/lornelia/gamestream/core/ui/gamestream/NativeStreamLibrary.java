package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.games.communication.jni.DLStreamBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test stand-in for the native stream library libdlstream (stubs/dlstream/README.md), used with
 * {@code @Config(shadows = NativeStreamLibrary.class)}: startConnection sets the decoders up and,
 * from its own thread as the library does, hands the bridge one empty IDR decode unit (type 3), the
 * first frame the Java side waits for to begin the session, then its link report (no loss, a
 * loopback round trip of ROUND_TRIP_MS); sendInputPacket keeps what the stream would send to the
 * machine. No decoding, no media ports.
 */
@Implements(DLStreamBridge.class)
public class NativeStreamLibrary {
    public static final int ROUND_TRIP_MS = 40;
    private static final List<byte[]> sent = new ArrayList<>();

    @Implementation
    protected static int startConnection(String address, String sessionId, int frameRate, int width, int height,
                                         int controlPort, int packetSize, int videoFormat, int audioConfiguration,
                                         int videoCaps, boolean hdr, boolean overInternet, int vCodec, int aCodec,
                                         int cCodec, int iCodec, int encryptFlag) {
        DLStreamBridge.bridgeDrSetup(width, height, frameRate, 0);
        DLStreamBridge.bridgeDrStart();
        Thread frames = new Thread(() -> {
            DLStreamBridge.bridgeDrSubmitDecodeUnit(new byte[0], 0, 3, 1, System.currentTimeMillis());
            DLStreamBridge.bridgeClNotifyNetworkInfo(0f, ROUND_TRIP_MS, 0);
        }, "dlstream-frames");
        frames.setDaemon(true);
        frames.start();
        return 0;
    }

    @Implementation
    protected static void sendInputPacket(byte[] data, short length) {
        synchronized (sent) {
            sent.add(Arrays.copyOf(data, length));
        }
    }

    /** Every input packet sent since the last call (type byte first), in order. */
    public static List<byte[]> takeSentPackets() {
        synchronized (sent) {
            List<byte[]> packets = new ArrayList<>(sent);
            sent.clear();
            return packets;
        }
    }
}
