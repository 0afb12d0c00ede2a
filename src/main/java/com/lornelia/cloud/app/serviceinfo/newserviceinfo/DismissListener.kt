/*
 * A single-action dialog callback that closes the AlertDialog it was built with when the action
 * fires.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import com.lanvivia.voicemodel.widget.dialog.AlertDialog
import com.lanvivia.voicemodel.widget.dialog.callback.SingleActionCallback

internal class DismissListener(private val dialog: AlertDialog) : SingleActionCallback {
            override fun onAction() {
                dialog.dismiss()
            }
        }
