/*
 * Bridges a non-Activity caller to the system VPN consent screen. checkVpnServicePermission stores
 * the callback and starts this activity with the consent intent. onCreate launches that intent for
 * a result, and onActivityResult reports acceptance and finishes.
 */
package cn.valronor.sdk.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class CheckPermissionActivity : Activity() {

    companion object {
        const val EXTRA_CHECK_VPN_SERVICE = "extra_check_vpn_service"

        private const val vpnRequestCode = 7
        /**
         * Kept in the companion because the callback cannot travel in the Intent. Only one request
         * is tracked, and it is cleared once reported.
         */
        private var pendingCallback: VpnPermissionCallback? = null
        fun checkVpnServicePermission(
            context: Context,
            vpnIntent: Intent,
            callback: VpnPermissionCallback
        ) {
            pendingCallback = callback
            val intent = Intent(context, CheckPermissionActivity::class.java)
            intent.putExtra(EXTRA_CHECK_VPN_SERVICE, vpnIntent)
            // The given context may be a non-Activity context, which needs a new task to start
            // activities.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == vpnRequestCode) {
            pendingCallback?.onPermissionResult(Activity.RESULT_OK == resultCode)
            pendingCallback = null
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vpnService: Intent? = intent.getParcelableExtra(EXTRA_CHECK_VPN_SERVICE)
        if (vpnService != null) {
            startActivityForResult(vpnService, vpnRequestCode)
        } else {
            // With no consent intent to show, the result is reported as granted at once.
            onActivityResult(vpnRequestCode, Activity.RESULT_OK, null)
        }
    }

    interface VpnPermissionCallback {
        fun onPermissionResult(granted: Boolean)
    }
}
