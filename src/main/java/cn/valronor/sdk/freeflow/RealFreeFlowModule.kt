/*
 * Runs the free-flow VPN session. Setup stores the config and builds a FreeFlowRepository. Turning
 * on checks the current state, fetches a page code, asks for VPN permission when the repository
 * returns an intent, then starts the VPN, starts and binds FreeFlowService and watches for network
 * changes. The busy and inFreeFlow flags gate every request: busy marks a request in progress, and
 * inFreeFlow changes only through connectionListener. Repository LiveData is observed against this
 * module's own lifecycle registry, so onCreate and then setup must run before turnOnFreeFlow.
 */
package cn.valronor.sdk.freeflow

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.IBinder
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import cn.valronor.sdk.ApiConfigProvider
import cn.valronor.sdk.ConfigStore
import cn.valronor.sdk.ConnectionStateListener
import cn.valronor.sdk.ContextSpeedway
import cn.valronor.sdk.CredentialsProvider
import cn.valronor.sdk.FreeFlowRepository
import cn.valronor.sdk.FreeFlowService
import cn.valronor.sdk.FreeFlowService.ServiceBinder
import cn.valronor.sdk.FreeFlowService.ServiceCallback
import cn.valronor.sdk.VpnStateHolder
import cn.valronor.sdk.api.module.FreeFlowModule
import cn.valronor.sdk.api.module.FreeFlowModule.Callback
import cn.valronor.sdk.api.module.FreeFlowModule.Config
import cn.valronor.sdk.api.module.FreeFlowModule.FlowOrderCallback
import cn.valronor.sdk.api.module.FreeFlowModule.FreeFlowStateListener
import cn.valronor.sdk.base.error.ErrorInternal
import cn.valronor.sdk.base.permission.PermissionRequestDispatcher
import cn.valronor.sdk.base.util.LifecycleModule
import cn.valronor.sdk.base.util.NetworkHelper
import cn.valronor.sdk.base.util.SdkExecutors
import cn.valronor.sdk.base.util.getAppVersionCode
import cn.valronor.sdk.base.util.getAppVersionName
import cn.valronor.sdk.base.util.getCurrentAppName
import cn.valronor.sdk.base.util.getRealPackageName
import cn.valronor.sdk.base.util.logW
import cn.valronor.sdk.base.vo.Resource
import cn.valronor.sdk.base.vo.Status
import cn.valronor.sdk.freeflow.permission.DefaultVpnPermissionRationale
import cn.valronor.sdk.freeflow.speedway.AbsSpeedway
import cn.valronor.sdk.freeflow.ui.order.FlowOrderActivity
import cn.valronor.sdk.oauth.OauthUtils
import java.lang.ref.WeakReference

/**
 * Every repository LiveData is observed with this module as its LifecycleOwner, so results are
 * delivered according to the state of lifecycleRegistry.
 */
class RealFreeFlowModule : LifecycleModule(), FreeFlowModule {
    /**
     * Weak references keep the module from holding a Context or Activity alive, so get() can
     * return null; requestFreeFlow and unbindVpnService check for that.
     */
    private var appContext: WeakReference<Context>? = null
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Written only by setInFreeFlow from connectionListener, so it follows the connection state
     * the repository reports, not whether turnOnFreeFlow succeeded.
     */
    private var inFreeFlow = false
    /**
     * Set once a turn-on passes its checks and during a turn-off, and cleared by the VPN result, a
     * denial or an error; while it is set, both turn-on and turn-off fail with 2002.
     */
    private var busy = false
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var speedway: AbsSpeedway? = null
    private var networkHelper: NetworkHelper? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var repository: FreeFlowRepository? = null
    private var appId: String? = null
    private var serviceConnection: VpnServiceConnection? = null
    private var serviceBound = false
    private var bindAttempts = 0
    private val executors = SdkExecutors.getInstance()
    private var stateListener: FreeFlowStateListener? = null
    /**
     * Given to the repository on turn-on and turn-off; it is the only path that changes inFreeFlow
     * and VpnStateHolder.
     */
    private val connectionListener = object : ConnectionStateListener {
        override val tag: String = TAG
        override fun onStateChanged(state: ConnectionStateListener.ConnectionState) {
            val isConnected = state == ConnectionStateListener.ConnectionState.OPEN
            // Ignores repeated states: OPEN while inFreeFlow is already true gives isConnected
            // true, equal to the flag, so no second onConnected is sent.
            if (inFreeFlow == isConnected) return
            setInFreeFlow(isConnected)
            // Posting to the main thread means listener callbacks always run on the main thread,
            // whatever thread reports the state.
            SdkExecutors.getInstance().mainThread().execute {
                notifyState(isConnected)
            }
        }

        private fun notifyState(connected: Boolean) {
            if (connected) {
                stateListener?.onConnected()
            } else {
                stateListener?.onDisconnected()
            }
        }
    }

