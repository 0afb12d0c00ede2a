package com.lornelia.gamestream.core.bean

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

/**
 * Describe: s 键设置
 */
data class SKeySettingBean(
    val keyStyle:Int,
    val keyMode:Int,
    val level:Int,
    val customMoveLayout: CustomMoveLayout,
    val perWidth:Int,
    val perHeight:Int,
    val keyName:String?,
    val keyRealName:String?,
    val combinationKeys:String?,
    var subKeyConfigs:MutableList<SubKeyConfig>?,
    val index:Int,
    val rockType:Int
)
