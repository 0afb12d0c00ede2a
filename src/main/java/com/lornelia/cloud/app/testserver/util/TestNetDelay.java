/*
 * Measures the delay to each server room (IdcListBean) and reports each room to one listener.
 * setDataAndStart fills a queue and cancels tasks from the previous round, then start drains the
 * queue into one TestNetworkDelayTask per room on an AsyncTask executor. Each task opens an
 * EnetConnection and sends timestamped probes until 55 replies match. It then stores an averaged
 * one-way delay and a fluctuation percentage on the room and hands the room to the listener.
 * mStartTestTime, mTestServerCount and mAllServerCount are shared by all tasks and only feed a
 * debug timing log.
 */
package com.lornelia.cloud.app.testserver.util;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.base.communication.dlstream.exception.NvConnException;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.BuildConfig;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.util.LogFile;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 *
 * 多线程测试延时
 *
 */

public class TestNetDelay {
    private static final String TAG = "TestNetDelay";
    /*是否同步操作ture：同步操作，flase：异步操作*/
    private boolean mIsSynchroOperate = false;
    /*所有待测机房数据的双向队列*/
    private LinkedList<TestServerInfoNew.IdcListBean> mServerQueue = new LinkedList<>();
    private List<TestNetworkDelayTask> mTestNetThreadList = new ArrayList<>();

    private OnTestNetDelayListener mListener;

    //初始化数据
    public void setDataAndStart(List<TestServerInfoNew.IdcListBean> data) {
        setData(data);
        start();
    }

    /**
     * Cancelling here stops the previous round's tasks before start launches new ones; start, not
     * this method, empties the queue.
     */
    private void setData(List<TestServerInfoNew.IdcListBean> data) {
        mServerQueue.clear();
        mServerQueue.addAll(data);
        cancel();
    }

    private Long mStartTestTime;
    private int mTestServerCount, mAllServerCount;//用来统计执行的机房的个数和总机房个数，如果小于总的机房个数，那么说明没全部执行完
    /**
     * 启动
     */
    public void start() {
        if (BuildConfig.DEBUG) {
            String tips = "\n\n" + AppInfo.getContext().getString(R.string.test_net_tips) + new DateEx(System.currentTimeMillis()).toString() + "\n";
            LogFile.log("testDelay.txt", tips);
        }
        mStartTestTime = System.currentTimeMillis();
        mTestServerCount=0;
        // This is read before the queue is drained, so it equals the number of tasks launched and
        // lets onPostExecute tell when every room has finished.
        mAllServerCount=mServerQueue.size();
        Executor type = mIsSynchroOperate ? AsyncTask.SERIAL_EXECUTOR : AsyncTask.THREAD_POOL_EXECUTOR;
        while (true) {
            // poll removes each room, so a second start without new data launches nothing.
            TestServerInfoNew.IdcListBean info = mServerQueue.poll();
            if (info == null) {
                break;
            }
            TestNetworkDelayTask task = new TestNetworkDelayTask();
            mTestNetThreadList.add(task);
            task.executeOnExecutor(type, info);
        }
    }

    public void cancel() {
        if (mTestNetThreadList == null) {
            return;
        }
        for (TestNetworkDelayTask task : mTestNetThreadList) {
            if (task == null) {
                continue;
            }
            // This also sets the task's own flag, which doInBackground checks before each probe.
            task.cancel();
        }
        mTestNetThreadList.clear();
    }

    public void setOnTestNetDelayListener(OnTestNetDelayListener listener) {
        mListener = listener;
    }

    public interface OnTestNetDelayListener {
        public void onResult(TestServerInfoNew.IdcListBean server);
    }

    /**
     * Probes one room. params[0] is the room, and the same object is returned with its delay and
     * fluctuation filled in.
     */
    class TestNetworkDelayTask extends AsyncTask<TestServerInfoNew.IdcListBean, Integer, TestServerInfoNew.IdcListBean> {
        private static final int mDelayGroupCount = 5;               //测试延时的一组的个数
        private static final int mSleepTime = 50;                    //每次发送的间隔时间
        private static final int mConnectTimeOut = 2000;             //连接超时的时间
        private static final int mTotalTestNetworkCount = 55;          //获取延时数据的总的个数
        private EnetConnection mEnetConnection;
        private long mLastTestSendTime = 0;
        private boolean mIsCanceled = false;               //是否已取消
        private int mTestNetworkCount = 0;                 //测试的次数
        private int[] mTestNetworkDelays = new int[mTotalTestNetworkCount];   //存放延时数据

        public void cancel() {
            super.cancel(true);
            mIsCanceled = true;
        }

        public void sendPacket(TestPacket packet) throws IOException {
            if (mEnetConnection == null) {
                throw new NvConnException(103);
            }
            synchronized (this) {
                mEnetConnection.pumpSocket();
                packet.write(mEnetConnection);
            }
        }

