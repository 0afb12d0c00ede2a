/*
 * Listener told a service flag and an action code on each toggle.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow

interface ToggleCallback {

    fun onToggle(service: Boolean, action: Int)
}
