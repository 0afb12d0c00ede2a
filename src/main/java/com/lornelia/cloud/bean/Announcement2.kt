/*
 * Holds title, subhead and content strings, any of which may be null.
 */
package com.lornelia.cloud.bean

data class Announcement2(
        val title: String?,
        val subhead: String?,
        val content: String?
)