        /**
         * 发送测试包，收到回包后记录单程延时（往返时间的一半）
         */
        private void sendTestNetworkPacket(ByteBuffer bb) throws IOException {
            // The payload is 16 little-endian bytes: int 16, int 0, then the send time as a long.
            // A reply counts only if it carries that same long back.
            mLastTestSendTime = System.currentTimeMillis();
            bb.rewind();
            bb.putInt(16);
            bb.putInt(0);
            bb.putLong(mLastTestSendTime);

            TestPacket packet = new TestPacket((short) 528, (short) 16, bb.array());
            sendPacket(packet);

            ByteBuffer buffer = mEnetConnection.readPacket(128, mConnectTimeOut);
            // The reply is read in the layout that was sent: a short type, the two ints, then the
            // echoed timestamp.
            ByteBuffer buffer4 = ByteBuffer.wrap(buffer.array()).order(ByteOrder.LITTLE_ENDIAN);
            buffer4.rewind();
            buffer4.getShort();
            buffer4.getInt();
            buffer4.getInt();
            long respTime = buffer4.getLong();
            // A reply with any other timestamp is not counted, so doInBackground keeps sending
            // until 55 samples are stored.
            if (respTime == mLastTestSendTime) {
                long currentTimeMillis = System.currentTimeMillis();
                long time = currentTimeMillis - mLastTestSendTime;
                // This is half the round trip in integer division: a 45 ms round trip stores 22.
                mTestNetworkDelays[mTestNetworkCount] = (int) time / 2;
                mTestNetworkCount++;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(TestServerInfoNew.IdcListBean server) {
            // AsyncTask calls this instead of onPostExecute after cancel, so the connection is
            // closed here and the listener is not told.
            try {
                if (mEnetConnection != null) {
                    mEnetConnection.close();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected TestServerInfoNew.IdcListBean doInBackground(TestServerInfoNew.IdcListBean... params) {
            TestServerInfoNew.IdcListBean testServerInfo = params[0];
            try {
                ByteBuffer bb = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                AppLog.i(TAG, "testDelay:" + testServerInfo.getIp() + "," + testServerInfo.getPort());
                // The port arrives as a string; a non-numeric port or a failed connect falls into
                // the catch below.
                mEnetConnection = EnetConnection.connection(testServerInfo.getIp(), Integer.valueOf(testServerInfo.getPort()), 2000);
                do {
                    // This is checked before each send, so a cancel ends the run within one probe
                    // and its 50 ms sleep, and the room is returned without results.
                    if (mIsCanceled) {
                        return testServerInfo;
                    }
                    sendTestNetworkPacket(bb);
                    SystemClock.sleep(mSleepTime);
                } while (mTestNetworkCount < mTotalTestNetworkCount);
                // calculateDelay must run first because it reads the samples in send order, while
                // calculateNetFluctuate sorts mTestNetworkDelays in place.
                testServerInfo.setDelay(calculateDelay(testServerInfo) + "");
                testServerInfo.setNetFluctuate(calculateNetFluctuate(testServerInfo));
            } catch (Exception e) {
                // On any failure the delay becomes an empty string and the fluctuation stays
                // unset, yet the room is still returned and reported.
                testServerInfo.setDelay("");
                AppLog.i(TAG, "testDelay:" + testServerInfo.getTitle() + testServerInfo.getIp() + "," + testServerInfo.getPort() + "," + e.getMessage());
            }
            return testServerInfo;
        }

        @Override
        protected void onPostExecute(TestServerInfoNew.IdcListBean server) {
            mTestNetworkCount = 0;
            try {
                mEnetConnection.close();
            } catch (Exception e) {
            }
            if (mListener != null && !mIsCanceled) {
                mListener.onResult(server);
            }
            // This runs on the main thread for each finished task; when the count reaches
            // mAllServerCount, a debug build logs the elapsed time.
            mTestServerCount++;
            if(BuildConfig.DEBUG){
                if(mIsCanceled){

                }else if(mTestServerCount==mAllServerCount){
                    long usedTime=System.currentTimeMillis()-mStartTestTime;
                    int availableCpuCount=Runtime.getRuntime().availableProcessors();
                    AppLog.i(TAG, "testNet used :" + usedTime + " time,availableCpuCount:" + availableCpuCount);
                }
            }
        }

        /**
         * 计算网络波动系数
         *
         * @param server 机房信息
         * @return 网络波动系数
         */
        private double calculateNetFluctuate(TestServerInfoNew.IdcListBean server) {
            // This sorts mTestNetworkDelays ascending as a side effect, so the loop below, which
            // stops before the last index, skips the largest sample.
            final int average = calculateAverage(mTestNetworkDelays, true);
            double sum = 0;
            for (int i = 0; i < mTestNetworkDelays.length - 1; i++) {
                sum += (mTestNetworkDelays[i] - average) * (mTestNetworkDelays[i] - average);
            }
            // This is the deviation of the 54 kept samples around the trimmed mean, as a
            // percentage of that mean: a mean of 20 with a deviation of 4 gives 20.0.
            double standardDeviation = Math.sqrt(sum / (mTestNetworkDelays.length - 1));
            double netFluctuate = standardDeviation * 100.0 / average;
            if (BuildConfig.DEBUG) {
                String log = "\n" + server.getTitle() + "(" + server.getIp() + ")" + AppInfo.getContext().getString(R.string.test_net_average_num) + average + ",sum:" + sum +
                        AppInfo.getContext().getString(R.string.test_net_standard_deviation) + standardDeviation + AppInfo.getContext().getString(R.string.test_net_fluctuation_coefficient) + netFluctuate;
                LogFile.log("testDelay.txt", log);
            }
            return netFluctuate;
        }

        /**
         * 计算最后的延时结果
         *
         * @param server 机房信息
         * @return 计算延时的平均值
         */
        private int calculateDelay(TestServerInfoNew.IdcListBean server) {
            // The 55 samples form 11 consecutive groups of 5. Each group's mean is taken without
            // its largest value, then the 11 means are averaged again without the largest.
            int[] delayAverageList = new int[mTotalTestNetworkCount / mDelayGroupCount];
            int[] tempDelayList = new int[mDelayGroupCount];
            int averageCount = 0;
            String log = "\n" + server.getTitle() + "(" + server.getIp() + ")" + AppInfo.getContext().getString(R.string.test_net_delay_data) + "(" + mTestNetworkDelays.length + "):";
            String averageLog = AppInfo.getContext().getString(R.string.test_net_average_num);
            // The loop runs one step past the end so the group ending at index 54 is closed at i =
            // 55, where no sample is read.
            for (int i = 0; i <= mTestNetworkDelays.length; i++) {
                int remainder = i % mDelayGroupCount;
                if (i != 0 && remainder == 0) {
                    // For example, 10, 12, 11, 30, 13 sorts to 10, 11, 12, 13, 30 and averages the
                    // first four: 46 / 4 = 11.
                    int average = calculateAverage(tempDelayList, true);
                    delayAverageList[averageCount] = average;
                    averageCount++;
                    averageLog += "  " + average;
                }
                if (i < mTestNetworkDelays.length) {
                    tempDelayList[remainder] = mTestNetworkDelays[i];
                    log += "  " + mTestNetworkDelays[i];
                }
            }
            int delayAverage = calculateAverage(delayAverageList, true);
            if (BuildConfig.DEBUG) {
                LogFile.log("testDelay.txt", log + averageLog + AppInfo.getContext().getString(R.string.test_net_average_delay) + delayAverage);
            }
            return delayAverage;
        }

        /**
         * 计算延时
         *
         * @param delayList      延时的集合
         * @param isRemoveMaxVal 是否去掉集合中的最大值
         * @return 平均值
         */
        private int calculateAverage(int[] delayList, boolean isRemoveMaxVal) {
            // With isRemoveMaxVal true, the array is sorted in place and its last, largest element
            // is left out of both the sum and the divisor.
            if (delayList == null || delayList.length == 0) {
                return 0;
            }
            if (isRemoveMaxVal) {
                Arrays.sort(delayList);
            }
            int sum = 0;
            String log = "";
            for (int i = 0; i < delayList.length; i++) {
                log += delayList[i] + " ";
                if (!isRemoveMaxVal || i != delayList.length - 1) {
                    sum += delayList[i];
                } else {
                    break;
                }
            }
            int avg = sum / (isRemoveMaxVal ? (delayList.length - 1) : delayList.length);
            AppLog.i(TAG, "calculateAverage:" + log + ",Average:" + avg);
            return avg;
        }
    }


    /**
     * Frames one outgoing packet as a 2-byte type followed by paylen payload bytes, little-endian,
     * in its own 256-byte buffer.
     */
    class TestPacket {
        private final ByteBuffer serializationBuffer;
        private short type;
        private short paylen;
        private byte[] payload;

        TestPacket(short type, short paylen, byte[] payload) {
            serializationBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
            this.type = type;
            this.paylen = paylen;
            this.payload = payload;
        }

        public short getType() {
            return type;
        }

        public short getPaylen() {
            return paylen;
        }

        public void setType(short type) {
            this.type = type;
        }

        public void setPaylen(short paylen) {
            this.paylen = paylen;
        }

        public void write(EnetConnection conn) throws IOException {
            synchronized (serializationBuffer) {
                serializationBuffer.rewind();
                // Restores full capacity, because the previous write cut the limit down to that
                // packet's end.
                serializationBuffer.limit(serializationBuffer.capacity());

                serializationBuffer.putShort(type);

                serializationBuffer.put(payload, 0, paylen);
                // The limit marks where the bytes just written end; the test packet gives 2 + 16 =
                // 18.
                serializationBuffer.limit(serializationBuffer.position());
                conn.writePacket(serializationBuffer);
            }
        }
    }
}
