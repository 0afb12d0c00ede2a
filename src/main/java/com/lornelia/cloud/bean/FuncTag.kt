/*
 * Pairs a numeric id with its tag name; unlike EAPushBean, neither field has a default.
 */
package com.lornelia.cloud.bean

data class FuncTag(
    val id: Int,
    val tag_name: String
)
