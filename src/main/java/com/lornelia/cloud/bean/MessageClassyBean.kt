package com.lornelia.cloud.bean

/**
 * Every field is non-null, unlike most other beans in this package.
 */
data class MessageClassyBean(val message_type: Int, //0：系统通知，1：资源到期通知 2：游戏开服  3:评论
                             val title: String,
                             val last_time: Long, //最近一条通知的更新时间
                             val not_read: Int, //是否已读 0：已读 1：未读
                             val content: String,
)
