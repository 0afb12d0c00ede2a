package com.lornelia.cloud.data.io.connection

/**
 * 注销云电脑接口返回
 */
data class LogoutServiceRes(
    /**
     * 机房ID
     */
    val idc_id: Int,

    /**
     * 机房名称
     */
    val idc_name: String,

    /**
     * 云电脑ID
     */
    val ser_id: Int,

    /**
     * 领取时间(带有"-"的标准时间)
     */
    val start_time: String,

    /**
     * 注销时间(带有"-"的标准时间)
     */
    val end_time: String,

    /**
     * 领取码
     */
    val pay_code: String
)
