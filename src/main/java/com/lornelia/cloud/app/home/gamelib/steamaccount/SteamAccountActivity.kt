/*
 * Shows whether a Steam account is linked and lets the user link or unlink it through the
 * presenter. refreshBindState reads the account stored under key_steam_account into
 * steamAccountInfo and restyles the icon, name and button. That field alone decides what a button
 * tap does. Binding runs bind, then onBindResult, then getSteamAccountInfo, then
 * onAccountInfoLoaded and a redraw. Unbinding runs the confirm dialog, then unbindSteamAccount,
 * then onUnbindResult and a redraw.
 */
package com.lornelia.cloud.app.home.gamelib.steamaccount

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.lornelia.cloud.R
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.cloud.bean.SteamAccountInfo
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.SpUtils
import com.lanvivia.voicemodel.utils.Utils
import com.lanvivia.voicemodel.widget.FixSvgaImageView
import com.lornelia.cloud.wiget.dialog.HintDialog

class SteamAccountActivity : BaseAcitivity<SteamAccountPresenter>(), SteamAccountContract.View {

    override fun getLayoutId(): Int = R.layout.activity_steam_account

    /**
     * ButterKnife does not bind this view. It is assigned in initViews and must be set before
     * refreshBindState runs, or the lateinit access throws.
     */
    lateinit var steamAccountIv: FixSvgaImageView

    @BindView(R.id.steam_account_tv_name)
    lateinit var steam_account_tv_name: TextView

    @BindView(R.id.steam_account_tv_btn)
    lateinit var steam_account_tv_btn: TextView

    /**
     * Null means no account is stored, so a button tap binds instead of asking to unbind.
     */
    var steamAccountInfo: SteamAccountInfo? = null

    /**
     * Created on first use without locking, so it may only be touched on the main thread. Because
     * it cannot be cancelled, the user has to choose one of its two buttons.
     */
    private val hintDialog: HintDialog by lazy(LazyThreadSafetyMode.NONE) {
        HintDialog(this).apply {
            setCancelable(false)
            setTitleVisible(false)
            setContentText("是否确定解除steam账号关联？")
            setButtonTexts("取消", "确定")
            setRightTextColor(this@SteamAccountActivity.resources.getColor(R.color.cl_3781FF))
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        // result code 2 from the dialog triggers the unbind
        hintDialog.setOnResultListener {
            if (it == 2) {
                presenter.unbindSteamAccount()
            }
        }
        steam_account_tv_btn.setOnClickListener {
            if (steamAccountInfo == null) {
                EventTracker.track(6)
                presenter.bindSteamAccount()
            } else {
                EventTracker.track(7)
                // The isShowing check keeps a repeated tap from showing the dialog a second time.
                if (hintDialog != null && !hintDialog.isShowing) {
                    hintDialog.show()
                }

            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // the base makes the presenter here
        super.initViews(savedInstanceState)
        steamAccountIv = findViewById(R.id.steam_account_iv)
        refreshBindState()
    }

    private fun refreshBindState() {
        // The stored value is read again on every call, so the screen matches whatever
        // key_steam_account holds at that moment.
        steamAccountInfo = SpUtils.getObject(this, "key_steam_account", SteamAccountInfo::class.java)
        if (steamAccountInfo == null) {
            steamAccountIv.setImageResource(R.mipmap.steam_logo)
            steam_account_tv_name.text = "绑定steam账号，畅玩游戏"

            steam_account_tv_btn.text = "登录"
            steam_account_tv_btn.setTextColor(resources.getColor(R.color.white))
            steam_account_tv_btn.background = resources.getDrawable(R.drawable.enable_feedback_submit)
        } else {
            Utils.isCheckImgType(mContext, steamAccountInfo?.avatar, steamAccountIv, DisplayUtil.dp2px(40F))
            steam_account_tv_name.text = steamAccountInfo?.realname

            steam_account_tv_btn.text = "解绑"
            steam_account_tv_btn.setTextColor(resources.getColor(R.color.cl_3781FF))
            steam_account_tv_btn.background = resources.getDrawable(R.drawable.unbind_steam_account_border)
        }
    }

    override fun onAccountInfoLoaded(info: SteamAccountInfo?) {
        refreshBindState()
    }

    /**
     * A successful bind only fetches account details; the screen changes once onAccountInfoLoaded
     * arrives. A failed bind leaves the screen as it was.
     */
    override fun onBindResult(success: Boolean) {
        if (success) {
            EventTracker.trackResult(true, 4)
            presenter.getSteamAccountInfo()
        }
    }

    override fun onUnbindResult(success: Boolean) {
        if (success) {
            // Clears AccountAssistantStore's data before the redraw. The redraw shows the unbound
            // state only if key_steam_account no longer holds an account.
            AccountAssistantStore.clearAllAccountData(this)
            EventTracker.trackResult(false, 4)
            refreshBindState()
        }
    }

    override fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