    override val moduleLifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    override fun onCreate(context: Context) {
        // The guard turns repeated onCreate calls into no-ops, keeping the first context, speedway
        // and helpers.
        if (this.isCreated()) return
        handleCreateEvent()
        // Keeps the application context rather than the given one, so a passed Activity is not
        // retained.
        appContext = WeakReference(context.applicationContext)
        speedway = ContextSpeedway(context)
        networkHelper = NetworkHelper.getInstance(context)
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun isInFreeFlow(): Boolean {
        return inFreeFlow
    }

    /**
     * Must follow onCreate, since speedway is dereferenced with !! below. It must also precede
     * turning on, because requestFreeFlow reads activityRef, appId and repository.
     */
    override fun setup(activity: Activity, config: Config) {
        activityRef = WeakReference(activity)
        appId = config.appId
        ConfigStore.save(config)

        // Create repository
        repository = FreeFlowRepository.create(
            executorService = executors,
            apiConfig = ApiConfigProvider.get(),
            speedway = speedway!!,
            credentials = CredentialsProvider.create(activity, config.apiKey, config.publicKey)
        )
    }

    override fun launchFlowOrderPage(pushId: String, activity: Activity, callback: FlowOrderCallback) {
        FlowOrderActivity.launch(pushId, activity, callback)
    }

    override fun setFreeFlowListener(listener: FreeFlowStateListener?) {
        stateListener = listener
    }

    override fun destroy() {
        if (!this.isCreated()) return
        releaseFreeFlow()
    }

    override fun turnOnFreeFlow(loginToken: String, callback: Callback) {
        turnOnInternal(loginToken, callback)
    }

    private fun turnOnInternal(loginToken: String, callback: Callback? = null) {
        requestFreeFlow(loginToken, callback)
    }

    override fun turnOffFreeFlow(callback: Callback) {
        turnOffFreeFlowInternal(callback)
    }

    internal fun turnOffFreeFlowInternal(callback: Callback? = null) {
        // The busy check comes first, so a turn-off during a pending request fails with 2002 even
        // while free flow is on.
        if (busy) {
            val internalError = ErrorInternal(2002, "Ignore turning off event")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        if (!inFreeFlow) {
            val internalError = ErrorInternal(2003, "Free flow was not on before")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        // Success is reported once the turn-off starts, not when the repository confirms it; a
        // later turn-off error reaches only the state listener.
        stopFreeFlow()
        callback?.onSuccess()
    }

    private fun requestPermissionRationale(
        activity: Activity,
        callback: (isOk: Boolean, code: Int) -> Unit
    ) {
        // The rationale screen comes first, and its result decides whether the system VPN
        // permission intent is shown at all.
        val intent = Intent(activity, DefaultVpnPermissionRationale::class.java)
        PermissionRequestDispatcher.requestPermission(RATIONALE_REQUEST_CODE, activity, intent, callback)
    }

    private fun requestVpnPermission(
        activity: Activity,
        intent: Intent,
        callback: (isOk: Boolean, code: Int) -> Unit
    ) {
        val newCall: (isOk: Boolean, code: Int) -> Unit = { isOk: Boolean, code: Int -> callback(isOk,code) }
        PermissionRequestDispatcher.requestPermission(VPN_PERMISSION_REQUEST_CODE, activity, intent, newCall)
    }

    private fun turnOnWithPermission(
        activity: Activity,
        code: String,
        callback: Callback?
    ) {
        // A null intent means no permission prompt is needed, so the VPN starts straight away.
        val intent = repository!!.getPermissionIntent()
        if (intent != null) {
            // Only the first argument is used; the request code passed back is ignored.
            requestPermissionRationale(activity) { isRationale, _ ->
                if (isRationale) {
                    requestVpnPermission(activity, intent) { isOk, requestCode ->
                        if (isOk) {
                            startVpn(code, callback)
                        } else {
                            onVpnPermissionDenied(callback)
                        }
                    }
                } else {
                    onVpnPermissionDenied(callback)
                }
            }
        } else {
            startVpn(code, callback)
        }
    }

    private fun onVpnPermissionDenied(callback: Callback?) {
        // Clearing busy lets the caller try turning on again after a denial.
        busy = false
        val internalError = ErrorInternal(2005, "Vpn service permission is not granted")
        logW(internalError.message)
        callOnError(internalError)
        callback?.onFail(internalError.code, internalError.message)
    }

    private fun startVpn(code: String, callback: Callback?) {
        // The code from the page fetch is passed through the speedway before it reaches the
        // repository.
        val speedCode = speedway!!.resolveCode(code)
        repository!!.turnOn(connectionListener, speedCode).observe(this) {
            // Every emission clears busy. Any status other than ERROR goes on to build the network
            // callback, bind the service and report success.
            busy = false
            if (it.status == Status.ERROR) {
                val internalError = ErrorInternal(it.errorCode, it.message)
                callOnError(internalError)
                callback?.onFail(internalError.code, internalError.message)
                return@observe
            }

            // Kept in a field so stopFreeFlow and releaseFreeFlow can unregister it later.
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network, networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)

                    // Leave free flow once the device switches to wifi
                    if (networkHelper!!.isUsingWifi()) {
                        executors.mainThread().execute {
                            if (inFreeFlow) turnOffFreeFlowInternal()
                        }
                    }
                }
            }

            startAndBindService()
            networkHelper!!.registerNetworkCallback(networkCallback!!)
            callback?.onSuccess()
        }
    }

