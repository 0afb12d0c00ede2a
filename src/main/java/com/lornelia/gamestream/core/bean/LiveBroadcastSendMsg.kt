/*
 * Wraps one message string as an immutable value with generated equality.
 */
package com.lornelia.gamestream.core.bean

data class LiveBroadcastSendMsg(val msg:String)
