/*
 * Drives one cloud-game streaming session, sitting between the streaming helpers, the game view
 * and the settings menu. After the owner hands it the six helpers through setHelpers and calls
 * init, it receives stream events as a StreamEventListener and shared-room events as a
 * GameViewSubCallback. It turns menu actions and virtual-key presses into packets sent through the
 * input controller. When the stream drops, connectionTerminated chooses one of three paths: an
 * automatic server repair, a delayed reconnect run by MyRunnable on the shared handler, or a stop
 * with an error dialog. A two-minute reconnect timer ends the session if no connection comes back,
 * and the flags isConnecting, isOpened, isReconnecting, isHandInitiativeQuit and isQuit, shared by
 * all of these, decide what each later call may do.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import com.lornelia.base.accelerate.AccelerateTools
import com.lornelia.base.streamlog.StreamLogTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.cloud.util.IntentUtils as ActivityHelper
import com.lornelia.base.util.ConfigFromApp
import com.lornelia.base.util.GsonHelper
import com.lornelia.gamestream.core.utils.GSCache as GsCache
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper
import com.lornelia.games.communication.dlstream.input.KeyboardPacket
import com.lornelia.games.communication.dlstream.input.SpecialOperatePacket
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.api.SiteApi
import com.lornelia.gamestream.core.api.listener.OnGetAdsListener
import com.lornelia.gamestream.core.api.listener.OnGetUniFreeFlowListener
import com.lornelia.gamestream.core.api.listener.OnIsFreeFlowListener
import com.lornelia.gamestream.core.api.listener.OnPushStartListener
import com.lornelia.gamestream.core.api.listener.OnRechargeReminderListener
import com.lornelia.gamestream.core.api.listener.OnRepairServerListener
import com.lornelia.gamestream.core.base.IGamesListener
import com.lornelia.gamestream.core.bean.AdBean
import com.lornelia.gamestream.core.bean.LifeCycleBean
import com.lornelia.gamestream.core.bean.QualityDelayTime
import com.lornelia.gamestream.core.bean.ShareData
import com.lornelia.gamestream.core.bean.StatisticsUser
import com.lornelia.gamestream.core.binding.helper.AdaptiveBitrateController
import com.lornelia.gamestream.core.binding.helper.FrameImageUpdater
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.binding.helper.SensorMouseController
import com.lornelia.gamestream.core.binding.helper.StreamEventListener
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.io.ResponseBean
import com.lornelia.gamestream.core.io.connection.CommonErrRes
import com.lornelia.gamestream.core.io.connection.LogoutServiceRes
import com.lornelia.gamestream.core.io.connection.RechargeReminderRes
import com.lornelia.gamestream.core.io.log.ConnectionErrorInfo
import com.lornelia.gamestream.core.io.log.ConnectionInfo
import com.lornelia.gamestream.core.io.sessionapp.RepairServerRes
import com.lornelia.gamestream.core.task.AudioRecorder
import com.lornelia.gamestream.core.task.DLInteractiveApp
import com.lornelia.gamestream.core.task.DLUMshare
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.task.IUMShare
import com.lornelia.gamestream.core.task.StatisticsSender
import com.lornelia.gamestream.core.ui.dialog.QuitSessionDialog
import com.lornelia.gamestream.core.ui.dialog.ShareDialog
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.CommonTaskUtils
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.DateTimeUtil
import com.lornelia.gamestream.core.utils.GSCache
import com.lornelia.gamestream.core.utils.GSDialog
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.NetIpUtils
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.gamestream.core.utils.helper.BroadcastHelperLocal as BroadcastHelper
import com.lornelia.gamestream.core.utils.helper.VKeyboardHelper
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.HapticHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.VirtualKeyboardEditor
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SwitchKeyboardDialog
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.combo.ComboKeyDispatcher
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps no thread confinement of its own: timer threads, handler posts and stream callbacks all
 * reach the same fields, so UI work is pushed to the main thread with runOnUiThread where it
 * matters.
 */
