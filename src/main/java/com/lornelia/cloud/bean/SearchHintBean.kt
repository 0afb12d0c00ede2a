/*
 * Carries one search hint as a non-null nick_name string.
 */
package com.lornelia.cloud.bean

data class SearchHintBean(
    val nick_name:String
)
