/*
 * Holds a category tag's id, name and integer used_count, all required.
 */
package com.lornelia.cloud.bean

data class GameCategoryBeanNew(
    val id: Int,
    val tag_name: String,
    val used_count: Int
)
