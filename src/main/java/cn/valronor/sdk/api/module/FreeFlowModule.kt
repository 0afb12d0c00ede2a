/*
 * Declares the free flow module: setup with an activity and a Config, turning free flow on with a
 * login token or off with result callbacks, opening a flow order page, and reporting connection
 * state to a listener or through isInFreeFlow. Config can only be made through its Builder.
 */
package cn.valronor.sdk.api.module

import android.app.Activity

interface FreeFlowModule : SdkModule {

    fun setup(activity: Activity, config: Config)

    fun launchFlowOrderPage(pushId: String, activity: Activity, callback: FlowOrderCallback)

    fun turnOnFreeFlow(loginToken: String, callback: Callback)

    fun turnOffFreeFlow(callback: Callback)

    /**
     * The parameter is nullable, so null is an accepted argument.
     */
    fun setFreeFlowListener(listener: FreeFlowStateListener?)

    fun isInFreeFlow(): Boolean

    class Config private constructor(
        val appId: String,
        val apiKey: String,
        val publicKey: String
    ) {
        class Builder {
            private var _appId: String? = null
            private var _apiKey: String? = null
            private var _publicKey: String? = null

            fun appId(appId: String) = apply { this._appId = appId }
            fun apiKey(apiKey: String) = apply { this._apiKey = apiKey }
            fun publicKey(publicKey: String) = apply { this._publicKey = publicKey }

            /**
             * Each of the three fields is forced with !!, so leaving any setter uncalled makes
             * build throw NullPointerException.
             */
            fun build(): Config =
                Config(_appId!!, _apiKey!!, _publicKey!!)
        }
    }

    interface Callback {
        fun onSuccess()

        fun onFail(errorCode: Int, errorMessage: String)
    }

    interface FlowOrderCallback {
        fun onOrderSuccess()
    }

    interface AccessCallback {
        fun onSuccess(fakeMobile: String, data: String)

        fun onFail(errorCode: Int, errorMessage: String)
    }

    interface FreeFlowStateListener : SdkModule.Callback {
        fun onConnected()

        fun onDisconnected()
    }
}
