/*
 * Listener taking a nullable chat message, an action code and a circle id.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

interface MessageCallback {

    fun onMessage(msg: DlLiveChatControlView.Message?, action: Int, circleId: String?)
}
