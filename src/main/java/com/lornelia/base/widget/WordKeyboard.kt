package com.lornelia.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lornelia.gamestream.core.R

/**
 * The PC keyboard (letters, digits, symbols) as a key picker: shown in the keyboard editor to
 * choose the key of a new button or of a combination. The companion holds the stream's switch
 * "show the word keyboard automatically" (setting key_enable_auto_wrodkeyboard), read under
 * several names by the stream screens.
 */
class WordKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomKeyboard(context, attrs, defStyleAttr) {

    /** Set while the keyboard picks the keys of a combination rather than of a single button. */
    var isForCombination = false
        private set

    override fun getLayoutId(): Int = R.layout.dl_view_keyboard

    /** Shows the keyboard; with [animate] it fades in. */
    fun show(animate: Boolean) {
        if (animate) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(200).start()
        } else {
            alpha = 1f
            show()
        }
    }

    /** Shows the keyboard, [forCombination] when it picks the keys of a combination. */
    fun showWithOptions(animate: Boolean, forCombination: Boolean) {
        isForCombination = forCombination
        show(animate)
    }

    override fun hide() {
        isForCombination = false
        super.hide()
    }

    companion object {
        @JvmField
        var autoWordKeyboardEnabled = true

        var autoShowEnabled: Boolean
            get() = autoWordKeyboardEnabled
            set(value) {
                autoWordKeyboardEnabled = value
            }

        val enabled: Boolean
            get() = autoWordKeyboardEnabled

        val isEnabled: Boolean
            get() = autoWordKeyboardEnabled
    }
}
