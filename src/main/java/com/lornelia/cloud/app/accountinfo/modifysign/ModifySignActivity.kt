/*
 * Screen for editing the user's signature, started with the current value as an intent extra. Each
 * text change updates a character counter, the save button's background and its enabled state. The
 * save button passes the original and the trimmed new text to ModifySignPresenter. Enter key
 * events are consumed by EnterKeyListener. On success the presenter calls onSuccess, which closes
 * the screen and hides the soft keyboard.
 */
package com.lornelia.cloud.app.accountinfo.modifysign

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.ViewUtils
import org.jetbrains.anko.startActivity

class ModifySignActivity : BaseAcitivity<ModifySignPresenter>(), ModifySignContract.View {
    /**
     * Holds the signature text, bound to the view with this id in activity_modify_sign.
     */
    @BindView(R.id.modifyNicknameAct_nickname)
    lateinit var mEditNickName: EditText

    @BindView(R.id.btn_save)
    lateinit var mBtnSave: Button

    @BindView(R.id.tv_input_count)
    lateinit var mTvInputCount: TextView
    private var sign: String? = ""
    override fun initData(savedInstanceState: Bundle?) {
        sign = intent?.getStringExtra(EXTRA_NICKNAME)
        mEditNickName.setText(sign)
        mEditNickName.setSelection(mEditNickName.text.toString().length)
        // The counter starts from the initial signature's length; the text listener rewrites it on
        // every edit.
        mTvInputCount.text = getString(R.string.text_user_sign_limit, sign?.length)
        // Only the background is set here; the enabled state is first changed by the text
        // listener.
        if (StringUtils.isNotEmpty(sign)) {
            mBtnSave.setBackgroundResource(R.drawable.shape_bg_liver_live)
        } else {
            mBtnSave.setBackgroundResource(R.drawable.shape_e3e3e3_40)
        }
    }

    override fun initEvent() {
        ViewUtils.bindTextListener(mEditNickName, object : ViewUtils.TextChangeListener {
            override fun onTextChanged(s: CharSequence) {
                // Empty input disables saving and switches to the shape_e3e3e3_40 background; any
                // text restores the other one.
                mBtnSave.isEnabled = s.isNotEmpty()
                if (s.isNotEmpty()) {
                    mBtnSave.setBackgroundResource(R.drawable.shape_bg_liver_live)
                } else {
                    mBtnSave.setBackgroundResource(R.drawable.shape_e3e3e3_40)
                }
                mTvInputCount.text =
                    getString(R.string.text_user_sign_limit, s.length)
            }
        })
        mBtnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ActionThrottle.isRapidClick()) {
                    return
                }
                // Sends the trimmed text; the presenter decides whether it is blank or unchanged.
                presenter.changeSignature(sign, mEditNickName.text.toString().trim())
            }
        })
        mEditNickName.setOnEditorActionListener(EnterKeyListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_sign
    }

    override fun onSuccess() {
        finish()
        // hideSoftInputFromWindow uses the decor view's window token; nothing is hidden when
        // peekDecorView returns null.
        hideInput()
    }

    private fun hideInput() {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (v != null) imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    companion object {
        /**
         * Same key value as the nickname screen's extra; both carry a String.
         */
        const val EXTRA_NICKNAME = "nickname"

        fun start(context: Context, nickname: String?) {
            context.startActivity<ModifySignActivity>(EXTRA_NICKNAME to nickname)
        }
    }
}
