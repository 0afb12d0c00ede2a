/*
 * Checks through the UMShare SDK whether the app for a share target is installed. If it is not,
 * shows a toast naming that app and returns true so the caller can stop the share; otherwise
 * returns false.
 */
package com.lornelia.cloud.util

import android.app.Activity
import com.lornelia.cloud.R
import com.lornelia.cloud.extensions.showToast
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object ShareHelper {

    fun showMissingAppHint(activity: Activity, media: SHARE_MEDIA): Boolean {
        val share = UMShareAPI.get(activity)
        if (!share.isInstall(activity, media)) {
            val appName = when (media) {
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "QQ"
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "微信"
                SHARE_MEDIA.SINA -> "新浪"
                else -> "应用"
            }
            showToast(ResourceUtils.getStringRes(R.string.share_no_app_hint, appName))
            return true
        }
        return false
    }
}
