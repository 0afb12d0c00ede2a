/*
 * Sets the icon resource on each menu item from its numeric action code and changes the items
 * inside the list passed in. Codes 11–16 get shortcut-key icons, 21–26 get operation icons, 31–33
 * get frame icons, 41–47 get function icons, and 48 gets a feedback icon. The codes are matched as
 * exact integers.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem

/**
 * menu 图标注入器：根据 [FloatMenuItem.actionCode] 为菜单项写入对应的 [FloatMenuItem.iconRes]。
 */
object MenuIconAssigner {

    /**
     * 按 actionCode 注入资源图标。未在以下映射内的 code 不做修改。
     *
     * @param list 菜单项列表（会就地修改）。
     */
    fun applyIcons(list: List<FloatMenuItem>?) {
        // A null or empty list returns at once and changes nothing.
        if (list.isNullOrEmpty()) return
        val size = list.size
        // Items are visited by index. An item whose code is not listed keeps whatever iconRes it
        // already had.
        for (i in 0 until size) {
            val item = list[i]
            // Example: an item with code 25 gets the mouse speed icon, and an item with code 17 is
            // left untouched. If several items share a code, each of them gets the same icon.
            when (item.actionCode) {
                11 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_windowswitch
                12 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_taskmanager
                13 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_copying
                14 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_paste
                15 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_selectall
                16 -> item.iconRes = R.mipmap.dl_menu_shortcutkey_close
                21 -> item.iconRes = R.mipmap.dl_menu_operation_gamekeyboard
                22 -> item.iconRes = R.mipmap.dl_menu_operation_textkeyboard
                23 -> item.iconRes = R.mipmap.dl_menu_operation_pointmode
                24 -> item.iconRes = R.mipmap.dl_menu_operation_touchleftright
                25 -> item.iconRes = R.mipmap.dl_menu_operation_mousespeed
                26 -> item.iconRes = R.mipmap.dl_menu_operation_pressvibration
                31 -> item.iconRes = R.mipmap.dl_menu_frame_picturequality_selection
                32 -> item.iconRes = R.mipmap.dl_menu_frame_fullscreen_display
                33 -> item.iconRes = R.mipmap.dl_menu_frame_scale
                41 -> item.iconRes = R.mipmap.dl_menu_function_gamerecovery
                42 -> item.iconRes = R.mipmap.dl_menu_function_bodyfeel_assist
                43 -> item.iconRes = R.mipmap.dl_menu_function_bodyfeel_sensitive
                44 -> item.iconRes = R.mipmap.dl_menu_function_realtime_monitor
                45 -> item.iconRes = R.mipmap.dl_menu_function_smartkeykoard
                46 -> item.iconRes = R.mipmap.dl_menu_function_voiceblack
                47 -> item.iconRes = R.mipmap.dl_menu_function_share
                // Code 48 is the only code whose icon name carries the feedback prefix and not a
                // group prefix.
                48 -> item.iconRes = R.mipmap.dl_menu_feedback_question
                else -> Unit
            }
        }
    }
}
