/*
 * Holds one list of Steam games along with its total and last_id.
 */
package com.lornelia.cloud.bean

import com.lornelia.gamestream.core.bean.INoProguard
data class SteamGameInfoBean(
    val last_id: String,
    val list: List<SteamGameList>,
    val total: Int
) : INoProguard
