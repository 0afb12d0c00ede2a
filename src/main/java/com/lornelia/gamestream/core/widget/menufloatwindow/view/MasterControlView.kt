/*
 * Inflates a menu panel layout into a FrameLayout and routes clicks from its eight buttons to
 * outside callbacks. The init block inflates the layout and then registers this view as the click
 * listener of each button, finding each one through a small id-to-view cache. onClick compares the
 * clicked view against the same cached lookups to choose a callback. Most buttons go to the
 * MenuWindowListener, the leave button goes to the ButtonMenuListener, and the game keyboard
 * button goes to an optional SettingMenuListener that must be set separately.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.menufloatwindow.ButtonMenuListener
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener

class MasterControlView(
    context: Context,
    private val menuListener: MenuWindowListener,
    private val windowController: ButtonMenuListener
) : FrameLayout(context), View.OnClickListener {

    /**
     * Set only through setOnSettingMenuListener; while it is null, the game keyboard button does
     * nothing.
     */
    private var settingMenuListener: SettingMenuListener? = null
    /**
     * Created on the first lookup; maps a layout id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Inflation must come before binding, because findViewById only finds children once the
        // layout has been added to this view.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_master_control, this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each !! throws during construction if the inflated layout lacks that id.
        findCachedView(R.id.relay_leave)!!.setOnClickListener(this)
        findCachedView(R.id.game_keyboard)!!.setOnClickListener(this)
        findCachedView(R.id.mouse_speed)!!.setOnClickListener(this)
        findCachedView(R.id.point_mode)!!.setOnClickListener(this)
        findCachedView(R.id.press_vibration)!!.setOnClickListener(this)
        findCachedView(R.id.realtime_monitor)!!.setOnClickListener(this)
        findCachedView(R.id.smart_keyboard)!!.setOnClickListener(this)
        findCachedView(R.id.fullscreen_display)!!.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // Each branch compares against the cached view for one id, so a view that matches none of
        // the eight ids falls through every branch and is ignored.
        if (view == findCachedView(R.id.relay_leave)) {
            windowController.onLeaveClick()
        } else if (view == findCachedView(R.id.game_keyboard)) {
            if (settingMenuListener != null) {
                settingMenuListener!!.onShowKeyboard()
            }
        } else if (view == findCachedView(R.id.mouse_speed)) {
            menuListener.onMouseSpeedClick()
        } else if (view == findCachedView(R.id.point_mode)) {
            menuListener.onPointModeClick()
        } else if (view == findCachedView(R.id.press_vibration)) {
            menuListener.onPressVibrationClick()
        } else if (view == findCachedView(R.id.realtime_monitor)) {
            menuListener.onRealtimeMonitorClick()
        } else if (view == findCachedView(R.id.smart_keyboard)) {
            menuListener.onSmartKeyboardClick()
        } else if (view == findCachedView(R.id.fullscreen_display)) {
            menuListener.onStretchVideoClick()
        }
    }

    fun setOnSettingMenuListener(listener: SettingMenuListener?) {
        settingMenuListener = listener
    }

    /**
     * Returns the cached view on a hit; on a miss it calls findViewById and stores the result. A
     * null result is also stored, but a null entry reads as a miss, so the next call searches
     * again.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Empties the map so that later lookups call findViewById again; the map object itself is
     * kept.
     */
    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
            // Keep the nullable field and rebuild lazily on the next lookup.
        }
    }
}
