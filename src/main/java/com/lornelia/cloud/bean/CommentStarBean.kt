/*
 * Wraps one StarInfoBean as its single read-only info property.
 */
package com.lornelia.cloud.bean

data class CommentStarBean(
        val info: StarInfoBean
)
