/*
 * Sends one CMD_FIX_SERVICE request in the background over a connection to the sub-server's
 * test-net-delay port, then reads one reply and checks its status field against RESPONSE_OK_CODE.
 * doInBackground builds the packet, exchangePacket sends it, reads the reply and closes the
 * connection, and onPostExecute maps the integer result to the listener's success or failure
 * callback on the main thread.
 */
package com.lornelia.gamestream.core.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.error.ConnectionException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FixServiceTask extends AsyncTask<GStreamAppSub, Integer, Integer> {

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int RECEIVE_TIMEOUT_MS = 5000;
	private static final int PACKET_BODY_LENGTH = 6;
	private static final int RESULT_NO_SUB_ERROR = 0x01;
	private static final int RESULT_IO_ERROR = 0x02;
	private static final int RESULT_SUCCESS = 0x03;
	private static final short CMD_FIX_SERVICE = 0x211;
	private static final short RESPONSE_OK_CODE = 0x0F;
	private ByteBuffer sendBuffer = ByteBuffer.allocate(0x80);
	private EnetConnection connection;
	private OnFixServiceListener listener;

	public FixServiceTask(OnFixServiceListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(GStreamAppSub... subs) {
		// Only the first argument is used, so execute must get at least one, and a null one fails
		// without touching the network.
		GStreamAppSub sub = subs[0];
		if (sub == null) {
			return RESULT_NO_SUB_ERROR;
		}
		try {
			connection = EnetConnection.connect(sub.getHost(), sub.getTestNetDelayPort(), CONNECT_TIMEOUT_MS);
		} catch (IOException e) {
			return RESULT_IO_ERROR;
		}
		// The body is two big-endian ints (10, then PACKET_BODY_LENGTH) and RESPONSE_OK_CODE as a
		// little-endian short. That totals 4 + 4 + 2 = 10 bytes, matching the length given to
		// Packet, so the rest of the 128-byte array is not sent.
		sendBuffer.order(ByteOrder.BIG_ENDIAN);
		sendBuffer.putInt(10);
		sendBuffer.putInt(PACKET_BODY_LENGTH);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
		sendBuffer.putShort(RESPONSE_OK_CODE);
		try {
			return exchangePacket(new Packet(CMD_FIX_SERVICE, (short) 10, sendBuffer.array()));
		} catch (IOException e) {
			return RESULT_IO_ERROR;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (listener == null) {
			return;
		}
		// Only RESULT_SUCCESS counts as success, and a missing sub and I/O errors both go to
		// onFixServiceFailed.
		if (RESULT_SUCCESS == result) {
			listener.onFixServiceSuccess();
		} else {
			listener.onFixServiceFailed();
		}
	}
	
	private int exchangePacket(Packet packet) throws IOException {
		// 103: not connected
		if (connection == null) throw new ConnectionException(103);
			ByteBuffer byteBuffer;
			try {
				synchronized (this) {
					connection.pumpSocket();
					packet.send(connection);
				}
				byteBuffer = connection.readPacket(128, RECEIVE_TIMEOUT_MS);
			} catch (IOException e) {
				// A failed send or read closes the connection before the exception is rethrown,
				// and doInBackground turns that exception into RESULT_IO_ERROR.
				try {
					connection.close();
				} catch (Exception ignored) {
				}
				throw e;
			}
			// The reply is read little-endian: skipping a short and two ints (2 + 4 + 4 = 10
			// bytes) leaves the status short at offset 10.
			ByteBuffer receiveBuffer = ByteBuffer.wrap(byteBuffer.array()).order(ByteOrder.LITTLE_ENDIAN);
			((Buffer) receiveBuffer).rewind();
			receiveBuffer.getShort();
			receiveBuffer.getInt();
			receiveBuffer.getInt();
			short shortBuffer = receiveBuffer.getShort();
			try {
				connection.close();
			} catch (Exception e) {

			}

		if (shortBuffer == RESPONSE_OK_CODE) {
			try {
				// Success is reported only after a further 5000 ms pause, and an interrupt during
				// it is logged but still yields RESULT_SUCCESS.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return RESULT_SUCCESS;
		} else {
			return RESULT_IO_ERROR;
		}
	}

	static class Packet {
		public short command;
		public short length;
		public byte[] body;
        private final ByteBuffer headerBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        private final ByteBuffer bodyBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

		public short getLength() {
			return length;
		}

		public short getCommand() {
			return command;
		}

		/**
		 * Parses a frame made of a little-endian command short, a length short, then length body
		 * bytes from offset 4. The data must hold at least 4 + length bytes, and a zero length
		 * leaves body null.
		 */
		public Packet(byte[] data) {
			synchronized (headerBuffer) {
				((Buffer) headerBuffer).rewind();
				headerBuffer.put(data, 0, 4);
				((Buffer) headerBuffer).rewind();
				command = headerBuffer.getShort();
				length = headerBuffer.getShort();
			}
			if (length != 0) {
				body = new byte[length];
				System.arraycopy(data, 4, body, 0, length);
			}
		}

		public void setLength(short length) {
			this.length = length;
		}

		public void setCommand(short command) {
			this.command = command;
		}
		
		public Packet(short command, short length) {
			this.command = command;
			this.length = length;
		}
		
		private Packet(short cmd, short length, byte[] body) {
			this.command = cmd;
			this.length = length;
			this.body = body;
		}
		
		/**
		 * Writes the command as a little-endian short and then the first length bytes of body into
		 * the 256-byte buffer, so length may be at most 254. The request above takes 2 + 10 = 12
		 * bytes.
		 */
		public void send(EnetConnection connection) throws IOException {
            synchronized (bodyBuffer) {
                ((Buffer) bodyBuffer).rewind();
                ((Buffer) bodyBuffer).limit(bodyBuffer.capacity());
                bodyBuffer.putShort(command);
                bodyBuffer.put(body, 0, length);
                ((Buffer) bodyBuffer).limit(bodyBuffer.position());
                connection.writePacket(bodyBuffer);
            }
		}
	}

	public interface OnFixServiceListener{
		void onFixServiceSuccess();

		void onFixServiceFailed();
	}
}
