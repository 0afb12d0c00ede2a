/*
 * Receives game-stream events through IGamesListener and applies them to the wrapped GameView,
 * reading and writing its fields directly. The connection-start callback sets the order of work:
 * it hides loading, notifies the presenter, flags the virtual keyboard and then posts
 * DelayedStartTask. That task resumes input capture on every run but shows the tip, HEVC flag and
 * pointer mode only once. Touch-hold events share mCurTouchState with GameView so that repeated
 * states are ignored. Most other callbacks forward directly to GameView, its helper views or the
 * analytics agent.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.view.View

import com.lornelia.base.components.AppInfo
import com.lornelia.base.widget.mousetouch.spreadview.DlSpreadView
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.base.IGamesListener
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo

/**
 * game communication listener
 */
internal class GameViewGamesListener(private val gameView: GameView) : IGamesListener {
    override fun onGamesConnectionStarted() {

        // Close the game start loading
        gameView.hideLoadingView()
        //Notify the client jump to start connecting
        gameView.mPresenter.onStreamStarted()

        //Load the virtual handle
        if (gameView.mCustomGameboard != null) {
            // Keyboard types 2 and 3 mark the virtual keyboard as shown. Other types, or a null
            // info or input helper, leave the flag as it is.
            val tbEntity: KeyboardInfo? = gameView.mCustomGameboard.getCurrentKeyboardInfo()
            tbEntity?.let {
                gameView.mInputHelper?.let { inputHelper ->
                    if (tbEntity.keyboard_type == 2 || tbEntity.keyboard_type == 3) {
                        inputHelper.isVirtualKeyboardShown = true
                    }
                }
            }
        }
        // After entering the game, perform some processing
        gameView.post(DelayedStartTask())

        // Marks the window helper connected and schedules its update with a delay argument of
        // 1000. This step is skipped when no helper exists.
        gameView.mWindowHelper?.let {
            it.setConnected(true)
            it.postDelayedUpdate(1000)
        }

        // Broadcaster entry prompts
        if (gameView.mShowLiveToast) {
            // The flag is cleared before the toast is shown, so the broadcast tip appears at most
            // once per GameView, with a duration argument of 3500.
            gameView.mShowLiveToast = false
            gameView.showToast(
                gameView.resources.getString(R.string.dl_menu_broadcast_first_tip), 3500)
        }
    }

    override fun onTouchHoldViewChange(status: Int, xPosition: Float, yPosition: Float) {
        if (!ConstantData.IS_TOUCH_MODE) {
            return
        }
        // The position is updated for states 1 and 3 before the duplicate check, so the view
        // follows movement even while the state stays the same.
        if (status == 1 || status == 3) {
            gameView.mTouchHoldView!!.updatePosition(xPosition, yPosition)
        }
        // Repeated states stop here, so the press, release and cancel handlers run only when the
        // state changes. For example, 1 followed by 1 moves the view twice but calls onLeftPressed
        // once.
        if (gameView.mCurTouchState == status) {
            return
        }
        // A status outside 1 to 4 is still stored here but changes nothing in the view.
        gameView.mCurTouchState = status

        when (status) {
            1 -> {
                gameView.mTouchHoldView!!.visibility = View.VISIBLE
                gameView.mTouchHoldView!!.onLeftPressed()
            }
            3 -> {
                gameView.mTouchHoldView!!.onRightPressed()
            }
            2 -> {
                gameView.mTouchHoldView!!.visibility = View.GONE
                gameView.mTouchHoldView!!.onReleased()
            }
            4 -> {
                gameView.mTouchHoldView!!.onCancelled()
            }
        }
    }

    override fun showInputMethodTip() {
        gameView.mGameViewSub.showInputMethodTip(gameView.mInputHelper)
    }

    override fun showFastLoginTipsView() {
        GSLog.info("account account show fast tip")
        gameView.mFastStartTipView.visibility = View.VISIBLE
    }

