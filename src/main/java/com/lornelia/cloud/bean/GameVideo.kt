/*
 * Pairs a cover image string with a video URL string; neither has a default.
 */
package com.lornelia.cloud.bean

data class GameVideo(
    val cover_image: String,
    val video_url: String
)
