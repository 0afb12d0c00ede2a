package com.huawei.saott.speedtest;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the delay to a server as the time a TCP connection takes. A server that does not
 * answer within 2000 ms (or cannot be reached) gives "2000", which the callers treat as
 * unusable.
 */
public class DelayProber {
    public static final int TIMEOUT_MS = 2000;

    /**
     * @param host   address or name of the server
     * @param port   TCP port to connect to
     * @param source local address to connect from; "" lets the system choose
     * @return the connect time in milliseconds as text, or "2000"
     */
    public static String probe(String host, int port, String source) {
        Socket socket = new Socket();
        try {
            if (source != null && !source.isEmpty()) {
                socket.bind(new InetSocketAddress(source, 0));
            }
            long start = System.nanoTime();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            long ms = (System.nanoTime() - start) / 1000000L;
            return String.valueOf(Math.min(ms, TIMEOUT_MS));
        } catch (Exception e) {
            return String.valueOf(TIMEOUT_MS);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
