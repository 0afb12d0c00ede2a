/*
 * Provides a chat input row for a live broadcast that talks to the rest of the app only through
 * the event bus. Every edit of the text field posts a LiveBroadcastSendMsg carrying the whole
 * current text. The send button and the keyboard's send action both post LiveBroadcastAction(1),
 * so the text reaches subscribers only through the earlier edit events.
 */
package com.lornelia.gamestream.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView.OnEditorActionListener
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.LiveBroadcastAction
import com.lornelia.gamestream.core.bean.LiveBroadcastSendMsg
import android.widget.EditText
import android.widget.TextView

@SuppressLint("ClickableViewAccessibility")
class LiveBroadcastSendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val tv_send: TextView
    private val edt_msg: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.dl_live_broadcast_view, this)
        tv_send = findViewById<TextView>(R.id.tv_send)!!
        edt_msg = findViewById<EditText>(R.id.edt_msg)!!
        tv_send.setOnClickListener {
            EventBus.getDefault().post(LiveBroadcastAction(1))
        }
        edt_msg.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The selected state follows non-empty text: typing "a" selects the button, and
                // deleting back to "" clears it.
                tv_send.isSelected = s!!.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Posts on every change, including changes made by setContent, so subscribers get
                // the full current text rather than the delta.
                EventBus.getDefault().post(LiveBroadcastSendMsg(s.toString()))
            }
        })
        edt_msg.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                EventBus.getDefault().post(LiveBroadcastAction(1))
                return@OnEditorActionListener true
            }
            false
        })
    }

    fun focusInput() {
        edt_msg.requestFocus()
    }

    /**
     * Setting text fires the watcher above, so this also posts a LiveBroadcastSendMsg and updates
     * the send button's selected state.
     */
    fun setContent(msg: String) {
        edt_msg.setText(msg)
    }
}
