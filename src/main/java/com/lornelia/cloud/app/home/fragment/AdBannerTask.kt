/*
 * Runs as a serial task step: signals the ad dialog's callback with -12, then resets statistics
 * and reports the first ad as JSON under the home ad label.
 */
package com.lornelia.cloud.app.home.fragment

import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.components.SerialTaskRunner
import com.lornelia.cloud.util.adbanner.AdBannerDialog
import com.lanvivia.voicemodel.statistics.StatisticsManager

/**
 * 首页广告任务
 */
internal class AdBannerTask(private val adDialog: AdBannerDialog) : SerialTaskRunner.Task {
    override fun run() {
        adDialog.getCallback().onResult(-12)
        //广告统计
        StatisticsManager.getInstance().reset()
        // Reads element 0, so an empty ad list throws here.
        StatisticsManager.getInstance().report(0, GsonHelper.getGson().toJson(adDialog.getAdList()[0]), "首页广告", "首页广告")
    }
}
