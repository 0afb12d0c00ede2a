package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.ViewUtils
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.keyboard.event.GameTeachEvent
import com.lornelia.gamestream.core.widget.keyboard.event.KeyboardTypeShowEvent
import com.lornelia.gamestream.core.widget.keyboard.fragment.VirtualMainFragment
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.GSLog
import config.GlobalConfig
import kotlin.ranges.coerceAtLeast

open class GameViewLocal(context: Context) : FrameLayout(context)
        , GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {

    private var mWordKeyboard: DLKeyboardScrollView? = null

    private var mIsWordkeyboardShowing = false // 文字键盘是否显示中
    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    lateinit var mActivity: Activity

    private var mVirtualMainFragment: VirtualMainFragment? = null
    private lateinit var mCustomGameboardLayout: RelativeLayout


    private lateinit var mRadioMessageView: RadioMessageLayout
    // 轮播消息布局

    private lateinit var mIvMouseCursor: ImageView
    private var mIsCustomkeyboardShowing = false // 自定义键盘是否显示中
    private var mGameTech: GameTeach? = null
    private lateinit var mVsGameTeching: ViewStub
    private lateinit var mMouseModeLayer: MouseModeLayer
    lateinit var mPresenter: GameViewPresenter
    // presenter 对象，用于与逻辑交互


    lateinit var mCustomGameboard: CustomGameboard
    // 虚拟键盘view

    lateinit var mGStreamAppLocal: GStreamAppLocal
    lateinit var mGameViewSubLocal: GameViewSubLocal
    var mInputHelper: InputHelper? = null


    override fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean) {
        // 显示充值View
        mGameViewSubLocal.showRechargeDialog(message, isJoinMembership, showClose)
    }


    override fun showLoadingView() {
        post {
            mLoadingView.visibility = View.GONE
        }
    }

    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        // For this user and control type combination, the word keyboard is never shown and no
        // state changes.
        if (ConstantData.DL_USER_TYPE == 2 && (ConstantData.DL_CONTROL_TYPE == 2 || ConstantData.DL_CONTROL_TYPE == 3)) {
            return
        }

        if (showGuide) {
            // The main fragment is initialized only when the guide is requested; otherwise the
            // word keyboard opens directly.
            initVirtualKeyboardMainFt()
            mVirtualMainFragment!!.showWordKeyboardView(true)
        }
        mIsWordkeyboardShowing = true
        // The keyboard is opened and the open type tracked only when its open status is 0, so
        // repeated calls do not reopen or double-track.
        if (mWordKeyboard!!.openStatus == 0) {
            mWordKeyboard!!.openKeyboard()
            TrackUtil.trackWordKeyboardOpenType(openType)
        }

        // The custom keyboard layout is hidden, but its showing flag stays set, so it is still
        // treated as open.
        if (mIsCustomkeyboardShowing && !GlobalConfig.keepCustomKeyboardVisible) {
            mCustomGameboardLayout.visibility = View.GONE
        }
    }

    override fun showReconnection(visible: Boolean) {
        post {
            GSLog.info("----> showReconnection visible : $visible")
            if (visible) {
                ViewUtils.fadeIn(mLLReconnection)
            } else {
                ViewUtils.fadeOut(mLLReconnection)
            }
        }
    }

    override fun showDiscountPeriod(msg: String?, switch_type: Int) {
        // 显示是否为活动时间，弹出相关提示
        mGameViewSubLocal.showDiscount(msg, switch_type)
    }

    override fun showStopUsingDlg(msg: String?) {
        // 显示停机维护窗口
        mGameViewSubLocal.showStopUsingDialog(msg)
    }

    override fun showMouseCursor(isShow: Boolean) {
        // INVISIBLE keeps the cursor's layout space, unlike GONE.
        mIvMouseCursor.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun showMouseModeLayer() {
        // 显示鼠标模式选择界面
        mMouseModeLayer.visibility = View.VISIBLE
    }

    override fun showToast(msg: String?) {
        // Toasts are suppressed while the activity is finishing or the loading view is visible.
        if (!mActivity.isFinishing && !isSloadingVisible()) {
            // 页面未finish且加载框未显示时弹出提示
            ToastHelper.getInstance().showToast(mActivity, msg)
        }
    }

    open fun showTopToast(msg: String?) {
        if (!mActivity.isFinishing && !isSloadingVisible()) {
            // 页面未finish且加载框未显示时弹出提示
            ToastHelper.getInstance().showToastWithGravity(mActivity, msg, 2000, 3)
        }
    }

    override fun showCustomGameboard(entryType: Int, keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?,
                                     openFrom: String?, firstAppoint: Boolean) {
        // Entry type 6 needs both keyboard and key data; without either the call returns before
        // any state changes.
        if (entryType == 6 && (null == keysInfo || null == keyboardInfo)) {
            return
        }

        // Usage is tracked for entry type 7 only when both keyboard and key data are present.
        // Other entry types are never tracked here.
        if (entryType == 7 && null != keysInfo && null != keyboardInfo) {
            TrackUtil.trackUseKeyboard(TrackUtil.getTrackKeyboardType(keyboardInfo.keyboard_type, keyboardInfo.authorname),
                    keyboardInfo.key_name, openFrom, keyboardInfo, keysInfo)
        }
        mCustomGameboard.reset()
        mIsCustomkeyboardShowing = true
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = true

        GSLog.info("vkvkvk entryType = $entryType , KeyboardType = ${keyboardInfo?.keyboard_type ?: "null"}")
        mCustomGameboard.setKeyboardData(entryType, keyboardInfo, keysInfo,
                keyboardInfo?.keyboard_type ?: 0)
        // The cursor animation is a one-shot: the flag is cleared after starting so later calls
        // skip it.
        if (GlobalConfig.pendingCursorAnim) {
            startCursorAnim()
            GlobalConfig.pendingCursorAnim = false
        }
        // With no data given, the fallback KeysInfo takes the larger content dimension first and
        // the smaller second. For example, 1080 wide and 1920 high gives 1920 then 1080, whatever
        // the orientation.
        mPresenter.changeKeyboard(
                keyboardInfo ?: KeyboardInfo("", 0,
                        "", GlobalConfig.keyboardCode, GlobalConfig.keyboardCode, GlobalConfig.keyboardData),
                keysInfo ?: KeysInfo("", ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT),
                        ConstantData.DL_CONTENT_WIDTH.coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)),
                keyboardInfo?.keyboard_type ?: 0)
        mCustomGameboard.setShowFrom(0)
        mCustomGameboard.setKeyboardCode(GlobalConfig.keyboardCode)
        // The account keyboard is enabled only when the account info exists and its keyboard value
        // is neither empty nor "0".
        mCustomGameboard.setAccountKeyboardEnabled(null != mGStreamAppLocal.gameAccountInfo &&
                !TextUtils.isEmpty(mGStreamAppLocal.gameAccountInfo.keyboard) && "0" != mGStreamAppLocal.gameAccountInfo.keyboard)
        // has game teach url or not
        mCustomGameboard.setGameTeach(!mGStreamAppLocal.gameTeachUrls.isNullOrEmpty(),
                mGStreamAppLocal.gameTeachTitle)
        mCustomGameboard.setKeyboardConfig(mPresenter.getKeyboardConfig())
        // The listener is replaced on every call, so callbacks always act on this view's current
        // state.
        mCustomGameboard.setKeyboardListener(object : CustomGameboard.KeyboardListener {
            override fun onShowMainKeyboard() {
                showMainKeyboardView()
            }

            override fun onKeyboardChanged(keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?) {
                if (null != keyboardInfo && null != keysInfo) {
                    GSLog.info("vkvkvk change0 : ${keyboardInfo.keyboard_type}")
                    mPresenter.changeKeyboard(keyboardInfo, keysInfo, keyboardInfo.keyboard_type)
                }
            }

            // Clearing the showing flag here keeps word-keyboard and main-keyboard logic
            // consistent with the custom keyboard being gone.
            override fun onKeyboardClosed() {
                GSCache.removeLastUsedKeyboard(mGStreamAppLocal.productCode)
                mIsCustomkeyboardShowing = false
                ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
                // This undoes the soft-input disabling applied below for keyboard types 2 and 3.
                if (null != mInputHelper) {
                    mInputHelper!!.restoreInput()
                }
                // The cursor is restored only in non-touch mode. The isInitialized check avoids an
                // exception if the cursor view was never assigned.
                if (!ConstantData.IS_TOUCH_MODE && this@GameViewLocal::mIvMouseCursor.isInitialized
                        && View.VISIBLE != mIvMouseCursor.visibility) {
                    mIvMouseCursor.visibility = View.VISIBLE
                }
            }

            override fun onHideWordKeyboard() {
                if (mIsWordkeyboardShowing) {
                    hideWordKeyboard()
                }
            }

            override fun onCursorAnimCancel() {
                // 取消鼠标光标动画
                cancelCursorAnim()
            }
        })

        mCustomGameboard.show(firstAppoint, openFrom)
        // Soft input stays disabled for keyboard types 2 and 3 until onKeyboardClosed restores it.
        if (keyboardInfo?.keyboard_type == 2
                || keyboardInfo?.keyboard_type == 3) {
            if (null != mInputHelper) {
                mInputHelper!!.setSoftInputEnabled(false)
            }
        }

        // Entry types 5 and 6 cancel the cursor animation, including one just started above.
        if (entryType == 6 || entryType == 5) {
            cancelCursorAnim()
        }
    }

    fun showMarqueeLayout(messagBean: RadioMsgHelper.MessagBean?) {
        mRadioMessageView.showMessage(messagBean)
    }


    fun showRadioMarquee(msg: String?) {
        // Null or empty messages are dropped. Posting runs the display on the view's UI thread.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        post { showMarqueeLayout(RadioMsgHelper.MessagBean("", RadioMsgHelper.BaseBean("", msg))) }
    }


    /**
     * 显示主键盘
     */
    override fun showMainKeyboardView() {
        // The word keyboard is hidden first so the two keyboards are not shown together.
        if (mIsWordkeyboardShowing) {
            // 文字键盘显示中
            hideWordKeyboard()
        }
        initVirtualKeyboardMainFt()
        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGameTeach(event: GameTeachEvent?) {
        if (null != event) {
            TrackUtil.trackClickGameTeachGuide()
            // A ViewStub can be inflated only once, so the inflated view is kept and reused. The
            // teach URLs are refreshed on every event.
            if (mGameTech == null) {
                mGameTech = mVsGameTeching.inflate() as GameTeach
                mGameTech!!.setOnGameTeachListener(object :GameTeach.OnGameTeachListener {
                    override fun onGameTeach() {
                        // The custom gameboard is lateinit and may not be assigned yet when the
                        // teach view is clicked.
                        if (this@GameViewLocal::mCustomGameboard.isInitialized) {
                            mCustomGameboard.showGameTeachGuide()
                        }
                    }
                })
            }
            mGameTech!!.setTeachUrls(mGStreamAppLocal.gameTeachUrls)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showKeyboard(keyboardTypeShowEvent: KeyboardTypeShowEvent) {
        // Keyboard types other than these two strings are ignored.
        if ("softKeyboard" == keyboardTypeShowEvent.keyboardType) {
            // The guide is not requested, so the main fragment is not initialized on this path.
            showWordKeyboard(false, keyboardTypeShowEvent.openType)
        } else if ("gameKeyboard" == keyboardTypeShowEvent.keyboardType) {
            showMainKeyboardView()
        }
    }
}
