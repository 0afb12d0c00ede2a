package com.lornelia.cloud.bean

/**
 * @Description: 搜索推荐列表返回结果，带着商品code和商品图标
 */
data class SearchRecommendBean(
        val search_name: String,//搜索内容
        val product_code: String,//商品code
        val product_info_icon: String? //商品图标
)
