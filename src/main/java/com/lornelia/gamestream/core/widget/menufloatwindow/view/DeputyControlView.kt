/*
 * Menu panel with four items: leaving the relay, press vibration, real-time monitoring and
 * full-screen display. The view registers itself as the click listener for all four, and onClick
 * compares the clicked view with each item to route the leave click to the ButtonMenuListener and
 * the other three to the MenuWindowListener.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.menufloatwindow.ButtonMenuListener
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener

class DeputyControlView(context: Context, private val menuListener: MenuWindowListener, private val deputyListener: ButtonMenuListener) : FrameLayout(context), View.OnClickListener {

    init {
        // Passing this as root attaches the layout to the FrameLayout, which the lookups in
        // bindClickListeners depend on.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_deputy_control, this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<SimpleItemView>(R.id.relay_leave)!!.setOnClickListener(this)
        findViewById<SimpleItemView>(R.id.press_vibration)!!.setOnClickListener(this)
        findViewById<SimpleItemView>(R.id.realtime_monitor)!!.setOnClickListener(this)
        findViewById<SimpleItemView>(R.id.fullscreen_display)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        // Matches by view identity: each branch looks up the item again, and a view that is none
        // of the four falls through with no effect.
        when (v) {
            findViewById<SimpleItemView>(R.id.relay_leave) -> deputyListener.onLeaveClick()
            findViewById<SimpleItemView>(R.id.press_vibration) -> menuListener.onPressVibrationClick()
            findViewById<SimpleItemView>(R.id.realtime_monitor) -> menuListener.onRealtimeMonitorClick()
            findViewById<SimpleItemView>(R.id.fullscreen_display) -> menuListener.onStretchVideoClick()
        }
    }

    fun setOnSettingMenuListener(listener: SettingMenuListener?) {

    }
}
