/*
 * Callback for a recharge reminder result: it passes a success flag and a message, plus a response
 * and error details that can each be null.
 */
package com.lornelia.gamestream.core.api.listener

import com.lornelia.gamestream.core.io.ResponseBean
import com.lornelia.gamestream.core.io.connection.CommonErrRes
import com.lornelia.gamestream.core.io.connection.RechargeReminderRes

/**
 * 充值提醒
 */
interface OnRechargeReminderListener {
    fun onRechargeReminder(success: Boolean, rechargeReminderRes: ResponseBean<RechargeReminderRes>?, msg: String, errRes: CommonErrRes?)
}
