/*
 * Models one server connection reply: an op_type, plus optional nested records for the assigned
 * server, the queue, idc and rent details, and pay or time-slot fields. The nested classes are
 * inner, so each instance needs an outer ServerConnectionRes. Most fields are nullable, with empty
 * or zero defaults.
 */
package com.lornelia.cloud.data.io.connection

class ServerConnectionRes {

    /**
     * Numbered values to compare against op_type, time_slot_in and a get-info op type.
     */
    companion object {
        const val SERVICE_STATUS_OP_TYPE_1 = 1
        const val SERVICE_STATUS_OP_TYPE_2 = 2
        const val SERVICE_STATUS_OP_TYPE_3 = 3
        const val SERVICE_STATUS_OP_TYPE_4 = 4
        const val SERVICE_STATUS_OP_TYPE_5 = 5

        const val SERVICE_GET_INFO_OP_TYPE_1 = 1
        const val SERVICE_GET_INFO_OP_TYPE_2 = 2

        const val TIME_SLOT_IN_0 = 0
        const val TIME_SLOT_IN_1 = 1
        const val TIME_SLOT_IN_2 = 2
    }

    var op_type: Int = 0
    var server_info: ServerInfo? = null
    var queue_info: QueueInfoResponse? = null
    var msg: String? = ""
    var c_id: Int? = 0
    var idc_info: IdcInfo? = null
    var rent_info: RentInfo? = null
    var pay_code: String? = ""
    var product_code: String? = ""
    var time_slot_in: Int? = 0
    var is_time_slot: Int? = 0
    /**
     * Unlike its neighbours this field is a val, so code cannot reassign it after construction.
     */
    val deduct_type: Int? = 0

    /**
     * Holds the address, session key and per-channel port numbers for the assigned server. rdpport
     * is a non-null String, while the other ports are nullable Ints.
     */
    inner class ServerInfo {
        val op_status: Int? = 0
        val ser_id: Int? = 0
        var productCode: String? = ""
        val realip: String? = ""
        val innerip: String? = ""
        val session_key: String? = ""
        val rdpport: String = ""
        val audioport: Int? = 0
        val videoport: Int? = 0
        val centport: Int? = 0
        val speedport: Int? = 0
        val cursorport: Int? = 0
        val tcpcentport: Int? = 0
        val tcpvideoport: Int? = 0
        val operport: Int? = 0
        val httpcentport: Int? = 0
        val toolport: Int? = 0
    }

    /**
     * queue_assist here is a non-null Int, whereas ServerQueueConfirmRes keeps it as a String.
     */
    inner class QueueInfoResponse {
        val queue_assist = 0
        val index: String? = ""
        val time: Int? = 0
        val game_mark: String? = ""
        val vip: String? = ""
        val product_code: String? = ""
    }

    inner class IdcInfo {
        val idc_info: Int? = 0
        val idc_name: String? = ""
    }

    inner class RentInfo {
        val g_account_num: String? = ""
        val g_account_pwd: String? = ""
    }
}
