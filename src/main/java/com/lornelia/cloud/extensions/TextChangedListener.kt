package com.lornelia.cloud.extensions

import com.lornelia.cloud.util.ViewUtils

/**
 * Adapts a Kotlin lambda to the ViewUtils listener interface.
 */
internal class TextChangedListener(private val callback: (CharSequence) -> Unit) : ViewUtils.TextChangeListener {
    override fun onTextChanged(s: CharSequence) {
        callback.invoke(s)
    }

}
