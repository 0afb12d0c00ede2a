/*
 * Short helpers that set a view's visibility, and a click listener that skips clicks the throttle
 * flags as rapid.
 */
package com.lornelia.cloud.extensions

import android.view.View

import com.lornelia.cloud.util.ActionThrottle

inline fun View.hidden(hide: Boolean) {
    visibility = if (hide) View.GONE else View.VISIBLE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline fun View.visible() {
    visibility = View.VISIBLE
}

inline fun View.gone() {
    visibility = View.GONE
}

inline fun View.setSafeClickListener(crossinline action: () -> Unit) {
    setOnClickListener {
        // The throttle is asked on each click, before the action runs.
        if (!ActionThrottle.isRapidClick()) {
            action()
        }
    }
}
