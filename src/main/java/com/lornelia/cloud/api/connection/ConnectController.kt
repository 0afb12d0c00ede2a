/*
 * Drives the steps that take a user from tapping connect to a running game stream on a remote
 * server for one product, along with the dialogs for queueing, releasing, repairing and recharging
 * along the way. init binds the controller to an activity and a ServiceInfo, caches game and
 * account-assistant settings, and registers itself as the companion's shared instance.
 * startConnect picks a data centre, then connect → checkOvertimeAndConnect → fetchConnection; the
 * server's op_type leads either to a duration check and fetchServerInfo, or straight to a start or
 * switch dialog. fetchServerInfo then either confirms a server, which leads through
 * connectWithGameInfo to startGameStream, or enters the queue. Every request is added to one
 * CompositeDisposable, so init must run before any request.
 */
package com.lornelia.cloud.api.connection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import android.text.TextUtils
import com.analysys.AnalysysAgent
import com.dalong.matisse.model.SelectionStore
import com.lanvivia.voicemodel.ui.activity.room.fragment.RoomActionCallback
import com.lanvivia.voicemodel.utils.SocialBridge
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.api.connect.ConnectApi
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants.InfoItemVariantB
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.app.testserver.TestServerActivity
import com.lornelia.cloud.app.testserver.speedtest.NetworkTester
import com.lornelia.cloud.app.testserver.speedtest.SpeedTestRx
import com.lornelia.cloud.app.testserver.widget.TestServerDialog
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.BaseEncryptData
import com.lornelia.cloud.bean.ServiceInfo
import com.lornelia.cloud.bean.ServiceInfoAd
import com.lornelia.cloud.bean.TipBeanData
import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.callback.SuccessFailCallback
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.components.EmptyBaseView
import com.lornelia.cloud.components.ServiceHelper
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.data.io.connection.DurationCheckRes
import com.lornelia.cloud.data.io.connection.ExitServerMsgRes
import com.lornelia.cloud.data.io.connection.LogoutServiceRes
import com.lornelia.cloud.data.io.connection.ParamsPubReq
import com.lornelia.cloud.data.io.connection.QueueInfoRes
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.data.io.connection.ServerInitRes
import com.lornelia.cloud.data.io.connection.ServerQueueConfirmRes
import com.lornelia.cloud.data.io.connection.ServerReplaceRes
import com.lornelia.cloud.data.io.connection.ServerRestart
import com.lornelia.cloud.data.io.connection.ServerSwitchRes
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.data.io.connection.SpeedSetRes
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.error.ApiErrorException
import com.lornelia.cloud.event.AccountChangedEvent
import com.lornelia.cloud.event.NullableTextHolder
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.mode.LoginMode
import com.lornelia.cloud.mvp.support.callback.CallbackAction
import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.net.api.BaseApi
import com.lornelia.cloud.net.api.YunApi
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.net.response.Response
import com.lornelia.cloud.account2.UserRepository
import com.lornelia.cloud.request.RequestParams
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.ConnectEventTracker
import com.lornelia.cloud.util.DialogUtils
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ExpandArchiveLoader
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.NotificationUtils
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.PartnerUtil
import com.lornelia.cloud.util.PermissionHelper
import com.lornelia.cloud.util.RealNameAuthUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.SpanUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.UserLogoutHelper
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.wiget.dialog.HintDialog
import com.lornelia.cloud.wiget.dialog.LoadingDialog
import com.lornelia.cloud.wiget.dialog.MemberReminderDialog
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog
import com.lornelia.cloud.wiget.dialog.OneButtonDialog
import com.lornelia.cloud.wiget.dialog.SecondPromptDialog
import com.lornelia.cloud.wiget.dialog.ToBeMemberDialog
import com.lornelia.cloud.wiget.dialog.recharge.RechargeDialogLauncher
import com.lornelia.dlbaselib.util.CryptoUtil
import com.lornelia.dlbaselib.util.DeviceUtils
import com.lornelia.dlbaselib.util.JsonUtils
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.bean.SensorConfigBean
import com.lornelia.gamestream.core.task.FixServiceTask
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lornelia.gamestream.core.utils.TrackUtil
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

class ConnectController {

    /**
     * Product codes compared with productCode in reloginAndConnect to decide whether a user
     * without authority sees the member reminder; productCode100 is also the product opened from
     * the VIP guidance cancel path.
     */
    private val productCode99 = "PRODUCT99"
    private val productCode100 = "PRODUCT100"
    /**
     * Balance thresholds for showVipGuidance. The balance is compared with highVipLevel (8) and
     * lowLevel (5), together with the two shop service codes below, to choose between the service
     * page and the prompt dialog.
     */
    private val lowLevel = 5
    private val highVipLevel = 8
    private val shopServiceLow = "SHOPSERVICE1"
    private val shopServiceHigh = "SHOPSERVICE9"
    /**
     * Compared with officeHelperStatus in init and registerAccountListener. codeThree also serves
     * as the prompt type in showVipGuidance and as the trigger_number of the confirm buttons in
     * the tracked dialogs; codeOne is the trigger_number for cancelling the queue.
     */
    private val codeOne = "1"
    private val codeTwo = "2"
    private val codeThree = "3"

    /**
     * Set by init. Many dialogs and launches dereference it with !!, so those paths need init to
     * have run with an activity first.
     */
    private var activity: Activity? = null
    /**
     * Sent with most requests, and used as the suffix of the per-product preference key
     * key_rental_number<productCode> that saveRentalState writes and init reads back.
     */
    private var productCode: String? = ""
    /**
     * Connection id as a string. fetchConnection and getConnectInfo overwrite it with the server's
     * c_id, and handleConnectResult case 4 does too. confirmConnect and handleDurationCheck pass
     * it with !!, and confirmServer parses it back to an Int before the stream starts.
     */
    private var cId: String? = ""

    /**
     * 状态来源于 ServiceInfo 的 office_helper_status
     */
    private var officeHelperStatus: String? = null
    /**
     * Provided by init. showVipGuidance reads service_code, showSpeedTestDialog reads resid, and
     * OvertimeCardObserver reads available_time, all with !!. enterQueue only starts the queue
     * window when this is non-null.
     */
    private var serviceInfo: ServiceInfo? = null
    /**
     * Host callback given to init. restartServer, releaseService and releaseServiceIfPresent call
     * it with !!, while startConnect and checkOvertimeAndConnect ask isConnecting() to skip the
     * test and overtime steps.
     */
    private var callback: ConnectionCallback? = null
    /**
     * Whether this connection uses a rented game account. It is written by saveRentalState, by
     * checkRealNameAndConnect unless keepRentState is set, and cleared by showConfirmDialog.
     * Requests send it as "1" or "0".
     */
    private var isRentAccount = false
    /**
     * Set through setLiveFlag. When true, showStartGame skips its dialog and confirms the server
     * after the live animation. requestConnect clears it after each restart of the flow.
     */
    private var pendingLiveAnimation = false
    private var needsAccountRecheck = false
    /**
     * Set only in handleDurationCheck for op_type 2 and cleared by confirmConnect. It swaps the
     * release dialog's labels and button meanings, and it is passed on when the stream starts.
     */
    private var isQueueing = false
    /**
     * Stored by checkRealNameAndConnect. connect() turns it into overtimeFlag ("true" or ""), and
     * confirmServer and confirmQueue send it as time_slot_in "1" or "0".
     */
    private var timeSlotIn = false
    private var queueAssist = false

    private var yunApi: YunApi? = null
    private var baseApi: BaseApi? = null
    /**
     * Holds every request subscription and the account listener. init disposes the old container
     * and creates a new one. After disposeSubscriptions, RxJava disposes any subscription added to
     * the disposed container at once, until init runs again. Requests made before the first init
     * throw on the !! dereference.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Built in init and attached to every subscriber by handleLoading. Its showLoading lazily
     * creates loadingDialog for the current activity.
     */
    private var loadingView: BaseView? = null

    /**
     * Reset to null by init, so the next showLoading builds a dialog on the new activity instead
     * of reusing one from the old activity.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * The dialog most recently opened by showSpeedTestDialog. uploadSpeedSetting dismisses it when
     * there is no usable IDC, and its manual path writes the chosen title into it with !!.
     */
    private var speedTestDialog: TestServerDialog? = null

    /**
     * Either "true" or "". connect() recomputes it from timeSlotIn each time, and the companion's
     * hasOvertime compares it with "true".
     */
    private var overtimeFlag = ""

    //确认开机
    private fun confirmConnect(queueAssistFlag: String?) {
        // Leaving the queueing state here makes later release dialogs use the non-queue button
        // layout. Any non-empty flag becomes time_slot_in "1". The trailing "0","0" ask for
        // neither total duration nor the free-queue privilege, as described in the comments in
        // fetchServerInfo.
        isQueueing = false
        fetchServerInfo(cId!!, if (TextUtils.isEmpty(queueAssistFlag)) "0" else "1", if (isRentAccount) "1" else "0", "0", "0")
    }

    /**
     * 监听租赁账号返回的授权成功
     */
    private fun registerAccountListener() {
        // Only events of type 3 for this controller's non-empty productCode count;
        // showConfirmDialog posts exactly such an event. Helper status codeTwo keeps the selected
        // game account, because init stored that account for the automatic helper. Every matching
        // event clears both the rental flag and its preference.
        disposables!!.add(RxEventBus.getInstance().subscribe(AccountChangedEvent::class.java, Consumer { event ->
            if (!TextUtils.isEmpty(event.productCode) && !TextUtils.isEmpty(productCode) && event.productCode == productCode && 3 == event.type) {
                if (!TextUtils.equals(codeTwo, officeHelperStatus)) {
                    //非自动账号助手登录时移除账号信息
                    AccountAssistantStore.removeSelectedGameService(activity, productCode)
                }
                saveRentalState(false)
            }
        }))
    }

    /**
     * 显示会员余额不足弹窗
     */
    private fun showMemberReminder() {
        // Closing the reminder resumes the connection through startConnect. Choosing membership
        // only opens the charge page, and the flow stays stopped until the user starts it again.
        val dialog = MemberReminderDialog(activity!!)
        dialog.setListener(object : MemberReminderDialog.MemberReminderListener {
            override fun onBecomeMember() {
                WebViewActivity.launch(activity, ResourceUtils.getString(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getString(R.string.charge), "26", "40", AppConstants.CHARGE_URL))
            }

            override fun onClose() {
                startConnect()
            }
        })
        dialog.show()
    }

    fun checkBalance(message: String) {
        // Fetches fresh user info and parses ext as an integer balance. A null or non-numeric ext
        // ends in the NumberFormatException toast and no dialog. In recharge mode "a" the recharge
        // dialog is shown after a successful parse; otherwise the balance and message go to
        // showVipGuidance. result.extra is cached under key_user_extra in every case. subscribeRaw
        // is used because fetchUserInfo already yields ApiResult values.
        subscribeRaw(UserRepository.fetchUserInfo(), object : CommonSubscriber<ApiResult<UserInfo>>() {
            override fun onNext(result: ApiResult<UserInfo>) {
                if (result.get() != null) {
                    try {
                        val amount = Integer.valueOf(result.get()!!.ext)
                        if (TextUtils.equals("a", AppState.getRechargeMode())) {
                            RechargeDialogLauncher.showRechargeDialog(activity!!)
                        } else {
                            showVipGuidance(amount, message)
                        }
                    } catch (e: NumberFormatException) {
                        ToastUtil.getInstance().show(ResourceUtils.getString(R.string.get_balance_illegal))
                    }
                }
                if (result.extra != null) {
                    AppCache.saveCache("key_user_extra", GsonHelper.getGson().toJson(result.extra))
                }
            }

            override fun onError(e: Throwable) {
                // Only network or stream errors end up here, so the base handling runs first and
                // then the loading state is closed.
                super.onError(e)
                hideLoading()
            }
        }, true)
    }

