/*
 * Drives a cloud-gaming service detail screen. It loads the product's service info, creates a
 * ConnectController for it on first load, and forwards connect, repair, restart and queue actions
 * to that controller. A separate chain checks a block-game status: checkBlockGame stores the
 * returned code in statusCode and, unless the code is 102, queries the block game, whose postfix
 * is copied into serviceInfo, the view and the saved account-assistant config. handleStatus later
 * reads the shared statusCode to decide whether launching may proceed. Before connecting,
 * updateGameStatus checks the selected game is on shelf, loadGameConfig refreshes the stored
 * config, and updateButtonState finally calls requestConnect.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import android.text.TextUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.api.connection.ConnectController
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount
import com.lornelia.cloud.app.accountassistant.bean.StatusBean
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.FangkuaiCheckBean
import com.lornelia.cloud.bean.HomeOrderBean
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.ServiceInfo
import com.lornelia.cloud.bean.ServiceInfoAd
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.components.ServiceHelper
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.error.ApiErrorException
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.logMessage
import com.lornelia.cloud.launch.ServiceConnector
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.LiveAuthManager
import com.lornelia.cloud.util.PartnerUtil
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.dlbaselib.util.ToastUtils
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.utils.ParseUtils
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lanvivia.voicemodel.callback.DataCallback

class ServiceInfoPresenter : BasePresenter<ServiceInfoContract.View>(),
    ServiceInfoContract.Presenter {
    private var store: ServiceConnector? = null
    /**
     * Created on the first successful requestServiceDetail and kept afterwards; until then every
     * method that forwards to it through a safe call does nothing.
     */
    private var connectionManager: ConnectController? = null
    /**
     * Latest connection result; the controller callback reports connecting only when its op_type
     * equals 1.
     */
    private var serverConnection: ServerConnectionRes? = null
    private var serviceInfo: ServiceInfo? = null
    private var productCode: String? = null
    /**
     * Holds the response of whichever block-game request finished last; handleStatus opens its url
     * for code 108.
     */
    private var fangkuaiCheck: FangkuaiCheckBean? = null//方块游戏检测返回信息
    /**
     * Written by both block-game requests and read by handleStatus; both error paths reset it to
     * 200, so a failed check leaves the game openable.
     */
    private var statusCode = 200 //默认200
    /**
     * Empty until queryBlockStatus succeeds; requestServiceDetail copies it into each newly loaded
     * ServiceInfo so a reload keeps the postfix.
     */
    private var gamePostfix = "" //方块游戏命令
    /**
     * Computed at the start of requestServiceDetail and decides whether the controller is
     * initialized again.
     */
    private var productChanged: Boolean? = false
    /**
     * Saved under KEY_FLOATING_IMG_URL each time updateButtonState runs.
     */
    private var floatingImgUrl = ""


    /**
     * Only code 200 changes anything. The postfix list is joined with ParseUtils.listToString,
     * stored, and pushed to serviceInfo and the view. The saved game config is updated only when
     * serviceInfo held no postfix before this call.
     */
    private fun queryBlockStatus(productCode: String?) {
        this.addSubscribe(businessCenterApi.getBlockOpenId(productCode), object :
            //查询方块游戏状态
            CommonSubscriber<ApiResult<FangkuaiCheckBean>>() {
            override fun onNext(result: ApiResult<FangkuaiCheckBean>) {
                this@ServiceInfoPresenter.fangkuaiCheck = result.value
                this@ServiceInfoPresenter.fangkuaiCheck?.let {
                    statusCode = it.code
                    if (statusCode == 200) {
                        // Read before the assignment below, because the check further down needs
                        // the previous value.
                        val lastGameCommand = serviceInfo?.game_postfix
                        gamePostfix = ParseUtils.listToString(fangkuaiCheck?.gameInfo?.game_postfix)
                        serviceInfo?.let { serviceInfo ->
                            serviceInfo.game_postfix = gamePostfix
                        }
                        view?.setGamePostfix(gamePostfix)
                        if (lastGameCommand.isNullOrEmpty()) {
                            //自动化游戏
                            val configGame =
                                AccountAssistantStore.getConfigGame(this@ServiceInfoPresenter.productCode)
                            configGame?.let {
                                it.game_postfix = gamePostfix
                                AccountAssistantStore.updateGameConfig(it, this@ServiceInfoPresenter.productCode)
                            }
                            logMessage(this, "原来的方块为null 更新")
                        } else {
                            logMessage(this, "原来的方块不null")
                        }
                    }
                }
            }

            // Resetting to 200 on failure makes handleStatus treat the game as openable.
            override fun onError(t: Throwable) {
                super.onError(t)
                statusCode = 200
            }

        })
    }

    private fun readGamePostfix() {
        serviceInfo?.game_postfix
    }

    /**
     * Saves any non-null ad with ConnectController.saveAd, and preloads its picture only when
     * pic_url is set, passing Int.MIN_VALUE for both size arguments.
     */
    private fun showAd(ad: ServiceInfoAd?) {
        if (ad != null) {
            ConnectController.saveAd(ad)
        }
        if (ad != null && ad.pic_url != null) {
            GlideImageLoader.preloadSize(AppInfo.getContext(), ad.pic_url, Int.MIN_VALUE, Int.MIN_VALUE)
        }
    }

    /**
     * First step of the block-game chain; null or empty codes send no request. A result code of
     * 102 ends the chain, and handleStatus already accepts 102. Any other code, 200 included,
     * triggers queryBlockStatus, which may overwrite statusCode again.
     */
    override fun checkBlockGame(productCode: String?) {
        if (productCode.isNullOrEmpty()) {
            return
        }
        this.addSubscribe(businessCenterApi.fangKuaiGameCheck(productCode), object :
            CommonSubscriber<ApiResult<FangkuaiCheckBean>>() {
            override fun onNext(result: ApiResult<FangkuaiCheckBean>) {
                fangkuaiCheck = result.value
                fangkuaiCheck?.let {
                    statusCode = it.code
                    if (statusCode != 102) {
                        queryBlockStatus(productCode)//查询方块ID
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                statusCode = 200
            }

        })
    }

    /**
     * Returns true only for 200 or 102. For 100 it fetches a redirect URL and opens it in
     * WebViewActivity, for 108 it opens the check's url, and for 4 it shows the forbidden message.
     * Example: statusCode 108 opens the url and returns false. Any other code returns false with
     * no feedback.
     */
    fun handleStatus(productCode: String?): Boolean {
        var isMachingStatus = false //方块开启状态 200 or 102 才为true 可以打开
        //检测方块游戏的开启状态
        isMachingStatus = statusCode == 200 || statusCode == 102
        when (statusCode) {
            100 -> {
                LiveAuthManager.getInstance().fetchRedirectUrl(DataCallback { data -> WebViewActivity.launch(viewActivity, "", data) }, productCode)
            }

            108 -> fangkuaiCheck?.let { WebViewActivity.launch(viewActivity, "", it.url) }

            4 -> ToastUtil.show(ResourceUtils.getStringRes(R.string.dl_fangkuai_forbidden))

            else -> {}
        }
        return isMachingStatus
    }

    fun setFloatingImgUrl(floatingImgUrl: String) {
        this.floatingImgUrl = floatingImgUrl
    }


    /**
     * Same effect as setConnectionEnabled(true).
     */
    fun markInQueue() {
        connectionManager?.setInQueue(true)
    }

    /**
     * Needs the productCode set by requestServiceDetail and returns early without it. A null value
     * is ignored, so the previous serverConnection stays in place.
     */
    override fun requestServerConnection() {
        if (TextUtils.isEmpty(productCode)) return
        addSubscribe(
            bcApi.serverConnection(
                productCode!!,
                PartnerUtil.getPartnerParams()
            ), object : CommonSubscriber<ApiResult<ServerConnectionRes?>>() {
                override fun onNext(result: ApiResult<ServerConnectionRes?>) {
                    if (result.requireValue() == null) {
                        return
                    }
                    serverConnection = result.requireValue()
                    view?.onConnectionLoaded(serverConnection)
                }

                override fun handleApiErrorException(error: ApiErrorException?) {
                    super.handleApiErrorException(error)
                    // Error 100003 shows the server as released and not restarted. Every other API
                    // error reports a null connection to the view.
                    if (error!!.errorCode == 100003) {
                        view?.showServerState(true, false)
                    } else {
                        view?.onConnectionLoaded(null)
                    }
                }
            })
    }

    override fun replaceServer(cid: String) {
        connectionManager?.replaceServer(cid)
    }

    override fun fetchExitServerMsg(cid: String?) {
        connectionManager?.fetchExitServerMsg(cid!!)
    }

    override fun restartServer(cid: String) {
        connectionManager?.restartServer(cid)
    }

    /**
     * Blank codes are ignored. productChanged is computed before productCode is overwritten.
     * Example: first call with "A" gives changed true and creates and initializes the controller.
     * A repeat call with "A" finds the controller and changed false, so only the ad is preloaded.
     * A call with "B" gives changed true and initializes the same controller again for B.
     */
    override fun requestServiceDetail(code: String?) {
        if (StringUtils.isBlank(code)) return
        productChanged = !TextUtils.equals(code, productCode)
        productCode = code

        this.addSubscribe(
            ServiceHelper.fetchServiceInfo(productCode),
            object : CommonSubscriber<ApiResult<ServiceInfo>>() {
                override fun onNext(apiResult: ApiResult<ServiceInfo>) {
                    // An empty result shows the server error and leaves the previous serviceInfo
                    // and controller untouched.
                    if (apiResult.isEmpty) {
                        ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err))
                        return
                    }
                    serviceInfo = apiResult.requireValue()
                    // A fresh ServiceInfo has no block postfix of its own here, so the stored one
                    // is copied in.
                    serviceInfo?.game_postfix = gamePostfix
                    logMessage(this, "方块命令$gamePostfix")
                    view!!.onServiceInfoLoaded(serviceInfo)
                    // Set on the same object the view has just received.
                    serviceInfo?.productcode = productCode
                    if (connectionManager != null && !(productChanged as Boolean)) {
                        // 同一产品且已有连接管理器时只预加载弹窗广告
                        showAd(apiResult.requireValue()?.popUpInfo)
                        return
                    }
                    if (connectionManager == null) {
                        connectionManager = ConnectController()
                    }
                    connectionManager?.init(
                        viewActivity,
                        productCode,
                        serviceInfo,
                        object : ConnectController.ConnectionCallback {
                            // Calls this method again with the current code. productChanged
                            // becomes false and the controller already exists, so the call reloads
                            // the info and preloads the ad without reinitializing.
                            override fun onRelogin() {
                                requestServiceDetail(productCode)
                            }

                            override fun isConnecting(): Boolean =
                                if (serverConnection != null) {
                                    1 == serverConnection!!.op_type
                                } else false

                            override fun setState(
                                isReleased: Boolean,
                                isRestarted: Boolean
                            ) {
                                view!!.showServerState(isReleased, isRestarted)
                            }
                        })
                    showAd(apiResult.requireValue()?.popUpInfo)
                }

                // API failures only show the server error and change no state.
                override fun onApiException(throwable: ApiException) {
                    ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.server_err))
                }
            })
    }

    override fun orderGame(productInfoId: Int) {
        subscribeResponse(gatewayApi.order(productInfoId), object : CommonSubscriber<ApiResult<HomeOrderBean?>>() {
                override fun onNext(result: ApiResult<HomeOrderBean?>) {
                    view!!.onOrderLoaded(result.requireValue())
                }
            }, true)
    }

    /**
     * Builds the query in insertion order with platform_id fixed to "2". The view gets the result
     * only when it is non-empty and a view is still attached.
     */
    override fun requestMaybeLikeProducts(entryType: String, channel: String, productCode: String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["platform_id"] = "2"
        map["entry_type"] = entryType
        map["channel"] = channel
        map["product_code"] = productCode
        RxResponseUtil.subscribeResponse(
            ApiProvider.instance.businessCenterApi.getMaybeLikeProducts(map), object : CommonSubscriber<ApiResult<MaybeLikeProductBean?>>() {
                override fun onNext(result: ApiResult<MaybeLikeProductBean?>) {
                    val list = result.value
                    if (!result.isEmpty && list != null && view != null) view!!.onRecommendLoaded(list)
                }
            })
    }

    override fun repairService(serviceId: String, needRequest: Boolean) {
        connectionManager?.repairService(serviceId, needRequest)
    }

    /**
     * Last step of the launch chain started by updateGameStatus or loadGameConfig. It saves the
     * floating image URL first, then asks the controller to connect with the three flags.
     */
    override fun updateButtonState(type: String, isRentAccount: Boolean, timeSlotIn: Boolean, queueAssist: Boolean) {
        SpUtils.putString("KEY_FLOATING_IMG_URL", floatingImgUrl)
        connectionManager?.requestConnect(isRentAccount, timeSlotIn, queueAssist)
    }

    fun setConnectionEnabled(active: Boolean) {
        connectionManager?.setInQueue(active)
    }

    /**
     * When the selected game service has a non-zero gcode, its shelf status is checked first. If
     * there is no service or its gcode is 0, the request goes straight to updateButtonState.
     * startMode is not read on that branch.
     */
    override fun updateGameStatus(queueAssist: Boolean, isRentAccount: Boolean, isAccountAssistantSelected: Boolean, startMode: Int, timeSlotIn: Boolean) {
        //拉取游戏状态检测是否上架
        val gameService = AccountAssistantStore.getSelectedGameService(viewActivity, productCode)
        if (gameService != null && gameService.gcode != 0) {
            subscribeResponse(gatewayApi.getGameStatus(gameService.gcode), object : CommonSubscriber<ApiResult<StatusBean?>>() {
                    override fun onNext(result: ApiResult<StatusBean?>) {
                        // Runs before either branch below, so loading is cleared even when the
                        // launch stops.
                        view!!.dismissLoading() //取消轮询
                        // An empty result counts as on shelf and goes on to loadGameConfig. Only a
                        // status other than 1 stops with the off-shelf toast.
                        if (!result.isEmpty) {
                            val statusBean = result.requireValue() //游戏是否上架
                            if (statusBean!!.status != 1) {
                                ToastHelper.getInstance().show(viewActivity, viewActivity.resources.getString(R.string.game_off_shelf))
                                return
                            }
                        }
                        loadGameConfig(queueAssist, isRentAccount, isAccountAssistantSelected, gameService, startMode, timeSlotIn)
                    }
                }, true)
        } else {
            // Type priority: advanced "3" over automatic "1" over "0". The same mapping is used in
            // loadGameConfig.
            updateButtonState(if (timeSlotIn) "3" else if (isAccountAssistantSelected) "1" else "0", isRentAccount, timeSlotIn, queueAssist)
        }
    }

    /**
     * A null account goes straight to updateButtonState. Otherwise the server config is fetched.
     * When the account has a non-empty updateversion that compares lower than the config version,
     * the account is filled from the config and saved for productCode. updateButtonState runs
     * whatever the outcome.
     */
    override fun loadGameConfig(queueAssist: Boolean, isRentAccount: Boolean, isAccountAssistantSelected: Boolean, account: GameAccountInfo?, startMode: Int, timeSlotIn: Boolean) {
        if (account == null) {
            updateButtonState(if (timeSlotIn) "3" else if (isAccountAssistantSelected) "1" else "0", isRentAccount, timeSlotIn, queueAssist)
            return
        }
        subscribeResponse(gatewayApi.getGameConfigO(account.gcode), object : CommonSubscriber<ApiResult<GameConfigAccount?>>() {
                override fun onNext(result: ApiResult<GameConfigAccount?>) {
                    val configAccount = result.requireValue()
                    if (configAccount != null && isNotEmptyValue(account.updateversion)) {
                        val gameInfoVer = account.updateversion
                        val configVer = configAccount.version
                        if (gameInfoVer.compareTo(configVer) < 0) {
                            AccountAssistantStore.fillFromConfigAccount(account, configAccount)
                            AccountAssistantStore.updateGameConfig(account, productCode)
                        }
                    }
                    updateButtonState(if (timeSlotIn) "3" else if (isAccountAssistantSelected) "1" else "0", isRentAccount, timeSlotIn, queueAssist)
                }
            }, true)
    }

    /**
     * The controller's subscriptions are disposed after the base detach. The controller reference
     * itself is kept, so a later requestServiceDetail reuses it.
     */
    override fun detachView() {
        super.detachView()
        connectionManager?.disposeSubscriptions()
    }
}
