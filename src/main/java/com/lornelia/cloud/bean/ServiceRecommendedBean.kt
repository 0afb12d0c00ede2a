package com.lornelia.cloud.bean

/**
 *    desc   : 为你推荐中的数据
 */
data class ServiceRecommendedBean(
    val game_icon: String,  // 图标
    val game_name: String, // 名字
    val often_image: String, // 游戏list海报图
    val product_code: String  // 跳转参数
)
