/*
 * Confirm handler for a one-button dialog that opens the permission settings page. One shared
 * instance is kept in the companion object.
 */
package com.lornelia.cloud.app.home.dialog

import com.lornelia.cloud.util.PermissionHelper
import com.lornelia.cloud.wiget.dialog.OneButtonDialog

internal class StoragePermissionAction : OneButtonDialog.ConfirmCallback {
    companion object {
        val instance: StoragePermissionAction = StoragePermissionAction()
    }

    override fun onConfirm() {
        PermissionHelper.jumpPermissionPage()
    }
}
