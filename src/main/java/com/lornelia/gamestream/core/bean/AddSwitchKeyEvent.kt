/*
 * Carries a width, height, list of switch keyboards and a target key id together.
 */
package com.lornelia.gamestream.core.bean

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard

/**
 * Only keyId can be changed; it defaults to 0 and the list defaults to empty.
 */
data class AddSwitchKeyEvent(
    //宽度高度
    val width: Int,
    val height: Int,
    //带增加转换键的
    val switchKeyboards: List<SwitchKeyboard> = mutableListOf(),
    //要增加转换键的按钮
    var keyId: Int = 0
)
