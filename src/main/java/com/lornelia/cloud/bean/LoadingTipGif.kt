/*
 * Has the same fields as LoadingTip but is its own data class, so a LoadingTipGif never equals a
 * LoadingTip.
 */
package com.lornelia.cloud.bean

data class LoadingTipGif(
    val content: String,
    val created_at: Long,
    val id: Int,
    val is_all: Int,
    val is_open: Int,
    val platform: String,
    val sort: Int,
    val title: String,
    val type: Int,
    val updated_at: Long
)
