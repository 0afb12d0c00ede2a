/*
 * Holds one game's save summary, read from the JSON keys GameName, TotalCount, TotalSize and
 * UploadTime.
 */
package com.lornelia.cloud.app.archivemanagement.bean.responsebean

import com.google.gson.annotations.SerializedName

data class Game(
    var checked: Boolean = false,
    @SerializedName("GameName") var gameName: String = "",
    @SerializedName("TotalCount") val totalCount: Int = 0,
    @SerializedName("TotalSize") val totalSize: Long = 0L,
    @SerializedName("UploadTime") var uploadTime: String? = "",
)
