/*
 * Pairs a queue record with an in_queue flag; the record class is inner, so each record is tied to
 * an outer QueueInfoRes.
 */
package com.lornelia.cloud.data.io.connection

data class QueueInfoRes(
    val queue_info: QueueInfoResponse,
    val in_queue: Boolean
) {
    inner class QueueInfoResponse {
        val index: String? = ""
        val game_type: String = ""
        val queue_assist = 0
        val is_free: String = ""
        val is_use_time: String = ""
        val vip: String? = ""
        val product_code: String? = ""
    }
}
