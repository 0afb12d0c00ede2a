/*
 * Decides by a value's type whether it counts as empty, and turns any value into display text
 * through JSON.
 */
package com.lornelia.cloud.extensions

import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.util.JsonUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 判断数据是空的
 */
fun Any?.isEmptyValue(): Boolean = when (this) {
    // Null and empty maps, sets, JSON objects and JSON arrays are empty; any type not listed, such
    // as a number, never counts as empty.
    null -> true
    is CharSequence -> StringUtils.isEmpty(this)
    is List<*> -> ListUtils.isEmpty(this)
    is JSONObject -> length() < 1
    is JSONArray -> length() < 1
    is Map<*, *> -> isEmpty()
    is Set<*> -> isEmpty()
    else -> false
}

/**
 * 判断数据不是空的
 */
fun Any?.isNotEmptyValue(): Boolean = !isEmptyValue()

/** As [isEmptyValue], with the value passed in: `isEmptyValue(list)`. */
@JvmName("isEmptyValueOf")
fun isEmptyValue(value: Any?): Boolean = value.isEmptyValue()

/** As [isNotEmptyValue], with the value passed in. */
@JvmName("isNotEmptyValueOf")
fun isNotEmptyValue(value: Any?): Boolean = value.isNotEmptyValue()

/**
 * 获取可展示的字符串表示
 */
val Any?.displayStringValue
    /**
     * The value is serialized again on each read.
     */
    inline get() = JsonUtils.toJson(this)
