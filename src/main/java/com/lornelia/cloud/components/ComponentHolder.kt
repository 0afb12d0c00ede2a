package com.lornelia.cloud.components

import com.lornelia.base.components.AppInfo
import helper.AppContextHelper

object ComponentHolder {
    /** Callers written against a singleton holder reach it as `instance`. */
    @JvmField
    val instance: ComponentHolder = this

    /**
     * Built when ComponentHolder is first accessed, so AppInfo.getContext() must already return a
     * context by then.
     */
    val component = AppContextHelper(AppInfo.getContext())
}
