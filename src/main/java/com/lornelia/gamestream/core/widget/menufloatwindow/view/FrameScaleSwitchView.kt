/*
 * Switch page for the frame scale setting. setFrom records the source label and shows the stored
 * key_frame_scale value, which defaults to on; a user toggle saves the new value, updates the
 * global flag and notifies onSettingMenuListener, but only once that listener is set, and logs a
 * tracking event in every case.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import android.content.Context
import com.lornelia.base.db.SPController
import com.lornelia.gamestream.core.R
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener

class FrameScaleSwitchView(context: Context, listener: MenuWindowListener
) : BaseSwitchView(context, listener) {
    /**
     * Must be assigned before a toggle for the setting to be saved; reading it unset would throw,
     * which the isInitialized check guards against.
     */
    lateinit var onSettingMenuListener: SettingMenuListener
    var mFrom = ""

    init {
        val iconRes = R.mipmap.dl_menu_frame_scale
        val itemText = context.getString(R.string.dl_menu_frame_scale)
        val tipText = context.getString(R.string.dl_menu_frame_scale_tip)
        bindItem(iconRes, itemText, tipText)
        setOnCheckedListener(object : BaseSwitchView.CheckedListener {
            override fun onChecked(checked: Boolean) {
                if (::onSettingMenuListener.isInitialized) {
                    SPController.getInstance().setBooleanValue("key_frame_scale", checked)
                    ConstantData.IS_ENABLE_FRAME_SCALE = checked
                    onSettingMenuListener.onFrameScaleChanged(checked)
                }
                // Runs even when no listener is set, tagging the event with mFrom, which stays
                // empty until setFrom, and an open or close label.
                TrackUtil.trackControlPannel(mFrom,
                        if (checked) resources.getString(R.string.dl_menu_statistics_open)
                        else resources.getString(R.string.dl_menu_statistics_close),
                        "127")
            }
        })
    }

    fun setFrom(from: String) {
        mFrom = from
        val checked = SPController.getInstance()
                .getBooleanValue("key_frame_scale", true)
        setChecked(checked)
    }
}
