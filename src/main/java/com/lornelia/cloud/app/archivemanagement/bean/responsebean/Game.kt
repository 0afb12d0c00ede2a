package com.lornelia.cloud.app.archivemanagement.bean.responsebean

/**
 * All parameters have defaults, so Game() builds an empty, unchecked entry.
 */
data class Game(
    var checked: Boolean = false,
    var GameName: String = "",
    val TotalCount: Int = 0,
    val TotalSize: Long = 0L,
    var UploadTime: String? = "",
)
