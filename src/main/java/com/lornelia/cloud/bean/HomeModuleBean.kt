package com.lornelia.cloud.bean

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem

data class HomeModuleBean(
    val id: Int,
    val service_name: String?,
    val web_service_type :Int,//0、活动模块：比如banner模块 1、游戏列表模块 2、热门游戏 3新游预约模块 4热门视频模块 5、排行榜模块 6-幻灯片模块 10-热门活动 11-热更 12-新游 13-排行榜
    val bg_img: String?,
    val pic_tag: String?,
    val product_show_num: Int,
    val is_show_more_btn :Int,//游戏列表模块是否显示查看更多按钮，1显示，0不显示
    val more_category_id: Int,
    val show_more_link :String,//用于跳转：游戏的类型就是分类id，其他类型为链接地址或“support”，弹出联系客服
    var currentPage: Int,
    val product: List<HomeGameBean>?

):MultiTypeItem{
    /**
     * The server's web_service_type is returned unchanged as the item type, so two modules share a
     * view type only when their web_service_type values match.
     */
    override fun getItemType(): Int {
        return web_service_type
    }
}
