package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.event.ForceDisconnectEvent
import com.lornelia.gamestream.core.bean.event.LeaveDesktopEvent
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelperLocal
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.MenuFloatEvent
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingFragment
import com.evvovia.gamestream.core.binding.helper.BindingHelperManager
import com.evvovia.gamestream.core.binding.helper.HandlerHelper
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.binding.helper.WindowHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.event.SendMouseEvent
import com.evvovia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.bean.TouchEvent
import config.GlobalConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Local stream screen. It hosts the stream view, the floating menu, the custom gameboard and the
 * monitor, and receives surface, key, touch and EventBus input.
 */
open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback , BackgroundDataObserver {

    private lateinit var fm: FragmentManager
    private lateinit var mRootContent: View

    private lateinit var mStreamView: StreamView      //游戏展示View
    private var mMonitorView : MonitorView ?= null          //监测状态View
    private lateinit var mContentView: View

    private var mLiveBroadcastSendView:LiveBroadcastSendView ?= null

    internal  var mInputHelper: InputHelper?=null//按键抉择帮助类
    // 键盘的可见情况
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil?=null
        private set

    private lateinit var mCustomGameboard: CustomGameboard
    var mNKeyHFSettingFragment: KeySettingFragment?=null
        private set


    var mHFBean: HFBean = HFBean()
        private set
    internal  var mWindowHelper : WindowHelper?=null//该类管理窗体定位相关数据

    private lateinit var mActivity: Activity
    internal  lateinit var mGStreamAppLocal: GStreamAppLocal

    private var mWebSocketHandle: WebSocketHandle? = null

    protected val TAG: String = javaClass.simpleName
    private var mRootFrameLayout : FrameLayout?=null
    private var mOnGameListener: OnGameViewLocalListener? = null

    // 表示鼠标当前是左键点击模式
    private var mIsLeftMouseMode = false
    // 键盘冒泡是否显示了
    private var mIsCustomkeyboardShowing = false
    // 滑屏模式，提示点击的是右键模式
    private var mRightMoustTipNum = 0
    // 是否需要打开悬浮菜单，用于软键盘监听
    private var mIsNeedShowMenu: Boolean? = null
    // 中环虚拟键盘是否展示了
    private var mIsWordkeyboardShowing = false

    private lateinit var mGameViewSubLocal: GameViewSubLocal//二级gaemview
    private lateinit var mPresenter: GameViewPresenter//中介者

    private var resultStatus : Intent?=null
    private lateinit var mSettingMenu: FloatMenuLayoutLocal//悬浮窗菜单

    constructor(ctx: Context) : super(ctx) {}

    fun initMyView() {//初始化自定义view（通过引用的方式）
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game_local, this)
    }

    open fun initGameView(activity: Activity, gStreamAppLocal: GStreamAppLocal?, fragmentManager: FragmentManager, rootContent: View) {
        // A null app returns before any lateinit field is assigned. Methods that touch those
        // fields must not run on such a view.
        if (gStreamAppLocal == null) return
        GameStreamActivity.isLocalStream = true
        gStreamAppLocal.startMode.toString()

        GlobalConfig.isGameViewReleased = false

        GSCache.init(activity)

        mActivity = activity
        mGStreamAppLocal = gStreamAppLocal

        this.fm=fragmentManager
        mRootContent=rootContent

        initData()
        initView()
        // initView must run first. It creates mPresenter, mSettingMenu and mCustomGameboard, which
        // the following lines use.
        VKeyboardHelperLocal.getInstance().startDefaultAppointKeyboard(mGStreamAppLocal, this, mActivity)

        mPresenter.onViewInit()
        mSettingMenu.setOnSettingMenuListener(mPresenter.getSettingMenuListener())//一级悬浮窗绑定到presenter

        initHelper()

        // The WebSocket is opened only when an inner IP is present and the user type is not 2.
        // Otherwise mWebSocketHandle stays null.
        if (!TextUtils.isEmpty(mGStreamAppLocal.innerip) && ConstantData.DL_USER_TYPE != 2) {
            mWebSocketHandle = WebSocketHandle()
            mWebSocketHandle!!.connect(mGStreamAppLocal.innerip)
        }
        // The token is written to both ConstantData holders so that code reading either one sees
        // the same value.
        com.evvovia.gamestream.core.constant.ConstantData.WSS_TOKEN = mGStreamAppLocal.wssToken
        ConstantData.WSS_TOKEN = mGStreamAppLocal.wssToken
        mPresenter.startConnect()
        // The safe calls make this a no-op when no WebSocket was created above.
        mWebSocketHandle?.webSocketClientWrapper?.webSocketHandleStub?.addObserver(TAG, this, -1)
        BindingHelperManager.getInstance().init(mActivity)

        initSensorMode()

        // This is set last, so the flag is true only after the whole setup has run.
        GlobalConfig.isGameViewInitialized=true

    }
    override fun menuCloseCallback() {
        // The keyboard is put back to status 100 in watch mode 1, or when it was already at 100
        // before the menu opened.
        if (Tool.getWatchMode() == 1 || mCustomGameboard.getKeyboardHideStatus() == 100) {
            setKeyboardHideStatus(100)
        }
    }

    private fun initSensorMode() {
        if (!ConstantData.IS_TOUCH_MODE) {
            GlobalScope.launch {
                // The delay lets the view appear before the touch-mode tip is shown.
                delay(500)
                Tool.showToast(mActivity, mActivity.getString(R.string.dl_keyboard_sensor_tips_touch_mode))
            }
        }
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array (for example a cancelled request) counts as refused. A granted
        // request with any code other than 100 does nothing.
        if (!(grantResults.size == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                EventBus.getDefault().post(MenuFloatEvent(true))
            }
            return
        }
        showToast(mActivity.getString(R.string.dl_permission_refused))
    }

    fun openControlPanel() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        HandlerHelper.getInstance().postDelayed({
            // The task is delayed, so the activity may have started finishing in the meantime.
            // Nothing is shown in that case.
            if (mActivity.isFinishing) return@postDelayed
            if (!ConstantData.IS_ZSWK) {
                if (mIsNeedShowMenu == true) {
                    // A keyboard at status 100 is switched to 102 before the menu appears.
                    if (mCustomGameboard.getKeyboardHideStatus() == 100) {
                        setKeyboardHideStatus(102)
                    }
                    mSettingMenu.showMenu()
                }
            }
        }, (if (mIsCustomkeyboardShowing) 300 else 0).toLong())
    }

    private fun initView() {
        ConstantDataLocal.IS_ZSWK = false
        initMyView()
        initHFBeans()
        initWindowHelper()
        // v_left reserves the notch width on the left, otherwise it collapses to 0.
        if (mWindowHelper!!.isNotchScreen()&&!ConstantData.getInstance().isFloatingball) {
            findViewById<View>(R.id.v_left).layoutParams.width=mWindowHelper!!.getLeftPadding()
        }else{
            findViewById<View>(R.id.v_left).layoutParams.width=0
        }

        //初始化StreamView
        mStreamView = this.findViewById(R.id.stream_view)
        mStreamView.setToucheEventListener(object : HandleTouchListener{
            override fun onTouchEvent(event: MotionEvent): Boolean=handlerTouchEvent(event)
        })

        mSettingMenu = FloatMenuLayoutLocal(context)
        mSettingMenu.setmMouseListener(object : FloatMenuLayoutLocal.MouseListener{
            override fun onMouseModeChanged(isL: Boolean) {
                mIsLeftMouseMode = isL
                // The mode is kept both locally, for the tap tip, and globally.
                ConstantData.getInstance().leftmousemode = isL
            }

            override fun onProgressChanged(progress: Int) {}

            override fun onSensitivityChanged(sensitivity: Int) {}
        })
        if(resultStatus!=null){
            mSettingMenu.mFragmentStatu=resultStatus
            resultStatus==null
        }

        ConstantDataLocal.WSS_TOKEN = mGStreamAppLocal.wssToken
        ConstantData.WSS_TOKEN = mGStreamAppLocal.wssToken

        mStreamView.addView(mSettingMenu)


        mCustomGameboard = CustomGameboard(context)
        mCustomGameboard.attach(mActivity, mContentView)//宽高位置设置
        mCustomGameboard.setmOnAccessoryListener {
            setKeyboardHideStatus(it)
            //统计手机模拟键盘使用
            mCustomGameboard.count { s ->
                if (s == 1) {
                    InputCountUtil.getInstance().addKey(ConstantData.getInstance().gameId, ServerConstantData.MTJ_KEYBOARD)
                    if (ConstantDataLocal.IS_ZSWK) InputCountUtil.getInstance().addKey(ConstantDataLocal.zswkLLqID, ServerConstantData.MTJ_KEYBOARD)
                }
            }
            if (mInputHelper!=null&&BindingHelperManager.isCanBeNotifyShockIncludeHH()){
                // Status 101 sends the virtual-keyboard code with PLAYER_REFERENCE, and any other
                // status sends it with PLAYER_SUCCESS.
                mInputHelper!!.setKeyCode(if(it==101) ServerConstantData.KEYCODE_VIRTUALKEYBOARD or ServerConstantData.PLAYER_REFERENCE else ServerConstantData.KEYCODE_VIRTUALKEYBOARD or ServerConstantData.PLAYER_SUCCESS)
            }
        }
        SoftKeyboardUtil.setListener(mActivity, object : SoftKeyboardUtil.OnSoftKeyboardChangeListener {
            override fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {
                if (visible) {
                    mIsCustomkeyboardShowing = true
                } else {
                    mIsCustomkeyboardShowing = false
                    // The first keyboard-hidden callback only arms the flag and returns. It never
                    // opens the menu, so a hide that happens before any user action does not pop
                    // the panel.
                    if (mIsNeedShowMenu == null) {
                        mIsNeedShowMenu = true
                        return
                    }

                    LogUtil.i("dev onSoftKeyBoardChange mIsNeedShowMenu: $mIsNeedShowMenu==${mSettingMenu.isshow} ispause= ${mCustomGameboard.isPaused()}")
                    // The flag is false after the menu was opened or suppressed. A paused
                    // gameboard just re-arms it. When the menu or the setting keyboard is still
                    // up, the callback returns without re-arming, except in watch mode 3, which
                    // first sets status 100.
                    if (mIsNeedShowMenu == false) {
                        if (mCustomGameboard.isPaused()) {//如果是暂停状态
                            mIsNeedShowMenu = true
                        } else {
                            if ((!ConstantData.IS_ZSWK && mSettingMenu.isshow) || mCustomGameboard.ismIsShowSettingKeyboard()) {
                                if (Tool.getWatchMode() != 3) {
                                    return
                                }
                                setKeyboardHideStatus(100)
                            }
                            mIsNeedShowMenu = true
                        }
                    } else if (mIsNeedShowMenu == true) {
                        openControlPanel()
                        if (mIsWordkeyboardShowing) {//如果中环键盘显示了，那不显示菜单
                            mIsNeedShowMenu = true
                            return
                        }

                        if (ConstantData.IS_ZSWK) {
                            GlobalScope.launch {
                                delay(500)
                                Tool.showToast(this@GameViewLocal.context, this@GameViewLocal.resources.getString(R.string.dl_res_0x7f130227))
                            }
                            mIsNeedShowMenu = true
                            return
                        }
                        if (mGStreamAppLocal.hostType == Config.YY) {
                            GlobalScope.launch {
                                delay(500)
                                Tool.showToast(this@GameViewLocal.context, mActivity.getString(R.string.dl_res_0x7f1301b8))
                            }
                            mIsNeedShowMenu = true
                            return
                        }
                    }
                }
            }
        })

        // A YY start mode gets MonitorBJView, and every other mode gets MonitorViewZh.
        mMonitorView=GetMoniBox(mGStreamAppLocal.startMode, context).getView(mGStreamAppLocal.startMode, context) as MonitorView
        if (mMonitorView != null) {
            mMonitorView!!.setOnMonitorViewCloseListener (
                object :MonitorView.MonitorViewCloseListener{
                    override fun onClose() {
                        // Closing hides the view and also saves monitoring as off, so the choice
                        // persists.
                        mMonitorView!!.visibility=View.GONE
                        SPController.getInstance()
                            .setBooleanValue(SPContentLocal.KEY_ENABEL_REEL_TIME_MONITORING, false)
                    }
                }
            )
            mMonitorView!!.setCloseable(true)
            if (mWindowHelper != null) {
                mMonitorView!!.setPadding(mWindowHelper!!.getLeftPadding(), 0, 0, 0)
            }
            // Inserted below the last two children, so those stay drawn above the monitor.
            mRootFrameLayout!!.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)
        }

        KeyboardHideCountTimerUtil.setIsShowRightSettings(ServerConfigData.getKeyboardSettingsStatus())
        mKeyboardHideCountTimer = KeyboardHideCountTimerUtil.getKeyboardHideTimer(this, mSettingMenu, mCustomGameboard)

        mLiveBroadcastSendView = LiveBroadcastSendView.getInstance(this.mActivity).apply{
            setOnLiveBroadcastSendViewListener{
                hideKeyboardSendView()
                when (it) {
                    is TacticMsgBean -> {//宏命令
                        var targetKeyList=it.data.targetKeyList
                        // An empty target key list sends nothing.
                        if (TextUtils.isEmpty(targetKeyList))return@setOnLiveBroadcastSendViewListener
                        GlobalScope.launch {
                            VKeyboardHelperLocal.getInstance().sendTacticCmd(targetKeyList,false)
                        }
                    }
                    is SortDownMsgBean -> {//键盘下沉
                        this@GameViewLocal.mCustomGameboard.setSortDown(it.data.length)
                    }
                }
            }
            attachTo(mRootFrameLayout)
        }

        SoftKeyboardUtil.addSoftKeyboardVisibilityListener(mActivity) {
            if (it) {
                AppExecutors.mainThread().execute(Runnable {
                    if(mLiveBroadcastSendView!!.isShowObject("objectHJ")){
                        mLiveBroadcastSendView!!.showContentView()
                    }
                })
            }
        }

        mGameViewSubLocal= GameViewSubLocal(this,mGStreamAppLocal)
        mPresenter= GameViewPresenter(this,mGameViewSubLocal,mGStreamAppLocal)
        mStreamView.setRenderer(mPresenter)
        mWindowHelper=WindowHelper(mActivity)
        mRootContent.viewTreeObserver.addOnGlobalLayoutListener(object: OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so showStreamingScreen runs once, on the
                // first layout pass.
                mRootContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showStreamingScreen()
            }
        })

        findViewById<View>(R.id.iv_bg).visibility=View.GONE


        //图片防抖
        SoftKeyboardUtil.MAX_SHAKE_CAN_REQUEST_LIVE_IMG = ServerConfigData.getInstance().maxShakeCountWhenOpenKeyboardToReqHwLiveImg


    }

    private fun resetStreamView(w: Int, h: Int) {
        mStreamView.rotate(true)
        mStreamView.setDefStreamRound(0, 0, w, h)
        mStreamView.reloadUI()
        // Posted so the real stream bounds are applied after the layout caused by reloadUI.
        post { mStreamView.setRealStreamWhenInscreen() }


        // The left inset applies only on a notch screen without the floating ball, matching the
        // v_left width set in initView.
        var padding = if (mWindowHelper!!.isNotchScreen() && !ConstantData.getInstance().isFloatingball) mWindowHelper!!.getLeftPadding() else 0
        mInputHelper?.setStreaminfo(padding, mWindowHelper!!.getTopInset(), h - mWindowHelper!!.getTopInset(), h, mStreamView.browserAdapration)
        mStreamView.setPadding(padding, 0, 0, 0)
        // The flag tells the view whether a left inset is applied.
        mStreamView.reLayout(w, h, padding != 0)
    }

    private fun showStreamingScreen() {
    }

    private fun initHFBeans() {
        val imgPath = mGStreamAppLocal.hf_info?.split(",")
        if (imgPath == null) {
            mHFBean = HFBean()
        } else {
            var hfname = mGStreamAppLocal.hf_overlay_name
            // An empty overlay name is replaced by the fixed default. A null name passes through
            // unchanged.
            hfname = if (hfname == "") "YH11" else hfname
            // hf_info must hold at least two comma-separated parts. Only imgPath[0] and imgPath[1]
            // are read, and a value with no comma yields one part.
            mHFBean = HFBean(imgPath[0], imgPath[1], hfname)
        }
    }



    override fun surfaceCreated(surfaceHolder: SurfaceHolder){
        var (w,h) =mWindowHelper!!.getStreamSize()

        val hidingNavigationBar = HidingNavigationBarHelper.getInstance(mActivity)
        hidingNavigationBar.hidingNavigationBar()
        LogUtil.d("32=============$w======$h")
        // The stream view is resized only when the root layout exists.
        if(mRootFrameLayout!=null) {
            val (w, h) = mWindowHelper!!.getStreamSize()
            resetStreamView(w, h)
        }
        mInputHelper?.let {
            if (it is InputHelperL2)
                // Touch feedback applies only to InputHelperL2 and defaults to off.
                it.setTouchFeedbackEable(SPController.getInstance().getBooleanValue(SPContentLocal.SHOW_TOUCH_FEEDBACK, false))
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
    }


    /**
     * 发送超级菜单命令
     */
    fun sendSuperCommand(keyCode: Int) {
        // Nothing is sent while the activity is finishing or before an input helper exists.
        if (mActivity.isFinishing || mInputHelper == null) return
        NetworkClient.getInstance(mActivity).sendPNormalVirtualKey(keyCode)
    }

    /******** 外部生命周期绑定 */
    fun onResume() {
        mPresenter?.onResume()
        mCustomGameboard?.onServiceConnect()
        mWindowHelper?.changeOri()
        if (mWebSocketHandle != null) {
            mWebSocketHandle!!.onResume()
        }
        mPresenter?.sendKeyEvent()
        GlobalConfig.isGameViewInitialized=GStreamAppLocal.getInstance().isReleaseVersion

    }

    /**
     * Each status returns after its own handling. PAUSE cancels the pending keyboard hide, and
     * ERROR_EXIT goes straight to the listener.
     */
    override fun receiveGameStatus(status: GameStatus) {
        if (status == GameStatus.NONE) {
            return
        }
        if (status == GameStatus.PLAY) {
            return
        }
        if (status == GameStatus.PAUSE) {
            cancelhide()
            return
        }

        if (status == GameStatus.KICK_OUT) {  //后台

            return
        }

        //游戏异常退出，直接退出，不进载入页
        if (status == GameStatus.ERROR_EXIT) {
            if (mOnGameListener != null) mOnGameListener!!.onGameError()
            return
        }
        if (status == GameStatus.AGORA_START) {
            SoftKeyboardUtil.openMic(mActivity)
            return
        }
        if (status == GameStatus.AGORA_STOP) {
            SoftKeyboardUtil.closeMic(mActivity)
            return
        }
        if (status == GameStatus.SWITCH_CG_SUCCESS) {
        }
    }


    fun handlerTouchEvent(event: MotionEvent): Boolean {
        // While the send view is open, a touch only closes it and is consumed.
        if (hideKeyboardSendView()) return true

        if(mStreamView.handleTouchEvent(event, true)) return true
        return false
    }

    fun hideKeyboardSendView(): Boolean {
        if (mLiveBroadcastSendView != null && mLiveBroadcastSendView!!.visibility == View.VISIBLE) {
            mLiveBroadcastSendView!!.visibility = View.GONE
            GlobalConfig.liveBroadcastSendViewStatus = 0
            SoftKeyboardUtil.hideSoftInputKeyboard(mActivity.window.decorView as ViewGroup)
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key down closes an open send view first, and key up does not.
        if (hideKeyboardSendView()) return true
        // Falls back to the framework when there is no helper or the helper does not consume the
        // key.
        return if (mInputHelper == null) super.onKeyDown(keyCode, event) else mInputHelper!!.handleKeyDown(event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (mInputHelper == null) super.onKeyUp(keyCode, event) else mInputHelper!!.handleKeyUp(event) || super.onKeyUp(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return if (mInputHelper == null) super.onKeyMultiple(keyCode, repeatCount, event) else mInputHelper!!.handleKeyMultiple(keyCode, repeatCount, event) || super.onKeyMultiple(keyCode, repeatCount, event)
    }

    open fun onCallerWindowFocusChanged(hasWindowFocus: Boolean) {
        if (mInputHelper != null) mInputHelper!!.onWindowFocusChanged(hasWindowFocus)
    }

    override fun refresh(code: Int, value: HashMap<String?, Any?>?) {
        // Only code 2 is handled, and other codes are ignored.
        if (code == 2) {
            if (mGameViewSubLocal != null) {
                mGameViewSubLocal.refreshData(value)
            }
        }
    }

    override fun refreshFps(fps: String?, value: Int) {
        mMonitorView?.setFps(fps, value)
    }

    override fun refreshHwLatency(hwLatency: String?, value: Int) {
        mMonitorView?.setHwLatency(hwLatency, value)
    }

    override fun refreshPacketLossRate(packetLossRate: String?, value: Int) {
        mMonitorView?.setPacketLossRate(packetLossRate, value)
    }

    override fun startLoading() {
        // Posted so the views are changed on the UI thread whatever thread calls this.
        post(object : Runnable {
            public override fun run() {
                mLoadingView!!.startLoading()
                mLoadingTitle!!.text = "queueing in..."
            }
        })
    }

    override fun refreshQueue(name: String?, playing: Int?) {
    }

    override fun gameError() {
    }

    override fun notifyDiscountPeriod(b: String?) {
        post(object : Runnable {
            override fun run() {
                mGameViewSubLocal.showDiscountPeriod(b)
            }
        })
    }

    override fun notifyMessage(b: Int, c: Int) {
        post(object : Runnable {
            override fun run() {
                mGameViewSubLocal.showMessage(b,c)
            }
        })
    }

    override fun onClickLiveHf() {
        findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleTouch(toucheEvent: TouchEvent) {
        handlerTouchEvent(toucheEvent.getMotionEvent())
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceDisconnect(forceDisconnectEvent: ForceDisconnectEvent) {
        // The presenter is marked disconnected before the listener runs. Only a GameStreamActivity
        // is finished here.
        if (mPresenter != null) mPresenter.setConnected(false)
        if (mOnGameListener != null) mOnGameListener!!.forceDisconnect()
        if (mActivity is GameStreamActivity) {
            mActivity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun leaveDesktop(leaveDesktopBean: LeaveDesktopEvent) {
        if (mOnGameListener != null) {
            mOnGameListener!!.leaveDesktop()
        }
    }

    /**
     * This subscription uses the other EventBus package and is delivered on the main thread. The
     * POSTING handlers above run on the poster's thread.
     */
    @com.evvovia.base.util.eventbus.org.greenrobot.Subscribe(threadMode = com.evvovia.base.util.eventbus.org.greenrobot.ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        // Any mouse event, including a null one, sets hide status 100. Only a non-null event
        // cancels the cursor animation.
        setKeyboardHideStatus(100)
        if (mouseEvent != null) {
            cancelCursorAnim()
        }
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
            // The tip shows on every third right-click event. The counter runs 0, 1, 2 and then
            // wraps, so events 1, 4 and 7 show it.
            if (mRightMoustTipNum % 3 == 0) {
                showTopToast(mActivity.getString(R.string.dl_tap_is_right_mouse))
            }
            mRightMoustTipNum++
            if (mRightMoustTipNum == 3) mRightMoustTipNum = 0
        }
    }

    override fun hideLoadingView() {
        post(object : Runnable {
            override fun run() {
                mLoadingView.visibility = View.GONE
            }
        })
    }

    /**
     * Callbacks to the host for game errors, forced disconnects and leaving the desktop.
     */
    interface OnGameViewLocalListener {
        fun onGameError()
        fun forceDisconnect()
        fun leaveDesktop()
    }

    override fun enableMonitorView(enable: Boolean) {
        // The setting is saved even when the view already exists. The view is created lazily on
        // the first call.
        SPControllerLocal.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", enable)//设置本次实时监测状态
        if (mMonitorView == null) {
            mMonitorView = MonitorView(mActivity)
            mMonitorView!!.setOnMonitorViewCloseListener(object :MonitorView.MonitorViewCloseListener{
                override fun onClose() {
                    mMonitorView!!.visibility=View.GONE
                    SPControllerLocal.getInstance()
                        .setBooleanValue("key_enabel_reel_time_monitoring", false)
                }

            })

            mMonitorView!!.setCloseable(true)
            if (mWindowHelper != null) {
                mMonitorView!!.setPadding(mWindowHelper!!.getLeftPadding(), 0, 0, 0)
            }
            if (mRootFrameLayout != null) {
                // Same position as in initView. The view is only added when the root layout
                // exists.
                mRootFrameLayout!!.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)
            }
        }

        mMonitorView!!.visibility = if (enable) View.VISIBLE else View.GONE

    }

    fun setOnGameViewListener(gameListener: OnGameViewLocalListener?) {
        mOnGameListener = gameListener
    }



    /**
     * host类型转换
     * @param startMode
     * @param ctx
     * @return
     */
    private open class GetMoniBox(startMode: String, ctx: Context?) {
        fun getView(startMode: String,ctx: Context?): View {
            when (startMode) {
                Config.YY -> return MonitorBJView(ctx)
            }
            return MonitorViewZh(ctx)
        }
    }
}
