/*
 * Holds one non-null string, params, as an immutable value object.
 */
package com.lornelia.cloud.bean

data class AliPayAvoidPasswordParams(
        val params: String
)
