/*
 * Turns a successful server-connection result into a stream session and launches it once the
 * expand archive has loaded. When the loader calls onExpandArchiveLoaded, it re-reads the
 * ApiResult through requireValue and copies server addresses, ports and the session key into a new
 * GStreamApp. It picks game-account data by the product's start mode and writes several values to
 * SpUtils and SPController for later connections. Required fields are then checked: on failure a
 * toast is shown and nothing launches, otherwise a ConfigInfo is attached, the loading dialog is
 * dismissed and a relay view or GameStreamActivity starts. Account data is logged through
 * toLogJson so passwords are masked.
 */
package com.lornelia.cloud.api.connection

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ExpandArchiveBean
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.components.ScreenShotManager
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.data.io.user.DLUserManager
import com.lornelia.cloud.launch.StreamLauncher
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.AppUtils
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ExpandArchiveLoader
import com.lornelia.cloud.util.LoadingBeanStore
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.dlbaselib.util.CryptoUtil
import com.lornelia.dlbaselib.util.JsonUtils
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.gamestream.core.bean.ConfigInfo
import com.lornelia.gamestream.core.bean.ThirdPartyGame
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.utils.ConnectivityHelper
import com.lornelia.gamestream.core.utils.GSLog
import com.lanvivia.voicemodel.utils.SocialBridge
import com.google.gson.JsonElement

/**
 * Holds the connection result and three launch flags fixed at construction; isRetry, isFirstLogin
 * and the stored restart product code together decide whether saved game-account credentials are
 * sent with the session.
 */
