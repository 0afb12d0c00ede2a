/*
 * Describes one home section row by a type code, with optional game, game list, name and images;
 * the defaults let a row be built from just an id and type.
 */
package com.lornelia.cloud.bean

data class HomeSectionBean(
    val id: Int,
    val type: Int,
    var game: HomeGameBean? = null,// 普通游戏item
    var index: Int = 0,
    var module_name: String? = null,// 棋牌+鹰眼
    var gameList: List<HomeGameBean>? = null,// 棋牌+角斗士
    var background: String? = null,
    var pic_tag: String? = null
) {
    companion object {
        const val TYPE_1 = 10
        const val TYPE_2 = 11
        const val TYPE_3 = 12
        const val TYPE_4 = 13
        const val TYPE_5 = 14
        const val TYPE_6 = 15
        const val TYPE_7 = 16
        const val TYPE_8 = 17
        const val TYPE_9 = 18
        /**
         * The type codes run from 10 to 22, and no constant takes 19.
         */
        const val TYPE_11 = 20
        const val TYPE_12 = 21
        const val TYPE_13 = 22
    }
}
