/*
 * Pairs two Vip lists, vip and no_vip, with a vip_status flag.
 */
package com.lornelia.cloud.bean

data class DailyCheckAwardBeanNew(
    val no_vip: List<Vip>,
    val vip: List<Vip>,
    val vip_status: Boolean
)
