/*
 * Holds one process-wide string, empty until set, readable from Java through static accessors.
 */
package com.lornelia.cloud.util

object StringStore {
    var value = ""

    @JvmStatic
    fun setInstanceValue(value: String) {
        this.value = value
    }

    @JvmStatic
    fun getInstanceValue(): String {
        return value
    }
}
