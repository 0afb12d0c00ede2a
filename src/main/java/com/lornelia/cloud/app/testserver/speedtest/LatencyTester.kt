/*
 * Measures latency and jitter to each server entry in a list by running one background ping task
 * per entry, all at the same time. setData replaces the pending queue and cancels any running
 * tasks. startTasks then drains the queue and starts a PingTask for each entry on the shared
 * thread pool. Each task connects, collects 50 timed echo replies, and writes a trimmed average
 * delay and a fluctuation percentage back into its entry, which it hands to the outer listener
 * when it finishes.
 */
package com.lornelia.cloud.app.testserver.speedtest

import android.os.AsyncTask
import android.os.SystemClock
import com.lornelia.base.communication.dlstream.enet.EnetConnection
import com.lornelia.base.components.AppInfo
import com.lornelia.base.error.ConnectionException
import com.lornelia.cloud.R
import com.lornelia.cloud.data.io.connection.SendTestPacket
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.gamestream.core.utils.GSLog
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.LinkedList
import kotlin.math.sqrt

class LatencyTester {

    interface ResultListener {
        fun onResult(response: SpeedListRes.IdcListResponse)
    }

    val logTag = "TestNetworkLatency"
    var listener: ResultListener? = null
    /**
     * Reset by startTasks and increased once for each task that reaches onPostExecute, so it
     * counts the finished tasks of the current run.
     */
    var status = 0
    var startTime: Long? = 0
    val tasks = ArrayList<PingTask>()
    val pending = LinkedList<SpeedListRes.IdcListResponse>()