    override fun hideFastLoginTipsView() {
        GSLog.info("account account hide fast tip")
        gameView.mFastStartTipView.visibility = View.GONE
    }

    override fun showToast(message: String?) {
        gameView.showToast(message)
    }

    override fun showXToastLong(message: String?) {
        gameView.showToast(message, 3500)
    }

    override fun showMouseModeTipDialog() {
        gameView.mGameViewSub.showMouseModeDialog(gameView.mInputHelper)
    }

    override fun showRequestAudioDlg(activity: Activity) {
        gameView.mGameViewSub.showAudioPermissionDialog(activity)
    }

    override fun analysysTrack(eventName: String?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), eventName)
    }

    override fun analysysTrack(eventName: String?, eventParamMap: MutableMap<String, Any?>?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), eventName,
            eventParamMap)
    }

    override fun openControlPanel() {
        gameView.openControlPanel()
    }

    override fun setSupportHevc(isSupportHevc: Boolean) {
        gameView.mNetworkSpeedView.setSupportHevc(isSupportHevc)
    }

    override fun refreshResolution(resolution: String?) {
        gameView.mMonitorView?.refreshResolution(resolution)
    }

    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        gameView.showWordKeyboard(showGuide, openType)
    }

    override fun onAssistantRes(type: Int, status: Int) {
        GSLog.info("account onAssistantRes type = $type , $status")

        gameView.mScreenLoading?.let {
            if (it.visibility == View.VISIBLE) {
                // Events reach the loading screen only while it is visible. The second argument is
                // true only when the product code equals that exact string.
                it.onEvent(status, "PRODUCT788" == gameView.mGStreamApp.productCode)
            }
        }
    }

    override fun playDecodeAudio(decodeBytes: ShortArray?) {
        DLInteractiveApp.getInstance().playDecodeAudio(decodeBytes)
    }

    override fun showPermanentScaleTips(isShow: Boolean) {
        // The text is set on every call, including calls that hide the tip.
        gameView.mTvPermanetTip.visibility = if (isShow) View.VISIBLE else View.GONE
        gameView.mTvPermanetTip.text = gameView.mActivity.getString(R.string.dl_scale_permanet_tip)
    }

    override fun showMouseEffect(mouseleft: Boolean) {
        val spreadView = gameView.mSpreadView
        if (spreadView != null) {
            // When there is no spread view, nothing is posted. Otherwise the effect starts later,
            // through post, rather than inside this callback.
            gameView.post(SpreadViewRunnable(spreadView, mouseleft))
        }
    }


    // Task posted once the connection has started
    private inner class DelayedStartTask : Runnable {

        override fun run() {
            // Capture resumes on every run, before the first-run check.
            gameView.mInputHelper?.resumeCapture()

            // When the user uses the application, only a small announcement is displayed the first time
            if (gameView.hasFirstShowUseTip) {
                return
            }
            // HEVC support is set to true only when the decoder's video format is 256 or 512.
            // Without a media helper, the earlier value is kept.
            gameView.mMediaHelper?.let { mediaHelper ->
                gameView.mNetworkSpeedView.setSupportHevc(mediaHelper.decoder.videoFormat ==
                        256 ||
                        mediaHelper.decoder.videoFormat ==
                        512)
            }

            gameView.showRadioMarquee( gameView.mGStreamApp.useTip)
            gameView.hasFirstShowUseTip = true
            gameView.mGameViewSub.initPointerMode(gameView.mGStreamApp.isForcePointerMode,
                gameView.mInputHelper)
        }
    }

    /**
     * Captures the view and the button flag so the effect can be posted as a plain Runnable.
     */
    private class SpreadViewRunnable(private val spreadView: DlSpreadView,
                                     private val isLeftMouse: Boolean) : Runnable {
        override fun run() {
            spreadView.startSpread(isLeftMouse)
        }
    }


}
