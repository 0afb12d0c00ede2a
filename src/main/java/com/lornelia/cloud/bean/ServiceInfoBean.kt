/*
 * Carries one service's display data: names, icon, image lists, banners, hot live entries, an
 * announcement and loading tips, plus order and trial counters.
 */
package com.lornelia.cloud.bean

import com.lornelia.gamestream.core.bean.LoadingGif
import com.lornelia.gamestream.core.bean.LoadingImgs
import com.lornelia.gamestream.core.bean.LoadingTips

/**
 * Of the val fields, only tags and function_tags are non-nullable. The Int counters are var and
 * default to 0, so they can be set after construction and still take part in equals, hashCode and
 * copy.
 */
data class ServiceInfoBean(
    val id: Int?,
    val product_info_name: String?,
    val product_info_icon: String?,
    val product_code: String?,
    val desc: String?,
    val product_info_imgs: List<String>?,
    val guide_imgs: List<String>?,
    val guide_name: String?,
    val desc_imgs: List<String>?,
    val banner_info: BannerBean?,
    val float_banner_info: BannerBean?,
    val tags: String,
    val function_tags: String,
    val video_img_url: String?,
    val social_hot_live: List<HotLive>?,
    val announcement: Announcement?,
    val loading_tips: List<LoadingTips>?,
    val loading_tips_img: List<LoadingImgs>?,
    val loading_tips_gif: LoadingGif?,
    val banner_list: List<BannerBean>?,
    var is_order: Int = 0,//是否点了预约
    var user_order: Int = 0,//是否预约
    var default_order: Int = 0,//已预约的成员数量
    var chat_apply_count: Int = 0,
    var is_apply: Int = 0,//是否试玩过
)