    private fun requestFreeFlow(code: String, callback: Callback?) {
        // First, check whether is using wifi
        if (networkHelper!!.isUsingWifi()) {
            val internalError = ErrorInternal(2001, "Is using wifi")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        // Second, check whether ignore the turn on event
        if (busy) {
            logW("Ignore turn on free flow event")
            val internalError = ErrorInternal(2002, "Ignore turn on free flow event")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        // Third, check whether has already in free flow
        if (inFreeFlow) {
            val internalError = ErrorInternal(2003, "Already in free flow")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        // busy is set before the activity lookup, so each early exit below must reset it.
        busy = true
        val activity = activityRef?.get()
        if (activity == null) {
            busy = false
            val internalError = ErrorInternal(1003, "Please invoke setup")
            callOnError(internalError)
            callback?.onFail(internalError.code, internalError.message)
            return
        }

        // These app details are sent with fetchPageUrl; only a blank package name stops the
        // request.
        val packageName = getRealPackageName(activity)
        val appName = getCurrentAppName(activity)
        val versionName = getAppVersionName(activity)
        val versionCode = getAppVersionCode(activity)
        var localData: LiveData<Resource<String>>? = null
        // A null or blank package name fails with 1005 through the callback only; callOnError is
        // not called.
        if (!packageName.isNullOrBlank()) {
            if (repository != null) {
                localData = repository!!.fetchPageUrl(
                    appId!!,
                    code,
                    packageName,
                    appName,
                    versionName,
                    versionCode,
                    OauthUtils.getAppMD5(activity)
                )
            }

            // A missing repository means setup was never called, and this path throws instead of
            // reporting through the callback.
            if (localData == null) {
                throw IllegalStateException("You should invoke setup first")
            }
            // LOADING is ignored. SUCCESS passes the returned data, which must be non-null, to the
            // permission step as the code. busy stays set until startVpn or a denial clears it.
            localData.observe(this) {
                when(it.status) {
                    Status.LOADING -> {}
                    Status.ERROR -> {
                        busy = false
                        val internalError = ErrorInternal(it.errorCode, it.message)
                        callOnError(internalError)
                        callback?.onFail(internalError.code, internalError.message)
                    }
                    Status.SUCCESS -> turnOnWithPermission(activity, it.data!!, callback)
                    else -> {}
                }

            }
        } else {
            busy = false
            callback?.onFail(1005, "Read pid fail")
        }
    }

    private fun stopFreeFlow() {
        // busy blocks new requests until the repository answers. Returning early on LOADING makes
        // the cleanup below run once per final result.
        this.busy = true
        repository!!.turnOff(connectionListener).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    return@observe
                }
                Status.ERROR -> {
                    // Falls back to 2006 and a default message when the result carries neither.
                    stateListener?.onError(it.errorCode ?: 2006, it.message
                        ?: "Error turning off vpn")
                }
                Status.SUCCESS -> {
                    // Do nothing
                }
            }

            // The cleanup runs after both ERROR and SUCCESS, so the network callback and service
            // are released even when turning off fails.
            if (networkCallback != null) {
                networkHelper!!.unregisterNetworkCallback(networkCallback!!)
            }

            unbindVpnService()
            this.busy = false
        }
    }

