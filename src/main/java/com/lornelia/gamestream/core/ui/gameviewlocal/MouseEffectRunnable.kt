/*
 * A task queued by GamesListener.showMouseEffect that plays the spread effect on a DlSpreadView,
 * passing the left-mouse flag through.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView

internal class MouseEffectRunnable(
    private val spreadView: DlSpreadView,
    gamesListener: GamesListener,
    private val isLeftMouse: Boolean
) : Runnable {
    override fun run() {
        spreadView.spread(isLeftMouse)
    }
}
