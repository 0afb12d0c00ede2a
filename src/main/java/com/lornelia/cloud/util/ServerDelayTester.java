/*
 * Measures round-trip latency to a queue of servers over ENet connections and reports each server,
 * with its delay filled in, to a Listener. startTests starts at most three DelayTasks; when a task
 * finishes, it reports its result and polls the next server, so the queue drains one server per
 * completion. Each task sends timestamped pings and averages the delay over the replies that echo
 * the matching timestamp. Because the queue is touched from startTests and onPostExecute, tests
 * must be started on the main thread, as AsyncTask requires.
 */
package com.lornelia.cloud.util;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.lornelia.base.error.ConnectionException;
import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.cloud.bean.TestServerInfo;
import com.fennevia.util.AppLog;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The type Server delay tester.
 */
public class ServerDelayTester {


    /**
     * While this is true, the serial executor runs tasks one at a time even though three are
     * queued, so measurements never overlap.
     */
    private boolean serialExecution = true;
    private LinkedList<TestServerInfo> pending = new LinkedList<>();

    private Listener listener;

    /**
     * Instantiates a new Server delay tester.
     */
    public ServerDelayTester() {
    }

    /**
     * Instantiates a new Server delay tester.
     *
     * @param servers the servers
     */
    public ServerDelayTester(List<TestServerInfo> servers) {
        this();
        pending.addAll(servers);
    }

    /**
     * Test servers.
     *
     * @param servers the servers
     */
    public void testServers(List<TestServerInfo> servers) {
        // The queue is replaced rather than added to; any tasks already started keep running.
        setServers(servers);
        startTests();
    }

    /**
     * Sets servers.
     *
     * @param servers the servers
     */
    public void setServers(List<TestServerInfo> servers) {
        pending.clear();
        pending.addAll(servers);
    }

    /**
     * Start tests.
     */
    public void startTests() {
        // Three polls start at most three tasks, and an empty queue starts none; each further
        // server is started from finishTest.
        runNextTest();
        runNextTest();
        runNextTest();
    }

    private void runNextTest() {
        TestServerInfo next = pending.poll();
        if (next != null) {
            Executor executor = serialExecution ? AsyncTask.SERIAL_EXECUTOR : AsyncTask.THREAD_POOL_EXECUTOR;
            new DelayTask().executeOnExecutor(executor, next);
        }
    }

    /**
     * Sets listener.
     *
     * @param l the l
     */
    public void setListener(Listener l) {
        this.listener = l;
    }

    /**
     * The interface Listener.
     */
    public interface Listener {
        /**
         * On result.
         *
         * @param serverInfo the server info
         */
        void onResult(TestServerInfo serverInfo);
    }

    class DelayTask extends AsyncTask<TestServerInfo, Void, TestServerInfo> {
        /**
         * Every DelayTask is a new instance, so these sums start at zero for each server.
         */
        private long totalDelay = 0;
        private long replyCount = 0;

        private static final int CONNECT_TIMEOUT_MS = 2000;
        /**
         * The loop stops once replyCount * 50 >= 1000, which means after 20 matching replies.
         */
        private static final int TEST_DURATION_MS = 1000;
        private static final int PING_INTERVAL_MS = 50;

        private EnetConnection connection;
        private boolean cancelled = false;
        private long sentTime = 0;

        /**
         * Throws ConnectionException(103) if no connection exists yet; locking on the task keeps
         * pumpSocket and the write together.
         */
        public void sendPacket(Packet packet) throws IOException {
            if (connection == null) {
                throw new ConnectionException(103);
            }
            synchronized (DelayTask.this) {
                connection.pumpSocket();
                packet.send(connection);
            }
        }

