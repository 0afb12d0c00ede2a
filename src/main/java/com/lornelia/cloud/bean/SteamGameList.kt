/*
 * One Steam game entry: Int id, is_open kept as an Int, description, images, product code and
 * name; it implements INoProguard.
 */
package com.lornelia.cloud.bean

import com.lornelia.gamestream.core.bean.INoProguard
data class SteamGameList(
    val id: Int,
    val is_open: Int,
    val lib_depict: String,
    val often_image: String,
    val product_code: String,
    val product_info_icon: String,
    val product_info_name: String
) : INoProguard
