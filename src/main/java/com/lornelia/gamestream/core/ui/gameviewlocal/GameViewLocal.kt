/*
 * Hosts the local game-stream screen. It is a FrameLayout that inflates its own layout when
 * constructed. Once initGameView supplies an activity, stream app data, a fragment manager and a
 * root view, it builds a presenter, a sub view and six helpers (window, media, connect, input,
 * cursor, quality), then asks the presenter to connect. The stream itself starts in
 * surfaceChanged, only after surfaceCreated, and at most once until stopLocalConnection clears the
 * attempt flag. The overlays around it (floating menu, custom gameboard, word keyboard, left/right
 * mouse toggle, speed ball, monitor, reconnection and loading views) follow global flags in
 * ConstantData and GlobalConfig and values kept in SPControllerLocal. EventBus subscriptions and
 * the interface callbacks drive later changes, and releaseResourse saves layout data and tears the
 * helpers down last.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.SLoadingProgressLocal
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingFragment
import com.lornelia.gamestream.core.widget.virtualkeyboard.fragment.VirtualMainFragment
import com.evvovia.gamestream.core.binding.helper.ConnectHelper
import com.evvovia.gamestream.core.binding.helper.CursorHelper
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.binding.helper.MediaHelper
import com.evvovia.gamestream.core.binding.helper.QualityHelper
import com.evvovia.gamestream.core.binding.helper.WindowHelper
import com.evvovia.gamestream.core.widget.streamview.StreamView
import com.evvovia.gamestream.core.widget.streamview.StreamViewScrollView
import android.util.TypedValue
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyboardUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VibrateHelper
import com.lornelia.base.network.accelerate.AccelerateTools
import com.lornelia.base.util.eventbus.org.greenrobot.e_2
import config.GlobalConfig
import android.annotation.SuppressLint
import android.view.ViewGroup
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.evvovia.gamestream.core.constant.ConstantData
import android.util.AttributeSet
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.evvovia.gamestream.core.binding.helper.HandlerHelper
import com.evvovia.gamestream.core.task.TaskHelper
import com.lornelia.gamestream.core.utils.GSLog
import annotations.NonNull2
import liveinput.LiveInputState
import android.graphics.Color
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.CloseMenuEvent
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelperLocal
import com.lornelia.gamestream.core.widget.vkeyboard.event.HideKeyboardEvent
import com.lornelia.gamestream.core.widget.vkeyboard.fragment.VirtualMainFragment
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData
import gameconfig.GlobalConfig
import wordkeyboard.KeyboardListener
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.bean.event.ForceDisconnectEvent
import com.lornelia.gamestream.core.bean.event.LeaveDesktopEvent
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.MenuFloatEvent
import com.evvovia.gamestream.core.binding.helper.BindingHelperManager
import com.lornelia.gamestream.core.event.SendMouseEvent
import com.lornelia.gamestream.core.bean.TouchEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.widget.keyboard.event.EditStateEvent
import com.lornelia.gamestream.core.widget.keyboard.event.KeyTransparencyEvent
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.ViewUtils
import com.lornelia.gamestream.core.widget.keyboard.event.GameTeachEvent
import com.lornelia.gamestream.core.widget.keyboard.event.KeyboardTypeShowEvent
import com.lornelia.gamestream.core.widget.keyboard.fragment.VirtualMainFragment
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import kotlin.ranges.coerceAtLeast
import com.lornelia.base.util.GsonHelper
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.widget.keyboard.event.UploadKeyboardEvent
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardApi
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.google.gson.reflect.TypeToken
import callback.KeyboardUploadCallback
import kotlin.jvm.JvmStatic

/*
 * GameViewLocal, the "local" variant of the stream view (DlGameViewLocal extends it; nothing else
 * refers to either). Its members came in nine pieces (GameViewLocal.kt and .2 to .9), each written
 * against its own version of the class: where two pieces give one member different bodies, the
 * fuller one is code and the other follows it as a comment. The pieces declared the constructors
 * differently (a primary (Context), (Context, AttributeSet?, Int) or (Context, AttributeSet?, Int,
 * Int) constructor); this class takes the secondary constructors of pieces 6 and 9, which
 * DlGameViewLocal calls. The pieces' own headers and descriptions were:
 *   GameViewLocal.kt:
 *     class GameViewLocal
 *     @JvmOverloads constructor(
 *         context: Context
 *     ) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback,
 *         BackgroundDataObserver {
 *   GameViewLocal.2.kt:
 *     GameViewLocal, a view that hosts the stream, its input, cursor, media,
 *     connection and quality helpers, plus the virtual keyboard panel and its setup.
 *     open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
 *   GameViewLocal.3.kt:
 *     @SuppressLint("ViewConstructor")
 *     open class GameViewLocal constructor(context: Context) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback,
 *         BackgroundDataObserver {
 *   GameViewLocal.4.kt:
 *     Root FrameLayout of the local stream screen that holds the stream surface and its overlays. The
 *     lateinit fields below throw if they are read before they are assigned.
 *     open class GameViewLocal @JvmOverloads constructor(context: Context,
 *                                                   attrs: AttributeSet? = null,
 *                                                   defStyleAttr: Int = 0,
 *                                                   defStyleRes:Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), BackgroundDataObserver, GameStreamView, SurfaceHolder.Callback {
 *   GameViewLocal.5.kt:
 *     open class GameViewLocal(context: Context) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
 *   GameViewLocal.6.kt:
 *     Local stream screen. It hosts the stream view, the floating menu, the custom gameboard and the
 *     monitor, and receives surface, key, touch and EventBus input.
 *     open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback , BackgroundDataObserver {
 *   GameViewLocal.7.kt:
 *     open class GameViewLocal @JvmOverloads constructor(
 *         context: Context,
 *         attrs: AttributeSet? = null,
 *         defStyleAttr: Int = 0
 *     ) : FrameLayout(context, attrs, defStyleAttr), GameStreamView,
 *         SurfaceHolder.Callback,
 *         BackgroundDataObserver {
 *   GameViewLocal.8.kt:
 *     open class GameViewLocal(context: Context) : FrameLayout(context)
 *             , GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
 *   GameViewLocal.9.kt:
 *     open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
 */
