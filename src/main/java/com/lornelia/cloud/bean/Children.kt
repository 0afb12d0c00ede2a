/*
 * Top tier of a three-level tree, where each node carries author, text, like counts and nested
 * ChildrenX nodes.
 */
package com.lornelia.cloud.bean

data class Children(
    val avatar: String,
    val children: List<ChildrenX>,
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
