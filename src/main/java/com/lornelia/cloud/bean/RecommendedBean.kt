/*
 * Holds four strings for one entry: game_icon, game_name, often_image and product_code.
 */
package com.lornelia.cloud.bean

data class RecommendedBean(
    val game_icon: String,
    val game_name: String,
    val often_image: String,
    val product_code: String
)
