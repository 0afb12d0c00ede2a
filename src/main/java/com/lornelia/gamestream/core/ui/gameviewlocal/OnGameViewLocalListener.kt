/*
 * The callbacks a host hands to setOnGameViewListener to react to disconnect, cleanup and exit
 * events.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import com.lornelia.gamestream.core.bean.INoProguard

interface OnGameViewLocalListener : INoProguard {
    fun forceDisconnect()
    fun clearLocalData()
    fun reconnectCancelClicked()
    fun leaveDesktop()
}
