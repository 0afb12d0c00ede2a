/*
 * Wraps one CommentsListBean under the property info, with no other fields.
 */
package com.lornelia.cloud.bean

data class CommentDetailBean(
    val info: CommentsListBean
)
