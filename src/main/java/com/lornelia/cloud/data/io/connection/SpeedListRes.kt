/*
 * Models a speed-list response: a list of resources, each holding its candidate lines, plus an
 * extra block of delay and network-fluctuation thresholds. Lines implement Comparable so that
 * sorting puts shorter queues first, and within one queue band (up to 5, 6 to 30, over 30) puts
 * the lower numeric delay first.
 */
package com.lornelia.cloud.data.io.connection

import android.text.TextUtils
import java.util.ArrayList

data class SpeedListRes(
    val list: ArrayList<ListResponse>?,
    val extra: ExtraResponse?
) {

    class ListResponse {
        val name : String? = ""//资源名称
        val resource_code : String? = ""//资源编码
        val config_desc : String? = ""//资源类型描述信息
        var resid : Int = 0//资源ID
        var idc_list : List<IdcListResponse>? = null
    }

    //线路
    class IdcListResponse : Comparable<IdcListResponse> {

        companion object {
            /**
             * These level values can be read anywhere but set only inside this class.
             */
            var LEVEL_EXCELLENT = 1
                private set
            var LEVEL_GOOD = 2
                private set
            var LEVEL_NORMAL = 3
                private set
        }

        var resId : String? = "" //资源ID
        val ip : String? = ""
        val port : Int? = 0
        var ping_ip : String? = ""
        val title : String? = ""
        var is_default = false
        var queue_num : Int? = 0 //排队人数
        val expqueue_num : Int? = 0 //体验用户排队人数
        val feequeue_num : Int? = 0 //付费用户排队人数
        var level : Int? = 0
        var netFluctuate : Double? = 0.0 //网络波动
        var delay : String? = ""//延迟
        var idc_id : Int = 0 //线路ID

        /**
         * Fills only the measured fields; ip, port, title and the other fields keep their
         * defaults.
         */
        constructor(id: Int, delay: String, level: Int, netFluctuate: Double, queueNum: Int) {
            this.idc_id = id
            this.delay = delay
            this.netFluctuate = netFluctuate
            this.queue_num = queueNum
            this.level = level
        }
        constructor()

        /**
         * Example: queues of 3 and 4 share a band, so delay decides; queues of 3 and 12 do not, so
         * the result is 3 - 12 = -9 and the shorter queue sorts first.
         */
        override fun compareTo(other: IdcListResponse): Int { //对线路进行排序
            val num = other.queue_num
            //排队人数处于同一区间时根据延迟大小排序
            if (this.queue_num!! <= 5 && num!! <= 5) {
                return compareDelay(other)
            }
            if (this.queue_num!! > 5 && this.queue_num!! <= 30
                && num!! > 5 && num <= 30
            ) {
                return compareDelay(other)
            }
            if (this.queue_num!! > 30 && num!! > 30) {
                return compareDelay(other)
            }
            //按队列大小排序
            return this.queue_num!! - num!!
        }

        /**
         * Delays are parsed as Int, and an empty delay becomes Int.MAX_VALUE, which places that
         * line after any line with a value. A delay of "40" here against "25" returns 15, so this
         * line sorts later.
         */
        private fun compareDelay(o: Any?): Int { //根据延时大小升序
            val delay = (o as IdcListResponse).delay
            val otherDelay = if (TextUtils.isEmpty(delay)) Int.MAX_VALUE
            else delay!!.toInt()
            val currentDelay = if (TextUtils.isEmpty(this.delay)) Int.MAX_VALUE
            else this.delay!!.toInt()
            return currentDelay - otherDelay
        }

    }

    /**
     * Thresholds come both as flat fields and grouped under delay_param and network_param.
     */
    inner class ExtraResponse {
        val explainCon : String? = ""  //弹窗显示的内容
        val grand : Int? = 0  //网络延迟好（优秀）
        val good : Int? = 0   //网络延迟较差(一般)
        val max_idc : Int? = 0//可以排队最大力度
        var delay_param : DelayParamResponse? = null
        var network_param: NetworkParamResponse? = null
    }

    inner class DelayParamResponse {
        val grand : Int? = 0   //网络延迟好（优秀）
        val good : Int? = 0  //网络延迟较差(一般)
        val general : Int? = 0 //一般线路
    }

    inner class NetworkParamResponse  {
        val inferior : Int? = 0   //网络波动劣质
    }
}
