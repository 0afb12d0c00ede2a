package com.lornelia.cloud.data.io.connection

/**
 * 通用软件退出服务器，返回的消息
 */
data class ExitServerMsgRes(
    /**
     * 还可体验n分钟(返回初始试玩时间-已消费的试玩时间)
     */
    val free_minutes: Int,
    /**
     * 退款金额
     */
    val refund_money: Int,

    val op_type: Int
)
