/*
 * Listener for status events: an integer event code with an optional message.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

interface StatusCallback {

    fun onEvent(event: Int, msg: String?)
}
