/*
 * Measures packet loss on a UDP stream from a host on a fixed port and reports the result through
 * OnVideoStreamTestListener. startVideoStreamTest() opens the socket, then starts a receive thread
 * and a ping thread that share it along with the plain fields pingReceived, lastReceiveTime, the
 * counters and lossRate. The ping thread sends request packets every 300 ms until the receive
 * thread sees a packet with control index 1, then sends plain pings instead. The test succeeds
 * once more than a second passes with nothing received after that packet, and fails if more than
 * five seconds pass since the last receive without it; the finishing thread calls abort(), which
 * stops both.
 */
package com.lornelia.base.communication.dlstream.av.video;

import android.text.TextUtils;

import com.lornelia.base.data.packet.queue.PacketQueue;
import com.lornelia.base.queue.PacketQueueResult;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

public class VideoStreamTest {

    private static final String TAG = VideoStreamTest.class.getSimpleName();

    private String targetHost;

    private static final int PORT = 58010;
    private static final int PING_TIMEOUT_MS = 1000 * 5;
    private static final int RECEIVE_BUFFER_SIZE = 256 * 1024;
    /**
     * After the first control-index-1 packet, a gap longer than this since the last received
     * packet ends the test as a success.
     */
    private static final int SUCCESS_MIN_MS = 1000;

    //测试结束的回调
    private OnVideoStreamTestListener listener;

    private static final int MAX_RETRIES = 10;

    /**
     * 384 reusable receive slots, each holding its own 1325-byte VideoPacket.
     */
    private static final int RING_SIZE = 24 * 16;

    private DatagramSocket socket;

    private boolean pingReceived;
    private long lastReceiveTime;
    private boolean aborted = false;

    public interface OnVideoStreamTestListener {
        void onTestSuccess(float lossRate);

        void onTestFailed(String code);
    }

