package com.lornelia.cloud.extensions

import android.util.Log

import com.lornelia.cloud.log.Logger

/**
 * 输出日志, 接收者为日志消息
 *
 * @param tag 日志标签
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Any?.logMessage(tag: String? = null) {
    // Without a tag the message logs at ERROR; passing a tag lowers it to WARN.
    Logger.log(
        tag,
        this,
        if (tag == null) Log.ERROR else Log.WARN
    )
}

/**
 * 输出日志, 以调用者的类名为标签
 *
 * @param host 调用者
 * @param message 日志消息
 */
fun logMessage(host: Any?, message: Any?) = message.logMessage(host?.javaClass?.simpleName)
