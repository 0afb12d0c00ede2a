package com.lornelia.gamestream.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Watches the soft keyboard of a window through the layout of its decor view: when the visible
 * frame shrinks by more than [KEYBOARD_MIN_HEIGHT] px the keyboard counts as shown.
 */
class SoftKeyboardUtil {

    interface OnSoftKeyboardChangeListener {
        /** The keyboard came up; top is its top edge, width and leftMargin those of the visible frame. */
        fun softKeyboardShow(top: Int, width: Int, leftMargin: Int) {}

        fun softKeyboardHide() {}

        /** Height of the keyboard (0 when hidden) and whether it is visible. */
        fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {}
    }

    /**
     * Starts watching [root]; a second call for the same view replaces the first listener.
     */
    fun softKeyboardChange(root: ViewGroup, listener: OnSoftKeyboardChangeListener) {
        softKeyboardChangeRelease(root)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            var lastVisible = false
            override fun onGlobalLayout() {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val keyboardHeight = root.rootView.height - rect.bottom
                val visible = keyboardHeight > KEYBOARD_MIN_HEIGHT
                if (visible == lastVisible) return
                lastVisible = visible
                if (visible) {
                    listener.softKeyboardShow(rect.bottom, rect.width(), rect.left)
                } else {
                    listener.softKeyboardHide()
                }
                listener.onSoftKeyBoardChange(if (visible) keyboardHeight else 0, visible)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        sListeners[root] = WeakReference(layoutListener)
    }

    /**
     * Stops watching [root].
     */
    fun softKeyboardChangeRelease(root: ViewGroup) {
        val old = sListeners.remove(root)?.get() ?: return
        root.viewTreeObserver.removeOnGlobalLayoutListener(old)
    }

    companion object {
        /** Least height of the covered part of the window that counts as a keyboard, px. */
        const val KEYBOARD_MIN_HEIGHT = 200

        private val sListeners = WeakHashMap<View, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>>()

        /** Shakes of the phone, while the keyboard is open, after which the live picture is asked for. */
        @JvmField
        var MAX_SHAKE_CAN_REQUEST_LIVE_IMG = 0

        @JvmStatic
        fun hideSoftInputKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyboardChangeListener) {
            SoftKeyboardUtil().softKeyboardChange(activity.window.decorView as ViewGroup, listener)
        }

        @JvmStatic
        fun addSoftKeyboardVisibilityListener(activity: Activity, listener: (Boolean) -> Unit) {
            setListener(activity, object : OnSoftKeyboardChangeListener {
                override fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {
                    listener(visible)
                }
            })
        }
    }
}
