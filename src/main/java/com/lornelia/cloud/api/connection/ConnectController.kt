package com.lornelia.cloud.api.connection

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.cloud.R
import com.lornelia.cloud.support.view.BaseView
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants.InfoItemVariantB
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.callback.SuccessFailCallback
import com.lornelia.cloud.components.CommonSubscriber2
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.data.io.connection.ServerReplaceRes
import com.lornelia.cloud.data.io.connection.ServerSwitchRes
import com.lornelia.cloud.error.ApiException2
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.support.common.callback.CallbackAction
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.ConnectEventTracker
import com.lornelia.cloud.util.DialogUtils2
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ParseUtils2
import com.lornelia.cloud.util.PermissionHelper
import com.lornelia.cloud.util.RealNameAuthUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.SharedPrefsUtil
import com.lornelia.cloud.util.SpanUtils
import com.lornelia.cloud.wiget.dialog.HintDialog
import com.lornelia.cloud.wiget.dialog.LoadingDialog
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog
import com.lornelia.cloud.wiget.dialog.OneButtonDialog
import com.lornelia.dlbaselib.util.DeviceUtils
import com.lornelia.gamestream.core.task.FixServiceTask
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog
import com.lornelia.gamestream.core.utils.ToastUtil
import com.lanvivia.voicemodel.ui.activity.room.fragment.RoomActionCallback
import com.lanvivia.voicemodel.utils.SocialBridge

class ConnectController {
    private var context: Context? = null
    private var highLevel: BaseView? = null

    class ConnectionResponseObserver : CommonSubscriber2<ApiResult<ServerConnectionRes>>(

    ) {

        override fun onNext(t: ApiResult<ServerConnectionRes>) {

        }

    }

    internal class ConfirmHintListener : HintDialog.ResultListener {

        override fun onResult(btnId: Int) {
            // Only button 2 opens the app settings; any other button does nothing.
            if (btnId == 2) {
                PermissionHelper.jumpAppSettings()
            }
        }
    }

