/*
 * Holds one CommentsListBean under the name info, and nothing else.
 */
package com.lornelia.cloud.bean

data class MineCommentBean(
	val info: CommentsListBean,
)
