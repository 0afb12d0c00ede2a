package com.lornelia.gamestream.core.bean

import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

/**
 * Describe: N键设置
 */
data class NKeySettingBean(
    val level:Int,
    val customMoveLayout: CustomMoveLayout?,
    val perWidth:Int,
    val perHeight:Int,
    val showAliasType:Int,
    val keyStyle:Int
)
