package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 */
data class SwitchKeyboard(
        var key_id: Int? = 0,
        var key_name: String? = null,
        var keyboard_type: Int? = 0,
        var realname: Any? = null,
        var authorname: String? = null,
        var relationType: Int = 0,
        var pos: Int = 0,
        var isChecked: Boolean = false,
        /** The keyboard the switch key lives on (saved locally with it), not a switch target. */
        var isLocalKeyboard: Boolean = false
) : Serializable {


    companion object {
        /**
         * 自定义键盘的id 为0时即为默认键盘
         */
        const val DEFAULT_KEYBOARD_ID = 0
    }
}
