/*
 * Immutable search recommendation entry in which only game_icon may be null.
 */
package com.lornelia.cloud.bean

data class SearchRecommendBeanNew(
    val search_name: String,
    val product_code: String,
    val often_image: String,
    val game_icon: String?
)
