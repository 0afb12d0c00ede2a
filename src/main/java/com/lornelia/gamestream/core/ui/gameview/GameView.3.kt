package com.lornelia.gamestream.core.ui.gameview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener
import com.lornelia.gamestream.core.widget.guide.DLGuideLayout
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.streamview.StreamView

class GameView(context: Context) : FrameLayout(context), GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {
    var mInputHelper: StreamInputController? = null

    internal lateinit var mNetworkSpeedView: NetworkSpeedViewNew

    /**
     * 窗口透明
     */
    internal var mSpreadView: DlSpreadView? = null

    /**
     * 屏幕倒扣
     */
    internal var mTouchHoldView: DlTouchHoldView? = null
    private lateinit var mStreamView: StreamView
    private lateinit var mRadioMessageView: RadioMessageLayout

    /**
     * 鼠标触摸板
     */
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView

    internal lateinit var mGStreamApp: GStreamApp

    private var mClickLimitValue: Int = 0
    private var mRightMoustTipNum: Int = 0

    /**
     * 是否为(左)鼠标--true为是 false改为右鼠标
     */
    private var mIsLeftMouseMode: Boolean = false

    private var mLeftMouseTipsNum: Int = 0

    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME: Int

    private var mMouseTouchClickedTime: Long = 0

    internal lateinit var mActivity: Activity

    var mMonitorView: MonitorView? = null

    private lateinit var mMouseModeLayer: MouseModeLayer

    private var mContentView: View? = null

    private lateinit var mVSMouseModeLayerZSWK: ViewStub
    private lateinit var mMouseModeLayerZSWK: DLGuideLayout

    companion object {
        /**
         * Held in the companion, so it is shared by every GameView instance.
         */
        private var mPreIsSmallScreen: Boolean = false

        /**
         * The size constants are written before the event is posted, so subscribers that read
         * ConstantData see the new size.
         */
        fun setSize2(width: Int, height: Int, isSmallScreen: Boolean) {
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.g().c(ResetFrameSizeEvent(width, height, isSmallScreen))
            mPreIsSmallScreen = isSmallScreen
        }
    }

