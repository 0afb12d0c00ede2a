package com.lornelia.gamestream.core.ui.gameview

import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.bean.event.ResetFrameSizeEvent
import com.lornelia.gamestream.core.binding.helper.SensorMouseController
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.MouseTouchScreenView
import com.lornelia.gamestream.core.widget.gameteaching.GameTeach
import com.lornelia.gamestream.core.widget.guide.MouseModeLayer
import com.lornelia.gamestream.core.widget.messageview.RadioMessageLayout
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.lornelia.gamestream.core.widget.network.GameTeachEvent
import com.lornelia.gamestream.core.widget.network.KeyboardEvent
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor

open class GameView : FrameLayout, GameStreamUi, SurfaceHolder.Callback,
    BackgroundDataObserver {
    private lateinit var mGStreamApp: GStreamApp

    private lateinit var mVirtualKeyboardMainLayout: FrameLayout
    internal var mInputHelper: StreamInputController? = null

    private lateinit var mMouseModeLayer: MouseModeLayer
    private var mIvMouseCursor: ImageView? = null

    private var mIsLeftMouseMode: Boolean = false
    private var mMouseTouchScreenView: MouseTouchScreenView? = null
    private lateinit var mVsGameTeching: ViewStub
    private var mGameTech: GameTeach? = null
    private lateinit var mGameViewSub: GameViewPopupManager

    private var mIsCustomkeyboardShowing = false
    private var mIsWordkeyboardShowing = false
    private lateinit var mCustomGameboard: VirtualKeyboardEditor

    private lateinit var mPresenter: GameViewPresenter
    private lateinit var mRadioMessageView: RadioMessageLayout


    companion object {

        private var mPreIsSmallScreen: Boolean = false;

        //设置window
        fun setSize2(width: Int, height: Int, isSmallScreen: Boolean) {

            // The globals are written before the event is posted, so subscribers reading
            // ConstantData see the new size.
            ConstantData.DL_CONTENT_WIDTH = width
            ConstantData.DL_CONTENT_HEIGHT = height
            ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
            GSLog.info("vkvkvk setSize postEvent")
            EventBus.g().c(ResetFrameSizeEvent(width, height, isSmallScreen))


            mPreIsSmallScreen = isSmallScreen

        }
    }

    /**
     * The parameter shadows the field of the same name, so this reads only the argument. Nothing
     * happens when it or its sensorConfigBean is null, leaving the previous mode in place.
     */
    fun setSensorModel(mGStreamApp: GStreamApp?) {

        if (mGStreamApp != null && mGStreamApp?.sensorConfigBean != null) {
            // Mode 1 is used unless motion sensing is switched on ("1").
            var mode: Int = 1

            if (mGStreamApp?.sensorConfigBean?.is_somatosensory == "1") {

                // A non-zero mode for the product takes priority over the config flags. A missing
                // product code is passed as "".
                val mods: Int = Tool.getSensorMode(mGStreamApp.productCode ?: "")

                if (mods != 0) {
                    mode = mods;
                } else {
                    // With no product mode, the key model flag chooses between 2 and 5. If
                    // is_somatosensory_model is not "1", the mode stays 1.
                    if (mGStreamApp?.sensorConfigBean?.is_somatosensory_model == "1") {
                        if (mGStreamApp?.sensorConfigBean?.somatosensory_key_model == "1") {
                            mode = 2
                        } else {
                            mode = 5
                        }
                    }
                }

            }

            // The mode is applied to the controller and also saved under "key_gyroscope_mode".
            SensorMouseController.getInstance().setMode(mode)
            com.lornelia.base.io.data.SPController.getInstance().setIntValue("key_gyroscope_mode", mode)
        }

    }

    open fun setSize(width: Int, height: Int, isSmallScreen: Boolean) {

        // The globals are written before the event is posted, so subscribers reading ConstantData
        // see the new size.
        ConstantData.DL_CONTENT_WIDTH = width
        ConstantData.DL_CONTENT_HEIGHT = height
        ConstantData.DL_IS_SMALL_SCREEN = isSmallScreen
        GSLog.info("vkvkvk setSize postEvent")
        EventBus.g().c(ResetFrameSizeEvent(width, height, isSmallScreen))


        mPreIsSmallScreen = isSmallScreen

    }

    override fun setStartConnectedInfo(info: String?) {
        // This runs only in develop mode with non-empty text. The update is posted so it runs on
        // the UI thread.
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(info)) {
            post(object : Runnable {
                override fun run() {
                    mTvStartConectInfo!!.text = info

                }
            })
        }
    }


    override fun setTouchLrView(isLeftMouseMode: Boolean, isVisible: Boolean) {
        setKeyboardHideStatus(100)
        mIsLeftMouseMode = isLeftMouseMode
        // The left/right mouse choice is saved so it persists.
        SPController.getInstance()
            .setBooleanValue("key_is_left_mouse_mode", isLeftMouseMode)
        if (mMouseTouchScreenView != null) {
            mMouseTouchScreenView!!.setMouseTouchScreen(isLeftMouseMode)
            // The touch-screen overlay stays hidden on a small screen even when it is asked to be
            // visible.
            var status = isVisible && !ConstantData.DL_IS_SMALL_SCREEN
            mMouseTouchScreenView!!.visibility = if (status) VISIBLE else GONE
        }
    }


    override fun showAdDialog(adBean: AdBean?) {
        mGameViewSub.showAdDialog(adBean)

    }

    override fun showCustomGameboard(
        entryType: Int,
        keyboardInfo: KeyboardInfo?,
        keysInfo: KeysInfo?,
        keyboard_open_from: String?,
        isFirstAppoint: Boolean
    ) {
        var keyboardInfo = keyboardInfo
        var keysInfo = keysInfo
        // Entry type 6 needs both keyboard and keys info, otherwise nothing is shown.
        if (entryType == 6 &&
            (keysInfo == null || keyboardInfo == null)
        ) return

        // Usage is tracked only for entry type 7 with both infos present.
        if (entryType == 7 && keyboardInfo != null && keysInfo != null) {
            TrackUtil.trackUseKeyboard(
                TrackUtil.getTrackKeyboardType(
                    keyboardInfo.keyboard_type,
                    keyboardInfo.authorname
                ),
                keyboardInfo.key_name,
                keyboard_open_from, keyboardInfo, keysInfo
            )
        }

        mCustomGameboard.resetKeyboard()

        mIsCustomkeyboardShowing = true;
        ConstantData.IS_SHOW_CUSTOM_KEYBOARD = true
        GSLog.info("vkvkvk entryType = " + entryType + " , KeyboardType = " + if (keyboardInfo == null) "null" else keyboardInfo.keyboard_type.toString())

        mCustomGameboard.setupKeyboard(
            entryType, keyboardInfo, keysInfo,
            keyboardInfo?.keyboard_type ?: 0
        )
        // The fallback takes the longer side as width and the shorter as height, so it is always
        // landscape. For example, 1080x1920 gives 1920x1080.
        val keysInfoDefault = keysInfo ?: KeysInfo(
            "",
            ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT),
            ConstantData.DL_CONTENT_WIDTH.coerceAtMost(ConstantData.DL_CONTENT_HEIGHT)
        )
        val keyboardInfoDefault = keyboardInfo ?: KeyboardInfo(
            "",
            0,
            "",
            KeyboardConstants.DEFAULT_NAME,
            KeyboardConstants.DEFAULT_NAME,
            KeyboardConstants.DEFAULT_ICON
        )
        // When keyboardInfo is null, the defaults are stored with keyboard type 0.
        mPresenter.putLastKeyboard(
            keyboardInfoDefault,
            keysInfoDefault,
            keyboardInfo?.keyboard_type ?: 0
        )
        mCustomGameboard.setContainerVisibility(VISIBLE)
        mCustomGameboard.onStringEvent(KeyboardConstants.DEFAULT_NAME)
        val twitterId = mGStreamApp.gameAccountInfo
        // The config title shows only when the account has a keyboard value that is non-empty and
        // not "0".
        val setBtnVisible =
            null != twitterId && !TextUtils.isEmpty(twitterId.keyboard) && "0" != twitterId.keyboard
        mCustomGameboard.setConfigTitleVisible(setBtnVisible)
        // A null teach URL list counts as empty.
        val isShowGameTeachBtn = mGStreamApp.gameTeachUrls?.isNotEmpty() ?: false
        mCustomGameboard.showEditTitle(isShowGameTeachBtn, mGStreamApp.gameTeachTitle)
        mCustomGameboard.setVirtualKeyboardCall2(mPresenter.createVirtualKeyListener())
        mCustomGameboard.setEditorListener(object : VirtualKeyboardEditor.EditorListener {
            override fun onKeysUpdated(newKeyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?) {
                // The last keyboard is saved only when both updated infos are present.
                if (newKeyboardInfo != null && keysInfo != null) {
                    GSLog.info("vkvkvk change0 : " + newKeyboardInfo!!.keyboard_type)
                    mPresenter.putLastKeyboard(newKeyboardInfo, keysInfo, newKeyboardInfo!!.keyboard_type)
                }
            }

            override fun onSwitchKeyboard() {
                showMainKeyboardView()
            }

            override fun onCancelEdit() {
                // Cancelling drops the cached last keyboard for this product, so it is not
                // restored later.
                GSCache.removeLastUsedKeyboard(mGStreamApp.productCode)
                mIsCustomkeyboardShowing = false
                ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
                mInputHelper?.releaseVirtualKeyboard()
                // The cursor is restored only outside touch mode, and only if a cursor view
                // exists.
                val cursor = mIvMouseCursor ?: return
                if (!ConstantData.IS_TOUCH_MODE && cursor.visibility != View.VISIBLE) {
                    cursor.visibility = View.VISIBLE
                }

            }

            override fun onStartEdit() {
                cancelCursorAnim();
            }

            override fun onCloseEditor() {
                if (mIsWordkeyboardShowing) {
                    hideWordKeyboard();
                }
            }
        })

        mCustomGameboard.loadKeyboard(isFirstAppoint, keyboard_open_from)
        if (keyboardInfo != null && (keyboardInfo.keyboard_type == 2 || keyboardInfo.keyboard_type == 3)) {
            mInputHelper?.setVirtualKeyboardShown(false)
        }
        // Entry types 5 and 6 stop the cursor animation, as starting an edit does.
        if (entryType == 6 || entryType == 5) {
            cancelCursorAnim()
        }
    }

    override fun showDiscountPeriod(title: String?, switch_type: Int) {

        mGameViewSub.showRechargeGuide(title, switch_type)
    }


    /**
     * The EventBus delivers this on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGameTeach(event: GameTeachEvent?) {
        if (event != null) {
            TrackUtil.trackClickGameTeachGuide()

            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later events.
            if (mGameTech == null) {
                var gameTeachingView: GameTeach? = mVsGameTeching.inflate() as GameTeach
                mGameTech = gameTeachingView
                gameTeachingView?.setOnGameTeachListener(object : GameTeach.GameTeachListener {
                    override fun onReturn() {
                        // mCustomGameboard is lateinit, so it is checked before returning to its
                        // title.
                        if (this@GameView::mCustomGameboard.isInitialized) {
                            mCustomGameboard.showTitle()
                        }
                    }
                })
            }
            // The images are refreshed on every event, not only on first inflation.
            mGameTech!!.setImages(mGStreamApp.gameTeachUrls)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showKeyboard(event: KeyboardEvent) {
        if ("softKeyboard" == event.keyboardType()) {
            showWordKeyboard(false, event.openType())
        } else if ("gameKeyboard" == event.keyboardType()) {
            showMainKeyboardView()
        }
    }


    override fun showLoadingView() {
        // The change is posted so it can be called from a non-UI thread.
        post(object : Runnable {
            override fun run() {
                mLoadingView!!.visibility = VISIBLE;

            }
        })
    }

    override fun showMainKeyboardView() {
        // The word keyboard is hidden first so the two keyboards are never shown together.
        if (mIsWordkeyboardShowing) {
            hideWordKeyboard()
        }
        initVirtualKeyboardMainFt()
        mVirtualKeyboardMainLayout!!.visibility = VISIBLE
    }


    //通知消息视图
    fun showMarqueeLayout(messagBean: RadioMsgHelper.MessagBean<RadioMsgHelper.BaseBean>?) {
        mRadioMessageView!!.showMessage(messagBean)
    }

    override fun showMouseModeLayer() {
        mMouseModeLayer.setVisibility(VISIBLE)
    }


}
