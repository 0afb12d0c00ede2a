package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.ViewUtils
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.lornelia.gamestream.core.widget.network.StreamConfig
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.toast.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener
import com.google.gson.reflect.TypeToken

class GameView : FrameLayout, GameStreamUi,
        SurfaceHolder.Callback, BackgroundDataObserver {

    private val TAG: String = this::class.java.simpleName

    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500

    private var attemptedConnection: Boolean = false
    private var surfaceCreated: Boolean = false

    private var mReconnectionCountFormat: String = ""

    internal lateinit var mPresenter: GameViewPresenter

    private var mIsLeftMouseMode: Boolean = true

    internal var mCurTouchState: Int = -1


    /**
     * Both stay -1 until the first updateUserAndControl call.
     */
    private var mPreControlType = -1
    private var mPreUserIdentify = -1

    private var mIsNeedShowMenu: Boolean? = true

    private lateinit var mStreamView: StreamView
    private lateinit var mSettingMenu: FloatMenuLayout
    private var mWordKeyboard: DLKeyboardScrollView? = null

    internal var mMediaHelper: StreamMediaHelper? = null
    private var mConnectHelper: GameConnectionHelper? = null
    internal var mWindowHelper: WindowHelper? = null

    private var mRootFrameLayout: FrameLayout? = null

    internal lateinit var mActivity: Activity
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null

    private lateinit var mCustomGameboardLayout: RelativeLayout

    internal lateinit var mGameViewSub: GameViewPopupManager

    //自定义键盘是否已显示
    private var mIsCustomkeyboardShowing: Boolean = false

    //文字键盘是否已显示
    private var mIsWordkeyboardShowing: Boolean = false

    private val mGamesListener = GamesListener(this)

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initMyView()
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initMyView()
    }

    /**
     * Only this constructor calls initGameView. The XML constructors run initMyView alone.
     */
    constructor(activity: Activity, gStreamApp: GStreamApp, fragmentManager: FragmentManager,
                rootContent: View) : super(activity) {
        initMyView()
        initGameView(activity, gStreamApp, fragmentManager, rootContent)
    }


    override fun showStopUsingDlg(msg: String?) {
        mGameViewSub.showWarning(msg)
    }

    override fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean) {
        mGameViewSub.showVipGuide(message, isJoinMembership, showClose)
    }

    override fun showToast(msg: String?) {
        // Toasts are dropped while the activity finishes or the loading view is visible, so they
        // never cover loading.
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg)
    }

    override fun showTopToast(msg: String?) {
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg, 2000, 3)
    }
    override fun showToast(msg: String?, duration: Int) {
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg, duration)
    }

    fun showRadioMarquee(message: String?) {
        // Empty messages are skipped. The marquee is built inside post so it runs on the UI
        // thread.
        if (TextUtils.isEmpty(message)) return
        post {
            val messagBean = RadioMsgHelper.MessagBean("",
                    RadioMsgHelper.BaseBean("", message))
            showMarqueeLayout(messagBean)
        }
    }

    override fun showReconnection(visible: Boolean) {
        post {
            GSLog.info("----> showReconnection visible : $visible")
            if (visible) ViewUtils.fadeIn(mLLReconnection) else {
                ViewUtils.fadeOut(mLLReconnection)
            }
        }
    }

    override fun preRefresh(code: Int) {

    }

    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {

        if (ConstantData.DL_USER_TYPE == 2 &&
                (ConstantData.DL_CONTROL_TYPE == 2 || ConstantData.DL_CONTROL_TYPE == 3)) {
            // no word keyboard for user type 2 with control type 2 or 3
            return
        }
        if (showGuide) {
            // The guide needs the virtual keyboard fragment, so it is created before showTutorial
            // is called.
            initVirtualKeyboardMainFt()
            mVirtualMainFragment!!.showTutorial(true)
        }

        mIsWordkeyboardShowing = true
        // show and tracking run only when openStatus is 0, so repeated calls while open do not
        // count extra opens.
        if (mWordKeyboard!!.openStatus == 0) {
            mWordKeyboard!!.show()

            TrackUtil.trackWordKeyboardOpenType(openType)
        }
        // The custom keyboard is hidden while the word keyboard shows, unless
        // KeyboardConstants.keepCustomKeyboard asks to keep both.
        if (mIsCustomkeyboardShowing && !KeyboardConstants.keepCustomKeyboard) {
            mCustomGameboardLayout.visibility = View.GONE
        }
    }

    override fun streamViewReset() {
        mStreamView.resetZoom()
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        GSLog.info("----> surfaceChanged attemptedConnection: $attemptedConnection")
        // Connection setup assumes the surface exists, so a callback order of
        // changed-before-created fails loudly here instead of handing a missing surface to the
        // decoder.
        if (!surfaceCreated) throw IllegalStateException("Surface changed before creation!")
        // The stream connects only once per surface lifetime. Later size or format changes only
        // reach this point while attemptedConnection is already true, so they do not reconnect.
        if (!attemptedConnection) {
            // The decoder gets the surface before connect, since connect hands this same decoder
            // to the stream client.
            mMediaHelper?.decoder?.setSurface(holder)

            mConnectHelper?.let {
                mMediaHelper?.let {
                    // The flag is set only when both helpers exist. Otherwise the next
                    // surfaceChanged tries to connect again.
                    attemptedConnection = true
                    mConnectHelper!!.streamClient.connect(mMediaHelper!!
                            .createInputController(mGamesListener), mMediaHelper!!.decoder)
                    mPresenter.setConnecting(true)
                }
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        GSLog.info("----> surfaceCreated")
        surfaceCreated = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        GSLog.info("----> surfaceDestroyed")
        if (!surfaceCreated) throw IllegalStateException("Surface destroyed before creation!")
        // The decoder is released and the stream stopped only if this surface started a
        // connection.
        if (attemptedConnection) {

            mMediaHelper?.decoder?.release()

            if (mPresenter.isConnected()) mPresenter.stopConnection(false)
        }
        // Clearing the flag lets the next surfaceChanged on a new surface connect again.
        attemptedConnection = false
    }


    override fun updateUserAndControl(userIdentify: Int, controlType: Int) {
        GSLog.info("relay relay gameActivity updateIdentify = "
                + userIdentify + " , preIdentify = " + mPreUserIdentify + ", controlState = " + controlType)
        // These globals are written before updateAboutView so it sees the new user and control
        // type.
        ConstantData.DL_USER_TYPE = userIdentify
        GSLog.info("1111112 userType = ${ConstantData.DL_USER_TYPE}")
        ConstantData.DL_CONTROL_TYPE = controlType

        updateAboutView()
        // Menu type follows user and control type: 0 gives 1; 1 gives 2 with control 3, else 1; 2
        // gives 3 with control 1 and 4 with control 2. Any other pair leaves the current menu
        // unchanged.
        when(userIdentify) {
            0 -> setMenuType(1)
            1 -> {
                if (controlType == 3) {
                    setMenuType(2)
                }else {
                    setMenuType(1)
                }
            }
            2 -> {
                if (controlType == 1) {
                    setMenuType(3)
                }else if (controlType == 2) {
                    setMenuType(4)
                }
            }
        }
        mPreUserIdentify = userIdentify
        mPreControlType = controlType
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateView(resetFrameSizeEvent: ResetFrameSizeEvent) {

        updateAboutView()

        // The resize waits 1000 ms and reads ConstantData when it runs, not the event's own size.
        // A later setSize2 within that second therefore wins.
        mWindowHelper?.setWindowDelay(1000)
        mRootFrameLayout?.let {
            it.postDelayed({
                mRootFrameLayout!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
                mRootFrameLayout!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
                mRootFrameLayout!!.requestLayout()
            }, 1000)
        }


        mWordKeyboard!!.postDelayed({
            mWordKeyboard!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
            mWordKeyboard!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
            mWordKeyboard!!.requestLayout()
        }, 1000)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(config: StreamConfig) {
        if (TextUtils.isEmpty(config.label)) {
                VKeyboardHelper.getInstance().startAppointKeyboard(7, "" + config.count, "5", this, false)

            return
        }
        // Nothing is uploaded when the label is empty, fails to parse, or has no switch keyboard.
        // In those cases the keyboard opens directly with mode 7.
        val label: List<KeyConfig>? = GsonHelper.getGson().fromJson<List<KeyConfig>>(config.label, object : TypeToken<List<KeyConfig>>() {}.type)
        if (label == null || !Tool.isContainSwitchKeyboard(label)) {
            VKeyboardHelper.getInstance().startAppointKeyboard(7, "" + config.count, "5", this, false)


            return
        }
        val sk = SwitchKeyboard()
        sk.key_id = config.count
        sk.relationType = 1
        sk.key_name = config.hint
        sk.keyboard_type = config.type
        sk.realname = config.title
        sk.authorname = config.name
        val size = label.size
        var find = false
        // Every key with style 6 is updated, not just the first. Its main switch entry is replaced
        // by this keyboard, or the entry is appended if there is none.
        for (i in 0 until size) {
            if (label[i].keyStyle == 6) {
                find = true
                val keyConfig = label[i]
                var index = Tool.findSwitchKeyboardMainKeyIndex(keyConfig.switchKeyboards)
                if (index == -1) {
                    label[i].switchKeyboards.add(sk)
                } else {
                    label[i].switchKeyboards[index] = sk
                }
            }
        }
        // The label is re-serialized only if some key was changed, so an unchanged label is
        // uploaded as it was received.
        if (find) {
            config.label = GsonHelper.getGson().toJson(label)
        }
        KeyboardRequestManager.getInstance().uploadKeyboard(
                config.type,
                config.title, config.name, config.subtitle, config.width, config.height, config.hint, config.label, config.extra, config.mode, "" + config.count, config.tag, false,
                object : ApiResponseListener {
                    override fun onError(errorString: String?) {
                        showToast(errorString)
                    }

                    override fun onResponse(response: ApiResponse<*>?, addTime: String?, tag: String?, config1: StreamConfig?) {
                        // This uses the outer config's count, not config1, then opens the uploaded
                        // keyboard with mode 7 replaced by 6.
                        VKeyboardHelper.getInstance().startAppointKeyboard(6, "" + config.count, "5", this@GameView, false)
                    }


                })
    }

    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.close(true, startType)
    }

    override fun notifyMessage(messageType: Int, message: String?) {
        post { mGameViewSub.handleMessageType(messageType, message) }

    }
    companion object {
        private var mPreIsSmallScreen: Boolean = false
        fun setSize2(width: Int, height: Int, smallScreen: Boolean) {
            // ConstantData is written before the event is handed to the bus, because updateView
            // reads the size from ConstantData rather than from the event.
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = smallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.getDefault().c(ResetFrameSizeEvent(width, height, smallScreen))
            mPreIsSmallScreen = smallScreen
        }
    }

}
