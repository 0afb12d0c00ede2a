package com.lornelia.base.communication.dlstream.enet;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet connection to a port of the cloud machine (delay tests, repair and fix commands), one
 * datagram per packet. connect fails with an IOException when the host can't be resolved or the
 * socket can't be opened in time.
 */
public class EnetConnection implements Closeable {
    private final DatagramSocket socket;
    private final InetSocketAddress remote;

    private EnetConnection(DatagramSocket socket, InetSocketAddress remote) {
        this.socket = socket;
        this.remote = remote;
    }

    public static EnetConnection connect(String host, int port, int timeoutMs) throws IOException {
        if (host == null || port <= 0 || port > 0xFFFF) {
            throw new IOException("Invalid address " + host + ":" + port);
        }
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(host), port);
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(Math.max(1, timeoutMs));
        socket.connect(address);
        return new EnetConnection(socket, address);
    }

    /** Nothing is queued between calls: each packet goes out when written. */
    public void pumpSocket() throws IOException {
        if (socket.isClosed()) throw new IOException("Connection closed");
    }

    public void pump() throws IOException {
        pumpSocket();
    }

    /** Sends the bytes of buffer from 0 to its limit. */
    public void writePacket(ByteBuffer buffer) throws IOException {
        int length = buffer.limit();
        byte[] data = new byte[length];
        System.arraycopy(buffer.array(), buffer.arrayOffset(), data, 0, length);
        socket.send(new DatagramPacket(data, length, remote));
    }

    /**
     * Waits up to timeoutMs for one packet of at most maxLength bytes; the buffer is little-endian
     * and positioned at 0 with the packet's length as limit.
     */
    public ByteBuffer readPacket(int maxLength, int timeoutMs) throws IOException {
        byte[] data = new byte[maxLength];
        DatagramPacket packet = new DatagramPacket(data, maxLength);
        socket.setSoTimeout(Math.max(1, timeoutMs));
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            throw new IOException("No reply within " + timeoutMs + " ms", e);
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.limit(packet.getLength());
        return buffer;
    }

    @Override
    public void close() {
        socket.close();
    }
}
