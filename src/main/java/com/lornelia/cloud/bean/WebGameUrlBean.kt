/*
 * Data holder wrapping one non-null url string, with no default.
 */
package com.lornelia.cloud.bean

data class WebGameUrlBean(
    val url: String
)
