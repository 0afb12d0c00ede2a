/*
 * Asks a remote host to restart its service through the host's speed-test port, off the main
 * thread. doInBackground connects over ENet, builds a ten-byte restart command, wraps it in a type
 * 0x211 Packet and passes it to sendSpecialPacket. sendSpecialPacket sends the packet, reads one
 * reply and closes the connection. The reply sets the result code, and onPostExecute turns that
 * code into a listener callback.
 */
package com.evvovia.gamestream.core.task;

import android.os.AsyncTask;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import stream.enet.ENetConnection;
import errors.ErrorCodeException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *    Desc: 通过测速端口发送修复服务的命令
 */
public class FixServiceTask extends AsyncTask<GStreamAppSub, Integer, Integer> {

    private static final int DATA_TYPE_SERVICE_OPT = 0x0006;

    // 特殊操作包类型 0x211
    private static final short SPECIAL_OPERATE_TYPE = (short)0x211;

    // 0x0F 重启服务
    private static final short SPEICAIL_OPERATE_TYPE_RESTART = (short) 0x0F;

    /**
     * 控制连接超时时间
     */
    private static final int CONTROL_TIMEOUT = 5000;

    /**
     * 服务重启结束cmd 之后等待时间
     * */
    private static final int FIX_SERVICE_WAIT_TIME = 5000;

    /**
     * Only FIX_RESULT_SUCCESS leads to onFixServiceSuccess; the other two codes both end in
     * onFixServiceFailed.
     */
    private static final int FIX_RESULT_ERROR_ILLEGALARGUMENT = 1;

    private static final int FIX_RESULT_ERROR_CONNECECT = 2;

    private static final int FIX_RESULT_SUCCESS = 3;

    private OnFixServiceListener mListener;

    private ENetConnection enetConnection;

    /**
     * doInBackground writes ten bytes into this buffer once, and the Packet reads them from index
     * 0 of its backing array.
     */
    private ByteBuffer mSendBuffer = ByteBuffer.allocate(128);

    public FixServiceTask(OnFixServiceListener listener) {
        mListener = listener;
    }

    public interface OnFixServiceListener {
        /** 修复成功 */
        void onFixServiceSuccess();

        /** 修复失败 */
        void onFixServiceFailed();
    }

    static class Packet {
        private final ByteBuffer headerBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        private final ByteBuffer sendBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

        public short type;
        public short length;
        public byte[] payload;

        public short getLength() {
            return length;
        }

        public short getType() {
            return type;
        }

        public void setLength(short length) {
            this.length = length;
        }

        public void setType(short type) {
            this.type = type;
        }

        /**
         * Writes the little-endian type and then the first length bytes of payload, 12 bytes for
         * the restart command. The buffer is limited to those bytes so that writePacket sends
         * nothing more. The limit is widened first because rewind resets only the position.
         */
        public void send(ENetConnection conn) throws IOException {
            synchronized (sendBuffer) {
                sendBuffer.rewind();
                sendBuffer.limit(sendBuffer.capacity());
                sendBuffer.putShort(type);
                sendBuffer.put(payload, 0, length);
                sendBuffer.limit(sendBuffer.position());
                conn.writePacket(sendBuffer);
            }
        }

        /**
         * Reads a 4-byte little-endian header, type then length, and copies length bytes starting
         * at offset 4. rawPacket must hold at least 4 + length bytes, and a zero length leaves
         * payload null.
         */
        public Packet(byte[] rawPacket) {
            synchronized (headerBuffer) {
                headerBuffer.rewind();
                headerBuffer.put(rawPacket, 0, 4);
                headerBuffer.rewind();

                type = headerBuffer.getShort();
                length = headerBuffer.getShort();
            }

            if (length != 0) {
                payload = new byte[length];
                System.arraycopy(rawPacket, 4, payload, 0, length);
            }
        }

        public Packet(short type, short length) {
            this.type = type;
            this.length = length;
        }

        private Packet(short type, short length, byte[] payload) {
            this.type = type;
            this.length = length;
            this.payload = payload;
        }
    }

    private int sendSpecialPacket(Packet controlPacket) throws IOException {
        ByteBuffer buffer;
        if (enetConnection != null) {
            try {
                synchronized (this) {
                    // The pump and the send run under the task's lock; the wait for a reply, up to
                    // CONTROL_TIMEOUT (5000 ms), runs outside it.
                    enetConnection.pumpSocket();
                    controlPacket.send(enetConnection);
                }

                buffer = enetConnection.readPacket(128, CONTROL_TIMEOUT);
            } catch (IOException e) {
                // The connection is closed before the exception propagates, and doInBackground
                // maps that exception to FIX_RESULT_ERROR_CONNECECT.
                try {
                    enetConnection.close();
                } catch (Exception ignored) {
                }
                throw e;
            }
        } else {
            throw new ErrorCodeException(103);
        }
        // Reads the reply from the start of its backing array as little-endian. After skipping 2 +
        // 4 + 4 bytes, the short at offset 10 is the status, and only 0x0F counts as success.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer.array()).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.rewind();

        byteBuffer.getShort();
        byteBuffer.getInt();
        byteBuffer.getInt();
        short msg = byteBuffer.getShort();

        try {
            enetConnection.close();
        } catch (Exception e) {
        }
        // Blocks for FIX_SERVICE_WAIT_TIME (5000 ms) before reporting; an interrupt cuts the wait
        // short but the result is still success.
        if (msg == SPEICAIL_OPERATE_TYPE_RESTART) {
            try {
                Thread.sleep(FIX_SERVICE_WAIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return FIX_RESULT_SUCCESS;
        } else {
            return FIX_RESULT_ERROR_CONNECECT;
        }
    }

    @Override
    protected Integer doInBackground(GStreamAppSub... subs) {
        GStreamAppSub subModel = subs[0];
        if (null == subModel) {
            return FIX_RESULT_ERROR_ILLEGALARGUMENT;
        }
        String ip = subModel.getHost();
        try {
            enetConnection = ENetConnection.connection(ip, subModel.getTestNetDelayPort(), 5000);
        } catch (IOException e) {
            return FIX_RESULT_ERROR_CONNECECT;
        }

        //发送修复命令
        mSendBuffer.order(java.nio.ByteOrder.BIG_ENDIAN);
        // Big-endian length 10 and data type 6, then the little-endian opcode 0x0F: ten bytes,
        // matching the Packet length below.
        mSendBuffer.putInt(8 + 2);
        mSendBuffer.putInt(DATA_TYPE_SERVICE_OPT);
        mSendBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // 修复操作为重启
        mSendBuffer.putShort(SPEICAIL_OPERATE_TYPE_RESTART);

        try {
            Packet controlPacket = new Packet(SPECIAL_OPERATE_TYPE, (short) (8 + 2),
                    mSendBuffer.array());
            return sendSpecialPacket(controlPacket);
        } catch (IOException e) {
            return FIX_RESULT_ERROR_CONNECECT;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (mListener != null) {
            if (FIX_RESULT_SUCCESS == result) {
                mListener.onFixServiceSuccess();
            } else {
                mListener.onFixServiceFailed();
            }
        }
    }
}
