package com.lornelia.cloud.bean

/**
 * 搜索补全结果
 */
data class SearchHintBeanNew(
    val id: Int,//游戏Id
    val product_code: String,//游戏code
    val game_name: String//游戏名称
)
