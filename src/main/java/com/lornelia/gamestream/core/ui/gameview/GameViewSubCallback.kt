/*
 * Declares nine callbacks for room, control-panel and loading changes. An implementer must handle
 * all of them, since none has a default body.
 */
package com.lornelia.gamestream.core.ui.gameview

import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes

/**
 * Game screen subclass callback
 */
interface GameViewSubCallback {

    fun updateUserIdentify(status: Int, type: Int)

    fun forgoControl()

    fun hideLoading()

    fun showLoading()

    fun hideControlPanel()

    fun showControlPanel()

    fun showRoomDialog(title: String, message: String)

    /**
     * The list may be null.
     */
    fun updateClientList(rtspClients: List<RtspRoomRes.ClientId>?)

    fun showRoomTip(action: Int, type: Int, contentText: String)
}
