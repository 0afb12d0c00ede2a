/*
 * Builds one shared popup menu of streaming options and sends its taps to a SettingMenuListener.
 * init saves the listener and, only while no popup exists yet, builds the popup, fills its
 * RecyclerView from the fixed item list and wires up the clicks. Item taps are dispatched on each
 * item's type number: they either change which items are checked, or call the listener and close
 * the popup. onClick handles the fixed buttons, and all of this state is held on the object, so it
 * lasts across calls.
 */
package com.lornelia.gamestream.core.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.adapter.FloatingWindowAdapter
import com.lornelia.gamestream.core.bean.FloatingWindowItem
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.widget.popup.custom.CustomPopupWindow
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener

/**
 * As an object it shares one popup and one checked state with every caller, and it also serves as
 * the click listener for the popup's fixed buttons.
 */
object PopFloatingWindowUtils : View.OnClickListener {

    val mFloatingWindowAdapter = FloatingWindowAdapter()

    /**
     * Stays null until the first init call, and later calls reuse the same popup.
     */
    var mFloatingPop: PopupWindow? = null

    /**
     * Replaced on every init call, so callbacks go to the listener passed most recently, even
     * though the popup was built with the first context.
     */
    var mOnSettingMenuListener: SettingMenuListener? = null

    /**
     * Built on first access. The last argument is the type that picks the click branch below: here
     * it runs 3, 0, 4, 1, 0, 0, 2, so three items share type 0.
     */
    val mFloatingWindowItems: ArrayList<FloatingWindowItem> by lazy {
        ArrayList<FloatingWindowItem>().apply {
            add(FloatingWindowItem(R.mipmap.lk_checked, R.mipmap.lk_unchecked,R.string.dl_leave_temporarily,R.string.dl_step_out_hint_text,3))
            add(FloatingWindowItem(R.mipmap.hz_checked, R.mipmap.hz_unchecked,R.string.dl_picture_quality_selection,R.string.dl_quality_selection_hint_text,0))
            add(FloatingWindowItem(R.mipmap.ck_checked, R.mipmap.ck_unchecked,R.string.dl_process_switching,R.string.dl_tab_window_hint_text,4))
            add(FloatingWindowItem(R.mipmap.xh_checked, R.mipmap.xh_unchecked,R.string.dl_game_repair,R.string.dl_games_repair_hint_text,1))
            add(FloatingWindowItem(R.mipmap.sbsd_checked, R.mipmap.sbsd_unchecked,R.string.dl_mouse_speed,R.string.dl_mouse_speed_hint_text,0))
            add(FloatingWindowItem(R.mipmap.sbms_checked, R.mipmap.sbms_unchecked,R.string.dl_operate_mode,R.string.dl_mouse_mode_hint_text,0))
            add(FloatingWindowItem(R.mipmap.wl_checked, R.mipmap.wl_unchecked,R.string.dl_real_timemonitoring,R.string.dl_network_monitoringhint_text,2))
        }
    }