    /**
     * The fields are assigned before the host check, and a null or empty host throws
     * IllegalArgumentException.
     */
    public VideoStreamTest(String host, OnVideoStreamTestListener listener) {
        pingReceived = false;
        packetCount = 0;
        totalCount = 0;
        receivedCount = 0;
        this.targetHost = host;
        this.listener = listener;
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("targetHost is empty!");
        }
    }

    private LinkedList<Thread> threads = new LinkedList<Thread>();

    /**
     * Runs only once per instance. It interrupts every thread first and closes the socket, which
     * ends a blocked receive, then waits for each thread other than the caller to finish.
     */
    public void abort() {
        if (aborted) {
            return;
        }
        aborted = true;
        for (Thread t : threads) {
            t.interrupt();
        }
        if (socket != null) {
            socket.close();
        }

        for (Thread t : threads) {
            try {
                if (t != Thread.currentThread()) {
                    t.join();
                }
            } catch (Exception e) {
            }
        }
        threads.clear();
    }

    /**
     * The no-argument DatagramSocket binds to any free local port; the socket must exist before
     * either thread starts, since both use it.
     */
    public void setupRtpSession() throws SocketException {
        socket = new DatagramSocket();
        socket.setReceiveBufferSize(RECEIVE_BUFFER_SIZE);
    }

    public void startVideoStreamTest() {
        try {
            setupRtpSession();
        } catch (SocketException e) {
            if (listener != null) {
                listener.onTestFailed(e.getMessage());
            }
            return;
        }

        startReceiveThread();

        startPingThread();
    }

    private void startPingThread() {

        Thread t = new Thread() {
            public void run() {

                // Send PING every 300 ms
                InetSocketAddress addr = new InetSocketAddress(targetHost, PORT);
                RtpHeader rtpHeader = new RtpHeader();
                // The request packet carries flags 1, channel 10 and version 1; type, sequence,
                // payload length and timestamp stay zero.
                rtpHeader.setFlags((byte) 1);
                rtpHeader.setChannel((byte) 10);
                rtpHeader.setVersion((byte) 1);

                // The fields fill 2+2+2+1+1+8+1 = 17 bytes, exactly the capacity; the buffer is
                // never flipped, so limit() stays 17 and the whole array is sent.
                ByteBuffer bb = ByteBuffer.allocate(13 + 4).order(ByteOrder.LITTLE_ENDIAN);
                bb.putShort(rtpHeader.getType());
                bb.putShort(rtpHeader.getSequence());
                bb.putShort(rtpHeader.getPayloadLength());
                bb.put(rtpHeader.getFlags());
                bb.put(rtpHeader.getChannel());
                bb.putLong(rtpHeader.getTimestamp());
                bb.put(rtpHeader.getVersion());

                DatagramPacket reqPingPacket = new DatagramPacket(bb.array(), bb.limit());

                try {
                    reqPingPacket.setSocketAddress(addr);
                } catch (Exception e) {

                    listener.onTestFailed(e.getMessage());
                    abort();
                    return;
                }

                // The second packet reuses the same header with only the flags byte changed to 0.
                rtpHeader.setFlags((byte) 0);
                ByteBuffer pingBb = ByteBuffer.allocate(13 + 4).order(ByteOrder.LITTLE_ENDIAN);
                pingBb.putShort(rtpHeader.getType());
                pingBb.putShort(rtpHeader.getSequence());
                pingBb.putShort(rtpHeader.getPayloadLength());
                pingBb.put(rtpHeader.getFlags());
                pingBb.put(rtpHeader.getChannel());
                pingBb.putLong(rtpHeader.getTimestamp());
                pingBb.put(rtpHeader.getVersion());

                DatagramPacket pingPacket = new DatagramPacket(pingBb.array(), pingBb.limit());
                try {
                    pingPacket.setSocketAddress(addr);
                } catch (Exception e) {

                    listener.onTestFailed(e.getMessage());
                    abort();
                    return;
                }

                while (!isInterrupted()) {

                    // Before the first control-index-1 packet, lastReceiveTime is measured against
                    // the five-second timeout; after it, against the one-second quiet gap that
                    // signals the stream has ended.
                    if (pingReceived) {
                        if (System.currentTimeMillis() - lastReceiveTime > SUCCESS_MIN_MS) {
                            if (listener != null) {
                                // abs turns a negative rate, which arises when more packets are
                                // counted than totalCount (100 total, 103 counted gives -3), into
                                // a positive one; BigDecimal then rounds half-up to two decimals,
                                // so 3.456 becomes 3.46.
                                lossRate = Math.abs(lossRate);
                                BigDecimal b = new BigDecimal(lossRate);
                                float roundedLossRate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                listener.onTestSuccess(roundedLossRate);
                            }
                            abort();
                            return;
                        }
                    } else if (System.currentTimeMillis() - lastReceiveTime > PING_TIMEOUT_MS) {
                        if (listener != null) {
                            listener.onTestFailed("Time out");
                        }
                        abort();
                        return;
                    }
                    try {
                        // Send PING
                        if (pingReceived) {
                            socket.send(pingPacket);
                            GSLog.info(TAG + "--rtp.send--> pingPacket");
                        } else {
                            socket.send(reqPingPacket);
                            GSLog.info(TAG + "--rtp.send--> reqPingPacket");
                        }
                    } catch (IOException e) {
                        GSLog.info(TAG + "--rtp.send-->0 " + e.getMessage());
                        if (listener != null) {
                            listener.onTestFailed(e.getMessage());
                        }
                        abort();
                        break;
                    }
                    // 300 ms between sends; an interrupt during the wait ends the loop and is
                    // reported as a failure.
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        GSLog.info(TAG + "--rtp.send-->1 " + e.getMessage());
                        if (listener != null) {
                            listener.onTestFailed(e.getMessage());
                        }
                        abort();
                        break;

                    }
                }
            }
        };

        threads.add(t);
        t.setName("VideoTest - Ping ");
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Written by the receive thread; the ping thread reads lossRate when it reports success.
     */
    private int packetCount;
    private int totalCount;
    private int receivedCount;
    private float lossRate;

    private void startReceiveThread() {
        Thread t = new Thread() {
            public void run() {
                GSLog.info(TAG + " startReceiveThread -0-");
                lastReceiveTime = System.currentTimeMillis();


                int currentPos;

                VideoPacket[] packetList = new VideoPacket[RING_SIZE];
                PacketQueue nalChain = new PacketQueue(16, 10);

                for (int i = 0; i < RING_SIZE; i++) {
                    packetList[i] = new VideoPacket(new byte[1325]);
                }


                // A placeholder; setData points it at the current slot's buffer before every
                // receive, so datagrams land directly in that slot.
                DatagramPacket packet = new DatagramPacket(new byte[1], 1);
                currentPos = 0;


                while (!isInterrupted()) {
                    try {
                        byte[] buffer = packetList[currentPos].getBuffer();
                        // receive() shrinks the packet length to the datagram's size, so restoring
                        // the full length each time keeps the next datagram from being cut to the
                        // previous one's size.
                        packet.setData(buffer, 0, buffer.length);
                        socket.receive(packet);
                        lastReceiveTime = System.currentTimeMillis();

                        // Decodes the bytes just written into this slot's buffer.
                        packetList[currentPos].parseHeader();

                        if (packetList[currentPos].getControlIndex() == 1) {
                            pingReceived = true;
                            // Each control-index-1 packet recomputes totalCount as its marker
                            // index times 100 (marker 5 gives 500), while receivedCount keeps the
                            // count from earlier packets.
                            packetCount = packetList[currentPos].getMarkerIndex();
                            GSLog.info(TAG + " -packetCount-> " + packetCount);
                            totalCount = packetCount * 100;
                            GSLog.info(TAG + " -totalCount-> " + totalCount);
                        }

                        // Only packets the queue hands back as HANDLE_IMMEDIATELY count as
                        // received. Drained queued packets are logged and released with
                        // dereferencePacket() but not counted.
                        PacketQueueResult pushResult = nalChain.offer(packetList[currentPos]);
                        if (pushResult == PacketQueueResult.HANDLE_IMMEDIATELY) {
                            GSLog.info("getControlIndex = " + packetList[currentPos].getControlIndex());
                            GSLog.info("getFrameIndex = " + packetList[currentPos].getFrameIndex());
                            GSLog.info("getRtpSequenceNumber = " + packetList[currentPos].getRtpSequenceNumber());

                            // Percentage of totalCount not yet counted: with totalCount 500 and
                            // the 480th counted packet, (500 - 480) * 100 / 500 = 4.0.
                            lossRate = (totalCount - (++receivedCount)) * 100.0F / totalCount;
                            GSLog.info("VideoStreamTest -lossRate-> " + lossRate);
                        } else if (pushResult == PacketQueueResult.QUEUED_PACKETS_READY) {
                            VideoPacket nextPacket;
                            // Drains every packet the queue has ready, calling dereferencePacket()
                            // once on each.
                            while ((nextPacket = (VideoPacket) nalChain.poll()) != null) {
                                GSLog.info("getControlIndex = " + nextPacket.getControlIndex());
                                GSLog.info("getFrameIndex = " + nextPacket.getFrameIndex());
                                nextPacket.dereferencePacket();
                            }
                        }

                        // Advance to the next free slot in the ring; reset the ring if none is free
                        int nextPos = currentPos;
                        // A slot is taken only when referencePacket() returns 0, meaning its count
                        // was -1 before the call; every slot probed has its count raised by one
                        // whether it is taken or not.
                        for (; ; ) {
                            nextPos = (nextPos + 1) % RING_SIZE;

                            // A full lap without a free slot replaces all 384 packets with fresh
                            // ones and leaves currentPos unchanged, so the next datagram lands in
                            // a new buffer at the same index.
                            if (nextPos == currentPos) {

                                GSLog.info("VideoStreamTest Packet ring wrapped around!");

                                for (int i = 0; i < RING_SIZE; i++) {
                                    packetList[i] = new VideoPacket(new byte[1325]);
                                }
                                break;
                            } else if (packetList[nextPos].referencePacket() == 0) {
                                currentPos = nextPos;
                                break;
                            }
                        }


                    } catch (IOException e) {

                        GSLog.info(TAG + "--rtp.recv-->1 " + e.getMessage());
                        // An abort closes the socket; that ends the receive without a failure.
                        if (!isInterrupted() && listener != null) {
                            listener.onTestFailed(e.getMessage());
                        }
                        abort();
                        break;

                    }
                }
            }
        };

        threads.add(t);
        t.setName("VideoTest - Receive");
        t.setPriority(Thread.MAX_PRIORITY - 1);
        t.start();
    }
}
