/*
 * Static entry point for the SDK: init builds a single SdkFactory from a context and a bit mask of
 * enabled modules, and getModule then hands out modules by type through that factory. Each module
 * flag is one bit, so flags are combined with or. Everything lives in the companion because the
 * constructor is private. init must run before getModule.
 */
package cn.valronor.sdk

import android.content.Context
import androidx.annotation.Keep
import cn.valronor.sdk.api.module.SdkModule

@Keep
@Suppress("unused", "FunctionParameterNaming", "WeakerAccess")
class ValroNorSdk private constructor() {

    /**
     * Marks an Int as a module flag mask; with SOURCE retention it is dropped at compile time and
     * does nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    @Keep
    annotation class ModuleTypes

    companion object {
        /**
         * Used when init gets no mask; the flags cover bits 0 to 4 (0x01, 0x02, 0x04, 0x08, 0x10),
         * so this is 0x1F, the same value as MODULE_ALL.
         */
        private const val MODULE_DEFAULT =
            MODULE_TYPE_AD or
            MODULE_TYPE_QOS or
            MODULE_TYPE_ORDER or
            MODULE_TYPE_LOGIN_AND_PAY or
            MODULE_TYPE_FREE_FLOW

        /**
         * Advertisement module
         */
        const val MODULE_TYPE_AD = 0x01

        /**
         * QOS module
         */
        const val MODULE_TYPE_QOS = 0x01 shl 2

        /**
         * Ordering/Payment module
         */
        const val MODULE_TYPE_ORDER = 0x01 shl 3

        /**
         * Login module
         */
        const val MODULE_TYPE_LOGIN_AND_PAY = 0x01 shl 4

        /**
         * FreeFlow module
         */
        const val MODULE_TYPE_FREE_FLOW = 0x01 shl 1

        /**
         * Module All
         */
        const val MODULE_ALL =
            MODULE_TYPE_FREE_FLOW.or(MODULE_TYPE_QOS)
                .or(MODULE_TYPE_ORDER)
                .or(MODULE_TYPE_AD)
                .or(MODULE_TYPE_LOGIN_AND_PAY)

        /**
         * Stays null until the first init and is never reset afterwards.
         */
        private var factory: SdkFactory? = null

        /**
         * 获取sdk模块实例，需要传入已知的模块类型。
         *
         * 模块类型：@see ValroNorSdk.MODULE_*
         *
         * API 示例：getModule(*MODULE_all*)
         *
         * @param moduleType 模块类型
         *
         * @return 模块接口
         *
         */
        @JvmStatic
        @Keep
        fun getModule(moduleType: @ModuleTypes Int): SdkModule? {
            // Throws IllegalStateException with this message if init has not run yet.
            check(factory != null) {
                "Please invoke init method first"
            }
            return factory!!.getModule(moduleType)
        }

        /**
         *
         * 初始化sdk。sdk各功能模块为可选，根据使用需求，支持按位传入相关配置。
         *
         * 模块类型：@see ValroNorSdk.MODULE_*
         *
         * API 示例：init(*Activity*, 0x1 *or MODULE_TYPE_ORDER* *or MODULE_TYPE_QOS*)
         *
         *
         * @param enableModules 模块类型，按位传入代表开启，不传代表关闭。
         */
        @JvmStatic
        @Keep
        @JvmOverloads
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun init(
            context: Context,
            enableModules: @ModuleTypes Int = MODULE_DEFAULT
        ) {
            // Only the first call creates the factory: init(ctx, MODULE_TYPE_AD) followed by
            // init(ctx, MODULE_ALL) keeps the first context and only the ad flag.
            if (factory == null) {
                factory = SdkFactory(context, enableModules)
            }
        }
    }
}
