/*
 * Declares a response holder of three optional flags, each defaulting to false.
 */
package com.lornelia.gamestream.core.io.connection

import com.lornelia.gamestream.core.bean.INoProguard

data class RechargeReminderRes(
    val is_show_box: Boolean? = false,
    val is_vip: Boolean? = false,
    val is_show_close: Boolean? = false
) : INoProguard
