package com.lornelia.cloud.extensions

import android.widget.EditText

import com.lornelia.cloud.util.ViewUtils

/**
* 输入文本变化
*/
@Suppress("unused")
fun EditText.bindTextChanged(call: (CharSequence) -> Unit) {
    // Wraps call so ViewUtils can accept it as a listener.
    ViewUtils.bindTextListener(this, TextChangedListener(call))
}
