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

class GameViewLocal
@JvmOverloads constructor(
    context: Context
) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback,
    BackgroundDataObserver {

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every GameViewLocal in the
         * process and outlives any single instance.
         */
        private var mPreIsSmallScreen = false
    }

    private lateinit var mSettingMenu: FloatMenuLayoutLocal
    private lateinit var mStreamView: StreamView
    internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    internal var mSpreadView: DlSpreadView? = null
    internal lateinit var mLoadingView: FrameLayout
    internal var mScreenLoading: SLoadingProgressLocal? = null

    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    private lateinit var mIvMouseCursor: ImageView
    private  lateinit var mLLReconnection: LinearLayout
    private var mTvQuitReconnection:TextView? = null
    private  lateinit var mTvReconnectionCount: TextView
    private var mReconnectionCountFormat = ""

    private  lateinit var mTvStartConectInfo: TextView

    private  var mInputHelper: InputHelper? = null
    private  var mQualityHelper: QualityHelper? = null

    internal  var mWindowHelper: WindowHelper? = null

    internal  var mMediaHelper: MediaHelper? = null

    private  var mConnectHelper: ConnectHelper? = null
    private  var mCursorHelper: CursorHelper? = null
    private var mMonitorView: MonitorView? = null
    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null

    private var mIsLeftMouseMode = true
    private var mWordKeyboard: DLKeyboardScrollView? = null
    private var mIsWordkeyboardShowing = false
    private var mOnGameListener: OnGameViewLocalListener? = null
    private var mMouseTouchClickedTime = 0L

    // Declared as an Int while mMouseTouchClickedTime is a Long. Comparing it against a difference
    // of Long timestamps widens it to Long.
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500

    private val TAG: String = javaClass.simpleName

    internal lateinit var mTvPermanetTip: TextView

    private lateinit var mMouseModeLayer: MouseModeLayer

    private lateinit var mCustomGameboard: CustomGameboard
    private lateinit var mFastStartTipView: View
    private  lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mCursorAnimView: CursorAnimView
    private var mIsCustomkeyboardShowing = false

    private var hasFirstShowUseTip = false

    private var surfaceCreated = false
    private var attemptedConnection = false
    private var fm: FragmentManager? = null
    private var mContentView: View? = null
    private var mCurTouchState = -1
    private var mRootFrameLayout: FrameLayout? = null
    private var mVirtualMainFragment: VirtualMainFragment? = null
    private var mVsGameTeching: ViewStub? = null

    private var mGameTech: GameTeach? = null
    private var mStremViewScrollView: StreamViewScrollView? = null
    private lateinit var mCustomGameboardLayout: RelativeLayout
    internal lateinit var mGameViewSubLocal: GameViewSubLocal
    internal lateinit var mActivity: Activity
    internal lateinit var mGStreamAppLocal: GStreamAppLocal
    internal lateinit var mPresenter: GameViewLocalPresenter

    private var mClickLimitValue = 0

    private var mLeftMouseTipsNum = 0
    private var mRightMoustTipNum = 0

     private var mRootContent:View? = null

    private var mPreControlType = -1
    private var mPreUserIdentify = -1
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null
    private var mNKeyHFSettingFragment: KeySettingFragment? = null
    private var mRadioMessageView: RadioMessageLayout? = null
    private var mWebSocketHandle: WebSocketHandle? = null
    internal var mTouchHoldView: DlTouchHoldView? = null
    internal var mShowLiveToast = false
    // Nullable, so a check on this flag has to decide how null counts rather than treating it like
    // false.
    private var mIsNeedShowMenu: Boolean? = true;
    private var mHFBean = HFBean()

    // Kotlin runs property initializers and init blocks in declaration order. Every field above is
    // already set when initMyView() runs, so it may read them. A field declared below this block
    // would still hold its default value at that point.
    init {
        initMyView()
    }


    // Safe to call repeatedly: once the view is GONE, later calls do nothing. An INVISIBLE view is
    // skipped too, so its animation is left as it is. Throws if called before mCursorAnimView has
    // been assigned, because it is lateinit.
    private fun cancelCursorAnim() {
        if (mCursorAnimView.visibility == View.VISIBLE) {
            mCursorAnimView.cancelAnim()
            mCursorAnimView.visibility = View.GONE
        }
    }
    // Requires mWordKeyboard to be non-null whenever mIsWordkeyboardShowing is true. Otherwise the
    // !! throws a NullPointerException. The flag is not cleared here, so whoever tracks the
    // keyboard's visibility must reset it.
    private fun hideWordKeyboard() {

        if (mIsWordkeyboardShowing) {
            mWordKeyboard!!.hideKeyboard()
        }
    }


}
