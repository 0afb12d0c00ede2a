/*
 * Carries one flag telling whether the menu is closed.
 */
package com.lornelia.gamestream.core.bean

data class CloseMenuEvent(
    //是否关闭
    val isClosed : Boolean
)
