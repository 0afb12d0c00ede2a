/*
 * Shows the dialogs, banners and toasts that sit over a running game stream: recharge and VIP
 * prompts, mobile-data warnings, operating-mode tips, the ad dialog, the control panel and plain
 * notices. Server events arrive in three forms: a JSON string in handleImMessage, a key-to-bean
 * map in handlePushMessages, or integer codes in handleMessageType and handleTimeOrBalance. Each
 * is routed to a show method that builds its dialog on first use, keeps it in a field and reuses
 * it later. State shared across these paths includes the dialog fields, the adAllowed, vipTip and
 * inputTipShown flags, boolean and long values stored through SPController, and the global
 * KeyboardConstants.popupType. dismissAllDialogs closes whichever of the stored dialogs is open.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornelia.base.accelerate.AccelerateTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.dlbaselib.util.JsonUtils
import com.lornelia.games.communication.dlstream.input.KeyboardPacket
import com.lornelia.games.communication.dlstream.input.SpecialOperatePacket
import com.lornelia.games.preferences.GlPreferences
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.api.listener.OnGetUniFreeFlowListener
import com.lornelia.gamestream.core.api.listener.OnIsFreeFlowListener
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.bean.FreeFlowBean
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.input.FDKeycodeTranslator
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.io.im.IMRes
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.task.GameAccountHandler
import com.lornelia.gamestream.core.ui.dialog.AdDialog
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog
import com.lornelia.gamestream.core.ui.dialog.FlowGuideDialog
import com.lornelia.gamestream.core.ui.dialog.FreeTrialDialog
import com.lornelia.gamestream.core.ui.dialog.RechargeDialog
import com.lornelia.gamestream.core.ui.dialog.RechargeGuideDialog
import com.lornelia.gamestream.core.ui.dialog.VipRechargeDialog
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialogNew
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.utils.CommonTaskUtils
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.DateTimeUtil
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.BroadcastHelperLocal as BroadcastHelper
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper
import com.lornelia.gamestream.core.widget.messageview.MarqueeView
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper
import com.google.gson.reflect.TypeToken
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Owns every pop-up for one game screen. The activity hosts the dialogs and the member banner
 * views, gameView takes toasts, marquees and mode changes, gameSessionHost supplies session state,
 * network checks, ad loading and the settings-menu listener, and gStreamApp supplies product, VIP
 * and page fields for recharge and tracking.
 */
