package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.ui.gamestream.GameStreamView
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelperLocal
import com.lornelia.gamestream.core.widget.keyboard.event.UploadKeyboardEvent
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardApi
import com.lornelia.gamestream.core.widget.menufloatwindow.FloatMenuLayoutLocal
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.HFBean
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.evvovia.gamestream.core.binding.helper.ConnectHelper
import com.evvovia.gamestream.core.binding.helper.MediaHelper
import com.evvovia.gamestream.core.binding.helper.WindowHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.GSLog
import com.evvovia.gamestream.core.widget.streamview.StreamView
import com.google.gson.reflect.TypeToken
import callback.KeyboardUploadCallback
import kotlin.jvm.JvmStatic

open class GameViewLocal : FrameLayout, GameStreamView, SurfaceHolder.Callback, BackgroundDataObserver {
    private val MIN_MOUSE_TOUCH_CLICK_DELAY_TIME = 500
    private val TAG: String = javaClass.simpleName
    private var mRootFrameLayout: FrameLayout? = null
    private var mWordKeyboard: DLKeyboardScrollView? = null


    lateinit var mPresenter: GameViewPresenter
    var mMediaHelper: MediaHelper? = null
    lateinit var mActivity: Activity
    private var mConnectHelper: ConnectHelper? = null

    private var mReconnectionCountFormat = ""

    private var mIsLeftMouseMode = true

    var mCurTouchState = -1

    private var attemptedConnection = false

    private var surfaceCreated = false

    private lateinit var mStreamView: StreamView

    private val mGamesListener: GamesListener

    private var mPreControlType = -1
    private var mPreUserIdentify = -1
    private var mIsNeedShowMenu: Boolean? = true
    private var mHFBean = HFBean()
    var mWindowHelper: WindowHelper? = null

    private lateinit var mSettingMenu: FloatMenuLayoutLocal // 控制菜单的可视化View


    /**
     * Runs before any constructor body, so mGamesListener exists before initMyView is called.
     */
    init {
        mGamesListener = GamesListener(this)
    }


    fun stopLocalConnection() {
        // Throws if the surface was never created, the same rule surfaceChanged enforces.
        if (!surfaceCreated) {
            throw IllegalStateException("Surface destroyed before creation!")
        }

        // Stopping is only done after surfaceChanged has started a stream; prepareForStop runs
        // before disconnect. Clearing the flag lets the next surfaceChanged connect again.
        if (attemptedConnection) {
            mMediaHelper?.getStreamController()?.prepareForStop()
            if (mPresenter.isConnected) {
                mPresenter.disconnect(false)
            }
        }
        attemptedConnection = false
    }