    private fun startAndBindService() {
        // If the context has been collected, nothing is started and serviceBound stays unchanged.
        val context = appContext!!.get() ?: return
        val intent = Intent(context, FreeFlowService::class.java)
        val listener = object : ServiceCallback {
            override fun onInvalidConfig() {
                // An invalid config reports 2008 and then turns free flow off through the normal
                // turn-off path.
                val error = ErrorInternal(2008, "Your free flow config is invalid")
                callOnError(error)
                turnOffFreeFlowInternal()
            }
        }
        serviceConnection = VpnServiceConnection(repository!!, listener).also {
            bindAttempts = 0
            // The service is started as well as bound, and serviceBound records bindService's
            // result, which unbindVpnService checks before unbinding.
            context.startService(intent)
            serviceBound = context.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    private fun unbindVpnService() {
        val context = appContext!!.get()
        if (context == null) {
            callOnError(ErrorInternal(1003, "Context is null"))
            return
        }
        // Skips the work if the service was never bound or was already unbound. Clearing the flag
        // first makes a second call a no-op.
        if (!serviceBound) return
        serviceBound = false
        serviceConnection?.apply {
            // The service is stopped through its binder before unbinding, then stopService ends
            // the started service.
            service?.stop()
            context.unbindService(this)
        }
        context.stopService(Intent(context, FreeFlowService::class.java))
    }

    private fun setInFreeFlow(freeFlow: Boolean) {
        this.inFreeFlow = freeFlow
        // Mirrors the flag into VpnStateHolder so other SDK code can read the VPN state.
        VpnStateHolder.update(freeFlow)
    }

    private fun releaseFreeFlow() {
        if (inFreeFlow) {
            // Runs only while free flow is on. After the repository's final result it does the
            // same cleanup as stopFreeFlow, also nulls networkCallback, clears the repository,
            // drops listener and references and ends the lifecycle.
            repository!!.turnOff(connectionListener).observe(this) {
                when (it.status) {
                    Status.LOADING -> return@observe
                    Status.ERROR -> stateListener?.onError(it.errorCode ?: 2006, it.message
                        ?: "Error turning off vpn")
                    Status.SUCCESS -> {}
                }

                if (networkCallback != null) {
                    networkHelper!!.unregisterNetworkCallback(networkCallback!!)
                    networkCallback = null
                }

                unbindVpnService()
                this.busy = false

                cn.valronor.sdk.FreeFlowRepository.clear()
                speedway = null
                stateListener = null
                activityRef?.clear()
                appContext?.clear()

                // Destroy lifecycle
                handleDestroyEvent()
            }
        }
    }

    /**
     * Passes the repository and error callback to FreeFlowService once bound, and exposes the
     * service so unbindVpnService can stop it.
     */
    class VpnServiceConnection(
        private val repository: FreeFlowRepository,
        private val callback: ServiceCallback
    ) : ServiceConnection {
        private var binder: ServiceBinder? = null

        val service: FreeFlowService?
            get() = if (binder != null) binder!!.service else null

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Binders of any other type are ignored, leaving service null.
            if (binder is ServiceBinder) {
                this.binder = binder
                // Attaching hands the service the repository and the callback it uses to report an
                // invalid config.
                binder.service?.attach(repository, callback)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            this.binder = null
        }

    }

    /**
     * Does nothing when no state listener is set; callers report to their own callback separately.
     */
    internal fun callOnError(err: ErrorInternal) {
        stateListener?.onError(err.code, err.message)
    }

    companion object {
        private const val DEBUG = false
        private const val TAG: String = "ChinaUnicom"
        /**
         * The two requests use different codes so the dispatcher can keep the rationale result
         * apart from the VPN permission result.
         */
        private const val VPN_PERMISSION_REQUEST_CODE = 100
        private const val RATIONALE_REQUEST_CODE = 101
    }
}
