/*
 * Holds one banner entry with its display, click-target, sharing and time-window fields. The data
 * class gives value equality and copy(), and the var fields can still be changed in place after
 * construction.
 */
package com.lornelia.cloud.bean

/**
 * Callers must pass banner_name through show_rule and show_type, since these have no defaults.
 * Every later field defaults to zero, an empty string or an empty list.
 */
data class BannerBean(
    val id : Int? = 0,
 var   banner_name : String?,
 var  click_type : Int?,
 var   jump_link : String?,
 var   banner_image : String?,
 var   bg_color : String?,
 var   is_share : Int?,
 var   share_icon : String?,
 var   share_desc : String?,
 var   share_title : String?,
 var   show_rule : Int?,
    val show_type : Int,
    val end_hour : Int? = 0,
    val end_time : String? = "",
    val game_desc : String? = "",
    val game_icon : String? = "",
    val game_name : String? = "",
    val is_default : Int? = 0,
    val is_open_more : Int? = 0,
    val jump_product_info_id : Int? = 0,
    val share_td : Int? = 0,
    val show_group : Int? = 0,
    val start_hour : Int? = 0,
    val start_time : String? = "",
    val tags : List<Any>? = emptyList(),
    val weekend : String? = "",
    var isShowMw: Boolean = false
){
    /**
     * These are the values that show_rule is compared against. Nothing in this class restricts
     * show_rule to them.
     */
    companion object {

        const val SHOW_RULE_EACH = 1 //每次启动显示
        const val SHOW_RULE_EVERY_DAY = 2//每日只显示一次
        const val SHOW_RULE_FIRST = 3//仅首次显示
        const val SHOW_RULE_EVERY_DAY_THREE = 4//3次都显示
    }
}
