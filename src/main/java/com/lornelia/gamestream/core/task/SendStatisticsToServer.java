/*
 * Sends one statistics record over a short-lived TCP connection to port 5805 of the given address.
 * startStatistics() runs WriteThread, which connects, sets a 5-second read timeout, builds a
 * little-endian frame of length, protocol number, a one-byte statistics kind and the content,
 * writes it once and closes the socket. Connect, timeout and write failures all retry through
 * startStatistics(). After three consecutive connect failures or three consecutive write failures,
 * further calls do nothing. No reply is read.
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

/**
 * 统计外设类型
 */
public class SendStatisticsToServer {

    /**
     * Values for the kind byte that follows the protocol number in the frame.
     */
    public static final byte STATISTICS_USERINFO = 0x00;
    public static final byte STATISTICS_PERIPHERALS = 0x02;

    private static final short STATISTICS_TYPE = 0x0A00;

    private ByteBuffer sendData;
    private ByteBuffer sendContent;
    private Socket socket;
    private Thread staticThread;
    /**
     * Content byte length plus one; the extra byte is left zero after the content.
     */
    private int conentLength;

    private final String TAG = "BY000";
    private String serverAddress;
    private final int MAX_RECONNECT_COUNT = 3;
    private int reconnectCount = 0;// 重连接次数控制
    private int reSendCount = 0;// 重发次数控制
    private byte statisticsType;

    public SendStatisticsToServer(String serverAddress, String content, byte statisticsType) {

        this.serverAddress = serverAddress;
        conentLength = content.getBytes().length + 1;
        sendContent = ByteBuffer.wrap(content.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.statisticsType = statisticsType;
    }


    // 启动统计
    public void startStatistics() {
        // Once either counter reaches 3, the call returns without sending anything.
        if (reconnectCount < MAX_RECONNECT_COUNT && reSendCount < MAX_RECONNECT_COUNT) {
            staticThread = new Thread(new WriteThread());
            staticThread.start();
        } else {
            return;
        }
    }

    // 停止统计
    private void disconnect() {
        closeSocket();
        if (staticThread != null) {
            staticThread.interrupt();
            staticThread = null;
        }
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info(TAG + "SendStatisticsToServer socket close IOException = " + e.getMessage());
            }
        }
    }

    private class WriteThread implements Runnable {
        private OutputStream osSend = null;
        private DataOutputStream outputStream = null;
        private Socket threadSocket = null;

        @Override
        public void run() {
            // 1 建立连接
            try {
                // The shared field and the thread's own reference both hold the socket;
                // disconnect() clears only the field, and the finally block closes it through
                // threadSocket.
                socket = threadSocket = new Socket(serverAddress, 5805);
            } catch (IOException e) {
                reconnectCount++;
                disconnect();

                // 开启全新的连接
                startStatistics();
                GSLog.info(TAG + "SendStatisticsToServer connect error.");
                return;
            }

            reconnectCount = 0;
            try {
                // setSoTimeout limits only reads; failing to set it starts over without counting
                // toward either limit.
                socket.setSoTimeout(5000);
            } catch (SocketException e) {
                disconnect();
                // 开启全新的连接
                startStatistics();
                GSLog.info(TAG + "SendStatisticsToServer time out");
                return;
            }


            // 2 数据组装
            try {
                if (sendData != null) {
                    sendData.clear();
                }

                // 内容长度加协议头长度
                // 字长+协议号+外设类型+发送内容
                sendData = ByteBuffer.allocate(conentLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                // The length field counts the kind byte, the content and the trailing zero. For
                // content "ab", conentLength is 3, the field holds 4, and the 10-byte buffer holds
                // the length, the protocol number, the kind, 'a', 'b' and 0.
                sendData.putInt(conentLength + 1); // 注意：包含statisticsType
                sendData.putShort(STATISTICS_TYPE);
                sendData.put(statisticsType);
                // duplicate() copies from its own position, so sendContent stays at its start and
                // a retry sends the full content again.
                sendData.put(sendContent.duplicate());
            } catch (BufferOverflowException exe) {
                if (sendData != null) {
                    sendData.clear();
                }
                sendData = ByteBuffer.allocate((conentLength + 7) * 2).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(conentLength + 1);
                sendData.putShort(STATISTICS_TYPE);
                sendData.put(statisticsType);
                sendData.put(sendContent.duplicate());
            }

            // 3 发送数据
            try {
                osSend = socket.getOutputStream();
                // Writes the entire backing array, including the trailing zero byte.
                osSend.write(sendData.array());
                osSend.flush();
                reSendCount = 0;
                GSLog.info(TAG + "SendStatisticsToServer send success ");
            } catch (IOException e) {
                // A failed write counts toward reSendCount and opens a new connection.
                reSendCount++;
                disconnect();
                // 开启全新的连接
                startStatistics();
                GSLog.info(TAG + "SendStatisticsToServer Exception = " + e.getMessage());
            } finally {
                // Runs after both success and failure, so each attempt closes its own socket,
                // while the retry started above uses a new one.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (osSend != null) {
                        osSend.close();
                    }
                    if (threadSocket != null) {
                        threadSocket.close();
                    }
                } catch (IOException e) {
                    GSLog.info(TAG + "SendStatisticsToServer IOException = " + e.getMessage());
                }
            }
        }
    }

}
