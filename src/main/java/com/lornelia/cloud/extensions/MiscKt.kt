package com.lornelia.cloud.extensions

import android.graphics.Color

import com.lornelia.gamestream.core.utils.ToastUtil

/**
 * 尝试解析整型, 若发生异常则返回 [defaultValue]
 *
 * @param defaultValue 缺省值
 * @return 结果
 */
fun String?.tryParseInt(defaultValue: Int = 0): Int =
    try {
        (this ?: defaultValue.toString()).toInt()
    } catch (e: Exception) {
        // Null and unparsable text both end up returning defaultValue.
        defaultValue
    }

/**
 * 尝试解析颜色, 若发生异常则返回 [defaultColorStr] 对应的颜色
 *
 * @param defaultColorStr 缺省值
 * @return 结果
 */
fun String?.tryParseColorOf(defaultColorStr: String = "#ffffff"): Int =
    try {
        Color.parseColor(this)
    } catch (e: Exception) {
        // Null or malformed input lands here; a malformed defaultColorStr still throws.
        Color.parseColor(defaultColorStr)
    }

/**
 * 显示 Toast
 *
 * @param text 内容
 */
inline fun showToast(text: String?) = ToastUtil.getInstance().show(text)
