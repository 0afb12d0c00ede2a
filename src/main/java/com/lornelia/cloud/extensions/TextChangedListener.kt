package com.lornelia.cloud.extensions

import com.lornelia.cloud.util.ViewUtils2

/**
 * Adapts a Kotlin lambda to the ViewUtils2 listener interface.
 */
internal class TextChangedListener(private val callback: (CharSequence) -> Unit) : ViewUtils2.TextChangeListener {
    override fun onTextChanged(s: CharSequence) {
        callback.invoke(s)
    }

}
