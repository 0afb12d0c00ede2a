/*
 * Glide transformation that blurs each bitmap through BlurHelper with the given radius. The output
 * size is the target size divided by sampling and truncated, so 400×300 with sampling 2 gives
 * 200×150, and the default of 1 keeps the target size.
 */
package com.lornelia.cloud.components.blur

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.lornelia.cloud.util.BlurHelper
import java.security.MessageDigest

/**
 * Glide 模糊变换, sampling 用于缩小输出尺寸
 */
class BlurTransformation(private val context: Context, private val radius: Float = 25f,
                         private val sampling: Float = 1f): BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return BlurHelper
            .blurBitmap(context,toTransform,radius,(outWidth/sampling).toInt(),(outHeight/sampling).toInt())
    }
}
