package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.SLoadingProgressLocal
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.evvovia.gamestream.core.binding.helper.HandlerHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.evvovia.gamestream.core.task.TaskHelper
import com.lornelia.gamestream.core.utils.GSLog
import com.evvovia.gamestream.core.widget.streamview.StreamView
import com.evvovia.gamestream.core.widget.streamview.StreamViewScrollView
import annotations.NonNull2
import liveinput.LiveInputState

/**
 * Root FrameLayout of the local stream screen that holds the stream surface and its overlays. The
 * lateinit fields below throw if they are read before they are assigned.
 */
open class GameViewLocal @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0,
                                              defStyleRes:Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), BackgroundDataObserver, GameStreamView, SurfaceHolder.Callback {

    lateinit var mActivity: Activity
    lateinit var mGStreamAppLocal: GStreamAppLocal
    lateinit var mPresenter: GameViewPresenter
    lateinit var mGameViewSubLocal: GameViewSubLocal
    lateinit var mScreenLoading: SLoadingProgressLocal
    lateinit var mCustomGameboard: CustomGameboard
    lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    lateinit var mFastStartTipView : View
    private var fm: FragmentManager? = null
    private var mRootContent: View? = null
    private lateinit var mContentView: View
    @NonNull2
    private var mHFBean: HFBean? = null
    private lateinit var mTvQuitReconnection: TextView
    private lateinit var mLLReconnection: LinearLayout
    private lateinit var mTvReconnectionCount: TextView
    private lateinit var mRootFrameLayout: FrameLayout
    private lateinit var mIvMouseCursor: ImageView
    private lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mStreamView: StreamView
    private lateinit var mCursorAnimView : CursorAnimView
    private lateinit var mSettingMenu: FloatMenuLayoutLocal
    private lateinit var mLiveBroadcastSendView: LiveBroadcastSendView
    private lateinit var mWordKeyboard: DLKeyboardScrollView //词条键盘
    private lateinit var mVsGameTeching: ViewStub
    private lateinit var mLoadingView: FrameLayout
    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    lateinit var mTvPermanetTip : TextView
    private lateinit var mTvStartConectInfo: TextView //连接启动时的loading提示
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    private lateinit var mCustomGameboardLayout:RelativeLayout
    private lateinit var mStremViewScrollView:StreamViewScrollView

    private var mOnGameListener:OnGameViewLocalListener ? = null

    private fun initSloading() {
        mScreenLoading = mContentView.findViewById(R.id.screen_loading_progress)
        // The loading screen shows only on first login. Otherwise it is hidden at once.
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
            // Returning here keeps the screen visible until its own hide callback runs.
            return
        }
        mScreenLoading.visibility = View.GONE
    }

    /**
     * Each call adds another send bar to the window's decor view, so this must run only once per
     * view. The bar sits on the decor view rather than this layout, so it can be placed over the
     * whole window next to the soft keyboard.
     */
    private fun initSoftKeyboard() {
        var content: ViewGroup = mActivity.window.decorView as ViewGroup
        mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
        var layoutParams:LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            CommonUtils.dip2px(mActivity, 55.5f))
        mLiveBroadcastSendView.layoutParams = layoutParams
        content.addView(mLiveBroadcastSendView)
        // The bar stays hidden until the keyboard opens while bullet-comment input is active.
        mLiveBroadcastSendView.visibility = View.GONE
        val helper = SoftKeyboardUtil()
        helper.softKeyboardChange(content, object: SoftKeyboardUtil.OnSoftKeyboardChangeListener{
             override fun softKeyboardHide() {
                 GSLog.info("$TAG softKeyboardHide")
                 if (LiveInputState.inputMode == 1) {// 说明当前输入框不是主程序的，而是弹幕输入框
                     mLiveBroadcastSendView.setContent("")
                     mLiveBroadcastSendView.visibility = View.GONE;
                     // Resetting the mode stops a later keyboard opened by the main program from
                     // bringing the bar back.
                     LiveInputState.inputMode = 0
                 }
             }

             override fun softKeyboardShow(height: Int, width: Int, xOffsets:Int) {
                 GSLog.info("$TAG softKeyboardShow")
                 if (LiveInputState.inputMode == 1) {
                     // The cast holds because adding the bar to the decor view, a FrameLayout,
                     // turns the LinearLayout params set above into FrameLayout params.
                     var fram:FrameLayout.LayoutParams = mLiveBroadcastSendView.layoutParams as FrameLayout.LayoutParams
                     fram.width = width
                     // The bar's bottom edge lands on the reported height. For example, height 900
                     // with a 160 px bar gives topMargin 740.
                     fram.topMargin = height - fram.height
                     fram.leftMargin = xOffsets
                     mLiveBroadcastSendView.layoutParams = fram
                     mLiveBroadcastSendView.visibility = View.VISIBLE
                     mLiveBroadcastSendView.onKeyboardShown();
                 }
             }

         })

    }
    /**
     * mActivity, mGStreamAppLocal, mPresenter, mContentView and mRootContent must be set before
     * this runs. A null or non-FrameLayout mRootContent makes the cast below throw.
     */
    private fun initView() {
        mGameViewSubLocal = GameViewSubLocal(mGStreamAppLocal, mPresenter, mActivity, this)
        mGameViewSubLocal.attachRootLayout(mRootContent as FrameLayout)
        mRootFrameLayout = mContentView.findViewById(R.id.frame_root_view)
        mNetworkSpeedView = mContentView.findViewById(R.id.network_float_ball)
        mIvMouseCursor = mContentView.findViewById(R.id.iv_mouse_cursor)
        mIvRealMouseCursor = mContentView.findViewById(R.id.iv_real_mouse_cursor)
        mStremViewScrollView = mContentView.findViewById(R.id.scroll_stream_view_local);
        mStreamView = mContentView.findViewById(R.id.surface_view_local)
        mStreamView.setIGamesListener(mGamesListener)
        mCursorAnimView = mContentView.findViewById(R.id.cursor_shine_view)
        mSettingMenu = mContentView.findViewById(R.id.float_ball_menu)
        mSettingMenu.bindStreamApp(mGStreamAppLocal, TaskHelper.fromActivity(mActivity))
        mWordKeyboard = mContentView.findViewById(R.id.word_keyboard)
        mVirtualKeyboardMainLayout = mContentView.findViewById(R.id.custom_keyboard_main)
        mMouseTouchScreenView = mContentView.findViewById(R.id.touch_lr_view)
        mCustomGameboardLayout = mContentView.findViewById(R.id.custom_game_keyboard)
        mCustomGameboard = CustomGameboard(mActivity, mCustomGameboardLayout, fm)
        mCustomGameboard.setGStreamApp(mGStreamAppLocal)
        mCustomGameboard.setupKeyboard()

        mTvQuitReconnection = mContentView.findViewById(R.id.tv_quit_reconnection)
        mLLReconnection = mContentView.findViewById(R.id.reconnect_view)
        mTvReconnectionCount = mContentView.findViewById(R.id.tv_reconnection_count)
        mTvPermanetTip = mContentView.findViewById(R.id.tv_permanent_tip)
        mVsGameTeching = mContentView.findViewById(R.id.view_stub_game_teaching)
        mLoadingView = mContentView.findViewById(R.id.frame_start_connect_loading)
        mTvStartConectInfo = mContentView.findViewById(R.id.tv_start_connect_info)
        mFastStartTipView = mContentView.findViewById(R.id.dl_game_fast_login_tip)


        // These helpers read the views looked up above, so they must stay after every
        // findViewById.
        initSloading()
        initRadioMsgView()
        initOrShowMouseGuide()
        initNetworkSpeedView()
        initMouseTouchView()
        initWordKeyboard()
        initScreenResponsView()
        initSoftKeyboard()
        // A saved HFBean replaces mHFBean only when it exists and is not the default. Otherwise
        // mHFBean keeps its current value, which starts as null.
        val hfBean = Tool.getObject(mActivity, "dl_key_hf_bean", HFBean::class.java)
        if (hfBean != null && !hfBean.isDefault()) {
            mHFBean = hfBean
        }
        // In watch mode the keyboard is hidden, watch mode is saved, and the banner frame is
        // shown. Outside watch mode the banner is always hidden.
        if (GameStreamActivity.isWatchMode) {
            setKeyboardHideStatus(102)
            Tool.saveWatchMode(1)
            findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).visibility = View.GONE
        }
        // This runs after the watch-mode branch and the HFBean load, so both are settled first.
        setHFData()
        initHFView()
        //取消按钮事件
        mTvQuitReconnection.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v:View) {
                // The presenter cancels first. The listener is optional and is skipped when it is
                // null.
                mPresenter.cancelReconnect()
                mOnGameListener?.reconnectCancelClicked()
            }
        })
        //设置词条键盘大小：宽取内容宽高中较大者，高取较小者
        mWordKeyboard.post(object : Runnable {
        override fun run() {
                // Worked example: content 1080x2340 gives width 2340 and height 1080, whatever the
                // current orientation.
                var lp:FrameLayout.LayoutParams = mWordKeyboard.layoutParams as FrameLayout.LayoutParams
                lp.width = if (ConstantData.DL_CONTENT_WIDTH >= ConstantData.DL_CONTENT_HEIGHT)
                    ConstantData.DL_CONTENT_WIDTH else ConstantData.DL_CONTENT_HEIGHT
                lp.height = if (ConstantData.DL_CONTENT_WIDTH <= ConstantData.DL_CONTENT_HEIGHT)
                    ConstantData.DL_CONTENT_WIDTH else ConstantData.DL_CONTENT_HEIGHT
                mWordKeyboard.layoutParams = lp
            }
        })

        // The monitor view stays off when the preference has never been stored.
        enableMonitorView(SPControllerLocal.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false))
    }

}
