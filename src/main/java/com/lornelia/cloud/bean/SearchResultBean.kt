package com.lornelia.cloud.bean

/**
 * @Description: 搜索结果
 */
data class SearchResultBean constructor( val product_info_name:String
                                        ,  val product_info_icon:String? , val product_code:String,  val tags: String?)
