/*
 * Carries the check-in day list plus content, group and today's status.
 */
package com.lornelia.cloud.bean

data class DailyCheckBeanNew(
    val content: String,
    val group_id: Int,
    val list: List<DailyBean>,
    val today_is_checkin: Int
)
