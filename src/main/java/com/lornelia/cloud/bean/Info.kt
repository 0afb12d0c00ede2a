/*
 * Holds one game record as an immutable value: names, text, image and video references, tags,
 * loading-screen tips from the gamestream core beans, Int flags and counts, and Long timestamps.
 * It has no logic of its own; other code builds it and reads its properties.
 */
package com.lornelia.cloud.bean

import com.lornelia.gamestream.core.bean.LoadingGif
import com.lornelia.gamestream.core.bean.LoadingImgs
import com.lornelia.gamestream.core.bean.LoadingTips

/**
 * Every property is non-null and has no default, so building an Info needs all of them; as a data
 * class, equals, hashCode and copy work over every one of these properties.
 */
data class Info(
    val announcement: Announcement,
    val chat_apply_num: Int,
    val created_at: Long,
    val default_order: Int,
    val depict: String,
    val desc: String,
    val experience_duration: Int,
    val func_tags: List<FuncTag>,
    val game_icon: String,
    val game_image: String,
    val often_image: String,
    val game_info: List<GameInfo>,
    val game_name: String,
    val game_video: List<GameVideo>,
    val guide_image: List<String>,
    val guide_is_open: Int,
    val guide_name: String,
    val id: Int,
    val initial_hot: Int,
    val initial_score: String,
    val is_chat_apply: Int,
    val is_open: Int,
    val is_open_same: Int,
    val is_order: Int,
    val is_relay: Int,
    val is_show_comment: Int,
    val is_show_information: Int,
    val is_show_notice: Int,
    val is_show_rank: Int,
    val is_support_experience_duration: Int,
    val loading_tips: List<LoadingTips>,
    val loading_tips_gif: LoadingGif,
    val loading_tips_video: LoadingGif,
    val loading_tips_img: List<LoadingImgs>,
    val nick_search: String,
    val notice_desc: String,
    val oss_url: String,
    val platform: String,
    val product_code: String,
    val tags: List<Tag>,
    val tips_is_random: Int,
    val updated_at: Long,
    val user_order: Int,
    val version_type: Int,
)
