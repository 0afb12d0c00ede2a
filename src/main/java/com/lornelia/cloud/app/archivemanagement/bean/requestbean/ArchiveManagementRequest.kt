/*
 * Parcelable request body; n2 defaults to the cached user's uname, or an empty string when no user
 * info is cached.
 */
package com.lornelia.cloud.app.archivemanagement.bean.requestbean

import android.os.Parcelable
import com.lornelia.cloud.util.CacheStore
import kotlinx.android.parcel.Parcelize
import m.a.b.c_2

@c_2
@Parcelize
data class ArchiveManagementRequest(
    var games: List<String> = emptyList(),
    var n2: String = CacheStore.instance.getMineInfo()?.uname ?: ""
): Parcelable
