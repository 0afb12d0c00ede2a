/*
 * Mutable holder for a keyboard auto-hide status code, defaulting to 102.
 */
package com.lornelia.gamestream.core.widget.network

class AutoHideConfig(var autoHideKeyboardStatus: Int = 102) {

    companion object {
    }

}
