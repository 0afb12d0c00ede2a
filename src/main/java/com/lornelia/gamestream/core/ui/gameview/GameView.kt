/*
 * Hosts a cloud game streaming session inside a FrameLayout. It binds the inflated layout's
 * overlays (speed ball, menus, touch pad, word and virtual keyboards, reconnection and loading
 * views) and hands input, media, connection, cursor and bitrate work to helper objects shared with
 * GameViewPresenter. Setup must run in order: inflation in a constructor, then initGameView, which
 * runs initData (EventBus registration and presenter), initView, presenter init,
 * updateUserAndControl and then initHelper. The stream connects on the first surfaceChanged after
 * surfaceCreated and stops in surfaceDestroyed. State is shared through the ConstantData globals
 * (content size, user and control type, small screen, touch mode) and SPController preferences,
 * and releaseResourse tears everything down.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evvovia.gamestream.core.constant.ConstantData
import com.google.gson.reflect.TypeToken
import com.lornelia.base.accelerate.AccelerateTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.evvovia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.ViewUtils
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.input.KeyboardPacket
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.bean.CloseMenuEvent
import com.lornelia.gamestream.core.bean.GameHandleTouchEvent
import com.lornelia.gamestream.core.bean.event.ForceDisconnectEvent
import com.lornelia.gamestream.core.bean.event.LeaveDesktopEvent
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.AdaptiveBitrateController
import com.lornelia.gamestream.core.binding.helper.FrameImageUpdater
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.binding.helper.SensorMouseController
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.event.SendMouseEvent
import com.lornelia.gamestream.core.task.AudioRecorder
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.SLoadingProgress
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach
import com.lornelia.gamestream.core.widget.guide.DLGuideLayout
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.HaveRecordAudioPerimission
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.lornelia.gamestream.core.widget.network.AutoHideConfig
import com.lornelia.gamestream.core.widget.network.GameTeachEvent
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent
import com.lornelia.gamestream.core.widget.network.KeyboardEvent
import com.lornelia.gamestream.core.widget.network.StreamConfig
import com.lornelia.gamestream.core.widget.settingmenu.DLSettingLayout
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.streamview.StreamViewScrollView
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.HapticHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener
import com.lornelia.gamestream.core.widget.wordkeyboard.listener.InputPanelListener
import java.util.HashMap


/**
 * The SurfaceHolder callbacks gate the stream connection. The view is also registered with the
 * websocket handle's stub in initGameView, as an observer under TAG. Most GameStreamUi overrides
 * post to the UI thread or check that a lateinit field is ready, because the presenter and other
 * callers can reach them from other threads or before setup finishes.
 */
open class GameView : FrameLayout, GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {

    /** 游戏中，遮罩的进度条 */
    var mScreenLoading: SLoadingProgress? = null

    /**
     * Empty until initData loads the resource string. setReconnectionCount fills it with
     * String.format, so a count shown before initData would use an empty pattern.
     */
    private var mReconnectionCountFormat = ""


    /**
     * 是否为(左)鼠标--true为是 false改为右鼠标
     */
    private var mIsLeftMouseMode = true


    var hasFirstShowUseTip: Boolean = false



    private lateinit var mTvQuitReconnection: TextView

    lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    private lateinit var mTvReconnectionCount: TextView


    /**
     * 鼠标触摸板
     */
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView

    private lateinit var mStreamView: StreamView

    /**
     * Created in initData. forceDisconnect and setOnGameViewListener check isInitialized because
     * EventBus events and listener registration can come before initGameView has run.
     */
    lateinit var mPresenter: GameViewPresenter

    var mInputHelper: StreamInputController? = null

    lateinit var mActivity: Activity


    /**
     * 屏幕倒扣
     */
    var mTouchHoldView: DlTouchHoldView? = null

    lateinit var mTvPermanetTip: TextView

    var mMonitorView: MonitorView? = null


    // ==================================键盘
    /**
     * 文字键盘
     */
    private var mWordKeyboard: DLKeyboardScrollView? = null


    /**
     * 虚拟键盘
     */
    lateinit var mCustomGameboard: VirtualKeyboardEditor

    /**
     * May be set before or after initGameView. setOnGameViewListener also pushes it into the
     * presenter and the popup manager when those already exist.
     */
    private var mOnGameListener: OnGameViewListener? = null

    private lateinit var mCursorAnimView: CursorAnimView

    private lateinit var mLLReconnection: LinearLayout

    var mShowLiveToast = false


    //软键盘
    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null

    private lateinit var mLiveFolatView: LiveFloatWindow

    private lateinit var mIvMouseCursor: ImageView

    /**
     * A persisted count of left/right toggle toasts. Toasts stop once it reaches 4, across
     * sessions, because the value is read back from "key_left_mouse_mode_toast_num".
     */
    private var mLeftMouseTipsNum: Int = 0

    /**
     * Cycles 0, 1, 2 in mouseEventSend. The right-mouse hint appears only when it is 0, so it
     * shows on every third tap. Switching the pad to right mode resets it to 0, so the hint shows
     * on the next tap.
     */
    private var mRightMoustTipNum: Int = 0

    private lateinit var mIvRealMouseCursor: ImageView

    private lateinit var mMouseModeLayer: MouseModeLayer

    private lateinit var mMouseModeLayerZSWK: DLGuideLayout

    private lateinit var mSettingMenu: FloatMenuLayout

    private lateinit var mSettingMenuZSWK: DLSettingLayout

    var mCurTouchState: Int = -1

    private var mRootContent: View? = null

    private var mContentView: View? = null



    /**
     * The previous user identity and control type. updateUserAndControl overwrites them only after
     * it has updated the views, so its log line can show the old identity next to the new one.
     */
    private var mPreControlType = -1

    private var mPreUserIdentify = -1

    /**
     * Set to true when surfaceChanged starts a connection and cleared in surfaceDestroyed. This
     * keeps repeated surfaceChanged calls on the same surface from connecting twice.
     */
    private var attemptedConnection: Boolean = false

    private var fm: FragmentManager? = null

    /**
     * Movement threshold in pixels handed to ClickLimitTouchListener: 18dp divided by four with
     * integer division. At density 3.0, 18dp is 54 px, and 54 / 4 gives 13.
     */
    private var mClickLimitValue: Int = 0

    var mConnectHelper: GameConnectionHelper? = null

    private var mCursorHelper: FrameImageUpdater? = null

    private lateinit var mCustomGameboardLayout: RelativeLayout

    lateinit var mFastStartTipView: View


    lateinit var mGStreamApp: GStreamApp

    private var mGameTech: GameTeach? = null

    lateinit var mGameViewSub: GameViewPopupManager


    //自定义键盘是否已显示
    private var mIsCustomkeyboardShowing: Boolean = false


    //文字键盘是否已显示
    private var mIsWordkeyboardShowing: Boolean = false

    /**
     * The running auto-hide countdown for the virtual keyboard, or null. setKeyboardHideStatus
     * always cancels and clears it before deciding whether to start a new one.
     */
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null


    /**
     * 决定开始连接页 loading、文字展示提示、快速登录提醒的显示隐藏
     */
    private lateinit var mLoadingView: FrameLayout

    var mMediaHelper: StreamMediaHelper? = null

    /**
     * Time of the last accepted touch-pad click. Clicks within MIN_MOUSE_TOUCH_CLICK_DELAY_TIME
     * (500 ms) of it are dropped, so a double tap toggles only once.
     */
    private var mMouseTouchClickedTime: Long = 0

    private var mQualityHelper: AdaptiveBitrateController? = null

    private lateinit var mRadioMessageView: RadioMessageLayout

    private var mRootFrameLayout: FrameLayout? = null


    /**
     * 窗口透明
     */
    var mSpreadView: DlSpreadView? = null

    private var mStremViewScrollView: StreamViewScrollView? = null

    private lateinit var mTvStartConectInfo: TextView

    private lateinit var mVSMouseModeLayerZSWK: ViewStub

    private lateinit var mVirtualKeyboardMainLayout: FrameLayout

    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null

    private lateinit var mVsGameTeching: ViewStub

    private var mWebSocketHandle: WebSocketHandle? = null

    var mWindowHelper: WindowHelper? = null

    /**
     * Set by surfaceCreated and never cleared here. surfaceChanged and surfaceDestroyed throw
     * IllegalStateException if it is still false.
     */
    private var surfaceCreated: Boolean = false

    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500

    private val TAG: String = javaClass.simpleName

    /**
     * Nullable, so openControlPanel compares it with == true. It is false on small screens and for
     * user type 2 with control type 3, and then the speed ball cannot open the menu.
     */
    private var mIsNeedShowMenu: Boolean? = true

    /**
     * Built during field initialisation with this view. The same instance goes to the presenter,
     * the stream view and every helper, so they all report back through one listener.
     */
    private val mGamesListener: GameViewGamesListener = GameViewGamesListener(this)


    /**
     * Inflates the layout only. initGameView must be called before any other method, because most
     * lateinit fields, the presenter and the helpers are still unset.
     */
    constructor(context: Context) : super(context) {
        initMyView()
    }



	/**
	 * Returns at once unless the shine animation view is visible, so calling it repeatedly is
	 * harmless. It requires initView to have bound mCursorAnimView.
	 */
	private fun cancelCursorAnim() {
		if (mCursorAnimView.visibility != View.VISIBLE) return
		mCursorAnimView.stopAnim()
		mCursorAnimView.visibility = View.GONE
	}


	/**
	 * Closes the word keyboard by sending Enter to it. mIsWordkeyboardShowing is not cleared here;
	 * onKeyboardHidden in initWordKeyboard clears it.
	 */
	private fun hideWordKeyboard() {
		if (mIsWordkeyboardShowing) {
			mWordKeyboard!!.sendEnter()
		}
	}