    private fun showVipGuidance(amount: Int, message: String?) {
        val dialog = ToBeMemberDialog(activity)
        dialog.setTitle(message)
        dialog.setListener(object : ToBeMemberDialog.OnMemberListener {
            // The membership button opens the charge page with its tracking parameters and records
            // both the guidance click and the vip_guidance_tips event with trigger_number 210.
            override fun onMemberClick() {
                WebViewActivity.launch(activity, ResourceUtils.getString(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getString(R.string.charge), "27", "40", AppConstants.CHARGE_URL))
                ConnectEventTracker.trackVipGuidance("2")
                val hashMap = HashMap<String, Any>(1)
                hashMap["trigger_number"] = "210"
                AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap)
            }

            override fun onCancel() {
                // Examples: balance 9 with shopServiceLow fails this test, passes the next one and
                // opens the service page. Balance 6 with shopServiceHigh fails both service-code
                // checks and gets prompt type codeThree. Balance 3 always gets the prompt. The
                // service page opens only when activity is set, but tracking happens either way.
                if (amount >= highVipLevel && shopServiceHigh == serviceInfo!!.service_code) {
                    if (activity != null) {
                        NewServiceInfoActivity.start(activity, productCode100)
                    }
                    ConnectEventTracker.trackVipGuidance("1")
                } else if (amount >= lowLevel) {
                    if (shopServiceLow == serviceInfo!!.service_code) {
                        if (activity != null) {
                            NewServiceInfoActivity.start(activity, productCode100)
                        }
                        ConnectEventTracker.trackVipGuidance("0")
                    } else {
                        showPromptDialog(codeThree)
                        ConnectEventTracker.trackVipGuidance("3")
                    }
                } else {
                    showPromptDialog(codeThree)
                    ConnectEventTracker.trackVipGuidance("3")
                }
                // Each outcome of onCancel ends by recording vip_guidance_tips with trigger_number
                // 4, so the dialog is counted once per cancel however the fallback was chosen.
                val hashMap = HashMap<String, Any>(1)
                hashMap["trigger_number"] = "4"
                AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap)
            }
        })
        dialog.show()
    }

    fun replaceServer(cid: String) {
        // An empty cid stops here with a parameter toast and sends no request.
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.getInstance().show(ResourceUtils.getString(R.string.server_params_err))
            return
        }
        // First of two steps: confirm "0" only asks the server for a message. The hint dialog's
        // right button then sends confirm "1" through confirmServerReplace, and any other button
        // ends the replacement.
        val params = HashMap<String, String>(2).apply {
            put("c_id", if (TextUtils.isEmpty(cid)) "" else cid)
            put("confirm", "0")
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.serverReplace(params), object : CommonSubscriber<ApiResult<ServerReplaceRes>>() {
            override fun onNext(result: ApiResult<ServerReplaceRes>) {
                val dialog = HintDialog(activity)
                dialog.setContentText(result.msg)
                dialog.setOnResultListener { which ->
                    if (which == HintDialog.BUTTON_RIGHT) {
                        confirmServerReplace(cid)
                    }
                }
                dialog.show()
            }
        }, true)
    }

    fun restartServer(cid: String) {
        // A non-error result reports setState(false, true), meaning not released and restarted, to
        // the callback, which must be set (!!), and then toasts the server message.
        subscribeResponse(ApiProvider.bcApi.serverRestart(cid, PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<ServerRestart>>() {
                override fun onNext(result: ApiResult<ServerRestart>) {
                    if (!result.isError()) {
                        callback!!.setState(false, true)
                        ToastUtil.getInstance().show(result.msg)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }
            }, true)
    }

    /**
     * The value lasts only until the next connect(), which overwrites it from timeSlotIn.
     */
    fun setOvertimeFlag(flag: String) {
        overtimeFlag = flag
    }

    /**
     * 尝试重新登录
     */
    fun reloginAndConnect() {
        // Logs in again with the phone number and password stored in SpUtils. Code 2 is treated as
        // success. Without authority, products other than productCode99/100 continue straight to
        // startConnect; those two continue in recharge mode "a" or show the member reminder, whose
        // close button continues. With authority, the host's onRelogin takes over and
        // FLAG_AUTHORITY_CHECKED is set. Any other code clears the selection and login state and
        // opens quick login.
        val phone = SpUtils.get("UserPhoneNum", "")
        val psw = SpUtils.get("UserPsw", "")
        loadingView?.showLoading("")
        LoginMode.loginWithPassword(activity, phone, psw, object : LoginMode.LoginListener {
            override fun onLoginResult(code: Int, msg: String?) {
                if (code == 2) {
                    if (!UserPrefs.hasAuthority()) {
                        if (productCode100 != productCode && productCode99 != productCode) {
                            startConnect()
                        } else {
                            MobclickAgent.onEvent(activity, "FW_08")
                            loadingView?.dismissLoading()
                            if (TextUtils.equals("a", AppState.getRechargeMode())) {
                                startConnect()
                            } else {
                                showMemberReminder()
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback!!.onRelogin()
                        }
                        AppConstants.FLAG_AUTHORITY_CHECKED = true
                    }
                } else {
                    hideLoading()
                    loadingView?.dismissLoading()
                    SelectionStore.getInstance().clear()
                    if (activity != null) {
                        UserLogoutHelper.clearLoginState(activity!!, true)
                        QuickLoginActivity.start(activity, 1)
                    }
                }
            }
        })
    }

    /**
     * 确认更换服务器
     */
    private fun confirmServerReplace(cid: String) {
        // Loading is dismissed before the confirm request, and the request shows loading again
        // through subscribeResponse. Only the server's message is shown; nothing reconnects
        // afterwards.
        loadingView?.dismissLoading()
        val params = HashMap<String, String>(2).apply {
            put("c_id", if (TextUtils.isEmpty(cid)) "" else cid)
            put("confirm", "1")
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.serverReplace(params), object : CommonSubscriber<ApiResult<ServerReplaceRes>>() {
            override fun onNext(result: ApiResult<ServerReplaceRes>) {
                ToastUtil.getInstance().show(result.msg)
            }
        }, true)
    }

    /**
     * 修复服务器对话框
     */
    private fun confirmRepairService(cid: String) {
        // Reached when repairService fails. Confirming the hint falls back to restartServer for
        // the same cid.
        DialogUtils.showHint(activity, ResourceUtils.getString(R.string.tip_fixing_error), CallbackAction {
            restartServer(cid)
        })
    }

    private fun showPromptDialog(type: String) {
        // The request carries the stored phone number and password plus type. It is filtered under
        // the same key name that subscribeEncrypted later uses to decrypt the response. The
        // welfare button opens result's url only for a non-error result with a url; cancelling
        // only records the click.
        val params = RequestParams.of()
            .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", "") as String)
            .putParam("pwd", SpUtils.getValue(AppInfo.getContext(), "UserPsw", "") as String)
            .putParam("type", type)
            .getFilteredParams("officalNetworkSecret")
        subscribeEncrypted(
            yunApi!!.getPrompt(params),
            object : CommonSubscriber<ApiResult<TipBeanData>>() {
                override fun onNext(result: ApiResult<TipBeanData>) {
                    val dialog = SecondPromptDialog(activity)
                    dialog.setTipText(result.msg)
                    dialog.setListener(object : SecondPromptDialog.OnPromptListener {
                        override fun onGetWelfare() {
                            if (!result.isError()) {
                                if (result.get()!!.url != null) {
                                    WebViewActivity.launch(activity, result.get()!!.title, result.get()!!.url)
                                    ConnectEventTracker.trackPromptClick(false, type, result.get()!!.vip_status)
                                }
                            }
                        }

                        override fun onCancel() {
                            if (!result.isError() && result.get() != null) {
                                ConnectEventTracker.trackPromptClick(true, type, result.get()!!.vip_status)
                            }
                        }
                    })
                    dialog.show()
                }
            }, "officalNetworkSecret"
        )
    }

    /**
     * 释放连接
     */
    private fun releaseConnection(cid: String) {
        // Only closes the loading view once the connection is released; no callback or reconnect
        // follows.
        subscribeResponse(ApiProvider.bcApi.releaseConnect(cid), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                loadingView?.dismissLoading()
            }
        })
    }

    fun fetchSpeedList() {
        // Requires productCode (!!). A non-error result with data opens the manual speed-test
        // dialog; anything else, including an API error, ends with hideLoading.
        subscribeResponse(ApiProvider.bcApi.speedList(productCode!!, PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<SpeedListRes>>() {
                override fun onNext(result: ApiResult<SpeedListRes>) {
                    if (!result.isError() && result.get() != null) {
                        showSpeedTestDialog(result.get()!!)
                    } else {
                        hideLoading()
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    hideLoading()
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }

            }, true)
    }

    fun startConnect() {
        // With automatic IDC selection, a connection already in progress (per
        // callback.isConnecting) goes straight to connect. Otherwise startNetTest runs first and
        // calls connect itself once a usable IDC has been uploaded.
        if (UserPrefs.isAutoSelectIdc()) {
            if (callback != null && callback!!.isConnecting()) {
                connect()
                return
            }
            startNetTest()
            return
        }
        // Without automatic selection, serverInit decides: user_idc_exist 0 sends the user to the
        // manual speed list, and any other value connects. An empty productCode does nothing at
        // all.
        if (!TextUtils.isEmpty(productCode)) {
            subscribeResponse(ApiProvider.bcApi.serverInit(productCode!!, PartnerUtil.getPartnerParams()),
                object : CommonSubscriber<ApiResult<ServerInitRes>>() {
                    override fun onNext(result: ApiResult<ServerInitRes>) {
                        if (!result.isError() && result.get()!!.user_idc_exist == 0) {
                            fetchSpeedList()
                            return
                        }
                        connect()
                    }

                    override fun handleApiException(exception: ApiException?) {
                        super.handleApiException(exception)
                        hideLoading()
                        // Codes 102 and 103 lead to recharge: the recharge dialog in mode "a",
                        // otherwise checkBalance with the server message. Code 104 gets a
                        // one-button dialog and every other code a toast.
                        val status = exception!!.code
                        if (status != 102 && status != 103) {
                            if (status == 104) {
                                OneButtonDialog.showWithOkText(activity, exception.message, ResourceUtils.getString(R.string.i_know))
                            } else {
                                ToastUtil.getInstance().show(exception.message)
                            }
                        } else if (TextUtils.equals("a", AppState.getRechargeMode())) {
                            RechargeDialogLauncher.showRechargeDialog(activity!!)
                        } else {
                            val message = exception.message
                            if (message != null)
                                checkBalance(message)
                        }
                    }
                }, true)
        }
    }

    /**
     * Cancels every pending request and the account listener. The controller stays unusable for
     * requests until init creates a new container.
     */
    fun disposeSubscriptions() {
        disposables?.dispose()
    }

    fun getConnectInfo() {
        // Queries serverConnection with an empty product code, keeps only the returned c_id in
        // cId, and restarts the whole flow through requestConnect with the current rent and
        // time-slot flags and queue assist off. releaseServiceIfPresent calls this for code
        // 100035.
        subscribeResponse(ApiProvider.bcApi.serverConnection("", PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<ServerConnectionRes>>() {
                override fun onNext(result: ApiResult<ServerConnectionRes>) {
                    if (result.get() != null) {
                        val res = result.get()!!
                        cId = res.c_id.toString()
                        GSLog.info("-getConnectInfo-> mCid $cId")
                        res.op_type
                        requestConnect(isRentAccount, timeSlotIn, false)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }
            })
    }

    /**
     * 排队切换弹窗
     */
    fun showQueueSwitchDialog(message: String?) {
        val dialog = HintDialog(activity)
        dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok))
        dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF))
        dialog.setContentText(message)
        // The right button clears the shared inQueue flag before cancelQueue, so a failed cancel
        // does not reconnect. A successful cancel reconnects through requestConnect. Both buttons
        // record queue_switching_dialog, with trigger_number 3 for confirm and 4 for cancel.
        dialog.setOnResultListener { i ->
            when (i) {
                HintDialog.BUTTON_RIGHT -> {
                    inQueue = false
                    cancelQueue()
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = codeThree
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "queue_switching_dialog",
                        hashMap
                    )
                    QueueFloatingManager.getInstance().dismissDialog()
                }
                HintDialog.BUTTON_LEFT -> {
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = "4"
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "queue_switching_dialog",
                        hashMap
                    )
                }
            }
        }
        dialog.show()
    }

    /**
     * 释放电脑弹窗的按钮处理，isLeftButton 为左侧按钮
     */
    private fun onReleaseDialogClick(cid: String, isLeftButton: Boolean) {
        // Button meaning follows the labels set in showReleaseConfirm. While queueing, the left
        // "give up" button releases; otherwise the right "release computer" button releases. The
        // other button just stops the live view's progress. Each path records whether a release
        // happened.
        if (isQueueing) {
            if (isLeftButton) {
                releaseService(cid)
                ConnectEventTracker.trackRelease(true)
            } else {
                SocialBridge.getInstance().liveView?.stopProgress()
                ConnectEventTracker.trackRelease(false)
            }
        } else if (isLeftButton) {
            SocialBridge.getInstance().liveView?.stopProgress()
            ConnectEventTracker.trackRelease(false)
        } else {
            releaseService(cid)
            ConnectEventTracker.trackRelease(true)
        }
    }

    fun connect() {
        // Example: timeSlotIn true gives the flag "true", which makes checkDuration skip the
        // duration check and call confirmConnect with time_slot_in "1"; false gives "" and the
        // check runs.
        overtimeFlag = if (timeSlotIn) "true" else ""
        checkOvertimeAndConnect(overtimeFlag)
    }

    /**
     * A connection already in progress connects immediately. Only productCode PRODUCT68 with
     * overtime enabled calls checkOvertimeStatus first, and it continues only from onNext, so an
     * error there stops the flow. A null isOvertimeEnabled or any other product connects directly.
     */
    fun checkOvertimeAndConnect(flag: String) {
        if (callback != null && callback!!.isConnecting()) {
            connectServer(flag)
            return
        }
        if (StringUtils.isEquals(productCode, "PRODUCT68") && AppState.isOvertimeEnabled() != null) {
            if (AppState.isOvertimeEnabled()!!) {
                subscribeResponse(ApiProvider.gatewayApi.checkOvertimeStatus(), object : CommonSubscriber<ApiResult<Any>>() {
                    override fun onNext(result: ApiResult<Any>) {
                        connectServer(flag)
                    }
                }, true)
                return
            }
        }
        connectServer(flag)
    }

    fun getOvertimeFlag(): String {
        return overtimeFlag
    }

    fun fetchExitServerMsg(cid: String) {
        // Fetches the release message for cid, with an empty cid sent as "". A non-error result
        // with data opens showReleaseConfirm with that message; API errors are toasted.
        subscribeResponse(ApiProvider.bcApi.exitServerMsg(if (TextUtils.isEmpty(cid)) "" else cid, PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<ExitServerMsgRes>>() {
                override fun onNext(result: ApiResult<ExitServerMsgRes>) {
                    if (!result.isError() && result.get() != null) {
                        showReleaseConfirm(cid, result.msg)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }
            }, true)
    }

    private fun saveRentalState(isRented: Boolean) {
        // Keeps the in-memory flag and the per-product preference in step: true writes
        // key_rental_number<productCode>, false removes it. For helper status codeThree, init
        // reads this key back when a game account is already selected.
        isRentAccount = isRented
        if (isRented) {
            SpUtils.put("key_rental_number$productCode", true)
        } else {
            SpUtils.remove(AppInfo.getContext(), "key_rental_number$productCode")
        }
    }

    fun fetchConnection(flag: String?) {
        // The main connection query; requires productCode (!!). It stores c_id in cId and tags
        // server_info with this controller's productCode, which connectWithGameInfo and
        // applyRentInfo later use to find stored game settings. It then dispatches on op_type.
        // Error 100003 leads to fetchQueueInfo instead of a toast.
        subscribeResponse(ApiProvider.bcApi.serverConnection(productCode!!, PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<ServerConnectionRes>>() {
                override fun onNext(result: ApiResult<ServerConnectionRes>) {
                    if (result.get() != null) {
                        val res = result.get()!!
                        cId = res.c_id.toString()
                        GSLog.info("-getConnectInfo-> mCid $cId")
                        val serverInfo = result.get()!!.server_info
                        serverInfo?.productCode = productCode
                        handleConnectResult(res.op_type, flag, result)
                    } else {
                        hideLoading()
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    hideLoading()
                    if (exception != null) {
                        if (exception.code != 100003) {
                            ToastUtil.getInstance().show(exception.message)
                        } else {
                            fetchQueueInfo(false)
                        }
                    }
                }
            }, true)
    }

    fun connectServer(flag: String?) {
        fetchConnection(flag)
    }

    fun switchServer(type: String) {
        // Sends the current cId (or "" when empty) with the switch type and only toasts the
        // server's reply; no reconnect follows here.
        val params = HashMap<String, String>(3).apply {
            put("c_id", if (TextUtils.isEmpty(cId)) "" else cId!!)
            put("type", type)
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.severSwitch(params), object : CommonSubscriber<ApiResult<ServerSwitchRes>>() {
            override fun onNext(result: ApiResult<ServerSwitchRes>) {
                ToastUtil.getInstance().show(result.msg)
            }
        })
    }

    fun showReleaseConfirm(cid: String, message: String) {
        // The button labels depend on isQueueing, and onReleaseDialogClick reads the same flag to
        // decide which button releases.
        val dialog = HintDialog(activity)
        dialog.setContentText(message)
        if (isQueueing) {
            dialog.setButtonTexts(ResourceUtils.getString(R.string.give_up), ResourceUtils.getString(R.string.let_me_think_again))
        } else {
            dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.release_computer))
        }
        dialog.setOnResultListener { i ->
            when (i) {
                HintDialog.BUTTON_RIGHT -> onReleaseDialogClick(cid, false)
                HintDialog.BUTTON_LEFT -> onReleaseDialogClick(cid, true)
            }
        }
        dialog.show()
    }

    private fun showGameSwitchDialog(message: String?, targetProductCode: String?) {
        val dialog = HintDialog(activity)
        dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok))
        dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF))
        dialog.setContentText(message)
        // Confirm opens the full service page for the product code the server suggested; both
        // buttons record game_switching_dialog with trigger_number 3 or 4.
        dialog.setOnResultListener { i ->
            when (i) {
                HintDialog.BUTTON_RIGHT -> {
                    ServiceInfoActivityNew.startFull(activity!!, targetProductCode)
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = codeThree
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "game_switching_dialog",
                        hashMap
                    )
                }
                HintDialog.BUTTON_LEFT -> {
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = "4"
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "game_switching_dialog",
                        hashMap
                    )
                }
            }
        }
        dialog.show()
    }

    /**
     * 释放电脑
     */
    fun releaseService(cid: String) {
        // Releases the server for cid. A non-error result with data clears inQueue, reports
        // setState(true, false), meaning released and not restarted, posts the returned pay_code
        // wrapped in NullableTextHolder on the event bus, closes the queue window's dialog and
        // tracks the release. No reconnect follows, unlike releaseServiceIfPresent.
        val params = HashMap<String, String>(2).apply {
            put("c_id", cid)
            put("params", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.logoutService(params),
            object : CommonSubscriber<ApiResult<LogoutServiceRes>>() {
                override fun onNext(result: ApiResult<LogoutServiceRes>) {
                    if (!result.isError() && result.get() != null) {
                        inQueue = false
                        ToastUtil.getInstance().show(ResourceUtils.getString(R.string.release_computer_succ))
                        callback!!.setState(true, false)
                        val payCode = if (result.get() == null) null else result.get()!!.pay_code
                        RxEventBus.getInstance().post(NullableTextHolder(payCode))
                        QueueFloatingManager.getInstance().dismissDialog()
                        TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, cid)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }
            }, true)
    }

    fun reloginForQueue() {
        // Logs in again behind a blocking loading dialog. Success with authority calls
        // setInQueue(true), which cancels the current queue and then reconnects. Success without
        // authority does nothing, and failure toasts the login message.
        val dialog = LoadingDialog(activity)
        dialog.show()
        LoginMode.loginWithPassword(activity, SpUtils.get("UserPhoneNum", ""), SpUtils.get("UserPsw", "")) { code, msg ->
            dialog.dismiss()
            if (code == 2) {
                if (UserPrefs.hasAuthority()) {
                    setInQueue(true)
                }
            } else {
                ToastUtil.getInstance().show("查询用户信息接口报错：$msg")
            }
        }
    }

    fun confirmQueue(queueAssist: String, isUseDuration: String, isFree: String) {
        // A non-empty queueAssist sends "1", and an empty isUseDuration sends "0". When the
        // response has queue_info, enterQueue gets its index as a string (index 7 becomes "7") and
        // the shared inQueue flag as its third argument.
        val params = HashMap<String, String>(7).apply {
            put("product_code", if (TextUtils.isEmpty(productCode)) "" else productCode!!)
            put("time_slot_in", if (timeSlotIn) "1" else "0")
            put("is_rent_account", if (isRentAccount) "1" else "0")
            put("c_id", if (TextUtils.isEmpty(cId)) "" else cId!!)
            put("queue_assist", if (TextUtils.isEmpty(queueAssist)) "0" else "1")
            put("is_use_duration", if (TextUtils.isEmpty(isUseDuration)) "0" else isUseDuration)
            put("is_free", isFree)
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.serverQueueConfirm(params), object : CommonSubscriber<ApiResult<ServerQueueConfirmRes>>() {
            override fun onNext(result: ApiResult<ServerQueueConfirmRes>) {
                if (!result.isError() && result.get() != null) {
                    if (result.get()!!.queue_info != null) {
                        val res = result.get()
                        if (res != null) {
                            enterQueue("" + res.queue_info?.index, "1" == res.queue_info?.queue_assist, inQueue)
                        }
                    }
                }
            }

            override fun handleApiErrorException(exception: ApiErrorException?) {
                super.handleApiErrorException(exception)
                exception?.let { ToastUtil.getInstance().show(it.message) }
            }
        })
    }

    private fun confirmWithServer(serId: String, isFree: String, isUseDuration: String) {
        // Takes (serId, isFree, isUseDuration) but calls confirmServer as (serId, isUseDuration,
        // isFree). Callers such as showStartGame and QueueHintListener rely on this order.
        confirmServer(serId, isUseDuration, isFree)
    }

    fun uploadSpeedSetting(isAuto: Boolean) {
        // An empty usable-IDC list closes the speed dialog and returns. On the automatic path from
        // startNetTest this means connect is not reached.
        val idcList = SpeedTestRx.getUsableIdcList()
        if (ListUtils.isEmpty(idcList)) {
            if (speedTestDialog != null && speedTestDialog!!.isShowing) {
                speedTestDialog!!.dismiss()
            }
            return
        }
        val params = HashMap<String, String>(3).apply {
            put("is_auto", if (isAuto) "1" else "0")
            put("idc_data", GsonHelper.getGson().toJson(idcList))
            put("param_pub", PartnerUtil.getPartnerParams())
        }

        // On the manual path (isAuto false), the first returned title is shown as the chosen data
        // centre and the user goes on with the dialog's right button; an empty title shows the
        // selection-error toast. The automatic path continues with connect. A missing list or an
        // error result also shows the selection-error toast.
        subscribeResponse(ApiProvider.bcApi.speedSet(params), object : CommonSubscriber<ApiResult<SpeedSetRes>>() {
            override fun onNext(result: ApiResult<SpeedSetRes>) {
                if (!result.isError() && result.get() != null && result.get()!!.list != null) {
                    if (!isAuto) {
                        if (TextUtils.isEmpty(result.get()!!.list!![0].title)) {
                            ToastUtil.getInstance().show(ResourceUtils.getString(R.string.test_server_select_error))
                            return
                        }
                        speedTestDialog!!.showSelected(result.get()!!.list!![0].title)
                    } else {
                        connect()
                    }
                } else {
                    ToastUtil.getInstance().show(ResourceUtils.getString(R.string.test_server_select_error))
                    return
                }
            }
        }, true)
    }

    fun init(activity: Activity, productCode: String?, serviceInfo: ServiceInfo?, callback: ConnectionCallback?): ConnectController {
        if (disposables != null) {
            //防止重复订阅消息
            disposables!!.dispose()
        }
        GSLog.info("init productCode = $productCode")
        // sharedLoadingDialog is static, so from now on it belongs to this activity for every
        // caller of the companion's loading helpers.
        sharedLoadingDialog = LoadingDialog(activity)
        this.loadingDialog = null
        this.activity = activity
        this.productCode = productCode
        this.serviceInfo = serviceInfo
        this.callback = callback
        // Makes this object the companion's shared instance. hasRentalAccount, hasOvertime and
        // getInstance then read its state.
        setInstance(this)
        disposables = CompositeDisposable()
        yunApi = ApiProvider.yunApi
        baseApi = ApiProvider.baseApi
        // ConnectApi is created only once and survives later init calls; QueueCancelListener
        // reaches it through getConnectApi.
        if (connectApi == null) {
            connectApi = ConnectApi()
        }
        loadingView = object : EmptyBaseView() {
            override fun showLoading(msg: String?) {
                super.showLoading(msg)
                if (this@ConnectController.loadingDialog == null) {
                    this@ConnectController.loadingDialog = LoadingDialog(this@ConnectController.activity)
                }
                this@ConnectController.loadingDialog!!.showWithMessage(msg)
            }

            override fun dismissLoading() {
                super.dismissLoading()
                if (this@ConnectController.loadingDialog?.isShowing == true)
                    this@ConnectController.loadingDialog!!.dismiss()
            }
        }
        // Everything below runs only with a ServiceInfo. With null, no account listener is
        // registered and the stored game and assistant settings are left as they were.
        if (serviceInfo != null) {
            registerAccountListener()
            // Resets the current game code; only helper status codeThree with at least one game
            // writes a real gcode back below.
            SpUtils.put("current_game_code", 0)
            //进入电脑页面时使用电脑背景，没有则使用默认背景
            if (serviceInfo.extra_configure != null) {
                val configure = serviceInfo.extra_configure
                if (!TextUtils.isEmpty(configure.server_background_pic)) {
                    AccountAssistantStore.setDeskBg(productCode, serviceInfo.extra_configure.server_background_pic)
                } else {
                    AccountAssistantStore.clearDeskBg(activity, productCode)
                }
            } else {
                AccountAssistantStore.clearDeskBg(activity, productCode)
            }
            //获取账号助手状态
            officeHelperStatus = serviceInfo.office_helper_status
            // Helper status codeOne starts without a rented account and also clears the stored
            // rental preference.
            if (codeOne == officeHelperStatus)
                saveRentalState(false)
            val isAccountHelper = serviceInfo.is_account_helper
            val games = serviceInfo.gameList
            if (!ListUtils.isEmpty(games)) {
                val gameResponse = games[0]
                // Only the first game is used. An empty g_mark maps to -1; otherwise it is parsed
                // as an integer.
                val gMark = if (TextUtils.isEmpty(gameResponse.g_mark)) -1 else Integer.valueOf(gameResponse.g_mark)
                val gameInfo = GameAccountInfo(
                    gMark, gameResponse.s_mark,
                    gameResponse.g_name, gameResponse.g_path, gameResponse.g_path_pre,
                    gameResponse.g_window_title, gameResponse.g_window_class, gameResponse.process_name,
                    gameResponse.version, gameResponse.key_id,
                    true, gameResponse.force_pointer_mode, gameResponse.start_mode,
                    gameResponse.is_archive, gameResponse.app_key
                )
                //保存游戏内部信息
                AccountAssistantStore.updateGameConfig(gameInfo, productCode)
                AccountAssistantStore.setStartMode(productCode, gameResponse.start_mode)
                AccountAssistantStore.saveSensorConfig(
                    activity, productCode, SensorConfigBean(
                        gameResponse.is_somatosensory,
                        gameResponse.is_somatosensory_model, gameResponse.somatosensory_key_model,
                        gameResponse.key_model_left, gameResponse.key_model_right
                    )
                )
                // Helper status codeTwo marks the account as rented and stores this game as the
                // selected account. registerAccountListener leaves that selection in place for
                // this status.
                if (codeTwo == officeHelperStatus) {
                    saveRentalState(true)
                    AccountAssistantStore.putSelectedGameService(activity, productCode, gameInfo)
                } else {
                    AccountAssistantStore.putConfigGame(productCode, gameInfo)
                    val gAccountInfo = AccountAssistantStore.getSelectedGameService(activity, productCode)
                    // For codeThree with no selected account, the connection is rented. With one
                    // selected, the rental state comes from the stored preference. The selection
                    // is replaced when missing or when its gcode differs, for example a stored
                    // gcode 5 against a configured 7.
                    if (codeThree == officeHelperStatus) {
                        if (gAccountInfo == null) {
                            saveRentalState(true)
                        } else {
                            this.isRentAccount = SpUtils.get("key_rental_number$productCode", false) as Boolean
                        }
                        SpUtils.put("current_game_code", gameInfo.gcode)
                        if (gAccountInfo == null || gAccountInfo.gcode != gameInfo.gcode) {
                            AccountAssistantStore.putSelectedGameService(activity, productCode, gameInfo)
                        }
                    }
                }
            } else {
                //无可用游戏
                saveRentalState(false)
                // Without games, the start mode is set to -1 and the configured game and sensor
                // settings are cleared, so later lookups by product code find nothing.
                AccountAssistantStore.setStartMode(productCode, -1)
                AccountAssistantStore.removeConfigGame(productCode)
                AccountAssistantStore.saveSensorConfig(activity, productCode, null as SensorConfigBean?)
            }
            // Final pass for helper status "1". When is_account_helper is "0", the selected
            // account is removed. Otherwise only a selected official account (isOffical) is
            // removed, and a user-entered account is kept.
            if (TextUtils.equals("0", isAccountHelper) && TextUtils.equals("1", officeHelperStatus)) {
                AccountAssistantStore.removeSelectedGameService(activity, productCode)
            } else if (TextUtils.equals("1", officeHelperStatus)) {
                val gAccountInfo = AccountAssistantStore.getSelectedGameService(activity, productCode)
                if (gAccountInfo != null && gAccountInfo.isOffical) {
                    AccountAssistantStore.removeSelectedGameService(activity, productCode)
                }
            }
        }
        return this
    }

    fun setLiveFlag(flag: Boolean) {
        pendingLiveAnimation = flag
    }

    fun showGameSwitchConfirm(cid: String?, message: String?) {
        val dialog = HintDialog(activity)
        dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok))
        dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF))
        dialog.setContentText(message)
        // Confirm clears inQueue and releases cid through releaseServiceIfPresent, which
        // reconnects on success; with a null cid nothing else happens. Both buttons record
        // game_switching_dialog with trigger_number 3 or 4.
        dialog.setOnResultListener { i ->
            when (i) {
                HintDialog.BUTTON_RIGHT -> {
                    inQueue = false
                    releaseServiceIfPresent(cid)
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = codeThree
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "game_switching_dialog",
                        hashMap
                    )
                    QueueFloatingManager.getInstance().dismissDialog()
                }
                HintDialog.BUTTON_LEFT -> {
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = "4"
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "game_switching_dialog",
                        hashMap
                    )
                }
            }
        }
        dialog.show()
    }

    fun hasActivity(): Boolean {
        return activity != null
    }

    /**
     * cid 不为空时释放电脑后重新连接
     */
    fun releaseServiceIfPresent(cid: String?) {
        if (cid == null) {
            return
        }
        val params = HashMap<String, String>(2).apply {
            put("c_id", cid)
            put("params", PartnerUtil.getPartnerParams())
        }
        // Uses the same release call as releaseService, but a success re-enters requestConnect
        // instead of posting events. Code 100005 is toasted, and 100035 fetches the connection
        // again through getConnectInfo; other codes get only the base handling.
        subscribeResponse(ApiProvider.bcApi.logoutService(params),
            object : CommonSubscriber<ApiResult<LogoutServiceRes>>() {
                override fun onNext(result: ApiResult<LogoutServiceRes>) {
                    if (!result.isError() && result.get() != null) {
                        ToastUtil.getInstance().show(ResourceUtils.getString(R.string.release_computer_succ))
                        callback!!.setState(true, false)
                        requestConnect(isRentAccount, timeSlotIn, false)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    if (exception != null) {
                        when (exception.code) {
                            100005 -> ToastUtil.getInstance().show(exception.message)
                            100035 -> getConnectInfo()
                        }
                    }
                }
            }, true)
    }

    fun showStartGame(message: String, res: ServerConnectionRes, isFree: String, isUseDuration: String) {
        // With a pending live animation, no dialog is shown: the live view is interrupted and the
        // server is confirmed once the animation's callback fires.
        if (pendingLiveAnimation) {
            ConnectEventTracker.trackLiveConnect(true)
            SocialBridge.getInstance().interruptForLiveAnimation {
                confirmWithServer("" + res.server_info!!.ser_id, isFree, isUseDuration)
            }
            return
        }
        // A dialog that cannot be cancelled, only closed with its close button. Only the right
        // "start game" button confirms; isFree and isUseDuration pass in confirmWithServer's
        // order, which swaps them for confirmServer.
        val dialog = HintDialog(activity)
        dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.service_start_game))
        dialog.setContentText(message)
        dialog.setCancelable(false)
        dialog.setShowClose(true)
        dialog.setOnResultListener { i ->
            if (i == HintDialog.BUTTON_RIGHT) {
                confirmWithServer("" + res.server_info!!.ser_id, isFree, isUseDuration)
            }
        }
        dialog.show()
    }

    /**
     * 获取排队信息
     */
    fun fetchQueueInfo(showLoading: Boolean) {
        // Resumes the queue window from the server's queue info. queue_assist is compared with the
        // number 1, and the third argument is true whenever is_free is anything other than "1".
        subscribeResponse(
            ApiProvider.bcApi.queueInfo(PartnerUtil.getPartnerParams()),
            object : CommonSubscriber<ApiResult<QueueInfoRes>>() {
                override fun onNext(result: ApiResult<QueueInfoRes>) {
                    loadingView?.dismissLoading()
                    val response = result.get()
                    if (response != null) {
                        enterQueue("" + response.queue_info.index, response.queue_info.queue_assist == 1, "1" != response.queue_info.is_free)
                    }
                }

                override fun handleApiErrorException(e: ApiErrorException?) {
                    super.handleApiErrorException(e)
                    loadingView?.dismissLoading()
                    e?.let { ToastUtil.getInstance().show(it.message) }
                }
            }, showLoading
        )
    }

    /**
     * 取消排队
     */
    fun cancelQueue() {
        Logger.log("排队信息", "cancelQueue")
        // On success the queue window stops and the flow restarts with the stored rent, time-slot
        // and assist flags. On failure it toasts and restarts only when inQueue is set, as
        // setInQueue(true) does before calling this.
        subscribeResponse(
            ApiProvider.bcApi.cancelQueue(ParamsPubReq(PartnerUtil.getPartnerParams())),
            object : CommonSubscriber<ApiResult<Any>>() {
                override fun onNext(result: ApiResult<Any>) {
                    QueueFloatingManager.getInstance().stopQueue()
                    requestConnect(isRentAccount, timeSlotIn, queueAssist)
                    loadingView?.dismissLoading()
                }

                override fun handleApiErrorException(e: ApiErrorException?) {
                    super.handleApiErrorException(e)
                    e?.let { ToastUtil.getInstance().show(it.message) }
                    if (inQueue) {
                        requestConnect(isRentAccount, timeSlotIn, queueAssist)
                    }
                    loadingView?.dismissLoading()
                }
            }, true, "取消排队"
        )
    }

    /**
     * All three helpers share one pattern: optionally show loading, attach loadingView, apply
     * RxResponseUtil's scheduler transformer and add the subscription to disposables, so that init
     * and disposeSubscriptions can cancel it. This one passes values through without conversion.
     */
    private fun <T> subscribeRaw(observable: Observable<T>, observer: CommonSubscriber<T>, showLoading: Boolean = false) {
        handleLoading(showLoading, observer, "")
        disposables!!.add(
            observable.compose(RxResponseUtil.schedulerTransformer())
                .subscribeWith(observer)
        )
    }

    /**
     * Converts each Response<T> into ApiResult<T> with toApiResultObserved, which also receives
     * the observer. hint becomes the loading text, as cancelQueue uses it.
     */
    private fun <T> subscribeResponse(observable: Observable<Response<T>>, observer: CommonSubscriber<ApiResult<T>>, showLoading: Boolean = false, hint: String = "") {
        handleLoading(showLoading, observer, hint)
        disposables!!.add(
            observable.compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.toApiResultObserved(observer))
                .subscribeWith(observer)
        )
    }

    /**
     * Decrypts the BaseEncryptData response with secretKey before the observer sees an ApiResult.
     * Loading is off unless showLoading is passed.
     */
    private fun <T> subscribeEncrypted(observable: Observable<BaseEncryptData>, observer: CommonSubscriber<ApiResult<T>>, secretKey: String, showLoading: Boolean = false) {
        handleLoading(showLoading, observer, "")
        disposables!!.add(
            observable.compose(RxResponseUtil.schedulerTransformer())
                .compose<ApiResult<T>>(RxResponseUtil.decryptTransformObserved(secretKey, observer))
                .subscribeWith(observer)
        )
    }

    /**
     * The loading view is attached even when showLoading is false, so the subscriber has the same
     * view the other requests use.
     */
    fun handleLoading(showLoading: Boolean, observer: CommonSubscriber<*>, hint: String?) {
        if (showLoading) {
            loadingView?.showLoading(hint)
        }
        observer.setLoadingView(loadingView)
    }

    fun requestConnect(isRentAccount: Boolean, timeSlotIn: Boolean, queueAssist: Boolean) {
        // Entry point for restarting the flow. The given rent flag is applied, and the live flag
        // is cleared after the check call returns, so a later showStartGame uses the normal
        // dialog.
        checkRealNameAndConnect(isRentAccount, timeSlotIn, queueAssist, false)
        setLiveFlag(false)
    }

    fun checkRealNameAndConnect(isRentAccount: Boolean, timeSlotIn: Boolean, queueAssist: Boolean, keepRentState: Boolean) {
        // keepRentState true leaves isRentAccount alone; this entry point is the only one that can
        // keep the previous rental state.
        if (!keepRentState) {
            this.isRentAccount = isRentAccount
        }
        this.timeSlotIn = timeSlotIn
        this.queueAssist = queueAssist
        RealNameAuthUtils.checkRealNameAuth(1, object : RealNameAuthUtils.AuthCallback {
            override fun onAuthResult(isLimited: Boolean, needRealName: Boolean, canContinue: Boolean, message: String?) {
                // Four outcomes. Limited and needing real-name verification: a dialog, and the
                // flow stops. Limited but allowed to continue: a dialog whose confirm continues.
                // Limited only: the anti-addiction dialog with reward type 1, and the flow stops.
                // Not limited: the flow continues. Continuing means startConnect with authority
                // and reloginAndConnect without.
                if (isLimited && needRealName) {
                    val dialog = MinorsLimitDialog(activity)
                    dialog.show()
                    dialog.setTitle("实名认证")
                    dialog.setContent(message)
                    dialog.setRewardType(0)
                    dialog.setCancelBehavior(false, true)
                } else if (isLimited && canContinue) {
                    val dialog = MinorsLimitDialog(activity)
                    dialog.show()
                    dialog.setTitle("实名认证")
                    dialog.setContent(message)
                    dialog.showBottomLayout()
                    dialog.setRewardType(0)
                    dialog.setCancelBehavior(false, true)
                    dialog.setConfirmListener {
                        if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                            TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))
                        }
                        if (UserPrefs.hasAuthority()) {
                            startConnect()
                        } else {
                            reloginAndConnect()
                        }
                    }
                } else if (isLimited) {
                    val dialog = MinorsLimitDialog(activity)
                    dialog.show()
                    dialog.setTitle("未成年人防沉迷保护说明")
                    dialog.setContent(message)
                    dialog.setRewardType(1)
                    dialog.setCancelBehavior(false, true)
                } else {
                    if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                        TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))
                    }
                    if (UserPrefs.hasAuthority()) {
                        startConnect()
                    } else {
                        reloginAndConnect()
                    }
                }
            }
        })
    }

    /**
     * 选择服务器弹窗
     */
    fun showSpeedTestDialog(result: SpeedListRes) {
        // Prepares the tester with the server's IDC list and shows a dialog that cannot be
        // cancelled. The dialog is kept in speedTestDialog so that uploadSpeedSetting can update
        // it. The left button opens the server test page for this service's resid (serviceInfo!!),
        // and the right button connects with whatever is already selected.
        val tester = NetworkTester()
        tester.prepareTestNetwork(result, false)
        val dialog = TestServerDialog(activity)
        dialog.setCancelable(false)
        dialog.setListener(object : TestServerDialog.ActionListener {
            override fun onOneButtonClick() {
                hideLoading()
                //取消网络测试
                tester.setListener(null as NetworkTester.TestListener?)
                tester.startTests()
            }

            override fun onLeftButtonClick() {
                hideLoading()
                TestServerActivity.startWithResId(activity, serviceInfo!!.resid)
            }

            override fun onRightButtonClick() {
                connect()
            }
        })
        dialog.show()
        speedTestDialog = dialog
        // Tester statuses: 1 resets the progress to 0, 2 shows the progress, 3 switches the dialog
        // to selecting and uploads the manual choice, and 4 shows a network error toast. Other
        // statuses are only logged.
        tester.setListener(object : NetworkTester.TestListener {
            override fun onStateChanged(status: Int, progress: Int, result: SpeedListRes.IdcListResponse?, list: ArrayList<SpeedListRes.IdcListResponse>?) {
                GSLog.info("-onTestNetworkResult--> status = $status ,progress = $progress")
                if (status == 1) {
                    speedTestDialog!!.setProgress(0)
                } else if (status == 2) {
                    speedTestDialog!!.setProgress(progress)
                } else if (status == 3) {
                    speedTestDialog!!.showSelecting()
                    uploadSpeedSetting(false)
                } else if (status == 4) {
                    ToastUtil.getInstance().show(ResourceUtils.getString(R.string.net_err))
                }
            }
        })
    }

    fun handleConnectResult(handleType: Int, flag: String?, result: ApiResult<ServerConnectionRes>) {
        // Dispatch on op_type: 1 starts the stream after a real-name check (skipped without an
        // activity), 2 runs the duration check, 3 offers to leave the queue, 4 stores c_id and
        // offers to release and switch, and 5 offers the other product's page. Any other value
        // does nothing.
        when (handleType) {
            1 -> {
                if (activity != null) {
                    checkRealNameAndStart(activity!!, result, false, false, false, isQueueing)
                }
            }
            2 -> checkDuration(flag)
            3 -> showQueueSwitchDialog(result.get()!!.msg)
            4 -> {
                cId = "" + result.get()!!.c_id
                showGameSwitchConfirm(cId, result.get()!!.msg)
            }
            5 -> showGameSwitchDialog(result.get()!!.msg, result.get()!!.product_code)
        }
    }

    /**
     * 免排队体验
     */
    fun confirmExperience(serviceId: String, hasCoupons: String) {
        // Requires productCode and cId (!!). It sends the free-queue trial confirmation and only
        // toasts the reply.
        val params = HashMap<String, String>(6).apply {
            put("ser_id", serviceId)
            put("product_code", productCode!!)
            put("c_id", cId!!)
            put("is_rent_account", if (isRentAccount) "1" else "0")
            put("has_coupons", hasCoupons)
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        subscribeResponse(ApiProvider.bcApi.serverExperienceConfirm(params), object : CommonSubscriber<ApiResult<ServerConnectionRes>>() {
            override fun onNext(result: ApiResult<ServerConnectionRes>) {
                ToastUtil.getInstance().show(result.msg)
            }
        })
    }

    fun fetchServerInfo(cid: String, timeSlotIn: String, isRentAccount: String, isUseDuration: String, isFree: String) {
        // All five arguments are sent exactly as given. Callers choose "0"/"1" for time_slot_in,
        // rent, duration and free, so this method makes no decisions of its own.
        val params: HashMap<String, String> = HashMap(6)
        params["c_id"] = cid
        params["product_code"] = if (TextUtils.isEmpty(productCode)) "" else productCode!!
        params["time_slot_in"] = timeSlotIn
        params["is_rent_account"] = isRentAccount
        //是否使用总时长
        params["is_use_duration"] = isUseDuration
        //是否使用免排队特权
        params["is_free"] = isFree
        params["param_pub"] = PartnerUtil.getPartnerParams()
        subscribeResponse(ApiProvider.bcApi.serverInfo(params), object : CommonSubscriber<ApiResult<ServerConnectionRes>>() {
            override fun onNext(result: ApiResult<ServerConnectionRes>) {
                loadingView?.dismissLoading()
                if (result.get() != null) {
                    handleServerInfo(result.msg, result.get(), isFree, isUseDuration)
                }
            }

            override fun handleApiErrorException(exception: ApiErrorException?) {

                super.handleApiErrorException(exception)
                loadingView?.dismissLoading()
                hideLoading()
                if (exception == null) {
                    return
                }
                // Error codes pick the follow-up. 100003 and 100037 offer to leave the queue,
                // 100011 opens the manual speed list, 100015 offers a game switch for cId, 100018
                // resumes the queue display, 100019 shows the register hint (activity must be a
                // FragmentActivity), and 100022 asks to drop the rental account and connect again.
                // 100007 gets nothing beyond base handling, and unlisted codes toast their
                // message.
                when (exception.code) {
                    100003, 100037 -> {
                        exception.message?.let { showQueueSwitchDialog(it) }
                    }
                    100007 -> {}
                    100011 -> fetchSpeedList()
                    102, 100012, 100013, 100014, 100016 -> {
                        ToastUtil.getInstance().show(exception.message)
                    }
                    100015 -> showGameSwitchConfirm(cId, exception.message)
                    100017 -> {
                        // Recharge mode "a" shows the recharge dialog; otherwise checkBalance
                        // fetches the balance and chooses the VIP guidance with this message.
                        if (TextUtils.equals("a", AppState.getRechargeMode())) {
                            if (activity != null) {
                                RechargeDialogLauncher.showRechargeDialog(activity!!)
                            }
                        } else {
                            val message = exception.message
                            if (message != null) {
                                checkBalance(message)
                            }
                        }
                    }
                    100018 -> fetchQueueInfo(false)
                    100019 -> DialogUtils.showRegisterHint(activity as FragmentActivity)

                    100022 -> showConfirmDialog(exception.message, CallbackAction {
                        connectServer("")
                    })
                    // 100035 and 100010 behave the same: members go to the server test page, and
                    // everyone else goes to quick login.
                    100035 ->
                        DialogUtils.showHint(activity, exception.message, CallbackAction {
                            if (UserPrefs.getUserType() == "member") {
                                TestServerActivity.start(activity)
                            } else {
                                QuickLoginActivity.start(activity, 1)
                            }
                        })
                    100010 ->
                        DialogUtils.showHint(activity, exception.message, CallbackAction {
                            if (UserPrefs.getUserType() == "member") {
                                TestServerActivity.start(activity)
                            } else {
                                QuickLoginActivity.start(activity, 1)
                            }
                        })
                    100020 -> {
                        //账号余额不足，无法排队
                        ServiceHelper.getInstance().dismissLoading()
                        val dialog = HintDialog(activity)
                        // In the queue, the dialog offers to continue queueing or recharge with a
                        // fixed title and text; otherwise it uses the server's message with a
                        // cancel button. Right marks GO_RECHARGE only when queueing and opens
                        // recharge. Left, when queueing, clears GO_RECHARGE and reconnects with
                        // the stored flags. Only the left button clears inQueue.
                        if (inQueue) {
                            dialog.setTitleVisible(true)
                            dialog.setTitle("余额不足")
                            dialog.setButtonTexts(ResourceUtils.getString(R.string.continue_queue), ResourceUtils.getString(R.string.to_recharge))
                            dialog.setContentText("无法使用免排队特权，请前往充值？")
                        } else {
                            dialog.setTitleVisible(false)
                            dialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.to_recharge))
                            dialog.setContentText(exception.message)
                        }
                        dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF))
                        dialog.setCancelable(false)
                        dialog.show()
                        dialog.setOnResultListener { i ->
                            when (i) {
                                HintDialog.BUTTON_RIGHT -> {
                                    if (inQueue) {
                                        SpUtils.put("GO_RECHARGE", true)
                                    }
                                    if (TextUtils.equals("a", AppState.getRechargeMode())) {
                                        RechargeDialogLauncher.showRechargeDialog(activity!!)
                                    } else {
                                        WebViewActivity.launch(activity, ResourceUtils.getString(R.string.charge), AppConstants.CHARGE_URL)
                                    }
                                }
                                HintDialog.BUTTON_LEFT -> {
                                    if (inQueue) {
                                        SpUtils.put("GO_RECHARGE", false)
                                        requestConnect(this@ConnectController.isRentAccount, this@ConnectController.timeSlotIn, queueAssist)
                                    }
                                    inQueue = false
                                }
                            }
                        }
                    }
                    // Disabled servers get showPrompt, whose confirm opens the server test page;
                    // this is skipped without a message or activity.
                    100026, 100027 -> {
                        //服务器禁用
                        val message = exception.message
                        if (message != null && activity != null) {
                            showPrompt(activity!!, message)
                        }
                    }
                    100028 -> OneButtonDialog.showWithOkText(
                        activity,
                        exception.message,
                        ResourceUtils.getString(R.string.i_know)
                    )
                    100300 -> {
                        val message = exception.message
                        if (message != null) {
                            OneButtonDialog.showMessage(activity, message)
                        }
                    }
                    else ->
                        if (exception.message != null) {
                            ToastUtil.getInstance().show(exception.message)
                        }
                }
            }
        }, true)
    }

    fun showConfirmDialog(message: String?, callback: CallbackAction) {
        // Either button clears isRentAccount and posts a type-3 AccountChangedEvent, which
        // registerAccountListener also receives and which clears the rental preference. Only the
        // right button runs callback; for code 100022 that reruns connectServer with an empty
        // flag.
        val hintDialog = HintDialog(activity)
        hintDialog.setTitleVisible(false)
        hintDialog.setContentText(message)
        hintDialog.setButtonTexts(ResourceUtils.getString(R.string.dlg_no), ResourceUtils.getString(R.string.dlg_yes))
        hintDialog.setOnResultListener { i ->
            isRentAccount = false
            GSLog.info("account isrent1 = $isRentAccount")
            //更新账号信息，修改成非租赁
            RxEventBus.getInstance().post(AccountChangedEvent(null, 3, productCode))
            if (i == HintDialog.BUTTON_RIGHT) {
                callback.callback()
            }
        }
        hintDialog.show()
    }

    fun handleServerInfo(message: String, result: ServerConnectionRes?, isFree: String, isUseDuration: String) {
        // Each non-null reply replaces the shared connectionInfo, before its op_type is checked.
        if (result != null) connectionInfo = result
        // op_type 1 while already in the queue skips the start dialog: it shows the shared loading
        // dialog, confirms the server at once and tears down the queue window. Outside the queue,
        // showStartGame asks first.
        if (result != null && result.op_type == 1) {
            if (inQueue) {
                val dialog = sharedLoadingDialog
                if (dialog != null && !dialog.isShowing) {
                    sharedLoadingDialog?.show()
                }
                confirmWithServer("" + result.server_info?.ser_id, isFree, isUseDuration)
                //排队队列浮窗
                QueueFloatingManager.getInstance().stopQueue()
                QueueFloatingManager.getInstance().dismissDialog()
            } else {
                showStartGame(message, result, isFree, isUseDuration)
            }
        } else if (result != null && result.op_type == 2) {
            // op_type 2 enters the queue. The third argument is the current inQueue when a
            // duration was requested (isUseDuration not "0"), and true otherwise.
            val queueInfo = result.queue_info
            val index = queueInfo?.index
            enterQueue(index, queueInfo != null && queueInfo.queue_assist == 1,
                if (isUseDuration != "0") inQueue else true)
        }
    }

    fun confirmServer(serverId: String, isUseDuration: String, isFree: String) {
        // time_slot_in and is_rent_account come from the stored flags, not from arguments, so they
        // reflect the last checkRealNameAndConnect or saveRentalState.
        val params = HashMap<String, String>(6).apply {
            put("time_slot_in", if (timeSlotIn) "1" else "0")
            put("ser_id", serverId)
            put("product_code", if (TextUtils.isEmpty(productCode)) "" else productCode!!)
            put("c_id", if (TextUtils.isEmpty(cId)) "" else cId!!)
            put("is_rent_account", if (!isRentAccount) "0" else "1")
            put("is_use_duration", isUseDuration)
            put("is_free", isFree)
            put("param_pub", PartnerUtil.getPartnerParams())
        }

        subscribeResponse(ApiProvider.bcApi.serverConfirm(params), object : CommonSubscriber<ApiResult<ServerConnectionRes>>() {
            override fun onNext(result: ApiResult<ServerConnectionRes>) {
                loadingView?.dismissLoading()
                // On success the callback gets setState(false, false), the server info is tagged
                // with productCode, c_id is rewritten from cId (for example "4521" becomes 4521,
                // and a null cId gives null), and the server message is copied into the payload
                // before the stream starts with isAuthorized true.
                if (!result.isError() && result.get() != null) {
                    callback?.setState(false, false)
                    val serverInfo = result.get()!!.server_info
                    serverInfo?.productCode = productCode
                    val resp = result.get()!!
                    val cid = cId
                    resp.c_id = if (cid != null) Integer.parseInt(cid) else null
                    result.get()!!.msg = result.msg
                    if (activity != null) {
                        connectWithGameInfo(activity!!, result, true, isQueueing)
                    }
                } else {
                    hideLoading()
                }
            }

            override fun handleApiErrorException(exception: ApiErrorException?) {
                super.handleApiErrorException(exception)
                // A failed confirm drops out of the queue state, so the next handleServerInfo
                // shows the start dialog again instead of confirming directly.
                inQueue = false
                hideLoading()
                loadingView?.dismissLoading()
                exception?.let { ToastUtil.getInstance().show(it.message) }
            }
        })
    }

    /**
     * 进入排队并更新排队浮窗
     */
    fun enterQueue(index: String?, queueAssist: Boolean, isFree: Boolean) {
        // The queue window is started only when serviceInfo is known; the position and assist
        // state are applied either way.
        if (serviceInfo != null) {
            QueueFloatingManager.getInstance().beginQueue(serviceInfo, timeSlotIn)
        } else {
            Logger.log("排队信息", "mServiceInfo = null")
        }
        QueueFloatingManager.getInstance().resumeQueue(index, queueAssist, isFree)
    }

    fun checkDuration(flag: String?) {
        // A non-empty flag (connect passes "true" when timeSlotIn is set) skips the duration check
        // and confirms with time_slot_in "1".
        if (!TextUtils.isEmpty(flag)) {
            confirmConnect(flag)
            return
        }
        subscribeResponse(
            ApiProvider.bcApi.durationCheck(productCode),
            object : CommonSubscriber<ApiResult<DurationCheckRes>>() {
                override fun onNext(result: ApiResult<DurationCheckRes>) {
                    loadingView?.dismissLoading()
                    if (result.get() != null) {
                        handleDurationCheck(result.get(), result.msg, flag)
                    }
                }

                override fun handleApiErrorException(exception: ApiErrorException?) {
                    super.handleApiErrorException(exception)
                    hideLoading()
                    loadingView?.dismissLoading()
                    exception?.let { ToastUtil.getInstance().show(it.message) }
                }
            }, true
        )
    }

    fun handleDurationCheck(result: DurationCheckRes?, message: String, flag: String?) {
        // op_type 1 confirms without duration or free options, 3 goes to checkBalance, and 2 marks
        // queueing and asks for server info. From checkDuration the flag is empty, so time_slot_in
        // is "0" on this path.
        if (result != null) {
            if (result.op_type == 1) {
                confirmConnect(flag)
            } else if (result.op_type == 2) {
                isQueueing = true
                if (inQueue) {
                    // In the queue, is_use_duration follows pay_duration and is_free is "0".
                    // Outside it, is_use_duration is "1" and is_free follows free_duration.
                    // Example: outside the queue with free_duration 30, this sends "1" and "1";
                    // with 0, it sends "1" and "0". Requires cId (!!).
                    fetchServerInfo(cId!!, if (TextUtils.isEmpty(flag)) "0" else "1", if (isRentAccount) "1" else "0", if (result.pay_duration > 0) "1" else "0", "0")
                } else {
                    fetchServerInfo(cId!!, if (TextUtils.isEmpty(flag)) "0" else "1", if (isRentAccount) "1" else "0", "1", if (result.free_duration > 0) "1" else "0")
                }
            } else if (result.op_type == 3) {
                checkBalance(message)
            }
        }
    }

    /**
     * 开始网络测试
     */
    fun startNetTest() {
        // Statuses from SpeedTestRx: 3 means a usable cached result exists, so it uploads
        // automatically and then connects; 2 shows the testing text; 4 offers a retest after
        // clearing both cached lists. Other statuses are ignored.
        subscribeRaw(SpeedTestRx.createObservable()!!, object : CommonSubscriber<Int>() {
            override fun onNext(status: Int) {
                onStateChanged(status)
            }

            private fun onStateChanged(status: Int) {
                if (status == 3) {
                    //存在本地网络测速缓存
                    uploadSpeedSetting(true)
                } else if (status == 2) {
                    loadingView?.showLoading(ResourceUtils.getString(R.string.testing_selectIdc))
                } else if (status == 4) {
                    //网络测试失败
                    loadingView?.dismissLoading()
                    DialogUtils.showHintWithCancel(activity, ResourceUtils.getString(R.string.netQuestion_needTestNet), ResourceUtils.getString(R.string.retest_netDelay),
                        CallbackAction {
                            //重新测试
                            AppCache.removeCache("UserIpList_Key")
                            AppCache.removeCache("UsableIdc_Key")
                            startNetTest()
                        })
                }
            }
        }, true)
    }

    fun repairService(serviceId: String, needRequest: Boolean) {
        val useFixedIP = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)
        if (useFixedIP) {
            TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""))
        }
        HashMap<String, String>(2).apply {
            put("c_id", if (!TextUtils.isEmpty(serviceId)) serviceId else "")
            put("param_pub", PartnerUtil.getPartnerParams())
        }
        // Uses its own loading dialog that cannot be cancelled. Success offers "use", which
        // records the repair time and restarts the flow without queue assist. Any error closes the
        // dialog and offers restartServer through confirmRepairService.
        val dialog = LoadingDialog(activity)
        dialog.setCancelable(false)
        dialog.showWithMessage(ResourceUtils.getString(R.string.tip_fixinging))
        subscribeResponse(
            baseApi!!.doRepairServiceConnect(
                RequestParams.of(
                    "cid", serviceId
                )
                    .getSignedParams()
            ), object : CommonSubscriber<ApiResult<Any>>() {
                override fun onNext(baseModel: ApiResult<Any>) {
                    dialog.dismiss()
                    DialogUtils.showHintWithCancel(activity, ResourceUtils.getString(R.string.tip_fix_service_finish), ResourceUtils.getString(R.string.use),
                        CallbackAction {
                            SPController.getInstance().setStringValue("key_last_fixed_service_time", System.currentTimeMillis().toString())
                            requestConnect(isRentAccount, timeSlotIn, false)
                        })
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    dialog.dismiss()
                    confirmRepairService(serviceId)
                }
            }
        )
    }

    fun showCancelQueueDialog(context: Context?) {
        // A null context shows nothing. Continue only closes the dialog; confirm cancels the
        // queue, which reconnects on success, and records cancel_queuing_click with trigger_number
        // 1.
        if (context == null)
            return
        val cancelDialog = HintDialog(context)
        cancelDialog.setTitle(ResourceUtils.getString(R.string.is_cancel_queue))
        cancelDialog.setTitleVisible(true)
        cancelDialog.setContentText(
            ResourceUtils.getString(R.string.cancel_queue_hint) as CharSequence
        )
        cancelDialog.setButtonTexts(
            ResourceUtils.getString(R.string.continue_queue), ResourceUtils.getString(R.string.ok)
        )
        cancelDialog.setOnResultListener { type ->
            when (type) {
                HintDialog.BUTTON_LEFT -> {
                    //继续排队
                    cancelDialog.dismiss()
                }
                HintDialog.BUTTON_RIGHT -> {
                    //取消排队
                    cancelDialog.dismiss()
                    cancelQueue()
                    val hashMap = HashMap<String, Any>(1)
                    hashMap["trigger_number"] = codeOne
                    AnalysysAgent.track(
                        AppInfo.getContext(),
                        "cancel_queuing_click",
                        hashMap
                    )
                }
            }
        }
        cancelDialog.show()
    }

    fun setInQueue(flag: Boolean) {
        // true marks the shared queue flag and cancels the current queue; because the flag is set,
        // cancelQueue reconnects after either success or failure. false clears the flag and
        // reconnects directly with the stored flags.
        if (flag) {
            inQueue = true
            cancelQueue()
        } else {
            inQueue = false
            requestConnect(isRentAccount, timeSlotIn, queueAssist)
        }
    }

    fun hideLoading() {}

    /**
     * setState gets (true, false) after a release, (false, true) after a restart and (false,
     * false) after a confirmed server. isConnecting lets startConnect and checkOvertimeAndConnect
     * skip the IDC test and the overtime check.
     */
    interface ConnectionCallback {
        fun onRelogin()
        fun setState(isReleased: Boolean, isRestarted: Boolean)
        fun isConnecting(): Boolean
    }


    /**
     * Read by the nested observers and listeners below in place of activity. QueueCancelListener
     * closes highLevel's loading when it is non-null.
     */
    private var context: Context? = null
    private var highLevel: BaseView? = null

    class ConnectionResponseObserver : CommonSubscriber<ApiResult<ServerConnectionRes>>(

    ) {

        override fun onNext(t: ApiResult<ServerConnectionRes>) {

        }

    }

    /**
     * Button id 2 opens the app's settings page; any other id does nothing.
     */
    internal class ConfirmHintListener : HintDialog.ResultListener {

        override fun onResult(btnId: Int) {
            if (btnId == 2) {
                PermissionHelper.jumpAppSettings()
            }
        }
    }

    internal class OverlayPermissionListener(private val dialog: HintDialog,
                                             private val context: Context) : HintDialog.ResultListener {

        /**
         * Id 1 records a refusal and closes the dialog. Id 2 records acceptance and opens the
         * overlay permission screen: the permission page on special ROMs, BaseAcitivity's own
         * request when the context is one, or else the system overlay settings for this package.
         */
        override fun onResult(btnId: Int) {
            if (btnId == 1) {
                EventTracker.trackOverlayPermission(false)
                dialog.dismiss()
            } else if (btnId == 2) {
                EventTracker.trackOverlayPermission(true)
                if (DeviceUtils.isSpecialRom()) {
                    PermissionHelper.jumpPermissionPage()
                } else {
                    try {
                        if (context is BaseAcitivity<*>) {
                            context.requestOverlayPermission()
                        } else {
                            context.startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + context.packageName)))
                        }
                    } catch (e: Exception) {
                        //系统设置页打不开时改用悬浮窗工具打开权限页
                        FloatingWindowHelper.openPermissionPage(context)
                    }
                }
            }
        }
    }

    //加时卡使用提示
    private inner class OvertimeCardObserver(private val mServerId: String) : CommonSubscriber<ApiResult<Any>>() {

        /**
         * Marks in-queue first, which cancels the current queue and then reconnects. The hint
         * shows available_time plus 30, for example "90" giving 120, and colours text starting at
         * the index hint.length - 4.
         */
        override fun onNext(result: ApiResult<Any>) {
            setInQueue(true)
            val hint = ResourceUtils.getStringRes(R.string.overtime_card_use_hint, SafeParseUtils.parseIntSafe(serviceInfo!!.available_time) + 30)
            val builder = SpanUtils.applyColorSpan(hint, ResourceUtils.getColorRes(R.color.cl_FF9914), hint.length - 4)
            val dialog = HintDialog(context)
            dialog.setContentText(builder)
            dialog.setOnResultListener(OvertimeHintListener())
            dialog.show()
        }

        inner class OvertimeHintListener : HintDialog.ResultListener {

            /**
             * Button 2 confirms mServerId with is_use_duration "1" and is_free "0" and records the
             * coupon choice as "1"; any other button records "2".
             */
            override fun onResult(btnId: Int) {
                if (btnId == 2) {
                    /**
                     * 使用
                     */
                    confirmServer(mServerId, "1", "0")
                    EventTracker.trackUseCouponPopup("1")
                } else {
                    EventTracker.trackUseCouponPopup("2")
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            hideLoading()
        }
    }


    //顶号结果提示
    private class ReplaceToastObserver : CommonSubscriber<ApiResult<ServerReplaceRes>>() {

        override fun onNext(responseBody: ApiResult<ServerReplaceRes>) {
            ToastUtil.getInstance().show(responseBody.message)
        }
    }

    //顶号观察者
    private inner class ServerReplaceObserver(private val mServerId: String) : CommonSubscriber<ApiResult<ServerReplaceRes>>() {


        /**
         * Shows the server's message; confirming it restarts the two-step replacement for
         * mServerId through replaceServer.
         */
        override fun onNext(responseBody: ApiResult<ServerReplaceRes>) {
            DialogUtils.showHint(context, responseBody.message, ReplaceCallback())
        }


        override fun handleApiErrorException(exception: ApiErrorException?) {
            super.handleApiErrorException(exception)
            if (exception != null){
                ToastUtil.getInstance().show(exception.message)
            }

        }

        internal inner class ReplaceCallback : CallbackAction {
            override fun callback() {
                replaceServer(mServerId)
            }
        }

    }

    internal class ServerSwitchObserver : CommonSubscriber<ApiResult<ServerSwitchRes>>(

    ) {

        override fun onNext(t: ApiResult<ServerSwitchRes>) {

        }

    }

    internal inner class QueueHintListener(private val res: ServerConnectionRes,
                                           private val first: String,
                                           private val second: String) : HintDialog.ResultListener {

        /**
         * first and second go to confirmWithServer as (isFree, isUseDuration). Id 1 confirms at
         * once, id 2 confirms after the live animation, and id 3 reports that the user did not
         * respond in time.
         */
        override fun onResult(btnId: Int) {
            if (btnId == 1) {
                val serId = "" + res.server_info!!.ser_id
                confirmWithServer(serId, first, second)
            } else if (btnId == 2) {
                ConnectEventTracker.trackConnectAction(true)
                SocialBridge.getInstance().interruptForLiveAnimation(InterruptCallback())
            } else if (btnId == 3) {
                //用户一直未点击，超时
                OneButtonDialog.showMessage(context, ResourceUtils.getStringRes(R.string.wait_user_notClick_timeout))
            }
        }

        internal inner class InterruptCallback : RoomActionCallback {

            override fun onTrigger() {
                //继续发起排队
                val serId = "" + res.server_info!!.ser_id
                confirmWithServer(serId, first, second)
            }

        }
    }

    class QueueCancelListener(
        private val dialog: HintDialog,
        private val controller: ConnectController
        , private val context: Context
    ) : HintDialog.ResultListener {


        /**
         * Id 1 records the choice and closes the dialog. Id 2 cancels through the shared
         * ConnectApi using the stored key_queue_is_rent_number. Either outcome clears the shared
         * inQueue flag. Success also stops and resets the queue window and posts InfoItemVariantB
         * on the event bus.
         */
        override fun onResult(btnId: Int) {
            if (btnId == 1) {//再想想
                EventTracker.trackConnectQueueAction("connect_queue_cancel", "7")
                dialog.dismiss()
                if (controller.highLevel != null) {
                    controller.highLevel!!.dismissLoading()
                }
            } else if (btnId == 2) {//取消排队
                EventTracker.trackConnectQueueAction("connect_queue_cancel", "2")
                val loadingDialog = LoadingDialog(context)
                loadingDialog.setCancelable(false)
                loadingDialog.show()

                // The ConnectApi exists only after some init; without it, only the analytics event
                // below is recorded.
                var api = getConnectApi()
                if (api != null) {
                    api.cancelQueue(null,
                            SpUtils.getValue("key_queue_is_rent_number", false), object : SuccessFailCallback {
                        override fun onFail(isNeedLogin: Boolean, msg: String?) {

                            setInQueueFlag(false)
                            ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_fail))
                            dialog.dismiss()
                            loadingDialog.dismiss()
                            if (controller.highLevel != null) {
                                controller.highLevel!!.dismissLoading()
                            }
                            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line), "", AppInfo.getContext().getString(R.string.wait_cancel_fail))
                        }

                        override fun onSuccess(msg: String?) {
                            RxEventBus.getInstance().post(InfoItemVariantB())
                            QueueFloatingManager.getInstance().stopQueue()
                            QueueFloatingManager.getInstance().beginQueue(null, false)
                            setInQueueFlag(false)
                            ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_succ))
                            dialog.dismiss()
                            loadingDialog.dismiss()
                            if (controller.highLevel != null) {
                                controller.highLevel!!.dismissLoading()
                            }

                        }
                    })
                }
                AnalysysAgent.track(context, "connect_queue_cancel")
            }
        }
    }

    internal class ServiceFixListener(
        private val controller: ConnectController, private val loading: LoadingDialog
        , private val retry: Boolean,private val serviceId:String?
    ) : FixServiceTask.OnFixServiceListener {

        /**
         * Success matches repairService: "use" records the repair time and restarts the flow
         * without queue assist. Failure releases serviceId through releaseServiceIfPresent, which
         * reconnects after a successful release.
         */
        override fun onFixServiceSuccess() {
            loading.dismiss()
            DialogUtils.showHintWithCancel(controller.context,ResourceUtils.getStringRes(R.string.tip_fix_service_finish), ResourceUtils.getStringRes(R.string.use), object : CallbackAction {
                override fun callback() {
                    SPController.getInstance().setStringValue("key_last_fixed_service_time", System.currentTimeMillis().toString())
                    controller.requestConnect(controller.isRentAccount, controller.timeSlotIn, false)
                }
            })
        }

        override fun onFixServiceFailed() {
            loading.dismiss()
            controller.releaseServiceIfPresent(serviceId)
        }

    }

    /**
     * State shared by every controller and by callers without an instance: the queue flag, the
     * shared loading dialog, the current instance and the ConnectApi.
     */
    companion object {
        private var sharedLoadingDialog: LoadingDialog? = null
        /**
         * Whether the user is currently queueing. Many paths read and write it, including
         * handleServerInfo, confirmQueue, setInQueue and the release and switch dialogs.
         */
        private var inQueue = false
        private var instance: ConnectController? = null
        private var connectApi: ConnectApi? = null

        /** The last connection the server handed out; sent along with the event when the session ends. */
        @JvmStatic
        var connectionInfo: ServerConnectionRes? = null

        fun setSharedLoadingDialog(dialog: LoadingDialog?) {
            sharedLoadingDialog = dialog
        }

        @JvmStatic
        fun showFloatingPermissionDialog(context: Context): Boolean {
            if (hasFloatingPermission(context)) {
                return false
            }
            val dialog = HintDialog(context)
            dialog.setTitle(ResourceUtils.getString(R.string.floating_permission_title))
            dialog.setTitleVisible(true)
            dialog.setContentText(
                ResourceUtils.getString(R.string.is_open_floating_permission) as CharSequence
            )
            dialog.setButtonTexts(
                ResourceUtils.getString(R.string.action_next_time),
                ResourceUtils.getString(R.string.action_open_now)
            )
            dialog.setOnResultListener { type ->
                if (type == HintDialog.BUTTON_RIGHT) {
                    dialog.dismiss()
                    FloatingWindowHelper.requestPermission(context)
                }
            }
            dialog.show()
            return true
        }

        /** Whether the current connection runs on a rented game account. */
        @JvmStatic
        fun hasRentalAccount(context: Context): Boolean {
            return instanceOrNull()?.isRentAccount == true
        }

        /** Whether the current connection has gone into overtime. */
        @JvmStatic
        fun hasOvertime(context: Context): Boolean {
            return instanceOrNull()?.getOvertimeFlag() == "true"
        }

        @JvmStatic
        fun getInstance(): ConnectController {
            // Creates a bare controller when none is registered. Such a controller has no activity
            // or disposables until init runs, so its request methods are not usable yet.
            if (instanceOrNull() == null) {
                setInstance(ConnectController())
            }
            return instanceOrNull()!!
        }

        fun getConnectApi(): ConnectApi? {
            return connectApi
        }

        fun instanceOrNull(): ConnectController? {
            return instance
        }

        fun getSharedLoadingDialog(): LoadingDialog? {
            return sharedLoadingDialog
        }

        /**
         * Only changes the dialog when its state differs from visible; with no shared dialog it
         * does nothing.
         */
        fun setLoadingVisible(visible: Boolean) {
            val dialog = sharedLoadingDialog ?: return
            if (visible && !dialog.isShowing) dialog.show() else if (!visible && dialog.isShowing) dialog.dismiss()
        }

        fun isInQueue(): Boolean {
            return inQueue
        }

        fun setInQueueFlag(flag: Boolean) {
            inQueue = flag
        }

        fun setInstance(controller: ConnectController?) {
            instance = controller
        }

        fun setConnectApi(api: ConnectApi?) {
            connectApi = api
        }

        /**
         * 未开启系统推送通知时弹窗提示
         */
        fun showSystemPushDialog(context: Context): Boolean {
            if (PermissionHelper.isNotificationEnabled(context)) {
                return false
            }
            val dialog = HintDialog(context)
            dialog.setTitle(ResourceUtils.getString(R.string.dialog_title_system_push))
            dialog.setTitleVisible(true)
            dialog.setContentText(
                ResourceUtils.getString(R.string.dialog_hint_system_push) as CharSequence
            )
            dialog.setButtonTexts(
                ResourceUtils.getString(R.string.action_next_time), ResourceUtils.getString(R.string.action_open_now)
            )
            dialog.setOnResultListener { type ->
                if (type == HintDialog.BUTTON_RIGHT) {
                    PermissionHelper.jumpPermissionPage()
                }
            }
            dialog.show()
            return true
        }

        fun showPrompt(context: Context, message: String) {
            val dialog = PromptDialog(context)
            dialog.setContentText(message)
            dialog.setConfirmText(ResourceUtils.getString(R.string.i_know))
            dialog.setCanceledOnTouchOutside(true)
            // Confirming opens the server test page, but only when context is an Activity.
            dialog.setConfirmListener {
                if (context is Activity) {
                    TestServerActivity.start(context)
                }
            }
            dialog.show()
        }

        fun getCachedAd(): ServiceInfoAd? {
            // Returns the cached ad only when it parses and has a non-empty pic_url; saveAd writes
            // the same cache key.
            val ad = JsonUtils.fromJson(AppCache.getCacheString("Ad_Url_Key"), ServiceInfoAd::class.java)
            if (ad != null) {
                return if (StringUtils.isEmpty(ad.pic_url)) null else ad
            }
            return null
        }

        /**
         * The high-version check chooses between FloatingWindowHelper's two permission checks.
         */
        fun hasFloatingPermission(context: Context): Boolean {
            return if (DeviceUtils.isHighVersion()) FloatingWindowHelper.checkOverlayPermissionNew(context) else FloatingWindowHelper.checkOverlayPermission(context)
        }

        fun checkRealNameAndStart(context: Context, result: ApiResult<ServerConnectionRes>, isAuthorized: Boolean, isDownload: Boolean, isQueue: Boolean, isQueueing: Boolean) {
            // Starts the stream only when the user is not limited. Limited users get no dialog
            // here, unlike checkRealNameAndConnect and RealNameCheckCallback.
            RealNameAuthUtils.checkRealNameAuth(1, object : RealNameAuthUtils.AuthCallback {
                override fun onAuthResult(isLimited: Boolean, needRealName: Boolean, canContinue: Boolean, message: String?) {
                    if (!isLimited) {
                        startGameStream(context, result, isAuthorized, isDownload, isQueue, isQueueing)
                    }
                }
            })
        }

        fun saveAd(ad: ServiceInfoAd?) {
            AppCache.saveCache("Ad_Url_Key", JsonUtils.toJson(ad))
        }

        fun connectWithGameInfo(context: Context, result: ApiResult<ServerConnectionRes>, isAuthorized: Boolean, isQueueing: Boolean) {
            // Nothing starts without a payload or server_info. The stream is marked as using an
            // assistant account only when a selected account and a configured game both exist for
            // the product and isAuthorized is true. The caller's isAuthorized is also passed on in
            // the isQueue position.
            if (result.get() == null)
                return
            if (result.get()!!.server_info == null)
                return
            val serverInfo = result.get()!!.server_info
            if (!TextUtils.isEmpty(serverInfo?.productCode)) {
                val gameAccountInfo = AccountAssistantStore.getSelectedGameService(context, serverInfo?.productCode)
                val gameInfo = AccountAssistantStore.getConfigGame(serverInfo?.productCode)
                if (gameAccountInfo != null && gameInfo != null && isAuthorized) {
                    checkRealNameAndStart(context, result, true, false, isAuthorized, isQueueing)
                } else {
                    checkRealNameAndStart(context, result, false, false, isAuthorized, isQueueing)
                }
            } else {
                checkRealNameAndStart(context, result, false, false, isAuthorized, isQueueing)
            }
        }

        fun applyRentInfo(oldGameInfo: GameAccountInfo?, result: ApiResult<ServerConnectionRes>, app: GStreamApp?): GameAccountInfo? {
            // With no payload or no app, oldGameInfo is returned unchanged. Otherwise the base is
            // oldGameInfo or, when that is null, the product's configured game marked as
            // non-official.
            var gameAccountInfo = oldGameInfo
            if (result.get() != null && app != null) {
                val tmpGame: GameAccountInfo?
                if (oldGameInfo == null) {
                    val res = result.get()
                    val serverInfo = res?.server_info
                    tmpGame = AccountAssistantStore.getConfigGame(serverInfo!!.productCode)
                    tmpGame?.isOffical = false
                } else {
                    tmpGame = oldGameInfo
                }
                GSLog.info("applyRentInfo gcode = " + oldGameInfo?.gcode)
                if (tmpGame != null) {
                    // A rent_info replaces the account and password only when both are non-empty,
                    // with the password decrypted by CryptoUtil. The result is then pushed to the
                    // app, which gets the assistant-open flag 1 when auto sync is off and the
                    // account or password is still empty, and 0 otherwise. Without rent_info the
                    // app is left untouched.
                    if (result.get()!!.rent_info != null) {
                        //租赁授权，替换原有授权信息
                        if (!TextUtils.isEmpty(result.get()!!.rent_info!!.g_account_num)) {
                            if (!TextUtils.isEmpty(result.get()!!.rent_info!!.g_account_pwd)) {
                                tmpGame.gaccount = result.get()!!.rent_info!!.g_account_num
                                tmpGame.setGpasswd(
                                    CryptoUtil.decrypt(
                                        result.get()!!.rent_info!!.g_account_pwd, "type_offical_account_secret")
                                )
                            }
                        }
                        app.setGameAccountInfo(tmpGame)
                        app.setIsGAssistantOpen(
                            if (!AccountAssistantStore.autoSyncEnabled && (TextUtils.isEmpty(tmpGame.gaccount) || TextUtils.isEmpty(tmpGame.gpasswd))) 1 else 0)
                    }
                }
                gameAccountInfo = tmpGame
            }
            return gameAccountInfo
        }

        fun startGameStream(context: Context, result: ApiResult<ServerConnectionRes>, isAuthorized: Boolean, isDownload: Boolean, isQueue: Boolean, isQueueing: Boolean) {
            // Loads the product's expanded archive first; ExpandArchiveCallbackImpl continues the
            // start with the result and flags. isDownload is not passed on.
            val res = result.get()
            val serverInfo = res?.server_info
            val productCode = serverInfo?.productCode
            ExpandArchiveLoader.fetchExpandArchive(productCode, ExpandArchiveCallbackImpl(result, context, isAuthorized, isQueue, isQueueing))
        }

        fun reset() {}


        internal class LogPrintObserver : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(t: ApiResult<Any>) {
                Logger.logInfo("进入流桌面日志打印成功")
            }
        }

    }


    /**
     * Same four-way outcome as checkRealNameAndConnect, except that continuing calls
     * startGameStream with the stored response and flags.
     */
    private class RealNameCheckCallback(val context: Context?,
                                        val response: ApiResult<ServerConnectionRes?>?, val isProhibitionStream: Boolean,
                                        val resourceOutFlag: Boolean, val isRequire: Boolean,
                                        val isEuShowNameChange: Boolean) : RealNameAuthUtils.AuthCallback {
        override fun onAuthResult(isNeedRealName: Boolean, isNeedRealNameUser: Boolean, isYouthMode: Boolean, msg: String?) {
            if (isNeedRealName && isNeedRealNameUser) {
                val dialog = MinorsLimitDialog(context)
                dialog.show()
                dialog.setTitle("实名认证")
                dialog.setContent(msg)
                dialog.setRewardType(0)
                dialog.setCancelBehavior(false, true)
            } else if (isNeedRealName && isYouthMode) {
                val dialog = MinorsLimitDialog(context)
                dialog.show()
                dialog.setTitle("实名认证")
                dialog.setContent(msg)
                dialog.showBottomLayout()
                dialog.setRewardType(0)
                dialog.setCancelBehavior(false, true)
                dialog.setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                    override fun onConfirm() {
                        startGameStream(context!!, response as ApiResult<ServerConnectionRes>, isProhibitionStream, resourceOutFlag, isRequire, isEuShowNameChange)
                    }
                })
            } else if (isNeedRealName) {
                val dialog = MinorsLimitDialog(context)
                dialog.show()
                dialog.setTitle("未成年人防沉迷保护说明")
                dialog.setContent(msg)
                dialog.setRewardType(1)
                dialog.setCancelBehavior(false, true)
            } else {
                startGameStream(context!!, response as ApiResult<ServerConnectionRes>, isProhibitionStream, resourceOutFlag, isRequire, isEuShowNameChange)
            }
        }

    }

    private class TeenageModeClickListener(val myContext: Context) : PromptDialog.OnPromptClickListener {
        /**
         * Closes the prompt and opens the teenage-mode page in the web view.
         */
        override fun onClick(dialog: PromptDialog) {
            dialog.dismiss()
            WebViewActivity.launch(myContext,
                    ResourceUtils.getStringRes(R.string.minetab_teenage_mode),
                    AppConstants.YOUTH_MODEL_CHANGE_URL
            )
        }
    }
}
