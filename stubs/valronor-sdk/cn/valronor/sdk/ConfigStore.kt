// Stand-in for the free-flow SDK's own config store (cn.valronor.sdk, vendored, served by no
// registry), written from its callers: the config the free-flow module's setup saves, for the screens.
package cn.valronor.sdk

import android.content.Context
import cn.valronor.sdk.api.module.FreeFlowModule

class ConfigStore private constructor() {
    /** Null until setup saved one. */
    val config: FreeFlowModule.Config?
        get() = saved

    companion object {
        @Volatile
        private var saved: FreeFlowModule.Config? = null
        private val store = ConfigStore()

        fun save(config: FreeFlowModule.Config) {
            saved = config
        }

        /** One store for the process, whichever context asks. */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): ConfigStore = store
    }
}