    override fun streamViewReset() {
        mStreamView.resetZoom()
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        GSLog.info("----> surfaceChanged attemptedConnection: $attemptedConnection")

        if (!surfaceCreated) {
            throw IllegalStateException("Surface changed before creation!")
        }

        // Starts the stream only on the first surfaceChanged after a connect or a stop; later size
        // or format changes leave the running session alone. The render target is set first so the
        // stream controller has a surface before startStream runs.
        if (!attemptedConnection) {
            if (mMediaHelper != null) {
                mMediaHelper!!.getStreamController().setRenderTarget(holder)
            }
            if (mConnectHelper != null && mMediaHelper != null) {
                // Set before startStream so stopLocalConnection knows a connection was attempted
                // even if startStream throws.
                attemptedConnection = true
                mConnectHelper!!.streamConnection.startStream(
                    mMediaHelper!!.createStreamListener(mGamesListener), mMediaHelper!!.getStreamController())
                mPresenter.onStreamReady(true)
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        GSLog.info("----> surfaceCreated")
        surfaceCreated = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        GSLog.info("----> surfaceDestroyed")
    }


    /**
     * 更新用户身份及控制状态
     *
     * @param userIdentify 用户身份
     * @param controlType  控制状态
     */
    override fun updateUserAndControl(userIdentify: Int, controlType: Int) {
        GSLog.info("relay relay gameActivity updateIdentify = " + userIdentify + " , preIdentify = " + mPreUserIdentify + ", controlState = " + controlType)
        // ConstantData is updated before updateAboutView so the view reads the new identity and
        // control state.
        ConstantData.DL_USER_TYPE = userIdentify
        GSLog.info("1111112 userType = " + ConstantData.DL_USER_TYPE)

        ConstantData.DL_CONTROL_TYPE = controlType
        updateAboutView()
        // Identity 0 always gets menu type 1. Identity 1 gets menu type 2 only with control type
        // 3. Identity 2 maps control types 1 and 2 to menu types 3 and 4. Any other pair leaves
        // the menu type unchanged.
        when (userIdentify) {
            0 -> setMenuType(1)
            1 -> when (controlType) {
                3 -> setMenuType(2)
                else -> setMenuType(1)
            }
            2 -> when (controlType) {
                1 -> setMenuType(3)
                2 -> setMenuType(4)
            }
        }

        mPreUserIdentify = userIdentify
        mPreControlType = controlType
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateView(resetFrameSizeEvent: ResetFrameSizeEvent) {
        updateAboutView()
        if (mWindowHelper != null) {
            mWindowHelper!!.delayRefresh(1000)
        }

        if (mRootFrameLayout != null) {
            // The runnable reads ConstantData when it runs, 1000 ms later, so it picks up any
            // setSize call made during the delay.
            mRootFrameLayout!!.postDelayed({
                mRootFrameLayout!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
                mRootFrameLayout!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
                mRootFrameLayout!!.requestLayout()
            }, 1000)
        }

        mWordKeyboard!!.postDelayed({
            mWordKeyboard!!.layoutParams.width = ConstantData.DL_CONTENT_WIDTH
            mWordKeyboard!!.layoutParams.height = ConstantData.DL_CONTENT_HEIGHT
            mWordKeyboard!!.requestLayout()
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadKeyboardSuccessEvent(event: UploadKeyboardEvent) {
        if (TextUtils.isEmpty(event.keyJson)) {
            VKeyboardHelperLocal.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
        } else {
            // A null parse result, or one without a switch keyboard, skips the upload and opens
            // the keyboard with mode 7, as an empty keyJson does.
            val keyConfigs = GsonHelper.getGson().fromJson<List<KeyConfig>>(event.keyJson, object : TypeToken<List<KeyConfig>>() {

            }.type)
            if (keyConfigs != null && Tool.isContainSwitchKeyboard(keyConfigs)) {
                val keyboard = SwitchKeyboard()
                keyboard.key_id = event.keyId
                keyboard.relationType = 1
                keyboard.key_name = event.keyName
                keyboard.keyboard_type = event.keyboardType
                keyboard.realname = event.realname
                keyboard.authorname = event.authorname

                // Every config with keyStyle 6 gets this keyboard as its main switch entry,
                // replacing the existing main entry or appending one if none is found. The JSON is
                // rebuilt only when at least one entry changed.
                var isNeedToJson = false
                for (i in keyConfigs.indices) {
                    if (keyConfigs[i].keyStyle == 6) {
                        val switchKeyboards = keyConfigs[i].switchKeyboards
                        val index = Tool.findSwitchKeyboardMainKeyIndex(switchKeyboards)
                        if (index == -1) {
                            keyConfigs[i].switchKeyboards.add(keyboard)
                        } else {
                            keyConfigs[i].switchKeyboards[index] = keyboard
                        }
                        isNeedToJson = true
                    }
                }

                if (isNeedToJson) {
                    val tempKeyJsom = GsonHelper.getGson().toJson(keyConfigs)
                    event.keyJson = tempKeyJsom
                }

                KeyboardApi.getInstance().uploadKeyboard(
                    event.keyboardType,
                    event.realname,
                    event.authorname,
                    event.remark,
                    event.screenType,
                    event.orientation,
                    event.keyName,
                    event.keyJson,
                    event.icon,
                    event.sortOrder,
                    event.keyId.toString() + "",
                    event.visibility,
                    false,
                    object : KeyboardUploadCallback {
                        override fun onError(message: String?) {
                            showToast(message)
                        }

                        override fun onSuccess(
                            apiResponse: ApiResponse<*>?,
                            icon: String?,
                            json: String?,
                            uploadedEvent: UploadKeyboardEvent?
                        ) {
                            // After a successful upload the keyboard is opened with mode 6; on
                            // error only a toast is shown.
                            VKeyboardHelperLocal.getInstance().startAppointKeyboard(6, event.keyId.toString() + "", "5", this@GameViewLocal, false)
                        }
                    })

            } else {
                VKeyboardHelperLocal.getInstance().startAppointKeyboard(7, event.keyId.toString() + "", "5", this, false)
            }
        }
    }


    override fun closeSettingMenu(startType: Int) {
        mSettingMenu.startMenuAnimation(true, startType)
    }

    open fun notifyMessage(type: Int, message: String?) {
        // Posted so that showMessage runs on the view's UI thread whichever thread calls this.
        post { mGameViewSubLocal.showMessage(type, message) }
    }


    override fun showToast(msg: String?, duration: Int) {
        // Toasts are dropped while the activity is finishing or the loading view is visible.
        if (!mActivity.isFinishing && !isSloadingVisible()) {
            ToastHelper.getInstance().show(mActivity, msg, duration)
        }
    }

    /**
     * The two inflation constructors only call initMyView; initGameView runs only in the Activity
     * constructor.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initMyView()
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initMyView()
    }

    constructor(
        activity: Activity,
        gStreamAppLocal: GStreamAppLocal,
        fragmentManager: FragmentManager,
        rootContent: View
    ) : super(activity) {
        initMyView()
        initGameView(activity, gStreamAppLocal, fragmentManager, rootContent)
    }

    override fun preRefresh(code: Int) {}

    override fun setNetMode(netMode: Int) {}

    companion object {

        private var mPreIsSmallScreen = false
        /**
         * 设置宽动态设置 ConstantData.DL_CONTENT_WIDTH ， 高动态设置 ConstantData.DL_CONTENT_HEIGHT
         *
         * @param vWidth  宽
         * @param vHeight 高
         */
        @JvmStatic
        fun setSize(vWidth: Int, vHeight: Int, isSmallScreen: Boolean) {
            // The larger side always becomes the width and the smaller the height, so the content
            // is stored as landscape whatever order the caller uses. For example, setSize(1080,
            // 2340, false) stores width 2340 and height 1080.
            ConstantData.DL_CONTENT_WIDTH = Math.max(vWidth, vHeight)
            ConstantData.DL_CONTENT_HEIGHT = Math.min(vWidth, vHeight)

            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen

            // The same values are also written to the core ConstantData, so both copies stay in
            // step.
            com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_WIDTH = Math.max(vWidth, vHeight)
            com.evvovia.gamestream.core.constant.ConstantData.DL_CONTENT_HEIGHT = Math.min(vWidth, vHeight)

            com.evvovia.gamestream.core.constant.ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen

            GSLog.info("vkvkvk setSize postEvent")
            // The event carries the raw vWidth and vHeight, not the swapped values stored above.
            EventBus.getDefault().post(ResetFrameSizeEvent(vWidth, vHeight, isSmallScreen))

            mPreIsSmallScreen = isSmallScreen
        }
    }


}
