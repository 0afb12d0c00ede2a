/*
 * Data holder for one system message, the element type of SystemMessageListBean's list.
 */
package com.lornelia.cloud.bean

/**
 * Every field is a val except is_read, so only the read flag can change on an existing instance.
 */
data class SystemMessage(
    val id: Int,
    val type_id:Int,
    val title: String,
    val content: String,
    val content_type: Int,
    val click_type: Int,
    val click_event: String,
    val image_url:String,
    val platform: String,
    val see_type: String,
    val status: Int,
    val create_at:Long,
    val update_at: String,
    val start_time: Long,
    val end_time: Long,
    val ext: String,

    /**
     * 是否已读
     */
    var is_read: String
)