	private fun initData() {
		EventBus.getDefault().register(this)
		if (mGStreamApp.multiRoomBean == null) {
			// A missing multi-room bean is replaced with an empty default (first argument 0), so
			// code reading it does not need a null check.
			mGStreamApp.multiRoomBean = MultiRoomBean(0, MultiRoomBean.MultiBean())
		}
		KeyboardConstants.userName = mGStreamApp.userName
		ConstantData.IS_ZSWK = SPController.getInstance().getBooleanValue("key_is_zswk", false)
		// Both -1 and 0 count as the default start mode; any other startMode value makes this
		// false.
		KeyboardConstants.isDefaultStartMode = mGStreamApp.startMode == -1 || mGStreamApp.startMode == 0
		if (!TextUtils.isEmpty(mGStreamApp.productCode)) {
			// replace removes every occurrence of "PRODUCT", so "PRODUCT12" is sent as "12". An
			// empty code skips the call entirely.
			DlLiveChat.getInstance().setGameCode(mGStreamApp.productCode.replace("PRODUCT", ""))
		}
		mPresenter = GameViewPresenter(mActivity, this, mGStreamApp, mGamesListener)

		mReconnectionCountFormat = this.getResources().getString(R.string.dl_reconnection_count)
		// a quarter of 18dp, in pixels
		mClickLimitValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, getResources()
				.getDisplayMetrics()).toInt() / 4

		HapticHelper.vibrateEnabled = SPController.getInstance().getBooleanValue("key_enable_vibrate", false)
		WordKeyboard.autoWordKeyboardEnabled = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
		KeyCodeUtil.init(mActivity.applicationContext)

