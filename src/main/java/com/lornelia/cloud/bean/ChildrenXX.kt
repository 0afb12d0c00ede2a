/*
 * Bottom tier, with the same fields as ChildrenX, but its children list is typed Any, so deeper
 * entries have no declared type.
 */
package com.lornelia.cloud.bean

data class ChildrenXX(
        val avatar: String,
        val children: List<Any>,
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
