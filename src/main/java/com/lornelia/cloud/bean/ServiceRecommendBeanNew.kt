package com.lornelia.cloud.bean

/**
 *    desc   : 为你推荐
 */
data class ServiceRecommendBeanNew(
    val list: List<RecommendedBean>
)
