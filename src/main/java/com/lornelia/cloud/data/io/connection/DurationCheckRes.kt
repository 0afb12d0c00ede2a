/*
 * Result of a remaining-time check. op_type tells which kind of time duration counts, in minutes,
 * while pay_duration and free_duration default to 0 when not given.
 */
package com.lornelia.cloud.data.io.connection

data class DurationCheckRes(
    /**
     * 1=当前为使用试玩时长
     * 2=当前为不限时使用时长
     * 3=当前为使用付费时长
     */
    val op_type: Int,
    /**
     * op_type =1时，剩余试玩时长（分钟）,-1表示不限时
     * op_type=2,  剩余可用时长(分钟)
     * op_type=3时，剩余可用时长（分钟）
     */
    val duration: Int,

    /**
     * 剩余付费时长（分钟）
     */
    val pay_duration: Int = 0,

    /**
     * 剩余试玩时长
     */
    val free_duration: Int = 0
) {
    /**
     * Names for the three op_type values, in the same order as the comment on that field.
     */
    companion object {
        const val OP_TYPE_1 = 1
        const val OP_TYPE_2 = 2
        const val OP_TYPE_3 = 3
    }
}
