/*
 * Plain announcement value whose title, subhead and content may each be null.
 */
package com.lornelia.cloud.bean

data class Announcement(
    val title: String?,
    val subhead: String?,
    val content: String?
)
