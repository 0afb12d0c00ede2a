/*
 * Drives the in-game prompts of a streaming session for GameViewLocal. It turns event codes,
 * push-message maps and IM JSON into dialogs, toasts, marquees, recharge calls and AdState
 * updates. Most dialogs are created lazily and cached in fields, so later calls reuse them and
 * dismissAllDialogs can close them. The start path, showStartTips, may branch into the presenter's
 * asynchronous charge-type and free-flow queries before the recharge prompt appears. It then
 * clears firstAdCheck, so the mode tip and the ad fetch happen once. Preference flags in
 * SPControllerLocal gate several prompts and persist the user's choices.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import android.Manifest
import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import androidx.core.app.ActivityCompat
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.base.db.SPControllerLocal
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.dlbaselib.util.GsonUtil
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.bean.FreeFlowBean
import com.lornelia.gamestream.core.io.im.IMRes
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.ui.dialog.AdDialog
import com.lornelia.gamestream.core.ui.dialog.ApplyDialog
import com.lornelia.gamestream.core.ui.dialog.ConfirmDialog
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog
import com.lornelia.gamestream.core.ui.dialog.ExtraDialog
import com.lornelia.gamestream.core.ui.dialog.GuideDialog
import com.lornelia.gamestream.core.ui.dialog.TimeslotDialog
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptCallBack
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialogNew
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.utils.CommonTaskUtils
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.DateTimeUtil
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.BroadcastHelperLocal
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.evvovia.games.preferences.GLPreferences
import com.evvovia.gamestream.core.binding.helper.HandlerHelper
import com.evvovia.gamestream.core.binding.helper.InputDeviceHelper
import com.evvovia.gamestream.core.constant.ConstantData
import com.evvovia.gamestream.core.task.StreamTask
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener
import com.google.gson.reflect.TypeToken
import adstate.AdState
import bitrate.BitrateMonitor

/**
 * Keeps the Activity, the app data and the presenter it was built with. Helper classes in this
 * package read activity, streamApp and listener directly, so most show paths first check that the
 * activity is not finishing.
 */
