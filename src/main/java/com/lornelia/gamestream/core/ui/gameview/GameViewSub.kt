/*
 * Turns push messages, timer events and radio events from a game-streaming session into overlay
 * prompts: dialogs, a recharge banner, marquee text and changes to the global AdState.state value.
 * GameViewPresenter supplies network data and one-time flags, and GameView carries out display
 * actions such as toasts, marquees and mouse mode. Most dialogs are built the first time they are
 * needed, kept in fields and reused, and dismissAllDialogs closes whichever stored ones are
 * showing. SPController preferences decide which tips appear and keep user choices such as mouse
 * mode and clipboard sync. Ads are shown by a delayed runnable on HandlerHelper, and
 * checkGlRenderer caches the GL renderer string for each build fingerprint.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.opengl.GLSurfaceView
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import java.lang.ref.WeakReference
import androidx.core.app.ActivityCompat
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.dlbaselib.util.GsonUtil
import com.lornelia.games.preferences.GLPreferences
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.binding.helper.InputBindingHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.io.im.IMRes
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.task.GameTaskState
import com.lornelia.gamestream.core.ui.dialog.AdDialog
import com.lornelia.gamestream.core.ui.dialog.ApplyDialog
import com.lornelia.gamestream.core.ui.dialog.ConfirmDialog
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog
import com.lornelia.gamestream.core.ui.dialog.ExtraDialog
import com.lornelia.gamestream.core.ui.dialog.GuideDialog
import com.lornelia.gamestream.core.ui.dialog.RechargeReminderDialog
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialogNew
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.utils.CommonTaskUtils
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.DateTimeUtil
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.BroadcastHelperLocal as BroadcastHelper
import com.lornelia.gamestream.core.widget.messageview.MarqueeView
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.google.gson.reflect.TypeToken
import state.AdState
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Built with the session app, presenter, activity and game view. No dialog or banner view exists
 * until one of the show methods first needs it.
 */
