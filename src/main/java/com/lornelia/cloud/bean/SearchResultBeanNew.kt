/*
 * Immutable search result entry; only game_name and product_code are non-null.
 */
package com.lornelia.cloud.bean

data class SearchResultBeanNew(
    val game_name: String,
    val game_icon: String?,
    val often_image: String?,
    val product_code: String,
    val tags: String?
)
