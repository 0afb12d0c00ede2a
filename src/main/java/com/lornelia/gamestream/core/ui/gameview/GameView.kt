package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.AdaptiveBitrateController
import com.lornelia.gamestream.core.binding.helper.FrameImageUpdater
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.SLoadingProgress
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach
import com.lornelia.gamestream.core.widget.guide.DLGuideLayout
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.settingmenu.DLSettingLayout
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.streamview.StreamViewScrollView
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment

/**
 * Besides being the stream's root layout, this view is the surface callback and the background
 * data observer, so one instance handles surface lifecycle and data updates.
 */
open class GameView : FrameLayout, GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {

    /** 游戏中，遮罩的进度条 */
    var mScreenLoading: SLoadingProgress? = null
    private var mReconnectionCountFormat = ""
    private var mIsLeftMouseMode = true

    var hasFirstShowUseTip: Boolean = false


    private var mTvQuitReconnection: TextView? = null
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private lateinit var mTvReconnectionCount: TextView
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    private lateinit var mStreamView: StreamView
    lateinit var mPresenter: GameViewPresenter
    var mInputHelper: StreamInputController? = null
    lateinit var mActivity: Activity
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
    private var mOnGameListener: OnGameViewListener? = null
    private lateinit var mCursorAnimView: CursorAnimView
    private lateinit var mLLReconnection: LinearLayout
    var mShowLiveToast = false
    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    private lateinit var mLiveFolatView: LiveFloatWindow
    private lateinit var mIvMouseCursor: ImageView
    private var mLeftMouseTipsNum: Int = 0
    private var mRightMoustTipNum: Int = 0
    private lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mMouseModeLayer: MouseModeLayer
    private lateinit var mMouseModeLayerZSWK: DLGuideLayout
    private lateinit var mSettingMenu: FloatMenuLayout
    private lateinit var mSettingMenuZSWK: DLSettingLayout
    var mCurTouchState: Int = -1
    private var mRootContent: View? = null
    private var mContentView: View? = null
    private var mPreControlType = -1
    private var mPreUserIdentify = -1
    private var attemptedConnection: Boolean = false
    private var fm: FragmentManager? = null
    private var mClickLimitValue: Int = 0
    private var mConnectHelper: GameConnectionHelper? = null
    private var mCursorHelper: FrameImageUpdater? = null
    private lateinit var mCustomGameboardLayout: RelativeLayout
    lateinit var mFastStartTipView: View
    lateinit var mGStreamApp: GStreamApp
    private var mGameTech: GameTeach? = null
    lateinit var mGameViewSub: GameViewSub
    private var mIsCustomkeyboardShowing: Boolean = false
    private var mIsWordkeyboardShowing: Boolean = false
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null
    private lateinit var mLoadingView: FrameLayout
    var mMediaHelper: StreamMediaHelper? = null
    private var mMouseTouchClickedTime: Long = 0
    private var mQualityHelper: AdaptiveBitrateController? = null
    private var mRadioMessageView: RadioMessageLayout? = null
    private var mRootFrameLayout: FrameLayout? = null
    var mSpreadView: DlSpreadView? = null
    private var mStremViewScrollView: StreamViewScrollView? = null
    private lateinit var mTvStartConectInfo: TextView
    private var mVSMouseModeLayerZSWK: ViewStub? = null
    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null
    private var mVsGameTeching: ViewStub? = null
    private var mWebSocketHandle: WebSocketHandle? = null
    var mWindowHelper: WindowHelper? = null
    private var surfaceCreated: Boolean = false
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500
    /**
     * Uses the runtime class name, so a subclass of this open class logs under its own name.
     */
    private val TAG: String = javaClass.simpleName
    /**
     * Nullable, so null is a third state next to true and false; it starts as true.
     */
    private var mIsNeedShowMenu: Boolean? = true
    private val mGamesListener: GamesListener

    /**
     * Only a (Context) constructor exists, so this view is built in code and cannot be inflated
     * from an XML layout, which needs a (Context, AttributeSet) constructor.
     */
    constructor(context: Context) : super(context) {
        // Assigned before initMyView() because a val read earlier in the constructor body would
        // still be null, even though it is declared non-null.
        mGamesListener = GamesListener(this)

        initMyView()
    }

    /**
     * State here is shared by every GameView instance, not kept per view.
     */
    companion object {

        /**
         * 记录画面是否为小模式
         */
        private var mPreIsSmallScreen = false

        /**
         * Writes the new content size and small-screen flag into the global ConstantData before
         * posting ResetFrameSizeEvent, so any reader of ConstantData already sees the new values
         * when the event arrives.
         */
        fun setSize2(contentWidth: Int, contentHeight: Int, isSmallScreen: Boolean) {
            ConstantData.DL_CONTENT_WIDTH = contentWidth
            ConstantData.DL_CONTENT_HEIGHT = contentHeight
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.g().c(ResetFrameSizeEvent(
                contentWidth,
                contentHeight,
                isSmallScreen
            ))
            // Updated only after the event is posted, so until then it still holds the previous
            // small-screen mode.
            mPreIsSmallScreen = isSmallScreen
        }
    }

}
