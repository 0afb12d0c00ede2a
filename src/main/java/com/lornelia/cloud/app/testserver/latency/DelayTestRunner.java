/*
 * Measures latency and jitter to each IDC entry by pinging it over an EnetConnection. start queues
 * the entries, stops the tasks of any earlier run, and launches one PingTask per entry on
 * AsyncTask's shared pool, so entries are measured in parallel. Each task sends timestamped
 * packets until it has 55 matching replies. It then reduces them to a trimmed-mean delay and a
 * jitter percentage, written into the same bean it was given. On the main thread it hands that
 * bean to the single ResultListener, unless it was stopped.
 */
package com.lornelia.cloud.app.testserver.latency;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.fennevia.util.AppLog;
import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.error.ConnectionException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class DelayTestRunner {
    private ResultListener listener;

    private static final String logTag = "TestNetDelay";
    /**
     * Tasks of the current run; stop cancels and forgets them.
     */
    private final List<PingTask> runningTasks = new ArrayList<>();
    private final LinkedList<TestServerInfoNew.IdcListBean> pendingQueue =
            new LinkedList<>();
    private int totalCount;
    private Long startTime;
    private int doneCount;

    public void start(List<TestServerInfoNew.IdcListBean> idcsItemIdcsList) {
        enqueueIdcs(idcsItemIdcsList);
        launchTasks();
    }

    /**
     * The queue is filled before stop runs, and stop only touches runningTasks, so the new entries
     * survive.
     */
    private void enqueueIdcs(List<TestServerInfoNew.IdcListBean> idcsItemIdcsList) {
        pendingQueue.clear();
        pendingQueue.addAll(idcsItemIdcsList);
        stop();
    }

    /**
     * Drains the whole queue at once, starting every task before any result arrives.
     */
    private void launchTasks() {
        final Executor exec = AsyncTask.THREAD_POOL_EXECUTOR;
        startTime = System.currentTimeMillis();
        doneCount = 0;
        totalCount = pendingQueue.size();
        while (true) {
            TestServerInfoNew.IdcListBean taskData = pendingQueue.poll();
            if (null == taskData) {
                break;
            }

            PingTask task = new PingTask();
            runningTasks.add(task);
            task.executeOnExecutor(exec, taskData);
        }
    }

    /**
     * A stopped task ends at its next mCancelled check and no longer reports a result.
     */
    public void stop() {
        if (null == runningTasks)
            return;

        for (final PingTask task : runningTasks) {
            if (null == task)
                continue;

            task.stopPing();
        }
        runningTasks.clear();
    }

    public void setListener(ResultListener mListener) {
        this.listener = mListener;
    }

    class PingTask extends AsyncTask<TestServerInfoNew.IdcListBean, Integer, TestServerInfoNew.IdcListBean> {


        private EnetConnection con;
        private boolean mCancelled = false;
        /**
         * Count of matched replies so far, which is also the next free slot in pingData.
         */
        private int curSequence = 0;
        private static final int TIMEOUT_MS = 2000;
        private static final int INTERVAL_MS = 50;
        private static final int PING_COUNT = 55;
        private static final int GROUP_SIZE = 5;
        /**
         * One-way delay samples in ms, one per matched reply.
         */
        private final int[] pingData = new int[PING_COUNT];

        /**
         * 延迟
         */
        private int computeDelay(TestServerInfoNew.IdcListBean bean) {
            // Splits the 55 samples into 11 groups of 5, averages each group without its largest
            // value, then averages the 11 group means without their largest. The loop runs to i ==
            // length inclusive so the last group is flushed; e.g. a group 10, 12, 11, 30, 13
            // averages 10, 11, 12, 13 to 11.
            int[] avgData = new int[PING_COUNT / GROUP_SIZE];
            int avgIndex = 0;
            int[] tempData = new int[GROUP_SIZE];

            String delay = AppInfo.getContext().getString(R.string.test_net_delay_data) + "(" + pingData.length + "):";
            delay = "\n" + bean.getTitle() + "(" + bean.getIp() + ")" + delay;

            String avgString = AppInfo.getContext().getString(R.string.test_net_average_num);

            for (int i = 0; i <= pingData.length; i++) {
                int index = i % GROUP_SIZE;
                if (i != 0 && index == 0) {
                    // average sorts tempData in place, which is harmless because every slot is
                    // overwritten before the next flush.
                    avgData[avgIndex] = average(tempData, true);
                    avgString += ("  " + avgData[avgIndex]);
                    avgIndex++;
                }
                if (i < pingData.length) {
                    tempData[index] = pingData[i];
                    delay += ("  " + pingData[i]);
                }
            }
            return average(avgData, true);
        }

        /**
         * 网络抖动
         * <p>
         * 标准差 （sqrt的公式：（X1-X的平均值的平方+...+(Xn-X的平均值)的平方）除以n-1）再将根号里的算完出来。
         * 之后再除以X的平均值乘上100就是抖动值了。
         */
        private double computeJitter(TestServerInfoNew.IdcListBean bean) {
            // Sorts pingData in place through average. The squared deviations from the integer
            // mean are summed, divided by length - 1 and rooted, and the root is taken as a
            // percentage of the mean; e.g. a root of 3 over a mean of 30 gives 10. A mean of 0
            // yields an infinite or NaN double.
            int ave = average(pingData, true); // 平均值
            double sum = 0;
            for (int i = 0; i < pingData.length - 1; i++) {
                sum += (pingData[i] - ave) * (pingData[i] - ave);
            }
            double sqrt = Math.sqrt(sum / (pingData.length - 1));

            return (sqrt * 100) / ave;
        }

        /**
         * The flag ends the ping loop at its next check and keeps onPostExecute from reporting.
         */
        public void stopPing() {
            cancel(true);
            mCancelled = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Pumps the connection before each write, under the task's lock so sends do not
         * interleave.
         */
        public void sendPacket(final Packet pkt) throws IOException {
            if (con == null)
                throw new ConnectionException(103);

            synchronized (this) {
                con.pump();
                pkt.writeTo(con);
            }
        }


        /**
         * The request payload is 16 little-endian bytes: size 16, zero, and the send time. Only a
         * reply carrying the same timestamp counts, recorded as half the round trip, so 60 ms
         * gives 30. A mismatched reply records nothing, and the loop keeps sending until 55
         * samples exist.
         */
        private void sendPingAndMeasure(ByteBuffer buffer) throws IOException {
            long ts = System.currentTimeMillis();
            buffer.rewind();
            buffer.putInt(16); //Packet size
            buffer.putInt(0);
            buffer.putLong(ts);
            sendPacket(new Packet((short) 0x210, (short) 0x10, buffer.array()));

            buffer = con.readPacket(0x80, TIMEOUT_MS);
            // Rewraps the reply's backing array as little-endian and skips a short and two ints to
            // reach the echoed timestamp.
            buffer = ByteBuffer.wrap(buffer.array()).order(ByteOrder.LITTLE_ENDIAN);
            buffer.rewind();
            buffer.getShort();
            buffer.getInt();
            buffer.getInt();
            if (buffer.getLong() == ts) {
                int delay = (int) (System.currentTimeMillis() - ts);
                pingData[curSequence++] = delay / 2;
            }
        }

        /**
         * 网络测试
         */
        @Override
        protected TestServerInfoNew.IdcListBean doInBackground(TestServerInfoNew.IdcListBean... params) {
            TestServerInfoNew.IdcListBean singleBean = params[0];
            try {
                ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                AppLog.info(logTag, "testDelay:" + singleBean.getIp() + "," + singleBean.getPort());
                // The port arrives as text; a parse or connect failure lands in the catch below.
                con = EnetConnection.connect(singleBean.getIp(), Integer.parseInt(singleBean.getPort()), TIMEOUT_MS);
                while (true) {
                    // A stopped task returns its bean unmeasured.
                    if (mCancelled)
                        return singleBean;

                    sendPingAndMeasure(buffer);
                    SystemClock.sleep(INTERVAL_MS);

                    if (curSequence >= PING_COUNT) break;
                }
                // Delay is stored as text, which DelayTestManager parses back to an int.
                singleBean.setDelay(computeDelay(singleBean) + "");
                singleBean.setNetFluctuate(computeJitter(singleBean));

            } catch (Exception ex) {
                singleBean.setDelay("");// 超时时，默认选择测试延时为100ms
                AppLog.info(logTag, "testDelay:" + singleBean.getTitle() + singleBean.getIp() + "," + singleBean.getPort() + "," + ex.getMessage());
            }
            return singleBean;
        }

        @Override
        protected void onPostExecute(TestServerInfoNew.IdcListBean result) {
            // Resets the sample counter; the catch below also absorbs a null con when connect
            // failed.
            curSequence = 0;

            try {
                con.close();
            } catch (Exception ex) {
            }
            // Runs on the main thread, so DelayTestManager's callback and its shared fields are
            // touched from one thread.
            if (listener != null && !mCancelled) {
                listener.onResult(result);
            }
            doneCount++;
        }

        @Override
        protected void onCancelled(TestServerInfoNew.IdcListBean result) {
            // Runs on the main thread once doInBackground has returned after cancel().
            try {
                con.close();
            } catch (Exception ex) {
            }
        }


        /**
         * 求平均值
         */
        private int average(int array[], boolean removeMaxMin) {
            // With removeMaxMin, it sorts the caller's array in place and leaves out only the
            // last, largest value, dividing by length - 1; e.g. 10, 20, 30, 40, 50 gives 100 / 4 =
            // 25. A null or empty array gives 0.
            int average = 0;
            int sum = 0;
            final StringBuilder log = new StringBuilder();
            if (null == array) {
                return 0;
            } else {
                if (array.length == 0) {
                    return 0;
                }
                if (removeMaxMin) {
                    Arrays.sort(array);
                }
                for (int i = 0; i < array.length; i++) {
                    log.append(array[i]).append(" ");
                    if (removeMaxMin && i == array.length - 1) { // 去掉一个最大值
                        break;
                    }
                    sum += array[i];
                }
                average = sum / (removeMaxMin ? array.length - 1 : array.length);
            }
            AppLog.info(logTag, "calculateAverage:" + log.toString() + ",Average:" + average);
            return average;
        }


    }

    /**
     * Wire frame holding a type and a payload; writeTo sends the type followed by the first length
     * bytes of the payload.
     */
    static class Packet {
        private short type;
        private short length;
        private final byte[] payload;
        private final ByteBuffer sendBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

        Packet(short type, short length, byte[] payload) {
            this.type = type;
            this.length = length;
            this.payload = payload;
        }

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
         * Writes into a reused 256-byte buffer, then limits it to the bytes written, so the ping
         * frame goes out as 2 + 16 = 18 bytes; length must fit both the payload and the 254 bytes
         * left after the type.
         */
        public void writeTo(EnetConnection con) throws IOException {
            synchronized (sendBuffer) {
                sendBuffer.rewind();
                sendBuffer.limit(sendBuffer.capacity());
                sendBuffer.putShort(type);
                sendBuffer.put(payload, 0, length);
                sendBuffer.limit(sendBuffer.position());
                con.writePacket(sendBuffer);
            }
        }
    }


    /**
     * Called on the main thread once per task that finished without being stopped, with the same
     * bean that task was given.
     */
    public interface ResultListener {
        void onResult(TestServerInfoNew.IdcListBean delay);
    }


}
