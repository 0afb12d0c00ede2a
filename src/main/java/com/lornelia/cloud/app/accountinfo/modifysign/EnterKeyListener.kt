/*
 * Editor-action listener that consumes an action only when it carries a KeyEvent with the Enter
 * key code; calls without a key event return false.
 */
package com.lornelia.cloud.app.accountinfo.modifysign

import android.view.KeyEvent
import android.widget.TextView

// 仅在按下回车键时消费事件
internal object EnterKeyListener : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return !(null === keyEvent || keyEvent?.keyCode != KeyEvent.KEYCODE_ENTER)
    }
}
