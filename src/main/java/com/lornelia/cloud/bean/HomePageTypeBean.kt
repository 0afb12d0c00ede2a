package com.lornelia.cloud.bean

/**
 * 首页类型
 */
data class HomePageTypeBean(
    val style_type: Int?,//1-多类型模块首页 2-单类型模块首页 3-单页单独排列首页

)
