package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.CloseMenuEvent
import com.lornelia.gamestream.core.bean.GameHandleTouchEvent
import com.lornelia.gamestream.core.bean.event.ForceDisconnectEvent
import com.lornelia.gamestream.core.bean.event.LeaveDesktopEvent
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.SensorMouseController
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.network.AutoHideConfig
import com.lornelia.gamestream.core.widget.settingmenu.DLSettingLayout
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor

open class GameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GameStreamUi,
    SurfaceHolder.Callback, BackgroundDataObserver {
    lateinit var mActivity: Activity
    private lateinit var fm: FragmentManager
    lateinit var mCustomGameboard: VirtualKeyboardEditor
    lateinit var mPresenter: GameViewPresenter
    lateinit var mGStreamApp: GStreamApp
    var mWindowHelper: WindowHelper? = null
    private var mWebSocketHandle: WebSocketHandle? = null
    private lateinit var mLiveFolatView: LiveFloatWindow
    private lateinit var mSettingMenu: FloatMenuLayout
    private lateinit var mSettingMenuZSWK: DLSettingLayout
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private lateinit var mContentView: View
    private lateinit var mStreamView: StreamView
    private var mRootFrameLayout: FrameLayout? = null
    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    private lateinit var mRootContent: View
    private var mOnGameListener: OnGameViewListener? = null
    protected val TAG = ""
    private var mIsNeedShowMenu: Boolean? = false
    var mMonitorView: MonitorView? = null

    var mKeyboardHideCountTimer : KeyboardHideCountTimerUtil? = null
        private set

    private fun updateAboutView() {
        if (ConstantData.DL_IS_SMALL_SCREEN) {
            mNetworkSpeedView.visibility = GONE
            mIsNeedShowMenu = false
            enableMonitorView(false)

            mSettingMenu.closeMenu(true)
        } else {
            // User type 2 with control type 3 hides the speed view and the menu even on a
            // full-size screen.
            if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE == 3) {
                mNetworkSpeedView.visibility = GONE
                mIsNeedShowMenu = false
            } else {
                mNetworkSpeedView.visibility = VISIBLE
                mIsNeedShowMenu = true
            }
        }
        showLiveFolatView()
        // Mouse mode defaults to true when the key has never been stored.
        val boolean = SPController.getInstance()
            .getBooleanValue("key_mouse_mode", true)
        setMouseMode(boolean, false)
        // The keyboard editor is lateinit and may not be assigned yet; then the keyboard is left
        // alone.
        if (this::mCustomGameboard.isInitialized) {
            GSLog.info("vkvkvk update aboutview control type = ${ConstantData.DL_CONTROL_TYPE } , ${ConstantData.DL_IS_SMALL_SCREEN} , ${mCustomGameboard.isKeyboardReady}")
            // Control type 3 or a small screen backs the keyboard up; otherwise the backup is
            // restored. User types other than 1 and 2 leave it unchanged.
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
                        // For user type 2 with no keyboard ready, there is nothing to restore, so
                        // the default keyboard is shown instead.
                        if(mCustomGameboard.isKeyboardReady) {
                                KeyboardConstants.isMultiPKeyboard = true
                                GSLog.info("vkvkvk resotoreMultiPkeyboard")
                                mCustomGameboard.restoreBackup()
                        }else{
                            KeyboardConstants.isMultiPKeyboard = true
                            GSLog.info("vkvkvk showMultiPkeyboard")
                            showCustomGameboard(7 , VKeyboardHelper.getDefOfficalHandKeyboardInfo(),
                                VKeyboardHelper.getDefOfficalHandKeysInfo(),"5", firstAppoint = true)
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
        setKeyboardHideStatus(config.status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeFloatMenu(event: CloseMenuEvent) {
        closeSettingMenu()
    }

    override fun closeSettingMenu() {
        mSettingMenu.closeMenu(true)
    }

    override fun enableMonitorView(enable: Boolean) {
        // The preference is written before the view is touched, so the choice persists even when
        // the root layout is null and nothing is added.
        SPController.getInstance()
            .setBooleanValue("key_enabel_reel_time_monitoring", enable)
        // The monitor view is created once, on first call; later calls only switch its visibility.
        if(mMonitorView == null){
            mMonitorView = MonitorView(mActivity).apply {
                setOnMonitorViewCloseListener(object : MonitorView.OnMonitorViewCloseListener {
                    override fun onClose() {
                        // Closing from the monitor itself also clears the stored flag, so the
                        // saved setting matches what is shown.
                        mMonitorView!!.visibility = GONE

                        SPController.getInstance()
                            .setBooleanValue("key_enabel_reel_time_monitoring", false)
                    }
                })
                setMonitoring(true)
                if(mWindowHelper != null) setPadding(mWindowHelper!!.leftInset(),0,0,0)
            }
            // Inserted two positions below the top of the root layout, so the last two children
            // keep drawing above the monitor.
            mRootFrameLayout?.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)

        }
        mMonitorView!!.visibility = if (!enable) GONE else VISIBLE
    }

    /**
     * POSTING runs this on the thread that posted the event, not necessarily the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceDisconnect(forceDisconnectEvent: ForceDisconnectEvent) {
        // The event can arrive before initGameView has assigned the presenter.
        if (this::mPresenter.isInitialized) {
            mPresenter.disconnect(false)
        }
        if (mOnGameListener != null) {
            mOnGameListener!!.forceDisconnect()
        }
        // The activity is finished only when it is a GameStreamActivity; other hosts stay open.
        if (mActivity is GameStreamActivity) {
            mActivity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleTouch(event: GameHandleTouchEvent) {
        handlerTouchEvent(event.eventValue);
    }

    fun handlerTouchEvent(event: MotionEvent): Boolean {
        // A tap while the send view is open only closes it and is reported as consumed; it never
        // reaches the stream view.
        if(hideKeyboardSendView()) return true
        return mStreamView.dispatchTouch(event, true)
    }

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
        // Posted to the view's queue, so this may be called from any thread.
        post {
            mLoadingView.visibility = View.GONE
        }
    }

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
        // mPresenter and the menu views are lateinit, so initData and initView must assign them
        // before the calls below, or access throws.
        initData()
        initView()
        mPresenter!!.init2()

        if(ConstantData.IS_ZSWK) {
            mSettingMenuZSWK.setOnSettingMenuListener(mPresenter!!.settingMenuListener)

        } else {
            mSettingMenu.setOnSettingMenuListener(mPresenter!!.settingMenuListener)
        }

        updateUserAndControl(DlLiveChat.getInstance().getUserIdentity(), DlLiveChat.getInstance().getControlType())

        initHelper()

        // The web socket is opened only when an inner IP is present and the user type is not 2.
        if (!TextUtils.isEmpty(mGStreamApp.getInnerip()) && ConstantData.DL_USER_TYPE != 2) {
            mWebSocketHandle = WebSocketHandle()
            if (mWebSocketHandle != null) {
                mWebSocketHandle!!.connect(mGStreamApp.getInnerip())
            }
        }

        mLiveFolatView.setOnSettingMenuListener(mPresenter!!.settingMenuListener)
        ConstantData.WSS_TOKEN = mGStreamApp.wssToken
        mPresenter!!.startMouseTimer()
        // The observer is registered only when a handle was created above.
        if (mWebSocketHandle != null) {
            mWebSocketHandle!!.webSocketClientWrapper?.webSocketHandleStub
                ?.addObserver(TAG, this, -1)
        }
        SensorMouseController.getInstance().registerSensors(mActivity)
        initSensorMode()
        // Set last, after sensors and listeners are in place.
        KeyboardConstants.isGameViewInit = true
    }

    fun initMyView() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game, this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun leaveDesktop(leaveDesktopBean: LeaveDesktopEvent) {
        if (mOnGameListener != null) {
            mOnGameListener!!.leaveDesktop()
        }
    }

    companion object {
        fun setSize2(w: Int, h: Int, isSmallScreen: Boolean) {
            // The shared size fields are written before posting, so subscribers reading
            // ConstantData see the new values.
            ConstantData.DL_CONTENT_WIDTH = w
            ConstantData.DL_CONTENT_HEIGHT = h
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.getDefault().post(ResetFrameSizeEvent(w, h, isSmallScreen))
            mPreIsSmallScreen = isSmallScreen
        }
    }

}
