/*
 * Checks and requests the fine location permission and shows a prompt dialog explaining why it is
 * needed. showRequestPermissionDialog picks the dialog text from the request code, a stored SDK
 * flag and ConstantData.IS_ZSWK. It then wires the confirm button to requestLoactionPermission or
 * to the app's system settings page. The request uses ACCESS_FINE_LOCATION_REQUEST_CODE, so the
 * activity's onRequestPermissionsResult must compare against this same code to pick out the
 * answer.
 */
package com.lornelia.gamestream.core.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.lornelia.base.db.SPController
import com.lornelia.gamestream.core.R
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog

object PermissionUtil{

    /**
     * Public so callers can match this code in their permission result callback and pass it to
     * showRequestPermissionDialog.
     */
    const val ACCESS_FINE_LOCATION_REQUEST_CODE = 10000
    private const val ACCESS_FINE_LOCATION: String = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Asynchronous: the grant or denial arrives later in the activity's onRequestPermissionsResult
     * with code 10000, not as a return value.
     */
    internal fun requestLoactionPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(ACCESS_FINE_LOCATION), ACCESS_FINE_LOCATION_REQUEST_CODE)
    }

    /**
     * 判断是否已有定位权限
     * [context] 上下文
     * @return true-已有权限 false-没有权限
     */
    fun isHasLocationPermission(context: Context?): Boolean {
        // The !! makes a non-null context a precondition; a null context throws
        // NullPointerException instead of returning false.
        return ContextCompat.checkSelfPermission(context!!, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 显示提示dialog
     * @param activity 上下文
     * @param requestCode 请求码
     */
    fun showRequestPermissionDialog(activity: Activity, requestCode: Int) {
        val dialog = PromptDialog(activity)
        // Reads the stored "key_is_sdk" flag, treating an unset value as false.
        val isSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false)
        // Only the location code sets content text; any other request code shows the dialog with
        // whatever text PromptDialog holds by default.
        when (requestCode) {
            ACCESS_FINE_LOCATION_REQUEST_CODE -> {
                // Three outcomes fill the one placeholder in the format string: IS_ZSWK true gives
                // the dl_zswk_tip text, isSDK true with IS_ZSWK false gives an empty string, and
                // both false gives the dl_cloud_pc_tip text.
                if (isSDK || ConstantData.IS_ZSWK) {
                    if (ConstantData.IS_ZSWK) {
                        dialog.setContentText(
                            String.format(
                                activity.resources.getString(R.string.dl_want_to_request_location_permission),
                                activity.resources.getString(R.string.dl_zswk_tip)
                            )
                        )
                    } else{
                        dialog.setContentText(
                            String.format(
                                activity.resources.getString(R.string.dl_want_to_request_location_permission),
                                ""
                            )
                        )
                    }
                } else {
                    dialog.setContentText(
                        String.format(
                            activity.resources.getString(R.string.dl_want_to_request_location_permission),
                            activity.resources.getString(R.string.dl_cloud_pc_tip)
                        )
                    )
                }
            }
        }
        // Buttons and the listener are configured before show() so they are in place when the
        // dialog first appears.
        dialog.apply {
            setCancelText(activity.resources.getString(R.string.dl_action_cancel))
            setConfirmText(activity.resources.getString(R.string.dl_to_setting))
            showCancelButton(true)
            // Confirm dismisses first, then asks for the location permission again, or opens the app
            // settings when the system will not prompt; for any other request code it only dismisses.
            setConfirmListener(object : PromptDialog.OnPromptClickListener {
                override fun onClick(dialog: PromptDialog) {
                    dialog.dismiss()
                    if (ACCESS_FINE_LOCATION_REQUEST_CODE == requestCode) {
                        // This check is made after the user has already been refused once, so
                        // false here means the system would not show its prompt again, and only
                        // the settings page can change the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)) {
                            requestLoactionPermission(activity)
                        } else {
                            // The "package" URI built from this app's package name makes the
                            // settings screen open this app's own details page.
                            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)))
                        }
                    }
                }
            })
            show()
            showCancelButton(true)
            setNoTitle()
        }
    }
}
