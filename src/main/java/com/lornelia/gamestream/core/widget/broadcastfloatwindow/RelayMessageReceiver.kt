/*
 * Receiver handed a list of chat messages meant for the relay view.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

interface RelayMessageReceiver {

    fun setRelayViewMsg(msgForRelays: ArrayList<DlLiveChatControlView.Message>)
}
