/*
 * Holds one page of system messages, with its count, page and size values.
 */
package com.lornelia.cloud.bean

data class SystemMessageListBean(
    val list: List<SystemMessage>,
    val count:Int,
    val page: Int,
    val size: Int
)
