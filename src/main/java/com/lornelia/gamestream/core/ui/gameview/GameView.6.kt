package com.lornelia.gamestream.core.ui.gameview

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.FrameImageUpdater
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.SLoadingProgress
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.LiveFloatWindow
import com.lornelia.gamestream.core.widget.wordkeyboard.listener.InputPanelListener
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.VKSpecialData
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor
import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.VirtualKeyboardMainFragment

open class GameView : FrameLayout, SurfaceHolder.Callback, BackgroundDataObserver, GameStreamUi {

    var mScreenLoading: SLoadingProgress? = null
    lateinit var mCustomGameboard: VirtualKeyboardEditor
    private var mWordKeyboard: DLKeyboardScrollView? = null     // 弹出的文字输入键盘
    private var mIsWordkeyboardShowing: Boolean = false    // 文字输入键盘正在显示
    private var mIsCustomkeyboardShowing: Boolean = false  // 自定义键盘正在显示
    private lateinit var mCursorAnimView: CursorAnimView // 启动游戏光标闪烁动画
    private var mVirtualMainFragment: VirtualKeyboardMainFragment? = null
    private lateinit var mLiveFolatView: LiveFloatWindow
    private var mContentView: View? = null
    var mShowLiveToast: Boolean = false
    private var mConnectHelper: GameConnectionHelper? = null
    private var fm: FragmentManager? = null
    private var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null
    var mInputHelper: StreamInputController? = null
    var mMediaHelper: StreamMediaHelper? = null
    private var mCursorHelper: FrameImageUpdater? = null


    companion object {
        private var mPreIsSmallScreen: Boolean = false

        /**
         * The shared size fields are written before the event is posted, so subscribers that read
         * ConstantData see the new values. The small-screen flag is remembered only after posting.
         */
        fun setSize2(width: Int, height: Int, isSmallScreenLive: Boolean) {
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreenLive
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.g().c(ResetFrameSizeEvent(width, height, isSmallScreenLive))
            mPreIsSmallScreen = isSmallScreenLive
        }

    }

    constructor(context: Context) : super(context)

