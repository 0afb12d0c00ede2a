/*
 * Runs one delay test per start call on its own worker thread. measure opens an EnetConnection,
 * sends test packets and reads replies until enough replies match or the attempts run out, then
 * closes the connection. The result is written into the given SamplingDelayInfo and handed to the
 * listener through a main-thread Handler. cancelTask sets the shared canceled flag, drops the
 * listener and interrupts the worker; the flag is read by the loop, before posting and again on
 * the main thread.
 */
package com.lornelia.cloud.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.cloud.data.io.connection.SendTestPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Measures the one-way delay to a server for network sampling: sends timestamped test packets
 * (type 528, 16 bytes) and takes half the round trip of each reply that echoes its timestamp,
 * averaged over the samples. The result comes back on the main thread; a failed test reports an
 * empty delay.
 */
public class TestNetworkDelayTask {

    private static final short TEST_PACKET_TYPE = 528;
    private static final short TEST_PAYLOAD_LENGTH = 16;
    private static final int SAMPLE_COUNT = 10;
    /**
     * At most 30 sends are made to gather 10 matching replies; a reply whose timestamp does not
     * match uses up an attempt without adding a sample.
     */
    private static final int MAX_ATTEMPTS = 30;
    private static final int SLEEP_TIME_MS = 50;
    /**
     * Used both for connecting and for each reply read.
     */
    private static final int TIMEOUT_MS = 2000;

    /**
     * The server to measure (ip and port) and, after the test, its delay in ms ("" if it failed).
     */
    public static class SamplingDelayInfo {
        private String ip;
        private int port;
        private String delay;

        public SamplingDelayInfo() {
        }

        public SamplingDelayInfo(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }
    }

    public interface OnTestNetDelayListener {
        void onResult(SamplingDelayInfo info);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because the worker and the main thread both read it while cancelTask writes it.
     */
    private volatile boolean canceled;
    private OnTestNetDelayListener listener;
    private Thread worker;

    public void setOnTestNetDelayListener(OnTestNetDelayListener listener) {
        this.listener = listener;
    }

    public void start(final SamplingDelayInfo info) {
        if (info == null) {
            return;
        }
        // Reset so the same task can run again after cancelTask.
        canceled = false;
        worker = new Thread(() -> {
            // The delay is written even when the task is canceled; only the listener call is
            // skipped.
            info.setDelay(measure(info));
            if (!canceled) {
                mainHandler.post(() -> {
                    // Checked again on the main thread because cancelTask may run after the post
                    // but before this runs.
                    if (!canceled && listener != null) {
                        listener.onResult(info);
                    }
                });
            }
        }, "TestNetworkDelayTask");
        worker.start();
    }

    public void cancelTask() {
        canceled = true;
        listener = null;
        if (worker != null) {
            // The loop checks canceled before each attempt.
            worker.interrupt();
            worker = null;
        }
    }

    private String measure(SamplingDelayInfo info) {
        EnetConnection connection = null;
        try {
            connection = EnetConnection.connect(info.getIp(), info.getPort(), TIMEOUT_MS);
            // The 16 little-endian bytes are an int 16, an int 0, then the 8-byte send time.
            ByteBuffer payload = ByteBuffer.allocate(TEST_PAYLOAD_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            long total = 0;
            int samples = 0;
            for (int attempt = 0; attempt < MAX_ATTEMPTS && samples < SAMPLE_COUNT && !canceled; attempt++) {
                long sendTime = System.currentTimeMillis();
                // rewind sets the position back to 0 so each attempt overwrites the same array;
                // without it the next attempt's first put would overflow the full 16-byte buffer.
                payload.rewind();
                payload.putInt(TEST_PAYLOAD_LENGTH);
                payload.putInt(0);
                payload.putLong(sendTime);
                new SendTestPacket(TEST_PACKET_TYPE, TEST_PAYLOAD_LENGTH, payload.array()).write(connection);
                ByteBuffer reply = connection.readPacket(128, TIMEOUT_MS);
                // wrap starts at index 0 of the reply's backing array, whatever the reply's own
                // position.
                ByteBuffer echo = ByteBuffer.wrap(reply.array()).order(ByteOrder.LITTLE_ENDIAN);
                // A short type and two ints come before the echoed send time.
                echo.getShort();
                echo.getInt();
                echo.getInt();
                if (echo.getLong() == sendTime) {
                    // Half the round trip in whole ms: a reply after 41 ms adds 20.
                    total += (System.currentTimeMillis() - sendTime) / 2;
                    samples++;
                }
                SystemClock.sleep(SLEEP_TIME_MS);
            }
            // Integer mean over the matched samples: halves of 20 and 19 give 39 / 2 = 19; with no
            // match the delay is an empty string.
            return samples == 0 ? "" : String.valueOf(total / samples);
        } catch (Exception e) {
            // Any exception, from connecting or from a later attempt, gives an empty delay and
            // drops the samples already summed.
            return "";
        } finally {
            // Close failures are swallowed so they cannot replace the result already returned.
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
