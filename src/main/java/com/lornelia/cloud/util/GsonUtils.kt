package com.lornelia.cloud.util

import com.google.gson.Gson
import com.lornelia.base.util.GsonHelper

/**
 * The app's one Gson (GsonHelper's), for Kotlin callers as a property, and JSON writing with it.
 */
object GsonUtils {

    @JvmStatic
    val gson: Gson
        get() = GsonHelper.getGson()

    /** The object as JSON; null gives "null". */
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