    //**********************************************************************************************************//
    // 鼠标触摸板相关
    /**
     * 初始化触摸板及触摸板相关样式
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initMouseTouchView() {
        mIsLeftMouseMode = SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true)
        mMouseTouchScreenView.setStreamView(mStreamView)
        mMouseTouchScreenView.setMouseTouchScreen(mIsLeftMouseMode)
        // The second argument is true only when the left/right switch is enabled and the stored
        // mode is not left mouse.
        setTouchLrView(SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true), (SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true) && !SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true)))

        mLeftMouseTipsNum = SPController.getInstance().getIntValue("key_left_mouse_mode_toast_num", 0)
        KeyboardConstants.transparency = SPController.getInstance().getIntValue("key_trans_num", 128)
        var trans = KeyboardConstants.transparency
        // 128 is full opacity. With the default 128 the alpha is 1.0, and a stored 32 gives 0.25,
        // which is raised to the 0.3 floor so the touchpad never turns nearly invisible.
        var alpha = trans / 128F
        mMouseTouchScreenView.alpha =if(alpha>0.3F) alpha else 0.3F

        // This runs after layout so measuredWidth and measuredHeight are set; read earlier, they
        // are 0 and the clamp would not account for the view's size.
        mMouseTouchScreenView.post(object : Runnable {
            override fun run() {
                // The default position is 80dp from the left and at the top.
                var xposition = SPController.getInstance().getFloatValue("key_mouse_touch_screen_x", CommonUtils.dip2px(mActivity, 80F).toFloat())
                var yposition = SPController.getInstance().getFloatValue("key_mouse_touch_screen_y", 0f)

                if (xposition < 0) {
                    xposition = 0f
                }
                // The lower bound is applied before the upper one, so a view wider than the
                // content area ends at a negative x; the same holds for y below.
                if (xposition + mMouseTouchScreenView.measuredWidth > ConstantData.DL_CONTENT_WIDTH) {
                    xposition = (ConstantData.DL_CONTENT_WIDTH - mMouseTouchScreenView.measuredWidth).toFloat()
                }


                if (yposition < 0) {
                    yposition = 0f
                }
                if (yposition + mMouseTouchScreenView.measuredHeight > ConstantData.DL_CONTENT_HEIGHT) {
                    yposition = (ConstantData.DL_CONTENT_HEIGHT - mMouseTouchScreenView.measuredHeight).toFloat()
                }
                mMouseTouchScreenView.x = xposition
                mMouseTouchScreenView.y = yposition

            }
        })
        var clickListener =object :ClickLimitTouchListener.ClickListener{
            override fun onClick() {
                // Taps within MIN_MOUSE_TOUCH_CLICK_DELAY_TIME ms of the last accepted tap are
                // ignored. Only accepted taps reset the timestamp.
                if (System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME) {
                    return
                }
                mMouseTouchClickedTime = System.currentTimeMillis()
                setTouchLrView(!mIsLeftMouseMode, true)
                if (!mIsLeftMouseMode) {
                    // Switching to right mouse mode resets the right-mouse tip counter.
                    mRightMoustTipNum = 0
                }
                // The count is saved to preferences, so the left/right toast is shown at most four
                // times in total, across sessions.
                if (mLeftMouseTipsNum < 4) {
                    var toastLeftMouse = mActivity.resources.getString(R.string.dl_touch_is_left_mouse)
                    var toastRightMouse = mActivity.resources.getString(R.string.dl_touch_is_right_mouse)
                    ToastUtil.getInstance().show(if (mIsLeftMouseMode) toastLeftMouse else toastRightMouse)
                    mLeftMouseTipsNum++
                    SPController.getInstance().setIntValue("key_left_mouse_mode_toast_num", mLeftMouseTipsNum)
                }
                TrackUtil.trackTouchLR(mIsLeftMouseMode)
            }
        }
        mMouseTouchScreenView.setOnTouchListener(
                ClickLimitTouchListener(mMouseTouchScreenView, mClickLimitValue,
                        clickListener
                )
        )
    }
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 延时 相关
    private fun initNetworkSpeedView() {
        mNetworkSpeedView.loadConfig(mActivity)
        if (!ConstantData.IS_ZSWK) {
            NetworkSpeedViewNew.sForceDefaultIcon = SPController.getInstance().getBooleanValue("key_network_speed_show_shine", true)
            if (NetworkSpeedViewNew.sForceDefaultIcon && ConstantData.DL_USER_TYPE != 2) {
                mNetworkSpeedView.startShineAnimation()
            }
        }

        mNetworkSpeedView.post(object : Runnable {
            override fun run() {
                // The position is stored as a string and parsed with toFloat, which throws
                // NumberFormatException on a non-numeric value. For example, with a content width
                // of 1920 and a view 200 wide, the default x is 760.
                var xposition = SPController.getInstance().getString("key_network_speedview_position_x", (ConstantData.DL_CONTENT_WIDTH * 0.5f - mNetworkSpeedView.measuredWidth).toString()).toFloat()
                var yposition = SPController.getInstance().getString("key_network_speedview_position_y", 0.toString()).toFloat()

                if (xposition <= 0) {
                    xposition = 0f
                }

                if (xposition + mNetworkSpeedView.measuredWidth > ConstantData.DL_CONTENT_WIDTH) {
                    xposition = (ConstantData.DL_CONTENT_WIDTH - mNetworkSpeedView.measuredWidth).toFloat()
                }


                // Here the upper bound comes before the lower one, so y never ends below 0 even
                // when the view is taller than the content area.
                if (yposition + mNetworkSpeedView.measuredHeight >= ConstantData.DL_CONTENT_HEIGHT) {
                    yposition = (ConstantData.DL_CONTENT_HEIGHT - mNetworkSpeedView.measuredHeight).toFloat()
                }
                if (yposition <= 0) {
                    yposition = 0f
                }
                mNetworkSpeedView.x = xposition
                mNetworkSpeedView.y = yposition

            }
        })
         var   speedClickListener =object :ClickLimitTouchListener.ClickListener{
                      override  fun onClick() {
                            openControlPanel()
                            // The first tap clears the shine and saves false, so
                            // startShineAnimation is not called on later launches.
                            if (NetworkSpeedViewNew.sForceDefaultIcon) {
                                mNetworkSpeedView.hideShine()
                                NetworkSpeedViewNew.sForceDefaultIcon = false
                                SPController.getInstance().setBooleanValue("key_network_speed_show_shine", false)
                    }
         }
        }
        mNetworkSpeedView.setOnTouchListener(  ClickLimitTouchListener(
                    mNetworkSpeedView, mClickLimitValue,
                    speedClickListener
            ))

        mNetworkSpeedView.setOnNetworkInfoListener(object : NetworkSpeedViewNew.SpeedListenerNew {
            override fun onSpeedChanged(colorValue: String, qulity: Int) {
                // post runs the update on the UI thread, whichever thread calls the listener.
                this@GameView.post(object : Runnable {
                    override fun run() {
                        mMonitorView?.updateSpeed(colorValue, qulity)
                    }
                })
            }

            override fun onDelayChanged(colorValue: String, delay: Int) {
                this@GameView.post(object : Runnable {
                    override fun run() {
                        mMonitorView?.updateDelay(colorValue, delay)
                    }
                })
            }
        })
    }
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 鼠标/触摸 引导新手相关
    private fun initOrShowMouseGuide() {
        // Throws NullPointerException if mContentView has not been set before this runs.
        mMouseModeLayer = mContentView!!.findViewById(R.id.dl_mouse_mode_layer)
        mMouseModeLayer.setOnMouseModeLayerListener(object : MouseModeLayer.OnMouseModeLayerListener {
            override fun onMouseModeSelected(isMouseMode: Boolean) {
                SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
                setMouseMode(isMouseMode, true)
                mGameViewSub.showControlPanelIfNeeded()
                mMouseModeLayer.visibility = View.GONE
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                mGameViewSub.doGetAds(true,mInputHelper)
                TrackUtil.trackMouseModeGuide(isMouseMode)
            }
        })
        // The guide appears only until a mode is picked, because both listeners set this flag. It
        // is also skipped in forced pointer mode, on a small screen and for user type 2.
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)) {
            if (!mGStreamApp.isForcePointerMode && !ConstantData.DL_IS_SMALL_SCREEN && ConstantData.DL_USER_TYPE != 2) {
                if (ConstantData.IS_ZSWK) {
                    // A ViewStub can be inflated only once, and a second call throws. The guide
                    // flag check above limits this to a session where the guide was never
                    // finished.
                    mMouseModeLayerZSWK = mVSMouseModeLayerZSWK.inflate() as DLGuideLayout
                    mMouseModeLayerZSWK.setOnGuideViewListener(object : DLGuideLayout.OnGuideViewListener {
                        override fun onGuideSelected(mode: Int) {
                            // Mode 1 selects mouse mode, and every other value selects touch mode.
                            val isMouseMode = (mode == 1)
                            SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
                            setMouseMode(isMouseMode, true)
                            mGameViewSub.showControlPanelIfNeeded()
                            mMouseModeLayerZSWK.visibility = View.GONE
                            SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                            mGameViewSub.doGetAds(true,mInputHelper)
                            TrackUtil.trackMouseModeGuide(isMouseMode)
                        }
                    })
                } else {
                    showMouseModeLayer()
                }
            }
        }
    }
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 电台相关
    private fun initRadioMsgView() {
        mRadioMessageView = mContentView!!.findViewById(R.id.radio_message_view)
        mRadioMessageView.setRadioCallback(object : RadioMessageLayout.RadioCallback {
            override fun onRadioClick(adTitle: String, adUrl: String) {
                DLInteractiveApp.getInstance().startWebViewActivity(adTitle, adUrl, false, mGStreamApp.productCode)
            }

            override fun onRadioTrack(adName: String, adId: String, adUrl: String) {
                TrackUtil.trackRadioAd(adName, adId, adUrl, null)
            }
        })
    }
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    // 灭屏 均屏相关
    private fun initScreenResponsView() {
        var win = mActivity.window
        var rootView = win.decorView as ViewGroup

        /**窗口透明--均屏拉伸到外面的view*/
        mSpreadView = DlSpreadView(mActivity)
        val spreadViewParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        mSpreadView!!.layoutParams = spreadViewParams
        // Added to the decor view at full size, so it covers the whole window on top of the
        // activity content.
        rootView.addView(mSpreadView)

        // Any window area left uncovered by the stream shows black.
        rootView.setBackgroundColor(resources.getColor(R.color.dl_black))

        /**屏幕倒扣--触屏拉伸到外面的view*/
        mTouchHoldView = DlTouchHoldView(mActivity)
        val touchHoldViewParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        mTouchHoldView!!.layoutParams = touchHoldViewParams
        rootView.addView(mTouchHoldView)
        // The hold view starts hidden, while the spread view stays visible.
        mTouchHoldView!!.visibility = View.GONE
    }
    //**********************************************************************************************************//

}