    internal class OverlayPermissionListener(private val dialog: HintDialog,
                                             private val context: Context) : HintDialog.ResultListener {

        /**
         * Button 1 declines and only closes the dialog; button 2 accepts. Both outcomes are
         * tracked before acting.
         */
        override fun onResult(btnId: Int) {
            if (btnId == 1) {
                EventTracker.trackOverlayPermission(false)
                dialog.dismiss()
            } else if (btnId == 2) {
                EventTracker.trackOverlayPermission(true)
                // Special ROMs skip the standard overlay intent and use the helper's settings
                // page.
                if (DeviceUtils.isSpecialRom()) {
                    PermissionHelper.openOverlaySettings()
                } else {
                    try {
                        if (context is BaseAcitivity) {
                            context.requestOverlayPermission()
                        } else {
                            // The package: URI targets this app's own entry in the overlay
                            // settings. If no activity handles the intent, the exception falls
                            // through to the catch below.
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
    private inner class OvertimeCardObserver(private val mServerId: String) : CommonSubscriber2<ApiResult<Any>>() {

        override fun onNext(result: ApiResult<Any>) {
            // Runs as soon as the request succeeds, before the dialog, so it happens whichever
            // button is then pressed.
            setInQueue(true)
            // The hint shows available_time plus 30, so an available_time of "60" is shown as 90.
            // The colour start offset is hint.length - 4, so only the last four characters are
            // coloured; a 20-character hint is coloured from index 16.
            val hint = ResourceUtils.getStringRes(R.string.overtime_card_use_hint, ParseUtils2.parseIntSafe(serviceInfo!!.available_time) + 30)
            val builder = SpanUtils.applyColorSpan(hint, ResourceUtils.getColorRes(R.color.cl_FF9914), hint.length - 4)
            val dialog = HintDialog(context)
            dialog.setContentText(builder)
            dialog.setOnResultListener(OvertimeHintListener())
            dialog.show()
        }

        inner class OvertimeHintListener : HintDialog.ResultListener {

            override fun onResult(btnId: Int) {
                // Only button 2 starts the overtime connect. Every other result is tracked as "2".
                if (btnId == 2) {
                    /**
                     * 使用
                     */
                    startOvertimeConnect(mServerId)
                    EventTracker.trackUseCouponPopup("1")
                } else {
                    EventTracker.trackUseCouponPopup("2")
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The loading view is hidden only on error; onNext does not hide it here.
            hideLoading()
        }
    }


    //顶号结果提示
    private class ReplaceToastObserver : CommonSubscriber2<ApiResult<ServerReplaceRes>>() {

        override fun onNext(responseBody: ApiResult<ServerReplaceRes>) {
            ToastUtil.getInstance().show(responseBody.message)
        }
    }

    //顶号观察者
    private inner class ServerReplaceObserver(private val mServerId: String) : CommonSubscriber2<ApiResult<ServerReplaceRes>>() {


        override fun onNext(responseBody: ApiResult<ServerReplaceRes>) {
            // Confirming the hint calls replaceServer with the same server id.
            DialogUtils2.showHint(context, responseBody.message, ReplaceCallback())
        }


        /**
         * The parent handler runs first. The toast is shown only for a non-null exception.
         */
        override fun handleApiErrorException(exception: ApiException2?) {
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

    internal class ServerSwitchObserver : CommonSubscriber2<ApiResult<ServerSwitchRes>>(

    ) {

        override fun onNext(t: ApiResult<ServerSwitchRes>) {

        }

    }

    internal inner class QueueHintListener(private val res: ServerConnectionRes,
                                           private val first: String,
                                           private val second: String) : HintDialog.ResultListener {

        override fun onResult(btnId: Int) {
            if (btnId == 1) {
                // Prepending "" turns ser_id into a String. The !! throws if server_info is null.
                val serId = "" + res.server_info!!.ser_id
                connectWithFlag(serId)
            } else if (btnId == 2) {
                ConnectEventTracker.trackConnectAction(true)
                // Queueing resumes only after the interrupt callback's onTrigger fires, not right
                // after this call.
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
                // The same first and second values from the listener are passed on to the
                // reconnect.
                reconnectAfterInterrupt(serId, first, second)
            }

        }
    }

    class QueueCancelListener(
        private val dialog: HintDialog,
        private val controller: ConnectController
        , private val context: Context
    ) : HintDialog.ResultListener {


        override fun onResult(btnId: Int) {
            // Keeping the queue sends no request; it only closes the dialog and the high-level
            // view if one is set.
            if (btnId == 1) {//再想想
                EventTracker.trackConnectQueueAction("connect_queue_cancel", "7")
                dialog.dismiss()
                if (controller.highLevel != null) {
                    controller.highLevel!!.dismissView()
                }
            } else if (btnId == 2) {//取消排队
                EventTracker.trackConnectQueueAction("connect_queue_cancel", "2")
                val loadingDialog = LoadingDialog(context)
                loadingDialog.setCancelable(false)
                loadingDialog.show()

                // With no connect API no cancel request is sent. The analytics event below still
                // fires.
                var api = getConnectApi()
                if (api != null) {
                    api.cancelQueue(null,
                            SharedPrefsUtil.getValue("key_queue_is_rent_number", false), object : SuccessFailCallback {
                        override fun onFail(isNeedLogin: Boolean, msg: String?) {

                            // The local queueing flag is cleared on failure as well as on success,
                            // and the view is closed either way.
                            setQueueing(false)
                            ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_fail))
                            dialog.dismiss()
                            loadingDialog.dismiss()
                            if (controller.highLevel != null) {
                                controller.highLevel!!.dismissView()
                            }
                            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line), "", AppInfo.getContext().getString(R.string.wait_cancel_fail))
                        }

                        override fun onSuccess(msg: String?) {
                            RxEventBus.getInstance().post(InfoItemVariantB())
                            // The queue is stopped first and only then begun again, with null and
                            // false.
                            QueueFloatingManager.getInstance().stopQueue()
                            QueueFloatingManager.getInstance().beginQueue(null, false)
                            setQueueing(false)
                            ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_succ))
                            dialog.dismiss()
                            loadingDialog.dismiss()
                            if (controller.highLevel != null) {
                                controller.highLevel!!.dismissView()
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

        override fun onFixServiceSuccess() {
            loading.dismiss()
            DialogUtils2.showHintWithCancel(controller.context,ResourceUtils.getStringRes(R.string.tip_fix_service_finish), ResourceUtils.getStringRes(R.string.use), object : CallbackAction {
                override fun callback() {
                    // The fix time is stored as epoch milliseconds in a string. It is written only
                    // when the user accepts, just before reconnecting.
                    SPController.getInstance().setStringValue("key_last_fixed_service_time", System.currentTimeMillis().toString())
                    // Reconnects with the listener's retry flag and the controller's current
                    // isRentAccount.
                    controller.connectWithRent(retry, controller.isRentAccount, false)
                }
            })
        }

        override fun onFixServiceFailed() {
            loading.dismiss()
            // serviceId may be null here.
            controller.releaseServiceIfPresent(serviceId)
        }

    }

    companion object {


        internal class LogPrintObserver : CommonSubscriber2<ApiResult<Any>>() {
            override fun onNext(t: ApiResult<Any>) {
                // Logs only on success; errors are left to the parent subscriber.
                Logger.logInfo("进入流桌面日志打印成功")
            }
        }

    }


    private class RealNameCheckCallback(val context: Context?,
                                        val response: ApiResult<ServerConnectionRes?>?, val isProhibitionStream: Boolean,
                                        val resourceOutFlag: Boolean, val isRequire: Boolean,
                                        val isEuShowNameChange: Boolean) : RealNameAuthUtils.AuthCallback {
        override fun onAuthResult(isNeedRealName: Boolean, isNeedRealNameUser: Boolean, isYouthMode: Boolean, msg: String?) {
            // Branch order matters. When both flags are set the dialog has no confirm listener, so
            // the connect stops there. Youth mode continues only after confirm. A plain real-name
            // requirement shows the anti-addiction notice without continuing. Only the last branch
            // continues directly.
            if (isNeedRealName && isNeedRealNameUser) {
                val dialog = MinorsLimitDialog(context)
                // show() is called before the setters, so the title and content are applied to a
                // dialog that is already visible.
                dialog.show()
                dialog.setTitle("实名认证")
                dialog.setContent(msg)
                dialog.setRewardType(0)
                dialog.setCheckFlags(false, true)
            } else if (isNeedRealName && isYouthMode) {
                val dialog = MinorsLimitDialog(context)
                dialog.show()
                dialog.setTitle("实名认证")
                dialog.setContent(msg)
                dialog.showBottomLayout()
                dialog.setRewardType(0)
                dialog.setCheckFlags(false, true)
                dialog.setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                    override fun onConfirm() {
                        continueConnect(context, response, isProhibitionStream, resourceOutFlag, isRequire, isEuShowNameChange)
                    }
                })
            } else if (isNeedRealName) {
                val dialog = MinorsLimitDialog(context)
                dialog.show()
                dialog.setTitle("未成年人防沉迷保护说明")
                dialog.setContent(msg)
                dialog.setRewardType(1)
                dialog.setCheckFlags(false, true)
            } else {
                continueConnect(context, response, isProhibitionStream, resourceOutFlag, isRequire, isEuShowNameChange)
            }
        }

    }

    private class TeenageModeClickListener(val myContext: Context) : PromptDialog.OnPromptClickListener {
        override fun onClick(dialog: PromptDialog) {
            // The prompt is dismissed before the teenage-mode page is launched.
            dialog.dismiss()
            WebViewActivity.launch(myContext,
                    ResourceUtils.getStringRes(R.string.minetab_teenage_mode),
                    AppConstants.YOUTH_MODEL_CHANGE_URL
            )
        }
    }
}
