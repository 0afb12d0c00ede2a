/*
 * Wraps a single is_exists boolean flag.
 */
package com.lornelia.cloud.bean

data class WebUnifiedBean(
    val is_exists: Boolean
)
