package com.lornelia.cloud.bean

/**
 * Immutable record of a game's description, title and URL, all non-null.
 */
data class GameInfo(
    val desc: String,
    val title: String,
    val url: String
)
