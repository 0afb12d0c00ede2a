package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.CloseMenuEvent
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelperLocal
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.SLoadingProgressLocal
import com.lornelia.gamestream.core.widget.vkeyboard.event.HideKeyboardEvent
import com.lornelia.gamestream.core.widget.vkeyboard.fragment.VirtualMainFragment
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.evvovia.gamestream.core.binding.helper.ConnectHelper
import com.evvovia.gamestream.core.binding.helper.CursorHelper
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.binding.helper.MediaHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.GSLog
import gameconfig.GlobalConfig
import wordkeyboard.KeyboardListener

open class GameViewLocal(context: Context) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
    private lateinit var mSettingMenu: FloatMenuLayoutLocal
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    lateinit var mCustomGameboard : CustomGameboard
    var mScreenLoading: SLoadingProgressLocal? = null
    lateinit var mActivity: Activity
    private lateinit var mCursorAnimView: CursorAnimView

    private var mCursorHelper: CursorHelper? = null
    var mInputHelper: InputHelper? = null
    private var mConnectHelper: ConnectHelper? = null
    var mMediaHelper: MediaHelper? = null

    private var fm: FragmentManager? = null
    private var mVirtualMainFragment: VirtualMainFragment? = null
    private var mWordKeyboard: DLKeyboardScrollView? = null
    private var mIsWordkeyboardShowing: Boolean = false
    private var mIsCustomkeyboardShowing: Boolean = false
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null



    private var mIsNeedShowMenu: Boolean? = null

    private lateinit var mHFBean : HFBean

    private fun initVirtualKeyboardMainFt(){
        if (mVirtualMainFragment == null){
            mVirtualMainFragment = VirtualMainFragment()
            // This runs only once per view, because of the null check above. fm must already be
            // set here, or the !! throws. commitAllowingStateLoss lets the replace go through even
            // after the activity has saved its state.
            fm!!.beginTransaction().replace(R.id.custom_keyboard_main, mVirtualMainFragment!!).commitAllowingStateLoss()
            mVirtualMainFragment!!.setKeyboardItemListener(object : VirtualMainFragment.KeyboardItemListener{
                override fun onItemSelected(bean: IVKeyboardListBean?, keysInfo: KeysInfo, entryType: Int, openFrom:String) {
                    if (bean == null) return
                    when(bean.type){
                        4 -> {
                            val data = bean as VKSpecialData
                            if (data.specialType == 1) {
                                val guideCount = SPControllerLocal.getInstance().getIntValue("key_wordkeyboard_guide_count",0)
                                val isWordKeyboardNotify = SPControllerLocal.getInstance().getBooleanValue("key_is_wordkeyboard_not_notify",false)
                                // The guide path needs three things: the opt-out flag is unset,
                                // the stored count is odd, and this is a first login. The count
                                // goes up on every selection of this item, so with a start of 0
                                // the selections alternate: 0 closes the layout, 1 shows the
                                // guide, 2 closes it again.
                                if (!isWordKeyboardNotify && guideCount % 2 == 1 && mGStreamAppLocal.isFirstLogin) {
                                    mVirtualKeyboardMainLayout.visibility = View.VISIBLE
                                    showWordKeyboard(true,"2")
                                }else{
                                    showWordKeyboard(false,"2")
                                    mVirtualKeyboardMainLayout.visibility = View.GONE
                                }
                                SPControllerLocal.getInstance().setIntValue("key_wordkeyboard_guide_count", guideCount + 1)
                            }
                        }
                        3, 2 -> {
                            showCustomGameboard(entryType, bean as KeyboardInfo, keysInfo, openFrom,false)
                        }
                    }
                }

                override fun onCreateKeyboard() {
                    showCustomGameboard(5,null,null,"",false)
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_create")
                }

                override fun onHideKeyboard() {
                    mVirtualKeyboardMainLayout.visibility = View.GONE
                }
            })
            mVirtualMainFragment!!.setDismissListener(object : VirtualMainFragment.DismissListener{
                override fun onDismiss() {
                    mVirtualKeyboardMainLayout.visibility = View.GONE
                }
            })
        }
    }

    private fun initWordKeyboard(){
        mWordKeyboard!!.setAutoClickBlankHide(true)
        mWordKeyboard!!.setListener(object : KeyboardListener{
            override fun onTransClick() {
                TrackUtil.trackTrans("3")
            }

            override fun onPasteClick() {
                mConnectHelper?.paste()
                if (!SPControllerLocal.getInstance().getBooleanValue("key_use_clipboard", false)) {
                    mGameViewSubLocal.showPasteInput()
                } else {
                    mPresenter.pasteFromClipboard()
                }
            }

            override fun onEnterClick() {
                mConnectHelper?.sendEnter()
            }

            override fun onKeyEvent(eventCode: String) {
                TrackUtil.trackKeyboardEvent(eventCode)
            }

            override fun onTextCommitted(keyCount: Int) {
                TrackUtil.trackKeyboardTxt(keyCount)
                // When text is committed, the word keyboard counts as closed. The custom gameboard
                // comes back only if it was showing before and the global hidden flag is not set.
                mIsWordkeyboardShowing = false
                if (mIsCustomkeyboardShowing && !GlobalConfig.isKeyboardHidden) {
                    mCustomGameboardLayout.visibility = View.VISIBLE
                }
            }

            override fun onPress(keyCode: Int) {
                // The key code is narrowed to a Short. Press sends action byte 3 and release sends
                // 4.
                mInputHelper?.sendKeyboardEvent(keyCode.toShort(), 3.toByte())
            }

            override fun onRelease(keyCode: Int) {
                mInputHelper?.sendKeyboardEvent(keyCode.toShort(), 4.toByte())
            }
        })
    }

    /**
     * Throws if mScreenLoading has not been set.
     */
    private fun isSloadingVisible() = mScreenLoading!!.visibility == View.VISIBLE

    /**
     * Only helpers that exist are released; null ones are skipped.
     */
    private fun releaseHelpers() {
        mCursorHelper?.release()
        mInputHelper?.release()
        mConnectHelper?.release()
        mMediaHelper?.release()
    }

    private fun setHFData() {
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).text = if (mHFBean.isDefault) mActivity.resources.getString(R.string.hf_default_str) else mHFBean.text
        // The size is 10 plus the bean's offset, so an offset of 4 gives 14.
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).textSize = 10f + mHFBean.textSize
        // A non-default textColor must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException. The default banner is always white.
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).setTextColor(Color.parseColor(if (mHFBean.isDefault) "#FFFFFF" else mHFBean.textColor))
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).text = if (mHFBean.isDefault) mActivity.resources.getString(R.string.hf_default_str) else mHFBean.text
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).textSize = 10f + mHFBean.textSize
        // The alpha is bean alpha divided by 128, with a floor of 0.5. For example, 32 gives 0.25,
        // which is raised to 0.5, and 96 gives 0.75.
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).alpha = (mHFBean.alpha / 128f).coerceAtLeast(0.5f)
    }

    /**
     * 设置虚拟键盘自动隐藏状态
     */
    private fun setKeyboardHideStatus(autoHideKeyboardStatus:Int){
        // When the status is already 100 in watch mode 1, the method returns early and leaves any
        // running countdown untouched.
        if (mCustomGameboard.getAutoHideStatus() == 100 && Tool.getWatchMode() == 1){
            return
        }
        // Cancel and drop the previous countdown first, so at most one timer runs at a time.
        if (mKeyboardHideCountTimer != null) {
            mKeyboardHideCountTimer!!.cancel()
            mKeyboardHideCountTimer = null
        }
        // Watch mode 1 or a requested status of 102 always stores 100, and no countdown is
        // started.
        if (Tool.getWatchMode() == 1 || autoHideKeyboardStatus == 102) {
            mCustomGameboard.setAutoHideStatus(100)
        } else {
            if (autoHideKeyboardStatus == 100) {
                // Only status 100 starts a countdown: 5000 ms in watch mode 2, otherwise 10000 ms,
                // ticking every 1000 ms.
                mKeyboardHideCountTimer = KeyboardHideCountTimerUtil(if (Tool.getWatchMode() == 2) 5000L else 10000L, 1000)
                mKeyboardHideCountTimer!!.start()
            }
            mCustomGameboard.setAutoHideStatus(autoHideKeyboardStatus)
        }
    }

    private fun startCursorAnim() {
        if (::mCursorAnimView.isInitialized && mCustomGameboard.getKeyboardInfo() !=null) {
            val keyboardLayout = mCustomGameboard.getKeyboardInfo()
            // No cursor animation on a handle keyboard or on a small screen.
            if (Tool.isHandleKeyboard(keyboardLayout) || ConstantData.DL_IS_SMALL_SCREEN) return
            // User type 2, or type 1 with control type 3, leaves the cursor view as it is.
            if (ConstantData.DL_USER_TYPE == 2 ||
                (ConstantData.DL_USER_TYPE == 1 && ConstantData.DL_CONTROL_TYPE == 3)) {
            } else {
                mCursorAnimView.visibility = View.VISIBLE
                mCursorAnimView.startAnim()
            }
        }
    }

    private fun updateAboutView() {
        // On a small screen everything is hidden: speed view, menu flag, monitor view, and the
        // open menu.
        if (ConstantData.DL_IS_SMALL_SCREEN) {
            //什么都不显示
            mNetworkSpeedView.visibility = View.GONE
            mIsNeedShowMenu = false
            enableMonitorView(false)
            mSettingMenu.closeMenu(true)
        } else if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE == 3) {
            mNetworkSpeedView.visibility = View.GONE
            mIsNeedShowMenu = false
        } else {
            mNetworkSpeedView.visibility = View.VISIBLE
            mIsNeedShowMenu = true
        }
        // Mouse mode defaults to true when the preference was never stored.
        setMouseMode(SPControllerLocal.getInstance().getBooleanValue("key_mouse_mode", true), false)

        // mCustomGameboard is lateinit, so keyboard handling is skipped until it exists.
        if (::mCustomGameboard.isInitialized) {
            GSLog.info(
                "vkvkvk update aboutview control type = ${ConstantData.DL_CONTROL_TYPE} , ${ConstantData.DL_IS_SMALL_SCREEN} , ${mCustomGameboard.hasMultiPlayerKeyboard()}"
            )
            when (ConstantData.DL_USER_TYPE) {
                2 -> {
                    if (ConstantData.DL_CONTROL_TYPE == 3 || ConstantData.DL_IS_SMALL_SCREEN) {
                        mCustomGameboard.hideKeyboard()
                    } else if (mCustomGameboard.hasMultiPlayerKeyboard()) {
                        // Both multiplayer branches set the global flag before the board is
                        // restored or shown.
                        GlobalConfig.isMultiPlayerKeyboard = true
                        GSLog.info("vkvkvk resotoreMultiPkeyboard")
                        mCustomGameboard.restoreKeyboard()
                    } else {
                        GlobalConfig.isMultiPlayerKeyboard = true
                        GSLog.info("vkvkvk showMultiPkeyboard")
                        showCustomGameboard(7, VKeyboardHelperLocal.getDefOfficalHandKeyboardInfo(), VKeyboardHelperLocal.getDefOfficalHandKeysInfo(), "5", true)
                    }
                }
                1 -> {
                    if (ConstantData.DL_CONTROL_TYPE == 3 || ConstantData.DL_IS_SMALL_SCREEN){
                        mCustomGameboard.hideKeyboard()
                    }else{
                        mCustomGameboard.restoreKeyboard()
                    }
                }
            }
        }
    }


    /**
     * Delivered on the main thread, because the handler touches views and timers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoHideKeyboard(event: HideKeyboardEvent) {
        setKeyboardHideStatus(event.getStatus())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeFloatMenu(closeMenuEvent: CloseMenuEvent) {
        closeSettingMenu()
    }

    override fun closeSettingMenu() {
        mSettingMenu.closeMenu(true)
    }


}
