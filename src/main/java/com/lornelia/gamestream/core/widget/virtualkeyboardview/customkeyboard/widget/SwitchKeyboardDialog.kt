/*
 * Shows a borderless dialog listing keyboards to switch to. Picking an unchecked row marks it,
 * reports its key_id and the adapter's whole list to the listener, and closes the dialog. The
 * switched flag links the click handler to the dismiss listener: a close after a pick skips
 * posting the AutoHideConfig countdown event, and any other close posts it. The dialog opens only
 * through showKeyboards, and only for a live Activity host.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.widget.network.AutoHideConfig
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeyboardAdapter

class SwitchKeyboardDialog(mmContext: Context) : Dialog(mmContext) {

    var onKeyboardSwitchListener: OnKeyboardSwitchListener? = null
    var adapter = SwitchKeyboardAdapter()
    var hostContext: Context = mmContext
    var switched = false

    init {
        setContentView(R.layout.dl_dialog_switch_keyboards)
        // An empty BitmapDrawable leaves the window background transparent, and zero dim keeps the
        // screen behind undimmed.
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setDimAmount(0.0F)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initViews()
    }

    private fun initViews() {

        //列表适配器
        findViewById<RecyclerView>(R.id.dialog_switch_key_board_recycler_view).apply {
            adapter = this@SwitchKeyboardDialog.adapter
        }.also {
            this@SwitchKeyboardDialog.adapter.setOnItemClickListener { recyclerAdapter, view, position ->
                val checked = adapter.getItem(position)?.isChecked ?: true
                if (!checked) {
                    adapter.setCheckedIndex(position)
                    onKeyboardSwitchListener?.onKeyboardSwitched(
                        adapter.getItem(position)?.key_id ?: 0,
                        adapter.data
                    )
                    // Set before dismissing so the dismiss listener sees that a pick was made.
                    switched = true
                    dismissSafely()
                }
            }
        }

        setOnDismissListener {
            if (!switched) {
                EventBus.getDefault().post(AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN))
            }
            // Reset on every dismiss so the next opening starts unswitched.
            switched = false
        }

    }

    fun dismissSafely() {
        // Dismisses only when the host is an Activity that is not finishing; with any other host
        // the call does nothing.
        if (hostContext is Activity && (hostContext as Activity).isFinishing.not()) dismiss()
    }

    /**
     * 显示键位
     */
    fun showKeyboards(keyboards: List<SwitchKeyboard>?) {
        // Null input, an empty list, or a list with only key_id 0 entries produces a toast and no
        // dialog; otherwise key_id 0 entries are dropped from what is shown.
        if (keyboards == null || keyboards.isEmpty()
                || keyboards.filterNot { keyboard -> keyboard.key_id == 0 }.isEmpty()) {
            ToastHelper.getInstance().show(hostContext, "关联键盘不存在")
            return
        }
        if (hostContext is Activity && (hostContext as Activity).isFinishing.not()) {
            // The size test counts the list before key_id 0 entries are removed. Above four
            // entries, the list height is capped at three 54dp rows, that is dip2px(162F).
            if (keyboards.size > 4) {
                findViewById<RecyclerView>(R.id.dialog_switch_key_board_recycler_view).apply {
                    this.layoutParams.apply {
                        this.height = CommonUtils.dip2px(hostContext, (54F * 3F))
                    }
                    this.layoutParams = this.layoutParams
                }
            }
            show()
            adapter.setNewData(keyboards.filterNot { it.key_id == 0 })
        }
    }

    interface OnKeyboardSwitchListener {
        fun onKeyboardSwitched(keyId: Int, keyboards: MutableList<SwitchKeyboard>)
    }
}
