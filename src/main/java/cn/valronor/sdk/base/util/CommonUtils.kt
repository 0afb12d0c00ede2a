/*
 * Groups stateless helpers on the companion: process-name lookup, UTC and pattern timestamps,
 * masking of 11-character phone numbers, a Base64 shape test, the first non-loopback IPv4 address,
 * and the default preferences name.
 */
package cn.valronor.sdk.base.util

import android.app.ActivityManager
import android.content.Context
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class CommonUtils {
    companion object {
        private const val base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}" +
                "=|[A-Za-z0-9+/]{2}==)$" //匹配Base64 字符串

        fun getCurrentPackageName(context: Context): String {
            val pid = android.os.Process.myPid()
            val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // If the system returns no process list, the loop is skipped and the context's package
            // name is returned. The same fallback applies when no entry has this pid.
            for (appProcess in mActivityManager.runningAppProcesses ?: return context.packageName) {
                if (appProcess.pid == pid) {
                    //有一些process的名字形如：com.XX.xx:xxx。取:之前的名字
                    var processName = appProcess.processName
                    if (processName.contains(":")) {
                        // Keeps only the part before the first colon, so a secondary process named
                        // com.example.app:remote reports com.example.app.
                        processName = processName.substring(0, processName.indexOf(":"))
                    }
                    return  processName
                }
            }
            return context.packageName
        }

        fun getIsoTimestamp(): String {
            // The 'Z' is a literal character. The time is in UTC, to the
            // minute, with no seconds.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            return  format.format(Date())
        }

        fun getTimestamp(pattern: String): String {
            // Formats in the device's default time zone, unlike getIsoTimestamp.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
        }

        fun hideMobile(mobile: String?): String {
            return if (mobile.isNullOrBlank()) {
                ""
            } else if (mobile.length == 11) {
                // For 11 characters the first 3 and last 4 digits are kept: 12345678901 becomes
                // 123****8901. Input that is not all digits is returned unchanged because the
                // regex finds no match.
                mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "\$1****\$2")
            } else {
                mobile
            }
        }

        /**
         * 用来判断源字符串是否是 Base64 字符串.
         */
        fun isBase64String(source: String): Boolean {
            // The whole string must be groups of four, with one or two trailing '=' allowed only
            // in the last group. For example abc= matches while abc does not.
            return Pattern.matches(base64Pattern, source)
        }

        val privateIP: String?
            get() {
                try {
                    val enNetI: Enumeration<*> = NetworkInterface
                        .getNetworkInterfaces()
                        ?: return null
                    while (enNetI.hasMoreElements()) {
                        val netI: NetworkInterface = enNetI
                            .nextElement() as NetworkInterface
                        val enumIpAddr: Enumeration<*> = netI
                            .inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress: InetAddress = enumIpAddr
                                .nextElement() as InetAddress
                            // Returns the first IPv4, non-loopback address across interfaces in
                            // enumeration order. IPv6 and loopback addresses are skipped by
                            // continue, and null comes back if none exists or the listing throws
                            // SocketException.
                            return if (inetAddress is Inet4Address
                                && !inetAddress.isLoopbackAddress
                            ) {
                                 inetAddress.hostAddress
                            } else {
                                continue
                            }
                         }
                    }
                } catch (ex: SocketException) {
                    ex.printStackTrace()
                }
                return null
            }

        val sdkDefaultPreferencesName: String
            get() {
              return "pref_valronor_sdk"
            }
    }
}
