/*
 * Serializable Steam account with optional avatar and real name; isNull returns true only when
 * both are null or empty.
 */
package com.lornelia.cloud.bean

import android.text.TextUtils

import java.io.Serializable

data class SteamAccountInfo(
    val avatar: String? = null,
    val realname: String? = null
) : Serializable {

    fun isNull(): Boolean {
        return TextUtils.isEmpty(realname) &&
                TextUtils.isEmpty(avatar)
    }
}
