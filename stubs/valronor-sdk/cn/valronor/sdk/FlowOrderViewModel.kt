// Stand-in for the free-flow SDK's own order-page view model and its factory (cn.valronor.sdk,
// vendored, served by no registry), written from FlowOrderActivity: the access data the order page asks
// for comes from the operator's network check (oauth.OauthService), with the saved config's keys, and
// is handed back on the main thread.
package cn.valronor.sdk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.valronor.sdk.api.module.FreeFlowModule
import cn.valronor.sdk.base.error.ErrorInternal
import cn.valronor.sdk.base.util.SdkExecutors
import cn.valronor.sdk.oauth.AccessData
import cn.valronor.sdk.oauth.OauthService

class FlowOrderViewModel(private val configStore: ConfigStore) : ViewModel() {

    fun requestAccessData(context: Context, callback: FreeFlowModule.AccessCallback) {
        val main = SdkExecutors.instance.mainThread()
        val config = configStore.config
        if (config == null) {
            main.execute { callback.onFail(ErrorInternal.ERR_NULL_CONTEXT, "Please invoke setup") }
            return
        }
        OauthService(context.applicationContext, config.apiKey, config.publicKey)
            .checkAccessibility(ACCESS_CHECK, object : OauthService.Callback<AccessData> {
                override fun onSuccess(flag: Int, msg: String?, subCode: Int, data: AccessData?, tip: String?) {
                    main.execute {
                        if (data?.fakeMobile == null || data.accessCode == null) {
                            callback.onFail(ErrorInternal.ERR_FAIL_GETTING_ACCESS_DATA, msg ?: "Empty access data")
                        } else {
                            callback.onSuccess(data.fakeMobile, data.accessCode)
                        }
                    }
                }

                override fun onFail(flag: Int, msgly: Int, msg: String?, tip: String?) {
                    main.execute {
                        callback.onFail(ErrorInternal.ERR_FAIL_GETTING_ACCESS_DATA, msg ?: "Error getting access data")
                    }
                }
            })
    }

    private companion object {
        /** The check asked of the operator's network: the number's access code. */
        const val ACCESS_CHECK = 0
    }
}

class FlowOrderViewModelFactory(private val configStore: ConfigStore) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(FlowOrderViewModel(configStore))!!
}
