/*
 * Holds one comment with author fields, text, like state, star level and nested Children entries.
 */
package com.lornelia.cloud.bean

data class CommentsListBean(
        val avatar: String,
        val children: List<Children>,
        val content: String,
        val created_at: String,
        val id: Int,
        val is_like: Boolean,
        val like_num: Int,
        val realname: String,
        val star_level: Int,
        val used_length: Int,
        val username: String
)
