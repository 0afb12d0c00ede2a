package com.lornelia.cloud.bean

//  标记消息已读
data class MessageRead(val ret: Boolean,)