    /**
     * 初始化自定义键盘主键盘Fragment
     */
    private fun initVirtualKeyboardMainFt() {
        if (mVirtualMainFragment == null) {
            mVirtualMainFragment = VirtualKeyboardMainFragment()
            // commitAllowingStateLoss does not throw if the host state is already saved, but the
            // replace may then be lost on restore. The null check above means the fragment is
            // created and attached only once.
            fm!!.beginTransaction().replace(R.id.custom_keyboard_main, mVirtualMainFragment!!).commitAllowingStateLoss()
            //设置列表回掉，在列表中可以新建和自定义
            mVirtualMainFragment!!.setOperationListener(object : VirtualKeyboardMainFragment.KeyboardOperationListener {
                override fun onSubmit(bean: IVKeyboardListBean?, info: KeysInfo, entryType: Int, openFrom: String) {
                    // A null bean is ignored; nothing is shown or hidden.
                    if (bean == null) {
                        return
                    }
                    when (bean.getType()) {
                        4 -> {
                            val specialData = bean as VKSpecialData
                            when (specialData.getSpecialType()) {
                                1 -> {
                                    // The guide keyboard is shown on odd counts (1, 3, 5…), and
                                    // only while the not-notify flag is false and this is a first
                                    // login. Every other time the plain word keyboard opens and
                                    // the main layout hides.
                                    val count = SPController.getInstance().getIntValue("key_wordkeyboard_guide_count", 0)
                                    if (!SPController.getInstance().getBooleanValue("key_is_wordkeyboard_not_notify", false)
                                            && count % 2 == 1 && mGStreamApp.isFirstLogin) {
                                        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
                                        showWordKeyboard(true, "2")
                                    } else {
                                        showWordKeyboard(false, "2")  //调用软键盘
                                        mVirtualKeyboardMainLayout.visibility = View.GONE
                                    }
                                    // The count goes up after every tap, whichever branch ran, so
                                    // the guide alternates between taps.
                                    SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", count + 1)

                                }
                            }

                        }
                        // Types 2 and 3 are both cast to KeyboardInfo; any other type, or special
                        // type other than 1, does nothing.
                        3, 2 -> {
                            showCustomGameboard(entryType, bean as KeyboardInfo, info, openFrom, false)
                        }
                    }
                }

                override fun onDismissRequested() {
                    mVirtualKeyboardMainLayout.visibility = View.GONE
                }

                override fun onCreateRequested() {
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

            override fun onKeyboardHidden(code: Int) {
                TrackUtil.trackKeyboardTxt(code)
                mIsWordkeyboardShowing = false

                // The custom gameboard comes back only if it was showing before the word keyboard
                // opened and has not been hidden separately.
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
                // Press and release send the same code with action 3 and 4. toShort keeps only the
                // low 16 bits of the code.
                mInputHelper?.sendKeyEvent(code.toShort(), 3.toByte())
            }

            override fun onRelease(code: Int) {
                mInputHelper?.sendKeyEvent(code.toShort(), 4.toByte())
            }

            override fun onPaste() {
                // The clipboard is synced first in both branches; the prompt is shown only while
                // clipboard use is not enabled.
                mConnectHelper?.syncClipboard()

                if (!SPController.getInstance().getBooleanValue("key_use_clipboard", false)) {
                    mGameViewSub.showClipboardPrompt()
                } else {
                    mPresenter.sendPasteShortcut()
                }
            }
        })
    }

    /**
     * 是否在加载中
     */
    private fun isSloadingVisible(): Boolean {
        // Throws if mScreenLoading has not been set.
        return mScreenLoading!!.visibility == View.VISIBLE
    }

    /**
     * 释放所有的helper
     */
    private fun releaseHelpers() {
        mCursorHelper?.reset()
        mInputHelper?.release()
        mConnectHelper?.releaseResources()
        mMediaHelper?.onDisconnect()
    }

    /**
     * 设置自动隐藏虚拟键盘
     */
    private fun setKeyboardHideStatus(autoHideKeyboardStatus: Int) {
        // In watch mode 1 with the state already 100, the call returns before any running timer is
        // cancelled.
        if (mCustomGameboard.viewState == 100 && Tool.getWatchMode() == 1)//观战
            return
        if (mKeyboardHideCountTimer != null) {
            mKeyboardHideCountTimer!!.cancel()
            mKeyboardHideCountTimer = null
        }
        // Watch mode 1 or status 102 both end with viewState 100, and no timer is started.
        if (Tool.getWatchMode() == 1 || autoHideKeyboardStatus == 102) {   // 旁观模式强制不显示, 102
            mCustomGameboard.viewState = 100
        } else {
            if (autoHideKeyboardStatus == 100) {   // 默认启动倒计时隐藏, 100
                // Watch mode 2 hides after 5000 ms, otherwise 10000 ms, ticking every 1000 ms (5
                // or 10 ticks).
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
        // isFirst is true only on the call that first binds the view; the live toast flag is set
        // only then too.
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
        // Hidden on small screens, for user types other than 1, or when the live state is neither
        // continue nor pause.
        if (ConstantData.DL_IS_SMALL_SCREEN || ConstantData.DL_USER_TYPE != 1||! (DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_CONTINUE ||DlLiveChat.getInstance().liveState == DlLiveChat.STATE_LIVE_PAUSE)
        ) {
            //小屏/非主控用户/未直播不显示直播相关按钮
            mLiveFolatView.visibility = View.GONE
            if (isFirst)
                // On first setup while hidden, the menu is reset to unfolded for later shows.
                sp.setBooleanValue("key_live_float_menu_unfold", true)
        } else {
            mLiveFolatView.visibility = View.VISIBLE
            mLiveFolatView.setIsUnfold(sp.getBooleanValue("key_live_float_menu_unfold", true))
            // Posted so measuredWidth/measuredHeight are known after layout. The default x centres
            // the view: content 1920 wide, view 200 wide gives 860.
            mLiveFolatView.post(object : Runnable {
                override fun run() {
                    //初始化直播悬浮控件的位置（记录上次位置or默认位置）
                    var x: Float = sp.getFloatValue("key_live_float_positon_x", ConstantData.DL_CONTENT_WIDTH * 0.5f - mLiveFolatView.measuredWidth / 2);
                    var y: Float = sp.getFloatValue("key_live_float_positon_y", 120f);
                    //边界判定
                    if (x <= 0)
                        x = 0f;
                    // x is floored at 0 before the right-edge clamp, so a view wider than the
                    // content ends with a negative x.
                    if (x + mLiveFolatView.measuredWidth > ConstantData.DL_CONTENT_WIDTH)
                        x = (ConstantData.DL_CONTENT_WIDTH - mLiveFolatView.measuredWidth).toFloat();
                    if (y + mLiveFolatView.measuredHeight >= ConstantData.DL_CONTENT_HEIGHT)
                        y = (ConstantData.DL_CONTENT_HEIGHT - mLiveFolatView.measuredHeight).toFloat();
                    // y is clamped to the bottom edge first and then floored at 0, so y is never
                    // negative.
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
        // Runs only once the view is bound, not on a small screen, and not for user type 2 or for
        // user type 1 with control type 3.
        if (this::mCursorAnimView.isInitialized && !ConstantData.DL_IS_SMALL_SCREEN && !(ConstantData.DL_USER_TYPE == 2 || (ConstantData.DL_USER_TYPE == 1 && ConstantData.DL_CONTROL_TYPE == 3))) {
            mCursorAnimView.visibility = View.VISIBLE
            mCursorAnimView.startAnim()
        }
    }

}
