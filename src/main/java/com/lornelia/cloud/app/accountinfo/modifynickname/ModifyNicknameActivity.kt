/*
 * Screen for editing the user's nickname. The current name arrives as an intent extra and is
 * placed in the input field. A submit comes either from the navigation bar's right-hand text or
 * from the keyboard's Done action, and both go through submitNickname. submitNickname trims the
 * input and passes it to ModifyNicknamePresenter only when it is non-empty and differs from the
 * starting value. The presenter calls onSuccess, which closes the screen and asks App to reload
 * user info.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.lanvivia.voicemodel.base.App
import com.lornelia.cloud.R
import com.lornelia.cloud.support.AppHelper
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.ViewUtils
import org.jetbrains.anko.startActivity

class ModifyNicknameActivity : BaseAcitivity<ModifyNicknamePresenter>(), ModifyNicknameContract.View {
    @BindView(R.id.modifyNicknameAct_nickname)
    lateinit var mEditNickName: EditText

    @BindView(R.id.modifyNicknameAct_loading_target)
    lateinit var mLoadingTarget: ViewGroup

    @BindView(R.id.modifyNicknameAct_delete)
    lateinit var mDelete: ImageView
    private var oldNickname: String? = ""
    override fun initData(savedInstanceState: Bundle?) {
        // The right-hand navigation text serves as the submit button (its click listener is set in
        // initEvent); the size unit is pixels, so the dpToPx result is passed with
        // COMPLEX_UNIT_PX.
        initNavigationBar().getmTvRight().setTextColor(resources.getColor(R.color.black))
        initNavigationBar().getmTvRight().setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            AppHelper.dpToPx(this, 14f).toFloat()
        )
        // Null when the extra is missing; the field then starts empty and oldNickname stays null
        // for the comparison in submitNickname.
        oldNickname = intent?.getStringExtra(EXTRA_NICKNAME)
        mEditNickName.setText(oldNickname)
        // Moves the cursor after the last character so typing continues at the end of the existing
        // name.
        mEditNickName.setSelection(mEditNickName.text.toString().length)
    }

    override fun initEvent() {
        ViewUtils.bindTextListener(mEditNickName, object : ViewUtils.TextChangeListener {
            override fun onTextChanged(charSequence: CharSequence) {
                // The delete icon is visible only while the field holds at least one character.
                ViewUtils.setViewsVisible(charSequence.isNotEmpty(), mDelete)
            }
        })
        initNavigationBar().getmTvRight().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps that ActionThrottle flags as rapid are dropped; the Done-key path below
                // calls submitNickname without this check.
                if (ActionThrottle.isRapidClick()) {
                    return
                }
                submitNickname()
            }
        })
        mEditNickName.setOnEditorActionListener(editorActionListener)
    }

    /**
     * Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
     * default editor handling.
     */
    private val editorActionListener: TextView.OnEditorActionListener =
        object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // 软键盘完成键提交昵称
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitNickname()
                    true
                } else {
                    false
                }
            }
        }

    private fun submitNickname() {
        val curNickName = mEditNickName.text.toString().trim()
        // Example: old "Tom" and typed " Tom " trim to equal values, so nothing is sent;
        // whitespace-only input trims to "" and is ignored too, with no message shown.
        if (oldNickname != curNickName && "" != curNickName) {
            presenter.changeNickname(oldNickname, curNickName)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_nickname
    }

    @OnClick(R.id.modifyNicknameAct_delete)
    fun deleteClicked() {
        mEditNickName.setText("")
    }

    /**
     * Called by the presenter after a successful save, or at once when the new name equals the old
     * one.
     */
    override fun onSuccess() {
        finish()
        App.initUserInfo()
    }

    companion object {
        const val EXTRA_NICKNAME = "nickname"

        /**
         * The nickname may be null; it is passed through unchanged as the EXTRA_NICKNAME extra.
         */
        fun start(context: Context, nickname: String?) {
            context.startActivity<ModifyNicknameActivity>(EXTRA_NICKNAME to nickname)
        }
    }
}
