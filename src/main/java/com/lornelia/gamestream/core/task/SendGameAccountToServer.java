/*
 * Delivers one text payload to a host and port over TCP and passes the server's replies to an
 * Android Handler. start() runs TaskThread, which connects, frames the content behind a 6-byte
 * little-endian header, starts ReadThread, writes the frame, then starts HeardBeatThread to send a
 * header-only frame every second. The threads share taskSocket, the buffered streams and the
 * isRunning flag, and closeSocket() plus interruptThread() stop them. A failed connect or send
 * retries through start() until one of them fails three times in a row, and then ST_CANNOT_CONNECT
 * is posted. A STOP_CYCLE event, or a reply whose state is success or failure, ends the session.
 */
package com.lornelia.gamestream.core.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.fennevia.util.AppLog;
import com.lornelia.gamestream.core.bean.FastStartReplay;
import com.lornelia.gamestream.core.bean.LifeCycleBean;
import com.lornelia.gamestream.core.ui.gamestream.GameAccountHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SendGameAccountToServer {

    public static final String TAG = "BY000";

    /**
     * Protocol number written into the content frame and the heartbeat; incoming replies are
     * decoded only when their header carries this same number.
     */
    private static final short GAME_ACCOUNT_TYPE = 0x0A01;

    private ByteBuffer heardBeatData;
    private ByteBuffer sendData;
    private ByteBuffer sendContent;
    private Socket taskSocket;
    private Thread heartThread;
    private Thread readThread;
    private BufferedOutputStream bos;
    private BufferedInputStream bis;
    private Handler mHandler;
    /**
     * reconnectCount counts consecutive failed connects and resendCount consecutive failed writes;
     * a success resets each to zero, and start() gives up once either reaches MAX_RECONNECT_COUNT.
     */
    private int reconnectCount = 0;
    private int resendCount = 0;
    private final int MAX_RECONNECT_COUNT = 3;
    private Thread taskThread;
    /**
     * Byte length of the content plus one; the extra byte is never written, so it stays zero at
     * the end of the frame.
     */
    private int contentLength;
    private String host;
    private int port;
    /**
     * Loop condition for ReadThread and HeardBeatThread; cleared by closeSocket() and
     * interruptThread(), and set again by TaskThread after each successful connect.
     */
    private boolean isRunning = true;


    public static final int ST_SUCCESS = 0;
    public static final int ST_TIMEOUT = 1;
    public static final int ST_FAILURE = 2;

    public static final int ST_LAUNCH = 3;
    public static final int ST_FIN_PREPARE = 4;
    public static final int ST_FIN_INPUT = 5;
    public static final int ST_FIN_LAUNCH = 6;
    public static final int ST_CLOSE = 100;
    public static final int ST_CANNOT_CONNECT = 101;

    public static final int ST_UNFINISHED_TASK = 10;
    public static final int ERR_EMPTY_ACCOUNT = 11;
    public static final int ERR_CREATE_PROCESS = 12;
    public static final int ERR_WINDOW_NOTFOUND = 13;
    public static final int ERR_GETRECT_FAIL = 14;
    public static final int ERR_IMAGE_NOTFOUND = 15;
    public static final int ERR_OUTOFBOUND = 16;
    public static final int ERR_LOSE_FOCUS = 17;
    public static final int ERR_INVALID_EXTRA = 18;
    public static final int ERR_INVALID_GCODE = 19;
    public static final int ERR_INIT_IMGMATCH = 20;
    public static final int ERR_PARSE_JSON = 21;

    /**
     * Header-only frame with a length field of 0 followed by the protocol number, which gives the
     * bytes 00 00 00 00 01 0A in little-endian order.
     */
    private void initHeardBeatData() {
        heardBeatData = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        heardBeatData.putInt(0x00000000);
        heardBeatData.putShort((short) 0x0A01);
    }

    public SendGameAccountToServer(String host, int port, String content, Handler handler) {
        AppLog.d(TAG, "SendGameAccountToServer new host = " + host + " ,port = " + port);
        this.host = host;
        this.port = port;
        // getBytes() uses the platform default charset, so contentLength counts bytes, not
        // characters.
        byte[] contentBytes = content.getBytes();
        contentLength = contentBytes.length + 1;
        // Copying this buffer into a frame advances its position, so TaskThread rewinds it before
        // each attempt.
        sendContent = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN);
        this.mHandler = handler;
        GameAccountHandler.isGameLoging = true;


        initHeardBeatData();

        // Registering lets getLiftCycle receive LifeCycleBean events; closeSocket() unregisters,
        // so TaskThread registers again after every successful connect.
        EventBus.getDefault().register(this);

    }

    public void start() {

        // Each call runs a fresh TaskThread, and failures inside it call start() again from that
        // thread, so retries chain until a counter reaches 3; for example, three refused connects
        // in a row leave reconnectCount at 3 and land in the else branch.
        if (reconnectCount < MAX_RECONNECT_COUNT && resendCount < MAX_RECONNECT_COUNT) {

            taskThread = new Thread(new TaskThread());
            taskThread.start();

        } else {
            // Giving up closes the socket, stops the reader and heartbeat threads, and tells the
            // handler that no connection could be made.
            disconnect();
            interruptThread();
            sendMsg(ST_CANNOT_CONNECT);
        }

    }

    /**
     * Posts a decoded reply with its state as what and the reply itself as obj; does nothing when
     * no handler was given.
     */
    private void sendMsg(FastStartReplay replay) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = replay.getState();
            msg.obj = replay;
            mHandler.sendMessage(msg);
        }
    }

    private void sendMsg(int what) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Closes the socket and drops the task thread; the reader and heartbeat threads are stopped
     * separately by interruptThread().
     */
    private void disconnect() {
        closeSocket();
        if (taskThread != null) {
            taskThread.interrupt();
            taskThread = null;
        }
    }

    private void interruptReadThread() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
    }

    private void interruptHeartThread() {
        if (heartThread != null) {
            heartThread.interrupt();
            heartThread = null;
        }
    }

    /**
     * 关闭socket
     */
    public void closeSocket() {
        // Closing the socket makes a ReadThread blocked in read() fail with an IOException, which
        // is what ends it; clearing isRunning ends the loops only at their next check.
        if (taskSocket != null) {
            try {
                taskSocket.close();
                taskSocket = null;
            } catch (IOException e) {
                AppLog.d(TAG, "SendGameAccountToServer socket close IOException = " + e.getMessage());
            }
        }
        isRunning = false;
        AppLog.d(TAG, "closeSocket isRunning false");
        // After this line a later STOP_CYCLE event is no longer delivered unless TaskThread
        // registers again.
        EventBus.getDefault().unregister(this);
    }

    public void interruptThread() {
        interruptHeartThread();
        interruptReadThread();
        isRunning = false;
        AppLog.d(TAG, "interruptThread isRunning false");
    }

    /**
     * Runs on the main thread; only STOP_CYCLE events act, and they tear down the socket and both
     * worker threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiftCycle(LifeCycleBean bean) {

        if (LifeCycleBean.STOP_CYCLE.equals(bean.getCycleType())) {
            closeSocket();
            interruptThread();
        }
    }

    private class TaskThread implements Runnable {

        @Override
        public void run() {

            try {
                taskSocket = new Socket(host, port);
            } catch (IOException e) {
                // A failed connect counts toward the limit, clears state and at once begins the
                // next attempt through start().
                reconnectCount++;
                disconnect();
                start();
                AppLog.d(TAG, "SendGameAccountToServer connect error : " + e.getMessage());
                return;
            }

            reconnectCount = 0;

            if (!EventBus.getDefault().isRegistered(SendGameAccountToServer.this)) {
                EventBus.getDefault().register(SendGameAccountToServer.this);
            }

            isRunning = true;

            // A previous attempt's put() left the position at the end; without the rewind no
            // content would be copied.
            sendContent.rewind();

            try {

                // Frame layout is a 4-byte length, a 2-byte protocol number, the content, then one
                // zero byte. For content "ab", contentLength is 3, the buffer is 9 bytes and the
                // length field holds 3.
                sendData = ByteBuffer.allocate(contentLength + 6).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(contentLength);
                sendData.putShort(GAME_ACCOUNT_TYPE);
                sendData.put(sendContent);

            } catch (BufferOverflowException e) {

                sendData.clear();
                sendData = ByteBuffer.allocate(contentLength + 7).order(ByteOrder.LITTLE_ENDIAN);
                sendData.putInt(contentLength);
                sendData.putShort(GAME_ACCOUNT_TYPE);
                sendData.put(sendContent);
            }

            try {

                bis = new BufferedInputStream(taskSocket.getInputStream());
                bos = new BufferedOutputStream(taskSocket.getOutputStream());

                // The reader starts before the frame is written, and it reads through the shared
                // bis field.
                readThread = new ReadThread();
                readThread.start();

                // array() writes the whole backing buffer, including the trailing zero byte that
                // put() never reached.
                bos.write(sendData.array());
                bos.flush();
                resendCount = 0;
                AppLog.d(TAG, "SendGameAccountToServer send success ");

                // The heartbeat starts only after the content frame has been flushed, so the
                // content frame goes out first on the stream.
                heartThread = new HeardBeatThread(bos);
                heartThread.start();

            } catch (IOException e) {
                // Any stream or write failure counts toward resendCount and restarts the whole
                // connect-and-send sequence.
                resendCount++;
                disconnect();
                start();
                AppLog.d(TAG, "SendGameAccountToServer Exception = " + e.getMessage());
            }

        }
    }

    /**
     * Writes the heartbeat frame once a second on the same stream as the content frame, until
     * isRunning clears.
     */
    private class HeardBeatThread extends Thread {

        private BufferedOutputStream bos = null;

        private HeardBeatThread(BufferedOutputStream bos) {
            this.bos = bos;
        }

        @Override
        public void run() {

            try {

                while (isRunning) {

                    bos.write(heardBeatData.array());
                    bos.flush();
                    Thread.sleep(1000);
                    AppLog.d(TAG, "heard... ");
                }

            } catch (IOException ie) {
                // A failed write means the connection is gone, so everything is shut down and the
                // handler gets ST_CLOSE.
                closeSocket();
                interruptThread();
                sendMsg(ST_CLOSE);
                AppLog.d(TAG, "SendGameAccountToServer heart Exception = " + ie.getMessage());
            } catch (InterruptedException e) {
                AppLog.d(TAG, "SendGameAccountToServer heart InterruptedException = " + e.getMessage());
            } finally {

                // Closing these streams also closes the socket's streams, which ends a ReadThread
                // still blocked on bis.
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException e) {
                    AppLog.d(TAG, "SendGameAccountToServer heart IOException = " + e.getMessage());
                }
            }
        }
    }

    /**
     * Reads reply frames with the same 6-byte header and passes the matching ones to doReadResult,
     * until the stream ends, isRunning clears or an IOException occurs.
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {


            int length;
            short resType;
            byte[] dst = new byte[6];
            byte[] resBuffer;
            String content;
            ByteBuffer tempByteBuffer;

            try {

                while (true) {

                    if (bis == null || !isRunning) {
                        break;
                    }

                    int headRead = 0;
                    // read() may return fewer bytes than asked for, so the header is collected in
                    // a loop; reaching end of stream before all 6 bytes ends the reader.
                    while (headRead < dst.length) {
                        int count = bis.read(dst, headRead, dst.length - headRead);
                        if (count < 0) {
                            break;
                        }
                        headRead += count;
                    }
                    if (headRead < dst.length) {
                        break;
                    }

                    // 包头：4字节长度 + 2字节协议号
                    tempByteBuffer = ByteBuffer.allocate(dst.length).order(ByteOrder.LITTLE_ENDIAN);
                    tempByteBuffer.put(dst);
                    tempByteBuffer.position(0);
                    length = tempByteBuffer.getInt();
                    resType = tempByteBuffer.getShort();

                    // A length field whose top bit is set reads as negative in a signed int, and
                    // that ends the reader.
                    if (length < 0) {
                        break;
                    }

                    // The body is consumed even when the protocol number does not match, so the
                    // next header read stays aligned.
                    resBuffer = readContent(length);
                    if (resType == GAME_ACCOUNT_TYPE) {
                        // The body is turned into text with the default charset before decryption,
                        // and the decrypted text is parsed as JSON.
                        content = CryptoUtil.decryptAES(new String(resBuffer), "AES_KEY_PLACEHOLDER");
                        doReadResult(content);

                    }

                }

            } catch (IOException e) {
                AppLog.d(TAG, "SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
            }
        }

        /**
         * Reads up to length bytes in pieces of at most 8192; for example, 20000 is read as 8192,
         * 8192, then 3616. End of stream returns a shorter array, and a length of 0 returns an
         * empty one.
         */
        private byte[] readContent(int length) throws IOException {
            byte[] chunk = new byte[8192];
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
            int remaining = length;
            while (remaining > 0) {
                int count = bis.read(chunk, 0, Math.min(remaining, chunk.length));
                if (count < 0) {
                    break;
                }
                out.write(chunk, 0, count);
                remaining -= count;
            }
            return out.toByteArray();
        }

        private void doReadResult(String content) {

            if (TextUtils.isEmpty(content)) {
                return;
            }

            FastStartReplay fastStartReplay = GsonUtil.GsonToBean(content, FastStartReplay.class);

            if (fastStartReplay == null){
                return;
            }

            int state = fastStartReplay.getState();
            // Success and failure are final states that close the session; any other state is
            // forwarded while the connection stays open.
            if (state == ST_SUCCESS || state == ST_FAILURE) {
                disconnect();
                interruptThread();
            }

            // Every non-empty reply that parses reaches the handler, including final ones sent
            // after teardown.
            sendMsg(fastStartReplay);
        }
    }

}
