/*
 * Shares one lazily built Gson; fromJson uses a reified TypeToken so generic types parse, and it
 * returns null instead of throwing on bad JSON.
 */
package com.lornelia.cloud.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonHelp {
    private val gsonLazy = lazy { Gson() }

    @JvmStatic
    inline fun <reified T> fromJson(json: String?): T? {
        return runCatching { getGson().fromJson<T>(json, object : TypeToken<T>() {}.type) }
            .getOrNull()
    }

    fun getGson() = gsonLazy.value

    fun toJson(any: Any?) = getGson().toJson(any)

}
