/*
 * Answers the confirm dialog that GameViewSubLocal shows when getIsVIP() is 0. Confirming starts a
 * recharge with the app's product code and AB page and resets AdState to 0. Finishing sends the ad
 * broadcast and asks the listener to leave the desktop.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import com.lornelia.gamestream.core.ui.dialog.ConfirmDialog
import com.lornelia.gamestream.core.utils.CommonTaskUtils
import com.lornelia.gamestream.core.utils.helper.BroadcastHelperLocal
import adstate.AdState

internal class AdDialogListener(private val local: GameViewSubLocal) :
    ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        CommonTaskUtils.doRecharge(
            local.activity,
            "6",
            local.streamApp.productCode,
            local.streamApp.abPage
        )
        AdState.current = 0
    }

    override fun onFinish() {
        BroadcastHelperLocal.sendAdBroadcastToApp(local.streamApp, local.activity)
        local.listener?.leaveDesktop()
    }
}
