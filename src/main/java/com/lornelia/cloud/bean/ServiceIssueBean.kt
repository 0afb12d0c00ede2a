/*
 * Pairs an issue's category id and text with a mutable checked flag.
 */
package com.lornelia.cloud.bean

data class ServiceIssueBean(
    val cate_id: String?,
    val content: String?,
    var isCheck: Boolean = false
)
