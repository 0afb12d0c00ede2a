package com.lornelia.cloud.bean

/**
 * 描述：页面的分类数据
 */
data class GameTypeTagBean(
    val id: Int,//ID
    val category_name: String,//标签名
    val category_type: Int,//标签类型 1热门 2分类 3专区
    val rank_category: List<RankCategory>,//榜单分类
)
