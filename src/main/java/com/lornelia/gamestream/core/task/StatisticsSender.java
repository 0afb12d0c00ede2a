/*
 * Sends one statistics record over a new TCP connection to port 5805 of the given host.
 * startConnect runs a SendRunnable on a new thread, which connects, sets a 5000 ms read timeout,
 * builds the frame, writes it and closes the socket. The frame is an int length, the
 * statisticsPacketType short, the type byte, the content bytes and a trailing zero. Connect and
 * send failures each increment their own counter and call startConnect again; once either counter
 * reaches three, startConnect does nothing.
 */
package com.lornelia.gamestream.core.task;

import com.lornelia.gamestream.core.utils.GSLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StatisticsSender {
    public static final byte typeZero = 0;
    public static final byte typeTwo = 2;
    private String host;
    private int dataLength;
    private ByteBuffer data;
    private ByteBuffer packet;
    private byte type;
    private static final short statisticsPacketType = 0xA00;
    private final String tag = "BY000";
    private Thread thread;
    private final int maxRetries = 3;
    private int connectFailCount = 0;
    private int sendFailCount = 0;
    private Socket socket;

    public StatisticsSender(String host, String content, byte type) {
        this.host = host;
        byte[] contentBytes = content.getBytes();
        // Counts the trailing zero byte. Example: "abc" gives dataLength 4.
        dataLength = contentBytes.length + 1;
        data = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN);
        this.type = type;
    }

    /**
     * closeSocket sets the field to null, which is why SendRunnable keeps its own socket reference
     * for the finally block.
     */
    private void closeAndStopThread() {
        closeSocket();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info(tag + "SendStatisticsToServer socket close IOException = " + e.getMessage());
            }
        }
    }

    public void startConnect() {
        if (connectFailCount < maxRetries && sendFailCount < maxRetries) {
            thread = new Thread(new SendRunnable());
            thread.start();
        }
    }

    private class SendRunnable implements Runnable {
        private OutputStream outputStream = null;
        private DataOutputStream dataStream = null;

        @Override
        public void run() {
            try {
                socket = new Socket(host, 5805);
            } catch (IOException e) {
                connectFailCount++;
                closeAndStopThread();
                startConnect();
                GSLog.info(tag + "SendStatisticsToServer connect error.");
                return;
            }
            connectFailCount = 0;
            // Holds this attempt's socket so the finally block can close it even after
            // closeAndStopThread has set the field to null.
            final Socket ownSocket = socket;
            try {
                socket.setSoTimeout(5000);
            } catch (SocketException e) {
                // This failure path changes neither counter before it retries.
                closeAndStopThread();
                startConnect();
                GSLog.info(tag + "SendStatisticsToServer time out");
                return;
            }
            try {
                // 包头：长度、包类型、统计类型
                if (packet != null) {
                    packet.clear();
                }
                // Example: with "abc", dataLength is 4 and the frame is 11 bytes. The length field
                // is 5, covering the type byte, 3 content bytes and the zero. duplicate leaves
                // data's position at 0 so a retry copies the full content again.
                packet = ByteBuffer.allocate(dataLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                packet.putInt(dataLength + 1);
                packet.putShort(statisticsPacketType);
                packet.put(type);
                packet.put(data.duplicate());
            } catch (BufferOverflowException e) {
                if (packet != null) {
                    packet.clear();
                }
                packet = ByteBuffer.allocate((dataLength + 7) * 2).order(ByteOrder.LITTLE_ENDIAN);
                packet.putInt(dataLength + 1);
                packet.putShort(statisticsPacketType);
                packet.put(type);
                packet.put(data.duplicate());
            }
            try {
                outputStream = socket.getOutputStream();
                // Writes exactly dataLength + 7 bytes from the start of the backing array.
                outputStream.write(packet.array(), 0, dataLength + 7);
                outputStream.flush();
                sendFailCount = 0;
                GSLog.info(tag + "SendStatisticsToServer send success ");
            } catch (IOException e) {
                sendFailCount++;
                // A write failure is counted and retried through startConnect, which stops once
                // sendFailCount reaches 3.
                closeAndStopThread();
                startConnect();
                GSLog.info(tag + "SendStatisticsToServer Exception = " + e.getMessage());
            } finally {
                // Runs after both success and failure, so each attempt's stream and socket are
                // always closed here.
                try {
                    if (dataStream != null) {
                        dataStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    ownSocket.close();
                } catch (IOException e) {
                    GSLog.info(tag + "SendStatisticsToServer IOException = " + e.getMessage());
                }
            }

        }


    }

}
