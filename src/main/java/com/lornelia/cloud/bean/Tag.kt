/*
 * Pairs an integer id with a tag_name string.
 */
package com.lornelia.cloud.bean

data class Tag(
        val id: Int,
        val tag_name: String
)