class GameViewSubLocal constructor(app: GStreamAppLocal, presenter: GameViewPresenter, activity: Activity,
                                   private val gameViewLocal: GameViewLocal){

    private var controlPanelDialog : ControlPanelDialog? = null
    private var timeslotDialog: TimeslotDialog? = null
    private var mouseModeDialog: PromptDialog? = null
    private var inputMethodDialog: PromptDialog? = null
    private var adPopupDialog: AdDialog? = null
    /**
     * Passed unchanged to doRecharge from the charge button.
     */
    private var recharging = false
    /**
     * Stays true until a showStartTips call runs to its end. It gates the mode tip, the ad fetch
     * and the mode tip shown after the recharge prompt closes.
     */
    private var firstAdCheck = true
    internal var streamApp: GStreamAppLocal
    private val presenter: GameViewPresenter
    internal var activity: Activity
    /**
     * Holds the latest delayed runnable posted by scheduleAdDialog. That runnable refers to this
     * object only weakly.
     */
    private var adTimeoutTask: Runnable? = null
    private var adBean: AdBean? = null
    /**
     * Counts the ad popups shown. showAdDialog reschedules only while this is below 2, and the
     * count is never reset.
     */
    private var adShowCount = 0
    /**
     * Set through setOnGameViewLocalListener. AdDialogListener uses it to leave the desktop.
     */
    internal var listener: OnGameViewLocalListener? = null
    private var adBannerView: View? = null
    private var vipPromptDialog: GuideDialog? = null
    private var applyDialog: ApplyDialog? = null
    private var extraDialog: ExtraDialog? = null
    private var knownDialog: PromptDialog? = null
    /**
     * These codes are compared with the type in handleEventType, and msgRechargeGuide,
     * msgVipPrompt and msgMarquee with the type in handleNotifyType. msgWordKeyboard is decimal
     * 50, while the others are written in hex.
     */
    private val msgTimeLeft = 0x001
    private val msgRechargePrompt = 0x002
    private val msgFreeFlowApply = 0x003
    private val msgBalanceLow = 0x004
    private val msgBitrateSwitch = 0x005
    private val msgWordKeyboard = 50
    private val msgRechargeGuide = 0x021
    private val msgVipPrompt = 0x022
    private val msgMarquee = 0x023
    /**
     * Passed to requestPermissions from the audio dialog with request code 100.
     */
    private val audioPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Set for each entry that handlePushMessages visits, so after a call it holds the last key the
     * HashMap iterator returned, whose order is not defined.
     */
    var lastMessageKey: String = ""
    /**
     * Limits the input-method tip to one showing for each instance.
     */
    private var inputTipShown = false

    // Callback of the recharge / free-flow prompt dialog
    private class RechargeCallback(
        private val firstAd: Boolean,
        private val outer: GameViewSubLocal,
        private val state: InputDeviceHelper?,
        private val freeType: String,
        private val applyUrl: String
    ) : CbPromptCallBack {
        /**
         * An empty applyUrl means there is no free-flow application link, so the button falls back
         * to a plain recharge. Otherwise the free-flow task gets the link, the free-type label and
         * the input helper.
         */
        override fun onRecharge() {
            if (TextUtils.isEmpty(applyUrl)) {
                outer.startRecharge("")
            } else {
                CommonTaskUtils.sendTaskFreeFlow(
                    outer.streamApp,
                    outer.activity,
                    freeType,
                    state,
                    applyUrl,
                    outer.streamApp.getProductCode()
                )
            }
        }

        /**
         * firstAd is true only when the prompt came from showStartTips. That path returns before
         * firstAdCheck is cleared, so the mode tip it skipped is shown here once the prompt
         * closes.
         */
        override fun onDismiss() {
            if (firstAd && outer.firstAdCheck) {
                outer.showModeTip(state)
            }
        }
    }

    /**
     * OnNoDoubleClickListener filters repeated taps. The close branch dereferences adBannerView,
     * so the banner must be set before img_close can be clicked.
     */
    private val clickListener: OnNoDoubleClickListener =
        object : OnNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (v.id == R.id.btn_charge) {
                    CommonTaskUtils.doRecharge(
                        activity,
                        "7",
                        streamApp.getProductCode(),
                        streamApp.getAbPage(),
                        recharging
                    )
                } else if (v.id == R.id.img_close) {
                    adBannerView!!.visibility = View.GONE
                    val title = activity.getString(R.string.dl_recharge_anasy_title)
                    TrackUtil.trackRadioAdLocal("4", "2", title, streamApp)
                }
            }
        }

    init {
        this.streamApp = app
        this.presenter = presenter
        this.activity = activity
    }
    private fun sendAdBroadcast() {
        BroadcastHelperLocal.sendAdBroadcastToApp(streamApp, activity)
    }
    /**
     * Runs when the VIP guide dialog finishes. It sends the same broadcast as
     * AdDialogListener.onFinish but does not leave the desktop.
     */
    private fun onAdDismissed() {
        sendAdBroadcast()
    }
    /**
     * Builds a new CbPromptDialogNew on every call and does not cache it, so dismissAllDialogs
     * cannot close it. A null applyUrl becomes empty, which makes RechargeCallback fall back to a
     * plain recharge.
     */
    private fun showRechargePrompt(
        canApplyFreeFlow: Boolean,
        applyUrl: String?,
        firstAd: Boolean,
        state: InputDeviceHelper?,
        free_type: String,
        isUnicomFree: Boolean
    ): CbPromptDialogNew {
        val dialog =
            CbPromptDialogNew(
                activity,
                1,
                canApplyFreeFlow,
                isUnicomFree
            )
        dialog.setCallBack(
            RechargeCallback(
                firstAd,
                this,
                state,
                free_type,
                applyUrl ?: ""
            )
        )
        dialog.show()
        return dialog
    }
    /**
     * The dialog is created once, and its click handler opens the control panel in GameViewLocal.
     * The isShowing check keeps show from being called on a dialog that is already open.
     */
    private fun showControlPanelDialog() {
        if (controlPanelDialog == null) {
            controlPanelDialog =
                ControlPanelDialog(
                    activity
                ) { v -> gameViewLocal.openControlPanel() }
        }
        if (!controlPanelDialog!!.isShowing) {
            controlPanelDialog!!.show()
        }
    }
    private fun dismissPrompt(dialog: PromptDialog) {
        dialog.dismiss()
    }
    /**
     * Every call opens recharge with the fixed argument "4" and the current product code and AB
     * page, whatever orderNo is.
     */
    private fun startRecharge(orderNo: String?) {
        CommonTaskUtils.doRecharge(
            activity,
            "4",
            streamApp.getProductCode(),
            streamApp.getAbPage()
        )
    }
    private fun dismissOnCancel(dialog: PromptDialog) {
        dialog.dismiss()
    }

    /**
     * The dialog is cached. When the activity is finishing, showApply is skipped and the instance
     * is kept for a later call.
     */
    private fun showApplyDialog(msg: String?) {
        if (applyDialog == null) {
            applyDialog = ApplyDialog(activity)
        }
        if (!activity.isFinishing) {
            applyDialog!!.showApply(streamApp.getCid(), streamApp.getcType(), msg)
        }
    }

    /**
     * Starts the asynchronous chain: charge type, then free-flow info, then the prompt. Both
     * queries complete through presenter callbacks, so the prompt appears after this method
     * returns.
     */
    private fun requestFreeFlow(firstAd: Boolean, state: InputDeviceHelper?) {
        presenter.queryChargeType { type ->
            onFlowTypeResult(firstAd, state, type)
        }
    }

    private fun onFlowTypeResult(firstAd: Boolean, state: InputDeviceHelper?, type: String?) {
        // An empty charge type skips the free-flow query and shows a prompt without an apply link.
        // A null type does not match here and goes on to the query.
        if ("" == type) {
            showRechargePrompt(false, "", firstAd, state, "普通流量卡", false)
            return
        }
        presenter.queryFreeFlow { bean ->
            handleFreeFlow(type, firstAd, state, bean)
        }
    }

    /**
     * A bean is usable when it is free-flow, shows the apply button and has a URL. With type "1",
     * a usable bean gives canApplyFreeFlow true. With any other type, a usable bean passes its URL
     * with canApplyFreeFlow false and isUnicomFree true. Without a usable bean, both branches pass
     * an empty URL, so recharge is direct, and only the free-type label differs.
     */
    private fun handleFreeFlow(type: String?, firstAd: Boolean, state: InputDeviceHelper?, bean: FreeFlowBean?) {
        if ("1" == type) {
            if (bean != null && bean.is_free_flow() && bean.is_show_apply_btn() && !TextUtils.isEmpty(bean.getApply_url())) {
                showRechargePrompt(true, bean.getApply_url(), firstAd, state, "普通流量卡", false)
            } else {
                showRechargePrompt(false, "", firstAd, state, "普通流量卡", false)
            }
        } else {
            if (bean != null && bean.is_free_flow() && bean.is_show_apply_btn() && !TextUtils.isEmpty(bean.getApply_url())) {
                showRechargePrompt(false, bean.getApply_url(), firstAd, state, "联通免流卡", true)
            } else {
                showRechargePrompt(false, "", firstAd, state, "联通免流卡", false)
            }
        }
    }

    /**
     * Stores the ad and posts showAdDialog after 240000 ms, which is four minutes. Because the
     * runnable holds this object weakly, the post does nothing once the instance has been
     * collected.
     */
    fun scheduleAdDialog(bean : AdBean?) {
        adBean = bean
        GSLog.info("adadad showAdDialog0 = "+ GsonUtil.toJson(bean))
        val ref = WeakReference(this)
        adTimeoutTask = Runnable { ref.get()?.showAdDialog() }
        HandlerHelper.getInstance().postDelayed(adTimeoutTask, 240000)
    }

    private fun showAdDialog() {
        // While the activity is finishing, nothing is shown and nothing is rescheduled.
        if (!activity.isFinishing){
            if (adPopupDialog == null){
                adPopupDialog = AdDialog(activity, streamApp.getProductCode())
            }

            GSLog.info("adadad showAdDialog1 = "+ GsonUtil.toJson(adBean))
            adPopupDialog!!.showAd(adBean)
            // Trace: the first run sets the count to 1 and reschedules, so the ad shows again four
            // minutes later. That run sets it to 2 and stops. A later external scheduleAdDialog
            // call still shows the ad once but no longer reschedules.
            adShowCount ++
            if(adShowCount < 2)
            {
                GSLog.info("adadad showAdDialog2 = "+ GsonUtil.toJson(adBean))
                scheduleAdDialog(adBean)
            }
        }
    }

    private fun showModeTip(i: InputDeviceHelper?) {
        // key_mouse_mode defaults to true and picks the mode named in the toast: true names mouse
        // mode, false names touch-screen mode. When it is false, an external device is connected
        // and SHOW_EXTERNAL_DIALOG is on, the external-device dialog replaces the toast. With that
        // config flag off, the toast is still shown.
        val notMouseMode = SPControllerLocal.getInstance().getBooleanValue("key_mouse_mode", true)
        if (!notMouseMode && i != null && i.isExternalDeviceConnected()) {
            if (ConfigFromApp.SHOW_EXTERNAL_DIALOG){
                i.showExternalDialog(-1)
                return
            }
        }
        val tips = activity.getString(R.string.dl_operate_mode_tips)
        val modeName = if (notMouseMode) activity.getString(R.string.dl_mouse_mode) else activity.getString(R.string.dl_touch_screen_mode)
        gameViewLocal.showToast(String.format(tips, modeName))
    }
    /**
     * One dialog is reused for every message. Its confirm listener is attached only when the
     * dialog is created, and it dismisses the cached instance.
     */
    private fun showKnownPrompt(msg: String?) {
        if (knownDialog == null) {
            knownDialog = PromptDialog(activity)
            knownDialog!!.setConfirmText(activity.getString(R.string.dl_i_known))
            knownDialog!!.setConfirmListener { d -> dismissKnownDialog(d) }
        }
        knownDialog!!.setContentText(msg)
        knownDialog!!.show()
    }

    private fun dismissKnownDialog(dialog: PromptDialog) {
        knownDialog!!.dismiss()
    }

    /**
     * Closes only dialogs held in fields that are currently showing. The fields stay set, so the
     * same instances are reused later. Dialogs built on each call, such as the recharge prompt,
     * the confirm dialog and the clipboard and audio dialogs, are not reached here.
     */
    fun dismissAllDialogs() {
        if (vipPromptDialog != null && vipPromptDialog!!.isShowing) {
            vipPromptDialog!!.dismiss()
        }
        if (applyDialog != null && applyDialog!!.isShowing) {
            applyDialog!!.dismiss()
        }
        if (extraDialog != null && extraDialog!!.isShowing) {
            extraDialog!!.dismiss()
        }
        if (knownDialog != null && knownDialog!!.isShowing) {
            knownDialog!!.dismiss()
        }
        if (controlPanelDialog != null && controlPanelDialog!!.isShowing) {
            controlPanelDialog!!.dismiss()
        }
        if (timeslotDialog != null && timeslotDialog!!.isShowing) {
            timeslotDialog!!.dismiss()
        }
        if (mouseModeDialog != null && mouseModeDialog!!.isShowing) {
            mouseModeDialog!!.dismiss()
        }
        if (inputMethodDialog != null && inputMethodDialog!!.isShowing) {
            inputMethodDialog!!.dismiss()
        }
        if (adPopupDialog != null && adPopupDialog!!.isShowing) {
            adPopupDialog!!.dismiss()
        }
    }

    fun setOnGameViewLocalListener(listener: OnGameViewLocalListener) {
        this.listener = listener
    }

    /**
     * Parses an IM packet and routes it by its type. Each handled type needs data to be an
     * IMRes.IMResponse with a non-empty msg. JSON errors, a failed cast and other exceptions are
     * logged and dropped, and unknown types do nothing.
     */
    fun notifyDiscountPeriod(data: String?) {
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0")
            val response: IMRes = GsonHelper.getGson().fromJson(data, object : TypeToken<IMRes>() {}.type)
            when (response.type) {
                "push_youthModel" -> {
                    if (response.data != null && !TextUtils.isEmpty((response.data as IMRes.IMResponse).msg)) {
                        val content: String = (response.data as IMRes.IMResponse).msg
                        showKnownPrompt(content)
                    }
                }

                "push_endtimeslot" -> if (response.data != null && !TextUtils.isEmpty((response.data as IMRes.IMResponse).msg)) {
                    val resultMsg: String = (response.data as IMRes.IMResponse).msg
                    showTimeslotPrompt(resultMsg, 1)
                }

                "push_starttimeslot" -> if (response.data != null && !TextUtils.isEmpty((response.data as IMRes.IMResponse).msg)) {
                    val resultMsg1: String = (response.data as IMRes.IMResponse).msg
                    showTimeslotPrompt(resultMsg1, 2)
                }
            }
        } catch (e: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + e.message)
        }
    }

    /**
     * Tracks the entry first, even when the dialog is then skipped because the activity is
     * finishing. The listener is attached only when a new dialog is built. Its onDismiss clears
     * the field, so the next call builds a fresh dialog. Callers pass i as 1 for end-of-timeslot
     * messages and 2 for start-of-timeslot ones.
     */
    fun showTimeslotPrompt(errMsg: String?, i: Int) {
        TrackUtil.trackEntryPeriod("2")
        val resultMsg = CommonUtils.replaceSDKMsg(errMsg)
        if (timeslotDialog == null) {
            timeslotDialog = TimeslotDialog(activity)
            timeslotDialog!!.setListener(object : TimeslotDialog.TimeslotDialogListener {
                override fun onRecharge() {
                    CommonTaskUtils.doRecharge(
                        activity,
                        "4",
                        streamApp.getProductCode(),
                        streamApp.getAbPage()
                    )
                }

                override fun onMessage(msg: String) {
                    gameViewLocal.showRadioMarquee(CommonUtils.replaceSDKMsg(msg))
                    AdState.current = 0
                }

                override fun onDismiss() {
                    timeslotDialog = null
                }
            })
        }
        if (!activity.isFinishing) {
            timeslotDialog!!.showMessage(resultMsg, streamApp, i)
        }

    }

    /**
     * Codes are checked one after another. Branches that do not return match no later check,
     * because every check compares the same type.
     */
    fun handleEventType(type: Int, arg1: Int) {
        if (type == msgTimeLeft) {
            // For arg1 from 31 to 60, only AdState is set. Above 60, the marquee gets arg1 / 60 in
            // integer division, so 150 gives "2". At 30 or less, the method returns without doing
            // anything.
            if (31 <= arg1 && arg1 < 61){
                AdState.current = 1
            }else if (arg1 > 60) {
                val tip = activity.getString(R.string.dl_tip_time_expires_to_stop_using)
                gameViewLocal.showRadioMarquee(String.format(tip, "" + arg1 / 60))
                return
            }else return
        }
        if (type == msgFreeFlowApply) {
            showApplyDialog(null)
            return
        }
        if (type == msgRechargePrompt) {
            // AB page "a" only records the state. Any other page, null included, opens recharge
            // directly.
            AdState.current = 3
            val abPage = streamApp.getAbPage()
            if (!TextUtils.equals("a", abPage)) {
                startRecharge("")
                return
            }
        }
        if (type == msgBalanceLow) {
            AdState.current = 1
            gameViewLocal.showRadioMarquee(activity.getString(R.string.dl_tip_remind_the_balance))
            return
        }
        if (type == msgBitrateSwitch) {
            // A monitored bitrate above 6000 wins over arg1. A monitor value of 8000 gives 8000,
            // while a monitor value of 4000 with arg1 3000 gives 3000. The chosen value is mapped
            // to a grade label and shown in a toast for 3500 ms.
            var curBitrate = 0
            curBitrate = if (BitrateMonitor.getInstance().getBitrate() > 6000) {
                BitrateMonitor.getInstance().getBitrate()
            } else {
                arg1
            }
            val bitrateTip = SPControllerLocal.getInstance().getBitrateGradeStrTip(activity, curBitrate)
            val tip = activity.getString(R.string.dl_has_been_witched_to)
            gameViewLocal.showToast(String.format(tip, bitrateTip), 3500)
            return
        }
        if (type == msgWordKeyboard) {
            // Hides the word keyboard only when it is showing and StreamTask reports no input in
            // progress.
            if (WordKeyboard.isShowing && !StreamTask.isInputting) {
                gameViewLocal.showWordKeyboard(false, "4")
            }
        }
    }
    /**
     * data carries the guide text, the VIP day value or the marquee text, depending on the code.
     * Codes that do not match are ignored.
     */
    fun handleNotifyType(type: Int, data: String?) {
        if (type == msgRechargeGuide) {
            showRechargeGuide(data, false, false)
            return
        }
        if (type == msgVipPrompt) {
            showVipDialog(data)
            return
        }
        if (type == msgMarquee) {
            gameViewLocal.showRadioMarquee(data)
        }
    }

    fun showStartTips(force: Boolean, helper: InputDeviceHelper?) {
        // Unless force is true, nothing happens while key_guide_suspension_ball_view is false.
        if (!SPControllerLocal.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) && !force) {
            return
        }
        if (presenter.isMobileNetwork()) {
            // The condition reduces to this: the not-notify-today flag is off, or its saved time
            // is not today. In that case the free-flow chain starts and the method returns early,
            // which leaves firstAdCheck true and skips the ad fetch for this call.
            if (!SPControllerLocal.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                || SPControllerLocal.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                && !DateTimeUtil.isToday(SPControllerLocal.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0L))) {
                requestFreeFlow(true, helper)
                return
            }
            if (firstAdCheck) {
                showModeTip(helper)
            }
        } else if (firstAdCheck) {
            showModeTip(helper)
        }
        GSLog.info("adadad doGetAds0 " + streamApp.isFirstLogin() + " , " + firstAdCheck)
        // Ads are fetched only on the first full pass and only for a first login. Clearing
        // firstAdCheck afterwards blocks both the mode tip and the fetch on later calls.
        if (streamApp.isFirstLogin() && firstAdCheck) {
            presenter.doGetAds()
        }
        firstAdCheck = false
    }

    /**
     * The presenter flag is set before the UI work is posted. A second call therefore returns even
     * if the first has not yet run on the UI thread.
     */
    fun showVipDialog(vipDays: String?) {
        if (presenter.isVipPromptShown()) {
            return
        }
        presenter.setVipPromptShown(true)
        activity.runOnUiThread { handleVipStatus(vipDays) }
    }

    private fun handleVipStatus(vipDays: String?) {
        // A getIsVIP() of 0 gets a confirm dialog answered by AdDialogListener. That dialog is
        // built before the finishing check and is simply not shown if the activity is finishing.
        // Any other value gets the cached guide dialog, whose finish sends the ad broadcast.
        if (streamApp.getIsVIP() == 0) {
            val confirmDialog = ConfirmDialog(activity, AdDialogListener(this))
            if (activity.isFinishing) return
            confirmDialog.show()
        } else {
            if (vipPromptDialog == null) {
                vipPromptDialog = GuideDialog(activity)
                vipPromptDialog!!.setOnFinishListener {
                    onAdDismissed()
                }
            }
            if (!vipPromptDialog!!.isShowing && !activity.isFinishing) {
                vipPromptDialog!!.showVip(activity, vipDays)
            }
        }
    }

    /**
     * Handles every entry in iteration order. Values under the message keys must be
     * RadioMsgHelper.MessagBean or null, because any other type throws at the cast and ends the
     * loop. Unlisted keys only update lastMessageKey.
     */
    fun handlePushMessages(data: HashMap<String, Any?>?) {
        if (data.isNullOrEmpty()) return
        val it = data.iterator()

        while (it.hasNext()) {
            val entry = it.next()
            val key = entry.key
            lastMessageKey = key
            when(key){
                "push-radio"->{
                    val radio = entry.value as RadioMsgHelper.MessagBean?
                    if (radio!=null&&radio.data!=null){
                        gameViewLocal.showMarqueeLayout(radio)
                        }
                }
                "recharge_guide" ->{
                val radioResponse = entry.value as RadioMsgHelper.MessagBean?
                    if (radioResponse != null&&radioResponse.data!=null){
                        showRechargeGuide(  radioResponse.data.content,true, false)
                    }
                }
                "push_endtimeslot" ->{
                    val radioResponse = entry.value as RadioMsgHelper.MessagBean?
                    if (radioResponse != null&&radioResponse.data!=null){
                        val content = radioResponse.data.content
                        showTimeslotPrompt(content, 1)
                    }
                    // AdState becomes 4 whether or not a prompt was shown.
                    AdState.current = 4
                }
                "free_expired" ->{
                    AdState.current = 1
                    DLInteractiveApp.getInstance().showRechargeDialog(activity,6)
                }
                "vip_expired" ->{
                    AdState.current = 2
                    DLInteractiveApp.getInstance().showRechargeDialog(activity,4)
                }
                "used_will_become_due" ->{
                    // Follows the same rule as msgRechargePrompt: AB page "a" skips the direct
                    // recharge, but AdState is set to 3 either way.
                    if(!TextUtils.equals("a", streamApp.getAbPage())) {
                        startRecharge("")
                    }
                    AdState.current = 3
                }
                "last_min_recharge" ->{
                    DLInteractiveApp.getInstance().showRechargeDialog(activity,1)
                    AdState.current = 5
                }

                "push_starttimeslot" ->{
                    val radioResponse = entry.value as RadioMsgHelper.MessagBean?
                    if (radioResponse != null&&radioResponse.data!=null){
                        val content = radioResponse.data.content
                        showTimeslotPrompt(  content, 2)
                    }
                }
                "push_youthModel" ->{
                    val radioResponse = entry.value as RadioMsgHelper.MessagBean?
                    if (radioResponse != null&&radioResponse.data!=null){
                        val content: String = radioResponse.data.content
                        showKnownPrompt(  content)
                    }
                }

            }


        }

    }

    /**
     * Texts and the non-cancelable setup are applied only once. The three listeners are rebound on
     * each call, so the dismiss handler uses the latest helper. Any dismissal, by confirm or by
     * cancel, leads on to showInputMethodTip.
     */
    fun showMouseModeDialog(helper: InputDeviceHelper?) {
        if (mouseModeDialog == null) {
            mouseModeDialog = PromptDialog(activity)
            if (ConstantData.IS_ZSWK) {
                mouseModeDialog!!.setContentText(activity.getString(R.string.dl_mouse_mode_tip_zswk))
            } else {
                mouseModeDialog!!.setContentText(activity.getString(R.string.dl_mouse_mode_tip_new))
            }
            mouseModeDialog!!.setCancelText(activity.getString(R.string.dl_mouse_mode_no))
            mouseModeDialog!!.setConfirmText(activity.getString(R.string.dl_mouse_mode_yes))
            mouseModeDialog!!.setCanceledOnTouchOutside(false)
            mouseModeDialog!!.setCancelable(false)
            mouseModeDialog!!.showCancelButton(true)
        }
        mouseModeDialog!!.setOnDismissListener { dialog -> onMouseTipDismissed(helper) }
        mouseModeDialog!!.setCancelClickListener { dialog -> dismissPrompt(dialog) }
        mouseModeDialog!!.setConfirmListener { dialog -> enableMouseMode(dialog) }
        mouseModeDialog!!.show()
        mouseModeDialog!!.setNoTitle()
        mouseModeDialog!!.showCancelButton(true)
    }

    private fun onMouseTipDismissed(helper: InputDeviceHelper?) {
        showInputMethodTip(helper)
    }

    /**
     * Shown at most once for each instance, and only while key_mouse_mode and
     * key_need_show_tip_input_method are both true. A null helper does not block it; otherwise
     * helper.canShowInputTip() must return true. The listeners are rebound each time it is shown.
     */
    fun showInputMethodTip(helper: InputDeviceHelper?) {
        val isMouse = SPControllerLocal.getInstance().getBooleanValue("key_mouse_mode", true)
        val isNeedShow = SPControllerLocal.getInstance().getBooleanValue("key_need_show_tip_input_method", true)
        if (isMouse && isNeedShow && !inputTipShown && (helper == null || helper.canShowInputTip())) {
            if (inputMethodDialog == null) {
                inputMethodDialog = PromptDialog(activity)
                inputMethodDialog!!.setContentText(activity.getString(R.string.dl_input_method_tip))
                inputMethodDialog!!.setCancelText(activity.getString(R.string.dl_do_not_remind_again))
                inputMethodDialog!!.setConfirmText(activity.getString(R.string.dl_i_known))
            }
            inputMethodDialog!!.setCancelClickListener { dialog: PromptDialog ->
                onInputMethodTipDismissed(
                    dialog
                )
            }
            inputMethodDialog!!.setConfirmListener { dialog: PromptDialog ->
                onInputTipIgnored(
                    dialog
                )
            }
            inputMethodDialog!!.show()
            inputMethodDialog!!.setNoTitle()
            inputMethodDialog!!.showCancelButton(true)
            inputTipShown = true
        }
    }

    /**
     * Bound to the cancel button, which carries the do-not-remind text. It saves the flag as
     * false, so the tip is never shown again, and tracks "1".
     */
    private fun onInputMethodTipDismissed(dialog: PromptDialog) {
        dialog.dismiss()
        SPControllerLocal.getInstance().setBooleanValue("key_need_show_tip_input_method", false)
        TrackUtil.trackInputDetection("1")
    }

    /**
     * Bound to the confirm button. It closes the tip for now and tracks "0" without changing the
     * preference.
     */
    private fun onInputTipIgnored(dialog: PromptDialog) {
        dialog.dismiss()
        TrackUtil.trackInputDetection("0")
    }
    /**
     * Uses the activity argument, not the field, for both the dialog and the permission request.
     * IS_ZSWK takes precedence for the text. key_is_sdk alone formats the base text with an empty
     * argument, and when neither is set the cloud PC tip is used.
     */
    fun showAudioPermissionDialog(activity: Activity) {
        val dialog = PromptDialog(activity)

        if ((SPControllerLocal.getInstance().getBooleanValue("key_is_sdk", false)) ||ConstantData.IS_ZSWK ) {
            if (ConstantData.IS_ZSWK) {
                var str: String = activity.getResources().getString(R.string.dl_want_to_request_audio_permission_zswk)
                str = String.format(str, activity.getResources().getString(R.string.dl_zswk_tip))
                dialog.setContentText(str)
            } else {
                var str: String = activity.getResources().getString(R.string.dl_want_to_request_audio_permission)
                str = String.format(str, "")
                dialog.setContentText(str)
            }
        } else {
            var str: String =
                activity.getResources().getString(R.string.dl_want_to_request_audio_permission)
            str = String.format(str, activity.getResources().getString(R.string.dl_cloud_pc_tip))
            dialog.setContentText(str)
        }
        dialog.setCancelText(activity.getResources().getString(R.string.dl_action_cancel))
        dialog.setConfirmText(activity.getResources().getString(R.string.dl_to_setting))
        dialog.showCancelButton(true)
        dialog.setConfirmListener { d -> requestAudioPermission(activity, d) }
        dialog.show()
        dialog.showCancelButton(true)
        dialog.setNoTitle()
    }

    /**
     * The grant result goes to the activity's onRequestPermissionsResult under request code 100,
     * not back to this class.
     */
    private fun requestAudioPermission(activity: Activity, dialog: PromptDialog) {
        dialog.dismiss()
        ActivityCompat.requestPermissions(
            activity,
            audioPermissions,
            100
        )
    }

    /**
     * Confirm handler of the mouse-mode prompt. Cancel only dismisses the prompt and leaves
     * key_mouse_mode unchanged.
     */
    private fun enableMouseMode(dialog: PromptDialog) {
        dialog.dismiss()
        SPControllerLocal.getInstance().setBooleanValue("key_mouse_mode", true)
        gameViewLocal.setMouseMode(true,true)
    }
    fun showClipboardDialog() {
        val dialog = PromptDialog(activity)
        dialog.setContentText(activity.getString(R.string.dl_use_clipboard_tip))
        dialog.setConfirmListener { d -> onClipboardConfirmed(d) }
        dialog.setCancelClickListener { d -> dismissOnCancel(d) }
        dialog.show()
        dialog.setNoTitle()
        dialog.showCancelButton(true)
    }

    private fun onClipboardConfirmed(dialog: PromptDialog) {
        dialog.dismiss()
        SPControllerLocal.getInstance().setBooleanValue("key_use_clipboard", true)
        presenter.enableClipboardSync()
        // onClipboardDone runs 1000 ms after sync is enabled, posted through HandlerHelper rather
        // than called at once.
        HandlerHelper.getInstance().postDelayed({ presenter.onClipboardDone() }, 1000)
    }
    private fun notifyOnUiThread() {
        if (activity.isFinishing) return
        if (ConstantData.IS_ZSWK) {
            showControlPanelDialog()
        }
    }

    /**
     * Skips TV devices and users for whom key_guide_suspension_ball_view is already true.
     * Otherwise, on the UI thread, only IS_ZSWK builds get the control panel dialog, and only
     * while the activity is not finishing.
     */
    fun checkNotifyCondition() {
        val is_tvs = SPControllerLocal.getInstance().getBooleanValue("key_device_type_tv", false)
        val isNotifyTodayShow = SPControllerLocal.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)
        if (!is_tvs && !isNotifyTodayShow) {
            activity.runOnUiThread { notifyOnUiThread() }
        }
    }

    fun showRechargeGuide(
        tips: String?,
        isAutoClose: Boolean,
        vipPromote: Boolean
    ) {

    }

    /**
     * The renderer string is cached for each build fingerprint, and a matching fingerprint with a
     * non-empty saved renderer returns at once. Otherwise a temporary GLSurfaceView is inserted at
     * index 0, behind the other children. Its surface creation triggers GlRendererCallback, which
     * saves the renderer and removes the view. A system update changes the fingerprint and forces
     * a new probe.
     */
    fun initGlRenderer( rootView : FrameLayout) {
        val prefs = GLPreferences.readPreferences(activity)
        if (prefs.savedFingerprint.equals(Build.FINGERPRINT, ignoreCase = true)) {
            val glRenderer: CharSequence = prefs.glRenderer
            if (glRenderer.length != 0) {
                return
            }
        }
        val glSurfaceView = GLSurfaceView(activity)
        glSurfaceView.setRenderer(
            GlRendererCallback(
                prefs,
                this@GameViewSubLocal,
                rootView,
                glSurfaceView
            )
        )
        rootView.addView(glSurfaceView, 0)
    }
}
