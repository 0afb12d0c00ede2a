/*
 * Menu panel with one stop relay button: a click asks the live chat singleton to return the game
 * relay, then posts a CloseMenuEvent with true to close the menu.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.CloseMenuEvent
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener

class StopRelayView(context: Context) : FrameLayout(context) {

    init {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_stop_relay, this)
        findViewById<RelativeLayout>(R.id.stop_relay)!!.setOnClickListener(StopRelayClickListener)
    }
    fun setOnSettingMenuListener(listener: SettingMenuListener?) {

    }

    /**
     * One stateless object is shared by every instance, since the click needs nothing from the
     * view.
     */
    private object StopRelayClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            DlLiveChat.getInstance().returnGameRelay()
            EventBus.getDefault().post(CloseMenuEvent(true))
        }
    }

}
