/*
 * Top-level extensions for process and app metadata, tagged logging helpers, and byte-to-kilobyte
 * conversion.
 */
package cn.valronor.sdk.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import java.math.BigDecimal

/**
 * Every log helper here writes under this tag.
 */
val LOG_TAG: String
    get() = "<wo_sdk>"

val Context.realPackageName: String
    get() {
        val pid = android.os.Process.myPid()
        val mActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Same lookup as CommonUtils.getCurrentPackageName: a process named com.example.app:push
        // yields com.example.app. A missing process list or pid falls back to packageName.
        for (appProcess in mActivityManager.runningAppProcesses ?: return packageName) {
            if (appProcess.pid == pid) {
        //有一些process的名字形如：com.XX.xx:xxx。取:之前的名字
                var processName = appProcess.processName
                if (processName.contains(":")) {
                    processName = processName.substring(0, processName.indexOf(":"))
                }
                return processName
            }
        }
        return packageName
    }

val Context.appVersionCode: Long
    get() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // From P on longVersionCode is read; older releases only have the int versionCode, widened
        // to Long.
        return if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) packageInfo.longVersionCode
        else packageInfo.versionCode.toLong()
    }

val Context.appVersionName: String
    get() {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return packageInfo.versionName
    }

val Context.currentAppName: String
    get() = packageManager.getApplicationLabel(applicationInfo).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun logV(msg: String): Int {
    return Log.v(LOG_TAG, msg)
}

@Suppress("NOTHING_TO_INLINE")
inline fun logD(msg: String): Int {
    return Log.d(LOG_TAG, msg)
}

@Suppress("NOTHING_TO_INLINE")
inline fun logI(msg: String): Int {
    return Log.i(LOG_TAG, msg)
}

@Suppress("NOTHING_TO_INLINE")
inline fun logW(msg: String): Int {
    return Log.w(LOG_TAG, msg)
}

fun logE(msg: String, tr: Throwable? = null): Int {
    // Picks the Log.e overload, so a null throwable adds no stack trace.
    return if (tr == null) {
        Log.e(LOG_TAG, msg)
    } else {
        Log.e(LOG_TAG, msg, tr)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun logT(msg: String) {
}

fun Long.toKiloBytes(scale: Int = 1, mode: Int = BigDecimal.ROUND_HALF_EVEN): Double {
    val n = BigDecimal(this)
    val unit = BigDecimal(1024)
    // Dividing by 1024 always ends in a finite decimal, so divide needs no rounding context. For
    // example 1000 gives 0.9765625, which HALF_EVEN at scale 1 turns into 1.0.
    return n.divide(unit).setScale(scale, mode).toDouble()
}