open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {

    /**
     * Holds setSize and the small-screen flag it records. Both live in the companion, so they are
     * shared by every instance and are reachable without one.
     */
    companion object {

        /**
         * Written only at the end of setSize. setMouseMode reads it and starts the cursor
         * animation only when the last reported size was not a small screen.
         */
        private var mPreIsSmallScreen = false
        /**
         * 设置宽动态设置 ConstantData.DL_CONTENT_WIDTH ， 高动态设置 ConstantData.DL_CONTENT_HEIGHT
         *
         * @param vWidth  宽
         * @param vHeight 高
         */
        @JvmStatic
        fun setSize(vWidth: Int, vHeight: Int, isSmallScreen: Boolean) {
            // The larger side always becomes the width and the smaller the height, so the stored
            // size is landscape whatever order the caller uses. Example: setSize(1080, 2340,
            // false) stores width 2340 and height 1080.
            ConstantData.DL_CONTENT_WIDTH = Math.max(vWidth, vHeight)
            ConstantData.DL_CONTENT_HEIGHT = Math.min(vWidth, vHeight)

            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen

            com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_WIDTH = Math.max(vWidth, vHeight)
            com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_HEIGHT = Math.min(vWidth, vHeight)

            com.evvovia.gamestream.core.constant.ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen

            GSLog.info("vkvkvk setSize postEvent")
            // The event is posted after the constant fields are written, so subscribers read the
            // new size. updateView in this class subscribes to it on the main thread and reapplies
            // the layout.
            EventBus.getDefault().post(ResetFrameSizeEvent(vWidth, vHeight, isSmallScreen))

            // Updated last, after the event has been posted.
            mPreIsSmallScreen = isSmallScreen
        }
    }

    // The same member as written in GameViewLocal.kt (another version of this class; it stands
    // here as a comment because a class can hold the member once):
    // companion object {
    //     /**
    //      * Kept in the companion object, so one value is shared by every GameViewLocal in the
    //      * process and outlives any single instance.
    //      */
    //     private var mPreIsSmallScreen = false
    // }

    private lateinit var mSettingMenu: FloatMenuLayoutLocal
    // (as GameViewLocal.6.kt declares it: private lateinit var mSettingMenu: FloatMenuLayoutLocal//悬浮窗菜单)
    // (as GameViewLocal.7.kt declares it: private var mSettingMenu: FloatMenuLayoutLocal? = null)
    // (as GameViewLocal.9.kt declares it: private lateinit var mSettingMenu: FloatMenuLayoutLocal // 控制菜单的可视化View)

    // 布局
    private lateinit var mStreamView: StreamView
    // (as GameViewLocal.6.kt declares it: private lateinit var mStreamView: StreamView      //游戏展示View)
    // (as GameViewLocal.7.kt declares it: private var mStreamView: StreamView? = null)

    lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    // (as GameViewLocal.kt declares it: internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew)
    // (as GameViewLocal.3.kt declares it: private lateinit var mNetworkSpeedView: NetworkSpeedViewNew)

    internal var mSpreadView: DlSpreadView? = null
    // (as GameViewLocal.3.kt declares it: private var mSpreadView: DlSpreadView? = null)

    internal lateinit var mLoadingView: FrameLayout
    // (as GameViewLocal.4.kt declares it: private lateinit var mLoadingView: FrameLayout)

    lateinit var mScreenLoading: SLoadingProgressLocal
    // (as GameViewLocal.kt declares it: internal var mScreenLoading: SLoadingProgressLocal? = null)
    // (as GameViewLocal.5.kt declares it: var mScreenLoading: SLoadingProgressLocal? = null)

    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    // (as GameViewLocal.7.kt declares it: private var mMouseTouchScreenView: MouseTouchScreenView? = null)

    private lateinit var mVirtualKeyboardMainLayout: FrameLayout

    // 轮播消息布局
    private lateinit var mIvMouseCursor: ImageView

    /**
     * Shown and hidden only through showReconnection, which fades it in or out.
     * setReconnectionCount also fades it in after writing the count.
     */
    private  lateinit var mLLReconnection: LinearLayout

    private var mTvQuitReconnection:TextView? = null
    // (as GameViewLocal.4.kt declares it: private lateinit var mTvQuitReconnection: TextView)

    private  lateinit var mTvReconnectionCount: TextView

    /**
     * Empty until initData loads the string resource. setReconnectionCount feeds it to
     * String.format, so a count set before initData has run produces empty text.
     */
    private var mReconnectionCountFormat = ""

    // (as GameViewLocal.2.kt declares it: private lateinit var mReconnectionCountFormat: String)

    private  lateinit var mTvStartConectInfo: TextView

    // (as GameViewLocal.4.kt declares it: private lateinit var mTvStartConectInfo: TextView //连接启动时的loading提示)

    var mInputHelper: InputHelper? = null
    // (as GameViewLocal.kt declares it: private  var mInputHelper: InputHelper? = null)
    // (as GameViewLocal.6.kt declares it: internal  var mInputHelper: InputHelper?=null//按键抉择帮助类)
    // (as GameViewLocal.7.kt declares it: @JvmField internal var mInputHelper: InputHelper? = null)

    private  var mQualityHelper: QualityHelper? = null

    /**
     * Created in initHelper and again in initView. It supplies the notch padding, the top inset
     * and the stream size used by resetStreamView and surfaceCreated.
     */
    var mWindowHelper: WindowHelper? = null

    // (as GameViewLocal.kt declares it: internal  var mWindowHelper: WindowHelper? = null)
    // (as GameViewLocal.2.kt declares it: private var mWindowHelper: WindowHelper? = null)
    // (as GameViewLocal.6.kt declares it: internal  var mWindowHelper : WindowHelper?=null//该类管理窗体定位相关数据)

    var mMediaHelper: MediaHelper? = null
    // (as GameViewLocal.kt declares it: internal  var mMediaHelper: MediaHelper? = null)

    private  var mConnectHelper: ConnectHelper? = null

    /**
     * Built in initHelper from the two cursor image views and handed to the presenter.
     * releaseHelpers releases it first.
     */
    private  var mCursorHelper: CursorHelper? = null

    /**
     * Created either in initView through GetMoniBox or lazily by enableMonitorView. When it is
     * added to mRootFrameLayout it goes in at index childCount - 2, which places it beneath the
     * last two children. Example: with 5 children it goes in at index 3.
     */
    private var mMonitorView: MonitorView? = null
    // (as GameViewLocal.6.kt declares it: private var mMonitorView : MonitorView ?= null          //监测状态View)

    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null

    // (as GameViewLocal.4.kt declares it: private lateinit var mLiveBroadcastSendView: LiveBroadcastSendView)
    // (as GameViewLocal.6.kt declares it: private var mLiveBroadcastSendView:LiveBroadcastSendView ?= null)

    // 表示鼠标当前是左键点击模式
    private var mIsLeftMouseMode = true
    // (as GameViewLocal.3.kt declares it: private var mIsLeftMouseMode: Boolean = false//鼠标模式 ：true 为左，false为右)
    // (as GameViewLocal.6.kt declares it: private var mIsLeftMouseMode = false)

    private var mWordKeyboard: DLKeyboardScrollView? = null
    // (as GameViewLocal.4.kt declares it: private lateinit var mWordKeyboard: DLKeyboardScrollView //词条键盘)

    // 中环虚拟键盘是否展示了
    private var mIsWordkeyboardShowing = false
    // (as GameViewLocal.5.kt declares it: private var mIsWordkeyboardShowing: Boolean = false)
    // (as GameViewLocal.8.kt declares it: private var mIsWordkeyboardShowing = false // 文字键盘是否显示中)

    private var mOnGameListener: OnGameViewLocalListener? = null
    // (as GameViewLocal.4.kt declares it: private var mOnGameListener:OnGameViewLocalListener ? = null)
    // (as GameViewLocal.7.kt declares it: private var mOnGameListener: OnGameViewLocalListener? = null //反控监听)

    private var mMouseTouchClickedTime = 0L

    // (as GameViewLocal.2.kt declares it: private var mMouseTouchClickedTime: Long = 0)

    // Declared as an Int while mMouseTouchClickedTime is a Long. Comparing it against a difference
    // of Long timestamps widens it to Long.
    // 变量定义
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500

    // (as GameViewLocal.2.kt declares it: private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME: Int)
    // (as GameViewLocal.3.kt declares it: private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 1000)

    protected val TAG: String = javaClass.simpleName
    // (as GameViewLocal.kt declares it: private val TAG: String = javaClass.simpleName)
    // (as GameViewLocal.7.kt declares it: protected val TAG = GameViewLocal::class.java.simpleName)

    lateinit var mTvPermanetTip : TextView
    // (as GameViewLocal.kt declares it: internal lateinit var mTvPermanetTip: TextView)

    private lateinit var mMouseModeLayer: MouseModeLayer

    // presenter 对象，用于与逻辑交互
    @JvmField
    lateinit var mCustomGameboard //HF自定义键盘
            : CustomGameboard

    // (as GameViewLocal.kt declares it: private lateinit var mCustomGameboard: CustomGameboard)
    // (as GameViewLocal.4.kt declares it: lateinit var mCustomGameboard: CustomGameboard)
    // (as GameViewLocal.5.kt declares it: lateinit var mCustomGameboard : CustomGameboard)

    lateinit var mFastStartTipView : View
    // (as GameViewLocal.kt declares it: private lateinit var mFastStartTipView: View)

    private  lateinit var mIvRealMouseCursor: ImageView

    /**
     * startCursorAnim checks isInitialized before touching this view. cancelCursorAnim reads it
     * without that check, so the field must be assigned before cancelCursorAnim runs.
     */
    private lateinit var mCursorAnimView: CursorAnimView
    // (as GameViewLocal.4.kt declares it: private lateinit var mCursorAnimView : CursorAnimView)

    // 键盘冒泡是否显示了
    private var mIsCustomkeyboardShowing = false

    // (as GameViewLocal.5.kt declares it: private var mIsCustomkeyboardShowing: Boolean = false)
    // (as GameViewLocal.8.kt declares it: private var mIsCustomkeyboardShowing = false // 自定义键盘是否显示中)

    private var hasFirstShowUseTip = false

    /**
     * Set to true in surfaceCreated and never cleared. surfaceChanged and stopLocalConnection both
     * throw IllegalStateException while it is still false.
     */
    private var surfaceCreated = false

    /**
     * Makes sure the stream is started once per connection. surfaceChanged sets it only when it
     * actually calls startStream, and stopLocalConnection always clears it so the next
     * surfaceChanged can start the stream again.
     */
    private var attemptedConnection = false

    /**
     * Assigned in initGameView. The banner click handler and initVirtualKeyboardMainFt dereference
     * it with !!, so they throw if they run before initGameView.
     */
    private var fm: FragmentManager? = null
    // (as GameViewLocal.6.kt declares it: private lateinit var fm: FragmentManager)

    private var mContentView: View? = null
    // (as GameViewLocal.4.kt declares it: private lateinit var mContentView: View)

    var mCurTouchState = -1

    // (as GameViewLocal.kt declares it: private var mCurTouchState = -1)

    private var mRootFrameLayout: FrameLayout? =
        null

    // (as GameViewLocal.4.kt declares it: private lateinit var mRootFrameLayout: FrameLayout)
    // (as GameViewLocal.6.kt declares it: private var mRootFrameLayout : FrameLayout?=null)

    private var mVirtualMainFragment: VirtualMainFragment? = null

    /**
     * A ViewStub can be inflated only once. showGameTeach therefore inflates it on the first
     * GameTeachEvent and keeps the result in mGameTech for every later event.
     */
    private var mVsGameTeching: ViewStub? = null

    // (as GameViewLocal.4.kt declares it: private lateinit var mVsGameTeching: ViewStub)

    private var mGameTech: GameTeach? = null

    /**
     * Passed to InputHelper as it stands, so InputHelper receives null when this field was never
     * set.
     */
    private var mStremViewScrollView: StreamViewScrollView? = null
    // (as GameViewLocal.2.kt declares it: private lateinit var mStremViewScrollView: StreamViewScrollView)
    // (as GameViewLocal.4.kt declares it: private lateinit var mStremViewScrollView:StreamViewScrollView)

    private lateinit var mCustomGameboardLayout: RelativeLayout
    // (as GameViewLocal.4.kt declares it: private lateinit var mCustomGameboardLayout:RelativeLayout)

    @JvmField
    lateinit var mGameViewSubLocal: GameViewSubLocal
    // (as GameViewLocal.kt declares it: internal lateinit var mGameViewSubLocal: GameViewSubLocal)
    // (as GameViewLocal.4.kt declares it: lateinit var mGameViewSubLocal: GameViewSubLocal)
    // (as GameViewLocal.6.kt declares it: private lateinit var mGameViewSubLocal: GameViewSubLocal//二级gaemview)

    // 控制器
    @JvmField
    lateinit var mActivity: Activity //操作activity

    // (as GameViewLocal.kt declares it: internal lateinit var mActivity: Activity)
    // (as GameViewLocal.2.kt declares it: private lateinit var mActivity: Activity)
    // (as GameViewLocal.4.kt declares it: lateinit var mActivity: Activity)

    // 页面
    // 虚拟键盘view
    @JvmField
    lateinit var mGStreamAppLocal: GStreamAppLocal

    // (as GameViewLocal.kt declares it: internal lateinit var mGStreamAppLocal: GStreamAppLocal)
    // (as GameViewLocal.2.kt declares it: lateinit var mGStreamAppLocal: GStreamAppLocal)
    // (as GameViewLocal.3.kt declares it: private lateinit var mGStreamAppLocal: GStreamAppLocal)

    /** 反控Presenter  */
    @JvmField
    lateinit var mPresenter: GameViewPresenter

    // (as GameViewLocal.kt declares it: internal lateinit var mPresenter: GameViewLocalPresenter)
    // (as GameViewLocal.2.kt declares it: lateinit var mPresenter: GameViewPresenter)
    // (as GameViewLocal.6.kt declares it: private lateinit var mPresenter: GameViewPresenter//中介者)

    private var mClickLimitValue = 0

    // (as GameViewLocal.3.kt declares it: private var mClickLimitValue = 500 //点击间隔限制)

    private var mLeftMouseTipsNum = 0

    // 滑屏模式，提示点击的是右键模式
    private var mRightMoustTipNum = 0

     /**
      * Set by initGameView before initView runs. initView dereferences it with !! to register a
      * one-shot global layout listener.
      */
     private var mRootContent:View? = null

    // (as GameViewLocal.4.kt declares it: private var mRootContent: View? = null)
    // (as GameViewLocal.6.kt declares it: private lateinit var mRootContent: View)

    private var mPreControlType = -1

    /**
     * Recorded by updateUserAndControl after each update, next to mPreControlType. Here it is only
     * written to the log.
     */
    private var mPreUserIdentify = -1

    // 键盘的可见情况
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil?=null
    // (as GameViewLocal.kt declares it: private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null)
    // (as GameViewLocal.7.kt declares it: var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null)

    var mNKeyHFSettingFragment: KeySettingFragment?=null
    // (as GameViewLocal.kt declares it: private var mNKeyHFSettingFragment: KeySettingFragment? = null)
    // (as GameViewLocal.7.kt declares it: var mNKeyHFSettingFragment: KeySettingFragment? = null //HF悬浮按钮设定)

    private var mRadioMessageView: RadioMessageLayout? = null
    // (as GameViewLocal.3.kt declares it: private lateinit var mRadioMessageView: RadioMessageLayout)

    private var mWebSocketHandle: WebSocketHandle? = null

    /**
     * Added to the activity decor view in initScreenResponsView, full size and hidden, so it sits
     * outside this view's own hierarchy.
     */
    internal var mTouchHoldView: DlTouchHoldView? = null
    // (as GameViewLocal.3.kt declares it: private var mTouchHoldView: DlTouchHoldView? = null)

    internal var mShowLiveToast = false

    // Nullable, so a check on this flag has to decide how null counts rather than treating it like
    // false.
    // 是否需要打开悬浮菜单，用于软键盘监听
    private var mIsNeedShowMenu: Boolean? = true;
    // (as GameViewLocal.5.kt declares it: private var mIsNeedShowMenu: Boolean? = null)
    // (as GameViewLocal.9.kt declares it: private var mIsNeedShowMenu: Boolean? = true)

    var mHFBean: HFBean = HFBean()
    // (as GameViewLocal.kt declares it: private var mHFBean = HFBean())
    // (as GameViewLocal.4.kt declares it: @NonNull2 private var mHFBean: HFBean? = null)
    // (as GameViewLocal.5.kt declares it: private lateinit var mHFBean : HFBean)
    // (as GameViewLocal.7.kt declares it: var mHFBean: HFBean)

    init {
        // Kotlin runs property initializers and init blocks in source order in every constructor,
        // right after the super call. The layout is therefore inflated before any constructor body
        // runs, and the later initMyView calls return early because mContentView is already set.
        initMyView()
    }

    /**
     * Acts only while the animation view is visible, so repeated calls after the first are no-ops.
     */
    private fun cancelCursorAnim() {
        if (mCursorAnimView.visibility == View.VISIBLE) {
            mCursorAnimView.cancelAnim()
            mCursorAnimView.visibility = View.GONE
        }
    }

    /**
     * Asks the word keyboard to close. The showing flag is not cleared here; it is cleared when
     * the keyboard reports onTextCommitted.
     */
    private fun hideWordKeyboard() {

        if (mIsWordkeyboardShowing) {
            mWordKeyboard!!.hideKeyboard()
        }
    }

    /**
     * The init block further down replaces this with GamesListener(this). Because initializers run
     * in source order during construction, every method sees that later instance.
     */
    private var mGamesListener: GamesListener =  GamesListener()

    // (as GameViewLocal.9.kt declares it: private val mGamesListener: GamesListener)

    /**
     * 初始化数据和获得传递过来的参数
     */
    private fun initData() {
        e_2.q().x(this)
        com.evvovia.base.util.eventbus.org.greenrobot.e_2.q().x(this)

        // Start modes -1 and 0 count as the default start mode, and any other value does not.
        // Example: startMode 2 sets isDefaultStartMode to false.
        GlobalConfig.userName = mGStreamAppLocal.userName
        GlobalConfig.isDefaultStartMode =
            mGStreamAppLocal.startMode == -1 || mGStreamAppLocal.startMode == 0
        // This presenter is created with mGamesListener, but initView later replaces mPresenter
        // with a new GameViewPresenter. Every presenter call made after initView in initGameView
        // therefore goes to that second instance.
        mPresenter =
            GameViewPresenter(mActivity, this, mGStreamAppLocal, mGamesListener)
        mReconnectionCountFormat = resources.getString(R.string.dl_reconnection_count)
        // Converts 18 dp to pixels and divides by four, with integer truncation. The result
        // becomes the value given to every ClickLimitTouchListener built here. Example: density
        // 3.0 gives 54 px / 4 = 13, and density 2.0 gives 36 / 4 = 9.
        mClickLimitValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            resources.displayMetrics
        )
            .toInt() / 4

        // Vibration defaults to off and the automatic word keyboard to on when no preference has
        // been stored.
        VibrateHelper.vibrateEnabled = SPControllerLocal.getInstance()
            .getBooleanValue("key_enable_vibrate", false)
        WordKeyboard.enableAutoWordKeyboard =
            SPControllerLocal.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
        KeyboardUtil.init(mActivity.getApplicationContext())
        // productType 1 reports one analytics event id, and every other product type reports the
        // other id.
        if (mGStreamAppLocal.productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_01")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_04")
        }
    }

    /**
     * Wires the banner frame. A click opens KeySettingFragment in the custom_keyboard_main
     * container, and a drag writes the new position into mHFBean.
     */
    private fun initHFView() {
        findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).setOnTouchListener(
            ClickLimitTouchListener(
                findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu),
                mClickLimitValue,
                object : ClickLimitTouchListener.ClickLimitListener {
                    // This click shares mMouseTouchClickedTime with the left/right mouse toggle,
                    // so a click on either view blocks both for 500 ms. Example: last click at
                    // 10000 and now 10300 gives 300 < 500, so the click is ignored.
                    override fun onClick() {
                        // 点击事件
                        if(System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME){
                            return
                        }
                        // The timestamp is updated only after the click has passed the delay
                        // check, so ignored clicks do not extend the window.
                        mMouseTouchClickedTime = System.currentTimeMillis()

                        // 创建并显示 KeySettingFragment 逻辑
                        mNKeyHFSettingFragment = KeySettingFragment()
                        // 初始化 KeySettingFragment，初始化按键数据

                        mNKeyHFSettingFragment?.bindActivity(mActivity)
                        // The fragment receives the current mHFBean object itself, not a copy made
                        // here.
                        mNKeyHFSettingFragment?.setHFBean(mHFBean)
                        mNKeyHFSettingFragment?.setKeySettingCallback(object : KeySettingFragment.KeySettingCallback{

                            // The returned bean replaces mHFBean and is marked non-default, so
                            // setHFData shows its own text and color instead of the default string
                            // and white.
                            override fun onSave(hfBean: HFBean) {
                                mHFBean = hfBean
                                mHFBean.isDefault = false
                                setHFData()

                                mVirtualKeyboardMainLayout.visibility = View.GONE

                            }

                            // Overwrites the current bean's fields in place. Because isDefault
                            // becomes true, setHFData shows the default string in white whatever
                            // text holds, and the banner frame is then hidden.
                            override fun onReset() {
                                // 恢复默认设置
                                mHFBean.text = null
                                mHFBean.textSize = 1
                                mHFBean.textColor = "#FFFFFF"
                                mHFBean.alpha = 128
                                mHFBean.x = 131f
                                mHFBean.y = 131f
                                mHFBean.isDefault = true
                                setHFData()

                                mVirtualKeyboardMainLayout.visibility = View.GONE

                                findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.GONE

                            }

                            override fun onClose() {
                                // 隐藏虚拟按键View
                                mVirtualKeyboardMainLayout.visibility = View.GONE
                            }
                        })
                        // commitAllowingStateLoss lets the transaction commit even after the
                        // activity has saved its state, where commit would throw, at the cost that
                        // the change can be lost if that state is restored.
                        fm!!.beginTransaction()
                            .replace(R.id.custom_keyboard_main, mNKeyHFSettingFragment!!)
                            .commitAllowingStateLoss()
                        // 显示虚拟按键View
                        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
                    }

                    // Only the bean is updated while the banner is dragged. The position becomes
                    // persistent when releaseResourse stores mHFBean.
                    override fun onMove(f: Float, f1: Float) {

                        // 当随着拖动而更新按键的X，Y坐标值
                        mHFBean.x = f
                        mHFBean.y = f1
                    }
                })
        )

    }

    /**
     * 初始化各个控制器
     */
    private fun initHelper() {
        // The order matters. MediaHelper exists before ConnectHelper, which takes its media
        // stream; the media helper then gets the connection stream back; InputHelper and
        // QualityHelper use that connection stream. setHelpers unwraps all six with !!, so
        // reordering these steps would throw a NullPointerException.
        mWindowHelper = WindowHelper(mActivity)
        mMediaHelper = MediaHelper(mActivity, mGamesListener, mStreamView, this)
        // The accelerated bitrate derived from the stored bitrate is multiplied by 1000 before
        // being applied. Example: 20000 becomes 20000000.
        if (AccelerateTools.getInstance().isAccelerateEnabled()) {
            mMediaHelper!!.setBitrate(
                AccelerateTools.getInstance()
                    .getAcceleratedBitrate(SPControllerLocal.getInstance().bitrate) * 1000
            )
        }
        mConnectHelper = ConnectHelper(
            mActivity, mGStreamAppLocal,
            mPresenter.getPresenterCallback(), mMediaHelper!!.getMediaStream(), mGamesListener
        )
        mMediaHelper!!.setConnectionStream(mConnectHelper!!.getConnectionStream())
        mInputHelper = InputHelper(
            mActivity, mGStreamAppLocal, mConnectHelper!!.getConnectionStream(), mStremViewScrollView,
            mStreamView, mIvMouseCursor, mIvRealMouseCursor, mGamesListener, mRootFrameLayout
        )
        // Extra input must be enabled before initInput runs so that it is part of the input setup.
        if (GameStreamActivity.isExtraInputEnabled) {
            mInputHelper!!.enableExtraInput()
        }
        mInputHelper!!.initInput()
        // The stream view forwards its input through this helper, so the helper must exist before
        // any touch reaches the stream view.
        mStreamView.setInputHelper(mInputHelper)
        mCursorHelper = CursorHelper(mActivity, mIvMouseCursor, mIvRealMouseCursor)
        mQualityHelper = QualityHelper(mConnectHelper!!.getConnectionStream(), mGStreamAppLocal, mGamesListener)
        mPresenter.setHelpers(
            mWindowHelper!!, mMediaHelper!!, mConnectHelper!!,
            mInputHelper!!, mCursorHelper!!, mQualityHelper!!
        )
    }

    /**
     * 鼠标区域
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initMouseTouchView() {
        // Reads the stored left/right mode (default left), then sets the toggle's mode,
        // visibility, alpha, position and click behavior.
        mIsLeftMouseMode = SPControllerLocal.getInstance()
            .getBooleanValue("key_is_left_mouse_mode", true)
        mMouseTouchScreenView.setStreamViewLocal(mStreamView)
        mMouseTouchScreenView.setMouseTouchScreen(mIsLeftMouseMode)
        val touchRIsOpen = SPControllerLocal.getInstance()
            .getBooleanValue("key_touch_lr_is_open", true)
        // The toggle starts visible only when the toggle preference is on and the stored mode is
        // right. Example: with left mode stored it starts hidden even when the preference is on.
        setTouchLrView(
            SPControllerLocal.getInstance()
                .getBooleanValue("key_is_left_mouse_mode", true),
            touchRIsOpen && !SPControllerLocal.getInstance()
                .getBooleanValue("key_is_left_mouse_mode", true)
        )
        mLeftMouseTipsNum =
            SPControllerLocal.getInstance().getIntValue("key_left_mouse_mode_toast_num", 0)
        // Alpha is the stored transparency divided by 128, with a floor of 0.3. Example: 128 gives
        // 1.0, and 32 gives 0.25, which is raised to 0.3.
        GlobalConfig.transNum = SPControllerLocal.getInstance()
            .getIntValue("key_trans_num", 128)
        var alpha = GlobalConfig.transNum / 128f
        if (alpha <= 0.3f) {
            alpha = 0.3f
        }

        mMouseTouchScreenView.alpha = alpha
        // Posted so the view has been measured before its saved position is clamped into the
        // content area. Example: content width 2340, view width 200 and saved x 2300 give x =
        // 2140.
        mMouseTouchScreenView.post {
            //获取坐标
            var x = SPControllerLocal.getInstance().getFloatValue(
                "key_mouse_touch_screen_x",
                CommonUtils.dip2px(mActivity, 80f).toFloat()
            )
            var y = SPControllerLocal.getInstance().getFloatValue("key_mouse_touch_screen_y", 0f)
            if (x < 0)
                x = 0f
            if (x + mMouseTouchScreenView.measuredWidth > ConstantData.DL_CONTENT_WIDTH)
                x = ConstantData.DL_CONTENT_WIDTH - mMouseTouchScreenView.measuredWidth
            if (y < 0)
                y = 0f
            if (y + mMouseTouchScreenView.measuredHeight > ConstantData.DL_CONTENT_HEIGHT)
                y = ConstantData.DL_CONTENT_HEIGHT - mMouseTouchScreenView.measuredHeight
            mMouseTouchScreenView.x = x
            mMouseTouchScreenView.y = y
        }
        mMouseTouchScreenView.setOnTouchListener(ClickLimitTouchListener(
            mMouseTouchScreenView, mClickLimitValue,
            //左右键模式切换
            object : ClickLimitTouchListener.ClickCallback {

                // Uses the same shared 500 ms click window as the banner, then flips the mode.
                // setTouchLrView stores the new mode and shows the toggle unless the screen is
                // small.
                override fun onClick() {
                    if (System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME) {
                        return
                    }
                    mMouseTouchClickedTime = System.currentTimeMillis()

                    setTouchLrView(!mIsLeftMouseMode, true)
                    // After switching to right mode the tip counter is set back to 0, so the next
                    // mouse event in mouseEventSend shows the right-click tip at once.
                    if (!mIsLeftMouseMode) {
                        mRightMoustTipNum = 0
                    }
                    // The counter is persisted, so the mode toast appears at most four times
                    // across sessions. Example: a stored 3 shows one more toast, saves 4, and no
                    // toast follows after that.
                    if (mLeftMouseTipsNum < 4) {
                        ToastUtil.getInstance().show(
                            if (mIsLeftMouseMode) mActivity.getString(R.string.dl_touch_is_left_mouse)
                            else mActivity.getString(R.string.dl_touch_is_right_mouse)
                        )
                        mLeftMouseTipsNum += 1
                        SPControllerLocal.getInstance()
                            .setIntValue("key_left_mouse_mode_toast_num", mLeftMouseTipsNum)
                    }
                    TrackUtil.trackTouchLR(mIsLeftMouseMode)

                }
            }))

    }

    /**
     * 点击网速显示视图区域
     */
    private fun initNetworkSpeedView() {
        // Attaches the speed ball, starts its shine when the preference allows, restores its saved
        // position, and makes a click open the control panel.
        mNetworkSpeedView.attach(mActivity)
        // The shine runs only outside IS_ZSWK, when the preference is on, and when the user type
        // is not 2.
        if (!ConstantData.IS_ZSWK) {
            NetworkSpeedViewNew.showShine = SPControllerLocal.getInstance()
                .getBooleanValue("key_network_speed_show_shine", true)
            if (NetworkSpeedViewNew.showShine && ConstantData.DL_USER_TYPE != 2) {
                mNetworkSpeedView.startShineAnimation()
            }
        }
        mNetworkSpeedView.post {

            // The position is stored as a string and parsed with toFloat, which throws
            // NumberFormatException for non-numeric text. The default x is half the content width
            // minus the view width. Example: width 2340 and view 300 give 870.
            var shape_x = SPControllerLocal.getInstance().getString(
                "key_network_speedview_position_x",
                (0.5f * ConstantData.DL_CONTENT_WIDTH - mNetworkSpeedView.measuredWidth).toString()
            ).toFloat()
            var shape_y =
                SPControllerLocal.getInstance().getString("key_network_speedview_position_y", "0")
                    .toFloat()
            if (shape_x <= 0) {
                shape_x = 0f
            }
            if (shape_x + mNetworkSpeedView.measuredWidth > ConstantData.DL_CONTENT_WIDTH) {
                shape_x = ConstantData.DL_CONTENT_WIDTH - mNetworkSpeedView.measuredWidth
            }
            // y is clamped to the bottom first and to zero second, so a view taller than the
            // content ends at y = 0.
            if (shape_y + mNetworkSpeedView.measuredHeight >= ConstantData.DL_CONTENT_HEIGHT) {
                shape_y = ConstantData.DL_CONTENT_HEIGHT - mNetworkSpeedView.measuredHeight
            }
            if (shape_y <= 0) {
                shape_y = 0f
            }
            mNetworkSpeedView.x = shape_x
            mNetworkSpeedView.y = shape_y
        }
        mNetworkSpeedView.setOnTouchListener(ClickLimitTouchListener(
            mNetworkSpeedView,
            mClickLimitValue,
            object : ClickLimitTouchListener.ClickCallback {
                override fun onClick() {
                    // While the panel is locked a click does nothing, and the shine keeps running.
                    if (GlobalConfig.panelLocked) {
                        return
                    }
                    openControlPanel()
                    // The first click stops the shine and saves false, so the shine never starts
                    // again in later sessions.
                    if (NetworkSpeedViewNew.showShine) {
                        mNetworkSpeedView.stopShineAnimation()
                        NetworkSpeedViewNew.showShine = false
                        SPControllerLocal.getInstance()
                            .setBooleanValue("key_network_speed_show_shine", false)
                    }
                }
            }))


        // Both callbacks go through post, so the monitor is updated from this view's UI thread
        // queue whatever thread reports the values.
        mNetworkSpeedView.setOnNetworkInfoListener(object : NetworkSpeedViewNew.NetworkInfoListener{
            override fun onNetworkSpeed(networkSpeed:String, level:Int) {
                post{
                    mMonitorView?.updateSpeed(networkSpeed, level)
                }
            }

            override fun onNetworkDelay(networkDelay:String, level:Int) {
                post{
                    mMonitorView?.updateDelay(networkDelay, level)
                }

            }

        })
    }

    /**
     * 鼠标模式引导
     */
    private fun initOrShowMouseGuide() {
        // Finds the mouse-mode layer and sets its listener. The layer is shown only under the
        // conditions checked below.
        mMouseModeLayer = mContentView!!.findViewById(R.id.dl_mouse_mode_layer)
        mMouseModeLayer.setOnMouseModeLayerListener(object : MouseModeLayer.OnMouseModeLayerListener {
            // A choice saves and applies the mouse mode, refreshes the sub view, hides the layer,
            // marks the guide as seen and shows the suspension ball, so the layer is not offered
            // again.
            override fun onMouseModeChanged(isLandMouseMode: Boolean) {
                SPControllerLocal.getInstance().setBooleanValue("key_mouse_mode", isLandMouseMode)
                setMouseMode(isLandMouseMode, true)
                mGameViewSubLocal.refreshMouseMode()

                mMouseModeLayer.visibility = View.GONE
                SPControllerLocal.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                mGameViewSubLocal.showSuspensionBall(true, mInputHelper)
                TrackUtil.trackMouseModeGuide(isLandMouseMode)

            }
        })
        // The guide appears only if it has not been seen, pointer mode is not forced, the screen
        // is not small and the user type is not 2.
        if (!SPControllerLocal.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)
            && !mGStreamAppLocal.isForcePointerMode
            && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_USER_TYPE != 2
        ) {
            showMouseModeLayer()
        }
    }

    /**
     * 电台消息栏
     */
    private fun initRadioMsgView() {
        // The radio callback only forwards events: an ad trigger goes to tracking and a URL opens
        // a web view activity with the product code.
        mRadioMessageView = mContentView!!.findViewById(R.id.radio_message_view)
        mRadioMessageView!!.setRadioCallback(object : RadioMessageLayout.RadioCallback {
            override fun onTriggerAd(triggerNumber: String, adType: String, title: String) {
                TrackUtil.trackRadioAd(triggerNumber, adType, title, null)
            }

            override fun onOpenUrl(title: String, url: String) {
                DLInteractiveApp.getInstance().startWebViewActivity(title, url, false, mGStreamAppLocal.productCode)
            }

        })
    }

    /**
     * 响应区域视图初始化
     */
    private fun initScreenResponsView() {
        (mActivity.window.decorView as ViewGroup).apply {
            // Both views are added full size to the activity decor view, outside this view's
            // hierarchy. The touch-hold view starts hidden, and the decor background is set to
            // black.
            mSpreadView = DlSpreadView(mActivity)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mSpreadView!!.layoutParams = layoutParams
            addView(mSpreadView)

            setBackgroundColor(this@GameViewLocal.resources.getColor(R.color.dl_black))

            mTouchHoldView = DlTouchHoldView(mActivity)
            mTouchHoldView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(mTouchHoldView)
            mTouchHoldView!!.visibility = View.GONE
        }
    }

    private fun initSensorMode() {
        // In mouse mode a tip toast is shown after a 500 ms delay. The coroutine runs in
        // GlobalScope, so it is not tied to this view's lifecycle.
        if (!ConstantData.IS_TOUCH_MODE) {
            GlobalScope.launch {
                delay(500)
                Tool.showToast(mActivity, mActivity.getString(R.string.dl_keyboard_sensor_tips_touch_mode))
            }
        }
    }

    // The same member as written in GameViewLocal.3.kt (another version of this class; it stands
    // here as a comment because a class can hold the member once):
    // /**
    //  * 陀螺仪模式初始化
    //  */
    // private fun initSensorMode() {
    //     // The sensor flag is reset on every init, and Tool is given mGStreamAppLocal before
    //     // setSensorModel runs.
    //     GlobalConfig.sensorMode = false
    //     Tool.setGameStreampAppLocal(mGStreamAppLocal)
    //     setSensorModel(mGStreamAppLocal)
    // }

    private fun initSloading() {
        // The loading view is shown only on first login. Its hide callback posts GONE through
        // HandlerHelper, whose queue releaseResourse clears; on any other login it is hidden at
        // once.
        mScreenLoading = mContentView!!.findViewById(R.id.screen_loading_progress)
        if (mGStreamAppLocal.isFirstLogin()) {
            mScreenLoading.visibility = View.VISIBLE
            mScreenLoading.setLoadingData(mGStreamAppLocal)
            mScreenLoading.setOnSloadingListener(object : SLoadingProgressLocal.LoadingListener {
                override fun onHide() {
                    HandlerHelper.getInstance().post(object: Runnable {
                        override fun run() {
                            mScreenLoading.visibility = View.GONE
                        }
                    })
                }
            })
            return
        }
        mScreenLoading.visibility = View.GONE
    }

    /**
     * Adds a send bar 55.5 dp tall, hidden, to the decor view, and follows the soft keyboard. Only
     * while LiveInputState.inputMode is 1 does the bar move above the keyboard; on hide it is
     * cleared, hidden, and the mode reset to 0.
     */
    private fun initSoftKeyboard() {
        var content: ViewGroup = mActivity.window.decorView as ViewGroup
        mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
        var layoutParams:LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            CommonUtils.dip2px(mActivity, 55.5f))
        mLiveBroadcastSendView!!.layoutParams = layoutParams
        content.addView(mLiveBroadcastSendView)
        mLiveBroadcastSendView!!.visibility = View.GONE
        val helper = SoftKeyboardUtil()
        helper.softKeyboardChange(content, object: SoftKeyboardUtil.OnSoftKeyboardChangeListener{
             override fun softKeyboardHide() {
                 GSLog.info("$TAG softKeyboardHide")
                 if (LiveInputState.inputMode == 1) {// 说明当前输入框不是主程序的，而是弹幕输入框
                     mLiveBroadcastSendView!!.setContent("")
                     mLiveBroadcastSendView!!.visibility = View.GONE;
                     LiveInputState.inputMode = 0
                 }
             }

             override fun softKeyboardShow(height: Int, width: Int, xOffsets:Int) {
                 GSLog.info("$TAG softKeyboardShow")
                 if (LiveInputState.inputMode == 1) {
                     // The bar's top margin is the reported height minus the bar's own height.
                     // Example: height 900 and bar height 166 give topMargin 734; width and left
                     // margin come straight from the listener.
                     var fram:FrameLayout.LayoutParams = mLiveBroadcastSendView!!.layoutParams as FrameLayout.LayoutParams
                     fram.width = width
                     fram.topMargin = height - fram.height
                     fram.leftMargin = xOffsets
                     mLiveBroadcastSendView!!.layoutParams = fram
                     mLiveBroadcastSendView!!.visibility = View.VISIBLE
                     mLiveBroadcastSendView!!.onKeyboardShown();
                 }
             }

         })

    }

    /**
     * Looks up views, builds the menu, gameboard, monitor and live send bar, registers the
     * soft-keyboard listeners, and recreates the sub view and presenter. It needs mActivity,
     * mGStreamAppLocal and mRootContent to be set first, which initGameView does.
     */
    private fun initView() {
        ConstantDataLocal.IS_ZSWK = false
        initMyView()
        initHFBeans()
        initWindowHelper()
        // The left spacer takes the notch padding only on a notch screen without the floating
        // ball, and is 0 wide otherwise.
        if (mWindowHelper!!.isNotchScreen()&&!ConstantData.getInstance().isFloatingball) {
            findViewById<View>(R.id.v_left).layoutParams.width=mWindowHelper!!.getLeftPadding()
        }else{
            findViewById<View>(R.id.v_left).layoutParams.width=0
        }

        //初始化StreamView
        mStreamView = this.findViewById(R.id.stream_view)
        mRootFrameLayout = this.findViewById(R.id.frame_root_view)
        mIvMouseCursor = this.findViewById(R.id.iv_mouse_cursor)
        mIvRealMouseCursor = this.findViewById(R.id.iv_real_mouse_cursor)
        // Every touch on the stream view goes through handlerTouchEvent, which can consume it to
        // close the live send bar.
        mStreamView.setToucheEventListener(object : HandleTouchListener{
            override fun onTouchEvent(event: MotionEvent): Boolean=handlerTouchEvent(event)
        })

        mSettingMenu = FloatMenuLayoutLocal(context)
        mSettingMenu.setmMouseListener(object : FloatMenuLayoutLocal.MouseListener{
            // The menu's mouse choice is written both to this view and to the global leftmousemode
            // flag.
            override fun onMouseModeChanged(isL: Boolean) {
                mIsLeftMouseMode = isL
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


        // On each accessory event the gameboard applies the hide status and counts keyboard use.
        // It then sends a key code in which status 101 selects PLAYER_REFERENCE and any other
        // status selects PLAYER_SUCCESS, each combined with KEYCODE_VIRTUALKEYBOARD.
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
                mInputHelper!!.setKeyCode(if(it==101) ServerConstantData.KEYCODE_VIRTUALKEYBOARD or ServerConstantData.PLAYER_REFERENCE else ServerConstantData.KEYCODE_VIRTUALKEYBOARD or ServerConstantData.PLAYER_SUCCESS)
            }
        }
        // When the keyboard hides, mIsNeedShowMenu chooses what happens. null ignores that hide
        // and resets to true. false resets to true, except when the menu or settings keyboard is
        // showing outside watch mode 3, where it returns and stays false. true opens the panel and
        // may show a toast. Example: menu shown in watch mode 1 keeps false.
        SoftKeyboardUtil.setListener(mActivity, object : SoftKeyboardUtil.OnSoftKeyboardChangeListener {
            override fun onSoftKeyBoardChange(softKeybardHeight: Int, visible: Boolean) {
                if (visible) {
                    mIsCustomkeyboardShowing = true
                } else {
                    mIsCustomkeyboardShowing = false
                    if (mIsNeedShowMenu == null) {
                        mIsNeedShowMenu = true
                        return
                    }

                    LogUtil.i("dev onSoftKeyBoardChange mIsNeedShowMenu: $mIsNeedShowMenu==${mSettingMenu.isshow} ispause= ${mCustomGameboard.isPaused()}")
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

        // Config.YY as the start mode selects MonitorBJView, and any other mode selects
        // MonitorViewZh.
        mMonitorView=GetMoniBox(mGStreamAppLocal.startMode.toString(), context).getView(mGStreamAppLocal.startMode.toString(), context) as MonitorView
        if (mMonitorView != null) {
            mMonitorView!!.setOnMonitorViewCloseListener (
                object :MonitorView.MonitorViewCloseListener{
                    override fun onClose() {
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
            mRootFrameLayout!!.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)
        }

        KeyboardHideCountTimerUtil.setIsShowRightSettings(ServerConfigData.getKeyboardSettingsStatus())
        mKeyboardHideCountTimer = KeyboardHideCountTimerUtil.getKeyboardHideTimer(this, mSettingMenu, mCustomGameboard)

        // After a send the bar is hidden first. TacticMsgBean sends its key list in a coroutine
        // unless the list is empty, SortDownMsgBean lowers the gameboard by its length, and other
        // message types are ignored.
        mLiveBroadcastSendView = LiveBroadcastSendView.getInstance(this.mActivity).apply{
            setOnLiveBroadcastSendViewListener{
                hideKeyboardSendView()
                when (it) {
                    is TacticMsgBean -> {//宏命令
                        var targetKeyList=it.data.targetKeyList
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

        // When the soft keyboard becomes visible, the live send view shows its content on the main
        // thread, but only if isShowObject reports true for that tag.
        SoftKeyboardUtil.addSoftKeyboardVisibilityListener(mActivity) {
            if (it) {
                AppExecutors.mainThread().execute(Runnable {
                    if(mLiveBroadcastSendView!!.isShowObject("objectHJ")){
                        mLiveBroadcastSendView!!.showContentView()
                    }
                })
            }
        }

        // These replace the presenter and window helper made earlier, so initGameView's later
        // calls to onViewInit, setHelpers and startConnect reach this presenter.
        mGameViewSubLocal= GameViewSubLocal(this,mGStreamAppLocal)
        mPresenter= GameViewPresenter(this,mGameViewSubLocal,mGStreamAppLocal)
        mStreamView.setRenderer(mPresenter)
        mWindowHelper=WindowHelper(mActivity)
        // The listener removes itself on the first global layout, so showStreamingScreen runs once
        // per initView.
        mRootContent!!.viewTreeObserver.addOnGlobalLayoutListener(object: OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mRootContent!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showStreamingScreen()
            }
        })

        findViewById<View>(R.id.iv_bg).visibility=View.GONE


        //图片防抖
        SoftKeyboardUtil.MAX_SHAKE_CAN_REQUEST_LIVE_IMG = ServerConfigData.getInstance().maxShakeCountWhenOpenKeyboardToReqHwLiveImg


    }

    // The same member as written in GameViewLocal.4.kt (another version of this class; it stands
    // here as a comment because a class can hold the member once):
    // /**
    //  * mActivity, mGStreamAppLocal, mPresenter, mContentView and mRootContent must be set before
    //  * this runs. A null or non-FrameLayout mRootContent makes the cast below throw.
    //  */
    // private fun initView() {
    //     mGameViewSubLocal = GameViewSubLocal(mGStreamAppLocal, mPresenter, mActivity, this)
    //     mGameViewSubLocal.attachRootLayout(mRootContent as FrameLayout)
    //     mRootFrameLayout = mContentView.findViewById(R.id.frame_root_view)
    //     mNetworkSpeedView = mContentView.findViewById(R.id.network_float_ball)
    //     mIvMouseCursor = mContentView.findViewById(R.id.iv_mouse_cursor)
    //     mIvRealMouseCursor = mContentView.findViewById(R.id.iv_real_mouse_cursor)
    //     mStremViewScrollView = mContentView.findViewById(R.id.scroll_stream_view_local);
    //     mStreamView = mContentView.findViewById(R.id.surface_view_local)
    //     mStreamView.setIGamesListener(mGamesListener)
    //     mCursorAnimView = mContentView.findViewById(R.id.cursor_shine_view)
    //     mSettingMenu = mContentView.findViewById(R.id.float_ball_menu)
    //     mSettingMenu.bindStreamApp(mGStreamAppLocal, TaskHelper.fromActivity(mActivity))
    //     mWordKeyboard = mContentView.findViewById(R.id.word_keyboard)
    //     mVirtualKeyboardMainLayout = mContentView.findViewById(R.id.custom_keyboard_main)
    //     mMouseTouchScreenView = mContentView.findViewById(R.id.touch_lr_view)
    //     mCustomGameboardLayout = mContentView.findViewById(R.id.custom_game_keyboard)
    //     mCustomGameboard = CustomGameboard(mActivity, mCustomGameboardLayout, fm)
    //     mCustomGameboard.setGStreamApp(mGStreamAppLocal)
    //     mCustomGameboard.setupKeyboard()
    //     mTvQuitReconnection = mContentView.findViewById(R.id.tv_quit_reconnection)
    //     mLLReconnection = mContentView.findViewById(R.id.reconnect_view)
    //     mTvReconnectionCount = mContentView.findViewById(R.id.tv_reconnection_count)
    //     mTvPermanetTip = mContentView.findViewById(R.id.tv_permanent_tip)
    //     mVsGameTeching = mContentView.findViewById(R.id.view_stub_game_teaching)
    //     mLoadingView = mContentView.findViewById(R.id.frame_start_connect_loading)
    //     mTvStartConectInfo = mContentView.findViewById(R.id.tv_start_connect_info)
    //     mFastStartTipView = mContentView.findViewById(R.id.dl_game_fast_login_tip)
    //     // These helpers read the views looked up above, so they must stay after every
    //     // findViewById.
    //     initSloading()
    //     initRadioMsgView()
    //     initOrShowMouseGuide()
    //     initNetworkSpeedView()
    //     initMouseTouchView()
    //     initWordKeyboard()
    //     initScreenResponsView()
    //     initSoftKeyboard()
    //     // A saved HFBean replaces mHFBean only when it exists and is not the default. Otherwise
    //     // mHFBean keeps its current value, which starts as null.
    //     val hfBean = Tool.getObject(mActivity, "dl_key_hf_bean", HFBean::class.java)
    //     if (hfBean != null && !hfBean.isDefault()) {
    //         mHFBean = hfBean
    //     }
    //     // In watch mode the keyboard is hidden, watch mode is saved, and the banner frame is
    //     // shown. Outside watch mode the banner is always hidden.
    //     if (GameStreamActivity.isWatchMode) {
    //         setKeyboardHideStatus(102)
    //         Tool.saveWatchMode(1)
    //         findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.VISIBLE
    //     } else {
    //         findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.GONE
    //     }
    //     // This runs after the watch-mode branch and the HFBean load, so both are settled first.
    //     setHFData()
    //     initHFView()
    //     //取消按钮事件
    //     mTvQuitReconnection.setOnClickListener(object: View.OnClickListener {
    //         override fun onClick(v:View) {
    //             // The presenter cancels first. The listener is optional and is skipped when it is
    //             // null.
    //             mPresenter.cancelReconnect()
    //             mOnGameListener?.reconnectCancelClicked()
    //         }
    //     })
    //     //设置词条键盘大小：宽取内容宽高中较大者，高取较小者
    //     mWordKeyboard.post(object : Runnable {
    //     override fun run() {
    //             // Worked example: content 1080x2340 gives width 2340 and height 1080, whatever the
    //             // current orientation.
    //             var lp:FrameLayout.LayoutParams = mWordKeyboard.layoutParams as FrameLayout.LayoutParams
    //             lp.width = if (ConstantData.DL_CONTENT_WIDTH >= ConstantData.DL_CONTENT_HEIGHT)
    //                 ConstantData.DL_CONTENT_WIDTH else ConstantData.DL_CONTENT_HEIGHT
    //             lp.height = if (ConstantData.DL_CONTENT_WIDTH <= ConstantData.DL_CONTENT_HEIGHT)
    //                 ConstantData.DL_CONTENT_WIDTH else ConstantData.DL_CONTENT_HEIGHT
    //             mWordKeyboard.layoutParams = lp
    //         }
    //     })
    //     // The monitor view stays off when the preference has never been stored.
    //     enableMonitorView(SPControllerLocal.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false))
    // }

    private fun initVirtualKeyboardMainFt(){
        // Creates the main keyboard fragment once and keeps it. Later calls return without
        // touching the fragment manager, so the listeners set here stay in place.
        if (mVirtualMainFragment == null){
            mVirtualMainFragment = VirtualMainFragment()
            fm!!.beginTransaction().replace(R.id.custom_keyboard_main, mVirtualMainFragment!!).commitAllowingStateLoss()
            mVirtualMainFragment!!.setKeyboardItemListener(object : VirtualMainFragment.KeyboardItemListener{
                // A null bean is ignored. Type 4 with special type 1 handles the word keyboard,
                // types 3 and 2 open the custom gameboard, and any other type does nothing.
                override fun onItemSelected(bean: IVKeyboardListBean?, keysInfo: KeysInfo, entryType: Int, openFrom:String) {
                    if (bean == null) return
                    when(bean.type){
                        4 -> {
                            val data = bean as VKSpecialData
                            if (data.specialType == 1) {
                                // The guide shows only if the user has not opted out, the guide
                                // count is odd and this is the first login. The count goes up on
                                // every selection. Example: stored 0 gives no guide and saves 1;
                                // the next selection, at 1, can show it.
                                val guideCount = SPControllerLocal.getInstance().getIntValue("key_wordkeyboard_guide_count",0)
                                val isWordKeyboardNotify = SPControllerLocal.getInstance().getBooleanValue("key_is_wordkeyboard_not_notify",false)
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

                // Creating a keyboard opens the gameboard with entryType 5 and no keyboard data.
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

            // With the clipboard preference off, the sub view shows a paste input; with it on, the
            // presenter pastes from the clipboard. Either way connectHelper.paste runs first when
            // that helper exists.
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

            // A commit marks the word keyboard as closed and brings back the gameboard layout that
            // showWordKeyboard hid, if a custom keyboard is open and not hidden by setting.
            override fun onTextCommitted(keyCount: Int) {
                TrackUtil.trackKeyboardTxt(keyCount)
                mIsWordkeyboardShowing = false
                if (mIsCustomkeyboardShowing && !GlobalConfig.isKeyboardHidden) {
                    mCustomGameboardLayout.visibility = View.VISIBLE
                }
            }

            // A press sends action byte 3 and a release sends 4 for the same key code, narrowed to
            // Short.
            override fun onPress(keyCode: Int) {
                mInputHelper?.sendKeyboardEvent(keyCode.toShort(), 3.toByte())
            }

            override fun onRelease(keyCode: Int) {
                mInputHelper?.sendKeyboardEvent(keyCode.toShort(), 4.toByte())
            }
        })
    }

    /**
     * The toast methods use this to stay silent while the loading screen covers the view.
     */
    private fun isSloadingVisible() = mScreenLoading!!.visibility == View.VISIBLE

    /**
     * Releases the helpers in order: cursor, input, connect, media. Null helpers are skipped; the
     * window and quality helpers are not released here.
     */
    private fun releaseHelpers() {
        mCursorHelper?.release()
        mInputHelper?.release()
        mConnectHelper?.release()
        mMediaHelper?.release()
    }

    /**
     * Both banner texts show the default string while the bean is default. The size is 10 plus
     * textSize in sp, so the reset value 1 gives 11. Color.parseColor throws
     * IllegalArgumentException on an unparsable color string.
     */
    private fun setHFData() {
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).text = if (mHFBean.isDefault) mActivity.resources.getString(R.string.hf_default_str) else mHFBean.text
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).textSize = 10f + mHFBean.textSize
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu).setTextColor(Color.parseColor(if (mHFBean.isDefault) "#FFFFFF" else mHFBean.textColor))
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).text = if (mHFBean.isDefault) mActivity.resources.getString(R.string.hf_default_str) else mHFBean.text
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).textSize = 10f + mHFBean.textSize
        // Alpha is alpha / 128 with a floor of 0.5. Example: the reset value 128 gives 1.0, and 32
        // gives 0.25, which is raised to 0.5.
        findViewById<TextView>(R.id.dl_view_key_tv_hengfu1).alpha = (mHFBean.alpha / 128f).coerceAtLeast(0.5f)
    }

    /**
     * 设置虚拟键盘自动隐藏状态
     */
    private fun setKeyboardHideStatus(autoHideKeyboardStatus:Int){
        // If the gameboard is already at 100 in watch mode 1, nothing changes. Otherwise any
        // running timer is cancelled; watch mode 1 or a request of 102 stores 100 with no timer; a
        // request of 100 starts a countdown of 5000 ms in watch mode 2, otherwise 10000 ms, with
        // 1000 ms ticks.
        if (mCustomGameboard.getAutoHideStatus() == 100 && Tool.getWatchMode() == 1){
            return
        }
        if (mKeyboardHideCountTimer != null) {
            mKeyboardHideCountTimer!!.cancel()
            mKeyboardHideCountTimer = null
        }
        if (Tool.getWatchMode() == 1 || autoHideKeyboardStatus == 102) {
            mCustomGameboard.setAutoHideStatus(100)
        } else {
            if (autoHideKeyboardStatus == 100) {
                mKeyboardHideCountTimer = KeyboardHideCountTimerUtil(if (Tool.getWatchMode() == 2) 5000L else 10000L, 1000)
                mKeyboardHideCountTimer!!.start()
            }
            mCustomGameboard.setAutoHideStatus(autoHideKeyboardStatus)
        }
    }

    /**
     * The animation is skipped for a handle keyboard, a small screen, user type 2, or user type 1
     * with control type 3, and runs otherwise.
     */
    private fun startCursorAnim() {
        if (::mCursorAnimView.isInitialized && mCustomGameboard.getKeyboardInfo() !=null) {
            val keyboardLayout = mCustomGameboard.getKeyboardInfo()
            if (Tool.isHandleKeyboard(keyboardLayout) || ConstantData.DL_IS_SMALL_SCREEN) return
            if (ConstantData.DL_USER_TYPE == 2 ||
                (ConstantData.DL_USER_TYPE == 1 && ConstantData.DL_CONTROL_TYPE == 3)) {
            } else {
                mCursorAnimView.visibility = View.VISIBLE
                mCursorAnimView.startAnim()
            }
        }
    }

    /**
     * Three cases decide the speed ball and menu flag: a small screen hides everything and closes
     * the menu, user type 2 with control type 3 hides the ball and blocks the menu, and anything
     * else shows both. The mouse mode is then reapplied from preferences.
     */
    private fun updateAboutView() {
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
        setMouseMode(SPControllerLocal.getInstance().getBooleanValue("key_mouse_mode", true), false)

        if (::mCustomGameboard.isInitialized) {
            GSLog.info(
                "vkvkvk update aboutview control type = ${ConstantData.DL_CONTROL_TYPE} , ${ConstantData.DL_IS_SMALL_SCREEN} , ${mCustomGameboard.hasMultiPlayerKeyboard()}"
            )
            // Only user types 2 and 1 change the gameboard. Control type 3 or a small screen hides
            // it; type 2 otherwise restores a multiplayer keyboard or opens the default hand
            // keyboard with entryType 7; type 1 restores it. Other user types leave it unchanged.
            when (ConstantData.DL_USER_TYPE) {
                2 -> {
                    if (ConstantData.DL_CONTROL_TYPE == 3 || ConstantData.DL_IS_SMALL_SCREEN) {
                        mCustomGameboard.hideKeyboard()
                    } else if (mCustomGameboard.hasMultiPlayerKeyboard()) {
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
     * Runs on the main thread and passes the event's status to setKeyboardHideStatus, so the timer
     * and gameboard status follow the same rules as local calls.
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

        private set

        private set

        private set

    private var resultStatus : Intent?=null

    constructor(ctx: Context) : super(ctx) {}

    /**
     * LayoutInflater.inflate with a non-null root attaches the layout to this view and returns
     * that root, so mContentView ends up referring to this view itself.
     */
    fun initMyView() {//初始化自定义view（通过引用的方式）
        if (mContentView != null) return
        mContentView = LayoutInflater.from(context).inflate(R.layout.dl_view_game_local, this)
    }

    /**
     * A null app returns before any field is set, leaving the lateinit fields unassigned.
     * Otherwise the order is fixed: data, views, the default keyboard, presenter init and menu
     * binding, helpers, the optional web socket, connect, observer registration and sensor tip.
     */
    open fun initGameView(activity: Activity, gStreamAppLocal: GStreamAppLocal?, fragmentManager: FragmentManager, rootContent: View) {
        if (gStreamAppLocal == null) return
        GameStreamActivity.isLocalStream = true
        gStreamAppLocal.startMode.toString()

        // The released flag is cleared at the start; the initialized flag is set only at the very
        // end.
        GlobalConfig.isGameViewReleased = false

        GSCache.init(activity)

        mActivity = activity
        mGStreamAppLocal = gStreamAppLocal

        this.fm=fragmentManager
        mRootContent=rootContent

        // initData sets fields that initView uses, and initView creates the presenter that
        // initHelper and startConnect then use, so these calls must stay in this order.
        initData()
        initView()
        VKeyboardHelperLocal.getInstance().startDefaultAppointKeyboard(mGStreamAppLocal, this, mActivity)

        mPresenter.onViewInit()
        // mSettingMenu is created in initView, so this binding must come after it.
        mSettingMenu.setOnSettingMenuListener(mPresenter.getSettingMenuListener())//一级悬浮窗绑定到presenter

        initHelper()

        // The web socket opens only when innerip is non-empty and the user type is not 2. The
        // observer registration below is skipped by the safe calls when no socket was made.
        if (!TextUtils.isEmpty(mGStreamAppLocal.innerip) && ConstantData.DL_USER_TYPE != 2) {
            mWebSocketHandle = WebSocketHandle()
            mWebSocketHandle!!.connect(mGStreamAppLocal.innerip)
        }
        com.evvovia.gamestream.core.constant.ConstantData.WSS_TOKEN = mGStreamAppLocal.wssToken
        ConstantData.WSS_TOKEN = mGStreamAppLocal.wssToken
        mPresenter.startConnect()
        mWebSocketHandle?.webSocketClientWrapper?.webSocketHandleStub?.addObserver(TAG, this, -1)
        BindingHelperManager.getInstance().init(mActivity)

        initSensorMode()

        GlobalConfig.isGameViewInitialized=true

    }

    /**
     * When watch mode is 1 or the gameboard's hide status is 100, closing the menu restarts the
     * hide countdown through setKeyboardHideStatus(100).
     */
    override fun menuCloseCallback() {
        if (Tool.getWatchMode() == 1 || mCustomGameboard.getKeyboardHideStatus() == 100) {
            setKeyboardHideStatus(100)
        }
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A granted first result with request code 100 posts MenuFloatEvent(true). A granted
        // result with another code does nothing. An empty result array or a denial shows the
        // refusal toast.
        if (!(grantResults.size == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                EventBus.getDefault().post(MenuFloatEvent(true))
            }
            return
        }
        showToast(mActivity.getString(R.string.dl_permission_refused))
    }

    /**
     * The menu appears after 300 ms while a custom keyboard is open, otherwise at once. The
     * runnable checks again that the activity is alive, and turns hide status 100 into 102 before
     * showing the menu. releaseResourse cancels it while still pending.
     */
    fun openControlPanel() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        HandlerHelper.getInstance().postDelayed({
            if (mActivity.isFinishing) return@postDelayed
            if (!ConstantData.IS_ZSWK) {
                if (mIsNeedShowMenu == true) {
                    if (mCustomGameboard.getKeyboardHideStatus() == 100) {
                        setKeyboardHideStatus(102)
                    }
                    mSettingMenu.showMenu()
                }
            }
        }, (if (mIsCustomkeyboardShowing) 300 else 0).toLong())
    }

    /**
     * Resets rotation, bounds and UI, then posts the real stream layout. The left padding is the
     * notch padding on a notch screen without the floating ball, otherwise 0. Example: w 2340, h
     * 1080, inset 0, padding 80 gives setStreaminfo(80, 0, 1080, 1080, ...).
     */
    private fun resetStreamView(w: Int, h: Int) {
        mStreamView.rotate(true)
        mStreamView.setDefStreamRound(0, 0, w, h)
        mStreamView.reloadUI()
        post { mStreamView.setRealStreamWhenInscreen() }


        var padding = if (mWindowHelper!!.isNotchScreen() && !ConstantData.getInstance().isFloatingball) mWindowHelper!!.getLeftPadding() else 0
        mInputHelper?.setStreaminfo(padding, mWindowHelper!!.getTopInset(), h - mWindowHelper!!.getTopInset(), h, mStreamView.browserAdapration)
        mStreamView.setPadding(padding, 0, 0, 0)
        mStreamView.reLayout(w, h, padding != 0)
    }

    private fun showStreamingScreen() {
    }

    /**
     * A null hf_info gives a fresh HFBean. Otherwise the first two comma-separated parts are used,
     * so a value with no comma throws IndexOutOfBoundsException. An empty overlay name is replaced
     * by a fixed default name.
     */
    private fun initHFBeans() {
        val imgPath = mGStreamAppLocal.hf_info?.split(",")
        if (imgPath == null) {
            mHFBean = HFBean()
        } else {
            var hfname = mGStreamAppLocal.hf_overlay_name
            hfname = if (hfname == "") "YH11" else hfname
            mHFBean = HFBean(imgPath[0], imgPath[1], hfname)
        }
    }

    /**
     * Marks the surface as created, hides the navigation bar, resets the stream view to the window
     * helper's stream size when the root frame exists, and sets touch feedback only when the input
     * helper is an InputHelperL2.
     */
    override fun surfaceCreated(surfaceHolder: SurfaceHolder){
        GSLog.info("----> surfaceCreated")
        surfaceCreated = true
        var (w,h) =mWindowHelper!!.getStreamSize()

        val hidingNavigationBar = HidingNavigationBarHelper.getInstance(mActivity)
        hidingNavigationBar.hidingNavigationBar()
        LogUtil.d("32=============$w======$h")
        if(mRootFrameLayout!=null) {
            val (w, h) = mWindowHelper!!.getStreamSize()
            resetStreamView(w, h)
        }
        mInputHelper?.let {
            if (it is InputHelperL2)
                it.setTouchFeedbackEable(SPController.getInstance().getBooleanValue(SPContentLocal.SHOW_TOUCH_FEEDBACK, false))
        }
    }

    /**
     * Throws if the surface was never created. The first change after creation or after a stop
     * sets the render target, starts the stream and tells the presenter; later changes only log.
     * If either helper is missing the flag stays false, so the next change tries again.
     */
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        GSLog.info("----> surfaceChanged attemptedConnection: $attemptedConnection")

        if (!surfaceCreated) {
            throw IllegalStateException("Surface changed before creation!")
        }

        if (!attemptedConnection) {
            if (mMediaHelper != null) {
                mMediaHelper!!.getStreamController().setRenderTarget(holder)
            }
            if (mConnectHelper != null && mMediaHelper != null) {
                attemptedConnection = true
                mConnectHelper!!.streamConnection.startStream(
                    mMediaHelper!!.createStreamListener(mGamesListener), mMediaHelper!!.getStreamController())
                mPresenter.onStreamReady(true)
            }
        }
    }

    /**
     * Only logs. Stopping the stream is left to stopLocalConnection.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        GSLog.info("----> surfaceDestroyed")
    }

    /**
     * 发送超级菜单命令
     */
    fun sendSuperCommand(keyCode: Int) {
        // The null input helper check only means sending waits until initHelper has run; the key
        // is sent through NetworkClient, not through the helper.
        if (mActivity.isFinishing || mInputHelper == null) return
        NetworkClient.getInstance(mActivity).sendPNormalVirtualKey(keyCode)
    }

    /******** 外部生命周期绑定 */
    fun onResume() {
        // Resumes the presenter, reconnects the gameboard service and refreshes orientation before
        // the web socket resumes and pending key events are sent.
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
     * Only PAUSE, ERROR_EXIT and the two mic statuses act: PAUSE calls cancelhide, ERROR_EXIT
     * tells the listener, and the mic statuses open or close the mic. All other statuses return
     * without effect.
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

    /**
     * While the live send bar is visible, the first touch only closes it and is consumed.
     * Otherwise the stream view decides.
     */
    fun handlerTouchEvent(event: MotionEvent): Boolean {
        if (hideKeyboardSendView()) return true

        if(mStreamView.handleTouchEvent(event, true)) return true
        return false
    }

    /**
     * Returns true only when it actually hid the bar, so callers can consume the triggering event.
     */
    fun hideKeyboardSendView(): Boolean {
        if (mLiveBroadcastSendView != null && mLiveBroadcastSendView!!.visibility == View.VISIBLE) {
            mLiveBroadcastSendView!!.visibility = View.GONE
            GlobalConfig.liveBroadcastSendViewStatus = 0
            SoftKeyboardUtil.hideSoftInputKeyboard(mActivity.window.decorView as ViewGroup)
            return true
        }
        return false
    }

    /**
     * A key press first closes a visible send bar. Otherwise the input helper handles the key, and
     * the superclass is the fallback when the helper is missing or does not consume it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (hideKeyboardSendView()) return true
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

    /**
     * Only code 2 is forwarded to the sub view; every other code is ignored.
     */
    override fun refresh(code: Int, value: HashMap<String?, Any?>?) {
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

    /**
     * Both notify methods post, so callers on any thread reach the sub view through the UI thread
     * queue.
     */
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

    /**
     * POSTING delivers on the poster's thread, so this touch handling runs on whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleTouch(toucheEvent: TouchEvent) {
        handlerTouchEvent(toucheEvent.getMotionEvent())
    }

    /**
     * Marks the presenter as disconnected and tells the listener. The activity is finished only
     * when it is a GameStreamActivity.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun forceDisconnect(forceDisconnectEvent: ForceDisconnectEvent) {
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
     * Every mouse event restarts the keyboard hide countdown with 100, and a non-null event also
     * stops the cursor animation. In right-mode touch the tip shows when the counter is a multiple
     * of 3, and the counter wraps at 3. Example: 0 shows it, then 1 and 2 stay silent, then back
     * to 0.
     */
    @com.evvovia.base.util.eventbus.org.greenrobot.Subscribe(threadMode = com.evvovia.base.util.eventbus.org.greenrobot.ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        setKeyboardHideStatus(100)
        if (mouseEvent != null) {
            cancelCursorAnim()
        }
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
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

    interface OnGameViewLocalListener {
        fun onGameError()
        fun forceDisconnect()
        fun leaveDesktop()
    }

    /**
     * The choice is saved before anything else. The monitor is created lazily and added below the
     * last two children only when the root frame exists. Its close button hides it and saves
     * false.
     */
    override fun enableMonitorView(enable: Boolean) {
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
                mRootFrameLayout!!.addView(mMonitorView, mRootFrameLayout!!.childCount - 2)
            }
        }

        mMonitorView!!.visibility = if (enable) View.VISIBLE else View.GONE

    }

    // The same member as written in another version of this class (it stands here as a comment
    // because a class can hold the member once):
    // fun setOnGameViewListener(gameListener: OnGameViewLocalListener?) {
    //     mOnGameListener = gameListener
    // }

    /**
     * host类型转换
     * @param startMode
     * @param ctx
     * @return
     */
    private open class GetMoniBox(startMode: String, ctx: Context?) {
        /**
         * Config.YY gives MonitorBJView and every other start mode gives MonitorViewZh. The
         * constructor arguments are not used.
         */
        fun getView(startMode: String,ctx: Context?): View {
            when (startMode) {
                Config.YY -> return MonitorBJView(ctx)
            }
            return MonitorViewZh(ctx)
        }
    }

    /**
     * Saves the banner bean, posts removal of the live send bar, unregisters from both EventBus
     * classes and clears every pending callback on the shared HandlerHelper. The keyboard layout
     * is saved before the presenter is released, and the helpers are released last.
     */
    open fun releaseResourse() {
        Tool.setObject(mActivity, "dl_key_hf_bean", mHFBean) //布局保存
        post {
            if (mLiveBroadcastSendView != null) {
                val decorView = mActivity.window.decorView as ViewGroup
                decorView.removeView(mLiveBroadcastSendView)
                SoftKeyboardUtil().softKeyboardChangeRelease(decorView)
                GSLog.info("$TAG releaseResourse softKeyboardChangeRelease")
            }
        }
        EventBus.getDefault().unregister(this)
        com.evvovia.base.util.eventbus.org.greenrobot.EventBus.getDefault().unregister(this)
        BindingHelperManager.getInstance().unbind(mActivity)
        ToastHelper.getInstance().cancel()

        HandlerHelper.getInstance().removeCallbacksAndMessages(null)

        val productCode = mGStreamAppLocal.productCode
        // 将布局与产品ID 绑定起来
        mPresenter.saveKeyboardLayout(productCode, mCustomGameboard)
        mWebSocketHandle?.run {
            webSocketClientWrapper.webSocketHandleStub.removeObserver(TAG)
            disConnect()
        }
        mStreamView?.release()

        mGameViewSubLocal.release()

        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
        mPresenter.release()
        releaseHelpers()
    }

    override fun setNetSpeedViewPoorNet() {
        mNetworkSpeedView.showPoorNet()
    }

    /**
     * 收到EditStateEvent事件,改变网速栏的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEditState(event: EditStateEvent) {
        // Only the start of editing refreshes the speed ball; an event with editing off does
        // nothing.
        if (event.isEditing()) {
            mNetworkSpeedView.refreshEditState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(keyTransEvent: KeyTransparencyEvent) {
        mMouseTouchScreenView?.let {
            // 2 * t / 256 equals t / 128, the same scale and 0.3 floor as initMouseTouchView.
            // Example: 64 gives 0.5.
            var alpha: Float = 2.0f * keyTransEvent.getTransparency() / 256.0f
            if (alpha <= 0.3) {
                alpha = 0.3f
            }
            it.alpha = alpha
        }
    }

    open fun setMenuType(type: Int) {
        mSettingMenu?.let {
            it.setMenuType(type)
        }

    }

    /**
     * 切换触屏模式与模拟鼠标模式
     */
    override fun setMouseMode(mouseMode: Boolean, changeMouseTouchView: Boolean) {
        // 属性为强制指针模式才进这里
        var mouseMode = mouseMode
        // Forced pointer mode always means mouse mode. Switching to touch mode with
        // changeMouseTouchView resets the toggle to left. The toggle is visible only in touch mode
        // with its preference on, and IS_TOUCH_MODE is then set to the opposite of mouseMode.
        if (mGStreamAppLocal.isForcePointerMode) {
            mouseMode = true
        }
        if (!mouseMode && changeMouseTouchView && !mIsLeftMouseMode) {
            mIsLeftMouseMode = true
        }
        setTouchLrView(
            mIsLeftMouseMode,
            !mouseMode && SPControllerLocal.getInstance()
                .getBooleanValue("key_touch_lr_is_open", true)
        )

        ConstantData.IS_TOUCH_MODE = !mouseMode
        if (ConstantData.IS_TOUCH_MODE) {
            // true触屏模式 false，模拟鼠标
            mIvMouseCursor.visibility = View.INVISIBLE

            cancelCursorAnim()
        } else {
            // In mouse mode the cursor is centred after layout, and the real cursor is shifted by
            // the content offset unless the stream is in 16:9 mode or there is no input helper.
            // Example: width 2340 gives 1170, and an offset of 60 gives 1110.
            mIvMouseCursor.post {
                // 切换到模拟鼠标时，将鼠标移动到屏幕中间
                mIvMouseCursor.x = ConstantData.DL_CONTENT_WIDTH.toFloat() / 2
                mIvMouseCursor.y = ConstantData.DL_CONTENT_HEIGHT.toFloat() / 2

                mIvRealMouseCursor.x =
                    ConstantData.DL_CONTENT_WIDTH.toFloat() / 2 -
                            if (mStreamView!!.isAspect16x9Mode() || mInputHelper == null) 0f
                            else mInputHelper!!.getContentOffsetX()
                mIvRealMouseCursor.y =
                    ConstantData.DL_CONTENT_HEIGHT.toFloat() / 2 -
                            if (mStreamView!!.isAspect16x9Mode() || mInputHelper == null) 0f
                            else mInputHelper!!.getContentOffsetY()
            }

            // The cursor stays invisible on a small screen or with control type 3, and the
            // animation is skipped when the last size recorded by setSize was small.
            mIvMouseCursor.visibility =
                if (ConstantData.DL_IS_SMALL_SCREEN || ConstantData.DL_CONTROL_TYPE == 3) View.INVISIBLE else View.VISIBLE
            if (!mPreIsSmallScreen) {
                startCursorAnim()
            }
        }
        TrackUtil.trackTouchMode(ConstantData.IS_TOUCH_MODE)
    }

    override fun setNetDelay(mNetworkDelay: Int) {
        if (this::mNetworkSpeedView.isInitialized) {
            mNetworkSpeedView.setNetworkDealy(mNetworkDelay)
        }
    }

    /**
     * The listener reaches the presenter and sub view only if they already exist. Because initView
     * replaces the presenter, a listener set before initGameView reaches neither of them.
     */
    open fun setOnGameViewListener(listener: OnGameViewLocalListener) {
        mOnGameListener = listener
        if (this::mPresenter.isInitialized) {
            mPresenter.setOnGameViewListener(listener)
        }
        if (this::mGameViewSubLocal.isInitialized) {
            mGameViewSubLocal.setOnGameViewListener(listener)
        }
    }

    /**
     * Shown only in develop mode and for non-empty text, on the UI thread.
     */
    override fun setStartConnectedInfo(info: String?) {
        if (!AppInfo.isDevelopMode() || TextUtils.isEmpty(info)) {
            return
        }
        post { mTvStartConectInfo.text = info }
    }

    /**
     * Formats the count, then fades the reconnection view in on the UI thread.
     */
    override fun setReconnectionCount(count: Int) {
        post {
            mTvReconnectionCount.text =
                String.format(mReconnectionCountFormat, count)
            showReconnection(true)
        }
    }

    /**
     * Every call restarts the keyboard hide countdown with 100 and saves the mode. A small screen
     * always hides the toggle, whatever isVisible says.
     */
    override fun setTouchLrView(isLeftMouse: Boolean, isVisible: Boolean) {
        setKeyboardHideStatus(100)
        mIsLeftMouseMode = isLeftMouse
        SPControllerLocal.getInstance()
            .setBooleanValue("key_is_left_mouse_mode", mIsLeftMouseMode)
        mMouseTouchScreenView?.run {
            setMouseTouchScreen(mIsLeftMouseMode)
            visibility =
                if (isVisible && !ConstantData.DL_IS_SMALL_SCREEN) View.VISIBLE else View.GONE
        }
    }

    override fun showAdDialog(adBean: AdBean?) {
        mGameViewSubLocal.showAdDialog(adBean)
    }

    /**
     * 设置陀螺仪
     */
    fun setSensorModel(mGStreamAppLocal: GStreamAppLocal?) {
        // The default mode is 1. With is_somatosensory "1", a saved non-zero mode wins; otherwise
        // is_somatosensory_model "1" gives 2 when somatosensory_key_model is "1" and 5 if not.
        // Example: model "1", key model "0", nothing saved gives 5. A null config stores nothing.
        if (mGStreamAppLocal == null) return
        val sensorConfigBean = mGStreamAppLocal.sensorConfigBean
        if (sensorConfigBean != null) {
            var sensorModel = 1
            if ("1" == sensorConfigBean.is_somatosensory) {
                //体感等于1
                val productCode = mGStreamAppLocal.productCode
                // A null product code is looked up as an empty string.
                val saveSensorModel = Tool.getSensorMode(productCode ?: "")
                if (saveSensorModel != 0) {
                    //用户自己保存了一个模式
                    sensorModel = saveSensorModel
                } else {//体感等于1并且体感模式等于1
                    if ("1" == sensorConfigBean.is_somatosensory_model) {
                        if ("1" == sensorConfigBean.somatosensory_key_model) {
                            sensorModel = 2
                        } else {
                            sensorModel = 5
                        }
                    }
                }
            }
            //保存模式
            BindingHelperManager.getInstance().setSensorMode(sensorModel)
            SPControllerLocal.getInstance().setIntValue("key_gyroscope_mode", sensorModel)
        }
    }

    override fun showToRechargeView(message: String?, isJoinMembership: Boolean, showClose: Boolean) {
        // 显示充值View
        mGameViewSubLocal.showRechargeDialog(message, isJoinMembership, showClose)
    }

    override fun showLoadingView() {
        post {
            mLoadingView.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing for user type 2 with control type 2 or 3. The keyboard is opened and tracked
     * only when openStatus is 0, so repeated calls neither reopen it nor track it twice. The
     * gameboard is hidden unless keepCustomKeyboardVisible is set, and onTextCommitted restores
     * it.
     */
    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        if (ConstantData.DL_USER_TYPE == 2 && (ConstantData.DL_CONTROL_TYPE == 2 || ConstantData.DL_CONTROL_TYPE == 3)) {
            return
        }

        if (showGuide) {
            initVirtualKeyboardMainFt()
            mVirtualMainFragment!!.showWordKeyboardView(true)
        }
        mIsWordkeyboardShowing = true
        if (mWordKeyboard!!.openStatus == 0) {
            mWordKeyboard!!.openKeyboard()
            TrackUtil.trackWordKeyboardOpenType(openType)
        }

        if (mIsCustomkeyboardShowing && !GlobalConfig.keepCustomKeyboardVisible) {
            mCustomGameboardLayout.visibility = View.GONE
        }
    }

    /**
     * Posted, so callers on any thread fade the view on the UI thread.
     */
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

    /**
     * Toasts are dropped while the activity is finishing or the loading screen is visible.
     * showTopToast and the duration overload apply the same check.
     */
    override fun showToast(msg: String?) {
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

    /**
     * Entry type 6 needs both keyboard and keys info. Type 7 with both is tracked. Missing info
     * falls back to global keyboard data and a keys size of larger by smaller side: 1080 by 2340
     * becomes 2340 and 1080. A new listener replaces the previous one on every call.
     */
    override fun showCustomGameboard(entryType: Int, keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?,
                                     openFrom: String?, firstAppoint: Boolean) {
        if (entryType == 6 && (null == keysInfo || null == keyboardInfo)) {
            return
        }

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
        // A pending cursor animation starts once, and the flag is cleared.
        if (GlobalConfig.pendingCursorAnim) {
            startCursorAnim()
            GlobalConfig.pendingCursorAnim = false
        }
        mPresenter.changeKeyboard(
                keyboardInfo ?: KeyboardInfo("", 0,
                        "", GlobalConfig.keyboardCode, GlobalConfig.keyboardCode, GlobalConfig.keyboardData),
                keysInfo ?: KeysInfo("", ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT),
                        ConstantData.DL_CONTENT_WIDTH.coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)),
                keyboardInfo?.keyboard_type ?: 0)
        mCustomGameboard.setShowFrom(0)
        mCustomGameboard.setKeyboardCode(GlobalConfig.keyboardCode)
        mCustomGameboard.setAccountKeyboardEnabled(null != mGStreamAppLocal.gameAccountInfo &&
                !TextUtils.isEmpty(mGStreamAppLocal.gameAccountInfo.keyboard) && "0" != mGStreamAppLocal.gameAccountInfo.keyboard)
        // has game teach url or not
        mCustomGameboard.setGameTeach(!mGStreamAppLocal.gameTeachUrls.isNullOrEmpty(),
                mGStreamAppLocal.gameTeachTitle)
        mCustomGameboard.setKeyboardConfig(mPresenter.getKeyboardConfig())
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

            // Closing clears the last used keyboard for the product, restores the input, and shows
            // the mouse cursor again when in mouse mode.
            override fun onKeyboardClosed() {
                GSCache.removeLastUsedKeyboard(mGStreamAppLocal.productCode)
                mIsCustomkeyboardShowing = false
                ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
                if (null != mInputHelper) {
                    mInputHelper!!.restoreInput()
                }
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
        // Keyboard types 2 and 3 turn off soft input on the input helper; entry types 6 and 5 stop
        // the cursor animation.
        if (keyboardInfo?.keyboard_type == 2
                || keyboardInfo?.keyboard_type == 3) {
            if (null != mInputHelper) {
                mInputHelper!!.setSoftInputEnabled(false)
            }
        }

        if (entryType == 6 || entryType == 5) {
            cancelCursorAnim()
        }
    }

    fun showMarqueeLayout(messagBean: RadioMsgHelper.MessagBean?) {
        mRadioMessageView!!.showMessage(messagBean)
    }

    /**
     * Empty text is ignored. Other text is wrapped in a MessagBean with empty ids and shown on the
     * UI thread.
     */
    fun showRadioMarquee(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        post { showMarqueeLayout(RadioMsgHelper.MessagBean("", RadioMsgHelper.BaseBean("", msg))) }
    }

    /**
     * 显示主键盘
     */
    override fun showMainKeyboardView() {
        // A showing word keyboard is closed first, then the main keyboard fragment is created if
        // needed and its container shown.
        if (mIsWordkeyboardShowing) {
            // 文字键盘显示中
            hideWordKeyboard()
        }
        initVirtualKeyboardMainFt()
        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGameTeach(event: GameTeachEvent?) {
        // A null event does nothing. The teaching view is inflated from the stub on the first
        // event only, while the URLs are refreshed on every event.
        if (null != event) {
            TrackUtil.trackClickGameTeachGuide()
            if (mGameTech == null) {
                mGameTech = mVsGameTeching!!.inflate() as GameTeach
                mGameTech!!.setOnGameTeachListener(object :GameTeach.OnGameTeachListener {
                    override fun onGameTeach() {
                        if (this@GameViewLocal::mCustomGameboard.isInitialized) {
                            mCustomGameboard.showGameTeachGuide()
                        }
                    }
                })
            }
            mGameTech!!.setTeachUrls(mGStreamAppLocal.gameTeachUrls)
        }
    }

    /**
     * Only the "softKeyboard" and "gameKeyboard" types act; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showKeyboard(keyboardTypeShowEvent: KeyboardTypeShowEvent) {
        if ("softKeyboard" == keyboardTypeShowEvent.keyboardType) {
            showWordKeyboard(false, keyboardTypeShowEvent.openType)
        } else if ("gameKeyboard" == keyboardTypeShowEvent.keyboardType) {
            showMainKeyboardView()
        }
    }

    init {
        mGamesListener = GamesListener(this)
    }

    /**
     * Throws if the surface was never created. A started stream is prepared for stop and
     * disconnected only while the presenter reports it is connected. The flag is always cleared so
     * surfaceChanged can start a new stream.
     */
    fun stopLocalConnection() {
        if (!surfaceCreated) {
            throw IllegalStateException("Surface destroyed before creation!")
        }

        if (attemptedConnection) {
            mMediaHelper?.getStreamController()?.prepareForStop()
            if (mPresenter.isConnected) {
                mPresenter.disconnect(false)
            }
        }
        attemptedConnection = false
    }

    override fun streamViewReset() {
        mStreamView.resetZoom()
    }

    // The same member as written in another version of this class (it stands here as a comment
    // because a class can hold the member once; its two lines open the surfaceCreated above):
    // override fun surfaceCreated(holder: SurfaceHolder?) {
    //     GSLog.info("----> surfaceCreated")
    //     surfaceCreated = true
    // }

    /**
     * 更新用户身份及控制状态
     *
     * @param userIdentify 用户身份
     * @param controlType  控制状态
     */
    override fun updateUserAndControl(userIdentify: Int, controlType: Int) {
        // The globals are written before updateAboutView reads them. Menu type: user 0 gets 1;
        // user 1 gets 2 with control 3, else 1; user 2 gets 3 with control 1 and 4 with control 2.
        // Any other pair leaves the menu type unchanged.
        GSLog.info("relay relay gameActivity updateIdentify = " + userIdentify + " , preIdentify = " + mPreUserIdentify + ", controlState = " + controlType)
        ConstantData.DL_USER_TYPE = userIdentify
        GSLog.info("1111112 userType = " + ConstantData.DL_USER_TYPE)

        ConstantData.DL_CONTROL_TYPE = controlType
        updateAboutView()
        when (userIdentify) {
            0 -> setMenuType(1)
            1 -> when (controlType) {
                3 -> setMenuType(2)
                else -> setMenuType(1)
            }
            2 -> when (controlType) {
                1 -> setMenuType(3)
                2 -> setMenuType(4)
            }
        }

        mPreUserIdentify = userIdentify
        mPreControlType = controlType
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateView(resetFrameSizeEvent: ResetFrameSizeEvent) {
        // The views are updated at once, while the window refresh and the resizing of the root
        // frame and word keyboard to the content size wait 1000 ms.
        updateAboutView()
        if (mWindowHelper != null) {
            mWindowHelper!!.delayRefresh(1000)
        }

        if (mRootFrameLayout != null) {
            mRootFrameLayout!!.postDelayed({
                mRootFrameLayout!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
                mRootFrameLayout!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
                mRootFrameLayout!!.requestLayout()
            }, 1000)
        }

        // The word keyboard is dereferenced with !!, so this event needs it to exist.
        mWordKeyboard!!.postDelayed({
            mWordKeyboard!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
            mWordKeyboard!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
            mWordKeyboard!!.requestLayout()
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(event: UploadKeyboardEvent) {
        // With no key JSON the uploaded keyboard is opened with entry type 7. Otherwise the JSON
        // is parsed, and only a config that holds a switch keyboard is changed and uploaded again.
        if (TextUtils.isEmpty(event.keyJson)) {
            VKeyboardHelperLocal.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
        } else {
            val keyConfigs = GsonHelper.getGson().fromJson<List<KeyConfig>>(event.keyJson, object : TypeToken<List<KeyConfig>>() {

            }.type)
            if (keyConfigs != null && Tool.isContainSwitchKeyboard(keyConfigs)) {
                // A SwitchKeyboard with relationType 1 describing the uploaded keyboard is built,
                // and every key with keyStyle 6 gets it as its main entry.
                val keyboard = SwitchKeyboard()
                keyboard.key_id = event.keyId
                keyboard.relationType = 1
                keyboard.key_name = event.keyName
                keyboard.keyboard_type = event.keyboardType
                keyboard.realname = event.realname
                keyboard.authorname = event.authorname

                var isNeedToJson = false
                for (i in keyConfigs.indices) {
                    if (keyConfigs[i].keyStyle == 6) {
                        val switchKeyboards = keyConfigs[i].switchKeyboards
                        val index = Tool.findSwitchKeyboardMainKeyIndex(switchKeyboards)
                        // -1 means no main entry was found, so the keyboard is appended; otherwise
                        // it replaces the entry at that index.
                        if (index == -1) {
                            keyConfigs[i].switchKeyboards.add(keyboard)
                        } else {
                            keyConfigs[i].switchKeyboards[index] = keyboard
                        }
                        isNeedToJson = true
                    }
                }

                // The event's JSON is rewritten only if some key was changed, so the upload sends
                // the edited list.
                if (isNeedToJson) {
                    val tempKeyJsom = GsonHelper.getGson().toJson(keyConfigs)
                    event.keyJson = tempKeyJsom
                }

                KeyboardApi.getInstance().uploadKeyboard(
                    event.keyboardType,
                    event.realname,
                    event.authorname,
                    event.remark,
                    event.screenType,
                    event.orientation,
                    event.keyName,
                    event.keyJson,
                    event.icon,
                    event.sortOrder,
                    event.keyId.toString() + "",
                    event.visibility,
                    false,
                    object : KeyboardUploadCallback {
                        // An upload error is shown as a toast. Success opens the keyboard with
                        // entry type 6, while the paths without an upload use 7.
                        override fun onError(message: String?) {
                            showToast(message)
                        }

                        override fun onSuccess(
                            apiResponse: ApiResponse<*>?,
                            icon: String?,
                            json: String?,
                            uploadedEvent: UploadKeyboardEvent?
                        ) {
                            VKeyboardHelperLocal.getInstance().startAppointKeyboard(6, event.keyId.toString() + "", "5", this@GameViewLocal, false)
                        }
                    })

            } else {
                VKeyboardHelperLocal.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
            }
        }
    }

    /**
     * Unlike the no-argument overload, this one runs the menu's close animation with the given
     * start type.
     */
    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.startMenuAnimation(true, startType)
    }

    open fun notifyMessage(type: Int, message: String?) {
        post { mGameViewSubLocal.showMessage(type, message) }
    }

    override fun showToast(msg: String?, duration: Int) {
        if (!mActivity.isFinishing && !isSloadingVisible()) {
            ToastHelper.getInstance().show(mActivity, msg, duration)
        }
    }

    /**
     * Used for XML inflation. The layout is already inflated by the init block, so initMyView here
     * returns early.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initMyView()
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initMyView()
    }

    /**
     * Runs the whole setup inside the constructor: the init blocks inflate the layout, and
     * initGameView then connects. The caller must therefore set the game listener afterwards
     * through setOnGameViewListener.
     */
    constructor(
        activity: Activity,
        gStreamAppLocal: GStreamAppLocal,
        fragmentManager: FragmentManager,
        rootContent: View
    ) : super(activity) {
        initMyView()
        initGameView(activity, gStreamAppLocal, fragmentManager, rootContent)
    }

    override fun preRefresh(code: Int) {}

    override fun setNetMode(netMode: Int) {}

}
