package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.widget.touch.ClickLimitTouchListener
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyboardUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VibrateHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingFragment
import com.evvovia.gamestream.core.binding.helper.ConnectHelper
import com.evvovia.gamestream.core.binding.helper.CursorHelper
import com.evvovia.gamestream.core.binding.helper.InputHelper
import com.evvovia.gamestream.core.binding.helper.MediaHelper
import com.evvovia.gamestream.core.binding.helper.QualityHelper
import com.evvovia.gamestream.core.binding.helper.WindowHelper
import com.evvovia.gamestream.core.widget.streamview.StreamView
import com.evvovia.gamestream.core.widget.streamview.StreamViewScrollView
import com.lornelia.base.network.accelerate.AccelerateTools
import com.lornelia.base.util.eventbus.org.greenrobot.e_2
import config.GlobalConfig

/*
 * GameViewLocal, a view that hosts the stream, its input, cursor, media,
 * connection and quality helpers, plus the virtual keyboard panel and its setup.
 */
open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {

    // 页面
    lateinit var mGStreamAppLocal: GStreamAppLocal
    lateinit var mPresenter: GameViewPresenter

    // 布局
    private lateinit var mStreamView: StreamView
    private lateinit var mStremViewScrollView: StreamViewScrollView
    private lateinit var mIvMouseCursor: ImageView
    private lateinit var mIvRealMouseCursor: ImageView
    private lateinit var mReconnectionCountFormat: String
    private var fm: FragmentManager? = null

    // 变量定义
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME: Int
    private var mMouseTouchClickedTime: Long = 0
    private var mClickLimitValue = 0
    private var mRootFrameLayout: FrameLayout? =
        null

    // 控制器
    private lateinit var mActivity: Activity
    private var mWindowHelper: WindowHelper? = null
    var mMediaHelper: MediaHelper? = null
    private var mConnectHelper: ConnectHelper? = null
    var mInputHelper: InputHelper? = null
    private var mCursorHelper: CursorHelper? = null
    private var mQualityHelper: QualityHelper? = null

    private val mGamesListener: GamesListener =  GamesListener()

    /**
     * 初始化数据和获得传递过来的参数
     */
    private fun initData() {
        e_2.q().x(this)
        com.evvovia.base.util.eventbus.org.greenrobot.e_2.q().x(this)

        GlobalConfig.userName = mGStreamAppLocal.userName
        // Both -1 and 0 count as the default start mode.
        GlobalConfig.isDefaultStartMode =
            mGStreamAppLocal.startMode == -1 || mGStreamAppLocal.startMode == 0
        mPresenter =
            GameViewPresenter(mActivity, this, mGStreamAppLocal, mGamesListener)
        mReconnectionCountFormat = resources.getString(R.string.dl_reconnection_count)
        // Touch slop for the banner is a quarter of 18dp in pixels, with the integer division
        // truncating. At density 3, 54px / 4 = 13.
        mClickLimitValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            resources.displayMetrics
        )
            .toInt() / 4

        // If no value is stored, vibration defaults to off and the automatic word keyboard
        // defaults to on.
        VibrateHelper.vibrateEnabled = SPControllerLocal.getInstance()
            .getBooleanValue("key_enable_vibrate", false)
        WordKeyboard.enableAutoWordKeyboard =
            SPControllerLocal.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
        KeyboardUtil.init(mActivity.getApplicationContext())
        // Product type 1 reports one event; every other type, including unknown ones, reports the
        // other.
        if (mGStreamAppLocal.productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_01")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_04")
        }
    }

    private fun initHFView() {
        findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu).setOnTouchListener(
            ClickLimitTouchListener(
                findViewById<FrameLayout>(R.id.dl_view_key_fr_hengfu),
                mClickLimitValue,
                object : ClickLimitTouchListener.ClickLimitListener {
                    override fun onClick() {
                        // 点击事件
                        if(System.currentTimeMillis() - mMouseTouchClickedTime < MIN_MOUSE_TOUCH_CLICK_DELAY_TIME){
                            return
                        }
                        mMouseTouchClickedTime = System.currentTimeMillis()

                        // 创建并显示 KeySettingFragment 逻辑
                        mNKeyHFSettingFragment = KeySettingFragment()
                        // 初始化 KeySettingFragment，初始化按键数据

                        mNKeyHFSettingFragment?.bindActivity(mActivity)
                        mNKeyHFSettingFragment?.setHFBean(mHFBean)
                        mNKeyHFSettingFragment?.setKeySettingCallback(object : KeySettingFragment.KeySettingCallback{

                            override fun onSave(hfBean: HFBean) {
                                mHFBean = hfBean
                                // A saved layout is marked non-default; reset below marks it
                                // default again.
                                mHFBean.isDefault = false
                                setHFData()

                                mVirtualKeyboardMainLayout.visibility = View.GONE

                            }

                            override fun onReset() {
                                // 恢复默认设置
                                mHFBean.text = null
                                // These are the default banner values. Reset also hides the banner
                                // frame itself, not just the keyboard panel.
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
                        // The fragment manager must be set before the banner can be clicked. Each
                        // accepted click replaces whatever fragment is in custom_keyboard_main.
                        // commitAllowingStateLoss lets a click after the activity saved its state
                        // still commit instead of throwing.
                        fm!!.beginTransaction()
                            .replace(R.id.custom_keyboard_main, mNKeyHFSettingFragment!!)
                            .commitAllowingStateLoss()
                        // 显示虚拟按键View
                        mVirtualKeyboardMainLayout.visibility = View.VISIBLE
                    }

                    // Dragging only updates the bean's coordinates. They are applied the next time
                    // setHFData runs.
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
        mWindowHelper = WindowHelper(mActivity)
        mMediaHelper = MediaHelper(mActivity, mGamesListener, mStreamView, this)
        if (AccelerateTools.getInstance().isAccelerateEnabled()) {
            // The acceleration bitrate replaces the stored bitrate only when acceleration is
            // enabled, scaled by 1000. For example, a returned 20 becomes 20000.
            mMediaHelper!!.setBitrate(
                AccelerateTools.getInstance()
                    .getAcceleratedBitrate(SPControllerLocal.getInstance().bitrate) * 1000
            )
        }
        // ConnectHelper takes the media stream, and MediaHelper then gets the connection stream
        // back, so MediaHelper must be created first. mPresenter comes from initData, which must
        // already have run.
        mConnectHelper = ConnectHelper(
            mActivity, mGStreamAppLocal,
            mPresenter.getPresenterCallback(), mMediaHelper!!.getMediaStream(), mGamesListener
        )
        mMediaHelper!!.setConnectionStream(mConnectHelper!!.getConnectionStream())
        // InputHelper and QualityHelper both need the connection stream, so they come after
        // ConnectHelper.
        mInputHelper = InputHelper(
            mActivity, mGStreamAppLocal, mConnectHelper!!.getConnectionStream(), mStremViewScrollView,
            mStreamView, mIvMouseCursor, mIvRealMouseCursor, mGamesListener, mRootFrameLayout
        )
        // Extra input is enabled before initInput, so initialisation sees that setting.
        if (GameStreamActivity.isExtraInputEnabled) {
            mInputHelper!!.enableExtraInput()
        }
        mInputHelper!!.initInput()
        mStreamView.setInputHelper(mInputHelper)
        mCursorHelper = CursorHelper(mActivity, mIvMouseCursor, mIvRealMouseCursor)
        mQualityHelper = QualityHelper(mConnectHelper!!.getConnectionStream(), mGStreamAppLocal, mGamesListener)
        // Every helper is unwrapped here, so this must stay after all six are created.
        mPresenter.setHelpers(
            mWindowHelper!!, mMediaHelper!!, mConnectHelper!!,
            mInputHelper!!, mCursorHelper!!, mQualityHelper!!
        )
    }

}
