/*
 * Three callbacks with no arguments or results, which every implementer must provide.
 */
package com.lornelia.gamestream.core.ui.gameview

import com.lornelia.gamestream.core.bean.INoProguard

interface OnGameViewListener : INoProguard {
    fun leaveDesktop()

    fun reconnectCancelClicked()

    fun forceDisconnect()
}