class ExpandArchiveCallbackImpl(
    private val result: ApiResult<ServerConnectionRes>,
    private val context: Context,
    private val isRetry: Boolean,
    private val isFirstLogin: Boolean,
    private val isHighPerformance: Boolean
) : ExpandArchiveLoader.ExpandArchiveCallback {

    /**
     * Converts the value to a Gson tree instead of a string so nested gpasswd fields can be masked
     * before printing; a null value gives the JSON text null.
     */
    private fun toLogJson(value: Any?): String {
        val tree = GsonHelper.getGson().toJsonTree(value)
        maskPasswords(tree)
        return tree.toString()
    }

    /**
     * Walks objects and arrays depth-first and replaces every gpasswd value with three asterisks
     * at any nesting level; primitives and nulls match no branch and stay as they are. For example
     * {"a":[{"gpasswd":"x"}]} becomes {"a":[{"gpasswd":"***"}]}.
     */
    private fun maskPasswords(element: JsonElement) {
        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                if (obj.has("gpasswd")) obj.addProperty("gpasswd", "***")
                obj.entrySet().forEach { maskPasswords(it.value) }
            }
            element.isJsonArray -> element.asJsonArray.forEach { maskPasswords(it) }
        }
    }

    /**
     * The loaded archive is used only to build each account's expand_list; everything else comes
     * from the connection result and stored preferences.
     */
    override fun onExpandArchiveLoaded(bean: ExpandArchiveBean?) {
        // Both keys are written before the server_info check, so they change even when the call
        // stops early; a missing c_id is stored as the text null, because Kotlin's nullable
        // toString returns that.
        SpUtils.putValue("my_current_product_code", result.requireValue()?.server_info?.productCode)
        SpUtils.putValue("KEY_FLOATING_C_ID", result.requireValue()?.c_id.toString())

        // Without server_info there is nothing to connect to: only the shared loading dialog is
        // closed if it is showing, and no toast or launch follows.
        val serverInfo = result.requireValue()?.server_info ?: run {
            ConnectController.getSharedLoadingDialog()?.takeIf { it.isShowing }?.dismiss()
            return
        }
        SpUtils.putValueTo(context, "connectServiceIpKey", serverInfo.realip)

        // The new GStreamApp is the receiver for the rest of the method, so bare names such as
        // host and controlPort below are its properties.
        GStreamApp().apply {
            sensorConfigBean = AccountAssistantStore.getSensorConfig(context, serverInfo.productCode.orEmpty())
            serverInfo.tcpvideoport?.let {
                it.toInt()
                tcpvideoport = serverInfo.tcpvideoport
                Logger.logInfo("tcp视频端口:${serverInfo.tcpvideoport}")
            }
            orderId = result.requireValue()?.pay_code
            host = serverInfo.realip
            innerip = serverInfo.innerip
            serverInfo.centport?.let {
                it.toInt()
                controlPort = serverInfo.centport
            }
            serverInfo.videoport?.let {
                it.toInt()
                videoPort = serverInfo.videoport
            }
            serverInfo.audioport?.let {
                it.toInt()
                audioPort = serverInfo.audioport
            }
            sessionKey = serverInfo.session_key
            abPage = AppState.AbPageConfig.getAbValue()
            cid = "" + result.requireValue()?.c_id
            setcType("0")
            serverInfo.speedport?.let {
                it.toInt()
                testNetDelayPort = serverInfo.speedport
            }
            useTip = result.requireValue()?.msg
            productType = 0
            serverInfo.cursorport?.let {
                it.toInt()
                mousePort = serverInfo.cursorport
            }
            serverInfo.toolport?.let {
                it.toInt()
                toolPort = serverInfo.toolport
            }
            serverInfo.httpcentport?.let {
                it.toInt()
                httpcentport = serverInfo.httpcentport
            }
            // Runs after the centport block, so whenever httpcentport is present it replaces
            // centport as controlPort; that value is also what is saved later as
            // key_default_input_port.
            serverInfo.httpcentport?.let {
                it.toInt()
                controlPort = serverInfo.httpcentport
            }
            deviceName = Build.MODEL
            platformVersion = "android " + Build.VERSION.RELEASE
            appVersion = AppUtils.getVersionName(context, DalongApplication.getInstance().packageName)
            netType = ConnectivityHelper.getNetworkType()

            val productCode = serverInfo.productCode
            // An empty product code is only reported to EventTracker; the method carries on, and
            // the later emptiness checks skip the per-product preference writes.
            if (StringUtils.isEmpty(productCode)) {
                EventTracker.trackApplicationError(
                    ResourceUtils.getStringRes(R.string.stream_app_param),
                    "6666",
                    "connectionhelper==ProductCode为空"
                )
            }
            this.productCode = productCode
            // The string template turns a null inner idc_info into the text null; the resulting id
            // is saved per product under key_idc_id_ plus the code.
            result.requireValue()?.idc_info?.let {
                serverIdcId = "${it.idc_info}"
            }
            if (!TextUtils.isEmpty(productCode)) {
                SPController.getInstance().setStringValue(
                    "key_idc_id_" + productCode,
                    serverIdcId
                )
            }

            // When this stored code equals the current product, the connection is treated like a
            // first login for sending accounts, tracking and setFirstLogin, until the code is
            // removed after a successful launch.
            val sp_restart_product_code =
                SpUtils.getValue("sp_restart_product_code", "")
            val startMode = AccountAssistantStore.getStartMode(productCode)
            this.startMode = startMode
            desktopBg = AccountAssistantStore.getDeskBg(productCode)
            // The auto-sync switch defaults to true when never stored, and every place below that
            // sets isGAssistantOpen needs it false to produce 1.
            AccountAssistantStore.autoSyncEnabled =
                SpUtils.getValueFrom(
                    context,
                    "key_account_assistant_is_open",
                    true
                )
            GSLog.info("account send startmode = $startMode")
            var gameAccountInfo =
                AccountAssistantStore.getSelectedGameService(context, productCode)
            GSLog.info("account connect gameinfo = " + toLogJson(gameAccountInfo))

            // Start modes -1 and 0 carry the user's selected or configured account; modes 1, 2, 4,
            // 5, 8 and any other value instead merge rent information through
            // ConnectController.applyRentInfo.
            if (startMode in intArrayOf(-1, 0)) {
                // Credentials are sent only for a known product on a retry, first login or pending
                // restart. Example: startMode -1 with no selected account fails the last clause
                // and goes to the else branch, which sends only the account list.
                if (!TextUtils.isEmpty(productCode)
                    && (isRetry || isFirstLogin || sp_restart_product_code == productCode)
                    && (gameAccountInfo != null || gameAccountInfo == null && startMode == 0)
                ) {
                    val gameAccountInfos =
                        AccountAssistantStore.getGameAccountInfos(context)
                    // For mode 0 with nothing selected, the product's configured game is used and
                    // marked through setOffical(false).
                    if (gameAccountInfo == null && startMode == 0) {
                        gameAccountInfo = AccountAssistantStore.getConfigGame(productCode)
                        gameAccountInfo?.setOffical(false)
                    }
                    // Rent credentials from the server replace the chosen account's login only
                    // when both number and password are non-empty; the password arrives encrypted
                    // and is decrypted with the named key.
                    if (
                        gameAccountInfo != null &&
                        result.requireValue()?.rent_info != null &&
                        !TextUtils.isEmpty(result.requireValue()?.rent_info?.g_account_num) &&
                        !TextUtils.isEmpty(result.requireValue()?.rent_info?.g_account_pwd)
                    ) {
                        gameAccountInfo.apply {
                            gaccount = result.requireValue()?.rent_info?.g_account_num
                            gpasswd = CryptoUtil.decrypt(
                                result.requireValue()?.rent_info?.g_account_pwd,
                                "type_offical_account_secret"
                            )
                        }
                    }
                    gameAccountInfo?.expand_list = StreamLauncher.getExpandList(
                        context,
                        bean,
                        result.requireValue()?.product_code
                    )
                    GSLog.info("account startmode = $startMode ,send info0 = " + toLogJson(gameAccountInfo))
                    GSLog.info("account startmode = $startMode ,send infos0 = " + toLogJson(gameAccountInfos))

                    this.gameAccountInfo = gameAccountInfo
                    this.gameAccountInfos = gameAccountInfos

                    // Open the assistant only when no usable game account is available
                    isGAssistantOpen = if (
                        !AccountAssistantStore.autoSyncEnabled &&
                        (gameAccountInfo == null ||
                                TextUtils.isEmpty(gameAccountInfo.gaccount) ||
                                TextUtils.isEmpty(gameAccountInfo.gpasswd)) &&
                        (gameAccountInfos == null || gameAccountInfos.isEmpty() ||
                                gameAccountInfos.size <= 1 &&
                                TextUtils.isEmpty(gameAccountInfos[0].gaccount) &&
                                TextUtils.isEmpty(gameAccountInfos[0].gpasswd))
                    ) {
                        // Example: with auto-sync off, a selected account lacking a password and a
                        // list of exactly one entry with empty account and password, the result is
                        // 1; a list of two entries gives 0 even if both are empty. The size check
                        // runs only after isEmpty failed, so index 0 exists.
                        1
                    } else {
                        0
                    }

                    // A plain retry does not report fast-login tracking; only first login or a
                    // matching restart code does.
                    if (isFirstLogin || sp_restart_product_code == productCode) {
                        EventTracker.trackFastLoginName(gameAccountInfo, productCode)
                    }
                } else {
                    // With no sendable single account, only the stored list goes out and
                    // gameAccountInfo is cleared, so ConfigInfo's account flag later becomes 0 and
                    // no third-party game config is added.
                    val gameAccountInfos =
                        AccountAssistantStore.getGameAccountInfos(context)
                    GSLog.info("account startmode = $startMode , send infos = " + toLogJson(gameAccountInfos))
                    this.gameAccountInfos = gameAccountInfos
                    gameAccountInfo = null
                    isGAssistantOpen = if (
                        !AccountAssistantStore.autoSyncEnabled && (gameAccountInfos == null || gameAccountInfos.size <= 0)
                    ) {
                        1
                    } else {
                        0
                    }
                }
            } else if (startMode in intArrayOf(1, 2, 8, 4, 5)) {
                // applyRentInfo also receives this app and its return becomes the account; a null
                // return leaves expand_list unset and reports no fast-login event.
                gameAccountInfo = ConnectController.applyRentInfo(
                    gameAccountInfo,
                    result,
                    this
                )
                gameAccountInfo?.let {
                    it.expand_list = StreamLauncher.getExpandList(
                        context,
                        bean,
                        result.requireValue()?.product_code
                    )
                    if (isFirstLogin || sp_restart_product_code == productCode) {
                        EventTracker.trackFastLoginName(it, productCode)
                    }
                }
            } else {
                // Any start mode not listed above takes the same rent-info steps as the listed
                // ones.
                gameAccountInfo = ConnectController.applyRentInfo(
                    gameAccountInfo,
                    result,
                    this
                )
                gameAccountInfo?.let {
                    it.expand_list = StreamLauncher.getExpandList(
                        context,
                        bean,
                        result.requireValue()?.product_code
                    )
                    if (isFirstLogin || sp_restart_product_code == productCode) {
                        EventTracker.trackFastLoginName(it, productCode)
                    }
                }
            }

            // These defaults are saved before the fixed-IP override below, so they keep the
            // server's address even when the session later connects to a fixed host.
            SPController.getInstance().setStringValue(
                "key_default_input_ip_address",
                host
            )
            SPController.getInstance().setIntValue(
                "key_default_input_port",
                controlPort
            )

            if (UserPrefs.getUserType() == "visitor") {
                tourists = "1"
            } else {
                tourists = "0"
            }
            // Visitors keep the placeholder name Test; other users get the cached uname, or the
            // stored phone number when no user info is cached.
            userName = "Test"
            // useMode is 1 for high-performance launches and is forced to 1 when deduct_type is 5,
            // whatever isHighPerformance says.
            useMode = if (isHighPerformance) 1 else 0

            val deduct_type = result.requireValue()?.deduct_type
            if (deduct_type != null && deduct_type == 5) {
                useMode = 1
            }

            pubPrams = PartnerManager.buildPartnerParamString()
            if (UserPrefs.getUserType() != "visitor") {
                val userInfo = AppCache.getUserInfo()
                if (userInfo != null) {
                    userName = userInfo.uname
                    nickName = userInfo.nickname
                    setVIPLevel(userInfo.vipGrade)
                    isVIP = userInfo.preSell
                } else {
                    userName = SpUtils.getValueFrom(
                        context,
                        "UserPhoneNum",
                        ""
                    )
                }
            }

            // Launch needs a c_id, real IP, session key and non-zero control, video and audio
            // ports read from the raw server_info; a null port compares unequal to 0 and so does
            // not fail this check.
            if (TextUtils.isEmpty(result.requireValue()?.c_id?.toString()) || TextUtils.isEmpty(
                    result.requireValue()?.server_info?.realip
                ) ||
                TextUtils.isEmpty(result.requireValue()?.server_info?.session_key) ||
                result.requireValue()?.server_info?.centport?.toInt() == 0 ||
                result.requireValue()?.server_info?.videoport?.toInt() == 0 ||
                result.requireValue()?.server_info?.audioport?.toInt() == 0
            ) {
                // op_status 3 gets a fixed waiting message; every other failure shows the generic
                // server_err string.
                val opStatus = result.requireValue()?.server_info?.op_status
                if (opStatus != null && opStatus == 3) {
                    Toast.makeText(
                        context,
                        "游戏重启中，预计需要3分钟，请您耐心等待",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.server_err),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // A non-empty fixed IP from preferences replaces host for this session and for the
                // per-product host saved at the end.
                if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                    val fixedIp = SPController.getInstance().getString("key_fixed_ip", "")
                    if (!TextUtils.isEmpty(fixedIp)) host = fixedIp
                }
                wssToken = DLUserManager.getInstance().userToken
                loadingBean = LoadingBeanStore.getLoadingBean(productCode)
                gameTeachUrls = AppCache.getGameTeachSteps(productCode)
                gameTeachTitle = AppCache.getGameTeachTitle(productCode)
                setFirstLogin((if (isFirstLogin || sp_restart_product_code == productCode) 1 else 0).toByte())
                // The connect report's response goes to LogPrintObserver; nothing below uses its
                // result.
                RxResponseUtil.subscribeResponse(
                    ApiProvider.instance.gatewayApi
                        .submitConnect(productCode, "2", result.requireValue()?.server_info?.innerip),
                    ConnectController.Companion.LogPrintObserver()
                )

                // The eighth argument is 1 only when an account will be sent; thirdPartyGame is
                // added only for an account with a non-empty app_key.
                val configInfo = ConfigInfo(
                    PartnerManager.getPartnerId(),
                    PartnerManager.getAppKey(),
                    PartnerManager.getChannelId(),
                    userName, "5.5.9",
                    UserPrefs.getVipLevel(),
                    productCode,
                    if (gameAccountInfo == null) 0 else 1,
                    null, null
                )
                gameAccountInfo?.let {
                    if (!TextUtils.isEmpty(it.app_key)) {
                        configInfo.thirdPartyGame = ThirdPartyGame(
                            it.app_key,
                            ThirdPartyGame.GameConfig(userName)
                        )
                        GSLog.info("gameAccountInfo: " + toLogJson(it))
                    }
                }
                this.configInfo = configInfo
                GSLog.info("vkvkvk account datadd : " + JsonUtils.toJson(configInfo))

                GSLog.info("-entrySteamDesktop-> appInfo : $this")
                // The loading dialog is closed before the stream screen starts.
                if (ConnectController.getSharedLoadingDialog() != null &&
                    ConnectController.getSharedLoadingDialog()?.isShowing == true
                ) {
                    ConnectController.getSharedLoadingDialog()?.dismiss()
                }

                // The whole session, serialized to JSON, is passed to SocialBridge before
                // launching; relayRoom then chooses between the relay game view with an empty
                // MultiRoomBean and GameStreamActivity.
                SocialBridge.getInstance().setServerExtra(JsonUtils.toJson(this), true)

                if (SocialBridge.getInstance().relayRoom()) {
                    StreamLauncher.startRelayGameView(this, MultiRoomBean(), true)
                } else {
                    GameStreamActivity.launch(context, this)
                }
                ConnectController.setLoadingVisible(false)
                ScreenShotManager.screenshotPath = productCode
                if (result.requireValue()?.server_info != null) {
                    ScreenShotManager.screenshotLabel = result.requireValue()?.server_info?.innerip
                }

                // Clearing the restart code makes the next connection to this product behave as a
                // normal one.
                if (!TextUtils.isEmpty(sp_restart_product_code)) {
                    SpUtils.removeKey(
                        AppInfo.getContext(),
                        "sp_restart_product_code"
                    )
                }
                // The last used host is stored with the product code itself as the key;
                // streamLaunched then records that a stream was started.
                if (!TextUtils.isEmpty(productCode)) {
                    SPController.getInstance().setStringValue(productCode, host)
                }
                AppConstants.streamLaunched = true
            }
        }
    }
}
