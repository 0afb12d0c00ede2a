package com.lornelia.gamestream.core.ui.gameviewlocal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.MonitorView
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew
import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.evvovia.gamestream.core.widget.streamview.StreamView
import config.GlobalConfig

@SuppressLint("ViewConstructor")
open class GameViewLocal constructor(context: Context) : FrameLayout(context), GameStreamView, SurfaceHolder.Callback,
    BackgroundDataObserver {

    private lateinit var mActivity: Activity
    private lateinit var mRadioMessageView: RadioMessageLayout

    private var mIsLeftMouseMode: Boolean = false//鼠标模式 ：true 为左，false为右
    private var mClickLimitValue = 500 //点击间隔限制

    private lateinit var mNetworkSpeedView: NetworkSpeedViewNew
    private var mTouchHoldView: DlTouchHoldView? = null
    private var mSpreadView: DlSpreadView? = null
    private lateinit var mGStreamAppLocal: GStreamAppLocal
    private var mInputHelper: InputHelper? = null

    private var mContentView: View? = null
    private lateinit var mMouseModeLayer: MouseModeLayer
    private lateinit var mMouseTouchScreenView: MouseTouchScreenView
    private lateinit var mStreamView: StreamView
    private var mMonitorView: MonitorView? = null


    /**
     * 鼠标区域
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initMouseTouchView() {
        mIsLeftMouseMode = SPControllerLocal.getInstance()
            .getBooleanValue("key_is_left_mouse_mode", true)
        mMouseTouchScreenView.setStreamViewLocal(mStreamView)
        mMouseTouchScreenView.setMouseTouchScreen(mIsLeftMouseMode)
        val touchRIsOpen = SPControllerLocal.getInstance()
            .getBooleanValue("key_touch_lr_is_open", true)
        // The second argument is true only when the left/right touch switch is enabled and the
        // saved mode is right.
        setTouchLrView(
            SPControllerLocal.getInstance()
                .getBooleanValue("key_is_left_mouse_mode", true),
            touchRIsOpen && !SPControllerLocal.getInstance()
                .getBooleanValue("key_is_left_mouse_mode", true)
        )
        mLeftMouseTipsNum =
            SPControllerLocal.getInstance().getIntValue("key_left_mouse_mode_toast_num", 0)
        GlobalConfig.transNum = SPControllerLocal.getInstance()
            .getIntValue("key_trans_num", 128)
        // Transparency is stored on a 0–128 scale: 128 gives alpha 1.0, 64 gives 0.5, and anything
        // at or below 38 (38/128 ≈ 0.297) is raised to 0.3 so the view never fades out.
        var alpha = GlobalConfig.transNum / 128f
        if (alpha <= 0.3f) {
            alpha = 0.3f
        }

        mMouseTouchScreenView.alpha = alpha
        // Runs after layout so measuredWidth and measuredHeight are set; the saved position is
        // clamped to keep the view inside DL_CONTENT_WIDTH × DL_CONTENT_HEIGHT.
        mMouseTouchScreenView.post {
            //获取坐标
            var x = SPControllerLocal.getInstance().getFloatValue(
                "key_mouse_touch_screen_x",
                CommonUtils.dip2px(mActivity, 80f).toFloat()
            )
            var y = SPControllerLocal.getInstance().getFloatValue("key_mouse_touch_screen_y", 0f)
            if (x < 0)
                x = 0f
            // The right-edge clamp runs after the zero clamp, so if the view is wider than the
            // content area, this one decides x.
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

                override fun onClick() {
                    // A second guard of MIN_MOUSE_TOUCH_CLICK_DELAY_TIME (1000 ms) on top of
                    // mClickLimitValue; taps inside that window do not toggle the mode.
                    if (System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME) {
                        return
                    }
                    mMouseTouchClickedTime = System.currentTimeMillis()

                    setTouchLrView(!mIsLeftMouseMode, true)
                    // Reads mIsLeftMouseMode after setTouchLrView, so it sees whatever state that
                    // call leaves.
                    if (!mIsLeftMouseMode) {
                        mRightMoustTipNum = 0
                    }
                    // The counter is persisted, so the mode toast appears on at most 4 toggles in
                    // total, whichever mode they switch to.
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
     * Loaded from preferences in initMouseTouchView and written back after each toast.
     */
    private var mLeftMouseTipsNum = 0
    private var mRightMoustTipNum = 0
    private var mMouseTouchClickedTime = 0L
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 1000

    /**
     * 点击网速显示视图区域
     */
    private fun initNetworkSpeedView() {
        mNetworkSpeedView.attach(mActivity)
        if (!ConstantData.IS_ZSWK) {
            NetworkSpeedViewNew.showShine = SPControllerLocal.getInstance()
                .getBooleanValue("key_network_speed_show_shine", true)
            if (NetworkSpeedViewNew.showShine && ConstantData.DL_USER_TYPE != 2) {
                mNetworkSpeedView.startShineAnimation()
            }
        }
        mNetworkSpeedView.post {

            // Positions are stored as strings and must parse as floats; toFloat throws otherwise.
            // Default x is half the content width minus the view's width.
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
            // The bottom clamp runs before the zero clamp, so a view taller than the content area
            // ends up at y = 0.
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
                    // While the panel is locked, taps do nothing, and the shine is not cleared
                    // either.
                    if (GlobalConfig.panelLocked) {
                        return
                    }
                    openControlPanel()
                    // Persisting false keeps initNetworkSpeedView from restarting the shine next
                    // time.
                    if (NetworkSpeedViewNew.showShine) {
                        mNetworkSpeedView.stopShineAnimation()
                        NetworkSpeedViewNew.showShine = false
                        SPControllerLocal.getInstance()
                            .setBooleanValue("key_network_speed_show_shine", false)
                    }
                }
            }))


        mNetworkSpeedView.setOnNetworkInfoListener(object : NetworkSpeedViewNew.NetworkInfoListener{
            override fun onNetworkSpeed(networkSpeed:String, level:Int) {
                // post hands the monitor update to this view's UI thread queue; mMonitorView may
                // be null, and then the update is dropped.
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
        mMouseModeLayer = mContentView!!.findViewById(R.id.dl_mouse_mode_layer)
        mMouseModeLayer.setOnMouseModeLayerListener(object : MouseModeLayer.OnMouseModeLayerListener {
            override fun onMouseModeChanged(isLandMouseMode: Boolean) {
                // The choice is saved before it is applied, and the guide flag set below keeps the
                // layer from showing again.
                SPControllerLocal.getInstance().setBooleanValue("key_mouse_mode", isLandMouseMode)
                setMouseMode(isLandMouseMode, true)
                mGameViewSubLocal.refreshMouseMode()

                mMouseModeLayer.visibility = View.GONE
                SPControllerLocal.getInstance().setBooleanValue("key_guide_suspension_ball_view", true)
                mGameViewSubLocal.showSuspensionBall(true, mInputHelper)
                TrackUtil.trackMouseModeGuide(isLandMouseMode)

            }
        })
        // The guide shows only once (until key_guide_suspension_ball_view is set), and never in
        // forced pointer mode, on small screens or for user type 2.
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
        mRadioMessageView = mContentView!!.findViewById(R.id.radio_message_view)
        mRadioMessageView.setRadioCallback(object : RadioMessageLayout.RadioCallback {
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
            // Both views are added to the decor view in this order, so mTouchHoldView lies above
            // mSpreadView; it starts hidden.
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


    /**
     * 陀螺仪模式初始化
     */
    private fun initSensorMode() {
        // The sensor flag is reset on every init, and Tool is given mGStreamAppLocal before
        // setSensorModel runs.
        GlobalConfig.sensorMode = false

        Tool.setGameStreampAppLocal(mGStreamAppLocal)
        setSensorModel(mGStreamAppLocal)
    }

}
