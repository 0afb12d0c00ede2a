/*
 * Shows a full-width queue page while the user waits to enter a game. It turns the page's button
 * events into tracking, recharge pages, overlay-permission requests, queue-assist requests and a
 * skip-queue flow, all wired once from the constructor by bindLayerEvents. queueResult records how
 * the dialog is closed, and dismiss hands it to the ResultListener and then stops the layer
 * animation that show started. The skip-queue path confirms through a HintDialog, fetches service
 * info for the stored product code and starts a fresh ConnectController in queue mode, which is
 * disposed when the activity is destroyed.
 */
package com.lornelia.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.callback.SuccessFailCallback;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.dialoglayer.QueuePageLayer;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.mode.api.ModeApi;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.core.support.monitor.callback.ActivityDestroyCallback;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.dlbaselib.util.DeviceUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Call;

/**
 * 排队中dialog
 */
public class QueueDialog extends Dialog {

    /**
     * Replaced on each skip-queue confirmation; the previous controller's subscriptions are
     * disposed first.
     */
    ConnectController connection;
    /**
     * Read once in the constructor; its user name is sent with assist requests.
     */
    DLUserInfo userInfo;
    private final Activity activity;
    private ResultListener resultListener;
    private final QueuePageLayer queueLayer;

    LoadingDialog loadingDialog;
    /**
     * The close result passed to the listener: 1 when closed or backed out, -1 when the queue is
     * cancelled, 1 by default.
     */
    int queueResult = 1;


