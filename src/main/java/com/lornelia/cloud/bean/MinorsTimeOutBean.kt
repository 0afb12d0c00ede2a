package com.lornelia.cloud.bean

/**
 * A data class, so instances with equal title, introduce and content compare equal.
 */
data class MinorsTimeOutBean(
    val content: String,//内容
    val introduce: String,//引言
    val title: String//标题
)
