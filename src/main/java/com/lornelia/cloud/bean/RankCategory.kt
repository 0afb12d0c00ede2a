/*
 * Names one ranking category by its id and rank_name.
 */
package com.lornelia.cloud.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RankCategory(
    val id: String, // 排行榜编号
    val rank_name: String,
): Parcelable
