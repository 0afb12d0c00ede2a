/*
 * Holds one Link entry: a label, its url and an active flag.
 */
package com.lornelia.cloud.bean

data class Link(
    val active: Boolean,
    val label: String,
    val url: String
)