    fun init(context: Context, listener: SettingMenuListener?) {
        mOnSettingMenuListener = listener
        // A second init skips this block and only swaps the listener.
        if (null == mFloatingPop) {
            mFloatingPop = CustomPopupWindow.CustomPopupWindowBuilder(context)
                .setSize(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
                .setLayoutRes(R.layout.pop_floating_window)
                .setChildViewListener(object : CustomPopupWindow.ChildViewListener {
                    override fun getChildView(view: View, layoutResId: Int) {

                        view.apply {

                            val mPopFloatingWindowRecyclerViewOptions: RecyclerView =
                                findViewById(R.id.pop_floating_window_recyclerview_options)
                            mPopFloatingWindowRecyclerViewOptions.layoutManager =
                                LinearLayoutManager(context)

                            // The adapter shows this shared list, so the checked flags set in the
                            // branches below stay on these same item objects.
                            mFloatingWindowAdapter.setNewData(mFloatingWindowItems)
                            // Only taps on an item's text background view are handled, and clicks
                            // on other child views do nothing.
                            mFloatingWindowAdapter.setOnItemChildClickListener { _, view, position ->
                                if (view.id == R.id.item_floating_window_tv_text_bg) {
                                    // Cleared on every handled tap, before the type is checked.
                                    mFloatingWindowAdapter.isSelectable = false
                                    // A null item gives no type, so no branch runs.
                                    when (mFloatingWindowAdapter.getItem(position)?.type) {
                                        0 -> {
                                            for ((index, value) in mFloatingWindowAdapter.data.withIndex()) {
                                                value.apply {
                                                    // Toggles the tapped item and clears all others. For
                                                    // example, if position 1 is checked and tapped
                                                    // again, it becomes false and nothing stays checked,
                                                    // while tapping position 4 checks only position 4.
                                                    checked = position == index && !checked
                                                }
                                            }
                                            mFloatingWindowAdapter.notifyDataSetChanged()
                                        }

                                        1,4 -> {
                                            // 游戏修复
                                            for ((index, value) in mFloatingWindowAdapter.data.withIndex()) {
                                                value.apply {
                                                    // Unlike type 0 there is no toggle: the tapped item
                                                    // is always checked and every other item cleared,
                                                    // even when the same item is tapped again.
                                                    checked = position == index
                                                }
                                            }
                                            mFloatingWindowAdapter.notifyDataSetChanged()
                                        }
                                        // Never checks the tapped item; if any item is checked, it
                                        // clears them all, and it then closes the popup either
                                        // way.
                                        2 -> {
                                            // 实时监控 如果是选中的 那么取消全选
                                            val index = mFloatingWindowAdapter.data.indexOfFirst {
                                                it.checked
                                            }
                                            // The refresh only runs when a flag actually changed.
                                            if (index != -1) {
                                                mFloatingWindowAdapter.data.forEach {
                                                    it.checked = false
                                                }
                                                mFloatingWindowAdapter.notifyDataSetChanged()
                                            }
                                            mFloatingPop?.dismiss()
                                        }
                                        // Calls the listener before dismissing and leaves the
                                        // checked flags as they are.
                                        3 -> {
                                            // 离开小憩
                                            mOnSettingMenuListener?.onLeaveTemporarily()
                                            mFloatingPop?.dismiss()
                                        }
                                    }
                                }
                            }
                            mPopFloatingWindowRecyclerViewOptions.adapter = mFloatingWindowAdapter

                            // Inside view.apply, a plain this would be the inflated view, so the
                            // qualified this is what registers the object as listener.
                            findViewById<LinearLayout>(R.id.pop_floating_window_ll).setOnClickListener(
                                this@PopFloatingWindowUtils
                            )
                            findViewById<TextView>(R.id.pop_floating_window_tv_text_keyboard).setOnClickListener(
                                this@PopFloatingWindowUtils
                            )
                            findViewById<TextView>(R.id.pop_floating_window_tv_game_keyboard).setOnClickListener(
                                this@PopFloatingWindowUtils
                            )
                            findViewById<TextView>(R.id.pop_floating_window_tv_help).setOnClickListener(
                                this@PopFloatingWindowUtils
                            )
                        }
                    }
                })
                .build()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both keyboard buttons close the popup first and then notify the listener.
            R.id.pop_floating_window_tv_text_keyboard -> {
                // 文字键盘
                mFloatingPop?.dismiss()
                mOnSettingMenuListener?.onTextKeyboardClick()
            }
            R.id.pop_floating_window_tv_game_keyboard -> {
                // 游戏键盘
                mFloatingPop?.dismiss()
                mOnSettingMenuListener?.onGameKeyboardClick()
            }
            R.id.pop_floating_window_ll -> {
                mFloatingPop?.dismiss()
            }
            // Flips the adapter's help flag without closing the popup, so a second tap reverts it.
            R.id.pop_floating_window_tv_help -> {
                mFloatingWindowAdapter.helpShown = !mFloatingWindowAdapter.helpShown
            }
        }
    }
}