class GameViewPresenter(
    private val activity: Activity,
    private val gameStreamView: GameStreamUi,
    private val streamApp: GStreamApp,
    private var gamesListener: IGamesListener
) : StreamEventListener, GameViewSubCallback {

    /**
     * Cached share payload built lazily by getShareData and reused for every share target.
     */
    private var shareData: ShareData? = null

    /**
     * Quit dialog, created on first use by showLogoutDialog and closed in dismissDialogs.
     */
    private var logoutDialog: QuitSessionDialog? = null

    /**
     * Prompt for switching to the account's configured keyboard; built once, and only its text is
     * reset on each show.
     */
    private var promptDialog: PromptDialog? = null
    /**
     * 重连尝试次数。
     */
    @Volatile
    private var reconnectCount: Int = 0

    /**
     * Non-null while the two-minute reconnect countdown runs; startReconnectTimer uses that to
     * avoid starting a second countdown, and onConnectSuccess uses it to tell a reconnect from a
     * first connect.
     */
    private var reconnectTimer: Timer? = null

    /**
     * Task scheduled on reconnectTimer, kept so cancelReconnectTimer can cancel it on its own.
     */
    private var reconnectTask: TimerTask? = null
    /**
     * 是否正在连接。
     */
    var isConnecting: Boolean = false
    /**
     * 是否已连接。
     */
    var isOpened: Boolean = false
        private set
    /**
     * 是否正在重连。
     */
    private var isReconnecting: Boolean = false

    /**
     * Time of the latest reconnect attempt, set by MyRunnable; autoRepair and stopConnection use
     * it to space attempts about five seconds apart.
     */
    private var repairTime: Long = 0

    /**
     * Daemon timer that limits how long autoRepair waits for the repair reply; it is cleared by
     * cancelRepairTimer.
     */
    private var repairTimer: Timer? = null

    private var repairTask: TimerTask? = null

    /**
     * Code from the latest connectionTerminated call that reached the recovery branch; the repair
     * request and the timeout dialog both report it.
     */
    private var errorCode: Int = 0

    /**
     * Set when a repair reply arrives, so the eight-second repair timeout knows not to call
     * connectionTerminated a second time.
     */
    private var isToRepairServer: Boolean = false

    /**
     * Repeating timer started by onResume only on Android 7.1 and older; destroy cancels it.
     */
    private var mouseTimer: Timer? = null
    /**
     * 是否已进行过自动修复。
     */
    private var hasCheckRepairServer: Boolean = false

    /**
     * Counts ordinary reconnects; at three it wraps to zero and clears hasCheckRepairServer, so
     * the next qualifying error may try an automatic repair again.
     */
    private var reconnectionCount: Int = 0

    /**
     * Time of the last packet-loss update that was handled, used by onPacketLoss to handle at most
     * one per second.
     */
    private var lastPacketLossTime: Long = 0

    /**
     * Helper objects supplied by setHelpers; every use goes through a null check, or through `!!`
     * in methods that run only after a connection exists.
     */
    private var dlInteractiveApp: WindowHelper? = null

    private var dlgStream: StreamMediaHelper? = null

    private var mClientConn: GameConnectionHelper? = null

    private var mInput: StreamInputController? = null

    private var dataHandler: FrameImageUpdater? = null

    private var qualityHelper: AdaptiveBitrateController? = null

    /**
     * Set when the session has been ended for the user, either from an error dialog or from the
     * reconnect timeout; once true, stopConnection only forwards the stop and no reconnect timer
     * starts. It is volatile because timer threads write it.
     */
    @Volatile
    var isHandInitiativeQuit: Boolean = false
    /**
     * 是否正在退出。
     */
    @Volatile
    private var isQuit: Boolean = false

    /** Set once the free-trial prompt of this session was shown, so it shows only once. */
    var isConnectionTerminated: Boolean = false

    /**
     * When false, the next onConnectStart skips the loading view once; onConnectStart then sets it
     * back to true.
     */
    var showLoading: Boolean = true

    /**
     * True until the first connectionTerminated call; that first call only clears it, and later
     * calls also mark the multi-room entry with connect status 2.
     */
    private var isDisconnect: Boolean = true

    /**
     * Listeners are created once and reused so that their toString stays stable; destroy and the
     * repair timeout pass that string to SiteApi as the request tag to cancel.
     */
    private var repairServerListener: OnRepairServerListener? = null

    private var pushStartListener: OnPushStartListener? = null

    private var getAdsListener: OnGetAdsListener? = null

    private var rechargeReminderListener: OnRechargeReminderListener? = null

    /**
     * Settings-menu callback built in initListeners and read by the view; it stays null until init
     * has run.
     */
    var settingMenuListener: SettingMenuListener? = null
        private set

    /**
     * Virtual-key callback built lazily by getVirtualKeyboardListener and shared by the sensor,
     * the menu shortcuts and the analog key helper.
     */
    private var virtualKeyboardListener: KeyViewCallback? = null

    private var shareListener: IUMShare.ShareListener? = null

    var gameViewListener: OnGameViewListener? = null

    /**
     * 连接过程信息。
     */
    private var connectInfoStr: StringBuffer = StringBuffer()

    /**
     * Timestamps for the connection log: the request time is set by setHelpers and by stage index
     * 1, and the end time by stage index 6 or by a termination.
     */
    var connectReqTime: String = ""

    var connectEndTime: String = ""
    /**
     * Last reconnect wish passed to stopConnection; destroy forces it to false.
     */
    private var needReconnect: Boolean = true
    /**
     * Reconnect give-up window in milliseconds: 120000 ms is two minutes without onConnectSuccess
     * before the session is ended with a dialog.
     */
    private val TIME_OUT: Long = 120000
    /**
     * 自动修复服务器的延迟。
     */
    private val REPAIR_DELAY: Long = 5000
    /**
     * 低版本系统上定时任务的间隔。
     */
    private val MOUSE_CLICK_TIMER_DELAY: Long = 1500
    /**
     * Both runnables are kept as fields so that removeCallbacks in cancelReconnectTimer matches
     * the exact instances that were posted.
     */
    private var autoRepairRunnable: Runnable = Runnable { autoRepair() }
    private val myRunnable = MyRunnable()
    /**
     * Sensor-to-key state: useSensor marks a strong tilt, lastSensorX/lastSensorY hold the
     * previous and current weak readings, and the threshold (0.7) and interval (20 ms) set how
     * small changes are filtered in initSensor.
     */
    var useSensor = false
    var lastSensorX = 0.0
    var lastSensorY = 0.0
    var lastEventTimestamp = 0L
    var minDeltaThreshold = 0.7
    var minEventInterval = 20

    val isInit: Boolean = true

    private var productCode: String? = streamApp.productCode

    private var errStr: String = ""

    /**
     * Posted on the event bus in destroy to announce the stop cycle.
     */
    private val lifeCycleBean: LifeCycleBean = LifeCycleBean(LifeCycleBean.STOP_CYCLE)

    init {
        // Starts the network accelerator for the stream host, passing the VIP flag (isVIP == 1)
        // and whether acceleration is needed. A success shows a toast at once, while
        // "accelerating" shows it after one second through the shared handler; failure is only
        // tracked.
        AccelerateTools.getInstance().init(activity, streamApp.host,
            streamApp.isVIP == 1, CommonUtils.needAccelerate(activity),
            object : AccelerateTools.AccelerateListener {
                override fun onAccelerateResult(success: Boolean) {
                    if (success) {
                        gameStreamView.showToast(AppInfo.getContext().getString(R.string.dl_accelerate_tip), 3500)
                        TrackUtil.trackAccelerateAction("8", productCode)
                    }
                }

                override fun onAccelerateFail() {
                    TrackUtil.trackAccelerateAction("7", productCode)
                }

                override fun onAccelerating() {
                    HandlerHelper.getInstance().postDelayed({
                        gameStreamView.showToast(AppInfo.getContext().getString(R.string.dl_accelerate_tip), 3500)
                    }, 1000L)
                }
            }
        )

        // Format string later filled by String.format with the error code and appended to the
        // termination dialog text.
        this.errStr = activity.resources.getString(R.string.dl_error_code_format)

        // Opens the session log keyed by session key, inner IP and user name; destroy closes it
        // with stopLog.
        StreamLogTools.getInstance().startLog(
            streamApp.sessionKey,
            streamApp.innerip,
            streamApp.userName
        )

        // Sets the sensor filter back to its defaults, the same values the fields start with.
        useSensor = true
        minDeltaThreshold = 0.7
        minEventInterval = 20
    }

    /**
     * 重连任务。
     */
    inner class MyRunnable : Runnable {
        override fun run() {
            GSLog.info("-------diff------> " + (System.currentTimeMillis() - repairTime))
            // Stamps the attempt time before the isReconnecting guard, so even a skipped attempt
            // pushes back the next autoRepair or stopConnection repost by about five seconds.
            repairTime = System.currentTimeMillis()
            reconnectCount++
            GSLog.info("----> showReconnection doConnectionRunnable 2 : $reconnectCount")
            gameStreamView.setReconnectionCount(reconnectCount)
            if (isReconnecting) {
                GSLog.info("conn conn 重连线程 return isReconnecting is true")
                return
            }
            // Trims the stage log so the new attempt's stages start almost fresh.
            connectInfoStr = connectInfoStr.delete(0, connectInfoStr.length - 1)
            val clientConn = mClientConn
            if (clientConn != null) {
                clientConn.setHighPrecision(false)
                GSLog.info("conn conn 重连线程 gamestream-common-c111 conn start")
                val conn = clientConn.streamClient
                val videoDecoder = dlgStream!!.decoder
                // Reconnects through connectInternal with the third argument true, unlike
                // startConnection which calls connect; it needs dlgStream to be set whenever
                // mClientConn is.
                conn.connectInternal(dlgStream!!.createInputController(gamesListener), videoDecoder, true)
                isConnecting = true
                clientConn.setAutoStart(true)
                // Cleared again by onStreamStarted, stageFailed or stopConnection; until then
                // later runs of MyRunnable only count.
                isReconnecting = true
            }
        }
    }

    /**
     * 自动修复服务器。
     */
    private fun autoRepair() {
        if (errorCode != 0 && !activity.isFinishing && !isHandInitiativeQuit) {
            // Spaces repairs from reconnect attempts: if MyRunnable ran 3000 ms ago, 3000 < 4999,
            // so the repair is posted again after 5000 ms instead of running now.
            if (System.currentTimeMillis() - repairTime < REPAIR_DELAY - 1L) {
                HandlerHelper.getInstance().postDelayed(autoRepairRunnable, REPAIR_DELAY)
                return
            }
            // Records the repair time in preferences before stopping the stream without
            // reconnecting.
            SPController.getInstance().setLongValue("key_auto_repair_time", System.currentTimeMillis())
            stopConnection(false)
            isToRepairServer = false
            repairTimer = Timer(true)
            // Timeout path: cancels the pending request by its tag and, unless a reply already set
            // isToRepairServer, sends the stored errorCode back through connectionTerminated.
            // hasCheckRepairServer is already true then, so that call takes the reconnect branch.
            val task = object : TimerTask() {
                override fun run() {
                    cancelRepairTimer()
                    if (repairServerListener != null) {
                        SiteApi.getInstance().cancelRequestByTag(repairServerListener.toString())
                        repairServerListener = null
                    }
                    if (!isToRepairServer) {
                        GSLog.info("conn conn autoRepair0 connectionTerminated ： $errorCode")
                        connectionTerminated(errorCode)
                    }
                }
            }
            repairTask = task
            repairTimer!!.schedule(task, 8000L)
            if (repairServerListener == null) {
                repairServerListener = object : OnRepairServerListener {
                    // Any reply stops the timeout. A successful repair starts a fresh connection
                    // with a cleared stage log, and a failure with a non-zero code is handled as a
                    // new termination; a failure with code 0 leaves the session as it is.
                    override fun onRepairServer(success: Boolean, res: RepairServerRes, msg: String?, code: Int) {
                        cancelRepairTimer()
                        isToRepairServer = true
                        if (activity.isFinishing) {
                            return
                        }
                        if (success) {
                            if (res.isSuccess) {
                                GSLog.info("conn conn 重连成功 底层startConnection")
                                startConnection(true)
                                return
                            }
                        }
                        if (code != 0) {
                            GSLog.info("conn conn autoRepair1 connectionTerminated ： $code")
                            connectionTerminated(code)
                        }
                    }
                }
            }
            SiteApi.getInstance().repairServer(streamApp.cid, errorCode, repairServerListener)
            // Reports the repair to the local broadcast helper with the fixed code 902 and whether
            // the stream had been opened.
            BroadcastHelper.doPostExceptionInfo(902, streamApp, activity, isOpened)
        }
    }

    /**
     * Cancels both the repair timer and its task and nulls them, so a later autoRepair starts
     * clean; safe to call when nothing is scheduled.
     */
    private fun cancelRepairTimer() {
        val timer = repairTimer
        if (timer != null) {
            timer.cancel()
            repairTimer = null
        }
        val task = repairTask
        if (task != null) {
            task.cancel()
            repairTask = null
        }
    }

    /**
     * Ends every pending recovery step: the reconnect countdown, the repair timeout, and any
     * posted reconnect or repair runnables. It also resets reconnectCount to 0, so the next
     * onConnectStart shows the loading view again.
     */
    private fun cancelReconnectTimer() {
        GSLog.info("conn conn 取消重连倒计时")
        val timer = reconnectTimer
        if (timer != null) {
            timer.cancel()
            reconnectTimer = null
        }
        val task = reconnectTask
        if (task != null) {
            task.cancel()
            reconnectTask = null
        }
        reconnectCount = 0
        cancelRepairTimer()
        HandlerHelper.getInstance().removeCallbacks(myRunnable)
        HandlerHelper.getInstance().removeCallbacks(autoRepairRunnable)
    }

    private fun clearConnectInfo() {
        val buffer = connectInfoStr
        connectInfoStr = buffer.delete(0, buffer.length - 1)
    }

    /**
     * Closes the GSDialog dialogs and the two cached dialogs that are showing; dialogs never
     * created are skipped.
     */
    private fun dismissDialogs() {
        GSDialog.closeDialogs()
        if (logoutDialog != null) {
            if (logoutDialog!!.isShowing) {
                logoutDialog!!.dismiss()
            }
        }
        if (promptDialog != null) {
            if (promptDialog!!.isShowing) {
                promptDialog!!.dismiss()
            }
        }
    }

    /**
     * Asks the server whether to remind the user to recharge, and when needRemind is true shows
     * the recharge view. A null showDiscount counts as false, and closeable is passed negated as
     * the view's second argument.
     */
    private fun checkRechargeReminder() {
        if (rechargeReminderListener == null) {
            rechargeReminderListener = object : OnRechargeReminderListener {
                override fun onRechargeReminder(
                    success: Boolean,
                    bean: ResponseBean<RechargeReminderRes>?,
                    msg: String,
                    res: CommonErrRes?
                ) {
                    if (success && bean != null && bean.data != null) {
                        // Destructures the reminder data in component order as needRemind,
                        // closeable and showDiscount.
                        val (needRemind, closeable, showDiscount) = bean.data
                        if (needRemind!!) {
                            gameStreamView.showToRechargeView(bean.msg, !closeable!!, showDiscount ?: false)
                        }
                    }
                }
            }
        }
        SiteApi.getInstance().doRechargeReminder(rechargeReminderListener)
    }

    /**
     * Reports the stream start to the server for the user; the reply is ignored, and the listener
     * is kept so destroy can cancel the request by tag.
     */
    private fun pushStart() {
        if (pushStartListener == null) {
            pushStartListener = object : OnPushStartListener {
                override fun onPushStart(success: Boolean, msg: String?) {
                }
            }
        }
        SiteApi.getInstance().doPushStart(streamApp.userName, pushStartListener)
    }

    /**
     * Returns the cached payload, or else the app-supplied SHARE_DATA, or else a default payload
     * with a title and description from string resources and an empty icon; the result is cached
     * for later calls.
     */
    private fun getShareData(): ShareData? {
        val data = shareData
        if (data != null) {
            return data
        }
        val appShareData = ConfigFromApp.SHARE_DATA
        if (appShareData == null) {
            shareData = ShareData()
            shareData!!.shareTitle = activity.getString(R.string.dl_default_share_title)
            shareData!!.shareDesc = activity.getString(R.string.dl_default_share_desc)
            shareData!!.shareIcon = ""
            shareData!!.jumpUrl = "https://www.share.example"
        } else {
            shareData = appShareData
        }
        return shareData
    }

    /**
     * Applies saved settings to the helpers. It depends on setHelpers having run first, since the
     * dlgStream and qualityHelper steps are skipped while they are null.
     */
    private fun initSettings() {
        // Registers this presenter with DlLiveChat so multi-player messages come back through
        // onMultiPReceive.
        DlLiveChat.getInstance().setIMultiPListener(this)
        // A stored "audio record on" setting is honoured only if record permission is still
        // granted; without permission the setting is switched off instead.
        val enableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false)
        if (enableAudioRecord) {
            if (AudioRecorder.hasRecordPermission(activity)) {
                if (dlgStream != null) {
                    dlgStream!!.setLatencyMonitoring(enableAudioRecord)
                }
            } else {
                SPController.getInstance().setBooleanValue("key_enable_audio_record", false)
            }
        }
        if (qualityHelper != null) {
            qualityHelper!!.setQualityDelay(0L)
        }
        if (!TextUtils.isEmpty(streamApp.productCode)) {
            val qualityDelayTimes: List<QualityDelayTime>? = GsCache.getQualityDelayTimes(streamApp.productCode)
            // Turns adaptive bitrate on when the user logs in for the first time or fewer than
            // five cached delay samples exist for the product; for example, three cached samples
            // enable it and five do not.
            if (streamApp.isFirstLogin || qualityDelayTimes == null || qualityDelayTimes.size < 5) {
                qualityHelper?.setEnabled(true)
            }
            // Stored grades start at 0 while gears start at 1, so a stored grade of 2 selects gear
            // 3.
            qualityHelper?.setBitrateGear(SPController.getInstance().bitrateGrade + 1)
        }
        // Rocker sensitivities fall back to level 9 when nothing is stored.
        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = SPController.getInstance()
            .getIntValue("key_left_sensitivity_level", 9)
        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = SPController.getInstance()
            .getIntValue("key_right_sensitivity_level", 9)
    }

    /**
     * Maps device tilt to two virtual keys taken from the sensor config. The rotation value 5
     * swaps which configured key is first, and nothing is sent when the config is missing or
     * either key is empty.
     */
    private fun initSensor() {
        if (activity != null && streamApp != null) {
            SensorMouseController.getInstance().setDirectionListener(object : SensorMouseController.SensorDirectionListener {
                override fun onSensorDirection(value: Double, direction: Boolean, threshold: Int, rotation: Int) {
                    if (streamApp.sensorConfigBean == null) {
                        return
                    }
                    // While sensing is disabled, the strong-tilt state is set so the next weak
                    // reading starts a new baseline.
                    if (KeyboardConstants.isSensorDisabled) {
                        useSensor = true
                        return
                    }
                    val keyModelLeft = streamApp.sensorConfigBean.key_model_left
                    val keyModelRight = streamApp.sensorConfigBean.key_model_right
                    if (!TextUtils.isEmpty(keyModelLeft) && !TextUtils.isEmpty(keyModelRight)) {
                        val firstCode: Int =
                            Integer.valueOf(KeyCodeUtil.getKeyCode(if (rotation == 5) keyModelLeft else keyModelRight))
                        val secondCode: Int =
                            Integer.valueOf(KeyCodeUtil.getKeyCode(if (rotation == 5) keyModelRight else keyModelLeft))
                        // A pending reset releases both keys and does nothing else.
                        if (KeyboardConstants.isSensorReset) {
                            useSensor = true
                            virtualKeyboardListener?.onKey(firstCode, false)
                            virtualKeyboardListener?.onKey(secondCode, false)
                            return
                        }
                        // A tilt beyond the threshold presses one key and releases the other,
                        // chosen by direction, and marks the state as strong.
                        if (Math.abs(value) > threshold) {
                            useSensor = true
                            if (direction) {
                                virtualKeyboardListener?.onKey(firstCode, true)
                                virtualKeyboardListener?.onKey(secondCode, false)
                            } else {
                                virtualKeyboardListener?.onKey(firstCode, false)
                                virtualKeyboardListener?.onKey(secondCode, true)
                            }
                        } else {
                            // Coming back under the threshold takes the current value as the
                            // baseline and restarts the interval clock.
                            if (useSensor) {
                                useSensor = false
                                lastSensorX = value
                                lastEventTimestamp = System.currentTimeMillis()
                            }
                            // Weak tilts are sampled at most every minEventInterval ms. If the
                            // magnitudes differ by no more than 0.7, both keys are released;
                            // otherwise the key is picked by whether the tilt is growing or
                            // shrinking. For example, baseline 2.0 and reading 1.0 give a
                            // difference of 1.0, which is more than 0.7, so with direction true
                            // the second key is pressed.
                            if (System.currentTimeMillis() - lastEventTimestamp > minEventInterval) {
                                lastSensorY = value
                                if (direction) {
                                    val lower = -minDeltaThreshold
                                    val upper = minDeltaThreshold
                                    val diff = Math.abs(lastSensorX) - Math.abs(lastSensorY)
                                    if (diff >= lower && diff <= upper) {
                                        virtualKeyboardListener?.onKey(firstCode, false)
                                        virtualKeyboardListener?.onKey(secondCode, false)
                                    } else if (Math.abs(lastSensorX) - Math.abs(lastSensorY) > minDeltaThreshold) {
                                        virtualKeyboardListener?.onKey(firstCode, false)
                                        virtualKeyboardListener?.onKey(secondCode, true)
                                    } else {
                                        virtualKeyboardListener?.onKey(firstCode, true)
                                        virtualKeyboardListener?.onKey(secondCode, false)
                                    }
                                } else {
                                    val lower = -minDeltaThreshold
                                    val upper = minDeltaThreshold
                                    val diff = Math.abs(lastSensorX) - Math.abs(lastSensorY)
                                    if (diff >= lower && diff <= upper) {
                                        virtualKeyboardListener?.onKey(firstCode, false)
                                        virtualKeyboardListener?.onKey(secondCode, false)
                                    } else if (Math.abs(lastSensorX) - Math.abs(lastSensorY) > minDeltaThreshold) {
                                        virtualKeyboardListener?.onKey(firstCode, true)
                                        virtualKeyboardListener?.onKey(secondCode, false)
                                    } else {
                                        virtualKeyboardListener?.onKey(firstCode, false)
                                        virtualKeyboardListener?.onKey(secondCode, true)
                                    }
                                }
                                // The current reading becomes the next baseline, so each
                                // comparison covers one interval.
                                lastSensorX = lastSensorY
                                lastEventTimestamp = System.currentTimeMillis()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds the settings-menu and share callbacks and registers the sensor listener; init calls
     * it once.
     */
    private fun initListeners() {
        initSensor()
        settingMenuListener = object : SettingMenuListener {
            override fun onWatchModeChanged(mode: Int) {
                Tool.saveWatchMode(mode)
            }

            override fun onShowKeyboard() {
                gameStreamView.closeSettingMenu()
                gameStreamView.showMainKeyboardView()
                TrackUtil.trackControlPannel("1")
            }

            // A close with type 22 opens the word keyboard; onShowWordKeyboard closes the menu
            // with this same value.
            override fun onMenuClosed(type: Int) {
                gameStreamView.menuCloseCallback()
                if (type == 22) {
                    gameStreamView.showWordKeyboard(false, "2")
                }
            }

            // leave hands off to the desktop-leave flow; otherwise the quit dialog asks for
            // confirmation.
            override fun onQuit(leave: Boolean) {
                gameStreamView.closeSettingMenu()
                if (leave) {
                    gameViewListener?.leaveDesktop()
                } else {
                    showLogoutDialog()
                }
                TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                TrackUtil.trackControlPannel("18")
            }

            override fun onLeaveDesktop() {
                gameStreamView.closeSettingMenu()
                gameViewListener?.leaveDesktop()
                TrackUtil.trackControlPannel("14")
            }

            override fun onControlDesktop() {
                gameStreamView.closeSettingMenu()
                // Sends a special operate packet instead of a key sequence; the four numeric
                // arguments are 0.
                mInput?.sendRawKey(SpecialOperatePacket.SPECIAL_OPERATE_KEY_ALT_TAB, 0, 0, 0, 0)
            }

            override fun onMouseSpeedChanged() {
                val connectHelper = mClientConn
                if (connectHelper != null) {
                    val conn = connectHelper.streamClient
                    conn.mouseSpeed = SPController.getInstance().mouseSpeed
                }
            }

            // Menu shortcuts such as this one send a key combination by its labels through
            // AnalogSendKeyHelper, which is first initialised with the shared virtual-key callback
            // if needed.
            override fun onSelectAll() {
                val list: MutableList<String> = ArrayList()
                list.add(getResString(R.string.dl_keylabel_ctrl))
                list.add(getResString(R.string.dl_keylabel_a))
                val instance = AnalogSendKeyHelper.getInstance()
                if (!instance.isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                }
                AnalogSendKeyHelper.getInstance().sendKey(list, AnalogSendKeyHelper.MODE_COMBINATION)
            }

            override fun onRecharge() {
                gameStreamView.closeSettingMenu()
                CommonTaskUtils.doRecharge(activity, "5", streamApp.productCode, streamApp.abPage)
            }

            override fun onPaste() {
                val list: MutableList<String> = ArrayList()
                list.add(getResString(R.string.dl_keylabel_ctrl))
                list.add(getResString(R.string.dl_keylabel_v))
                val instance = AnalogSendKeyHelper.getInstance()
                if (!instance.isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                }
                AnalogSendKeyHelper.getInstance().sendKey(list, AnalogSendKeyHelper.MODE_COMBINATION)
            }

            override fun onCloseWindow() {
                val list: MutableList<String> = ArrayList()
                list.add(getResString(R.string.dl_keylabel_alt))
                list.add(getResString(R.string.dl_keylabel_f4))
                val instance = AnalogSendKeyHelper.getInstance()
                if (!instance.isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                }
                AnalogSendKeyHelper.getInstance().sendKey(list, AnalogSendKeyHelper.MODE_COMBINATION)
            }

            override fun onShowMouseMode() {
                gameStreamView.closeSettingMenu()
                gameStreamView.showMouseModeLayer()
                TrackUtil.trackMouseMode("2")
            }

            override fun onFeedback() {
                DLInteractiveApp.getInstance().startFeedbackActivity(activity)
            }

            override fun onRepairGame() {
                gameStreamView.closeSettingMenu()
                if (ConstantData.IS_ZSWK) {
                    showRepairDialog()
                } else {
                    mClientConn?.repairGame()
                }
                TrackUtil.trackControlPannel("20")
            }

            // Reports 0 while no stream client exists.
            override fun getStreamState(): Int {
                if (mClientConn != null) {
                    if (mClientConn!!.streamClient != null) {
                        return mClientConn!!.streamClient.getStreamState()
                    }
                }
                return 0
            }

            override fun onControlSwitch() {
                // Only start modes -1 and 0 allow this action; any other mode shows a "not
                // available" toast and leaves the menu open.
                if (-1 != streamApp.startMode && streamApp.startMode != 0) {
                    gameStreamView.showToast(getResString(R.string.dl_menu_function_invalid))
                    return
                }
                gameStreamView.closeSettingMenu()
                mInput?.sendRawKey(SpecialOperatePacket.SPECIAL_OPERATE_KEY_CTRL_SHIFT_ESC, 0, 0, 0, 0)
                TrackUtil.trackControlPannel("3")
            }

            override fun onAudioRecordChanged(isOpen: Boolean, view: View) {
                gameStreamView.closeSettingMenu()
                // When audio permission is not granted, the toggle is turned back off and latency
                // monitoring is stopped, without saving the setting; the permission request itself
                // is left to AudioRecorder.
                if (!AudioRecorder.requestAudioPermission(activity, gamesListener)) {
                    if (isOpen) {
                        if (view is Switch) {
                            view.isChecked = false
                        } else {
                            view.isSelected = false
                        }
                        dlgStream?.setLatencyMonitoring(false)
                    }
                    return
                }
                SPController.getInstance().setBooleanValue("key_enable_audio_record", isOpen)
                if (view is Switch) {
                    view.isChecked = isOpen
                } else {
                    view.isSelected = isOpen
                }
                dlgStream?.setLatencyMonitoring(isOpen)
                TrackUtil.trackVoiceOpen(isOpen)
                TrackUtil.trackControlPannel("15")
            }

            override fun onTouchLrChanged(isOpen: Boolean) {
                gameStreamView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_touch_lr_is_open", isOpen)
                // Turning touch left/right off forces the first argument to true and the second to
                // false. Turning it on uses the stored left-mouse mode (default true), and the
                // second argument is true only when mouse mode is off.
                gameStreamView.setTouchLrView(
                    if (!isOpen) true
                    else SPController.getInstance().getBooleanValue("key_is_left_mouse_mode", true),
                    isOpen && !SPController.getInstance().getBooleanValue("key_mouse_mode", true)
                )
                if (!isOpen) {
                    gameStreamView.showToast(getResString(R.string.dl_touch_lr_close_tips))
                }
                TrackUtil.trackLrSwitch(isOpen)
            }

            override fun onDiscountPeriodDetail(msg: String) {
                gameStreamView.closeSettingMenu()
                gameStreamView.showDiscountPeriod(msg, 2)
            }

            override fun onMonitorChanged(enable: Boolean) {
                gameStreamView.closeSettingMenu()
                gameStreamView.enableMonitorView(enable)
                TrackUtil.trackMonitorEnable(enable)
                TrackUtil.trackControlPannel("8")
            }

            override fun onQualityChanged(quality: Int) {
                // Converts the menu quality into a bitrate and sends it to the host, then fixes
                // the local gear: 2000→1, 4000→2, 6000→3, 8000→4, with tracking codes "0" to "3".
                // For example, 6000 gives gear 3 and code "2"; any other bitrate leaves the gear
                // as it was and tracks "0".
                val bitrate = AccelerateTools.getInstance().getBitrate(quality)
                mInput?.sendRawKey(SpecialOperatePacket.SPECIAL_OPERATE_KEY_BITRATE, bitrate, 0, 0, 0)
                val bitrateController = qualityHelper
                if (bitrateController != null) {
                    bitrateController.setEnabled(false)
                    bitrateController.setQualityDelay(0L)
                    var trackType = "0"
                    if (bitrate != 2000) {
                        if (bitrate != 4000) {
                            if (bitrate != 6000) {
                                if (bitrate == 8000) {
                                    bitrateController.setBitrateGear(4)
                                    trackType = "3"
                                }
                            } else {
                                bitrateController.setBitrateGear(3)
                                trackType = "2"
                            }
                        } else {
                            bitrateController.setBitrateGear(2)
                            trackType = "1"
                        }
                    } else {
                        bitrateController.setBitrateGear(1)
                    }
                    // With auto bitrate on, the gear is raised to 4 whatever bitrate was chosen,
                    // while the bitrate already sent stays the same.
                    if (SPController.getInstance().isAutoBitrate) {
                        bitrateController.setBitrateGear(4)
                    }
                    bitrateController.setEnabled(false)
                    TrackUtil.trackQuality(trackType)
                }
            }

            override fun onMouseModeChanged(isMouseMode: Boolean) {
                gameStreamView.streamViewReset()
                gameStreamView.setMouseMode(isMouseMode, true)
                SPController.getInstance().setBooleanValue("key_mouse_mode", isMouseMode)
                TrackUtil.trackTouchOrMouse(isMouseMode)
            }

            override fun onFullScreenChanged(isFullScreen: Boolean) {
                gameStreamView.closeSettingMenu()
                mInput?.stretchVideo(isFullScreen)
                TrackUtil.trackFullScreen(isFullScreen)
                TrackUtil.trackControlPannel("9")
            }

            override fun onRefreshStream() {
                gameStreamView.closeSettingMenu()
                mClientConn?.streamClient?.disconnectRts()
            }

            override fun onSensorModeChanged(mode: Int) {
                mInput?.setGyroscopeMode(mode)
                val code = productCode
                // Saves the mode under the product code, or under an empty key when there is none.
                // The config then stores "0" for mode 1 and "1" for every other mode.
                Tool.saveSensorMode(code ?: "", mode)
                val gameStreamApp = Tool.getGameStreampApp()
                if (gameStreamApp != null && gameStreamApp.sensorConfigBean != null) {
                    val sensorConfigBean = gameStreamApp.sensorConfigBean
                    sensorConfigBean.setIs_somatosensory_model(if (mode == 1) "0" else "1")
                    gameStreamApp.sensorConfigBean = sensorConfigBean
                    Tool.setGameStreampApp(gameStreamApp)
                }
            }

            override fun onStretchRestore(keep: Boolean) {
                gameStreamView.closeSettingMenu()
                val input = mInput
                // keep true leaves the current stretch in place; otherwise the stretch is set back
                // to the stored preference, which defaults to off.
                if (input != null && !keep) {
                    input.stretchVideo(SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false))
                }
            }

            override fun onShowWordKeyboard() {
                if (ConstantData.IS_ZSWK) {
                    gameStreamView.showWordKeyboard(false, "2")
                }
                gameStreamView.closeSettingMenu(22)
            }

            override fun onSensorSensitivityChanged(level: Int) {
                SensorMouseController.getInstance().setSensitivity(level)
            }

            override fun onCopy() {
                val list: MutableList<String> = ArrayList()
                list.add(getResString(R.string.dl_keylabel_ctrl))
                list.add(getResString(R.string.dl_keylabel_c))
                val instance = AnalogSendKeyHelper.getInstance()
                if (!instance.isInit) {
                    AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                }
                AnalogSendKeyHelper.getInstance().sendKey(list, AnalogSendKeyHelper.MODE_COMBINATION)
            }

            override fun onAutoWordKeyboardChanged(enable: Boolean) {
                gameStreamView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", enable)
                WordKeyboard.autoShowEnabled = enable
                TrackUtil.trackAutoKeyboard(enable)
                TrackUtil.trackControlPannel("17")
            }

            // Holds Alt and taps Tab to open the window switcher; while it is shown, further calls
            // tap Tab only, and a release call lets Alt go. The flag true marks the press and
            // false marks the release.
            override fun onSwitchWindow(isShow: Boolean, isRelease: Boolean) {
                if (!isRelease) {
                    if (!isShow) {
                        val instance = AnalogSendKeyHelper.getInstance()
                        if (!instance.isInit) {
                            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                        }
                        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_alt), AnalogSendKeyHelper.MODE_SINGLE, true)
                        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_tab), AnalogSendKeyHelper.MODE_SINGLE)
                    } else {
                        val instance = AnalogSendKeyHelper.getInstance()
                        if (!instance.isInit) {
                            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
                        }
                        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_tab), AnalogSendKeyHelper.MODE_SINGLE)
                    }
                    TrackUtil.trackControlPannel("2")
                } else {
                    AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_alt), AnalogSendKeyHelper.MODE_SINGLE, false)
                }
            }

            override fun onShare(type: String) {
                gameStreamView.closeSettingMenu()
                // Nothing is shared without storage permission. An empty type opens the share
                // dialog, and each named type goes to DLUMshare with the cached payload.
                if (ShareDialog.VerifyStroagePermission(activity)) {
                    if (TextUtils.isEmpty(type)) {
                        ShareDialog(activity).show()
                    } else if (type == "QQ") {
                        DLUMshare.getInstance().onShare(activity, "QQ", getShareData(), shareListener)
                    } else if (type == "QQZoom") {
                        DLUMshare.getInstance().onShare(activity, "QQZoom", getShareData(), shareListener)
                    } else if (type == "WeChat") {
                        DLUMshare.getInstance().onShare(activity, "WeChat", getShareData(), shareListener)
                    } else if (type == "WeChatCircle") {
                        DLUMshare.getInstance()
                            .onShare(activity, "WeChatCircle", getShareData(), shareListener)
                    } else if (type == "copyLink") {
                        // Copies the payload's jump link; the success toast is shown even when no
                        // payload is available.
                        val data = getShareData()
                        if (data != null) {
                            CommonUtils.copyContentToClipboard(activity, data.jumpUrl)
                        }
                        gameStreamView.showToast(activity.getString(R.string.dl_copy_link_success))
                    }
                }
                TrackUtil.trackControlPannel("19")
            }

            override fun onDiscountPeriod(msg: String) {
                gameStreamView.closeSettingMenu()
                gameStreamView.showDiscountPeriod(msg, 1)
            }

            override fun onVibrateChanged(enable: Boolean) {
                gameStreamView.closeSettingMenu()
                SPController.getInstance().setBooleanValue("key_enable_vibrate", enable)
                HapticHelper.isVibrateEnabled = enable
                TrackUtil.trackShock(enable)
                TrackUtil.trackControlPannel("16")
            }

            // Sends an explicit broadcast to the app receiver component with the ad URLs, the
            // delay, the order id (empty when pay_code is null) and the logout result, then
            // finishes the activity. The result must be non-null here.
            override fun onLogoutService(delay: Int, res: LogoutServiceRes?) {
                if (!activity.isFinishing) {
                    TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, productCode)
                    val intent = Intent("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION")
                    intent.component = ComponentName(activity,
                        "com.lornelia.cloud.receiver.AppBroadCastReceiver")
                    intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL",
                        streamApp.adUrl)
                    intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL",
                        streamApp.adPicUrl)
                    intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSSION_DELEY", delay)
                    intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID",
                        if (res!!.pay_code != null) res.pay_code else "")
                    intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_USE_DATA_NEW", res)
                    activity.sendBroadcast(intent)
                    activity.finish()
                }
            }
        }
        // Share results are shown as a toast unless the activity is finishing.
        shareListener = object : IUMShare.ShareListener {
            override fun onResult(success: Boolean, msg: String?) {
                if (activity.isFinishing) {
                    return
                }
                gameStreamView.showToast(msg)
            }
        }
    }

    /**
     * Shows the quit dialog with the current stream state; it is not shown a second time while
     * already visible, nor when no stream client exists.
     */
    private fun showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = QuitSessionDialog(activity)
        }
        TrackUtil.trackLogout("2")
        if (!logoutDialog!!.isShowing) {
            if (mClientConn != null) {
                if (mClientConn!!.streamClient != null) {
                    logoutDialog!!.showQuitSessionDialog(streamApp, mClientConn!!.streamClient.getStreamState())
                }
            }
        }
    }

    /**
     * Serialises the session's user and device fields with Gson and sends them to the stream host
     * through StatisticsSender with type byte 0.
     */
    private fun sendStatistics() {
        val user = StatisticsUser(streamApp.orderId, streamApp.userName, streamApp.productCode, streamApp.isVIP,
            streamApp.getVipLevel(), streamApp.platformVersion, streamApp.appVersion, streamApp.deviceName,
            streamApp.netType, streamApp.host)
        val json = GsonHelper.getGson().toJson(user)
        GSLog.info("sendStatistics json string : $json")
        StatisticsSender(streamApp.host, json, 0.toByte()).startConnect()
    }

    /**
     * Offers to switch to the keyboard stored with the game account, and is skipped when the
     * account has none. Confirming opens that keyboard with source "6" and closes the prompt only
     * if the activity is still alive.
     */
    private fun showSwitchConfigKeyboardDialog() {
        if (streamApp.gameAccountInfo != null) {
            val gameAccountInfo = streamApp.gameAccountInfo
            if (!TextUtils.isEmpty(gameAccountInfo.keyboard)) {
                if (promptDialog == null) {
                    promptDialog = PromptDialog(activity)
                    promptDialog!!.showCancelButton(true)
                    promptDialog!!.setConfirmListener(object : PromptDialog.OnPromptClickListener {
                        override fun onClick(dialog: PromptDialog?) {
                            VKeyboardHelper.getInstance().startAppointKeyboard(7,
                                streamApp.gameAccountInfo.keyboard, "6", gameStreamView, false)
                            if (ActivityHelper.isActivityAlive(activity)) {
                                promptDialog!!.dismissWithAnimation()
                            }
                        }
                    })
                }
                promptDialog!!.setContentText(activity.getString(R.string.dl_switch_config_keyboard_tip))
                promptDialog!!.show()
                promptDialog!!.showCancelButton(true)
                promptDialog!!.setNoTitle()
            }
        }
    }

    /**
     * Builds a new confirm dialog on each call; confirming asks the connection helper to repair
     * the game.
     */
    private fun showRepairDialog() {
        if (activity.isFinishing) {
            return
        }
        val dialog = PromptDialog(activity)
        dialog.showCancelButton(true)
        dialog.setContentText(activity.getString(R.string.dl_game_repair_tips)).setNoTitle().showCancelButton(true)
            .setConfirmListener(object : PromptDialog.OnPromptClickListener {
                override fun onClick(promptDialog: PromptDialog?) {
                    if (mClientConn != null) {
                        mClientConn!!.repairGame()
                    }
                    dialog.dismiss()
                }
            })
        dialog.show()
        dialog.showCancelButton(true).setNoTitle()
    }

    /**
     * Synchronized so only one countdown starts. After TIME_OUT with no onConnectSuccess, it stops
     * the stream for good and shows the termination dialog with the last errorCode; setting
     * isHandInitiativeQuit keeps any later countdown from starting.
     */
    @Synchronized
    private fun startReconnectTimer() {
        if (reconnectTimer == null && !isHandInitiativeQuit) {
            GSLog.info("conn conn 重连倒计时")
            reconnectTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    stopConnection(false)
                    TrackUtil.doConnectAnalysis(false)
                    if (!isHandInitiativeQuit && !activity.isFinishing) {
                        isHandInitiativeQuit = true
                        val title = activity.resources.getString(R.string.dl_conn_terminated_title)
                        val exceptionMsg = NvExceptionMsgHelper.getExceptionMsg(errorCode)
                        val codeText = String.format(errStr, errorCode)
                        GSDialog.displayDialog(activity, title, exceptionMsg + codeText, 0, true)
                    }
                }
            }
            reconnectTask = task
            reconnectTimer?.schedule(task, TIME_OUT)
            return
        }
        GSLog.info("conn conn 重连倒计时 return $reconnectTimer , $isHandInitiativeQuit")
    }

    private fun getResString(resId: Int): String {
        return activity.resources.getString(resId)
    }

    /**
     * The room-control calls below each forward to one RTS method of the stream client and do
     * nothing without one.
     */
    override fun forgoControl() {
        mClientConn?.streamClient?.startRtsConnection()
    }

    override fun notifyDiscountPeriod(msg: String?) {
        if (isQuit) {
            return
        }
        gameStreamView.notifyDiscountPeriod(msg)
    }

    /**
     * Type 0 is passed on quietly; other types also show a debug toast in develop mode.
     */
    override fun notifyMessage(type: Int, value: Int) {
        if (type != 0) {
            showDebugToast("notifyMessage: type: $type ,value$value")
        }
        gameStreamView.notifyMessage(type, value)
    }

    override fun reconnect() {
        DlLiveChat.getInstance().reconnect(streamApp)
    }

    // Room events of a shared (relay) session, told by DlLiveChat.

    override fun hideLoading() {
        // Room events can arrive off the main thread, so view updates are posted to it.
        activity.runOnUiThread { gameStreamView.hideLoadingView() }
    }

    override fun showLoading() {
        activity.runOnUiThread { gameStreamView.showLoadingView() }
    }

    override fun hideControlPanel() {
        activity.runOnUiThread { gameStreamView.closeSettingMenu() }
    }

    override fun showControlPanel() {
        activity.runOnUiThread { gamesListener.openControlPanel() }
    }

    override fun showRoomDialog(title: String, message: String) {
        activity.runOnUiThread { gameStreamView.showStopUsingDlg(message) }
    }

    override fun updateClientList(rtspClients: List<RtspRoomRes.ClientId>?) {
        GSLog.info("relay relay clients : " + (rtspClients?.size ?: 0))
    }

    override fun showRoomTip(action: Int, type: Int, contentText: String) {
        activity.runOnUiThread { gameStreamView.showTopToast(contentText) }
    }

    override fun updateUserIdentify(userIdentify: Int, controlType: Int) {
        gameStreamView.updateUserAndControl(userIdentify, controlType)
    }

    /**
     * Ends the session. The mouse timer is always cancelled and needReconnect is always cleared,
     * but the rest runs only once, guarded by isQuit.
     */
    fun destroy() {
        val timer = mouseTimer
        if (timer != null) {
            timer.cancel()
            mouseTimer = null
        }
        needReconnect = false
        if (isQuit) {
            return
        }
        AccelerateTools.getInstance().stop()
        com.lornelia.base.util.eventbus.org.greenrobot.EventBus.getDefault().post(lifeCycleBean)
        KeyboardConstants.isSensorReset = false
        KeyboardConstants.isSensorActive = false
        ConstantData.IS_HAVE_GAME_ACCOUNT = false
        KeyboardConstants.stopServiceType = 0
        // isQuit is set before the stop and timer cancel below, so the termination callbacks they
        // set off return early in connectionTerminated.
        isQuit = true
        cancelReconnectTimer()
        stopConnection(false)
        qualityHelper?.setEnabled(false)
        if (repairServerListener != null) {
            SiteApi.getInstance().cancelRequestByTag(repairServerListener.toString())
            repairServerListener = null
        }
        if (pushStartListener != null) {
            SiteApi.getInstance().cancelRequestByTag(pushStartListener.toString())
            pushStartListener = null
        }
        gameStreamView.closeSettingMenu()
        ComboKeyDispatcher.release()
        AnalogSendKeyHelper.getInstance().release()
        VKeyboardHelper.getInstance().destroy()
        KeyboardConstants.keyboardMode = 0
        BroadcastHelper.sendCloseGameSdkBroadcast(streamApp, activity)
        dismissDialogs()
        StreamLogTools.getInstance().stopLog()
    }

    /**
     * On Android 7.1 and older, replaces any earlier timer with one that sends a key-down event at
     * once and then every 1500 ms while the session runs. Input capture is then re-enabled, and
     * any exception it throws is ignored.
     */
    fun onResume() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mouseTimer?.cancel()
            mouseTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    if (mInput != null) {
                        mInput!!.sendKeyEvent(0x08.toShort(), KeyboardPacket.KEY_DOWN)
                    }
                }
            }
            mouseTimer!!.schedule(task, 0L, MOUSE_CLICK_TIMER_DELAY)
        }
        try {
            mInput?.enableCapture()
        } catch (e: Exception) {
        }
        // Restores the stored mouse mode, which defaults to on.
        gameStreamView.setMouseMode(SPController.getInstance().getBooleanValue("key_mouse_mode", true), false)
    }

    /**
     * Reconnects without clearing the stage log.
     */
    fun resumeConnection() {
        startConnection(false)
    }

    override fun requestControl() {
        mClientConn?.streamClient?.resumeRts()
    }

    /**
     * The order matters: the virtual-key callback must exist before the sensor and menu code use
     * it. setHelpers should already have run so initSettings can reach the helpers.
     */
    fun init() {
        getVirtualKeyboardListener()
        initListeners()
        sendStatistics()
        initSettings()
        checkRechargeReminder()
    }

    /**
     * Sends Ctrl down, V down, V up, Ctrl up one key at a time, so the host sees a full paste
     * chord.
     */
    fun pasteText() {
        val instance = AnalogSendKeyHelper.getInstance()
        if (!instance.isInit) {
            AnalogSendKeyHelper.getInstance().init(getVirtualKeyboardListener())
        }
        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_ctrl), AnalogSendKeyHelper.MODE_SINGLE, true)
        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_V), AnalogSendKeyHelper.MODE_SINGLE, true)
        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_V), AnalogSendKeyHelper.MODE_SINGLE, false)
        AnalogSendKeyHelper.getInstance().sendKey(getResString(R.string.dl_keylabel_ctrl), AnalogSendKeyHelper.MODE_SINGLE, false)
    }

    /**
     * Fetches and shows an ad for the product; skipped when IS_ZSWK is set, and a null ad or a
     * failure shows nothing.
     */
    fun loadAds() {
        if (ConstantData.IS_ZSWK) {
            return
        }
        if (getAdsListener == null) {
            getAdsListener = object : OnGetAdsListener {
                override fun onSuccess(bean: AdBean?) {
                    if (bean == null) {
                        return
                    }
                    gameStreamView.showAdDialog(bean)
                }

                override fun onFail(isNetError: Boolean, msg: String) {}
            }
        }
        SiteApi.getInstance().doGetAds(streamApp.productCode, getAdsListener)
    }

    /**
     * Marks the stream as open and clears the connect and reconnect flags. It then logs an
     * analysis event chosen by product type, shows the connect time as a debug toast (which needs
     * mClientConn), and reports the start.
     */
    fun onStreamStarted() {
        isConnecting = false
        isOpened = true
        isReconnecting = false
        if (streamApp.productType == 1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_02")
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_05")
        }
        showDebugToast(AppInfo.getContext().getString(R.string.dl_connect_network_time)
                + mClientConn!!.streamClient.elapsedTime + "ms")
        pushStart()
    }

    /**
     * Builds the shared virtual-key callback once and returns the same instance afterwards; every
     * method drops its input while no input controller is set.
     */
    fun getVirtualKeyboardListener(): KeyViewCallback? {
        if (virtualKeyboardListener == null) {
            virtualKeyboardListener = object : KeyViewCallback {
                override fun onJoystick(value: Double, angle: Float, type: Int) {
                    mInput?.sendAxisEvent(value, angle, type)
                }

                // type 2 sends a mouse button at -1,-1, type 3 sends a button state, and type 1
                // sends a keyboard key. Codes that translate to 0 are ignored, and when
                // sendKeyState accepts the key no modifier event is sent.
                override fun onComboKey(key: String, code: Int?, isDown: Boolean, type: Int) {
                    if (mInput != null && code != null) {
                        val input = mInput
                        if (input != null) {
                            GSLog.info("vkvkvk onCombokey : $key , $code , $isDown , $type")
                            if (type == 2) {
                                input.sendMouseButtonEx(isDown, code.toByte(), -1.0f, -1.0f, false)
                            } else {
                                if (type == 3) {
                                    input.sendButtonState(code.toByte(), false)
                                } else if (type == 1) {
                                    val translate = KeyboardTranslator.translate(code)
                                    if (translate.toInt() != 0) {
                                        if (input.sendKeyState(translate, isDown)) {
                                            return
                                        }
                                        input.sendKeyWithModifiers(translate, if (!isDown) KeyboardPacket.KEY_UP else KeyboardPacket.KEY_DOWN, false)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onText(text: String, isDown: Boolean) {
                    mInput?.sendText(text, isDown)
                }

                override fun onKey(code: Int?, isDown: Boolean) {
                    if (code == null) {
                        GSLog.info("vkvkvk onKey code is null")
                        return
                    }
                    // Translated code 0 means there is no mapping; when sendKeyState handles the
                    // key, the plain key event is skipped.
                    val translate = KeyboardTranslator.translate(code)
                    if (translate.toInt() != 0 && mInput != null) {
                        if (mInput!!.sendKeyState(translate, isDown)) {
                            return
                        }
                        GSLog.info("vkvkvk onKey keycode " + code + (if (isDown) " down." else " up. "))
                        mInput!!.sendKeyEvent(translate, if (isDown) KeyboardPacket.KEY_DOWN else KeyboardPacket.KEY_UP)
                    }
                }

                override fun onMouse(button: Byte?, isDown: Boolean) {
                    if (button != null && mInput != null) {
                        GSLog.info("vkvkvk onMouse keycode " + button + (if (isDown) " down. " else " up. "))
                        mInput!!.sendMouseButton(isDown, button, -1.0f, -1.0f)
                    }
                }

                // Movement from virtual keys is only logged; nothing is sent to the host.
                override fun onMouseMove(isDown: Boolean, x: Float, y: Float) {
                    if (isDown) {
                        GSLog.info("vkvkvk onMouseMove isDown = $isDown , $isDown , $x , $y")
                    }
                }

                override fun onMouseButtonScroll(scrollClicks: Byte) {
                    GSLog.info("vkvkvk onMouseButtonScroll scrollClicks = " + scrollClicks.toInt())
                    mInput?.sendScroll(scrollClicks)
                }

                // Lists the config's alternative keyboards. Picking one saves the config with
                // source "7" and the chosen list, then opens that keyboard by id.
                override fun onSwitchKeyboard(keyConfig: KeyConfig?) {
                    if (keyConfig != null) {
                        val dialog = SwitchKeyboardDialog(activity)
                        dialog.showKeyboards(keyConfig.switchKeyboards)
                        dialog.onKeyboardSwitchListener = object : SwitchKeyboardDialog.OnKeyboardSwitchListener {
                            override fun onKeyboardSwitched(keyboardId: Int, keyboards: MutableList<SwitchKeyboard>) {
                                keyConfig.setOpenFrom("7")
                                keyConfig.setSwitchKeyboards(if (keyboards.isEmpty()) ArrayList<SwitchKeyboard>() else keyboards)
                                Tool.setObject(activity, "dl_key_board_switch", keyConfig)
                                VKeyboardHelper.getInstance()
                                    .startAppointKeyboard(7, "" + keyboardId.toString(), "7", gameStreamView, false)
                            }
                        }
                    }
                }

                override fun onShowConfigKeyboard() {
                    showSwitchConfigKeyboardDialog()
                }
            }
        }
        return virtualKeyboardListener
    }

    /**
     * Reports false when the connectivity service is not available.
     */
    fun isMeteredNetwork(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            return connectivityManager.isActiveNetworkMetered
        }
        return false
    }

    /**
     * Handles every stream drop. It always logs the end time and error code, then returns early
     * when quitting; otherwise it ends the session on service stop types 1 and 2 and tries to
     * recover on all others.
     */
    override fun connectionTerminated(code: Int) {
        GSLog.info("conn conn 回调链接断开方法： code =  $code")
        if (isDisconnect) {
            isDisconnect = false
        } else {
            val multiRoomBean = streamApp.multiRoomBean
            if (multiRoomBean != null) {
                val multiBean = multiRoomBean.multiBean
                multiBean?.setConnectStatus(2)
            }
        }
        gameStreamView.hideLoadingView()
        connectEndTime = DateTimeUtil.getCurrentDate()
        val info = ConnectionInfo(connectReqTime, connectEndTime, 0, 0, 0, 0, code, 0)
        StreamLogTools.getInstance().logConnectionInfo(info)
        val errorInfo = ConnectionErrorInfo()
        errorInfo.setCurtime(DateTimeUtil.getCurrentDate())
        errorInfo.setErrcode(code)
        StreamLogTools.getInstance().logConnectionError(errorInfo)
        if (isQuit) {
            GSLog.info("conn conn 链接断开方法里 return isQuitting is true")
            return
        }
        // Any non-zero stop type is passed on to the service. With type 5 and the recharge dialog
        // showing, the stream is only stopped, leaving the dialog in charge.
        if (KeyboardConstants.stopServiceType != 0) {
            DLInteractiveApp.getInstance().terminateService(KeyboardConstants.stopServiceType)
        }
        if (KeyboardConstants.stopServiceType == 5) {
            if (DLInteractiveApp.getInstance().rechargeDialog != null) {
                val rechargeDialog = DLInteractiveApp.getInstance().rechargeDialog
                if (rechargeDialog.isShowing) {
                    GSLog.info("conn conn 链接断开方法里 return 最后一分钟推送")
                    stopConnection(false)
                    return
                }
            }
        }
        val stopType = KeyboardConstants.stopServiceType
        if (stopType != 1 && stopType != 2) {
            // Code 102 is reported as network info; every other code is reported as an exception
            // with the stream-open flag.
            if (code == 102) {
                BroadcastHelper.doPostNetworkInfo(streamApp, activity)
            } else {
                BroadcastHelper.doPostExceptionInfo(code, streamApp, activity, isOpened)
            }
            // The countdown starts before any recovery step, so a recovery that does not succeed
            // within two minutes ends in the timeout dialog.
            startReconnectTimer()
            errorCode = code
            // A repairable code tries the server repair only once per cycle and only for user type
            // 0. For example, three ordinary drops in a row move reconnectionCount 1, 2, then back
            // to 0 and re-allow repair.
            if (needAutoRepair(code) && !hasCheckRepairServer && ConstantData.DL_USER_TYPE == 0) {
                hasCheckRepairServer = true
                GSLog.info("conn conn 链接断开方法里,重连里3次去自动修复")
                autoRepair()
            } else if (code != 301 && code != 2000) {
                reconnectionCount++
                if (reconnectionCount >= 3) {
                    reconnectionCount = 0
                    hasCheckRepairServer = false
                }
                GSLog.info("conn conn 链接断开方法里,stopConnection 去重连")
                stopConnection(true)
            } else {
                GSLog.info("conn conn 链接断开方法里,301,2000 stopConnetction 不重连")
                stopConnection(false)
                if (!isHandInitiativeQuit && !activity.isFinishing) {
                    isHandInitiativeQuit = true
                    val title = activity.resources.getString(R.string.dl_conn_terminated_title)
                    val exceptionMsg = NvExceptionMsgHelper.getExceptionMsg(code)
                    val codeText = String.format(errStr, code)
                    GSDialog.displayDialog(activity, title, exceptionMsg + codeText, 0, true)
                }
            }
            return
        }
        // Stop types 1 and 2 show the stop-using dialog with an empty message and end the stream
        // without reconnecting.
        GSLog.info("conn conn 链接断开方法里 return 体验完")
        gameStreamView.showStopUsingDlg("")
        stopConnection(false)
    }

    override fun rejectControl() {
        mClientConn?.streamClient?.resetRts()
    }

    /**
     * Enables remote input and readies the connection. A live reconnect timer means this was a
     * reconnect, so it is tracked and shown as a toast; after that every recovery step is
     * cancelled.
     */
    override fun onConnectSuccess() {
        mInput?.enableRemoteOperate()
        mClientConn?.onConnectionReady()
        if (reconnectTimer != null) {
            TrackUtil.doConnectAnalysis(true)
            gameStreamView.showToast(activity.getString(R.string.dl_connection_success), 3500)
        }
        cancelReconnectTimer()
        gameStreamView.showReconnection(false)
        activity.runOnUiThread {
            AccelerateTools.getInstance().startAccelerate(CommonUtils.needAccelerate(activity))
        }
    }

    /**
     * Shows the loading view only on a first attempt (reconnectCount 0) when it is not suppressed
     * for this one time, then adds the stage to the log.
     */
    override fun onConnectStart(stage: String?) {
        if (reconnectCount == 0 && showLoading) {
            gameStreamView.showLoadingView()
        }
        showLoading = true
        connectInfoStr.append(" [").append(stage ?: "").append("] ")
        connectInfoStr.append("\n")
        gameStreamView.setStartConnectedInfo(connectInfoStr.toString())
    }

    override fun acceptControl() {
        mClientConn?.streamClient?.startRtsSession()
    }

    override fun displayMessage(msg: String?) {
        gameStreamView.showToast(msg)
    }

    /**
     * Synchronized stop that may also schedule a reconnect. After the user has quit it only resets
     * the flags and forwards the stop. When nothing is connecting or open, it either posts a
     * reconnect or stops. Otherwise it clears the flags, stops the client, and disables input as
     * described below.
     */
    @Synchronized
    fun stopConnection(isNeedReconnect: Boolean) {
        if (isHandInitiativeQuit) {
            GSLog.info("conn conn stopConnection里，因显示着dialog return to 底层stop")
            isOpened = false
            isConnecting = false
            isReconnecting = false
            mClientConn?.streamClient?.stopConnection(isNeedReconnect)
            return
        }
        needReconnect = isNeedReconnect
        if (!isConnecting && !isOpened) {
            if (isNeedReconnect) {
                GSLog.info("conn conn stopConnection里去重连")
                HandlerHelper.getInstance().post(myRunnable)
            } else {
                mClientConn?.streamClient?.stopConnection(false)
            }
        } else {
            isOpened = false
            isConnecting = false
            isReconnecting = false
            GSLog.info("conn conn stopConnection里，连接中先底层stop connecting = " + isConnecting
                    + ", connected = " + isOpened + ", isNeedReconnect = " + isNeedReconnect)
            mClientConn?.streamClient?.stopConnection(isNeedReconnect)
            if (needReconnect) {
                GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连0 ")
                // Reconnects are posted only 4500 ms or more after the last attempt; at 3000 ms
                // none is posted, and the countdown or a later drop has to move things on.
                if (System.currentTimeMillis() - repairTime >= REPAIR_DELAY - 500) {
                    GSLog.info("conn conn stopConnection里，计算大于4.5s才去重连1 ")
                    HandlerHelper.getInstance().post(myRunnable)
                }
            }
            // Input capture is paused for every stop; controllers, capture and the window helper
            // are fully reset only when no reconnect follows.
            val input = mInput
            if (input != null) {
                input.setVirtualKeyboardEnabled(false)
                input.disableCapture()
                if (!isNeedReconnect) {
                    input.resetControllers()
                    input.releaseCapture()
                    if (dlInteractiveApp != null) {
                        dlInteractiveApp!!.reset()
                    }
                }
            }
        }
    }

    /**
     * Shows half of the reported delay, so 80 ms appears as 40.
     */
    override fun onNetDelay(delay: Int) {
        gameStreamView.setNetDelay(delay / 2)
    }

    override fun leaveRoom() {
        mClientConn?.streamClient?.flushRts()
    }

    /**
     * Starts a fresh connect through connect (MyRunnable uses connectInternal instead); it does
     * nothing before setHelpers, and clearInfo trims the stage log first.
     */
    fun startConnection(clearInfo: Boolean) {
        val connectHelper = mClientConn
        if (connectHelper != null) {
            if (clearInfo) {
                clearConnectInfo()
            }
            connectHelper.setHighPrecision(false)
            isConnecting = true
            val conn = connectHelper.streamClient
            val videoDecoder = dlgStream!!.decoder
            conn.connect(dlgStream!!.createInputController(gamesListener), videoDecoder)
        }
    }

    override fun showDebugToast(msg: String?) {
        if (AppInfo.isDevelopMode()) {
            gameStreamView.showToast("" + msg)
        }
    }

    /**
     * Reads the decoder latency on the main thread and shows it with the frame rate.
     */
    override fun onFpsUpdate(fps: Int) {
        activity.runOnUiThread {
            val hwLatency = dlgStream!!.decoderStat
            gameStreamView.refreshHwLatency(hwLatency.toString() + "ms", hwLatency)
            gameStreamView.refreshFps(fps.toString(), fps)
        }
    }

    override fun sendRoomMessage(type: String, content: String) {
        mClientConn?.streamClient?.sendRtsCommand(type, content)
    }

    /**
     * Without a local IP address it replies at once with an empty result instead of querying the
     * server.
     */
    fun getUniFreeFlow(listener: OnGetUniFreeFlowListener?) {
        if (listener == null) {
            return
        }
        if (TextUtils.isEmpty(NetIpUtils.getIPAddress(activity))) {
            listener.onSuccess("")
            return
        }
        SiteApi.getInstance().doGetUniFreeFlow(NetIpUtils.getIPAddress(activity), listener)
    }

    fun checkFreeFlow(listener: OnIsFreeFlowListener?) {
        if (listener == null) {
            return
        }
        SiteApi.getInstance().doIsFreeFlow(streamApp.serverIdcId, listener)
    }

    override fun onMultiPReceive(msg: String) {
        GSLog.info("relay relay multiP receive : $msg")
        DlLiveChat.getInstance().multiPTaskRes(msg)
    }

    override fun onFrameData(data: ByteArray?, offset: Int, length: Int, width: Int, height: Int) {
        dataHandler?.showFrame(data, offset, length, width, height)
    }

    override fun requestIdr() {
        mClientConn?.streamClient?.disconnectRts()
    }

    /**
     * Handles at most one update per second. The shown rate is capped at 100, but the raw rate is
     * passed as the integer argument, so 150 shows "100.0%" with 150.
     */
    override fun onPacketLoss(lossRate: Float) {
        if (System.currentTimeMillis() - lastPacketLossTime < 1000) {
            return
        }
        lastPacketLossTime = System.currentTimeMillis()
        AccelerateTools.getInstance().onPacketLoss(lossRate)
        activity.runOnUiThread {
            var rate = lossRate
            if (rate > 100) {
                rate = 100.0f
            }
            // Each update above 10% adds 1.5 to the quality delay, then truncates; for example 0
            // becomes 1 and 3 becomes 4, so the delay grows by one per update.
            if (rate > 10) {
                val bitrateController = qualityHelper
                if (bitrateController != null) {
                    val delay = bitrateController.getQualityDelay().toDouble()
                    bitrateController.setQualityDelay((delay + 1.5).toLong())
                }
            }
            gameStreamView.refreshPacketLossRate(rate.toString() + "%", lossRate.toInt())
        }
    }

    override fun onPoorNetwork() {
        gameStreamView.setNetSpeedViewPoorNet()
        qualityHelper?.notifyPoorNetwork()
    }

    /**
     * Stage index 1 marks the start of a connect, sets the request time and may show loading;
     * index 6 marks the end and logs the connection with error code 0.
     */
    override fun onStage(stage: String?, stageIndex: Int, timeInterval: Int) {
        onStageInfo(stage)
        GSLog.info("-onStage-> stage = $stage , stageIndex = $stageIndex ,timeInterval = $timeInterval ms")
        DlLiveChat.getInstance().updateConnectState(stage, stageIndex)
        if (stageIndex == 1) {
            onConnectStart(stage)
            connectReqTime = DateTimeUtil.getCurrentDate()
        } else if (stageIndex == 6) {
            connectEndTime = DateTimeUtil.getCurrentDate()
            val info = ConnectionInfo(connectReqTime, connectEndTime, 0, 0, 0, 0, 0, 0)
            StreamLogTools.getInstance().logConnectionInfo(info)
        }
    }

    override fun sendRoomCommand(type: Int, value: Int, content: String) {
        mClientConn?.streamClient?.sendRtsData(type, value, content)
    }

    /**
     * Saves the keyboard as the product's last used one with its type; nothing is saved when
     * either part is missing.
     */
    fun putLastKeyboard(keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?, keyboardType: Int) {
        if (keyboardInfo != null && keysInfo != null) {
            GSLog.info("vkvkvk putLastKeyboard keyboardType : $keyboardType")
            keyboardInfo.setKeyboard_type(keyboardType)
            keyboardInfo.setProductCode(streamApp.productCode)
            GSCache.addLastUsedKeyboard(keyboardInfo, keysInfo)
        }
    }

    /**
     * Only keyboard types 0 and 3 are refreshed. The stored size is set to landscape, with the
     * larger content side as width and the smaller as height: 1080 by 2340 becomes 2340 wide and
     * 1080 high.
     */
    fun updateLastUsedKeyboard(key: String?, editor: VirtualKeyboardEditor?) {
        val lastUsedKeyboard = GSCache.getLastUsedKeyboard(key)
        GSLog.info("vkvkvk getLastUsed keyboardType: "
                + (if (lastUsedKeyboard != null) lastUsedKeyboard.keyboard_type else "null"))
        if (lastUsedKeyboard != null && editor != null
            && (lastUsedKeyboard.keyboard_type == 0 || lastUsedKeyboard.keyboard_type == 3)) {
            val info = editor.getKeysInfoByType(lastUsedKeyboard.keyboard_type)
            if (info != null) {
                info.setWidth(ConstantData.DL_CONTENT_WIDTH.coerceAtLeast(ConstantData.DL_CONTENT_HEIGHT))
                info.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT))
                GSCache.addLastUsedKeyboard(lastUsedKeyboard, info)
            }
        }
    }

    override fun updateClients(list: List<RtspRoomRes.ClientId>?) {
        mClientConn?.streamClient?.sendClientList(list)
    }

    /**
     * Adds the stage to the log and, on the stage that includes input, a please-wait line: "mouse"
     * when a mouse port is set and "input" otherwise. The stage must not be null.
     */
    override fun onStageInfo(stage: String?) {
        connectInfoStr.append(" [").append(stage).append("] ").append("\n")
        if (streamApp.mousePort != 0) {
            if (stage!!.contains("mouse")) {
                connectInfoStr.append(activity.getString(R.string.dl_conn_please_wait))
            }
        } else {
            if (stage!!.contains("input")) {
                connectInfoStr.append(activity.getString(R.string.dl_conn_please_wait))
            }
        }
        gameStreamView.setStartConnectedInfo(connectInfoStr.toString())
    }

    override fun onClientId(clientId: Int) {
        DlLiveChat.getInstance().setClientId(clientId)
        DlLiveChat.getInstance().updateClientId(clientId)
    }

    /**
     * Must run before init and before any connect, since most methods reach the helpers with `!!`
     * or skip their work when a helper is missing.
     */
    fun setHelpers(
        windowHelper: WindowHelper,
        mediaHelper: StreamMediaHelper,
        connectHelper: GameConnectionHelper,
        inputController: StreamInputController,
        frameUpdater: FrameImageUpdater,
        bitrateController: AdaptiveBitrateController
    ) {
        dlInteractiveApp = windowHelper
        dlgStream = mediaHelper
        mClientConn = connectHelper
        mInput = inputController
        dataHandler = frameUpdater
        qualityHelper = bitrateController
        connectReqTime = DateTimeUtil.getCurrentDate()
        // An empty product code replaces null, so later tracking and sensor-mode saves get a
        // non-null key.
        if (productCode == null) {
            productCode = ""
        }
    }

    override fun kickOut() {
        mClientConn?.streamClient?.stopConnection(false)
    }

    /**
     * When the activity is finishing, the stream is only stopped. Otherwise the failed stage
     * clears the reconnect flag so MyRunnable may try again, and is then handled like a drop with
     * its code.
     */
    override fun stageFailed(stage: String?, code: Int) {
        if (activity.isFinishing) {
            stopConnection(false)
            return
        }
        isReconnecting = false
        gameStreamView.hideLoadingView()
        GSLog.info("conn conn stageFailed connectionTerminated ： $code")
        connectionTerminated(code)
    }

    /**
     * 这些错误码在断开时先尝试自动修复服务器。
     */
    private fun needAutoRepair(code: Int): Boolean {
        return code == 101 || code == 102 || code == 103 || code == 107 || code == 703 || code == 201
    }

    /**
     * Returns this presenter so it can be registered wherever a StreamEventListener is expected.
     */
    fun getStreamEventListener(): StreamEventListener {
        return this
    }
}
