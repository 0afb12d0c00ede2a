/*
 * Holds one entry of a hot live listing: room, game, streamer, heat value and cover data, plus two
 * fields for playback state.
 */
package com.lornelia.cloud.bean

/**
 * cover is the only required String. play_url and obs_play_loading are var, so they can change
 * after construction, and obs_play_loading defaults to 0.
 */
data class HotLive(val id: String?, //编号
                   val room_name: String?,
                   val game_name: String?, //游戏平台名
                   val room_type: Int?,
                   val realname: String?,
                   val avatar: String?, //头像
                   val logo: String?,
                   val hotValue: Int?, //热度值
                   val cover: String, //主播直播封面
                   val recommended_anchor: Anchor?, //推荐主播
                   var play_url: String?,
                   var obs_play_loading: Int = 0 //进入obs播放loading
)