    /**
     * Cancels every tracked task and then forgets them all; a task cancelled this way never
     * reports to the listener.
     */
    fun cancelTasks() {
        var task: PingTask?
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            task = iterator.next()
            if (task == null) {
                continue
            }
            task.cancelTask()
        }
        tasks.clear()
    }

    fun setData(list: List<SpeedListRes.IdcListResponse>) {
        GSLog.info("--setData-> " + list.size)
        pending.clear()
        pending.addAll(list)

        // cancel previous tasks
        cancelTasks()
    }

    fun submitAndStart(list: List<SpeedListRes.IdcListResponse>) {
        setData(list)
        startTasks()
    }

    /**
     * Entries are polled off the queue, so a second call with no new setData starts nothing.
     */
    fun startTasks() {
        startTime = System.currentTimeMillis()
        status = 0
        while (true) {
            val response = pending.poll() ?: return
            val task = PingTask()
            tasks.add(task)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response)
        }
    }

    /**
     * One task per server entry; it measures the entry object it was given, writes results into it
     * and returns that same object.
     */
    inner class PingTask : AsyncTask<SpeedListRes.IdcListResponse, Int, SpeedListRes.IdcListResponse>() {
        var connection: EnetConnection? = null
        val connectTimeout = 2000
        val intervalMs = 50L
        val packetCount = 50
        val groupSize = 5
        /**
         * Holds one-way delays in ms, filled in order as matched replies arrive; sentCount is the
         * next free slot.
         */
        val rtts = IntArray(packetCount)
        var sentCount = 0
        var cancelled = false

        fun cancelTask() {
            cancel(true)
            // Flag read by onPostExecute to skip the listener callback for this task.
            cancelled = true
        }

        /**
         * AsyncTask calls this instead of onPostExecute for a cancelled task, so the connection is
         * closed here; errors from close are ignored.
         */
        override fun onCancelled(response: SpeedListRes.IdcListResponse?) {
            super.onCancelled(response)
            try {
                connection?.close()
            } catch (ignored: Exception) {
            }
        }

        @Throws(IOException::class)
        fun sendPacket(packet: SendTestPacket) {
            // 103: connection is null
            connection ?: throw ConnectionException(103)
            // Pumping the socket and writing the request happen together under the connection's
            // lock.
            synchronized(connection!!) {
                connection!!.pumpSocket()
                packet.write(connection!!)
            }
        }

        @Throws(IOException::class)
        fun pingOnce(buffer: ByteBuffer) {
            // The send time also serves as the request id: it fills the last 8 bytes and must come
            // back unchanged for the reply to count.
            val now = System.currentTimeMillis()
            (buffer as Buffer).rewind()
            buffer.putInt(16)
            buffer.putInt(0)
            buffer.putLong(now)
            val cmdBlock = buffer.array()
            val packet = SendTestPacket(528.toShort(), 16, cmdBlock)
            sendPacket(packet)

            // Blocks up to connectTimeout ms for a reply; a timeout or read error propagates out
            // and ends the whole measurement.
            val msgPayload = connection!!.readPacket(128, connectTimeout)
            val responseBuffer = ByteBuffer.wrap(msgPayload.array()).order(ByteOrder.LITTLE_ENDIAN)
            (responseBuffer as Buffer).rewind()
            val t1 = responseBuffer.short
            val t3 = responseBuffer.int
            val t4 = responseBuffer.int
            val seq = responseBuffer.long
            // A reply that echoes a different timestamp is ignored and does not advance sentCount,
            // so doInBackground keeps pinging until 50 matching replies arrive. Half the round
            // trip is stored: a 42 ms round trip records 21.
            if (seq == now) {
                val roundTrip = System.currentTimeMillis() - now
                rtts[sentCount++] = (roundTrip / 2).toInt()
            }
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        override fun doInBackground(vararg list: SpeedListRes.IdcListResponse): SpeedListRes.IdcListResponse {
            val response = list[0]
            try {
                val buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                // A null port throws here and ends up in the catch block like any other connection
                // failure.
                connection = EnetConnection.connect(response.ip, response.port!!, connectTimeout)

                // ping, 50 results
                do {
                    // Cancellation is checked only between pings; a cancelled task returns its
                    // entry untouched.
                    if (isCancelled) {
                        return response
                    }
                    pingOnce(buffer)
                    SystemClock.sleep(intervalMs)
                } while (sentCount < packetCount)

                // Must run before computeFluctuate, which sorts rtts in place.
                val average = computeAverage(response)
                response.delay = average.toString()

                // fluctuate
                val variance = computeFluctuate(response)
                response.netFluctuate = variance
            } catch (e: Exception) {
                GSLog.info("-doInBackground-Exception> " + e.message)
                response.delay = ""
            }
            return response
        }

        override fun onPostExecute(response: SpeedListRes.IdcListResponse?) {
            super.onPostExecute(response)
            // Resets the slot counter; rtts itself is not cleared.
            sentCount = 0
            try {
                connection?.close()
            } catch (ignored: Exception) {
            }

            if (listener != null && !cancelled) {
                listener?.onResult(response!!)
            }
            this@LatencyTester.status++
        }

        /**
         * Splits the 50 delays into 10 groups of 5, averages each group without its largest value,
         * then averages the 10 group results the same way. The loop runs up to i == size so the
         * last group is also flushed; each group is averaged when i reaches the next multiple of
         * 5, before its slots are overwritten. For example, 3 9 4 5 4 sorts to 3 4 4 5 9 and gives
         * (3+4+4+5)/4 = 4.
         */
        private fun computeAverage(response: SpeedListRes.IdcListResponse): Int {
            val split = IntArray(packetCount / groupSize)
            var groupCount = 0
            val group = IntArray(groupSize)
            var results = """
                
                ${response.title}(${response.ip})${AppInfo.getContext().getString(R.string.test_net_delay_data)}(${rtts.size}):
                """.trimIndent()
            var merges =
                AppInfo.getContext().getString(R.string.test_net_average_num)
            val end = rtts.size
            var i = 0
            while (i <= end) {
                val groupIndex = i % groupSize
                if (i != 0 && groupIndex == 0) {
                    val groupAvg = averageOf(group, true)
                    split[groupCount++] = groupAvg
                    merges += "  $groupAvg"
                }
                if (i < rtts.size) {
                    group[groupIndex] = rtts[i]
                    results += "  " + rtts[i]
                }
                i++
            }
            return averageOf(split, true)
        }

        /**
         * 计算网络波动率
         * @param response IdcListResponse
         * @return 波动率，单位：%
         */
        private fun computeFluctuate(response: SpeedListRes.IdcListResponse): Double {
            // Sorts rtts in place, so the loop below sums squared deviations over the 49 smallest
            // values, leaves out the largest, and divides by 49.
            val average: Int = averageOf(rtts, true)
            var variance = 0.0
            val count: Int = rtts.size - 1
            for (i in 0 until count) {
                var difference = (rtts[i] - average).toDouble()
                difference *= difference
                variance += difference
            }
            variance = variance / (rtts.size - 1)

            // standard deviation
            val deviation = sqrt(variance)
            // Returns the standard deviation as a percentage of the mean: a mean of 20 and a
            // deviation of 5 give 25.0.
            return 100.0.times(deviation) / average.toDouble()
        }

        /**
         * With sort set, this sorts values in place and drops the largest before averaging, and
         * integer division truncates: 1 2 3 4 5 gives (1+2+3+4)/4 = 2. Null or empty input yields
         * 0.
         */
        private fun averageOf(values: IntArray?, sort: Boolean): Int {
            if (values == null || values.isEmpty()) {
                return 0
            }
            if (sort) {
                Arrays.sort(values)
            }

            val length: Int = values.size
            var index = 0
            var sum = 0
            var merges = ""
            for (value in values) {
                merges = "${merges}$value "
                if (sort && index == values.size - 1) {
                    break
                }
                sum += value
                index++
            }
            return sum / if (sort) length - 1 else length
        }
    }

}
