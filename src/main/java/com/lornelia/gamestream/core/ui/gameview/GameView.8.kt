package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.binding.helper.SensorMouseController
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.event.SendMouseEvent
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayout
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.RecordAudioPermission
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor
import java.util.HashMap

open class GameView : FrameLayout, GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {

    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    private lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private lateinit var mIvMouseCursor: ImageView
    private var mMouseTouchScreenView: MouseTouchScreenView? = null
    private lateinit var mCustomGameboard: VirtualKeyboardEditor
    private lateinit var mStreamView: StreamView
    private lateinit var mSettingMenu: FloatMenuLayout

    private var mRightMoustTipNum = 0
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null
    private var mOnGameListener: OnGameViewListener? = null

    private lateinit var mActivity: Activity
    private var mIsLeftMouseMode = false
    private var mIsNeedShowMenu: Boolean? = null

    private lateinit var mPresenter: GameViewPresenter
    internal var mMonitorView: MonitorView? = null
    internal var mInputHelper: StreamInputController? = null
    private var mIsCustomkeyboardShowing = false
    private var mIsWordkeyboardShowing = false
    private var mWebSocketHandle: WebSocketHandle? = null
    private lateinit var mGStreamApp: GStreamApp
    private lateinit var mGameViewSub: GameViewPopupManager
    private lateinit var mReconnectionCountFormat: String
    protected val TAG: String = GameView::class.java.simpleName

    fun openControlPanel() {
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        // When the custom keyboard is showing, the menu waits 300 ms before opening; otherwise it
        // runs on the next pass. The activity may finish during that delay, so it is checked again
        // inside the runnable.
        HandlerHelper.getInstance().postDelayed({
            if (mActivity.isFinishing) {
                return@postDelayed
            }
            if (ConstantData.IS_ZSWK) {
                mSettingMenuZSWK.show(mGStreamApp)
            } else {
                // A null value is treated the same as false, so the menu stays hidden until it is
                // set.
                if (mIsNeedShowMenu == true) {
                    if (mCustomGameboard.viewState == 100) {
                        setKeyboardHideStatus(102)
                    }
                    mSettingMenu.showMenu()
                }
            }

        }, if (mIsCustomkeyboardShowing) 300 else 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(event: KeyTransparencyEvent) {
        mMouseTouchScreenView?.apply {
            // Alpha is transparency * 2 / 256, floored at 0.3. For example, 64 gives 0.5, and 32
            // gives 0.25, which is raised to 0.3.
            var setAlpha = event.transparency * 2.0f / 256.0f.toDouble()
            if (setAlpha <= 0.3) setAlpha = 0.3
            mMouseTouchScreenView?.alpha = setAlpha.toFloat()
        }
    }

    override fun menuCloseCallback() {
        // The keyboard status is restored after the menu closes when watch mode is 1 or the
        // gameboard is in state 100.
        if (Tool.getWatchMode() == 1 || mCustomGameboard.viewState == 100) {
            setKeyboardHideStatus(100)
        }
    }

    open fun onCallerWindowFocusChanged(hasWindowFocus: Boolean) {
        mInputHelper?.onWindowFocusChanged(hasWindowFocus)
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, which can come from a cancelled request, takes the refusal
        // branch. Only request code 100 posts the permission event.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                EventBus.getDefault().c(RecordAudioPermission(true))
            }
        }else{
            showToast(mActivity.getString(R.string.dl_permission_refused))
        }
    }

