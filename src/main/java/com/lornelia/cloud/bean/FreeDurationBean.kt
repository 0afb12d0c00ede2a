/*
 * Wraps a single integer, free_duration, with no default value.
 */
package com.lornelia.cloud.bean

data class FreeDurationBean(
    val free_duration: Int
)
