package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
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
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.task.AudioRecorder
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.settingmenu.DLSettingLayout
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.streamview.StreamViewScrollView
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor

class GameView : FrameLayout, GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {

    internal lateinit var mActivity: Activity
    private var mContentView: View? = null
    private var fm: FragmentManager? = null

    internal lateinit var mPresenter: GameViewPresenter
    internal lateinit var mGStreamApp: GStreamApp
    internal lateinit var mGameViewSub: GameViewPopupManager

    private var mRootFrameLayout: FrameLayout? = null

    internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private lateinit var mSettingMenu: FloatMenuLayout
    private lateinit var mSettingMenuZSWK: DLSettingLayout
    internal lateinit var mCustomGameboard: VirtualKeyboardEditor
    private lateinit var mCustomGameboardLayout: RelativeLayout
    private var mWordKeyboard: DLKeyboardScrollView? = null
    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    private lateinit var mVsGameTeching: ViewStub
    private lateinit var mStremViewScrollView: StreamViewScrollView
    private lateinit var mStreamView: StreamView
    internal lateinit var mTvPermanetTip: TextView
    private lateinit var mTvQuitReconnection: TextView

    private lateinit var mIvMouseCursor: ImageView
    private lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mCursorAnimView: CursorAnimView
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    private lateinit var mVSMouseModeLayerZSWK: ViewStub
    private val mGamesListener: GamesListener

    private lateinit var mLLReconnection: LinearLayout
    private lateinit var mTvReconnectionCount: TextView

    private var mOnGameListener: OnGameViewListener? = null

    /**
     * 决定开始连接页 loading、文字展示提示、快速登录提醒的显示隐藏
     */
    private lateinit var mLoadingView: FrameLayout
    private lateinit var mTvStartConectInfo: TextView
    internal lateinit var mFastStartTipView: View

    private var mRootContent: View? = null
    /**
     * Wires every child view, then runs the per-feature init helpers. It may only be called once
     * mContentView, mRootContent and the lateinit dependencies are set.
     */
    private fun initView() {
        // mGStreamApp, mPresenter and mActivity must be set before this call. mRootContent must be
        // a non-null FrameLayout, or the cast throws.
        mGameViewSub = GameViewPopupManager(mGStreamApp, mPresenter, mActivity,this)
        mGameViewSub.checkGlRenderer(mRootContent as FrameLayout)
        // mContentView must already be inflated. Every lookup below uses !! and throws if it is
        // null.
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
        // Audio permission is checked once here. The menu keeps the result from initialisation
        // time.
        mSettingMenu!!.init(mGStreamApp, AudioRecorder.checkAudioPermission(mActivity))
        mSettingMenuZSWK = mContentView!!.findViewById(R.id.float_ball_menu_zswk)
        mWordKeyboard = mContentView!!.findViewById(R.id.word_keyboard)
        mVirtualKeyboardMainLayout = mContentView!!.findViewById(R.id.custom_keyboard_main)
        mMouseTouchScreenView = mContentView!!.findViewById(R.id.touch_lr_view)
        mCustomGameboardLayout = mContentView!!.findViewById(R.id.custom_game_keyboard)
        // The editor is built on the layout found on the line above, so this lookup must come
        // first. initKeyboard runs only after setGStreamApp.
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
        // These helpers run only after all views are looked up, because they use the fields
        // assigned above.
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
                // The presenter is released before the listener is told. The listener is optional,
                // so with none set only the release happens.
                mPresenter.release2()
                mOnGameListener?.reconnectCancelClicked()
            }
        })

        // The word keyboard takes the longer content side as width and the shorter as height
        mWordKeyboard!!.post(Runnable {
            // Runs in post() so the keyboard already has layout params. With a content size of
            // 1080x1920 or 1920x1080, the width becomes 1920 and the height 1080 either way. If
            // the sides are equal, both get the same value.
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

        // Real-time monitoring stays off when the preference has never been stored.
        enableMonitorView(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false))
    }

    companion object {
        /**
         * Stores the content size in the ConstantData globals before posting ResetFrameSizeEvent,
         * so subscribers that read ConstantData see the new values.
         */
        fun setSize2(width: Int, height: Int, isSmallScreen: Boolean) {
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.getDefault().c(ResetFrameSizeEvent(width, height, isSmallScreen))
            GameView.mPreIsSmallScreen = isSmallScreen
        }
    }
}