class GameViewSub(
    app: GStreamApp,
    private val mPresenter: GameViewPresenter,
    activity: Activity,
    private val mGameView: GameView
) {
    /**
     * Session data read by the recharge calls and dialogs: product code, AB page, VIP flag, cid
     * and content type.
     */
    private var mGStreamApp = app
    private var mActivity = activity

    private var mFreeFlowDialog: ExtraDialog? = null
    private var mKnownDialog: PromptDialog? = null
    private var mControlPanelDialog: ControlPanelDialog? = null
    private var mRechargeReminderDialog: RechargeReminderDialog? = null
    private var mMouseModeDialog: PromptDialog? = null
    private var mInputMethodDialog: PromptDialog? = null
    private var mAdDialog: AdDialog? = null

    /**
     * Set on every showRechargeBanner call and passed to doRecharge when the banner's charge
     * button is pressed.
     */
    private var mOpenVipMode = false//充值模式，默认是充值

    //是否已展示过提示
    private var mInputMethodTipShown = false

    /**
     * Stays true until loadAds gets past the flow-card check. While true, the operate-mode tip is
     * shown and ads may be fetched, so both happen at most once per instance.
     */
    private var mFirstLoad = true

    /**
     * The single pending ad runnable. scheduleAdDialog removes it before posting a new one, so
     * only one ad post is ever queued.
     */
    private var mAdRunnable: Runnable? = null

    private var mAdBean: AdBean? = null

    /**
     * Never reset. showAdDialog reschedules only while the count after incrementing is below 2:
     * the first showing moves it from 0 to 1 and reschedules, and the second moves it to 2 and
     * stops.
     */
    private var mAdShowCount = 0

    private var mListener: OnGameViewListener? = null

    /**
     * Event codes compared in handleTimeRemindEvent. MSG_TYPE_UNUSED matches an empty branch
     * there.
     */
    private val MSG_TYPE_TIME = 1
    private val MSG_TYPE_BALANCE = 2
    private val MSG_TYPE_RECHARGE_CHECK = 3
    private val MSG_TYPE_BALANCE_REMIND = 4
    private val MSG_TYPE_UNUSED = 5

    /**
     * Also handled in handleTimeRemindEvent. It opens the word keyboard.
     */
    private val MSG_TYPE_KEYBOARD = 50
    /**
     * These three codes are compared in handleRadioEvent.
     */
    private val MSG_TYPE_RECHARGE_GUIDE = 33
    private val MSG_TYPE_TIMESLOT = 34
    private val MSG_TYPE_RADIO_MARQUEE = 35

    /**
     * Banner views, looked up from the activity layout on the first showRechargeBanner call and
     * null before that.
     */
    private var mMemberView: View? = null
    private var mMarqueeView: MarqueeView? = null
    private var mCloseImage: ImageView? = null

    /**
     * Shared by the banner's charge button and close image, which are told apart by view id. Both
     * are attached only inside showRechargeBanner.
     */
    private val mNoDoubleClickListener: OnNoDoubleClickListener =
        object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                when (v.id) {
                    R.id.btn_charge -> {
                        // Passes mOpenVipMode so the flow matches the mode the banner was last
                        // shown with.
                        CommonTaskUtils.doRecharge(
                            mActivity,
                            "7",
                            mGStreamApp.getProductCode(),
                            mGStreamApp.getAbPage(),
                            mOpenVipMode
                        )
                    }
                    R.id.img_close -> {
                        // Cannot be null here, because this listener is attached only after
                        // showRechargeBanner has assigned mMemberView.
                        mMemberView!!.visibility = View.GONE
                        TrackUtil.trackRadioAd("4", "2", mActivity.getString(R.string.dl_recharge_anasy_title), mGStreamApp)
                    }
                }
            }
        }

    private var mGuideDialog: GuideDialog? = null
    private var mPayDialog: ApplyDialog? = null

    /**
     * Takes the instance as sub and runs on the UI thread through showGuideDialogIfNeeded. When
     * isVIP is 0 it builds a new ConfirmDialog on every call. For any other value it reuses one
     * GuideDialog, whose ad listener sends the ad broadcast to the app.
     */
    private fun showGuideDialog(sub: GameViewSub, data: String?) {
        if (sub.mGStreamApp.isVIP == 0) {
            val cb = RechargeDialogCallback(sub)
            val dlg = ConfirmDialog(sub.mActivity, cb)
            if (!sub.mActivity.isFinishing) {
                dlg.show()
            }

        } else {
            if (sub.mGuideDialog == null) {
                sub.mGuideDialog = GuideDialog(sub.mActivity)
                sub.mGuideDialog!!.setOnAdListener {
                    BroadcastHelper.sendAdBroadcastToApp(sub.mGStreamApp, sub.mActivity)
                }
            }
            if (!sub.mGuideDialog!!.isShowing) {
                if (!sub.mActivity.isFinishing) {
                    sub.mGuideDialog!!.showGuide(sub.mActivity, data)
                }
            }
        }
    }

    /**
     * Callback for the non-VIP ConfirmDialog. Finishing sends the ad broadcast and asks the
     * listener to leave the desktop, which does nothing if setListener was never called.
     * Recharging starts the payment flow and resets AdState.state to 0.
     */
    private class RechargeDialogCallback(private val sub: GameViewSub) : ConfirmDialog.ConfirmCallback {
        override fun onFinish() {
            BroadcastHelper.sendAdBroadcastToApp(sub.mGStreamApp, sub.mActivity)
            sub.mListener?.leaveDesktop()

        }

        override fun onRecharge() {
            CommonTaskUtils.doRecharge(sub.mActivity, "6", sub.mGStreamApp.productCode, sub.mGStreamApp.abPage)
            AdState.state = 0
        }

    }

    /**
     * s is the flow-card type from the presenter. An empty string shows the plain dialog without
     * asking for free-flow info. A null s is not equal to "", so it takes the presenter path and
     * then the non-"1" branch.
     */
    private fun checkFreeFlow(z: Boolean, h: InputBindingHelper?, s: String?) {
        if ("" == s) {
            showRechargeDialog(false, "", z, h, "普通流量卡", false)
        } else {
            // A null info object makes every check below false, so the plain dialog without an
            // apply URL is shown.
            mPresenter.getFreeFlowInfo {
                // Type "1" passes true as the first flag when an apply URL is offered. Any other
                // type passes true as the last flag instead. For example, type "2" with free flow
                // and a URL calls showRechargeDialog(false, url, z, h, second label, true).
                if ("1" == s) {
                    if (it?.is_free_flow() == true && it.is_show_apply_btn() && !TextUtils.isEmpty(it.apply_url)) {
                        showRechargeDialog(true, it.apply_url, z, h, "普通流量卡", false)
                    } else {
                        showRechargeDialog(false, "", z, h, "普通流量卡", false)
                    }
                } else {
                    if (it?.is_free_flow() == true && it.is_show_apply_btn() && !TextUtils.isEmpty(it.apply_url)) {
                        showRechargeDialog(false, it.apply_url, z, h, "联通免流卡", true)
                    } else {
                        showRechargeDialog(false, "", z, h, "联通免流卡", false)
                    }
                }
            }
        }
    }

    /**
     * Chains two presenter callbacks: card type, then free-flow info, then the recharge dialog.
     */
    private fun requestFreeFlowStatus(z: Boolean, h: InputBindingHelper?) {
        mPresenter.getFlowCardType { checkFreeFlow(z, h, it) }
    }

    /**
     * One PromptDialog is reused, and its text is replaced on each call, so a later message
     * replaces the one already showing.
     */
    private fun showKnownTipDialog(s: String) {
        if (mKnownDialog == null) {
            mKnownDialog = PromptDialog(mActivity)
            mKnownDialog!!.setConfirmText(mActivity.getString(R.string.dl_i_known))
            mKnownDialog!!.setConfirmListener { dismissKnownDialog(it) }
        }
        mKnownDialog!!.setContentText(s)
        mKnownDialog!!.show()
    }

    private fun dismissKnownDialog(dialog: PromptDialog) {
        mKnownDialog!!.dismiss()
    }

    /**
     * 打开支付流程
     */
    private fun startRecharge(from: String) {
        CommonTaskUtils.doRecharge(mActivity, "4", mGStreamApp.productCode, mGStreamApp.abPage)
    }

    /**
     * The ApplyDialog is created once. s may be null, as it is when called for
     * MSG_TYPE_RECHARGE_CHECK.
     */
    private fun showPayInfoDialog(s: String?) {
        if (mPayDialog == null) {
            mPayDialog = ApplyDialog(mActivity)
        }
        if (!mActivity.isFinishing) {
            mPayDialog!!.showApply(mGStreamApp.cid, mGStreamApp.getcType(), s)
        }
    }

    private fun closePrompt(dialog: PromptDialog) {
        dialog.dismiss()
    }

    /**
     * Builds a new CbPromptDialogNew on each call and does not store it, so dismissAllDialogs does
     * not reach it. z and z2 configure the dialog, while z1, the helper, the label and the URL s
     * go to RechargeDialogCallbackAdapter.
     */
    private fun showRechargeDialog(
        z: Boolean,
        s: String?,
        z1: Boolean,
        h: InputBindingHelper?,
        s1: String,
        z2: Boolean
    ): CbPromptDialogNew {
        val cpdn = CbPromptDialogNew(mActivity, 1, z, z2)
        val cb = RechargeDialogCallbackAdapter(z1, this, h, s1, s)
        cpdn.setCallback(cb)
        cpdn.show()
        return cpdn
    }

    /**
     * Shown only while the activity is not finishing and ConstantData.IS_ZSWK is set.
     */
    private fun showControlPanelIfNeeded() {
        if (!mActivity.isFinishing && ConstantData.IS_ZSWK) {
            showControlPanelDialog()
        }
    }

    /**
     * Built once, with a click handler that opens the game view's control panel. Show is skipped
     * if it is already visible.
     */
    private fun showControlPanelDialog() {
        if (mControlPanelDialog == null) {
            mControlPanelDialog = ControlPanelDialog(mActivity) { onControlPanelClick(it) }
        }
        if (!mControlPanelDialog!!.isShowing) {
            mControlPanelDialog!!.show()
        }
    }

    private fun onClipboardDelayDone() {
        mPresenter.sendClipboard()
    }

    /**
     * Saves the clipboard-sync choice, reads the clipboard, then sends it after a 1000 ms delay
     * through HandlerHelper.
     */
    private fun onUseClipboardConfirm(dialog: PromptDialog) {
        dialog.dismiss()
        SPController.getInstance().setBooleanValue("key_use_clipboard", true) //启用同步粘贴板功能
        mPresenter.readClipboard()
        HandlerHelper.getInstance().postDelayed({ onClipboardDelayDone() }, 1000L)
    }

    private fun onControlPanelClick(view: View?) {
        mGameView.openControlPanel()
    }

    /**
     * Runs whenever the mouse-mode dialog closes, by either button, so the input-method tip can
     * follow it.
     */
    private fun onMouseDialogDismiss(h: InputBindingHelper?, di: DialogInterface) {
        showInputMethodTip(h)
    }

    private fun closeDialog(dialog: PromptDialog) {
        dialog.dismiss()
    }

    /**
     * Saves mouse mode as on, then applies it to the game view at once.
     */
    private fun confirmMouseMode(dialog: PromptDialog) {
        dialog.dismiss()
        SPController.getInstance().setBooleanValue("key_mouse_mode", true)
        mGameView.setMouseMode(true, true)
    }

    /**
     * Does nothing while the activity is finishing or destroyed. In that case there is no
     * reschedule either, so the ad chain ends there.
     */
    private fun showAdDialog(sub: GameViewSub) {
        if (!sub.mActivity.isFinishing && !sub.mActivity.isDestroyed) {
            if (sub.mAdDialog == null) {
                sub.mAdDialog = AdDialog(sub.mActivity, sub.mGStreamApp.productCode)
            }
            GSLog.info("adadad showAdDialog1 = ${GsonUtil.toJson(sub.mAdBean)}")
            sub.mAdDialog!!.showAd(sub.mAdBean)
            sub.mAdShowCount++
            if (sub.mAdShowCount < 2) {
                GSLog.info("adadad showAdDialog2 = ${GsonUtil.toJson(sub.mAdBean)}")
                sub.scheduleAdDialog(sub.mAdBean)
            }
        }
    }

    /**
     * The mouse-mode preference defaults to true. The external-device dialog is used only when
     * mouse mode is off, a helper is given, an external device is connected and
     * ConfigFromApp.SHOW_EXTERNAL_DIALOG is set. In every other case a toast names the current
     * mode.
     */
    private fun showOperateModeTip(h: InputBindingHelper?) {
        val mode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        if (mode || h == null || !h.isExternalDeviceConnected() || !ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
            val tip = mActivity.getString(R.string.dl_operate_mode_tips)
            val content: String = if (mode) {
                if (ConstantData.IS_ZSWK) mActivity.getString(R.string.dl_mouse_mode_zswk) else mActivity.getString(
                    R.string.dl_mouse_mode
                )
            } else {
                mActivity.getString(R.string.dl_touch_screen_mode)
            }
            // Fills the mode description into the tip template, choosing the ZSWK mouse text when
            // ConstantData.IS_ZSWK is set.
            val showTip = String.format(tip, content)
            mGameView.showToast(showTip)
        } else {
            // h is non-null here, because a null h sends control to the toast branch above.
            h!!.showExternalDialog(-1)
        }
    }

    /**
     * The cancel button is "do not remind again". It clears the preference, so showInputMethodTip
     * skips the tip from then on, and it tracks "1".
     */
    private fun onInputMethodTipDismissed(dialog: PromptDialog) {
        dialog.dismiss()
        SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false)
        TrackUtil.trackInputDetection("1")
    }

    /**
     * Confirming only tracks "0" and leaves the preference set, so a later instance can show the
     * tip again.
     */
    private fun onInputMethodTipConfirmed(dialog: PromptDialog) {
        dialog.dismiss()
        TrackUtil.trackInputDetection("0")
    }

    /**
     * Closes only the dialogs held in fields. Dialogs built fresh on each call, such as the
     * recharge prompt, clipboard tip, audio-permission prompt and the non-VIP ConfirmDialog, are
     * not reached.
     */
    fun dismissAllDialogs() {
        if (null != mGuideDialog) {
            if (mGuideDialog!!.isShowing) {
                mGuideDialog!!.dismiss()
            }
        }
        if (null != mPayDialog) {
            if (mPayDialog!!.isShowing) {
                mPayDialog!!.dismiss()
            }
        }
        if (null != mFreeFlowDialog) {
            if (mFreeFlowDialog!!.isShowing) {
                mFreeFlowDialog!!.dismiss()
            }
        }
        if (null != mKnownDialog) {
            if (mKnownDialog!!.isShowing) {
                mKnownDialog!!.dismiss()
            }

        }
        if (mControlPanelDialog != null) {
            if (mControlPanelDialog!!.isShowing) {
                mControlPanelDialog!!.dismiss()
            }
        }
        if (mRechargeReminderDialog != null) {
            if (mRechargeReminderDialog!!.isShowing) {
                mRechargeReminderDialog!!.dismiss()
            }
        }
        if (mMouseModeDialog != null) {
            if (mMouseModeDialog!!.isShowing) {
                mMouseModeDialog!!.dismiss()
            }
        }
        if (mInputMethodDialog != null) {
            if (mInputMethodDialog!!.isShowing) {
                mInputMethodDialog!!.dismiss()
            }
        }
        if (mAdDialog != null) {
            if (mAdDialog!!.isShowing) {
                mAdDialog!!.dismiss()
            }
        }
    }

    /**
     * Key of the most recent push entry. It is written before each entry is dispatched, so unknown
     * keys are recorded too.
     */
    private var mLastPushKey = ""

    /**
     * Handles every entry in map iteration order, so with several entries the last one iterated
     * becomes mLastPushKey. Message values are cast to MessagBean, and a value of any other type
     * throws ClassCastException.
     */
    fun handlePushMessages(map: HashMap<String, Any?>?) {
        if (!map.isNullOrEmpty()) {
            for (entry in map) {
                val key = entry.key
                val value = entry.value
                mLastPushKey = key
                if ("push-radio" == key) {
                    (value as RadioMsgHelper.MessagBean?)?.let {
                        if (it.data != null) (mGameView as GameView).showMarqueeLayout(
                            it
                        )
                    }
                } else if ("recharge_guide" == key) {
                    (value as RadioMsgHelper.MessagBean?)?.let {
                        if (it.data != null) showRechargeBanner(it.data!!.content, true, false)

                    }

                } else if ("push_endtimeslot" == key) {
                    (value as RadioMsgHelper.MessagBean?)?.let {
                        if (it.data != null) showTimeslotDialog(it.data!!.content, 1)
                    }
                    // The state is set to 4 even when the message has no data.
                    AdState.state = 4
                } else if ("free_expired" == key) {
                    // AdState values by key: free_expired 1, vip_expired 2, used_will_become_due
                    // 3, push_endtimeslot 4, last_min_recharge 5.
                    AdState.state = 1
                    DLInteractiveApp.getInstance()
                        .showRechargeDialog(mActivity, 6)

                } else if ("vip_expired" == key) {
                    AdState.state = 2
                    DLInteractiveApp.getInstance().showRechargeDialog(mActivity, 4)

                } else if ("used_will_become_due" == key) {
                    // Recharge starts only when the AB page is not "a". State 3 is set in both
                    // cases.
                    if (!TextUtils.equals("a", mGStreamApp.abPage)) {
                        startRecharge("")
                    }
                    AdState.state = 3
                } else if ("last_min_recharge" == key) {
                    DLInteractiveApp.getInstance().showRechargeDialog(mActivity, 1)
                    AdState.state = 5
                } else if ("push_starttimeslot" == key) {
                    (value as RadioMsgHelper.MessagBean?)?.let {
                        if (it.data != null) showTimeslotDialog(it.data!!.content, 2)
                    }
                } else if ("push_youthModel" == key) {
                    (value as RadioMsgHelper.MessagBean?)?.let {
                        if (it.data != null) showKnownTipDialog(it.data!!.content)
                    }
                }
            }
        }

    }

    fun getLastPushKey() = mLastPushKey

    /**
     * Parses a JSON packet into IMRes with Gson and handles only the timeslot and youth-model
     * types, each needing a non-empty message. Unlike handlePushMessages, it leaves AdState
     * unchanged. Parse and cast errors are caught and logged.
     */
    fun notifyDiscountPeriod(s: String?) {
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->${0}")
            val response: IMRes = GsonHelper.getGson()
                .fromJson(s, object : TypeToken<IMRes>() {
                }.type)
            when (response.getType()) {
                "push_endtimeslot" -> {
                    if (response.getData() != null && !TextUtils.isEmpty((response.getData() as IMRes.IMResponse).getMsg())) {
                        showTimeslotDialog(s = (response.getData() as IMRes.IMResponse).getMsg(), type = 1)
                    }
                }
                "push_starttimeslot" -> {
                    if (response.getData() != null && !TextUtils.isEmpty((response.getData() as IMRes.IMResponse).getMsg())) {
                        showTimeslotDialog(s = (response.getData() as IMRes.IMResponse).getMsg(), type = 2)
                    }
                }
                "push_youthModel" -> {
                    if (response.getData() != null) {
                        if (!TextUtils.isEmpty((response.getData() as IMRes.IMResponse).getMsg())) {
                            var str = (response.getData() as IMRes.IMResponse).getMsg()
                            showKnownTipDialog(str)
                        }
                    }
                }
                else -> {

                }
            }

        } catch (e: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + e.message);
        }
    }

    /**
     * 处理时间提醒
     */
    fun handleTimeRemindEvent(i: Int, min: Int) {
        // From 31 to 60 minutes it only sets state 1. Above 60 it shows whole hours, for example
        // 150 / 60 = 2. At 30 or below nothing happens.
        if (i == MSG_TYPE_TIME) {
            if (61 > min && min >= 31) {
                AdState.state = 1
            } else if (min > 60) {
                val tip = String.format(mActivity.getString(R.string.dl_tip_time_expires_to_stop_using), (min / 60).toString())
                mGameView.showRadioMarquee(tip)
            }
        } else if (i == MSG_TYPE_BALANCE_REMIND) {
            // Sets state 1 and shows the low-balance marquee.
            AdState.state = 1
            mGameView.showRadioMarquee(mActivity.getString(R.string.dl_tip_remind_the_balance))
        } else if (i == MSG_TYPE_BALANCE) {
            // Sets state 3 and starts recharge unless the AB page is "a", the same as the
            // used_will_become_due push.
            AdState.state = 3
            if (!TextUtils.equals("a", mGStreamApp.abPage)) {
                startRecharge("")
            }

        } else if (i == MSG_TYPE_UNUSED) {

        } else if (i == MSG_TYPE_RECHARGE_CHECK) {
            // Opens the pay-info dialog with no extra text.
            showPayInfoDialog(null)
        } else if (i == MSG_TYPE_KEYBOARD) {
            // Opens the keyboard only when WordKeyboard is enabled and no game task is running.
            if (WordKeyboard.isEnabled && !GameTaskState.isGameTaskRunning) {
                (mGameView as GameView).showWordKeyboard(false, "4")
            }
        }

    }

    /**
     * Shows the guide banner in non-VIP mode without a close button, shows the guide dialog for
     * timeslot events, and shows a marquee for radio events.
     */
    fun handleRadioEvent(i: Int, s: String?) {
        if (i == MSG_TYPE_RECHARGE_GUIDE)
            showRechargeBanner(s, isVio = false, canDelete = false)
        else if (i == MSG_TYPE_TIMESLOT) {
            showGuideDialogIfNeeded(s)
        } else if (i == MSG_TYPE_RADIO_MARQUEE) {
            mGameView.showRadioMarquee(s)
        }
    }

    fun setLastPushKey(k: String) {
        this.mLastPushKey = k
    }

    fun setListener(listener: OnGameViewListener) {
        mListener = listener
    }

    /**
     * Stores the bean, which may be null and is passed on as is, then replaces any pending post
     * with one that runs after 4 * 60 * 1000 = 240000 ms. The WeakReference keeps the queued
     * runnable from holding this object, and if it has been collected nothing is shown.
     */
    fun scheduleAdDialog(s: AdBean?) {
        mAdBean = s
        GSLog.info("adadad showAdDialog0 = ${GsonUtil.toJson(s)}")
        mAdRunnable?.let { HandlerHelper.getInstance().removeCallbacks(it) }
        val ref = WeakReference(this)
        mAdRunnable = Runnable { ref.get()?.let { it.showAdDialog(it) } }
        HandlerHelper.getInstance().postDelayed(mAdRunnable, 4 * 60 * 1000L)
    }

    /**
     * Returns at once unless the suspension-ball guide flag is set or z is true.
     */
    fun loadAds(z: Boolean, h: InputBindingHelper?) {
        val guideSuspensionBallView =
            SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)
        if (!guideSuspensionBallView && !z) {
            return
        }
        if (mPresenter.needCheckFlowCard()) {
            // Skips the flow-card prompt only when the user opted out and the saved opt-out time
            // falls today. Otherwise the free-flow request runs and the method returns with
            // mFirstLoad still true, so the next call repeats these checks.
            if (SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                && (SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                        && DateTimeUtil.isToday(
                    SPController.getInstance().getLongValue(
                        "key_phonetraffic_not_notify_time", 0L
                    )
                ))
            ) {
                if (mFirstLoad) {
                    showOperateModeTip(h)
                }
            } else {
                requestFreeFlowStatus(true, h)
                return
            }
        } else {
            if (mFirstLoad) {
                showOperateModeTip(h)
            }
        }
        GSLog.info("adadad doGetAds0 ${mGStreamApp.isFirstLogin} , $mFirstLoad")
        // Ads are requested only on a first login, and only once per instance.
        if (mGStreamApp.isFirstLogin && mFirstLoad) {
            mPresenter.doGetAds()
        }
        // Cleared here, so later calls skip both the operate-mode tip and the ad request.
        mFirstLoad = false
    }

    /**
     * The dialog is reused, but its onDismiss sets the field to null, so the next call builds a
     * fresh dialog with a new listener. Message text goes through replaceSDKMsg before it is
     * shown.
     */
    fun showTimeslotDialog(s: String?, type: Int) {//type： 1 时段结束，2 时段开始
        TrackUtil.trackEntryPeriod("2")
        val s1 = CommonUtils.replaceSDKMsg(s)
        if (mRechargeReminderDialog == null) {
            mRechargeReminderDialog = RechargeReminderDialog(mActivity)
            mRechargeReminderDialog!!.setListener(object : RechargeReminderDialog.RechargeReminderListener {
                override fun onRecharge() {
                    CommonTaskUtils.doRecharge(mActivity, "4", mGStreamApp.productCode, mGStreamApp.abPage)
                }

                // Shows the dialog's message as a marquee and resets AdState.state to 0.
                override fun onShowMessage(msg: String) {
                    mGameView.showRadioMarquee(CommonUtils.replaceSDKMsg(msg))
                    AdState.state = 0
                }

                override fun onDismiss() {
                    mRechargeReminderDialog = null
                }
            })
        }
        if (!mActivity.isFinishing) {
            mRechargeReminderDialog!!.showReminder(s1, mGStreamApp, type)
        }
    }

    /**
     * Does nothing on a TV device or when the suspension-ball guide flag is set. Otherwise it
     * posts the control-panel check to the UI thread.
     */
    fun checkMouseModeOnStart() {
        if (!SPController.getInstance().getBooleanValue("key_device_type_tv", false) && !SPController.getInstance().getBooleanValue(
                "key_guide_suspension_ball_view", false
            )
        ) {
            mActivity.runOnUiThread { showControlPanelIfNeeded() }
        }
    }

    fun showInputMethodTip(h: InputBindingHelper?) {
        val mode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        val needShowTipAfterGame =
            SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true)
        // All four must hold: mouse mode on, the preference not cleared, the tip not shown yet in
        // this instance, and either no helper or a helper that asks for the tip.
        if (mode && needShowTipAfterGame && !mInputMethodTipShown && (h == null || h.needInputMethodTip())) {
            if (mInputMethodDialog == null) {
                mInputMethodDialog = PromptDialog(mActivity)
                mInputMethodDialog!!.setContentText(mActivity.getString(R.string.dl_input_method_tip))
                mInputMethodDialog!!.setCancelText(mActivity.getString(R.string.dl_do_not_remind_again))
                mInputMethodDialog!!.setConfirmText(mActivity.getString(R.string.dl_i_known))
            }
            // Listeners are set again on each call, while the text is set only when the dialog is
            // first created.
            mInputMethodDialog!!.setCancelClickListener { onInputMethodTipDismissed(it) }
            mInputMethodDialog!!.setConfirmListener { onInputMethodTipConfirmed(it) }
            mInputMethodDialog!!.show()
            // Title and cancel-button changes are made after show().
            mInputMethodDialog!!.setNoTitle()
            mInputMethodDialog!!.showCancelButton(true)
            mInputMethodTipShown = true
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it or by the back key, so it closes only
     * through its buttons. Its text depends on ConstantData.IS_ZSWK.
     */
    fun showMouseModeTipDialog(h: InputBindingHelper?) {
        if (mMouseModeDialog == null) {
            mMouseModeDialog = PromptDialog(mActivity).apply {
                if (ConstantData.IS_ZSWK) {
                    setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_zswk))
                } else {
                    setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_new))
                }
                setCancelText(mActivity.getString(R.string.dl_mouse_mode_no))
                setConfirmText(mActivity.getString(R.string.dl_mouse_mode_yes))
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                showCancelButton(true)
            }
        }
        // Bound again on each call, so the input-method tip that follows dismissal uses the latest
        // helper.
        mMouseModeDialog!!.setOnDismissListener { onMouseDialogDismiss(h, it) }
        mMouseModeDialog!!.setCancelClickListener { closeDialog(it) }
        mMouseModeDialog!!.setConfirmListener { confirmMouseMode(it) }
        mMouseModeDialog!!.show()
        mMouseModeDialog!!.setNoTitle()
        mMouseModeDialog!!.showCancelButton(true)
    }

    /**
     * A new dialog is built on each call. Confirming turns on clipboard sync, and cancel just
     * closes it.
     */
    fun showClipboardTip() {
        val dialog = PromptDialog(mActivity)
        dialog.setContentText(mActivity.getString(R.string.dl_use_clipboard_tip))
        dialog.setConfirmListener { onUseClipboardConfirm(it) }
        dialog.setCancelClickListener { closePrompt(it) }
        dialog.show()
        dialog.setNoTitle()
        dialog.showCancelButton(true)
    }

    /**
     * 提示申请麦克风权限
     * */
    fun showAudioPermissionDialog(activity: Activity) {
        // Not SDK and not ZSWK fills in the cloud PC tip. ZSWK uses its own template and tip. SDK
        // without ZSWK fills in an empty string.
        val dialog = PromptDialog(activity)
        val content =
            if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !ConstantData.IS_ZSWK) {
                String.format(
                    activity.resources.getString(R.string.dl_want_to_request_audio_permission),
                    activity.resources.getString(R.string.dl_cloud_pc_tip)
                )
            } else if (ConstantData.IS_ZSWK) {
                String.format(
                    activity.resources.getString(R.string.dl_want_to_request_audio_permission_zswk),
                    activity.resources.getString(R.string.dl_zswk_tip)
                )
            } else {
                String.format(activity.resources.getString(R.string.dl_want_to_request_audio_permission), "")
            }
        dialog.setContentText(content)
        dialog.setCancelText(activity.resources.getString(R.string.dl_action_cancel))
        dialog.setConfirmText(activity.resources.getString(R.string.dl_to_setting))
        dialog.showCancelButton(true)
        // Only confirm has a listener set here, and it closes the dialog and asks for the
        // permission.
        dialog.setConfirmListener { requestAudioPermission(activity, this, it) }
        dialog.show()
        dialog.showCancelButton(true)
        dialog.setNoTitle()
    }

    /**
     * 申请麦克风权限
     * */
    private fun requestAudioPermission(activity: Activity, sub: GameViewSub, dialog: PromptDialog) {
        dialog.dismiss()
        // Asks for RECORD_AUDIO with request code 100. The result arrives in the activity's
        // permission result callback.
        ActivityCompat.requestPermissions(activity, sub.mPermissions, 100)
    }

    /**
     * Initialized during construction like any property, so it is already set when the dialog
     * callback reads it later.
     */
    private val mPermissions = arrayOf<String>(Manifest.permission.RECORD_AUDIO)

    /**
     * The presenter flag is set before posting, so a repeated call that comes before the UI thread
     * runs does not post a second guide.
     */
    fun showGuideDialogIfNeeded(s: String?) {
        if (!mPresenter.isGuideDialogShown()) {
            mPresenter.setGuideDialogShown(true)
            mActivity.runOnUiThread { showGuideDialog(this, s) }
        }
    }

    /**
     * The views are looked up and the button text is set only on the first call. mOpenVipMode, the
     * content and close visibility are updated on every call.
     */
    fun showRechargeBanner(s: String?, isVio: Boolean, canDelete: Boolean) {
        mOpenVipMode = isVio
        if (mMemberView == null) {
            mMemberView = mActivity.findViewById(R.id.view_tobe_member)
            mMarqueeView = mActivity.findViewById(R.id.tv_message)
            mCloseImage = mActivity.findViewById(R.id.img_close)
            mCloseImage!!.setOnClickListener(mNoDoubleClickListener)
            (mActivity.findViewById<View>(R.id.btn_charge) as Button).apply {
                text = if (isVio) mActivity.getString(R.string.dl_open_vip) else mActivity.getString(
                    R.string.dl_click_to_recharge
                )
            }.setOnClickListener(mNoDoubleClickListener)
        }
        mMemberView!!.requestFocus()
        mMemberView!!.visibility = View.VISIBLE
        // A null or empty s falls back to the insufficient-time text.
        mMarqueeView!!.setContent(if (TextUtils.isEmpty(s)) mActivity.getString(R.string.dl_insufficient_time) else s)
        // canDelete controls only whether the close image is shown.
        mCloseImage!!.visibility = if (canDelete) View.VISIBLE else View.GONE
        TrackUtil.trackControlGuidance("3", "")

    }

    /**
     * Returns early when the saved fingerprint matches Build.FINGERPRINT, ignoring case, and a
     * renderer is stored. Otherwise it adds a GLSurfaceView at index 0, behind the existing
     * children, whose renderer records the string.
     */
    fun checkGlRenderer(rootView: FrameLayout) {
        val preferences: GLPreferences = GLPreferences.readPreferences(mActivity)

        if (preferences.savedFingerprint.equals(Build.FINGERPRINT, ignoreCase = true)
            && preferences.glRenderer.isNotEmpty()
        ) {
            // Nothing to check
            return
        }

        // Create a GL surface view to perform the renderer query
        val glSurfaceView = GLSurfaceView(mActivity)
        glSurfaceView.setRenderer(GlRendererCallback(preferences, this, rootView, glSurfaceView))
        rootView.addView(glSurfaceView, 0)

    }

    /**
     * Only onSurfaceCreated does any work. It runs on the GL thread, which is why the view is
     * removed through runOnUiThread.
     */
    private class GlRendererCallback(
        private val preferences: GLPreferences,
        private val sub: GameViewSub,
        private val layout: FrameLayout,
        private val view: GLSurfaceView

    ) : GLSurfaceView.Renderer {

        override fun onDrawFrame(gl: GL10) {
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        }

        private fun removeGlSurfaceView(b: GameViewSub, rootView: FrameLayout, glSurfaceView: GLSurfaceView) {
            // The view is left in place when the activity is finishing.
            if (!b.mActivity.isFinishing)
                rootView.removeView(glSurfaceView)
        }

        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            // Saves the renderer and fingerprint together, so the next checkGlRenderer on the same
            // build returns early.
            preferences.glRenderer = gl.glGetString(GL10.GL_RENDERER)
            preferences.savedFingerprint = Build.FINGERPRINT
            preferences.writePreferences()
            GSLog.info("Fetched GL Renderer: " + preferences.glRenderer)
            sub.mActivity.runOnUiThread { removeGlSurfaceView(sub, layout, view) }
        }
    }

}
