/*
 * Immutable banner record whose twelve fields are all non-null; data-class equality compares every
 * one of them.
 */
package com.lornelia.cloud.bean

data class ServiceBanner(
    val banner_image: String,
    val banner_name: String,
    val bg_color: String,
    val click_type: Int,
    val id: Int,
    val is_share: Int,
    val jump_link: String,
    val share_desc: String,
    val share_icon: String,
    val share_title: String,
    val show_rule: Int,
    val show_type: Int
)
