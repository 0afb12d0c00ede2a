/*
 * Bundles nullable loading tips, images, a GIF and a video, and implements Parcelable; the Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.lornelia.gamestream.core.bean

import android.os.Parcel
import android.os.Parcelable

data class LoadingBean(
    var loadingTips: List<LoadingTips>?,
    var loadingImgs: List<LoadingImgs>?,
    var loadingGif: LoadingGif?,
    var loadingVideo: LoadingGif?
) : Parcelable, INoProguard {
    /**
     * Reads tips, images, gif, then video, matching writeToParcel; a list written as null comes
     * back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LoadingTips.CREATOR),
        parcel.createTypedArrayList(LoadingImgs.CREATOR),
        parcel.readParcelable(LoadingGif::class.java.classLoader),
        parcel.readParcelable(LoadingGif::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(loadingTips)
        parcel.writeTypedList(loadingImgs)
        parcel.writeParcelable(loadingGif, flags)
        parcel.writeParcelable(loadingVideo, flags)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LoadingBean> {
        override fun createFromParcel(parcel: Parcel): LoadingBean {
            return LoadingBean(parcel)
        }

        override fun newArray(size: Int): Array<LoadingBean?> {
            return arrayOfNulls(size)
        }
    }


}
