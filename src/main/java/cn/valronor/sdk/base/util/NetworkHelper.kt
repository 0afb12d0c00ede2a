/*
 * Answers Wi-Fi and VPN questions about the active network and registers network callbacks through
 * one shared ConnectivityManager. API level picks the path: from M on, the active network's
 * capabilities are checked for a transport, while below M the deprecated NetworkInfo type is
 * compared. When the system service is missing the manager stays null; both checks then return
 * false and the callback methods do nothing.
 */
package cn.valronor.sdk.base.util

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

class NetworkHelper private constructor(context: Context) {
    private val connectivityManager: ConnectivityManager?

    init {
        connectivityManager = resolveConnectivityManager(context)
    }

    private fun resolveConnectivityManager(context: Context): ConnectivityManager? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (manager == null) {
            logE("Fail getting network state")
            return null
        }
        return manager as ConnectivityManager
    }

    companion object {
        /**
         * The first context passed to getInstance decides the manager, and later contexts are
         * ignored. Only the manager is kept, not the context.
         */
        private var instance: NetworkHelper? = null

        fun getInstance(context: Context): NetworkHelper {
            return instance ?: NetworkHelper(context).also {
                instance = it
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun ConnectivityManager.hasWifiTransport(): Boolean {
            // No active network, or no capabilities for it, counts as not on Wi-Fi.
            val actNetwork = getNetworkCapabilities(activeNetwork) ?: return false
            return actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

        private fun ConnectivityManager.isWifiNetworkInfo(): Boolean {
            @Suppress("DEPRECATION")
            val actNetworkInfo = activeNetworkInfo ?: return false
            return ConnectivityManager.TYPE_WIFI == actNetworkInfo.type
        }

        @RequiresApi(Build.VERSION_CODES.M)
        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        private fun ConnectivityManager.hasVpnTransport(): Boolean {
            val actNetwork = getNetworkCapabilities(activeNetwork) ?: return false
            return actNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }

        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        private fun ConnectivityManager.isVpnNetworkInfo(): Boolean {
            @Suppress("DEPRECATION")
            val actNetwork = activeNetworkInfo ?: return false
            return if (ConnectivityManager.TYPE_VPN == actNetwork.type) {
                // Below M a VPN entry must also report itself available to count as connected.
                actNetwork.isAvailable
            } else false
        }
    }

    val isUsingWifi: Boolean
        get() {
            val manager = connectivityManager ?: return false
            return if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                manager.hasWifiTransport()
            } else {
                manager.isWifiNetworkInfo()
            }
        }

    @get:RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    val isVpnConnected: Boolean
        get() {
            val manager = connectivityManager ?: return false
            return if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                manager.hasVpnTransport()
            } else {
                manager.isVpnNetworkInfo()
            }
        }

    fun registerNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            // From N on only the default network is followed, so the callback hears about
            // whichever network the system currently routes traffic over.
            connectivityManager?.registerDefaultNetworkCallback(callback)
        } else {
            // Below N a request with no added criteria is used, so the callback may be told about
            // several networks rather than just the default.
            val request = NetworkRequest.Builder().build()
            connectivityManager?.registerNetworkCallback(request, callback)
        }
    }

    fun unregisterNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
        connectivityManager?.unregisterNetworkCallback(callback)
    }
}
