/*
 * Holds one LoadingTip record. The is_all, is_open and type fields are Int values, and both
 * timestamps are Long.
 */
package com.lornelia.cloud.bean

data class LoadingTip(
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