    override fun setMouseMode(isMouseMode: Boolean, changeMouseTouchView: Boolean) {
        var isMouseModeTemp = isMouseMode

        //强制鼠标模式
        if (mGStreamApp.isForcePointerMode()) {
            isMouseModeTemp = true
        } else {
            if (!isMouseModeTemp) {
                if (changeMouseTouchView) {
                    // Nothing in this class clears this flag, so once touch mode has switched the
                    // view it stays in left-mouse mode.
                    if (!mIsLeftMouseMode) {
                        mIsLeftMouseMode = true
                    }
                }
            }
        }
        // The touch L/R view can be open only in touch mode. The preference defaults to open when
        // it has never been set.
        val touchLrIsOpen = !isMouseModeTemp && SPController.getInstance()
            .getBooleanValue("key_touch_lr_is_open", true)
        setTouchLrView(mIsLeftMouseMode, touchLrIsOpen)
        ConstantData.IS_TOUCH_MODE = !isMouseModeTemp
        if (ConstantData.IS_TOUCH_MODE) {
            mIvMouseCursor.visibility = View.INVISIBLE
            cancelCursorAnim()
        } else {
            // Positioning is posted so it runs after pending layout. The cursor sits at the
            // content centre: a width of 1920 gives x = 960. The real cursor is moved further by
            // the render view's left and top offsets when the stream is not 16:9.
            mIvMouseCursor.post {
                mIvMouseCursor.x = ConstantData.DL_CONTENT_WIDTH / 2.0f
                mIvMouseCursor.y = ConstantData.DL_CONTENT_HEIGHT / 2.0f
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
            // mPreIsSmallScreen lives in the companion, so it reflects the last setSize2 call from
            // any instance.
            if (!mPreIsSmallScreen) {
                startCursorAnim()
            }
        }
        TrackUtil.trackTouchMode(ConstantData.IS_TOUCH_MODE)
    }

    open fun releaseResourse() {
        // View removal is posted, so it runs after the rest of this method has already released
        // other resources.
        post {
            if (mLiveBroadcastSendView != null) {
                val contentView = mActivity.window.decorView as ViewGroup
                contentView.removeView(mLiveBroadcastSendView)
                SoftKeyboardUtil().softKeyboardChangeRelease(contentView)
                GSLog.info("$TAG releaseResourse softKeyboardChangeRelease")
            }
        }
        EventBus.getDefault().g(this)
        SensorMouseController.getInstance().unregisterSensors(mActivity)
        ToastHelper.getInstance().cancel()
        // This clears every pending callback on the shared handler, including a delayed
        // openControlPanel runnable that has not run yet.
        HandlerHelper.getInstance().removeCallbacksAndMessages(null)
        val productCode = mGStreamApp.getProductCode()
        mPresenter.applyLastKeyboard(productCode, mCustomGameboard)
        if (mWebSocketHandle != null) {
            val webSocketClientWrapper =
                mWebSocketHandle!!.webSocketClientWrapper
            webSocketClientWrapper.webSocketHandleStub.removeObserver(TAG)
            mWebSocketHandle!!.disConnect()
        }
        // Release can run before the stream view is assigned, so it is guarded here.
        if (::mStreamView.isInitialized) {
            mStreamView.releaseEventHandler()
        }
        mGameViewSub.dismissAllDialogs()
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
        mPresenter.release2()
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
        // Delay updates can arrive before the speed view is assigned and are dropped until then.
        if (!::mNetworkSpeedView.isInitialized) {
            return
        }
        mNetworkSpeedView.setNetworkDealy(mNetworkDelay)
    }

    override fun setReconnectionCount(count: Int) {
        // The text update is posted so it runs on the view's UI thread whichever thread reports
        // the count.
        post {
            mTvReconnectionCount.text = String.format(mReconnectionCountFormat, count)
            showReconnection(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mouseEventSend(mouseEvent: SendMouseEvent?) {
        setKeyboardHideStatus(100)
        if (mouseEvent != null) {
            cancelCursorAnim()
        }
        if (!mIsLeftMouseMode && ConstantData.IS_TOUCH_MODE) {
            // The tip shows on the first, fourth, seventh… such event. The counter cycles 0, 1, 2
            // and resets at 3, so it never grows without bound.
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
        // Collaborators that are not yet assigned are skipped; the stored field still keeps the
        // listener.
        if (::mPresenter.isInitialized) mPresenter.setGameViewListenerField(listener)
        if (::mGameViewSub.isInitialized) mGameViewSub.setViewListener(listener)
    }

    override fun setMenuType(type: Int) {
        if (::mSettingMenu.isInitialized) mSettingMenu.setMenuType(type)
    }

    override fun refresh(code: Int, value: HashMap<String, Any>?) {
        when (code) {
            0 -> {
            }
            2 -> {
                if (::mGameViewSub.isInitialized) mGameViewSub.handlePushMessages(value)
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The keyboard send view takes the key first; if it hides, the key goes no further.
        if (hideKeyboardSendView()) {
            return true
        }
        // The input helper gets the key first, and the default handling runs only when the helper
        // does not consume it.
        return if (mInputHelper == null)
            super.onKeyDown(keyCode, event)
        else
            mInputHelper!!.onKeyEvent(event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return if (mInputHelper == null)
            super.onKeyMultiple(keyCode, repeatCount, event)
        else
            mInputHelper!!.onKeyChars(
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

    companion object {
        private var mPreIsSmallScreen = false
        fun setSize2(
            width: Int,
            height: Int,
            isSmallSize: Boolean
        ) {
            // The globals are written before the event is posted, so subscribers that read
            // ConstantData see the new size.
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = isSmallSize
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.getDefault().c( ResetFrameSizeEvent(width, height, isSmallSize))
            mPreIsSmallScreen = isSmallSize
        }
    }
}
