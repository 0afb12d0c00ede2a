/*
 * Immutable anchor record; @Parcelize generates its Parcelable code so it can travel in Bundles or
 * Intents.
 */
package com.lornelia.cloud.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Anchor(
    val id: Int,
    val rank: Int,
    val user_id: String,
    val user_name: String,
    val room_id: Int,
    val reason: String,
    val cover: String
) : Parcelable
