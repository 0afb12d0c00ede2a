/*
 * Holds one non-null boolean flag, secret_pay, as an immutable value.
 */
package com.lornelia.cloud.bean

data class AliPayAvoidPasswordBean(
        val secret_pay: Boolean
)
