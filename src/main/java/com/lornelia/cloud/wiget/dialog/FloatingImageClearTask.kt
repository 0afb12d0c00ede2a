/*
 * Posted by the screenshot dialog's onShareFinished: it blanks the stored KEY_FLOATING_IMG_URL
 * preference, then has ServiceHelper connect the current activity, cast to AppCompatActivity, with
 * ScreenShotManager's screenshotPath.
 */
package com.lornelia.cloud.wiget.dialog

import androidx.appcompat.app.AppCompatActivity

import com.lornelia.cloud.components.ScreenShotManager
import com.lornelia.cloud.components.ServiceHelper
import com.lornelia.cloud.support.ActivityLifecycleManager
import com.lornelia.cloud.util.SpUtils

internal object FloatingImageClearTask : Runnable {
    override fun run() {
        SpUtils.putValue("KEY_FLOATING_IMG_URL", "")
        ServiceHelper.getInstance()
                .connect(ActivityLifecycleManager.getInstance().currentActivity as AppCompatActivity,
                        ScreenShotManager.screenshotPath)
    }
}
