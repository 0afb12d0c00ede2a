/*
 * Image and video URLs are required; only hot_live may be null.
 */
package com.lornelia.cloud.bean

data class ServicePicBean(
    val image_url: String,
    val video_url: String,
    val hot_live: HotLive?

)
