/*
 * Error reply that pairs a numeric code with its message text.
 */
package com.lornelia.cloud.data.io

data class CommonErrRes(
    val code: Int,
    val msg: String
)