		// Product type 1 logs one analytics event id and every other type logs the other.
		if (mGStreamApp.productType == 1) {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_01")
		} else {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_04")
		}
	}


	/**
	 * Helper order matters. The media helper comes first because GameConnectionHelper takes its
	 * connection. The connection helper's streamClient then feeds the media stats, the input
	 * controller and the bitrate controller. Finally the presenter receives all six helpers, which
	 * are non-null at that point.
	 */
	private fun initHelper() {
		mWindowHelper = WindowHelper(mActivity)
		mMediaHelper = StreamMediaHelper(mActivity, mGamesListener, mStreamView, this)

		if (AccelerateTools.getInstance().isRecentlyAccelerated) {
			// After a recent acceleration, the limited bitrate preference is multiplied by 1000
			// before it is sent, so a limited value of 20 goes out as 20000.
			mMediaHelper!!.sendControllerCommand(AccelerateTools.getInstance().limitValue(SPController.getInstance()
					.bitrate) * 1000)
		}

		mConnectHelper = GameConnectionHelper(mActivity, mGStreamApp, mPresenter.getStreamEventListener(),
				mMediaHelper!!.connection, mGamesListener)
		mConnectHelper!!.setUserIdentity(DlLiveChat.getInstance().userIdentity)
		mMediaHelper!!.setStreamStats(mConnectHelper!!.streamClient)
		mInputHelper = StreamInputController(mActivity, mGStreamApp, mConnectHelper!!.streamClient,
				mStremViewScrollView, mStreamView, mIvMouseCursor, mIvRealMouseCursor, mGamesListener,
				mRootFrameLayout)
		// Gamepad and gyroscope input are set up before the stream view gets the input controller,
		// so touches the view dispatches reach a ready controller.
		mInputHelper!!.initBluetoothGamepad()
		mInputHelper!!.initGyroscope()
		mStreamView.setInputHelper(mInputHelper)

		mCursorHelper = FrameImageUpdater(mActivity, mIvMouseCursor, mIvRealMouseCursor)
		mQualityHelper = AdaptiveBitrateController(mConnectHelper!!.streamClient, mGStreamApp, mGamesListener)
		mPresenter.setHelpers(mWindowHelper!!, mMediaHelper!!, mConnectHelper!!, mInputHelper!!,
				mCursorHelper!!, mQualityHelper!!)

	}


    //**********************************************************************************************************//
    // 鼠标触摸板相关
    /**
     * 初始化触摸板及触摸板相关样式
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initMouseTouchView() {
        mIsLeftMouseMode = SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true)
        mMouseTouchScreenView.setStreamView(mStreamView)
        mMouseTouchScreenView.setMouseTouchScreen(mIsLeftMouseMode)
        // The pad is visible only when the touch-LR preference is on and the stored mode is right
        // mouse. setTouchLrView also restarts the keyboard auto-hide countdown and saves the mode
        // again.
        setTouchLrView(SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true), (SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true) && !SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true)))

        mLeftMouseTipsNum = SPController.getInstance().getIntValue("key_left_mouse_mode_toast_num", 0)
        // Stored transparency defaults to 128, and alpha is transparency / 128 with a floor of
        // 0.3. For example, 64 gives 0.5, while 20 gives 0.156, which is raised to 0.3.
        KeyboardConstants.transparency = SPController.getInstance().getIntValue("key_trans_num", 128)
        var trans = KeyboardConstants.transparency
        var alpha = trans / 128F
        mMouseTouchScreenView.alpha =if(alpha>0.3F) alpha else 0.3F

        // Posted so that it runs after layout, when measuredWidth and measuredHeight are known.
        // The saved position (default x = 80dp, y = 0) is clamped into the content area: with
        // content width 1920 and pad width 200, a saved x of 1800 becomes 1720.
        mMouseTouchScreenView.post(object : Runnable {
            override fun run() {
                var xposition = SPController.getInstance().getFloatValue("key_mouse_touch_screen_x", CommonUtils.dip2px(mActivity, 80F).toFloat())
                var yposition = SPController.getInstance().getFloatValue("key_mouse_touch_screen_y", 0f)

                if (xposition < 0) {
                    xposition = 0f
                }
                if (xposition + mMouseTouchScreenView.measuredWidth > ConstantData.DL_CONTENT_WIDTH) {
                    xposition = (ConstantData.DL_CONTENT_WIDTH - mMouseTouchScreenView.measuredWidth).toFloat()
                }


                if (yposition < 0) {
                    yposition = 0f
                }
                if (yposition + mMouseTouchScreenView.measuredHeight > ConstantData.DL_CONTENT_HEIGHT) {
                    yposition = (ConstantData.DL_CONTENT_HEIGHT - mMouseTouchScreenView.measuredHeight).toFloat()
                }
                mMouseTouchScreenView.x = xposition
                mMouseTouchScreenView.y = yposition

            }
        })
        // On each accepted click the pad toggles between left and right mouse. The click is
        // dropped if it comes within 500 ms of the last one. A toast naming the new mode shows
        // only for the first four toggles ever, and every toggle is tracked.
        var clickListener =object :ClickLimitTouchListener.ClickListener{
            override fun onClick() {
                if (System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME) {
                    return
                }
                mMouseTouchClickedTime = System.currentTimeMillis()
                setTouchLrView(!mIsLeftMouseMode, true)
                // setTouchLrView has already stored the new mode, so this branch runs when the pad
                // just switched to right mouse.
                if (!mIsLeftMouseMode) {
                    mRightMoustTipNum = 0
                }
                if (mLeftMouseTipsNum < 4) {
                    var toastLeftMouse = mActivity.resources.getString(R.string.dl_touch_is_left_mouse)
                    var toastRightMouse = mActivity.resources.getString(R.string.dl_touch_is_right_mouse)
                    ToastUtil.getInstance().show(if (mIsLeftMouseMode) toastLeftMouse else toastRightMouse)
                    mLeftMouseTipsNum++
                    SPController.getInstance().setIntValue("key_left_mouse_mode_toast_num", mLeftMouseTipsNum)
                }
                TrackUtil.trackTouchLR(mIsLeftMouseMode)
            }
        }
        mMouseTouchScreenView.setOnTouchListener(
                ClickLimitTouchListener(mMouseTouchScreenView, mClickLimitValue,
                        clickListener
                )
        )
    }

    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 延时 相关
    private fun initNetworkSpeedView() {
        mNetworkSpeedView.loadConfig(mActivity)
        // The shine hint is used only outside ZSWK mode. It plays when the preference (default
        // true) is set and the user type is not 2.
        if (!ConstantData.IS_ZSWK) {
            NetworkSpeedViewNew.sForceDefaultIcon = SPController.getInstance().getBooleanValue("key_network_speed_show_shine", true)
            if (NetworkSpeedViewNew.sForceDefaultIcon && ConstantData.DL_USER_TYPE != 2) {
                mNetworkSpeedView.startShineAnimation()
            }
        }

        mNetworkSpeedView.post(object : Runnable {
            override fun run() {
                // The position is stored as strings and parsed to floats. The default x is half
                // the content width minus the ball width, so with width 1920 and a 120 px ball it
                // is 840. Because y is floored at 0 after the bottom clamp, a ball taller than the
                // content ends up at y = 0.
                var xposition = SPController.getInstance().getString("key_network_speedview_position_x", (ConstantData.DL_CONTENT_WIDTH * 0.5f - mNetworkSpeedView.measuredWidth).toString()).toFloat()
                var yposition = SPController.getInstance().getString("key_network_speedview_position_y", 0.toString()).toFloat()

                if (xposition <= 0) {
                    xposition = 0f
                }

                if (xposition + mNetworkSpeedView.measuredWidth > ConstantData.DL_CONTENT_WIDTH) {
                    xposition = (ConstantData.DL_CONTENT_WIDTH - mNetworkSpeedView.measuredWidth).toFloat()
                }


                if (yposition + mNetworkSpeedView.measuredHeight >= ConstantData.DL_CONTENT_HEIGHT) {
                    yposition = (ConstantData.DL_CONTENT_HEIGHT - mNetworkSpeedView.measuredHeight).toFloat()
                }
                if (yposition <= 0) {
                    yposition = 0f
                }
                mNetworkSpeedView.x = xposition
                mNetworkSpeedView.y = yposition

            }
        })
         // The first tap that opens the panel also turns the shine hint off for good by saving
         // false to its preference.
         var   speedClickListener =object :ClickLimitTouchListener.ClickListener{
                      override  fun onClick() {
                            openControlPanel()
                            if (NetworkSpeedViewNew.sForceDefaultIcon) {
                                mNetworkSpeedView.hideShine()
                                NetworkSpeedViewNew.sForceDefaultIcon = false
                                SPController.getInstance().setBooleanValue("key_network_speed_show_shine", false)
                    }
         }
        }
        mNetworkSpeedView.setOnTouchListener(  ClickLimitTouchListener(
                    mNetworkSpeedView, mClickLimitValue,
                    speedClickListener
            ))

        // Speed and delay callbacks are posted to this view's queue so that MonitorView is updated
        // on the UI thread. Nothing happens while the monitor view has not been created.
        mNetworkSpeedView.setOnNetworkInfoListener(object : NetworkSpeedViewNew.SpeedListenerNew {
            override fun onSpeedChanged(colorValue: String, qulity: Int) {
                this@GameView.post(object : Runnable {
                    override fun run() {
                        mMonitorView?.updateSpeed(colorValue, qulity)
                    }
                })
            }

            override fun onDelayChanged(colorValue: String, delay: Int) {
                this@GameView.post(object : Runnable {
                    override fun run() {
                        mMonitorView?.updateDelay(colorValue, delay)
                    }
                })
            }
        })
    }

    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 鼠标/触摸 引导新手相关
    private fun initOrShowMouseGuide() {
        // Both guide variants do the same work on selection. They save the mode, apply it with
        // changeMouseTouchView set to true, open the control panel if needed, hide the guide, mark
        // it as shown and request ads. The guide appears only if it has never been completed,
        // pointer mode is not forced, the screen is not small and the user type is not 2.
        mMouseModeLayer = mContentView!!.findViewById(R.id.dl_mouse_mode_layer)
        mMouseModeLayer.setOnMouseModeLayerListener(object : MouseModeLayer.OnMouseModeLayerListener {
            override fun onMouseModeSelected(isMouseMode: Boolean) {
                SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
                setMouseMode(isMouseMode, true)
                mGameViewSub.showControlPanelIfNeeded()
                mMouseModeLayer.visibility = View.GONE
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                mGameViewSub.doGetAds(true,mInputHelper)
                TrackUtil.trackMouseModeGuide(isMouseMode)
            }
        })
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)) {
            if (!mGStreamApp.isForcePointerMode && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_USER_TYPE != 2) {
                if (ConstantData.IS_ZSWK) {
                    // mMouseModeLayerZSWK is lateinit and assigned only here, so it exists only in
                    // ZSWK mode when the guide is shown.
                    mMouseModeLayerZSWK = mVSMouseModeLayerZSWK.inflate() as DLGuideLayout
                    mMouseModeLayerZSWK.setOnGuideViewListener(object : DLGuideLayout.OnGuideViewListener {
                        override fun onGuideSelected(mode: Int) {
                            // Only mode 1 means mouse mode; any other value selects touch mode.
                            val isMouseMode = (mode == 1)
                            SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
                            setMouseMode(isMouseMode, true)
                            mGameViewSub.showControlPanelIfNeeded()
                            mMouseModeLayerZSWK.visibility = View.GONE
                            SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                            mGameViewSub.doGetAds(true,mInputHelper)
                            TrackUtil.trackMouseModeGuide(isMouseMode)
                        }
                    })
                } else {
                    showMouseModeLayer()
                }
            }
        }
    }

    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 电台相关
    private fun initRadioMsgView() {
        // Radio ad clicks open a web view for the current product code; impressions are passed on
        // for tracking.
        mRadioMessageView = mContentView!!.findViewById(R.id.radio_message_view)
        mRadioMessageView.setRadioCallback(object : RadioMessageLayout.RadioCallback {
            override fun onRadioClick(adTitle: String, adUrl: String) {
                DLInteractiveApp.getInstance().startWebViewActivity(adTitle, adUrl, false, mGStreamApp.productCode)
            }

            override fun onRadioTrack(adName: String?, adId: String?, adUrl: String?) {
                TrackUtil.trackRadioAd(adName, adId, adUrl, null)
            }
        })
    }

    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 灭屏 均屏相关
    private fun initScreenResponsView() {
        // Adds two full-size views directly to the window's decor view. addView appends them, so
        // they sit above the activity content. The touch-hold view starts GONE, while the spread
        // view keeps its default visibility. The decor background is set to black.
        var win = mActivity.window
        var rootView = win.decorView as ViewGroup

        /**窗口透明--均屏拉伸到外面的view*/
        mSpreadView = DlSpreadView(mActivity)
        val spreadViewParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        mSpreadView!!.layoutParams = spreadViewParams
        rootView.addView(mSpreadView)

        rootView.setBackgroundColor(resources.getColor(R.color.dl_black))

        /**屏幕倒扣--触屏拉伸到外面的view*/
        mTouchHoldView = DlTouchHoldView(mActivity)
        val touchHoldViewParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        mTouchHoldView!!.layoutParams = touchHoldViewParams
        rootView.addView(mTouchHoldView)
        mTouchHoldView!!.visibility = View.GONE
    }



    private fun initSensorMode() {
        // The flag is cleared before the sensor mode is chosen, and Tool is given the current app
        // so that setSensorModel's Tool.getSensorMode lookup sees this session.
        KeyboardConstants.isAddedInputMethodManager = false
        Tool.setGameStreampApp(mGStreamApp)
        setSensorModel(mGStreamApp)
    }


    private fun initSloading() {
        mScreenLoading =
            mContentView!!.findViewById(R.id.screen_loading_progress)
        // The cast requires mGStreamApp to be a GStreamAppSub; any other GStreamApp throws
        // ClassCastException here. The loading overlay appears only on first login and hides
        // itself through the onHide callback.
        if((mGStreamApp as GStreamAppSub).isFirstLogin()) {
            mScreenLoading!!.visibility = View.VISIBLE
            mScreenLoading!!.loadFromApp(mGStreamApp)
            mScreenLoading!!.setOnSloadingListener(object : SLoadingProgress.LoadingListener {
                override fun onHide() {
                    HandlerHelper.getInstance().post(object : Runnable {
                        override fun run() {
                            mScreenLoading!!.visibility = View.GONE
                        }
                    })

                }
            })
        } else {
            mScreenLoading!!.visibility = View.GONE
        }

    }


    /**
     * Places a send bar above the system soft keyboard, but only when KeyboardConstants.isShowHint
     * is 1. The bar is added to the decor view, a FrameLayout, so its LinearLayout params are
     * converted to FrameLayout params on add; the cast in softKeyboardShow relies on that.
     */
    private fun initSoftKeyboard() {
        val decorView = mActivity.window.decorView as ViewGroup
        mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
        val height = CommonUtils.dip2px(mActivity, 55.5f)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            height
        )
        mLiveBroadcastSendView!!.layoutParams = layoutParams
        decorView.addView(mLiveBroadcastSendView)
        mLiveBroadcastSendView!!.visibility = GONE
        val softKeyboardChangeUtil = SoftKeyboardUtil()
        softKeyboardChangeUtil.softKeyboardChange(decorView, object : SoftKeyboardUtil.OnSoftKeyboardChangeListener {
            override fun softKeyboardShow(top: Int, width: Int, leftMargin: Int) {
                GSLog.info("$TAG softKeyboardShow")
                if(KeyboardConstants.isShowHint == 1) {
                    val layoutParams = mLiveBroadcastSendView!!.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = width
                    // The bar sits directly above the keyboard's top edge. With top = 600 and a
                    // 55.5dp bar at density 2 (111 px), topMargin becomes 489.
                    layoutParams.topMargin = top - layoutParams.height
                    layoutParams.leftMargin = leftMargin
                    mLiveBroadcastSendView!!.layoutParams = layoutParams
                    mLiveBroadcastSendView!!.visibility = View.VISIBLE
                    mLiveBroadcastSendView!!.focusInput()
                }
            }

            override fun softKeyboardHide() {
                GSLog.info("$TAG softKeyboardHide")
                // Hiding clears the text and resets isShowHint to 0, so the bar will not appear
                // again until someone sets the flag back to 1.
                if(KeyboardConstants.isShowHint == 1) {
                    mLiveBroadcastSendView!!.setContent("")
                    mLiveBroadcastSendView!!.visibility = View.GONE
                    KeyboardConstants.isShowHint = 0
                }
            }

        })
    }

    /**
     * Binds views and runs the sub-initialisers. It needs mPresenter from initData and fm from
     * initGameView. It runs before initHelper, so enableMonitorView at its end finds mWindowHelper
     * null and adds no inset padding.
     */
    private fun initView() {
        mGameViewSub = GameViewPopupManager(mGStreamApp, mPresenter, mActivity,this)
        mGameViewSub.checkGlRenderer(mRootContent as FrameLayout)
        mRootFrameLayout = mContentView!!.findViewById(R.id.frame_root_view)
        mNetworkSpeedView = mContentView!!.findViewById(R.id.network_float_ball)
        mVSMouseModeLayerZSWK = mContentView!!.findViewById(R.id.view_stub_mouse_mode_layer_zswk)
        mIvMouseCursor = mContentView!!.findViewById(R.id.iv_mouse_cursor)
        mIvRealMouseCursor = mContentView!!.findViewById(R.id.iv_real_mouse_cursor)
        mStremViewScrollView = mContentView!!.findViewById(R.id.scroll_stream_view)
        mStreamView = mContentView!!.findViewById(R.id.surface_view)
        mStreamView!!.setIGamesListener(mGamesListener)
        mCursorAnimView = mContentView!!.findViewById(R.id.cursor_shine_view)
        mSettingMenu = mContentView!!.findViewById(R.id.float_ball_menu)
        mSettingMenu!!.setGameInfo(mGStreamApp, AudioRecorder.hasRecordPermission(mActivity))
        mSettingMenuZSWK = mContentView!!.findViewById(R.id.float_ball_menu_zswk)
        mWordKeyboard = mContentView!!.findViewById(R.id.word_keyboard)
        mVirtualKeyboardMainLayout = mContentView!!.findViewById(R.id.custom_keyboard_main)
        mMouseTouchScreenView = mContentView!!.findViewById(R.id.touch_lr_view)
        mCustomGameboardLayout = mContentView!!.findViewById(R.id.custom_game_keyboard)
        // fm must already be set. initGameView assigns it before this runs, and the editor later
        // relies on it to host fragments.
        mCustomGameboard = VirtualKeyboardEditor(mActivity, mCustomGameboardLayout!!, fm)
        mCustomGameboard!!.setGStreamApp(mGStreamApp)
        mCustomGameboard!!.initKeyboard()
        // 放弃重连
        mTvQuitReconnection = mContentView!!.findViewById(R.id.tv_quit_reconnection)
        mLLReconnection = mContentView!!.findViewById(R.id.reconnect_view)
        mTvReconnectionCount = mContentView!!.findViewById(R.id.tv_reconnection_count)
        mTvPermanetTip = mContentView!!.findViewById(R.id.tv_permanent_tip)
        mVsGameTeching = mContentView!!.findViewById(R.id.view_stub_game_teaching)
        mLoadingView = mContentView!!.findViewById(R.id.frame_start_connect_loading)
        mTvStartConectInfo = mContentView!!.findViewById(R.id.tv_start_connect_info)
        mFastStartTipView = mContentView!!.findViewById(R.id.dl_game_fast_login_tip)
        initSloading()
        initRadioMsgView()
        initOrShowMouseGuide()
        initNetworkSpeedView()
        initMouseTouchView()
        initWordKeyboard()
        initScreenResponsView()
        initSoftKeyboard()
        showLiveFolatView()

        mTvQuitReconnection.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // The presenter is destroyed before the listener hears about the cancel, so the
                // listener runs against a stopped session.
                mPresenter.destroy()
                mOnGameListener?.reconnectCancelClicked()
            }
        })

        // The word keyboard takes the longer content side as width and the shorter as height
        mWordKeyboard!!.post(Runnable {
            val layoutParams = mWordKeyboard!!.getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.width = if (ConstantData.DL_CONTENT_WIDTH >= ConstantData.DL_CONTENT_HEIGHT)
                ConstantData.DL_CONTENT_WIDTH
            else
                ConstantData.DL_CONTENT_HEIGHT
            layoutParams.height = if (ConstantData.DL_CONTENT_WIDTH <= ConstantData.DL_CONTENT_HEIGHT)
                ConstantData.DL_CONTENT_WIDTH
            else
                ConstantData.DL_CONTENT_HEIGHT
            mWordKeyboard!!.setLayoutParams(layoutParams)
        })

        enableMonitorView(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false))
    }


    /**
     * 初始化自定义键盘主键盘Fragment
     */
    private fun initVirtualKeyboardMainFt() {
        // The fragment is created and committed only once, and later calls only reuse it.
        // commitAllowingStateLoss lets the commit go through even if the activity has already
        // saved its state.
        if (mVirtualMainFragment == null) {
            mVirtualMainFragment = VirtualKeyboardMainFragment()
            fm!!.beginTransaction().replace(R.id.custom_keyboard_main, mVirtualMainFragment!!).commitAllowingStateLoss()
            //设置列表回掉，在列表中可以新建和自定义
            mVirtualMainFragment!!.setOperationListener(object : VirtualKeyboardMainFragment.KeyboardOperationListener {
                override fun onSubmit(bean: IVKeyboardListBean?, info: KeysInfo, entryType: Int, openFrom: String) {
                    // Null beans and bean types other than 4, 3 or 2 are ignored.
                    if (bean == null) {
                        return
                    }
                    when (bean.getType()) {
                        4 -> {
                            val specialData = bean as VKSpecialData
                            when (specialData.getSpecialType()) {
                                1 -> {
                                    // The word-keyboard guide appears on every other request. The
                                    // count starts at 0, so the first request opens the plain
                                    // keyboard and the second shows the guide. This applies only
                                    // while the user has not opted out and it is the first login,
                                    // and the count goes up either way.
                                    val count = SPController.getInstance().getIntValue("key_wordkeyboard_guide_count", 0)
                                    if (!SPController.getInstance().getBooleanValue("key_is_wordkeyboard_not_notify", false)
                                            && count % 2 == 1 && mGStreamApp.isFirstLogin) {
                                        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
                                        showWordKeyboard(true, "2")
                                    } else {
                                        showWordKeyboard(false, "2")  //调用软键盘
                                        mVirtualKeyboardMainLayout.visibility = View.GONE
                                    }
                                    SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", count + 1)

                                }
                            }

                        }
                        3, 2 -> {
                            showCustomGameboard(entryType, bean as KeyboardInfo, info, openFrom, false)
                        }
                    }
                }

                override fun onDismissRequested() {
                    mVirtualKeyboardMainLayout.visibility = View.GONE
                }

                override fun onCreateRequested() {
                    // Entry type 5 with null keyboard and keys opens the editor for a new
                    // keyboard. showCustomGameboard then stores default keyboard info for it.
                    showCustomGameboard(5, null, null, "", false)
                    //Analysys 新建虚拟键位
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_create")
                }
            })
            //设置首次引导回掉，在引导中隐藏自己
            mVirtualMainFragment!!.setGuideDismissListener(object : VirtualKeyboardMainFragment.GuideDismissListener {
                override fun onDismissed() {
                    mVirtualKeyboardMainLayout.visibility = View.GONE
                }
            })
        }
    }


    /**
     * 初始化文字键盘
     */
    private fun initWordKeyboard() {
        // 自动失去焦点后要不要隐藏
        mWordKeyboard!!.setAutoClickBlankHide(true)

        mWordKeyboard!!.setListener(object : InputPanelListener {

            override fun onTransChanged() {
                TrackUtil.trackTrans("3")
            }

            override fun onKeyboardEvent(text: String) {
                TrackUtil.trackKeyboardEvent(text)
            }

            // Restores the custom keyboard layout that showWordKeyboard hid, unless the user has
            // hidden the custom keyboard separately.
            override fun onKeyboardHidden(code: Int) {
                TrackUtil.trackKeyboardTxt(code)
                mIsWordkeyboardShowing = false

                if (mIsCustomkeyboardShowing) {
                    if (!KeyboardConstants.isCustomKeyboardHidden) {
                        mCustomGameboardLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onAssistantKeyClick() {
                mConnectHelper?.onAssistantClicked()
            }

            override fun onPress(code: Int) {
                // Key codes are narrowed to Short before sending, so values outside the Short
                // range wrap.
                mInputHelper?.sendKeyEvent(code.toShort(), KeyboardPacket.KEY_DOWN)
            }

            override fun onRelease(code: Int) {
                mInputHelper?.sendKeyEvent(code.toShort(), KeyboardPacket.KEY_UP)
            }

            override fun onPaste() {
                // The clipboard is synced before anything else. Without the clipboard preference a
                // prompt is shown; with it the presenter pastes the text.
                mConnectHelper?.syncClipboard()

                if (!SPController.getInstance().getBooleanValue("key_use_clipboard", false)) {
                    mGameViewSub.showClipboardPrompt()
                } else {
                    mPresenter.pasteText()
                }
            }
        })
    }


    /**
     * 是否在加载中
     */
    private fun isSloadingVisible(): Boolean {
        // initSloading must have run. Toasts are suppressed while this returns true, so they do
        // not show over the first-login overlay.
        return mScreenLoading!!.visibility == View.VISIBLE
    }


    /**
     * 释放所有的helper
     */
    private fun releaseHelpers() {
        // Cursor, input, connection and media helpers are released in that order. Calls are
        // null-safe, so this is harmless before initHelper.
        mCursorHelper?.reset()
        mInputHelper?.destroy()
        mConnectHelper?.releaseResources()
        mMediaHelper?.onDisconnect()
    }


    /**
     * 设置自动隐藏虚拟键盘
     */
    private fun setKeyboardHideStatus(autoHideKeyboardStatus: Int) {
        // With watch mode 1 and the state already at STATUS_COUNT_DOWN, the running timer is left
        // alone. Otherwise the old timer is cancelled first. Watch mode 1 or STATUS_ALWAYS_SHOWN
        // starts no timer. STATUS_COUNT_DOWN starts a one-second-tick timer of 5 s in watch mode 2
        // or 10 s otherwise. openControlPanel and menuCloseCallback use this to pause the
        // countdown while the menu is open and restart it afterwards.
        if (mCustomGameboard.viewState == KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN && Tool.getWatchMode() == 1)//观战
            return
        if (mKeyboardHideCountTimer != null) {
            mKeyboardHideCountTimer!!.cancel()
            mKeyboardHideCountTimer = null
        }
        if (Tool.getWatchMode() == 1 || autoHideKeyboardStatus == KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN) {   // 旁观模式强制不显示, 102
            mCustomGameboard.viewState = KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN
        } else {
            if (autoHideKeyboardStatus == KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN) {   // 默认启动倒计时隐藏, 100
                val keyboardTimerCount = if (Tool.getWatchMode() == 2) 5000L else 10000L
                mKeyboardHideCountTimer = KeyboardHideCountTimerUtil(keyboardTimerCount, 1000L)
                mKeyboardHideCountTimer!!.start()
            }
            mCustomGameboard.viewState = autoHideKeyboardStatus
        }
    }



    /**
     * 显示直播悬浮窗
     */
    private fun showLiveFolatView() {
        // Binds the view on first use, and records whether a paused live stream should raise a
        // toast. The float is shown only for a full-screen user of type 1 whose live state is
        // continue or pause. The first time it is hidden, the unfold preference is reset to true.
        var isFirst: Boolean = false
        val sp = SPController.getInstance()

        //初始化直播布局
        if (!this::mLiveFolatView.isInitialized) {
            mLiveFolatView = mContentView!!.findViewById(R.id.live_float_window)
            mShowLiveToast = DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_PAUSE
            isFirst = true
        }
        GSLog.info("ConstantData.DL_IS_SMALL_SCREEN = " + ConstantData.DL_IS_SMALL_SCREEN + " ," +
                "ConstantData.DL_USER_TYPE = " + ConstantData.DL_USER_TYPE +
                " ,DlLiveChat.getInstance().liveState = " + DlLiveChat.getInstance().liveState)
        if (ConstantData.DL_IS_SMALL_SCREEN || ConstantData.DL_USER_TYPE != 1||! (DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_CONTINUE ||DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_PAUSE)
        ) {
            //小屏/非主控用户/未直播不显示直播相关按钮
            mLiveFolatView.visibility = View.GONE
            if (isFirst)
                sp.setBooleanValue("key_live_float_menu_unfold", true)
        } else {
            mLiveFolatView.visibility = View.VISIBLE
            mLiveFolatView.setIsUnfold(sp.getBooleanValue("key_live_float_menu_unfold", true))
            mLiveFolatView.post(object : Runnable {
                override fun run() {
                    //初始化直播悬浮控件的位置（记录上次位置or默认位置）
                    var x: Float = sp.getFloatValue("key_live_float_positon_x", ConstantData.DL_CONTENT_WIDTH * 0.5f - mLiveFolatView.measuredWidth / 2);
                    var y: Float = sp.getFloatValue("key_live_float_positon_y", 120f);
                    //边界判定
                    if (x <= 0)
                        x = 0f;
                    if (x + mLiveFolatView.measuredWidth > ConstantData.DL_CONTENT_WIDTH)
                        x = (ConstantData.DL_CONTENT_WIDTH - mLiveFolatView.measuredWidth).toFloat();
                    if (y + mLiveFolatView.measuredHeight >= ConstantData.DL_CONTENT_HEIGHT)
                        y = (ConstantData.DL_CONTENT_HEIGHT - mLiveFolatView.measuredHeight).toFloat();
                    if (y <= 0)
                        y = 0f;
                    mLiveFolatView.setX(x)
                    mLiveFolatView.setY(y)
                }
            });

        }
    }


    /**
     * 开启光标闪烁
     */
    private fun startCursorAnim() {
        // Shine runs only after the view is bound, on a full screen, for a user that is neither
        // type 2 nor type 1 with control type 3.
        if (this::mCursorAnimView.isInitialized && !ConstantData.DL_IS_SMALL_SCREEN && !(ConstantData.DL_USER_TYPE == 2 || (ConstantData.DL_USER_TYPE == 1 && ConstantData.DL_CONTROL_TYPE == 3))) {
            mCursorAnimView.visibility = View.VISIBLE
            mCursorAnimView.startAnim()
        }
    }


    /**
     * Re-applies role- and size-dependent visibility. It is called from updateUserAndControl and
     * from each ResetFrameSizeEvent. On a small screen it calls enableMonitorView(false), which
     * also saves the monitoring preference as off. For user types 1 and 2, the virtual keyboard is
     * backed up when the user loses control or the screen is small, and restored otherwise.
     */
    private fun updateAboutView() {
        if (ConstantData.DL_IS_SMALL_SCREEN) {
            mNetworkSpeedView.visibility = GONE
            mIsNeedShowMenu = false
            enableMonitorView(false)

            mSettingMenu.hideMenu(true)
        } else {
            if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE == 3) {
                mNetworkSpeedView.visibility = GONE
                mIsNeedShowMenu = false
            } else {
                mNetworkSpeedView.visibility = VISIBLE
                mIsNeedShowMenu = true
            }
        }
        showLiveFolatView()
        val boolean = SPController.getInstance()
            .getBooleanValue("key_mouse_mode", true)
        // Mouse mode is re-read with default true, and changeMouseTouchView is false, so a stored
        // right-mouse setting is kept.
        setMouseMode(boolean, false)
        if (this::mCustomGameboard.isInitialized) {
            GSLog.info("vkvkvk update aboutview control type = ${ConstantData.DL_CONTROL_TYPE } , ${ConstantData.DL_IS_SMALL_SCREEN} , ${mCustomGameboard.isKeyboardReady}")
            when (ConstantData.DL_USER_TYPE) {
                1 -> {
                    if (ConstantData.DL_CONTROL_TYPE != 3 && !ConstantData.DL_IS_SMALL_SCREEN) {
                        mCustomGameboard.restoreBackup()
                    } else {
                        mCustomGameboard.backupKeyboard()
                    }
                }

                2 -> {
                    if (ConstantData.DL_CONTROL_TYPE != 3 && !ConstantData.DL_IS_SMALL_SCREEN) {
                        if(mCustomGameboard.isKeyboardReady) {
                                KeyboardConstants.isMultiPKeyboard = true
                                GSLog.info("vkvkvk resotoreMultiPkeyboard")
                                mCustomGameboard.restoreBackup()
                        }else{
                            KeyboardConstants.isMultiPKeyboard = true
                            GSLog.info("vkvkvk showMultiPkeyboard")
                            // A type-2 user whose keyboard is not ready gets the default official
                            // handheld keyboard, with entry type 7 and open source "5".
                            showCustomGameboard(7 , VKeyboardHelper.getDefOfficalHandKeyboardInfo(),
                                VKeyboardHelper.getDefOfficalHandKeysInfo(),"5", isFirstAppoint = true)
                        }
                    } else {
                        mCustomGameboard.backupKeyboard()
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AutoHideKeyboard(config: AutoHideConfig) {
        setKeyboardHideStatus(config.autoHideKeyboardStatus)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeFloatMenu(event: CloseMenuEvent) {
        closeSettingMenu()
    }


    /**
     * Hides the floating menu through hideMenu(true), the same call updateAboutView makes on small
     * screens. The overload below also passes a start type.
     */
    override fun closeSettingMenu() {
        mSettingMenu.hideMenu(true)
    }


    /**
     * Saves the preference before anything else, so the closed state survives restarts. The
     * monitor view is created only once and inserted below the root layout's last two children;
     * with ten children it goes in at index 8. When mWindowHelper exists, the view is padded by
     * the left inset.
     */
    override fun enableMonitorView(enable: Boolean) {
        SPController.getInstance()
            .setBooleanValue("key_enabel_reel_time_monitoring", enable)
        if(mMonitorView == null){
            mMonitorView = MonitorView(mActivity).apply {
                setOnMonitorViewCloseListener(object : MonitorView.OnMonitorViewCloseListener {
                    override fun onClose() {
                        mMonitorView!!.visibility = GONE

                        SPController.getInstance()
                            .setBooleanValue("key_enabel_reel_time_monitoring", false)
                    }
                })
                setMonitoring(true)
                if(mWindowHelper != null) setPadding(mWindowHelper!!.leftInset(),0,0,0)
            }
            mRootFrameLayout?.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)

        }
        mMonitorView!!.visibility = if (!enable) GONE else VISIBLE
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceDisconnect(forceDisconnectEvent: ForceDisconnectEvent) {
        if (this::mPresenter.isInitialized) {
            mPresenter.stopConnection(false)
        }
        if (mOnGameListener != null) {
            mOnGameListener!!.forceDisconnect()
        }
        if (mActivity is GameStreamActivity) {
            mActivity.finish()
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleTouch(event: GameHandleTouchEvent) {
        handlerTouchEvent(event.event);
    }


    /**
     * While the send bar is up, a touch only dismisses it and is consumed; the stream view does
     * not receive it.
     */
    fun handlerTouchEvent(event: MotionEvent): Boolean {
        if(hideKeyboardSendView()) return true
        return mStreamView.dispatchTouch(event, true)
    }


    /**
     * Returns true only when the bar was visible and has now been hidden, the status reset and the
     * soft keyboard closed. Callers use that to consume the triggering event.
     */
    fun hideKeyboardSendView(): Boolean{
        if(mLiveBroadcastSendView != null && mLiveBroadcastSendView!!.visibility == VISIBLE){
            mLiveBroadcastSendView!!.visibility = GONE
            KeyboardConstants.sendViewStatus = 0
            SoftKeyboardUtil.hideSoftInputKeyboard(mActivity.window.decorView as ViewGroup)
            return true
        }
        return false
    }


    override fun hideLoadingView() {
        post {
            mLoadingView.visibility = View.GONE
        }
    }


    /**
     * Order matters. initData creates the presenter that initView needs. updateUserAndControl sets
     * the ConstantData roles before initHelper, and the websocket check reads DL_USER_TYPE. The
     * websocket observer is registered only after presenter.onResume. isGameViewInit is set last.
     */
    open fun initGameView(
        activity: Activity,
        gStreamApp: GStreamApp,
        fragmentManager: FragmentManager,
        rootContent: View
    ) {
        GSCache.init(activity)
        mActivity = activity
        mGStreamApp = gStreamApp
        fm = fragmentManager
        mRootContent = rootContent
        initData()
        initView()
        mPresenter!!.init()

        if(ConstantData.IS_ZSWK) {
            mSettingMenuZSWK.setOnSettingMenuListener(mPresenter!!.settingMenuListener)

        } else {
            mSettingMenu.setOnSettingMenuListener(mPresenter!!.settingMenuListener)
        }

        updateUserAndControl(DlLiveChat.getInstance().getUserIdentity(), DlLiveChat.getInstance().getControlType())

        initHelper()

        // A websocket connection is opened only when there is an inner IP and the user is not type
        // 2.
        if (!TextUtils.isEmpty(mGStreamApp.getInnerip()) && ConstantData.DL_USER_TYPE != 2) {
            mWebSocketHandle = WebSocketHandle()
            if (mWebSocketHandle != null) {
                mWebSocketHandle!!.connect(mGStreamApp.getInnerip())
            }
        }

        mLiveFolatView.setOnSettingMenuListener(mPresenter!!.settingMenuListener)
        ConstantData.WSS_TOKEN = mGStreamApp.wssToken
        mPresenter!!.onResume()
        if (mWebSocketHandle != null) {
            mWebSocketHandle!!.webSocketClientWrapper?.webSocketHandleStub
                ?.addObserver(TAG, this, -1)
        }
        SensorMouseController.getInstance().registerSensors(mActivity)
        initSensorMode()
        KeyboardConstants.isGameViewInit = true
    }


    fun initMyView() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // every findViewById on mContentView searches this view's own children.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game, this)
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun leaveDesktop(leaveDesktopBean: LeaveDesktopEvent) {
        if (mOnGameListener != null) {
            mOnGameListener!!.leaveDesktop()
        }
    }


    /**
     * Closes the word keyboard first. The menu action waits 300 ms when a custom keyboard is
     * showing, otherwise 0, and is skipped if the activity is finishing by then. In the non-ZSWK
     * path, a pending keyboard countdown is paused before the menu toggles.
     */
    fun openControlPanel() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        HandlerHelper.getInstance().postDelayed({
            if (mActivity.isFinishing) {
                return@postDelayed
            }
            if (ConstantData.IS_ZSWK) {
                mSettingMenuZSWK.show(mGStreamApp)
            } else {
                if (mIsNeedShowMenu == true) {
                    if (mCustomGameboard.viewState == KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN) {
                        setKeyboardHideStatus(KeyboardHideCountTimerUtil.STATUS_ALWAYS_SHOWN)
                    }
                    mSettingMenu.toggleMenu()
                }
            }

        }, if (mIsCustomkeyboardShowing) 300 else 0)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(event: KeyTransparencyEvent) {
        mMouseTouchScreenView?.apply {
            // transparency * 2 / 256 is the same as transparency / 128 in initMouseTouchView, with
            // the same 0.3 floor; 64 gives 0.5.
            var setAlpha = event.transparency * 2.0f / 256.0f.toDouble()
            if (setAlpha <= 0.3) setAlpha = 0.3
            mMouseTouchScreenView?.alpha = setAlpha.toFloat()
        }
    }


    override fun menuCloseCallback() {
        // Restarts the auto-hide countdown that openControlPanel paused, or applies it in watch
        // mode 1.
        if (Tool.getWatchMode() == 1 || mCustomGameboard.viewState == KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN) {
            setKeyboardHideStatus(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN)
        }
    }


    open fun onCallerWindowFocusChanged(hasWindowFocus: Boolean) {
        mInputHelper?.collapseStatusBarAndCapture(hasWindowFocus)
    }


    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array, which can come from a cancelled request, takes the refusal
        // branch. Only the recorder's request code posts the permission event.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == AudioRecorder.PERMISSION_REQUEST_CODE) {
                EventBus.getDefault().post(HaveRecordAudioPerimission(true))
            }
        }else{
            showToast(mActivity.getString(R.string.dl_permission_refused))
        }
    }


    /**
     * A forced pointer mode always wins. A switch to touch with changeMouseTouchView set resets
     * the pad to left mouse. ConstantData.IS_TOUCH_MODE is set to the inverse of the final mouse
     * mode. In mouse mode the cursor is centred after layout, and hidden on small screens or with
     * control type 3.
     */
    override fun setMouseMode(isMouseMode: Boolean, changeMouseTouchView: Boolean) {
        var isMouseModeTemp = isMouseMode

        //强制鼠标模式
        if (mGStreamApp.isForcePointerMode()) {
            isMouseModeTemp = true
        } else {
            if (!isMouseModeTemp) {
                if (changeMouseTouchView) {
                    if (!mIsLeftMouseMode) {
                        mIsLeftMouseMode = true
                    }
                }
            }
        }
        // The touch pad is visible only in touch mode with the touch-LR preference on (default
        // true).
        val touchLrIsOpen = !isMouseModeTemp && SPController.getInstance()
            .getBooleanValue("key_touch_lr_is_open", true)
        setTouchLrView(mIsLeftMouseMode, touchLrIsOpen)
        ConstantData.IS_TOUCH_MODE = !isMouseModeTemp
        if (ConstantData.IS_TOUCH_MODE) {
            mIvMouseCursor.visibility = View.INVISIBLE
            cancelCursorAnim()
        } else {
            mIvMouseCursor.post {
                mIvMouseCursor.x = ConstantData.DL_CONTENT_WIDTH / 2.0f
                mIvMouseCursor.y = ConstantData.DL_CONTENT_HEIGHT / 2.0f
                // When the stream view is not 16:9, the real cursor is offset by the render view's
                // origin. With content 1920x1080 and renderViewLeft 100, the drawn cursor sits at
                // x 960 and the real cursor at 860.
                mIvRealMouseCursor.x =
                    ConstantData.DL_CONTENT_WIDTH / 2.0f - if (!mStreamView.is16x9Ratio && mInputHelper != null) mInputHelper!!.renderViewLeft else 0f
                mIvRealMouseCursor.y =
                    ConstantData.DL_CONTENT_HEIGHT / 2.0f - if (!mStreamView.is16x9Ratio && mInputHelper != null) mInputHelper!!.renderViewTop else 0f
            }
            mIvMouseCursor.visibility =
                if (ConstantData.DL_IS_SMALL_SCREEN ||
                    ConstantData.DL_CONTROL_TYPE == 3
                )
                    View.INVISIBLE else View.VISIBLE
            // mPreIsSmallScreen lives in the companion, so it reflects the last setSize or launchGame call from
            // any instance.
            if (!mPreIsSmallScreen) {
                startCursorAnim()
            }
        }
        TrackUtil.trackTouchMode(ConstantData.IS_TOUCH_MODE)
    }


    /**
     * Needs initGameView to have run, because it reads lateinit fields without checks. Send-bar
     * removal is posted, while EventBus, sensor, handler and websocket cleanup run at once. The
     * last used keyboard is saved before the presenter is destroyed, and the helpers are released
     * last.
     */
    open fun releaseResourse() {
        post {
            if (mLiveBroadcastSendView != null) {
                val contentView = mActivity.window.decorView as ViewGroup
                contentView.removeView(mLiveBroadcastSendView)
                SoftKeyboardUtil().softKeyboardChangeRelease(contentView)
                GSLog.info("$TAG releaseResourse softKeyboardChangeRelease")
            }
        }
        EventBus.getDefault().unregister(this)
        SensorMouseController.getInstance().unregisterSensors(mActivity)
        ToastHelper.getInstance().cancel()
        // This clears every pending callback on the shared HandlerHelper, not only those this view
        // posted.
        HandlerHelper.getInstance().removeCallbacksAndMessages(null)
        val productCode = mGStreamApp.getProductCode()
        mPresenter.updateLastUsedKeyboard(productCode, mCustomGameboard)
        if (mWebSocketHandle != null) {
            val webSocketClientWrapper =
                mWebSocketHandle!!.webSocketClientWrapper
            webSocketClientWrapper.webSocketHandleStub.removeObserver(TAG)
            mWebSocketHandle!!.disConnect()
        }
        if (::mStreamView.isInitialized) {
            mStreamView.releaseEventHandler()
        }
        mGameViewSub.dismissAllDialogs()
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
        mPresenter.destroy()
        releaseHelpers()
    }


    override fun notifyMessage(messageType: Int, value: Int) {
        post {
            mGameViewSub.handleTimeOrBalance(
                messageType,
                value
            )
        }
    }


    override fun notifyDiscountPeriod(period: String?) {
        post {
            mGameViewSub.handleImMessage(period)
        }
    }


    override fun setNetSpeedViewPoorNet() {
        mNetworkSpeedView.resetFlashCount()
    }


    override fun setNetDelay(mNetworkDelay: Int) {
        // The delay can arrive before initView binds the speed view, so it is dropped until then.
        if (!::mNetworkSpeedView.isInitialized) {
            return
        }
        mNetworkSpeedView.setNetworkDealy(mNetworkDelay)
    }


    override fun setReconnectionCount(count: Int) {
        // Format and show happen on the UI thread, so the presenter may call this from any thread.
        post {
            mTvReconnectionCount.text = String.format(mReconnectionCountFormat, count)
            showReconnection(true)
        }
    }


    /**
     * Every mouse event restarts the keyboard countdown. Non-null events also stop the cursor
     * shine. In right-mouse touch mode, the counter wraps 0, 1, 2, so the hint shows on the first
     * of every three taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        setKeyboardHideStatus(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN)
        if (mouseEvent != null) {
            cancelCursorAnim()
        }
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
            if (mRightMoustTipNum % 3 == 0) {
                showTopToast(mActivity.getString(R.string.dl_tap_is_right_mouse))
            }
            ++mRightMoustTipNum
            if (mRightMoustTipNum == 3) {
                mRightMoustTipNum = 0
            }
        }
    }


    open fun setOnGameViewListener(listener: OnGameViewListener) {
        this.mOnGameListener = listener
        // Each target is updated only if it has been created. Ones created later get the listener
        // elsewhere.
        if (::mPresenter.isInitialized) mPresenter.gameViewListener = listener
        if (::mGameViewSub.isInitialized) mGameViewSub.setViewListener(listener)
    }


    override fun setMenuType(type: Int) {
        if (::mSettingMenu.isInitialized) mSettingMenu.setMenuType(type)
    }


    override fun refresh(code: Int, value: HashMap<String, Any>?) {
        // Only code 2 does anything: its map goes to the popup manager as push messages, once that
        // manager exists.
        when (code) {
            0 -> {
            }
            2 -> {
                if (::mGameViewSub.isInitialized) mGameViewSub.handlePushMessages(value as HashMap<String?, Any?>?)
            }
            else -> {
            }
        }
    }


    override fun refreshFps(fps: String?, tag: Int) {
        if (mMonitorView != null) {
            mMonitorView!!.updateFps(fps, tag)
        }
    }


    override fun refreshPacketLossRate(packetLossRate: String?, tag: Int) {
        if (mMonitorView != null) {
            mMonitorView!!.updatePacketLossRate(packetLossRate, tag)
        }
    }


    override fun refreshHwLatency(hwLatency: String?, tag: Int) {
        if (mMonitorView != null) {
            mMonitorView!!.updateHwLatency(hwLatency, tag)
        }
    }


    /**
     * A key press first dismisses the send bar if it is visible. Otherwise the input controller
     * gets the key, and only if it declines does the key fall through to FrameLayout.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (hideKeyboardSendView()) {
            return true
        }
        return if (mInputHelper == null)
            super.onKeyDown(keyCode, event)
        else
            mInputHelper!!.onKeyEvent(event) || super.onKeyDown(keyCode, event)
    }


    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return if (mInputHelper == null)
            super.onKeyMultiple(keyCode, repeatCount, event)
        else
            mInputHelper!!.handleKeyMultiple(
                keyCode,
                repeatCount,
                event
            ) || super.onKeyMultiple(keyCode, repeatCount, event)

    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (mInputHelper == null)
            super.onKeyUp(keyCode, event)
        else
            mInputHelper!!.handleKeyUp(event) || super.onKeyUp(keyCode, event)
    }


    /**
     * Mode defaults to 1. When motion sensing is "1", a per-product saved mode wins if it is
     * non-zero. Otherwise, sensing model "1" picks 2 for key model "1" and 5 for anything else.
     * The result is sent to the sensor controller and saved through the io.data SPController, a
     * different class from the one imported here.
     */
    fun setSensorModel(mGStreamApp: GStreamApp?) {

        if (mGStreamApp != null && mGStreamApp?.sensorConfigBean != null) {
            var mode: Int = 1

            if (mGStreamApp?.sensorConfigBean?.is_somatosensory == "1") {

                val mods: Int = Tool.getSensorMode(mGStreamApp.productCode ?: "")

                if (mods != 0) {
                    mode = mods;
                } else {
                    if (mGStreamApp?.sensorConfigBean?.is_somatosensory_model == "1") {
                        if (mGStreamApp?.sensorConfigBean?.somatosensory_key_model == "1") {
                            mode = 2
                        } else {
                            mode = 5
                        }
                    }
                }

            }

            SensorMouseController.getInstance().setMode(mode)
            com.lornelia.base.io.data.SPController.getInstance().setIntValue("key_gyroscope_mode", mode)
        }

    }


    /**
     * Publishes the new content size through ConstantData before posting the event, so subscribers
     * read the new values. mPreIsSmallScreen is written after the post. If the event is delivered
     * before this method returns, updateView and setMouseMode see the previous value.
     */
    open fun setSize(width: Int, height: Int, isSmallScreen: Boolean) {

        ConstantData.DL_CONTENT_WIDTH = width
        ConstantData.DL_CONTENT_HEIGHT = height
        ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
        GSLog.info("vkvkvk setSize postEvent")
        EventBus.getDefault().post(ResetFrameSizeEvent(width, height, isSmallScreen))


        mPreIsSmallScreen = isSmallScreen

    }


    override fun setStartConnectedInfo(info: String?) {
        // Start-connection text is shown only in develop mode, and empty text is ignored.
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(info)) {
            post(object : Runnable {
                override fun run() {
                    mTvStartConectInfo!!.text = info

                }
            })
        }
    }



    /**
     * Every call restarts the keyboard countdown and saves the left/right mode. The pad is hidden
     * on small screens whatever isVisible says.
     */
    override fun setTouchLrView(isLeftMouseMode: Boolean, isVisible: Boolean) {
        setKeyboardHideStatus(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN)
        mIsLeftMouseMode = isLeftMouseMode
        SPController.getInstance()
            .setBooleanValue("key_is_left_mouse_mode", isLeftMouseMode)
        if (mMouseTouchScreenView != null) {
            mMouseTouchScreenView!!.setMouseTouchScreen(isLeftMouseMode)
            var status = isVisible && !ConstantData.DL_IS_SMALL_SCREEN
            mMouseTouchScreenView!!.visibility = if (status) VISIBLE else GONE
        }
    }



    override fun showAdDialog(adBean: AdBean?) {
        mGameViewSub.showAdDialog(adBean)

    }


    override fun showCustomGameboard(
        entryType: Int,
        keyboardInfo: KeyboardInfo?,
        keysInfo: KeysInfo?,
        keyboard_open_from: String?,
        isFirstAppoint: Boolean
    ) {
        var keyboardInfo = keyboardInfo
        var keysInfo = keysInfo
        // Entry type 6 needs both keyboard and keys, or nothing happens. Entry type 7 is tracked
        // only when both are present.
        if (entryType == 6 &&
            (keysInfo == null || keyboardInfo == null)
        ) return

        if (entryType == 7 && keyboardInfo != null && keysInfo != null) {
            TrackUtil.trackUseKeyboard(
                TrackUtil.getTrackKeyboardType(
                    keyboardInfo.keyboard_type,
                    keyboardInfo.authorname
                ),
                keyboardInfo.key_name,
                keyboard_open_from, keyboardInfo, keysInfo
            )
        }

        mCustomGameboard.resetKeyboard()

        mIsCustomkeyboardShowing = true;
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = true
        GSLog.info("vkvkvk entryType = " + entryType + " , KeyboardType = " + if (keyboardInfo == null) "null" else keyboardInfo.keyboard_type.toString())

        mCustomGameboard.setupKeyboard(
            entryType, keyboardInfo, keysInfo,
            keyboardInfo?.keyboard_type ?: 0
        )
        // When keys are missing, the stored defaults use the longer content side as width and the
        // shorter as height, so content 1080x2340 gives 2340x1080.
        val keysInfoDefault = keysInfo ?: KeysInfo(
            "",
            ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT),
            ConstantData.DL_CONTENT_WIDTH.coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)
        )
        val keyboardInfoDefault = keyboardInfo ?: KeyboardInfo(
            "",
            0,
            "",
            KeyboardConstants.DEFAULT_NAME,
            KeyboardConstants.DEFAULT_NAME,
            KeyboardConstants.DEFAULT_ICON
        )
        mPresenter.putLastKeyboard(
            keyboardInfoDefault,
            keysInfoDefault,
            keyboardInfo?.keyboard_type ?: 0
        )
        mCustomGameboard.setContainerVisibility(VISIBLE)
        mCustomGameboard.onStringEvent(KeyboardConstants.DEFAULT_NAME)
        val twitterId = mGStreamApp.gameAccountInfo
        // The config title appears only when the account's keyboard value is non-empty and not
        // "0".
        val setBtnVisible =
            null != twitterId && !TextUtils.isEmpty(twitterId.keyboard) && "0" != twitterId.keyboard
        mCustomGameboard.setConfigTitleVisible(setBtnVisible)
        val isShowGameTeachBtn = mGStreamApp.gameTeachUrls?.isNotEmpty() ?: false
        mCustomGameboard.showEditTitle(isShowGameTeachBtn, mGStreamApp.gameTeachTitle)
        mCustomGameboard.setVirtualKeyboardCall(mPresenter.getVirtualKeyboardListener())
        mCustomGameboard.setEditorListener(object : VirtualKeyboardEditor.EditorListener {
            override fun onKeysUpdated(newKeyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?) {
                if (newKeyboardInfo != null && keysInfo != null) {
                    GSLog.info("vkvkvk change0 : " + newKeyboardInfo!!.keyboard_type)
                    mPresenter.putLastKeyboard(newKeyboardInfo, keysInfo, newKeyboardInfo!!.keyboard_type)
                }
            }

            override fun onSwitchKeyboard() {
                showMainKeyboardView()
            }

            // Cancelling forgets the last used keyboard for this product, clears both showing
            // flags, and brings the mouse cursor back in mouse mode.
            override fun onCancelEdit() {
                GSCache.removeLastUsedKeyboard(mGStreamApp.productCode)
                mIsCustomkeyboardShowing = false
                ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
                mInputHelper?.resetVirtualKeyboard()
                val cursor = mIvMouseCursor ?: return
                if (!ConstantData.IS_TOUCH_MODE && cursor.visibility != View.VISIBLE) {
                    cursor.visibility = View.VISIBLE
                }

            }

            override fun onStartEdit() {
                cancelCursorAnim();
            }

            override fun onCloseEditor() {
                if (mIsWordkeyboardShowing) {
                    hideWordKeyboard();
                }
            }
        })

        mCustomGameboard.loadKeyboard(isFirstAppoint, keyboard_open_from)
        // Keyboard types 2 and 3 tell the input controller that the virtual keyboard is not shown.
        if (keyboardInfo != null && (keyboardInfo.keyboard_type == 2 || keyboardInfo.keyboard_type == 3)) {
            mInputHelper?.setVirtualKeyboardShown(false)
        }
        if (entryType == 6 || entryType == 5) {
            cancelCursorAnim()
        }
    }


    override fun showDiscountPeriod(title: String?, switch_type: Int) {

        mGameViewSub.showRechargeGuide(title, switch_type)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGameTeach(event: GameTeachEvent?) {
        if (event != null) {
            TrackUtil.trackClickGameTeachGuide()

            // ViewStub.inflate can run only once, because the stub leaves its parent. The cached
            // mGameTech ensures later events only reload the images.
            if (mGameTech == null) {
                var gameTeachingView: GameTeach? = mVsGameTeching.inflate() as GameTeach
                mGameTech = gameTeachingView
                gameTeachingView?.setOnGameTeachListener(object : GameTeach.GameTeachListener {
                    override fun onReturn() {
                        if (this@GameView::mCustomGameboard.isInitialized) {
                            mCustomGameboard.showTitle()
                        }
                    }
                })
            }
            mGameTech!!.setImages(mGStreamApp.gameTeachUrls)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showKeyboard(event: KeyboardEvent) {
        // "softKeyboard" opens the word keyboard and "gameKeyboard" opens the virtual keyboard
        // list; other types are ignored.
        if ("softKeyboard" == event.keyboardType()) {
            showWordKeyboard(false, event.openType())
        } else if ("gameKeyboard" == event.keyboardType()) {
            showMainKeyboardView()
        }
    }



    override fun showLoadingView() {
        post(object : Runnable {
            override fun run() {
                mLoadingView!!.visibility = VISIBLE;

            }
        })
    }


    /**
     * The word keyboard is closed first so the list does not open on top of it. The list fragment
     * is created on first use.
     */
    override fun showMainKeyboardView() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        initVirtualKeyboardMainFt()
        mVirtualKeyboardMainLayout!!.visibility = VISIBLE
    }



    //通知消息视图
    fun showMarqueeLayout(messagBean: RadioMsgHelper.MessagBean?) {
        mRadioMessageView!!.showMessage(messagBean)
    }


    override fun showMouseModeLayer() {
        mMouseModeLayer.setVisibility(VISIBLE)
    }


    /**
     * Like the other inflating constructors, this leaves setup to a later initGameView call.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initMyView()
    }


    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initMyView()
    }


    /**
     * The only constructor that finishes setup by itself; it calls initGameView right after
     * inflation.
     */
    constructor(activity: Activity, gStreamApp: GStreamApp, fragmentManager: FragmentManager,
                rootContent: View) : super(activity) {
        initMyView()
        initGameView(activity, gStreamApp, fragmentManager, rootContent)
    }



    override fun showStopUsingDlg(msg: String?) {
        mGameViewSub.showTipDialog(msg)
    }


    override fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean) {
        mGameViewSub.showVipGuide(message, isJoinMembership, showClose)
    }


    /**
     * Toasts are dropped while the activity is finishing or the first-login overlay is visible.
     */
    override fun showToast(msg: String?) {
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg)
    }


    override fun showTopToast(msg: String?) {
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg, ToastHelper.DEFAULT_DURATION, ToastHelper.POSITION_TOP)
    }

    override fun showToast(msg: String?, duration: Int) {
        if (mActivity.isFinishing || isSloadingVisible()) return
        ToastHelper.getInstance().show(mActivity, msg, duration)
    }


    fun showRadioMarquee(message: String?) {
        if (TextUtils.isEmpty(message)) return
        // The marquee bean is built and shown on the UI thread, with empty ids and only the
        // message text.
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


    /**
     * When showGuide is true, the list fragment is created and its tutorial shown. The keyboard
     * opens only when openStatus is 0, and only then is the open type tracked. The custom keyboard
     * is hidden unless keepCustomKeyboard is set, and onKeyboardHidden restores it later.
     */
    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {

        if (ConstantData.DL_USER_TYPE == 2 &&
                (ConstantData.DL_CONTROL_TYPE == 2 || ConstantData.DL_CONTROL_TYPE == 3)) {
            // no word keyboard for user type 2 with control type 2 or 3
            return
        }
        if (showGuide) {
            initVirtualKeyboardMainFt()
            mVirtualMainFragment!!.showTutorial(true)
        }

        mIsWordkeyboardShowing = true
        if (mWordKeyboard!!.openStatus == 0) {
            mWordKeyboard!!.show()

            TrackUtil.trackWordKeyboardOpenType(openType)
        }
        if (mIsCustomkeyboardShowing && !KeyboardConstants.keepCustomKeyboard) {
            mCustomGameboardLayout.visibility = View.GONE
        }
    }


    override fun streamViewReset() {
        mStreamView.resetZoom()
    }


    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        GSLog.info("----> surfaceChanged attemptedConnection: $attemptedConnection")
        // The first change on a new surface hands it to the decoder and connects the stream
        // client, but only when both helpers exist. Later changes do nothing until
        // surfaceDestroyed clears attemptedConnection. If a helper is missing, the flag stays
        // false and the next change tries again.
        if (!surfaceCreated) throw IllegalStateException("Surface changed before creation!")
        if (!attemptedConnection) {
            mMediaHelper?.decoder?.setSurface(holder)

            mConnectHelper?.let {
                mMediaHelper?.let {
                    attemptedConnection = true
                    mConnectHelper!!.streamClient.connect(mMediaHelper!!
                            .createInputController(mGamesListener), mMediaHelper!!.decoder)
                    mPresenter.isConnecting = true
                }
            }
        }
    }


    override fun surfaceCreated(holder: SurfaceHolder) {
        GSLog.info("----> surfaceCreated")
        surfaceCreated = true
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        GSLog.info("----> surfaceDestroyed")
        if (!surfaceCreated) throw IllegalStateException("Surface destroyed before creation!")
        // The decoder is released, and an open presenter stopped, only if this surface started a
        // connection. The flag is then cleared so the next surface reconnects.
        if (attemptedConnection) {

            mMediaHelper?.decoder?.release()

            if (mPresenter.isOpened) mPresenter.stopConnection(false)
        }
        attemptedConnection = false
    }



    /**
     * ConstantData is written before updateAboutView reads it. Menu type: user 0 gets 1. User 1
     * gets 2 with control type 3, else 1. User 2 gets 3 with control type 1 and 4 with control
     * type 2; other combinations leave the menu type unchanged.
     */
    override fun updateUserAndControl(userIdentify: Int, controlType: Int) {
        GSLog.info("relay relay gameActivity updateIdentify = "
                + userIdentify + " , preIdentify = " + mPreUserIdentify + ", controlState = " + controlType)
        ConstantData.DL_USER_TYPE = userIdentify
        GSLog.info("1111112 userType = ${ConstantData.DL_USER_TYPE}")
        ConstantData.DL_CONTROL_TYPE = controlType

        updateAboutView()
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

        // Visibility and keyboard state update at once, unlike the delayed resizes below.
        updateAboutView()

        // The resize waits 1000 ms and reads ConstantData when it runs, not the event's own size.
        // A later setSize or launchGame within that second therefore wins.
        mWindowHelper?.setWindowDelay(1000)
        mRootFrameLayout?.let {
            it.postDelayed({
                mRootFrameLayout!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
                mRootFrameLayout!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
                mRootFrameLayout!!.requestLayout()
            }, 1000)
        }


        // Unlike the first sizing in initView, this uses width and height exactly as stored,
        // without swapping in the longer side.
        mWordKeyboard!!.postDelayed({
            mWordKeyboard!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
            mWordKeyboard!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
            mWordKeyboard!!.requestLayout()
        }, 1000)

    }



    /**
     * With an empty label, or one that has no switch-keyboard key, only the appointed keyboard
     * (entry type 7, id = count) opens. Otherwise each key of style 6 gets a SwitchKeyboard entry
     * pointing at this keyboard. It replaces the main entry if there is one and is appended if
     * not. The label is then re-serialised and uploaded. Success opens the keyboard with entry
     * type 6; failure shows the error as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(config: StreamConfig) {
        if (TextUtils.isEmpty(config.label)) {
                VKeyboardHelper.getInstance().startAppointKeyboard(7, "" + config.count, "5", this, false)

            return
        }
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
                        VKeyboardHelper.getInstance().startAppointKeyboard(6, "" + config.count, "5", this@GameView, false)
                    }


                })
    }


    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.hideMenu(true, startType)
    }


    override fun notifyMessage(messageType: Int, message: String?) {
        post { mGameViewSub.handleMessageType(messageType, message) }

    }


    /**
     * Holds mPreIsSmallScreen, which is shared by every GameView and written by both setSize and
     * launchGame.
     */
    companion object {

        /**
         * 记录画面是否为小模式
         */
        private var mPreIsSmallScreen = false


        /**
         * Does what setSize does without an instance, so the size and the ResetFrameSizeEvent can
         * be set before a GameView exists. A GameView already registered on EventBus receives the
         * event.
         */
        fun launchGame(contentWidth: Int, contentHeight: Int, isSmallScreen: Boolean) {
            ConstantData.DL_CONTENT_WIDTH = contentWidth
            ConstantData.DL_CONTENT_HEIGHT = contentHeight
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.getDefault().post(ResetFrameSizeEvent(
                contentWidth,
                contentHeight,
                isSmallScreen
            ))
            mPreIsSmallScreen = isSmallScreen
        }

    }
}
