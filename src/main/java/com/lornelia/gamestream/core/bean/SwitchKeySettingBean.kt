/*
 * Holds a level, nullable layout and per-cell width and height, plus mutable method (default 1)
 * and edit flag (default false).
 */
package com.lornelia.gamestream.core.bean

import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout

/**
 * Describe:e 点击编辑，展开功能 view 设置
 */

data class SwitchKeySettingBean(
    val level:Int,
    val customMoveLayout: CustomMoveLayout?,
    val perWidth:Int,
    val perHeight:Int,
    var method: Int = 1,
    var isSwitchkeyboardEdit: Boolean = false
) {
    companion object
}
