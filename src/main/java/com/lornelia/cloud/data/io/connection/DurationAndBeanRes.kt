/*
 * Totals of beans and duration; both default to 0 when the constructor is called without them.
 */
package com.lornelia.cloud.data.io.connection

data class DurationAndBeanRes(
    val total_bean: Int = 0,
    val total_duration: Int = 0
)
