/*
 * Wraps an optional queue record whose fields, queue_assist and time included, are all nullable
 * Strings.
 */
package com.lornelia.cloud.data.io.connection

class ServerQueueConfirmRes(
    val queue_info: QueueInfo?
) {
    inner class QueueInfo {
        val index: String? = ""
        val time: String? = ""
        val game_mark: String? = ""
        val queue_assist: String? = ""
    }
}