    private boolean isActivityAlive() {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return !act.isFinishing();
        }
        return true;
    }

    /**
     * Asks whether to skip the queue using paid assets; the left button keeps queueing and the
     * right one starts a connection.
     */
    private void showFreeQueueHint() {
        final HintDialog hintDialog = new HintDialog(context);
        hintDialog.setContentText("是否使用免排队，使用免排队时将使用您的付费资产进入游戏？");
        hintDialog.setButtonTexts("继续排队", "免排队进入游戏");
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == HintDialog.BUTTON_LEFT) {
                    EventTracker.trackConnectQueueAction("connect_queue_skip", "7");
                    // Keeps queueing: only the hint closes.
                    hintDialog.dismiss();
                } else if (which == HintDialog.BUTTON_RIGHT) {
                    EventTracker.trackConnectQueueAction("connect_queue_skip", "12");
                    final String productCode = SpUtils.getValue("my_current_product_code", "");
                    // The subscription is kept so the destroy callback below can dispose it if the
                    // activity goes before the response arrives.
                    final io.reactivex.disposables.Disposable connectDisposable = RxResponseUtil.subscribeResponse(getServiceInfo(productCode), new CommonSubscriber<ApiResult<ServiceInfo>>() {
                        @Override
                        public void onNext(ApiResult<ServiceInfo> serviceInfoApiResult) {
                            // An empty result ends here, with no connection and no message.
                            if (serviceInfoApiResult.isEmpty())
                                return;
                            Logger.logInfo("获取到资源了:" + serviceInfoApiResult.requireValue().getProductcode());
                            // Disposing the old controller first keeps a repeated confirmation
                            // from leaving two connections subscribed.
                            if (connection != null) {
                                connection.disposeSubscriptions();
                            }
                            connection = new ConnectController();
                            // The callback does nothing with relogin or state changes and always
                            // reports not connecting.
                            connection.init(activity, SpUtils.getValue("my_current_product_code", ""), serviceInfoApiResult.requireValue(), new ConnectController.ConnectionCallback() {

                                @Override
                                public void onRelogin() {

                                }

                                @Override
                                public void setState(boolean isReleased, boolean isRestarted) {
                                }

                                @Override
                                public boolean isConnecting() {
                                    return false;
                                }
                            });
                            connection.setInQueue(true);
                        }
                    });
                    // A destroy callback is added on each confirmation, tying both the fetch and
                    // the controller's subscriptions to this activity's lifetime.
                    ActivityMonitor.routes.addDestroyCallback(new ActivityDestroyCallback(activity){

                        @Override
                        public void onActivityDestroyed(Activity activity, Activity aliveActivity) {
                            if(connection != null){
                                connection.disposeSubscriptions();
                            }
                            connectDisposable.dispose();
                        }
                    });
                    // The hint closes as soon as the fetch is started, without waiting for the
                    // response.
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.show();
    }

    @Override
    public void dismiss() {
        // Clears the flag that the recharge path sets before opening the member recharge page.
        SpUtils.putValue("is_queue_dialog_vip_recharge", false);
        try {
            if (activity != null)
                super.dismiss();
        } catch (IllegalArgumentException e) {
        }
        // The listener is told on every dismiss call, including when the base dismiss was skipped
        // or threw.
        if (resultListener != null) {
            resultListener.onResult(queueResult);
        }
        queueLayer.stopAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // An IllegalArgumentException during detach is swallowed, as in dismiss.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void show() {
        try {
            if (activity != null && !activity.isFinishing() && !isShowing())
                super.show();
        } catch (Exception e) {
        }
        // Paired with stopAnimation in dismiss.
        queueLayer.startAnimation();
    }
    /**
     * title is a string resource id used as the page title; the recharge URL is fixed, and a Umeng
     * event and an Analysys event with position 2 are recorded.
     */
    private void openChargePage(int title) {
        MobclickAgent.onEvent(context, "CZ_PD");
        WebViewActivity.launch(context, context.getResources().getString(title), AppConstants.RECHARGE_RESTRUCTION_URL);
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("CE_event_position", "2");
        AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", map);
    }

    private void bindLayerEvents() {
        queueLayer.setOnQueuePageEventListener(new QueuePageLayer.QueuePageEventListener() {
            @Override
            public void onCloseClicked(String event_type) {
                EventTracker.trackConnectQueueAction("connect_queue", "1");
                // Set before dismiss so the listener receives 1.
                queueResult = 1;
                QueueDialog.this.dismiss();

            }

            @Override
            public void onQueueRechargeClicked() {
                EventTracker.trackConnectQueueAction("connect_queue", "9");
                // Users who already have authority go straight to the confirmation. Others first
                // refresh user info with the stored phone and password, with the loading dialog
                // shown meanwhile.
                if (UserPrefs.hasAuthority()) {
                    showFreeQueueHint();
                } else {
                    loadingDialog.show();
                    LoginMode.fetchUserInfo(context, SpUtils.getValue("UserPhoneNum", ""), SpUtils.getValue("UserPsw", ""), new LoginMode.LoginListener() {
                        @Override
                        public void onLoginResult(int result, String errorMsg) {
                            loadingDialog.dismiss();
                            // Only result 2 continues; any other code is shown as a toast with
                            // errorMsg. Authority is checked again on the refreshed data.
                            if (result == 2) {
                                if (UserPrefs.hasAuthority()) {
                                    showFreeQueueHint();
                                } else {
                                    // With still no authority after the refresh, the flag is set,
                                    // the member recharge page opens and a hint dialog is shown.
                                    SpUtils.putValue("is_queue_dialog_vip_recharge", true);
                                    WebViewActivity.launch(context, context.getResources().getString(R.string.member_charge), WebViewActivity.appendEventParams(context.getResources().getString(R.string.member_charge), "2", "40", AppConstants.RECHARGE_RESTRUCTION_URL));
                                    DialogUtils.showHint(context, context.getResources().getString(R.string.queue_free_hint), null);
                                }
                            } else {
                                ToastUtil.getInstance().show("查询用户信息接口报错：" + errorMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelQueueClicked() {
                EventTracker.trackConnectQueueAction("connect_queue", "0");
                // -1 tells the listener the user cancelled the queue.
                queueResult = -1;
                QueueDialog.this.dismiss();
            }

            @Override
            public void onAssistClicked() {
                EventTracker.trackConnectQueueAction("connect_queue", "3");
                // Requests the opposite of the toggle's current selected state: an unselected
                // toggle sends is_open 1, a selected one sends 0.
                sendQueueAssist(userInfo.getUserName(), !queueLayer.getmIvAuxiliaryQueue().isSelected());
            }

            @Override
            public void onRechargeClicked() {
                // The event name depends on whether the queue was skipped.
                EventTracker.trackConnectQueueAction(skipQueue ? "connect_queue_skip" : "connect_queue", "8");
                openChargePage(R.string.yunbean_charge);
            }

            @Override
            public void onFloatClicked() {
                EventTracker.trackConnectQueueAction("connect_queue", "6");
                EventTracker.trackAssistiveTouch(true);
                // Devices that need a custom permission page go there. Others ask through
                // BaseAcitivity or open the system overlay settings for this package, and any
                // exception falls back to a permission guide.
                if(DeviceUtils.needsCustomPermissionPage()) {
                    PermissionHelper.jumpPermissionPage();
                } else {
                    try {
                        if(context instanceof BaseAcitivity){
                            BaseAcitivity baseActivity = (BaseAcitivity) context;
                            baseActivity.requestOverlayPermission();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
                        }
                    } catch (Exception e) {
                        FloatingWindowHelper.showPermissionGuide(context);
                    }
                }
            }
        });
        QueueDialog.this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back only records result 1; returning false lets the default handling cancel the
                // dialog, which reaches dismiss and reports it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    queueResult = 1;
                }

                return false;
            }
        });
    }

    public void setDuration(int time) {
        queueLayer.setDuration(time);
    }

    public void setQueueNumber(String number) {
        queueLayer.setQueueNumber(number);
    }

    public void stopQueueTimer() {
        if (queueLayer != null) {
            queueLayer.updateFloatTip();
        }
    }

    public void setQueueAssist(boolean queue_assist) {
        queueLayer.setQueueAssist(queue_assist);
    }

    public void setBean(int bean) {
        queueLayer.setBean(bean);
    }

    /**
     * 判断是否跳过了排队
     */
    boolean skipQueue = false;

    public void setSkipQueue(boolean skip_queue) {
        // Also switches the layer between its queue and free-queue views, and picks the recharge
        // event name.
        this.skipQueue = skip_queue;
        queueLayer.setQueueOrFreeQueueVis(skip_queue);
    }

    private Call request;
    private SuccessFailCallback cancelCallback;
    private ConnectApi connectManager;
    private MarqueeFactory<LinearLayout, BannerInfo.BannerInfoDetial> bannerMarquee;
    private final Context context;

    /**
     * Builds signed request params for the product code; visual_group is 1 for users with
     * authority and 2 otherwise. A new YunApi is created on each call.
     */
    public static Observable<Response<ServiceInfo>> getServiceInfo(String key) {
        Map<String, String> params = RequestParams.of(new String[0])
                .putParam("op_type", "get_productsInfo")
                .putParam("product_code", key)
                .putParam("source", "1").
                        putParam("visual_group", UserPrefs.hasAuthority() ? "1" : "2")
                .getSignedParams();
        return ApiFactory.
                createApi(YunApi.baseUrl, YunApi.class)
                .getServiceInfo(params);
    }

    private ModeApi modeApi;

    public void cancelQueue() {
        queueLayer.cancelQueue();
    }

    private void cancelQueueRequest() {
        if (connectManager == null) {
            connectManager = new ConnectApi();
        }
        if (cancelCallback == null) {
            cancelCallback = new SuccessFailCallback() {
                @Override
                public void onFail(boolean isAdminRestart, String message) {
                    if (context != null)
                        ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_fail));
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line, new Object[0]), "", AppInfo.getContext().getString(R.string.wait_cancel_fail));
                }

                @Override
                public void onSuccess(String message) {
                    if (context != null)
                        ToastUtil.getInstance().show(context.getString(R.string.wait_cancel_succ));
                }
            };
        }
        connectManager.cancelQueue(null, SpUtils.getValue("key_queue_is_rent_number", false), cancelCallback);
        AnalysysAgent.track(context, "connect_queue_cancel");
    }

    public QueueDialog(@NonNull Activity activity) {
        super(activity, R.style.transparentFrameWindowStyleCalendar);
        // context and activity hold the same Activity.
        context = activity;
        this.activity = activity;
        // Created up front because the recharge path shows it while user info is refreshed.
        loadingDialog = new LoadingDialog(context);
        queueLayer = new QueuePageLayer(activity);
        setContentView(queueLayer);
        // The window is made full-screen first. The edits below change the live attribute object
        // from getAttributes, so its WRAP_CONTENT height replaces the MATCH_PARENT height set
        // here.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The vertical offset is the display height in pixels.
        p.y = display.getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(false);
        userInfo = DLUserManager.getInstance().getUserInfo();
        // Wired last, once the layer and the loading dialog exist.
        bindLayerEvents();
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultListener {
        void onResult(int retCode);
    }


    /**
     * The layer is updated only after the server replies: success reports true with no message,
     * and an error reports false with the server-error text.
     */
    public void sendQueueAssist(String uname, boolean isOpen) {
        Map<String, String> params = RequestParams.of(new String[0])
                .putParam("uname", uname)
                .putParam("is_open", isOpen ? "1" : "0")
                .getSignedParams();
        RxResponseUtil.subscribeResponse(ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class).setQueueAssist(params),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApiResult<Object> objectApiResult) {
                        //本地修改状态
                        queueLayer.onAssistClicked(context, true,"");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        queueLayer.onAssistClicked(context, false, ResourceUtils.getStringRes(R.string.server_err, new Object[0]));
                    }
                });
    }


}
