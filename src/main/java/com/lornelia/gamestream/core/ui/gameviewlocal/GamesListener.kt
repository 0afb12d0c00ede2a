/*
 * Implements IGamesListener by sending stream events to one GameViewLocal. Analytics calls go to
 * DLAnalysisAgent with the app context, and decoded audio goes to DLInteractiveApp. UI callbacks
 * write directly to the view's fields or call its helpers. When a connection starts, the loading
 * view is hidden, the presenter is told, keyboard handling is turned on if needed,
 * ConnectedTipRunnable is queued and window auto-hide is enabled. Several callbacks dereference
 * nullable view fields with !!, so those fields must be set before such events arrive.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.view.View

import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.base.components.AppInfo
import com.lornelia.gamestream.core.base.IGamesListener
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.GSLog

class GamesListener(val gameViewLocal: GameViewLocal) : IGamesListener {
    override fun analysysTrack(event: String?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event)
    }

    override fun analysysTrack(event: String?, params: MutableMap<String, Any>?) {
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), event, params)
    }

    override fun hideFastLoginTipsView() {
        GSLog.info("account account hide fast tip")
        gameViewLocal.mFastStartTipView.visibility = View.GONE
    }

    override fun onAssistantRes(type: Int, status: Int) {
        GSLog.info("account onAssistantRes type = $type , $status")
        // The assistant status is applied only while the loading screen is visible and is
        // otherwise dropped. The second argument is true only when the product code is exactly
        // PRODUCT788.
        if (gameViewLocal.mScreenLoading?.visibility == View.VISIBLE) {
            gameViewLocal.mScreenLoading!!.setAssistantStatus(
                status,
                "PRODUCT788" == gameViewLocal.mGStreamAppLocal.productCode
            )
        }
    }

    override fun onGamesConnectionStarted() {
        gameViewLocal.hideLoadingView()
        gameViewLocal.mPresenter.onConnectionStarted()
        // Both the custom gameboard and the input helper must exist. This path only ever turns
        // handle-keyboard on, never off.
        if (gameViewLocal.mCustomGameboard != null && null != gameViewLocal.mInputHelper) {
            if (Tool.isHandleKeyboard(gameViewLocal.mCustomGameboard!!.getCurrentKeyboard())) {
                gameViewLocal.mInputHelper!!.setHandleKeyboard(true)
            }
        }
        // The tip work is queued rather than run inline, so it happens after this callback
        // returns.
        gameViewLocal.post(ConnectedTipRunnable(this))

        gameViewLocal.mWindowHelper?.let {
            it.setAutoHideEnabled(true)
            it.setAutoHideDelay(1000)
        }

        // The flag is cleared before the toast, so the broadcast tip shows once per time something
        // sets it. Its 3500 duration is the same one showXToastLong uses.
        if (gameViewLocal.mShowLiveToast) {
            gameViewLocal.mShowLiveToast = false
            gameViewLocal.showToast(
                gameViewLocal.resources.getString(R.string.dl_menu_broadcast_first_tip),
                3500
            )
        }
    }

    override fun onTouchHoldViewChange(state: Int, x: Float, y: Float) {
        // States 1 and 2 show or hide the hold view, 3 updates its animation and 4 resets it. Any
        // other value is stored but does nothing. Nothing happens outside touch mode.
        if (!ConstantData.IS_TOUCH_MODE) return
        if (state == 1 || state == 3) {
            gameViewLocal.mTouchHoldView!!.moveTo(x, y)
        }
        // The move above runs before this check. Two state-3 events in a row therefore both move
        // the view, but updateAnim runs only for the first.
        if(gameViewLocal.mCurTouchState == state) return  //防止重复显示或者隐藏
        gameViewLocal.mCurTouchState = state
        when (state) {
            1 -> {
                gameViewLocal.mTouchHoldView!!.visibility = View.VISIBLE
                gameViewLocal.mTouchHoldView!!.startAnim()
            }
            2 -> {
                gameViewLocal.mTouchHoldView!!.visibility = View.GONE
                gameViewLocal.mTouchHoldView!!.stopAnim()
            }
            3 -> gameViewLocal.mTouchHoldView!!.updateAnim()
            4 -> gameViewLocal.mTouchHoldView!!.resetAnim()
        }
    }

    override fun openControlPanel() {
        gameViewLocal.openControlPanel()
    }

    override fun playDecodeAudio(audioData: ShortArray?) {
        DLInteractiveApp.getInstance().playDecodeAudio(audioData)
    }

    override fun refreshResolution(resolution: String?) {
        gameViewLocal.mMonitorView?.refreshResolution(resolution)
    }

    override fun setSupportHevc(supportHevc: Boolean) {
        // ConnectedTipRunnable also writes this flag on the first connection, from the decoder
        // format, so the later write wins.
        gameViewLocal.mNetworkSpeedView.setSupportHevc(supportHevc);
    }

    override fun showFastLoginTipsView() {
        GSLog.info("account account show fast tip")
        gameViewLocal.mFastStartTipView.visibility = View.VISIBLE
    }

    override fun showInputMethodTip() {
        gameViewLocal.mGameViewSubLocal.showInputMethodTip(gameViewLocal.mInputHelper)
    }

    override fun showMouseEffect(isLeftMouse: Boolean) {
        // When mSpreadView is null, no effect is queued.
        gameViewLocal.mSpreadView?.let {
            gameViewLocal.post(MouseEffectRunnable(it, this, isLeftMouse))
        }
    }

    override fun showMouseModeTipDialog() {
        gameViewLocal.mGameViewSubLocal.showMouseModeTipDialog(gameViewLocal.mInputHelper);
    }

    override fun showPermanentScaleTips(isShow: Boolean) {
        // The text is reset to the same string on every call, whether the tip is shown or hidden.
        gameViewLocal.mTvPermanetTip.setVisibility(if (isShow) View.VISIBLE else View.GONE);
        gameViewLocal.mTvPermanetTip.text = gameViewLocal.mActivity.getString(R.string.dl_scale_permanet_tip);
    }

    override fun showRequestAudioDlg(activity: Activity) {
        gameViewLocal.mGameViewSubLocal.showRequestAudioDlg(activity)
    }

    override fun showToast(msg: String?) {
        gameViewLocal.showToast(msg)
    }

    override fun showWordKeyboard(showGuide: Boolean, openType: String?) {
        gameViewLocal.showWordKeyboard(showGuide, openType)
    }

    override fun showXToastLong(msg: String?) {
        // A long toast here means a duration of 3500, passed to the view's showToast.
        gameViewLocal.showToast(msg, 3500)
    }

}
