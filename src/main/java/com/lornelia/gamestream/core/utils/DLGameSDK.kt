/*
 * Copies the given token into ConstantData.WSS_TOKEN, storing an empty string for null so the
 * field never holds null.
 */
package com.lornelia.gamestream.core.utils

import com.evvovia.gamestream.core.constant.ConstantData

object DLGameSDK {

    @JvmStatic
    fun initWssToken(token: String?) {
        if (token != null) {
            ConstantData.WSS_TOKEN = token
        } else {
            ConstantData.WSS_TOKEN = ""
        }
    }
}
