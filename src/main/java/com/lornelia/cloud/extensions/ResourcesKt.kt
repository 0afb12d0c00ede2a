/*
 * Reads dimensions, colors and strings through the application context's resources, and blends two
 * ARGB colors channel by channel.
 */
@file:JvmName("ResourcesKt")

package com.lornelia.cloud.extensions

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.StringRes

import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.util.ResourceUtils

/**
 * 获取 Context.Resource 中的 dimen 尺寸
 */
inline fun getDimenPixelOffset(@DimenRes idRes: Int): Int {
    return AppInfo.getContext().resources.getDimensionPixelOffset(idRes)
}

/**
 * 获取 Resources 中的颜色
 */
@ColorInt
inline fun resolveInt(@ColorRes res: Int): Int = ResourceUtils.getColorRes(res)

/**
 * 根据 Resources id 获取字符串
 *
 * 内部使用 ResourceUtils 加载。
 */
inline fun getResourceString(@StringRes id: Int): String = ResourceUtils.getStringRes(id)

/**
 * 颜色渐变
 */
fun blendColors(@ColorInt startColor: Int, fraction: Float, @ColorInt endColor: Int): Int {
    // Each channel is taken out as a value from 0 to 255 by shifting and masking with 0xff.
    val startA = (startColor shr 24) and 0xff
    val startR = (startColor shr 16) and 0xff
    val startG = (startColor shr 8) and 0xff
    val startB = startColor and 0xff

    val endA = (endColor shr 24) and 0xff
    val endR = (endColor shr 16) and 0xff
    val endG = (endColor shr 8) and 0xff
    val endB = endColor and 0xff

    // Each channel moves the given fraction of the way from start to end, truncated toward zero;
    // for example, red going from 0 to 255 at fraction 0.5 gives 0 + (127.5).toInt() = 127.
    val a = (startA + (fraction * (endA - startA)).toInt()) shl 24
    val r = (startR + (fraction * (endR - startR)).toInt()) shl 16
    val g = (startG + (fraction * (endG - startG)).toInt()) shl 8
    val b = startB + (fraction * (endB - startB)).toInt()

    // The shifted channels do not overlap, so or packs them back into one ARGB int.
    return a or r or g or b
}