class GameViewPopupManager(
    private var gStreamApp: GStreamApp,
    private val gameSessionHost: GameViewPresenter,
    private var activity: Activity,
    private val gameView: GameView
) {
    /**
     * Codes accepted by handleTimeOrBalance. The caller's type is matched against these, and any
     * other value is ignored.
     */
    private val TYPE_TIME_REMAINING = 1
    private val TYPE_BALANCE_LOW = 2
    private val TYPE_FREE_FLOW_GUIDE = 3
    private val TYPE_BALANCE_TIP = 4
    private val TYPE_BITRATE_CHANGE = 5
    private val TYPE_WORD_KEYBOARD = 50

    /**
     * Codes accepted by handleMessageType. Any other value falls through all three branches and
     * does nothing.
     */
    private val TYPE_RECHARGE_GUIDE = 33
    private val TYPE_IM_PUSH = 34
    private val TYPE_RADIO_MARQUEE = 35

    /**
     * Passed to ActivityCompat.requestPermissions with request code 100 in
     * showAudioPermissionDialog, so the result reaches the activity's onRequestPermissionsResult
     * under that code.
     */
    private val audioPermissions = arrayOf("android.permission.RECORD_AUDIO")

    /**
     * Starts true and is cleared by doGetAds when it runs to the end, and by the continue and
     * change buttons of the data prompt. Every loadAds call site checks it first and clears it
     * afterwards, so one manager loads ads at most once.
     */
    private var adAllowed = true
    private var tipDialog: PromptDialog? = null
    private var controlPanelDialog: ControlPanelDialog? = null

    private var rechargeGuideDialog: RechargeGuideDialog? = null
    private var mouseModeDialog: PromptDialog? = null
    private var inputMethodDialog: PromptDialog? = null
    //弹窗广告
    private var adDialog: AdDialog? = null
    /**
     * The vipTip from the latest showVipGuide call. The charge button reads it when clicked.
     */
    private var vipTip = false
    /**
     * Set after the input-method tip has been shown once and never reset, so this manager shows
     * that tip at most once.
     */
    private var inputTipShown = false
    /**
     * Holds the most recent ad runnable. Each showAdDialog call replaces it and posts the new one.
     */
    private var adRunnable: Runnable? = null
    private var adBean: AdBean? = null
    /**
     * Counts ad runnable runs. Trace: the first run makes it 1, and because 1 < 2 it schedules
     * another run; the second run makes it 2 and the chain stops. The count is never reset, so a
     * later showAdDialog call schedules only one more run.
     */
    private var adShowCount = 0
    private var viewListener: OnGameViewListener? = null

    //前往成为会员
    private var toBeMemberView: View? = null
    private var messageView: MarqueeView? = null
    private var closeImage: ImageView? = null
    private var freeTrialDialog: FreeTrialDialog? = null
    private var flowGuideDialog: FlowGuideDialog? = null

    private var rechargeDialog: RechargeDialog? = null

    /**
     * Serves the two controls of the member banner wired in showVipGuide. The charge button starts
     * a recharge using the stored vipTip. The close image hides the banner and records a track
     * event.
     */
    private val clickListener = object : OnNoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_charge -> {//充值
                    CommonTaskUtils.doRecharge(activity, "7", gStreamApp.productCode, gStreamApp.abPage, vipTip)
                }
                R.id.img_close -> {//关闭
                    // Never null here, because this listener is only attached after showVipGuide
                    // has looked the view up.
                    toBeMemberView!!.visibility = View.GONE
                    TrackUtil.trackRadioAd("4", "2", activity.getString(R.string.dl_recharge_anasy_title), gStreamApp)
                }
            }
        }

    }


    /**
     * Asks the user to allow clipboard use. On confirm the consent is stored under
     * key_use_clipboard and the clipboard is synced if a connect helper exists. The paste is then
     * posted 1000 later instead of run at once, so it happens after the sync call. Cancel only
     * closes the dialog.
     */
    fun showClipboardPrompt() {
        val promptDialog = PromptDialog(activity)
        promptDialog.setContentText(activity.getString(R.string.dl_use_clipboard_tip))
        promptDialog.setConfirmListener(object : PromptDialog.OnPromptClickListener {
            override fun onClick(dialog: PromptDialog) {
                dialog.dismiss()
                SPController.getInstance().setBooleanValue("key_use_clipboard", true)
                gameView.mConnectHelper?.syncClipboard()
                HandlerHelper.getInstance().postDelayed(object : Runnable {
                    override fun run() {
                        gameSessionHost.pasteText()
                    }
                }, 1000)
            }
        })
        promptDialog.setCancelClickListener(DismissTipListener)
        promptDialog.show()
        promptDialog.setNoTitle()
        promptDialog.showCancelButton(true)
    }

    /**
     * Does nothing on devices stored as TV, or once key_guide_suspension_ball_view is true. The
     * panel itself is shown only when ConstantData.IS_ZSWK is set.
     */
    fun showControlPanelIfNeeded() {
        
        if (SPController.getInstance().getBooleanValue("key_device_type_tv", false)) {
            
            return
        }
        val guideSuspensionBallView = SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)
        
        if (!guideSuspensionBallView) {

            // Posted to the UI thread, and the activity is checked again inside the runnable
            // because it may start finishing between the post and the run.
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    if (!activity.isFinishing) {
                        if (ConstantData.IS_ZSWK) {
                            showControlPanelDialog()
                        }
                    }
                }
            })
        }
    }

    /**
     * isConnectionTerminated works as a one-way latch. The first call sets it and later calls
     * return at once, so a session gets at most one trial or VIP prompt, and the host sees the
     * connection as terminated from then on.
     */
    fun showFreeTrialPrompt(msg: String?) {
        if (gameSessionHost.isConnectionTerminated) {
            
            return
        }
        gameSessionHost.isConnectionTerminated = true

        activity.runOnUiThread(object : Runnable {
            override fun run() {
                // Products of type 1 for a user whose isVIP is 0 get a new VipRechargeDialog each
                // time. Finishing that dialog sends the ad broadcast and leaves the desktop
                // through viewListener, if one was set.
                if (gStreamApp.productType == 1 && gStreamApp.isVIP == 0) {
                    val vipRechargeDialog = VipRechargeDialog(activity, object : VipRechargeDialog.VipRechargeDialogListener {
                        override fun onRechargeClicked() {
                            CommonTaskUtils.doRecharge(activity, "6", gStreamApp.productCode, gStreamApp.abPage)
                            KeyboardConstants.popupType = 0
                        }

                        override fun onFinish() {
                            BroadcastHelper.sendAdBroadcastToApp(gStreamApp, activity)

                            if (viewListener != null) {
                                viewListener!!.leaveDesktop()
                            }
                        }
                    })
                    if (!activity.isFinishing) {
                        vipRechargeDialog.show()
                    }
                    // This return leaves only run(), so the free-trial dialog below is skipped in
                    // the VIP case.
                    return
                }
                // The free-trial dialog is built once and reused. A call while it is already
                // showing does not show it again.
                if (freeTrialDialog == null) {
                    freeTrialDialog = FreeTrialDialog(activity)
                    freeTrialDialog!!.setListener(object : FreeTrialDialog.FreeTrialDialogListener {
                        override fun onFreeTrialClicked() {
                            BroadcastHelper.sendAdBroadcastToApp(gStreamApp, activity)
                        }
                    })
                }
                if (freeTrialDialog!!.isShowing) {
                    return
                }
                if (!activity.isFinishing) {
                    freeTrialDialog!!.show(activity, msg)
                }
            }
        })
    }

    /**
     * Parses a JSON IM packet into IMRes and routes it by type. An end-timeslot message opens the
     * recharge guide with type 1, a start-timeslot message with type 2, and a youth-model message
     * opens the tip dialog. A null result, missing data or an empty msg is ignored. Any exception,
     * including malformed JSON, is logged as a warning and the packet is dropped.
     */
    fun handleImMessage(packetString: String?) {
        try {
            GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0")
            // The anonymous TypeToken subclass carries the generic IMRes? type to Gson.
            val imRes = GsonHelper.getGson().fromJson<IMRes?>(packetString, object : TypeToken<IMRes?>() {

            }.getType())
            if (imRes == null) {
                
                return
            }
            when (imRes.getType()) {
                "push_endtimeslot" -> {
                    if (imRes.getData() == null) {
                        return
                    }
                    val response = imRes.getData()
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        showRechargeGuide(imRes.getData().getMsg(), 1)
                    }

                    
                }
                "push_starttimeslot" -> {
                    if (imRes.getData() == null) {
                        return
                    }
                    val response = imRes.getData()
                    if (!TextUtils.isEmpty(response.getMsg())) {                        showRechargeGuide(imRes.getData().getMsg(), 2)
                    }
                }
                "push_youthModel" -> {
                    if (imRes.getData() == null) {
                        return
                    }

                    val response = imRes.getData()
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        val msg = imRes.getData().getMsg()
                        showTipDialog(msg)
                    }
                }
                else -> {
                }
            }
        } catch (ex: Exception) {
            GSLog.warning("--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:" + ex.message)
        }
    }


    /**
     * Maps a code to its pop-up: recharge guide shows the member banner without VIP wording or a
     * close button, IM push goes through the once-only free-trial prompt, and radio marquee shows
     * the text in the game view.
     */
    fun handleMessageType(type: Int, message: String?) {
        if (type == TYPE_RECHARGE_GUIDE) {
            showVipGuide(message, false, false)
        } else if (type == TYPE_IM_PUSH) {
            showFreeTrialPrompt(message)
        } else if (type == TYPE_RADIO_MARQUEE) {
            gameView.showRadioMarquee(message)
        }
    }

    fun setViewListener(listener: OnGameViewListener) {
        this.viewListener = listener
    }

    /**
     * Schedules the ad dialog 240000L after this call. The runnable reads the adBean field when it
     * runs, not when it is posted, so a later call changes what an already pending run shows. Each
     * run builds the AdDialog once per manager, passes it the current bean and, while adShowCount
     * stays below 2, calls this method again to schedule one more run.
     */
    fun showAdDialog(adBean: AdBean?) {
        this.adBean = adBean
        GSLog.info("adadad showAdDialog0 = " + JsonUtils.toJson(adBean))
        adRunnable = object : Runnable {
            override fun run() {
                if (activity.isFinishing) {
                    
                    return
                }
                if (adDialog == null) {
                    val productCode = gStreamApp.productCode
                    adDialog = AdDialog(activity, productCode)
                }
                GSLog.info("adadad showAdDialog1 = " + JsonUtils.toJson(this@GameViewPopupManager.adBean))
                adDialog!!.updateAd(this@GameViewPopupManager.adBean)
                adShowCount++
                if (adShowCount < 2) {
                    GSLog.info("adadad showAdDialog2 = " + JsonUtils.toJson(this@GameViewPopupManager.adBean))
                    showAdDialog(this@GameViewPopupManager.adBean)
                }
            }
        }
        HandlerHelper.getInstance().postDelayed(adRunnable, 240000L)
    }

    /**
     * Decides what follows stream start: the data-usage prompt, the mode tip and the one-time ad
     * load. If the suspension-ball guide flag is unset and isZswk is false, it returns without
     * touching adAllowed. On a metered network that still needs the prompt, it requests free-flow
     * info and returns, and the prompt's buttons later do the mode tip and ad load.
     */
    fun doGetAds(isZswk: Boolean, inputHelper: StreamInputController?) {
        if (!SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false)) {
            
            if (!isZswk) {
                
                return
            }
        }
        if (gameSessionHost.isMeteredNetwork()) {
            // True when the don't-notify-today flag is false, or when it is true but the stored
            // time is not today. Trace: flag true with a time from today gives false and skips the
            // prompt; flag true with yesterday's time gives true and shows the prompt again.
            if (!SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                || SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)
                && !DateTimeUtil.isToday(SPController.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0))
            ) {
                requestUniFreeFlow(true, inputHelper)
                return
            } else {
                // 触屏模式下，是否展示虚拟键盘，如果展示了通用流量弹框，则在通用流量点击继续游戏后再显示
                if (adAllowed) {
                    showModeTip(inputHelper)
                }
            }
        } else {
            // 触屏模式下，是否展示虚拟键盘
            if (adAllowed) {
                showModeTip(inputHelper)
            }
        }
        GSLog.info("adadad doGetAds0 " + gStreamApp.isFirstLogin() + " , " + adAllowed)
        if (gStreamApp.isFirstLogin() && adAllowed) {
            
            gameSessionHost.loadAds()
        }
        adAllowed = false
    }

    /**
     * Tracks entry, rewrites the message with replaceSDKMsg and shows the recharge guide. Type 1
     * comes from end-timeslot events and type 2 from start-timeslot events. onDismiss clears the
     * field, so the next call builds a fresh dialog and listener. onShowMessage sends the
     * rewritten text to the marquee and resets popupType to 0.
     */
    fun showRechargeGuide(msg: String?, type: Int) {
        TrackUtil.trackEntryPeriod("2")
        val newMsg = CommonUtils.replaceSDKMsg(msg)
        //单独弹窗提示
        if (rechargeGuideDialog == null) {
            rechargeGuideDialog = RechargeGuideDialog(activity)
            rechargeGuideDialog!!.setListener(object : RechargeGuideDialog.RechargeGuideListener {
                override fun onRechargeClicked() {
                    CommonTaskUtils.doRecharge(activity, "4", gStreamApp.productCode, gStreamApp.abPage)
                }

                override fun onDismiss() {
                    rechargeGuideDialog = null
                }

                override fun onShowMessage(message: String) {
                    gameView.showRadioMarquee(CommonUtils.replaceSDKMsg(message))
                    KeyboardConstants.popupType = 0
                }
            })
        }
        if (!activity.isFinishing) {
            rechargeGuideDialog!!.show(newMsg, gStreamApp, type)
        }
    }

    /**
     * Shows the input-method tip only when all of these hold: mouse mode is on (the stored default
     * is true), the do-not-remind flag is unset, the tip has not been shown by this manager, and
     * the input helper is null or its input-method check returns true. Both listeners are set
     * again on every call, before show.
     */
    fun showInputMethodTip(inputHelper: StreamInputController?) {
        val mouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        val needShowInputTip = SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true)
        if (!mouseMode) {
            return
        }
        if (!needShowInputTip || inputTipShown) {
            return
        }
        if (inputHelper != null && !inputHelper.isSogouInputMethod()) {
            return
        }
        if (inputMethodDialog == null) {
            inputMethodDialog = PromptDialog(activity)
            inputMethodDialog!!.setContentText(activity.getString(R.string.dl_input_method_tip))
            inputMethodDialog!!.setCancelText(activity.getString(R.string.dl_do_not_remind_again))
            inputMethodDialog!!.setConfirmText(activity.getString(R.string.dl_i_known))
        }
        inputMethodDialog!!.setCancelClickListener(NoRemindInputTipListener)
        inputMethodDialog!!.setConfirmListener(InputTipConfirmListener)
        inputMethodDialog!!.show()
        inputMethodDialog!!.setNoTitle()
        inputMethodDialog!!.showCancelButton(true)
        inputTipShown = true
    }

    /**
     * Picks one of three messages. ZSWK builds fill the ZSWK template with the ZSWK tip. Other SDK
     * builds fill the general template with an empty string. Everything else fills it with the
     * cloud PC tip. Confirm closes the dialog and asks for RECORD_AUDIO with request code 100.
     */
    fun showAudioPermissionDialog(hostActivity: Activity) {
        val promptDialog = PromptDialog(hostActivity)
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || ConstantData.IS_ZSWK) {
            if (ConstantData.IS_ZSWK) {
                promptDialog.setContentText(
                    String.format(
                        hostActivity.resources.getString(R.string.dl_want_to_request_audio_permission_zswk),
                        hostActivity.resources.getString(R.string.dl_zswk_tip)
                    )
                )
            } else {
                promptDialog.setContentText(
                    String.format(
                        hostActivity.resources
                            .getString(R.string.dl_want_to_request_audio_permission), ""
                    )
                )
            }
        } else {
            promptDialog.setContentText(
                String.format(
                    hostActivity.resources.getString(R.string.dl_want_to_request_audio_permission),
                    hostActivity.resources.getString(R.string.dl_cloud_pc_tip)
                )
            )
        }
        promptDialog.setCancelText(hostActivity.resources.getString(R.string.dl_action_cancel))
        promptDialog.setConfirmText(hostActivity.resources.getString(R.string.dl_to_setting))
        promptDialog.showCancelButton(true)
        promptDialog.setConfirmListener(object : PromptDialog.OnPromptClickListener {
            override fun onClick(dialog: PromptDialog) {
                dialog.dismiss()
                ActivityCompat.requestPermissions(hostActivity, audioPermissions, 100)
            }
        })
        promptDialog.show()
        promptDialog.showCancelButton(true)
        promptDialog.setNoTitle()
    }

    /**
     * On the first call, looks up the member banner views in the activity layout, sets the charge
     * button's label from vipTip and attaches clickListener. Because the label is set only during
     * this lookup, it keeps the first call's wording, while later calls change only the stored
     * vipTip that the button passes on.
     */
    fun showVipGuide(msg: String?, vipTip: Boolean, showClose: Boolean) {
        
        this.vipTip = vipTip
        if (toBeMemberView == null) {
            
            toBeMemberView = activity.findViewById(R.id.view_tobe_member)
            messageView = activity.findViewById(R.id.tv_message)
            closeImage = activity.findViewById(R.id.img_close)
            closeImage!!.setOnClickListener(clickListener)
            val strPosition = if (vipTip) activity.getString(R.string.dl_open_vip) else activity.getString(R.string.dl_click_to_recharge)
            (activity.findViewById(R.id.btn_charge) as Button).text = strPosition
            activity.findViewById<Button>(R.id.btn_charge).setOnClickListener(clickListener)
        }
        
        toBeMemberView!!.requestFocus()
        toBeMemberView!!.visibility = View.VISIBLE
        // A null or empty message falls back to the insufficient-time string.
        messageView!!.setContent(if (TextUtils.isEmpty(msg)) activity.getString(R.string.dl_insufficient_time) else msg)
        closeImage!!.visibility = if (showClose) View.VISIBLE else View.GONE

        TrackUtil.trackControlGuidance("3", "")
    }

    fun checkGlRenderer(mFrameLayout: FrameLayout) {
        // We need to fetch GL renderer strings if we don't have them
        // for this device already
        val prefs: GlPreferences = GlPreferences.get(activity)
        // Probes again when the stored fingerprint differs from Build.FINGERPRINT (case ignored)
        // or no renderer string is stored. A new system build therefore triggers one more probe.
        // The probe view goes in at index 0, below the layout's other children.
        if (!prefs.fingerprint.equals(Build.FINGERPRINT, ignoreCase = true) || prefs.glRenderer.isEmpty()) {
            val glSurfaceView = GLSurfaceView(activity)
            glSurfaceView.setRenderer(GlRendererHelper(prefs, mFrameLayout, glSurfaceView))
            mFrameLayout.addView(glSurfaceView, 0)
        }
    }

    /**
     * Builds and shows the mobile-data prompt. canShow and hasRemindCheck go to the dialog, url is
     * opened by the need-free button, cardType is sent with every track event, and autoContinue
     * decides whether continue also shows the mode tip. Continue and change-network both do the
     * one-time ad load and clear adAllowed. Change-network also opens the system Wi-Fi settings.
     */
    private fun buildCbPromptDialog(canShow: Boolean, url: String?, autoContinue: Boolean,
                                    inputHelper: StreamInputController?, cardType: String, hasRemindCheck: Boolean): CbPromptDialogNew {
        val cbDialog = CbPromptDialogNew(activity, 1, canShow, hasRemindCheck)
        cbDialog.setListener(object : CbPromptDialogNew.OnPhoneTrafficEventListener {
            override fun onContinueClicked() {
                if (autoContinue) {
                    showModeTip(inputHelper)
                }
                if (gStreamApp.isFirstLogin() && adAllowed) {
                    gameSessionHost.loadAds()
                }
                adAllowed = false
                TrackUtil.trackFreeFlowClick("14", gStreamApp.getServerIdcId(), cardType)
            }

            override fun onCbClicked(isChecked: Boolean) {
                if (isChecked) {
                    TrackUtil.trackFreeFlowClick("5", gStreamApp.getServerIdcId(), cardType)
                }
            }

            override fun onChangeClicked() {
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                if (gStreamApp.isFirstLogin() && adAllowed) {
                    gameSessionHost.loadAds()
                }
                adAllowed = false
                TrackUtil.trackFreeFlowClick("15", gStreamApp.getServerIdcId(), cardType)
            }

            override fun onNeedFreeClicked() {
                DLInteractiveApp.getInstance().startWebViewActivity(activity.getString(R.string.dl_get_uni_title), url, false, gStreamApp.getProductCode())
                TrackUtil.trackFreeFlowClick("16", gStreamApp.getServerIdcId(), cardType)
            }
        })
        cbDialog.show()
        return cbDialog
    }

    /**
     * Builds the mouse-mode question once, with no outside-touch or back cancel and text chosen by
     * IS_ZSWK. The dismiss listener is set again on every call so it captures the latest
     * inputHelper. Any dismissal, confirm or cancel, leads to showInputMethodTip. Confirm stores
     * mouse mode and switches the game view. Cancel leaves the stored mode unchanged.
     */
    fun showMouseModeDialog(inputHelper: StreamInputController?) {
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
        mouseModeDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                showInputMethodTip(inputHelper)
            }
        })
        mouseModeDialog!!.setCancelClickListener(MouseModeCancelListener)
        mouseModeDialog!!.setConfirmListener(object : PromptDialog.OnPromptClickListener {
            override fun onClick(dialog: PromptDialog) {
                dialog.dismiss()
                SPController.getInstance().setBooleanValue("key_mouse_mode", true)
                gameView.setMouseMode(true, true)
            }
        })
        mouseModeDialog!!.show()
        mouseModeDialog!!.setNoTitle()
        mouseModeDialog!!.showCancelButton(true)
    }

    fun handleTimeOrBalance(type: Int, time: Int) {
        when (type) {
            // A time from 31 to 60 only sets popupType to 1. Above 60, the marquee shows time / 60
            // by integer division, so 150 shows "2". A time of 30 or less does nothing.
            TYPE_TIME_REMAINING -> if (31 <= time && 60 >= time) {
                KeyboardConstants.popupType = 1
            } else if (time > 60) {
                gameView.showRadioMarquee(
                    String.format(
                        activity.getString(R.string.dl_tip_time_expires_to_stop_using),
                        (time / 60).toString() + ""
                    )
                )
            }
            TYPE_FREE_FLOW_GUIDE -> {
                
                showFlowGuideDialog(null)
            }
            // Sets popupType to 3 on every call, but the recharge dialog appears only when abPage
            // is not "a".
            TYPE_BALANCE_LOW -> {
                KeyboardConstants.popupType = 3
                if (!TextUtils.equals("a", gStreamApp.abPage)) {
                    showRechargeDialog("")
                }
            }
            TYPE_BALANCE_TIP -> {
                KeyboardConstants.popupType = 1
                gameView.showRadioMarquee(activity.getString(R.string.dl_tip_remind_the_balance))
            }
            // Here the time argument carries a bitrate. A stored original value above 6000
            // replaces it. Trace: time 4000 with an original value of 8000 makes the toast
            // describe 8000's grade; with an original value of 5000, 4000 is kept.
            TYPE_BITRATE_CHANGE -> {
                var originBitrate = time
                if (AccelerateTools.getInstance().getOriginalValue() > 6000) {
                    originBitrate = AccelerateTools.getInstance().getOriginalValue()
                }
                val bitrateStr = SPController.getInstance().getBitrateGradeStrTip(activity, originBitrate)
                gameView.showToast(
                    String.format(
                        activity.getString(R.string.dl_has_been_witched_to),
                        bitrateStr
                    ), 3500
                )
            }
            // Forced only when the word keyboard is enabled and no game-account login is in
            // progress.
            TYPE_WORD_KEYBOARD -> if (WordKeyboard.enabled && !GameAccountHandler.loginInProgress) {
                // 强制显示快速输入
                gameView.showWordKeyboard(false, "4")
            }
            else -> {
            }
        }
    }

    /**
     * Closes each stored dialog that is open. The control panel is checked with isVisible rather
     * than isShowing. The fields are kept, so later show calls reuse the same instances. The
     * member banner and any pending ad runnable are left as they are.
     */
    fun dismissAllDialogs() {
        if (freeTrialDialog != null && freeTrialDialog!!.isShowing()) {
            freeTrialDialog!!.dismiss()
        }
        if (flowGuideDialog != null && flowGuideDialog!!.isShowing()) {
            flowGuideDialog!!.dismiss()
        }
        if (rechargeDialog != null && rechargeDialog!!.isShowing()) {
            rechargeDialog!!.dismiss()
        }
        if (tipDialog != null && tipDialog!!.isShowing()) {
            tipDialog!!.dismiss()
        }
        if (controlPanelDialog != null && controlPanelDialog!!.isVisible) {
            controlPanelDialog!!.dismiss()
        }
        if (rechargeGuideDialog != null && rechargeGuideDialog!!.isShowing()) {
            rechargeGuideDialog!!.dismiss()
        }
        if (mouseModeDialog != null && mouseModeDialog!!.isShowing()) {
            mouseModeDialog!!.dismiss()
        }
        if (inputMethodDialog != null && inputMethodDialog!!.isShowing()) {
            inputMethodDialog!!.dismiss()
        }
        if (adDialog != null && adDialog!!.isShowing()) {
            adDialog!!.dismiss()
        }
    }

    /**
     * One tip dialog is reused. Each call replaces its text, so a second message arriving while it
     * is open overwrites the first.
     */
    fun showTipDialog(content: String?) {
        if (tipDialog == null) {
            tipDialog = PromptDialog(activity)
            tipDialog!!.setConfirmText(activity.getString(R.string.dl_i_known))
            tipDialog!!.setConfirmListener(object : PromptDialog.OnPromptClickListener {
                override fun onClick(dialog: PromptDialog) {
                    tipDialog!!.dismiss()
                }
            })
        }
        tipDialog!!.setContentText(content)
        tipDialog!!.show()
    }

    /**
     * Built once and reused. Shown with the session cid and cType plus the card type, which is
     * null when called from handleTimeOrBalance.
     */
    private fun showFlowGuideDialog(cardType: String?) {
        if (flowGuideDialog == null) {
            flowGuideDialog = FlowGuideDialog(activity)
        }
        if (!activity.isFinishing) {
            flowGuideDialog!!.show(gStreamApp.cid, gStreamApp.getcType(), cardType)
        }
    }

    /**
     * Built once. Its listener starts a recharge with the same arguments as the recharge guide.
     */
    private fun showRechargeDialog(msg: String?) {
        if (rechargeDialog == null) {
            rechargeDialog = RechargeDialog(activity, object : RechargeDialog.RechargeDialogListener {
                override fun onRechargeClicked() {
                    CommonTaskUtils.doRecharge(activity, "4", gStreamApp.productCode, gStreamApp.abPage)
                }
            })
        }
        if (!activity.isFinishing) {
            rechargeDialog!!.show(msg)
        }
    }

    /**
     * Receives the free-flow URL lookup. An empty URL goes straight to a prompt labelled as an
     * ordinary card, with no apply link. Any other value starts the free-flow check, and that
     * value is passed to FreeFlowCallback.
     */
    private inner class UniFreeFlowCallback(private val autoContinue: Boolean,
                                            private val inputHelper: StreamInputController?) : OnGetUniFreeFlowListener {

        override fun onSuccess(url: String) {
            if ("" == url) {
                buildCbPromptDialog(false, "", autoContinue, inputHelper, "普通流量卡", false)
            } else {
                gameSessionHost.checkFreeFlow(FreeFlowCallback(url))
            }
        }

        private inner class FreeFlowCallback(private val url: String?) : OnIsFreeFlowListener {

            /**
             * The apply link is offered only when the bean is non-null, is_free_flow and
             * is_show_apply_btn are true, and the apply URL is non-empty. When the value was "1",
             * the card stays labelled ordinary and canShow is true. Any other value uses the
             * second card label, with canShow false and the remind checkbox on.
             */
            override fun onSuccess(bean: FreeFlowBean?) {
                if ("1" == url) {
                    if (bean != null && bean.is_free_flow() && bean!!.is_show_apply_btn() && !TextUtils.isEmpty(bean!!.getApply_url())) {
                        buildCbPromptDialog(true, bean!!.getApply_url(), autoContinue, inputHelper, "普通流量卡", false)
                    } else {
                        buildCbPromptDialog(false, "", autoContinue, inputHelper, "普通流量卡", false)
                    }
                } else {
                    if (bean != null && bean.is_free_flow() && bean!!.is_show_apply_btn() && !TextUtils.isEmpty(bean!!.getApply_url())) {
                        buildCbPromptDialog(false, bean!!.getApply_url(), autoContinue, inputHelper, "联通免流卡", true)
                    } else {
                        buildCbPromptDialog(false, "", autoContinue, inputHelper, "联通免流卡", false)
                    }
                }
            }
        }
    }

    /**
     * Runs on the probe GLSurfaceView. onSurfaceCreated is called on the GL thread with a live
     * context, reads GL_RENDERER, stores it with the build fingerprint and saves. It then hands
     * the view removal to the UI thread, because Android view changes must happen there. The frame
     * callbacks are empty because only the renderer string is needed.
     */
    private inner class GlRendererHelper(private val prefs: GlPreferences, private val mFrameLayout: FrameLayout, private val glSurfaceView: GLSurfaceView) : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            // Save the GL renderer string so we don't need to do this next time
            prefs.glRenderer = gl.glGetString(GL10.GL_RENDERER)
            prefs.fingerprint = Build.FINGERPRINT
            prefs.save()
            GSLog.info("Fetched GL Renderer: " + prefs.glRenderer)
            activity.runOnUiThread(RemoveViewRunnable())
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {}
        override fun onDrawFrame(gl: GL10) {}
        private inner class RemoveViewRunnable : Runnable {
            override fun run() {
                // Skipped when the activity is finishing; the probe view then leaves with the
                // activity.
                if (!activity.isFinishing) {
                    mFrameLayout.removeView(glSurfaceView)
                }
            }
        }
    }

    /**
     * Handles every entry of the map. Iteration order of a HashMap is not fixed, so with several
     * keys the order of dialogs, and which popupType is written last, can vary. Values under bean
     * keys must be RadioMsgHelper.MessagBean or null, because the cast throws on any other type.
     * An entry with null data is skipped, but the end-timeslot key still sets popupType to 4.
     */
    fun handlePushMessages(pushMsg: HashMap<String?, Any?>?) {
        if (pushMsg == null || pushMsg.isEmpty()) {
            return
        }
        for (entry in pushMsg.entries) {
            val key = entry.key
            val value = entry.value
            if ("push-radio" == key) {
                val messagBean = value as RadioMsgHelper.MessagBean?
                if (messagBean != null && messagBean.data != null) {
                    gameView.showMarqueeLayout(messagBean)
                }
            } else if ("recharge_guide" == key) {
                val recharge_guide = value as RadioMsgHelper.MessagBean?
                if (recharge_guide != null && recharge_guide.data != null) {
                    // A recharge_guide push always shows the banner with VIP wording and without a
                    // close button.
                    showVipGuide(recharge_guide.data!!.content, true, false)
                }
            } else if ("push_endtimeslot" == key) {
                val endtimeslot = value as RadioMsgHelper.MessagBean?
                if (endtimeslot != null && endtimeslot.data != null) {
                    showRechargeGuide(endtimeslot.data!!.content, 1)
                }
                KeyboardConstants.popupType = 4
            } else if ("free_expired" == key) {
                KeyboardConstants.popupType = 1
            } else if ("vip_expired" == key) {
                KeyboardConstants.popupType = 2
            } else if ("used_will_become_due" == key) {
                if (!TextUtils.equals("a", gStreamApp.getAbPage())) {
                    showRechargeDialog("")
                }
                KeyboardConstants.popupType = 3
            } else if ("last_min_recharge" == key) {
                if (TextUtils.equals("a", gStreamApp.getAbPage())) {
                    DLInteractiveApp.getInstance().showRechargeDialog(activity, 1)
                    KeyboardConstants.popupType = 5
                }
            } else if ("push_starttimeslot" == key) {
                val starttimeslot = value as RadioMsgHelper.MessagBean?
                if (starttimeslot != null && starttimeslot.data != null) {
                    showRechargeGuide(starttimeslot.data!!.content, 2)
                }
            } else if ("push_youthModel" == key) {
                val logout = value as RadioMsgHelper.MessagBean?
                if (logout != null && logout.data != null) {
                    val msg = logout.data!!.content
                    showTipDialog(msg)
                }
            }
        }
    }

    /**
     * Called only from doGetAds, with autoContinue true, so the prompt's continue button also
     * shows the mode tip.
     */
    private fun requestUniFreeFlow(autoContinue: Boolean, inputHelper: StreamInputController?) {
        gameSessionHost.getUniFreeFlow(UniFreeFlowCallback(autoContinue, inputHelper))
    }

    /**
     * Sets the operating mode the stream starts in (a game that forces the pointer gets mouse
     * mode) and shows the mode tip.
     */
    fun initPointerMode(forcePointerMode: Boolean, inputHelper: StreamInputController?) {
        // Only forces mouse mode on. When false, the stored mode is left as it was.
        if (forcePointerMode) {
            SPController.getInstance().setBooleanValue("key_mouse_mode", true)
        }
        showModeTip(inputHelper)
    }

    /**
     * In touch mode with a controller attached, and with SHOW_EXTERNAL_DIALOG set, the input
     * helper shows its own tip. Otherwise a toast names the current mode, and when a helper exists
     * without a controller the default keyboard layout is started. A null helper gets the toast
     * only.
     */
    private fun showModeTip(inputHelper: StreamInputController?) {
        val mouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
        if (!mouseMode && inputHelper != null && inputHelper.hasController() && ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
            inputHelper.showMouseModeTipIfNeeded(-1)
        } else {
            gameView.showToast(
                String.format(
                    activity.getString(R.string.dl_operate_mode_tips),
                    if (mouseMode) {
                        if (ConstantData.IS_ZSWK) {
                            activity.getString(R.string.dl_mouse_mode_zswk)
                        } else {
                            activity.getString(R.string.dl_mouse_mode)
                        }
                    } else activity.getString(R.string.dl_touch_screen_mode)
                )
            )
            if (inputHelper != null && !inputHelper.hasController()) {
                VKeyboardHelper.getInstance().startDefaultAppointKeyboard(gStreamApp, gameView, activity)
            }
        }
    }

    /**
     * Shared click listeners with no state of their own, so one instance serves every show of the
     * dialogs that use them.
     */
    private val DismissTipListener = object : PromptDialog.OnPromptClickListener {
        override fun onClick(dialog: PromptDialog) {
            dialog.dismiss()
        }
    }
    private val MouseModeCancelListener = object : PromptDialog.OnPromptClickListener {
        override fun onClick(dialog: PromptDialog) {
            dialog.dismiss()
        }
    }
    /**
     * Confirm on the input-method tip closes it and tracks "0". The tip may still appear again in
     * a later manager.
     */
    private val InputTipConfirmListener = object : PromptDialog.OnPromptClickListener {
        override fun onClick(dialog: PromptDialog) {
            dialog.dismiss()
            TrackUtil.trackInputDetection("0")
        }
    }
    /**
     * Clears key_need_show_tip_input_method, so showInputMethodTip returns early from then on, for
     * other managers too.
     */
    private val NoRemindInputTipListener = object : PromptDialog.OnPromptClickListener {
        override fun onClick(dialog: PromptDialog) {
            dialog.dismiss()
            SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false)
            TrackUtil.trackInputDetection("1")
        }
    }

    /**
     * Builds the control panel once, passing the session cid and cType in a Bundle, and then calls
     * showIfNotShowing on every call. Most buttons forward to the host's settingMenuListener
     * through a safe call, so they do nothing while the host has no listener.
     */
    private fun showControlPanelDialog() {
        if (controlPanelDialog == null) {
            // The panel's buttons act through the same menu listener as the float menu.
            val listener: ControlPanelDialog.ControlPanelListener = object : ControlPanelDialog.ControlPanelListener {
                override fun onRechargeClick() {
                    gameSessionHost.settingMenuListener?.onRecharge()
                }

                override fun onHangUpClick() {
                    gameSessionHost.settingMenuListener?.onLeaveDesktop()
                }

                override fun onSystemResetClick() {
                    gameSessionHost.settingMenuListener?.onRepairGame()
                }

                override fun onQualityClick() {
                    gameView.openControlPanel()
                }

                override fun onRestartClick() {
                    gameSessionHost.settingMenuListener?.onRefreshStream()
                }

                override fun onExitUseClick() {
                    gameSessionHost.settingMenuListener?.onQuit(true)
                }

                override fun onScreenCutClick() {
                    gameSessionHost.settingMenuListener?.onCutScreen()
                }

                override fun onCseCombinationKeyClick() {
                    // Special operation 2 plays Ctrl+Shift+Esc on the cloud machine.
                    gameView.mInputHelper?.sendRawKey(SpecialOperatePacket.SPECIAL_OPERATE_KEY_CTRL_SHIFT_ESC, 0, 0, 0, 0)
                }

                override fun onAtCombinationKeyClick() {
                    // Alt+Tab: Alt down, Tab down and up, Alt up.
                    gameView.mInputHelper?.let {
                        it.sendKeyEvent(FDKeycodeTranslator.VK_LALT.toShort(), KeyboardPacket.KEY_DOWN)
                        it.sendKeyEvent(FDKeycodeTranslator.VK_TAB.toShort(), KeyboardPacket.KEY_DOWN)
                        it.sendKeyEvent(FDKeycodeTranslator.VK_TAB.toShort(), KeyboardPacket.KEY_UP)
                        it.sendKeyEvent(FDKeycodeTranslator.VK_LALT.toShort(), KeyboardPacket.KEY_UP)
                    }
                }

                // Turning it on asks the host to show the keyboard. Turning it off closes the game
                // view's settings menu.
                override fun onShortKeyboardToggle(shouldOn: Boolean) {
                    if (shouldOn) {
                        gameSessionHost.settingMenuListener?.onShowKeyboard()
                    } else {
                        gameView.closeSettingMenu()
                    }
                }

                // Requests the opposite of the stored mode. With nothing stored, the default true
                // gives onMouseModeChanged(false).
                override fun onMouseOrTouchToggle() {
                    val mouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true)
                    gameSessionHost.settingMenuListener?.onMouseModeChanged(!mouseMode)
                }
            }
            val args = Bundle()
            args.putString("com.lornelia.gamestream.KEY_SESSION_CID", gStreamApp.cid)
            args.putString("com.lornelia.gamestream.KEY_SESSION_CTYPE", gStreamApp.getcType())
            controlPanelDialog = ControlPanelDialog.newInstance(args)
            controlPanelDialog!!.setControlPanelListener(listener)
        }
        controlPanelDialog!!.showIfNotShowing(activity)
    }
}
