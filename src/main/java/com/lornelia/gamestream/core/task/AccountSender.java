/*
 * Logs in a game account by sending a payload over TCP and passes the server's replies to an
 * Android Handler. connectWithRetry starts a ConnectThread, which opens the socket and frames the
 * payload behind a 6-byte little-endian header: an int length followed by a short packet type. It
 * then starts a ReadThread to parse framed replies, writes the login frame, and starts a
 * HeartbeatThread that resends a fixed 6-byte frame every second. The running flag, socket and
 * streams are fields shared by these threads and by the main-thread EventBus callback. Connect
 * failures and send failures are counted separately, and once either count reaches three the
 * Handler receives retryExhaustedCode instead of another attempt.
 */
package com.lornelia.gamestream.core.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.bean.FastStartReplay;
import com.lornelia.gamestream.core.bean.LifeCycleBean;
import com.lornelia.gamestream.core.utils.EncryptUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.GsonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AccountSender {
    public static final int messageType3 = 3;
    public static final int messageType4 = 4;
    public static final int messageType5 = 5;
    public static final int messageType6 = 6;

    public static final int messageType10 = 10;
    public static final int messageType11 = 11;
    public static final int messageType12 = 12;
    public static final int messageType13 = 13;
    public static final int messageType14 = 14;
    public static final int messageType15 = 15;
    public static final int messageType16 = 16;
    public static final int messageType17 = 17;
    public static final int messageType18 = 18;
    public static final int messageType19 = 19;
    public static final int messageType20 = 20;
    public static final int messageType21 = 21;
    public static final int messageType25 = 25;
    public static final int messageType31 = 31;
    public static final int messageType32 = 32;
    public static final int messageType33 = 33;
    public static final int messageType34 = 34;
    public static final int messageType35 = 35;

    /**
     * Counts socket-open failures in a row and is reset to 0 once a connect succeeds;
     * sendFailCount is reset only after the login frame has been flushed.
     */
    private int connectFailCount = 0;
    private int sendFailCount = 0;
    private final int maxRetries = 3;
    private String host;
    private int port;
    /**
     * Byte length of the content plus one, or 0 for empty content; it is written as the login
     * frame's length field.
     */
    private int payloadLength;
    private ByteBuffer payload;
    /**
     * Six-byte frame with a zero length and a type short, so the server receives a header with no
     * body; the constructor decides the type.
     */
    private ByteBuffer heartbeatPacket;
    /**
     * Type written into the login frame header: plainPacketType for the first constructor,
     * encryptedPacketType for the second. ReadThread also checks it to decide whether a read
     * failure is reported.
     */
    private short packetType;
    private static final short plainPacketType = 0xA01;
    public static final short encryptedPacketType = 0xA02;
    private BufferedInputStream inputStream;
    private BufferedOutputStream outputStream;
    private Socket socket;
    private Handler handler;
    public static final String accountTag = "account ";

    public static final int loginTimeoutCode = 0x3E9;
    public static final int heartbeatFailCode = 0x64;
    public static final int retryExhaustedCode = 0x65;

    private ByteBuffer loginPacket;
    private Thread connectThread;
    private Thread readThread;
    private Thread heartbeatThread;
    public static final int resultSuccess = 0;
    public static final int resultFailed = 1;
    public static final int resultRetry = 2;
    public static final int resultUnknown = -1;
    /**
     * Shared loop condition for ReadThread and HeartbeatThread. ConnectThread sets it to true
     * after each successful connect, and closeSocket and stopWorkerThreads clear it.
     */
    private boolean running = true;

    /**
     * 用于游戏账号登录
     *
     * @param host        目标主机地址
     * @param port        目标端口
     * @param content     发送的内容
     * @param handler     接收服务器返回的结果
     */
    public AccountSender(String host, int port, String content, Handler handler) {
        GSLog.info(accountTag + "SendGameAccountToServer new host = " + host + " ,port = " + port);
        this.host = host;
        this.port = port;
        //长度多留一个字节
        payloadLength = content.length() == 0 ? 0 : content.getBytes().length + 1;
        payload = ByteBuffer.wrap(content.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.handler = handler;
        // The login constructor sets this GameAccountHandler flag to true, and the typed
        // constructor sets it to false.
        GameAccountHandler.loginInProgress = true;
        initHeartbeatPacket();
        // closeSocket unregisters this object, so connectWithRetry registers it again before each
        // new attempt.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiftCycle(LifeCycleBean bean) {
        if (LifeCycleBean.STOP_CYCLE.equals(bean.getCycleType())) {
            closeSocket();
            stopWorkerThreads();
        }
    }

    private void stopConnectThread() {
        // The socket is closed before the interrupt because a thread blocked in socket I/O only
        // wakes when the socket closes and throws.
        closeSocket();
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    private void initHeartbeatPacket() {
        // Four zero bytes are written as the length, followed by the type, which fills the 6 bytes
        // exactly.
        heartbeatPacket = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        heartbeatPacket.putInt(0);
        heartbeatPacket.putShort((short) 0xA01);
        packetType = plainPacketType;
    }

    private void stopHeartbeatThread() {
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }
    }

    private void stopReadThread() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
    }

    /**
     * running is cleared and the object is unregistered even when socket is already null or close
     * throws. If close throws, socket keeps its old reference.
     */
    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                GSLog.info(accountTag + "SendGameAccountToServer socket close IOException = " + e.getMessage());
            }
        }
        running = false;
        GSLog.info("BY000 closeSocket isRunning false");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Interrupting does not unblock socket reads, so every caller in this class pairs this with
     * closeSocket or stopConnectThread.
     */
    public void stopWorkerThreads() {
        stopHeartbeatThread();
        stopReadThread();
        running = false;
        GSLog.info("BY000 + interruptThread isRunning false");
    }

    public void connectWithRetry() {
        // Both counters must be below 3. Example: after the third failed connect, connectFailCount
        // is 3 and the else branch posts retryExhaustedCode.
        if (connectFailCount < maxRetries && sendFailCount < maxRetries) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            connectThread = new Thread(new ConnectThread());
            connectThread.start();
        } else {
            //向主界面抛出消息
            stopConnectThread();
            stopWorkerThreads();
            sendMessage(retryExhaustedCode);
        }
    }


    /**
     * 用于游戏账号登录
     *
     * @param host        目标主机地址
     * @param port        目标端口
     * @param type        心跳包类型
     * @param content     发送的内容
     * @param handler     接收服务器返回的结果
     */
    public AccountSender(String host, int port, short type, String content, Handler handler) {
        GSLog.info(accountTag + "SendGameAccountToServer new host = " + host + " ,type = " + type + " ,port = " + port);
        this.host = host;
        this.port = port;
        //长度多留一个字节
        payloadLength = content.length() == 0 ? 0 : content.getBytes().length + 1;
        payload = ByteBuffer.wrap(content.getBytes()).order(ByteOrder.LITTLE_ENDIAN);
        this.handler = handler;
        GameAccountHandler.loginInProgress = false;
        initPacketWithType(type);
        EventBus.getDefault().register(this);
    }

    private void initPacketWithType(short type) {
        heartbeatPacket = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        heartbeatPacket.putInt(0);
        heartbeatPacket.putShort(type);
        packetType = encryptedPacketType;
    }


    /**
     * message.what carries the reply's state code and obj carries the parsed reply, so the Handler
     * can switch on the state.
     */
    private void dispatchReplay(FastStartReplay fastStartReplay) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = fastStartReplay.getState();
            message.obj = fastStartReplay;
            handler.sendMessage(message);
        }
    }

    private void sendMessage(int msgWhat) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = msgWhat;
            handler.sendMessage(message);
        }
    }

    private class ReadThread extends Thread {
        /**
         * Empty or unparseable replies are dropped. A state of resultSuccess or resultRetry tears
         * down the socket and the worker threads before the reply is forwarded; any other state is
         * forwarded while the connection stays open.
         */
        private void handleReply(String reply) {
            if (TextUtils.isEmpty(reply)) {
                return;
            }
            FastStartReplay fastStartReplay = GsonUtil.GsonToBean(reply, FastStartReplay.class);
            if (fastStartReplay == null) {
                return;
            }
            int code = fastStartReplay.getState();
            if (code == resultSuccess || code == resultRetry) {
                stopConnectThread();
                stopWorkerThreads();
            }
            dispatchReplay(fastStartReplay);
        }

        /**
         * read can return fewer bytes than asked, so the loop runs until the buffer is full. End
         * of stream is turned into an IOException so run's catch handles it.
         */
        private void readFully(byte[] buf) throws IOException {
            int off = 0;
            while (off < buf.length) {
                int n = inputStream.read(buf, off, buf.length - off);
                if (n < 0) {
                    throw new IOException("end of stream");
                }
                off += n;
            }
        }

        @Override
        public void run() {
            byte[] inbuf = new byte[6];
            try {
                // The loop exits when running is cleared or when an IOException is thrown, for
                // example when the socket is closed under a blocked read.
                while (inputStream != null && running) {
                    readFully(inbuf);
                    ByteBuffer header = ByteBuffer.allocate(inbuf.length).order(ByteOrder.LITTLE_ENDIAN);
                    header.put(inbuf);
                    header.position(0);
                    // The header is read as an int length and then a short type, both
                    // little-endian; a length above 1024 ends the reader.
                    int length = header.getInt();
                    if (length > 1024) {
                        throw new IOException("length invalid!");
                    }
                    byte[] inData = new byte[length];
                    short msgType = header.getShort();
                    // The body is read even for types that are skipped, so the next read starts on
                    // a header boundary.
                    readFully(inData);
                    if (msgType != plainPacketType && msgType != encryptedPacketType) {
                        continue;
                    }
                    String reply = new String(inData);
                    // The body is decoded with the platform charset and passed through
                    // EncryptUtil.decryptAES before it is parsed as JSON.
                    handleReply(EncryptUtil.decryptAES(reply, "type_drive_secret"));
                }
            } catch (IOException e) {
                GSLog.info(accountTag + "SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
                // Only an encrypted-type sender reports a read failure, posting what = 2, which is
                // the same value as resultRetry.
                if (packetType == encryptedPacketType) {
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    private class ConnectThread implements Runnable {
        @Override
        public void run() {
            try {
                // Connecting blocks, which is why this runs on its own thread.
                socket = new Socket(host, port);
            } catch (IOException e) {
                // The failure is counted and this attempt is torn down. connectWithRetry then
                // starts a fresh thread or, once three failures are reached, posts
                // retryExhaustedCode.
                connectFailCount++;
                stopConnectThread();
                connectWithRetry();
                GSLog.info(accountTag + "SendGameAccountToServer connect error : " + e.getMessage());
                return;
            }
            connectFailCount = 0;
            running = true;
            // An earlier attempt's put left payload's position at its end, so it is rewound for
            // the whole payload to be copied again.
            payload.rewind();
            try {
                // The frame is 6 header bytes plus payloadLength. Example: "abc" needs 4 + 2 + 3
                // bytes plus the trailing zero, so 10 are allocated.
                loginPacket = ByteBuffer.allocate(payloadLength + 6).order(ByteOrder.LITTLE_ENDIAN);
                loginPacket.putInt(payloadLength);
                loginPacket.putShort(packetType);
                loginPacket.put(payload);
            } catch (BufferOverflowException e) {
                loginPacket.clear();
                loginPacket = ByteBuffer.allocate(payloadLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                loginPacket.putInt(payloadLength);
                loginPacket.putShort(packetType);
                loginPacket.put(payload);
            }
            try {
                if (socket == null) {
                    return;
                }
                inputStream = new BufferedInputStream(socket.getInputStream());
                outputStream = new BufferedOutputStream(socket.getOutputStream());

                // The reader starts before the login frame is written, so a reply that arrives at
                // once is consumed.
                readThread = new ReadThread();
                readThread.start();
                // The whole backing array is sent, including the trailing zero byte.
                outputStream.write(loginPacket.array());
                outputStream.flush();
                sendFailCount = 0;
                GSLog.info(accountTag + "SendGameAccountToServer send success ");
                // Heartbeats start only after the login frame is flushed and share the same output
                // stream.
                heartbeatThread = new HeartbeatThread(outputStream);
                heartbeatThread.start();
            } catch (IOException e) {
                // A write failure takes the same teardown and retry path as a connect failure, but
                // counts against sendFailCount.
                sendFailCount++;
                stopConnectThread();
                connectWithRetry();
                GSLog.info(accountTag + "SendGameAccountToServer Exception = " + e.getMessage());
            }
        }

    }

    private class HeartbeatThread extends Thread {
        private BufferedOutputStream output = null;

        private HeartbeatThread(BufferedOutputStream output) {
            this.output = output;
        }

        @Override
        public void run() {
            try {
                // Sends the heartbeat frame about once a second while running. A write error tears
                // everything down and posts heartbeatFailCode; an interrupt from
                // stopHeartbeatThread exits quietly.
                while (running) {
                    output.write(heartbeatPacket.array());
                    output.flush();
                    Thread.sleep(1000);
                    GSLog.info("BY000 heard... ");
                }
            } catch (IOException e) {
                closeSocket();
                stopWorkerThreads();
                sendMessage(heartbeatFailCode);
                GSLog.info(accountTag + "SendGameAccountToServer heart Exception = " + e.getMessage());
            } catch (InterruptedException e) {
                GSLog.info(accountTag + "SendGameAccountToServer heart InterruptedException = " + e.getMessage());
            } finally {
                // Both streams are closed on every exit. Closing the shared input stream closes
                // the socket, which can make a blocked ReadThread fail and, for the encrypted
                // type, post what = 2.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    GSLog.info(accountTag + "SendGameAccountToServer heart IOException = " + e.getMessage());
                }
            }
        }
    }
}
