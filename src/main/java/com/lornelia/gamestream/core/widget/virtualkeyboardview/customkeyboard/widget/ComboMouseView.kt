/*
 * Shows a panel of mouse-button and scroll-wheel choices. Each tap becomes a label string read
 * from string resources and goes to the listener, and the return entry calls onReturn instead. The
 * constructors chain down to the three-argument one, which inflates the layout into this
 * FrameLayout before wiring clicks, so every view lookup here depends on that order. The labels
 * passed out are the same resources that KeyLabelChecker's isMouseButtonKey and isScrollKey search
 * for.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lornelia.gamestream.core.R

class ComboMouseView : FrameLayout, View.OnClickListener {
    /**
     * Receives the chosen labels; while it is null, taps do nothing.
     */
    var onMouseAddListener: ComboMouseView.OnMouseAddListener? = null

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.dl_combo_mouse_view, this)
        setClickListeners()
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tv_return).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mouse_left).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mouse_right).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mouse_middle).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_scroll_up).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_scroll_down).setOnClickListener(this)

    }

    /**
     * Matches the tapped view by identity against a fresh lookup of each child, so a tap on the
     * middle entry yields the middle-key label text. A view that matches no branch is ignored.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v) {
                findViewById<TextView>(R.id.tv_return) -> {
                    onMouseAddListener?.onReturn()
                }
                findViewById<LinearLayout>(R.id.llt_mouse_left) -> {
                    onMouseAddListener?.onMouseKeyAdd(context.getString(R.string.dl_keylabel_leftkey))
                }
                findViewById<LinearLayout>(R.id.llt_mouse_right) -> {
                    onMouseAddListener?.onMouseKeyAdd(context.getString(R.string.dl_keylabel_rightkey))
                }
                findViewById<LinearLayout>(R.id.llt_mouse_middle) -> {
                    onMouseAddListener?.onMouseKeyAdd(context.getString(R.string.dl_keylabel_middlekey))
                }
                findViewById<LinearLayout>(R.id.llt_scroll_up) -> {
                    onMouseAddListener?.onMouseKeyAdd(context.getString(R.string.dl_keylabel_scroll_up_show))
                }
                findViewById<LinearLayout>(R.id.llt_scroll_down) -> {
                    onMouseAddListener?.onMouseKeyAdd(context.getString(R.string.dl_keylabel_scroll_down_show))
                }
            }
        }
    }

    /**
     * onMouseKeyAdd receives the displayed label text, not a key code.
     */
    interface OnMouseAddListener {
        fun onMouseKeyAdd(label: String)

        fun onReturn()
    }
}