        private void sendPing(ByteBuffer sharedBuffer) throws IOException {
            sentTime = System.currentTimeMillis();
            sharedBuffer.rewind();
            // 4 + 4 + 8 bytes exactly fill the 16-byte buffer; the rewind above lets the buffer be
            // reused on every ping without a BufferOverflowException.
            sharedBuffer.putInt(16);
            sharedBuffer.putInt(0);
            sharedBuffer.putLong(sentTime);
            // Packet.send writes the 2-byte type followed by these 16 payload bytes, 18 bytes in
            // total.
            sendPacket(new Packet((short) 0x210, (short) 16, sharedBuffer.array()));

            ByteBuffer returnStream = connection.readPacket(128, CONNECT_TIMEOUT_MS);
            // The reply is read as a short, two ints and then the echoed long; reassigning the
            // parameter only rebinds the local reference and leaves the caller's buffer alone.
            sharedBuffer = ByteBuffer.wrap(returnStream.array()).order(ByteOrder.LITTLE_ENDIAN);
            sharedBuffer.rewind();
            sharedBuffer.getShort();
            sharedBuffer.getInt();
            sharedBuffer.getInt();
            long replySentTime = sharedBuffer.getLong();

            // Only a reply carrying this ping's timestamp counts; for example, sent at 1000 and
            // matched at 1035 adds 35 ms. Other replies are ignored, but the loop continues.
            if (replySentTime == sentTime) {
                totalDelay += System.currentTimeMillis() - sentTime;
                replyCount++;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TestServerInfo doInBackground(TestServerInfo... params) {
            return measureDelay(params);
        }

        protected TestServerInfo measureDelay(TestServerInfo... params) {
            TestServerInfo server = params[0];

            try {
                ByteBuffer sharedBuffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);

                AppLog.info("jordan","testDelay:" + server.getIp() + "," +server.getPort());
                // A non-numeric port throws NumberFormatException, which is caught below like a
                // failed connect.
                connection = EnetConnection.connect(server.getIp(),Integer.valueOf(server.getPort()), CONNECT_TIMEOUT_MS);

                // The do-while guarantees at least one ping, and a failure in any ping ends the
                // loop.
                do {
                    if (cancelled) {
                        break;
                    }
                    sendPing(sharedBuffer);
                    SystemClock.sleep(PING_INTERVAL_MS);
                } while (replyCount * PING_INTERVAL_MS < TEST_DURATION_MS);
            } catch (Exception e) {
                AppLog.info("jordan","testDelay:" + server.getIp() + "," +server.getPort() + "," +e.getMessage());

            }
            // With zero replies, the delay is left as it was; otherwise it is integer division, so
            // 700 ms over 20 replies gives "35".
            if (replyCount != 0) {
                server.setDelay(""+(int)(totalDelay / replyCount));
            }
            return server;
        }

        @Override
        protected void onPostExecute(TestServerInfo serverInfo) {
            finishTest(serverInfo);
        }

        protected void finishTest(TestServerInfo serverInfo){
            try{
                // If connect failed, connection is null and the resulting exception is swallowed.
                connection.close();
            }catch (Exception ignored){}
            if (listener != null) {
                listener.onResult(serverInfo);
            }
            // Starting the next test only after reporting keeps at most three tasks in flight.
            runNextTest();
        }
    }

    class Packet {

        /**
         * Each Packet has its own 256-byte buffer; the 2-byte type plus the payload length must
         * fit in it.
         */
        private final ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

        private short type;
        private short length;
        private byte[] payload;

        Packet(short type, short length, byte[] payload) {
            this.type = type;
            this.length = length;
            this.payload = payload;
        }

        public short getType() {
            return type;
        }

        public short getLength() {
            return length;
        }

        public void setType(short type) {
            this.type = type;
        }

        public void setLength(short pktSize) {
            this.length = pktSize;
        }

        public void send(EnetConnection connection) throws IOException {
            synchronized (buffer) {
                buffer.rewind();
                // The limit is restored to full capacity because the previous send left it set at
                // the end of that packet's data.
                buffer.limit(buffer.capacity());

                buffer.putShort(type);
                buffer.put(payload, 0, length);
                buffer.limit(buffer.position());

                connection.writePacket(buffer);
            }
        }
    }
}
