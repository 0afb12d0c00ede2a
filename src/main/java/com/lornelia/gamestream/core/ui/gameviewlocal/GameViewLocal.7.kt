package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.communication.websocket.business.WebSocketHandle
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.keyboard.event.EditStateEvent
import com.lornelia.gamestream.core.widget.keyboard.event.KeyTransparencyEvent
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.CustomGameboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingFragment
import com.lornelia.base.components.AppInfo
import com.evvovia.gamestream.core.binding.helper.BindingHelperManager
import com.evvovia.gamestream.core.binding.helper.HandlerHelper
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.GSLog
import com.evvovia.gamestream.core.widget.streamview.StreamView

open class GameViewLocal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GameStreamView,
    SurfaceHolder.Callback,
    BackgroundDataObserver {

    protected val TAG = GameViewLocal::class.java.simpleName


    @JvmField
    lateinit var mActivity: Activity //操作activity

    /** 反控Presenter  */
    @JvmField
    lateinit var mPresenter: GameViewPresenter

    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    private var mSettingMenu: FloatMenuLayoutLocal? = null
    private var mStreamView: StreamView? = null
    private var mMouseTouchScreenView: MouseTouchScreenView? = null
    private lateinit var mIvMouseCursor: ImageView
    internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private lateinit var mReconnectionCountFormat: String
    var mKeyboardHideCountTimer: KeyboardHideCountTimerUtil? = null

    private var mOnGameListener: OnGameViewLocalListener? = null //反控监听
    private var mWebSocketHandle: WebSocketHandle? = null

    @JvmField
    lateinit var mGStreamAppLocal: GStreamAppLocal

    var mNKeyHFSettingFragment: KeySettingFragment? = null //HF悬浮按钮设定
    @JvmField
    lateinit var mGameViewSubLocal: GameViewSubLocal
    @JvmField
    lateinit var mCustomGameboard //HF自定义键盘
            : CustomGameboard

    private var mIsLeftMouseMode = false
    @JvmField
    internal var mInputHelper: InputHelper? =
        null

    var mHFBean: HFBean


    open fun releaseResourse() {
        // The HF layout is stored before the teardown below clears anything.
        Tool.setObject(mActivity, "dl_key_hf_bean", mHFBean) //布局保存
        post {
            if (mLiveBroadcastSendView != null) {
                val decorView = mActivity.window.decorView as ViewGroup
                decorView.removeView(mLiveBroadcastSendView)
                SoftKeyboardUtil().softKeyboardChangeRelease(decorView)
                GSLog.info("$TAG releaseResourse softKeyboardChangeRelease")
            }
        }
        // The class is registered on both event bus implementations, so it must be removed from
        // each.
        EventBus.getDefault().unregister(this)
        com.evvovia.base.util.eventbus.org.greenrobot.EventBus.getDefault().unregister(this)
        BindingHelperManager.getInstance().unbind(mActivity)
        ToastHelper.getInstance().cancel()

        // A null token clears every pending callback and message on the shared handler, not only
        // those from this view.
        HandlerHelper.getInstance().removeCallbacksAndMessages(null)

        // The keyboard layout is saved under the product code before the presenter is released.
        val productCode = mGStreamAppLocal.productCode
        // 将布局与产品ID 绑定起来
        mPresenter.saveKeyboardLayout(productCode, mCustomGameboard)
        // The observer is removed before disconnecting, so no callback arrives during the
        // disconnect.
        mWebSocketHandle?.run {
            webSocketClientWrapper.webSocketHandleStub.removeObserver(TAG)
            disConnect()
        }
        mStreamView?.release()

        mGameViewSubLocal.release()

        // This global flag is reset so a later session does not start with the custom keyboard
        // shown.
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
        if (event.isEditing()) {
            mNetworkSpeedView.refreshEditState()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(keyTransEvent: KeyTransparencyEvent) {
        mMouseTouchScreenView?.let {
            // Maps the transparency value linearly onto alpha and never lets it fall below 0.3, so
            // the touch view stays visible. For example, 64 gives 0.5, 128 gives 1.0, and 20 gives
            // 0.156, which is raised to 0.3.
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
        // Forced pointer mode overrides the caller, so the touch screen mode can never be entered
        // for this app.
        if (mGStreamAppLocal.isForcePointerMode) {
            mouseMode = true
        }
        // Only ever turns left mouse mode on. Once it is set, no call in this method clears it.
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
            // Positions are set in a posted runnable, so they apply after the visibility and
            // animation changes below. The real cursor is shifted by the content offset unless the
            // stream is in 16:9 mode or there is no input helper. For example, a width of 1920
            // with an X offset of 120 puts it at 840.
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

            // The cursor stays hidden on a small screen or when the control type is 3, even in
            // mouse mode.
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

    open fun setOnGameViewListener(listener: OnGameViewLocalListener) {
        mOnGameListener = listener
        // Before setup the listener is only stored. The presenter and sub view get it only if they
        // already exist.
        if (this::mPresenter.isInitialized) {
            mPresenter.setOnGameViewListener(listener)
        }
        if (this::mGameViewSubLocal.isInitialized) {
            mGameViewSubLocal.setOnGameViewListener(listener)
        }
    }

    override fun setStartConnectedInfo(info: String?) {
        // Only shown in develop mode, and empty info is ignored.
        if (!AppInfo.isDevelopMode() || TextUtils.isEmpty(info)) {
            return
        }
        post { mTvStartConectInfo.text = info }
    }

    override fun setReconnectionCount(count: Int) {
        // Posted so the text and the reconnection view are updated on the UI thread.
        post {
            mTvReconnectionCount.text =
                String.format(mReconnectionCountFormat, count)
            showReconnection(true)
        }
    }

    override fun setTouchLrView(isLeftMouse: Boolean, isVisible: Boolean) {
        setKeyboardHideStatus(100)
        mIsLeftMouseMode = isLeftMouse
        // The chosen mouse side is persisted, not just kept in memory.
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
        // With a null app or a null sensor config, neither the binding manager nor the stored mode
        // is changed.
        if (mGStreamAppLocal == null) return
        val sensorConfigBean = mGStreamAppLocal.sensorConfigBean
        if (sensorConfigBean != null) {
            // The mode defaults to 1. When motion sensing is "1", a stored non-zero mode wins.
            // Otherwise, if the motion-sensing model is "1", the key model picks 2 for "1" and 5
            // for anything else.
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

    companion object {
        /**
         * Shared by all instances through the companion object, so its value outlives a single
         * view.
         */
        private var mPreIsSmallScreen = false
    }
}
