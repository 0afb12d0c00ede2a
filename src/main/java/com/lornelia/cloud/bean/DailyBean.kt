/*
 * One entry of DailyCheckBeanNew's list, with day, icon and check-in fields.
 */
package com.lornelia.cloud.bean

data class DailyBean(
    val day: Int,
    val desc: String,
    val icon: String,
    val id: Int,
    val is_checkin: Int,
    val today_checkin_position: Int
)
