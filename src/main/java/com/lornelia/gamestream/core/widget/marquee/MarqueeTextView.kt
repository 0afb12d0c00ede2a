/*
 * Single-line text view that scrolls its text as a marquee without end, even when it does not
 * really hold focus.
 */
package com.lornelia.gamestream.core.widget.marquee

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    init {
        // Single line plus horizontal scrolling keep long text on one line, so it overflows and
        // can scroll instead of wrapping.
        setSingleLine()
        setHorizontallyScrolling(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true
        isFocusableInTouchMode = true
        // A repeat limit of -1 makes the marquee repeat forever.
        marqueeRepeatLimit = -1
    }

    // Always report focus so the marquee keeps scrolling.
    override fun isFocused(): Boolean {
        return true
    }
}
