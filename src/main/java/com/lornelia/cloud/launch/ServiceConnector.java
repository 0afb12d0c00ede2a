/*
 * Drives the client side of starting a cloud session for one product. It checks real-name and
 * login state, asks the server to connect, and turns each numeric response status into a dialog, a
 * follow-up request or a game launch. Public entry points such as startConnect, beginConnect,
 * connectOrTest, repairService and fetchReleaseText start chains of private requests whose
 * callbacks call one another. Requests sent through the private send and subscribe helpers all go
 * into one CompositeDisposable and share one loading view; release() disposes it and clears
 * activity. Fields such as isRentAccount, timeSlotIn, autoSelect, queueProductCode and hasCoupons
 * are set early in a flow and read by later requests.
 */
package com.lornelia.cloud.launch;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.util.ActivityStack;
import com.dalong.matisse.helper.DebugFlags;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.account2.UserRepository;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.testserver.TestServerActivity;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.app.testserver.latency.AutoTestNetDelayManager;
import com.lornelia.cloud.app.testserver.latency.DelayTestManager;
import com.lornelia.cloud.app.testserver.latency.DelayTestObservable;
import com.lornelia.cloud.app.testserver.latency.SingletonDelayTestManager;
import com.lornelia.cloud.app.testserver.widget.TestServerDialog;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.ExpandArchiveBean;
import com.lornelia.cloud.bean.MoreOpenServerBean;
import com.lornelia.cloud.bean.ServerReleaseBean;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.TipBeanData;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.EmptyBaseView;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.data.io.connect.IpResBean;
import com.lornelia.cloud.event.AccountChangedEvent;
import com.lornelia.cloud.event.NullableTextHolder;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.api.GatewayApi;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ConnectEventTracker;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ExpandArchiveLoader;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RealNameAuthUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.SpanUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.MemberReminderDialog;
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.SecondPromptDialog;
import com.lornelia.cloud.wiget.dialog.ToBeMemberDialog;
import com.lornelia.cloud.wiget.dialog.recharge.RechargeDialogLauncher;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.SensorConfigBean;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.ConnectivityHelper;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ParseUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class ServiceConnector {

    /**
     * Product codes compared with productCode in checkLoginAndConnect and opened by
     * showVipGuidance when the balance and service code allow it.
     */
    private static final String PRODUCT_99_CODE = "PRODUCT99";
    private static final String PRODUCT_100_CODE = "PRODUCT100";
    /**
     * Values of office_helper_status from ServiceInfo; the constructor and registerLoginListener
     * branch on them to decide whether a rental account and the configured game are selected.
     */
    private static final String HELPER_STATUS_1 = "1";
    private static final String HELPER_STATUS_2 = "2";
    private static final String HELPER_STATUS_3 = "3";
    /**
     * Service codes compared with serviceInfo.getService_code() in the cancel branch of
     * showVipGuidance.
     */
    private static final String SHOP_SERVICE_1_CODE = "SHOPSERVICE1";
    private static final String SHOP_SERVICE_9_CODE = "SHOPSERVICE9";
    /**
     * Thresholds for the balance parsed from user info: in showVipServiceHint a balance of 9 opens
     * PRODUCT102, 6 opens PRODUCT44 and 4 opens nothing, because HIGH_VIP_LEVEL is tested first.
     */
    private static final int MIN_VIP_LEVEL = 5;
    private static final int HIGH_VIP_LEVEL = 8;
    /**
     * Callbacks into the owning screen. isConnecting decides whether a connect skips the overtime
     * check or the IDC test, onReconnect follows a successful login refresh, and onRelease reports
     * a released machine as (true, false) or a reset one as (false, true).
     */
    public interface ConnectionListener {

        boolean isConnecting();

        void onReconnect();

        void onRelease(boolean rentAccount, boolean restart);
    }

    /**
     * Product this connector was built for; sent with connect, IDC and authority requests and
     * appended to the key_rental_number preference key.
     */
    private final String productCode;
    private final ServiceInfo serviceInfo;
    private final ConnectionListener connectionListener;
    private final BaseApi baseApi;
    private final YunApi yunApi;
    private final GatewayApi gatewayApi;
    /**
     * Only showReleaseConfirm assigns this field; other methods declare local HintDialog variables
     * with the same name. beginConnect closes it if it is still showing before a new flow starts.
     */
    private HintDialog hintDialog;
    /**
     * Changed only through setRepairing; when true, showConnectHint runs the chosen request at
     * once instead of asking. startConnect resets it to false.
     */
    private boolean isLiveMode = false;

    /**
     * Package-private so FixServiceCallback can build dialogs on it. fetchReleaseTextWithActivity
     * replaces it and release() clears it, after which isActive() returns false.
     */
    Activity activity;
    private CompositeDisposable disposables;
    /**
     * Loading view handed to each subscriber by prepareRequest. Its showMessage creates
     * loadingDialog on the current activity the first time it is needed.
     */
    private final BaseView loadingCallback;

    /**
     * Package-private because FixServiceCallback reads it when reconnecting. beginConnect sets it,
     * and buildRequestParams and joinQueue send it as "1" or "0"/"2" flags.
     */
    boolean timeSlotIn;
    /**
     * Starts true and is overwritten by beginConnect. It is passed to StreamLauncher.connectMeal
     * and to connects restarted after a queue cancel or release.
     */
    private boolean autoSelect = true;
    private LoadingDialog loadingDialog;
    /**
     * Latency-test dialog created by showTestDelayDialog. uploadIdcList(false) calls showSelected
     * on it; that call comes only from the listener in showTestDelayDialog, after the dialog has
     * been assigned.
     */
    private TestServerDialog testServerDialog;
    /**
     * Product code captured by beginConnect and reused when cancelQueue or releaseQueuedServer
     * restart the connect.
     */
    private String queueProductCode;
    /**
     * Sent as is_rent_account "1" or "0". setRentalMode also mirrors it into preferences, while
     * beginConnect and showConfirmStart change only the field.
     */
    private boolean isRentAccount;

    /**
     * Copied from serviceInfo in the constructor and read again by the AccountChangedEvent
     * handler.
     */
    private String officeHelperStatus;
    /**
     * Set by the overtime check in checkOvertimeAndConnect. joinQueue and submitConfirm send it as
     * has_coupons only while AppState's cached flag is true.
     */
    private boolean hasCoupons;

    /**
     * Stores the collaborators and creates the API clients and loading view. When serviceInfo is
     * present it also subscribes to account events and writes the first game's configuration,
     * sensor settings, desk background and selected rental game into AccountAssistantStore,
     * following office_helper_status.
     */
    public ServiceConnector(Activity activity, String productCode, ServiceInfo serviceInfo,
                            ConnectionListener connectionListener) {
        if (this.activity != activity) {
            if (null != disposables) {
                disposables.dispose();
            }
        }
        this.activity = activity;
        this.productCode = productCode;
        // A separate client is created for each of the three base URLs each time a connector is
        // built.
        this.baseApi = ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class);
        this.yunApi = ApiFactory.createApi(YunApi.baseUrl, YunApi.class);
        this.gatewayApi = ApiFactory.createApi(GatewayApi.baseUrl, GatewayApi.class);
        this.serviceInfo = serviceInfo;
        // A ServiceInfo with a blank product code takes this connector's productCode, and later
        // readers of the same object see that value.
        if (serviceInfo != null && StringUtils.isBlank(serviceInfo.getProductcode())) {
            serviceInfo.setProductcode(productCode);
        }
        this.connectionListener = connectionListener;
        // Must exist before registerLoginListener below, which adds its subscription to this
        // container.
        disposables = new CompositeDisposable();
        // showMessage reads ServiceConnector.this.activity at call time, so a dialog first created
        // after fetchReleaseTextWithActivity uses the new activity. onRetry only hides the dialog.
        loadingCallback = new EmptyBaseView() {
            @Override
            public void showMessage(String msg) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ServiceConnector.this.activity);
                }
                loadingDialog.showWithMessage(msg);
            }

            @Override
            public void onRetry() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        // All of the setup below depends on serviceInfo; with null serviceInfo no account listener
        // is registered and nothing is stored.
        if (serviceInfo != null) {
            registerLoginListener();
            // A non-empty server background picture is stored per product; otherwise any stored
            // one is cleared.
            if (serviceInfo.getExtra_configure() != null && !TextUtils.isEmpty(serviceInfo.getExtra_configure().getServer_background_pic())) {
                AccountAssistantStore.setDeskBg(productCode, serviceInfo.getExtra_configure().getServer_background_pic());
            } else {
                AccountAssistantStore.clearDeskBg(activity, productCode);
            }
            List<ServiceInfo.GameLabel> gameLabels = serviceInfo.getGameList();

            officeHelperStatus = serviceInfo.getOffice_helper_status();
            // 状态为1的直接清空已选账号
            if (HELPER_STATUS_1.equals(officeHelperStatus)) {
                setRentalMode(false);
            }

            String isAccountHelper = serviceInfo.getIs_account_helper();

            // Only the first game label is used for the configuration.
            if (!ListUtils.isListEmpty(gameLabels)) {
                ServiceInfo.GameLabel gameLabel = gameLabels.get(0);

                // An empty g_mark gives gcode -1. Otherwise the text is parsed with
                // Integer.parseInt, which throws NumberFormatException out of the constructor for
                // non-numeric text.
                int gcode = TextUtils.isEmpty(gameLabel.getG_mark()) ? -1 : Integer.parseInt(gameLabel.getG_mark());
                String sMark = gameLabel.getS_mark();
                String gName = gameLabel.getG_name();
                String gPath = gameLabel.getG_path();
                String gPathPre = gameLabel.getG_path_pre();
                String gTitle = gameLabel.getG_window_title();
                String gWindowClass = gameLabel.getG_window_class();
                String processName = gameLabel.getProcess_name();
                String gVersion = gameLabel.getVersion();
                String gKeyId = gameLabel.getKey_id();
                boolean visible = true;

                int forcePointerMode = gameLabel.getForce_pointer_mode();
                int startMode = gameLabel.getStart_mode();
                int isArchive = gameLabel.getIs_archive();
                String appKey = gameLabel.getApp_key();
                String keyboard_txt = ParseUtils.listToString(gameLabel.getKeyboard_txt());
                String game_postfix = serviceInfo.getGame_postfix();
                // The game is always built as visible, and the product's game_postfix comes from
                // serviceInfo rather than from the label.
                GameAccountInfo configGame = new GameAccountInfo(gcode, sMark, gName, gPath, gPathPre, gTitle,
                        gWindowClass, processName, gVersion,
                        gKeyId, visible, forcePointerMode,
                        startMode, isArchive, appKey, keyboard_txt, game_postfix);
                AccountAssistantStore.updateGameConfig(configGame, productCode);
                AccountAssistantStore.setStartMode(productCode, gameLabel.getStart_mode());
                SensorConfigBean sensorConfigBean = new SensorConfigBean(gameLabel.getIs_somatosensory(),
                        gameLabel.getIs_somatosensory_model(),
                        gameLabel.getSomatosensory_key_model(),
                        gameLabel.getKey_model_left(),
                        gameLabel.getKey_model_right());
                AccountAssistantStore.saveSensorConfig(activity, productCode, sensorConfigBean);
                //状态为2的直接选中已配游戏
                if (HELPER_STATUS_2.equals(officeHelperStatus)) {
                    // Status 2 turns on rental mode and selects the configured game
                    // unconditionally.
                    setRentalMode(true);
                    AccountAssistantStore.putSelectedGameService(activity, productCode, configGame);
                } else {
                    // For other statuses the configured game is only stored. Status 3 then selects
                    // it as well: with no previous selection it turns on rental mode, and with one
                    // it restores the rental flag saved in preferences.
                    AccountAssistantStore.putConfigGame(productCode, configGame);
                    GameAccountInfo selectedService = AccountAssistantStore.getSelectedGameService(AppInfo.getContext(), productCode);
                    //状态为3的
                    if (HELPER_STATUS_3.equals(officeHelperStatus)) {
                        if (selectedService == null) {
                            setRentalMode(true);
                        } else {
                            isRentAccount = SpUtils.getValue("key_rental_number" + productCode, false);
                        }
                        // The configured game replaces the selection when none exists or its gcode
                        // differs; for example, a stored gcode of 12 and a configured one of 15
                        // gives a replacement, while equal codes keep the stored entry.
                        if (selectedService == null || selectedService.getGcode() != configGame.getGcode()) {
                            AccountAssistantStore.putSelectedGameService(AppInfo.getContext(), productCode, configGame);
                        }
                    }
                }
            } else {
                // With no game labels, rental mode is turned off, start mode becomes -1, and the
                // configured game and sensor settings are removed.
                setRentalMode(false);
                AccountAssistantStore.setStartMode(productCode, -1);
                AccountAssistantStore.removeConfigGame(productCode);
                AccountAssistantStore.saveSensorConfig((Context) activity, productCode, null);
            }


            // Under status 1 the selected game is dropped: unconditionally when is_account_helper
            // is "0", otherwise only when the selection is an official one.
            if (TextUtils.equals("0", isAccountHelper) && TextUtils.equals("1", officeHelperStatus)) {
                AccountAssistantStore.removeSelectedGameService(activity, productCode);
            } else if (TextUtils.equals("1", officeHelperStatus)) {
                GameAccountInfo selectedService = AccountAssistantStore.getSelectedGameService(activity, productCode);
                if (selectedService != null && selectedService.isOffical()) {
                    AccountAssistantStore.removeSelectedGameService(activity, productCode);
                }
            }
        }
    }

    /**
     * Sends the confirm data together with the rental flag, network type and partner string to
     * anliangConfirm and branches on the raw status. 123 asks for confirmation and resends the
     * same data, 103 offers the queue, 104 starts the game, 105 shows a toast, and any other
     * status goes to handleErrorStatus.
     */
    private void sendConfirmData(String confirmData) {
        RequestParams params = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("anliang_confirm_data", confirmData)
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("param_pub", PartnerManager.buildPartnerParamString())
                .putParam("is_rent_account", isRentAccount ? "1" : "0");
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<Response<MoreOpenServerBean>> subscriber = new CommonSubscriber<Response<MoreOpenServerBean>>() {
            @Override
            public void onNext(Response<MoreOpenServerBean> moreOpenServerBeanResponse) {
                // The 123 check comes before the data check, so the confirmation works even when
                // the response carries no data.
                if (moreOpenServerBeanResponse.getStatus() == 123) {
                    showConfirmStart(moreOpenServerBeanResponse.getMsg(), () -> sendConfirmData(confirmData));
                    return;
                }
                MoreOpenServerBean data = moreOpenServerBeanResponse.getData();
                // Any other status with null data stops here silently.
                if (data == null) {
                    return;
                }
                if (moreOpenServerBeanResponse.getStatus() == 103) {
                    showQueueHint(moreOpenServerBeanResponse.getData().getCque_data(), moreOpenServerBeanResponse.getMsg());
                } else if (moreOpenServerBeanResponse.getStatus() == 104) {
                    startGame(moreOpenServerBeanResponse.getData().getSer_data());
                } else if (moreOpenServerBeanResponse.getStatus() == 105) {
                    ToastUtil.getInstance().show(moreOpenServerBeanResponse.getMsg());
                } else {
                    handleErrorStatus(moreOpenServerBeanResponse.getStatus(), moreOpenServerBeanResponse.getMsg());
                }
            }
        };
        // The raw Response path is used so that onNext receives every status, instead of the
        // ApiResult conversion used by sendRequestWithLoading.
        subscribeWithLoading(baseApi.anliangConfirm(map), subscriber, true);
    }


    /**
     * Passes null time-slot data, so buildRequestParams sends no time_slot_in;
     * checkOvertimeAndConnect decides whether the overtime check runs first.
     */
    private void retryConnect() {
        checkOvertimeAndConnect(null);
    }

    /**
     * Builds signed connect parameters from the current isRentAccount and timeSlotIn and hands the
     * raw response to handleConnectStatus. For status 123 it first hides the helper's loading view
     * and asks for confirmation; the confirm button runs this method again with the same data.
     */
    private void connectService(String timeSlotInData) {
        Map<String, String> map = buildRequestParams(timeSlotInData, isRentAccount, timeSlotIn);
        CommonSubscriber<Response<Connect.DataBean>> subscriber
                = new CommonSubscriber<Response<Connect.DataBean>>() {
            @Override
            public void onNext(Response<Connect.DataBean> response) {
                if (response.getStatus() == 123) {
                    ServiceHelper.getInstance().dismissLoading();
                    showConfirmStart(response.getMsg(), () -> connectService(timeSlotInData));
                    return;
                }
                handleConnectStatus(response);
                // Error reporting runs after handleConnectStatus, so it does not block that
                // handler's dialogs or follow-up requests.
                if (!response.isSuccess()) {
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.connect_service),
                            String.valueOf(response.getStatus()), response.getMsg());
                }
            }
        };

        subscribeWithLoading(baseApi.connect(map), subscriber, true);
    }

    /**
     * When the listener is already connecting, the connect goes out directly. Otherwise only
     * PRODUCT68 with AppState's cached flag set asks the gateway for overtime status. A normal
     * reply sets hasCoupons and shows a coupon dialog whose right button connects. An error clears
     * hasCoupons and connects at once.
     */
    private void checkOvertimeAndConnect(String timeSlotIn) {
        if (connectionListener.isConnecting()) {
            connectService(timeSlotIn);
        } else {
            if (StringUtils.contentEquals(productCode, "PRODUCT68")) {
                //时长
                if (AppState.INSTANCE.getCachedFlag() != null && AppState.INSTANCE.getCachedFlag()) {
                    CommonSubscriber<ApiResult<Object>> subscriber
                            = new CommonSubscriber<ApiResult<Object>>() {
                        @Override
                        public void onNext(ApiResult<Object> result) {
                            hasCoupons = true;
                            // The hint shows the available time plus 30; for example, an
                            // available_time of "90" puts 120 into the text.
                            String hint = ResourceUtils.getStringRes(R.string.overtime_card_use_hint, SafeParseUtils.parseIntSafe(serviceInfo.getAvailable_time()) + 30);
                            // The last four characters of the hint, starting at hint.length() - 4,
                            // get the highlight color.
                            SpannableStringBuilder hintSpan = SpanUtils.applyColorSpan(hint, ResourceUtils.getColorRes(R.color.cl_FF9914), hint.length() - 4);
                            HintDialog hintDialog = new HintDialog(activity);
                            hintDialog.setContentText(hintSpan);
                            // Only the right button connects; any other result just records the
                            // refusal, and no request follows.
                            hintDialog.setOnResultListener(which -> {
                                if (which == HintDialog.BUTTON_RIGHT) {
                                    connectService(timeSlotIn);
                                    EventTracker.trackUseCouponPopup("1");
                                } else {
                                    EventTracker.trackUseCouponPopup("2");
                                }
                            });
                            hintDialog.show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hasCoupons = false;
                            connectService(timeSlotIn);
                        }
                    };
                    sendRequest(ApiProvider.INSTANCE.getGatewayApi().checkOvertimeStatus(), subscriber);
                    // The return keeps the connectService call below from running a second time;
                    // the callback above makes the connect in this case.
                    return;
                }
            }
            connectService(timeSlotIn);
        }
    }

    /**
     * Fetches user info, parses its ext field as an integer balance and opens the VIP guidance
     * dialog titled with tip. A non-numeric ext shows a toast instead. The user info is cached in
     * both cases.
     */
    private void checkBalance(String tip, String btnMessage) {
        CommonSubscriber<ApiResult<UserInfo>> subscriber = new CommonSubscriber<ApiResult<UserInfo>>() {

            @Override
            public void onNext(ApiResult<UserInfo> result) {
                try {
                    int balance = Integer.parseInt(result.requireValue().getExt());
                    showVipGuidance(balance, tip);
                } catch (NumberFormatException e) {
                    ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.get_balance_illegal));
                }
                AppCache.saveUserInfo(result.getValue());
            }

        };
        subscribeWithLoading(UserRepository.fetchUserInfo(), subscriber, true);
    }


    /**
     * Sends consume_data to ensureConsume through the ApiResult path, so success starts the game
     * with the returned meal and failures arrive in onApiException. Code 123 asks for confirmation
     * and retries with the same data; other codes go to handleErrorStatus.
     */
    private void ensureConsumeMeal(String data) {
        RequestParams params = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("consume_data", data)
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("param_pub", PartnerManager.buildPartnerParamString())
                .putParam("is_rent_account", isRentAccount ? "1" : "0")
                .putParam("single_type", "1");
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<ApiResult<Connect.Meal>> subscriber = new CommonSubscriber<ApiResult<Connect.Meal>>() {

            @Override
            public void onNext(ApiResult<Connect.Meal> result) {
                startGame(result.requireValue());
            }

            @Override
            protected void onApiException(ApiException e) {
                if (e.getCode() == 123) {
                    showConfirmStart(e.getMessage(), () -> ensureConsumeMeal(data));
                } else {
                    handleErrorStatus(e.getCode(), e.getMessage());
                }
            }
        };
        sendRequestWithLoading(baseApi.ensureConsume(map), subscriber, true);
    }

    private void registerLoginListener() {
        // Drop the selected rental account when it is unbound for this product
        disposables.add(RxEventBus.getInstance().subscribe(AccountChangedEvent.class, event -> {
            // Events for other products, or with an empty product code on either side, are
            // ignored.
            if (!TextUtils.isEmpty(event.getProductCode()) && !TextUtils.isEmpty(productCode) && event.getProductCode().equals(productCode)) {
                // Type 3 is the type that showConfirmStart posts for this productCode, so every
                // result of that dialog also ends up here.
                if (3 == event.getType()) {
                    // Under helper status 2 the configured game stays selected and only rental
                    // mode is switched off.
                    if (!TextUtils.equals(HELPER_STATUS_2, officeHelperStatus)) {
                        AccountAssistantStore.removeSelectedGameService(activity, productCode);
                    }
                    setRentalMode(false);
                }
            }
        }));
    }

    /**
     * Shown only while the activity is neither finishing nor destroyed. Closing the dialog goes on
     * to checkServiceAuthority, so the connect still continues; the member button only opens the
     * charge page.
     */
    private void showChargeDialog() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            MemberReminderDialog dialog = new MemberReminderDialog(activity);
            dialog.setListener(new MemberReminderDialog.MemberReminderListener() {
                @Override
                public void onBecomeMember() {
                    WebViewActivity.launch(activity, ResourceUtils.getStringRes(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getStringRes(R.string.charge), "26", "40", AppConstants.RECHARGE_RESTRUCTION_URL));
                }

                @Override
                public void onClose() {
                    checkServiceAuthority();
                }
            });
            dialog.show();
        }
    }

    /**
     * The right button joins the queue with the given data and then also starts
     * checkTestServerIdc; the left button only records the refusal.
     */
    private void showQueueHint(String data, String msg) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        hintDialog.setContentText(msg);
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    joinQueue(data);
                    ConnectEventTracker.trackConnectQueue(true);
                    checkTestServerIdc();
                } else if (result == HintDialog.BUTTON_LEFT) {
                    ConnectEventTracker.trackConnectQueue(false);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Visitors are identified by device id and other users by the stored phone number. cque_data
     * has "&vip=" and the VIP level appended; for example, "abc" at level 3 becomes "abc&vip=3".
     * On success the floating queue shows the returned order, with acceleration when queue_assist
     * is 1.
     */
    private void joinQueue(String cQueData) {
        RequestParams params = RequestParams.of();

        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
        } else {
            params.putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        params.putParam("time_slot_in", timeSlotIn ? "1" : "2")
                .putVisitorFlag()
                .putParam("is_rent_account", isRentAccount ? "1" : "0")
                .putParam("cque_data", cQueData + "&vip=" + UserPrefs.getVipLevel())
                .putParam("game_mark", ListUtils.isListEmpty(serviceInfo.getGameList()) ?
                        "" : serviceInfo.getGameList().get(0).getG_mark())
                .putParam("param_pub", PartnerManager.buildPartnerParamString())
                .putParam("version_tag", "1")
                .putParam("single_type", "1");
        if (AppState.INSTANCE.getCachedFlag() != null && AppState.INSTANCE.getCachedFlag()) {
            params.putParam("has_coupons", hasCoupons ? 1 : 0);
        }
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<ApiResult<Connect.QueBean>> subscriber = new CommonSubscriber<ApiResult<Connect.QueBean>>() {
            @Override
            public void onNext(ApiResult<Connect.QueBean> result) {
                refreshQueueFloating(result.requireValue().getOrder() + "", result.requireValue().getQueue_assist() == 1);
            }

            @Override
            protected void onApiException(ApiException exception) {
                // Code 103 offers to cancel the current queue and join again with the same data.
                // Every exception code is also reported as an application error.
                if (exception.getCode() == 103) {
                    showReleaseDialog(cQueData, exception.getMessage());
                } else {
                    handleErrorStatus(exception.getCode(), exception.getMessage());
                }
                EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line),
                        String.valueOf(exception.getCode()), exception.getMessage());
            }
        };

        sendRequestWithLoading(baseApi.joinQue(map), subscriber, true);
    }

    /**
     * Releases the given machine. On success it reports onRelease(true, false), posts the returned
     * paycode (or null when the result is empty) and stops any floating queue.
     */
    private void releaseServer(String serviceId, String serviceType) {
        Map<String, String> map = RequestParams.of()
                .putVisitorFlag()
                .putParam("", serviceId)
                .putParam("c_type", serviceType)
                .getSignedParams();
        CommonSubscriber<ApiResult<ServerReleaseBean>> subscriber = new CommonSubscriber<ApiResult<ServerReleaseBean>>() {
            @Override
            public void onNext(ApiResult<ServerReleaseBean> response) {
                ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.release_computer_succ));
                connectionListener.onRelease(true, false);
                RxEventBus.getInstance().post(new NullableTextHolder(response.isEmpty() ? null : response.requireValue().getPaycode()));
                QueueFloatingManager.getInstance().stopQueue();
            }

        };
        sendRequestWithLoading(baseApi.releaseServer(map), subscriber, true);
    }

    /**
     * Asks whether the user may use this product; success moves on to connectOrTest. Codes 102 and
     * 103 show the recharge dialog when AppState's activity tag is empty and the balance check
     * otherwise; 104 shows a one-button notice, and any other code a toast.
     */
    private void checkServiceAuthority() {
        Map<String, String> map = RequestParams.of()
                .putParam("op_type", "judge_userAstrict")
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("product_code", productCode)
                .getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                connectOrTest();
            }

            @Override
            protected void onApiException(ApiException e) {
                switch (e.getCode()) {
                    case 102:
                    case 103:
                        if (TextUtils.equals("", AppState.INSTANCE.getActivityTag())) {
                            RechargeDialogLauncher.INSTANCE.showRechargeDialog(activity);
                        } else {
                            checkBalance(e.getMessage(), "");
                        }
                        break;
                    case 104:
                        OneButtonDialog.showWithOkText(activity, e.getMessage(),
                                ResourceUtils.getStringRes(R.string.i_know));
                        break;
                    default:
                        ToastUtil.getInstance().show(e.getMessage());
                        break;
                }
            }

            // Overridden with an empty body, replacing the completion handling of CommonSubscriber
            // for this request.
            @Override
            public void onComplete() {
            }
        };
        sendRequestWithLoading(yunApi.getServiceAuthority(map), subscriber, true);
    }


    /**
     * Shows the loading view and refreshes login with the stored phone number. Result 2 continues.
     * With authority it checks service authority, calls onReconnect and sets the global
     * FLAG_AUTHORITY_CHECKED. Without authority, PRODUCT99 and PRODUCT100 show the charge dialog
     * and other products still check authority. Any other result closes every activity, clears
     * login state and opens quick login.
     */
    private void checkLoginAndConnect() {
        String userName = SpUtils.getValue("UserPhoneNum", "");
        String userToked = SpUtils.getValue("", "");
        loadingCallback.showMessage("");
        LoginMode.fetchUserInfo(activity, userName, userToked, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int result, String msg) {
                if (result == 2) {
                    if (UserPrefs.hasAuthority()) {
                        checkServiceAuthority();
                        if (connectionListener != null) {
                            connectionListener.onReconnect();
                        }
                        AppConstants.FLAG_AUTHORITY_CHECKED = true;
                    } else {
                        if (PRODUCT_100_CODE.equals(productCode)
                                || PRODUCT_99_CODE.equals(productCode)) {
                            MobclickAgent.onEvent(activity, "");
                            loadingCallback.onRetry();
                            showChargeDialog();
                        } else {
                            checkServiceAuthority();
                        }
                    }
                } else {
                    loadingCallback.onRetry();
                    ActivityStack.getInstance().finishAll();
                    UserLogoutHelper.clearLoginState(activity, true);
                    QuickLoginActivity.start(activity, 1);
                }

            }
        });
    }


    /**
     * Sends the same consume parameters as ensureConsumeMeal to enterTimeLenMode over the raw
     * Response path. handleMealResponse starts the game, prompts for a charge on 101, or on 123
     * confirms and runs this method again with the same data.
     */
    private void enterTimeLenMode(String data) {
        RequestParams params = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("consume_data", data)
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("param_pub", PartnerManager.buildPartnerParamString())
                .putParam("is_rent_account", isRentAccount ? "1" : "0")
                .putParam("single_type", "1");
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<Response<Connect.Meal>> subscriber = new CommonSubscriber<Response<Connect.Meal>>() {
            @Override
            public void onNext(Response<Connect.Meal> response) {
                handleMealResponse(response, () -> enterTimeLenMode(data));
            }
        };
        subscribeWithLoading(baseApi.enterTimeLenMode(map), subscriber, true);
    }

    /**
     * Resets the given machine. The restart product code is saved before onRelease(false, true)
     * runs, so it is already stored when the listener reacts; the server's message is then shown.
     */
    public void resetServer(String serviceId, String serviceType) {
        Map<String, String> map = RequestParams.of()
                .putParam("", serviceId)
                .putParam("c_type", serviceType)
                .putParam("tourists", UserPrefs.getUserType().equals("visitor") ? "1" : "0")
                .getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                SpUtils.putValue("sp_restart_product_code", productCode);
                connectionListener.onRelease(false, true);
                ToastUtil.getInstance().show(result.getMessage());
            }

        };
        sendRequestWithLoading(baseApi.resetServer(map), subscriber, true);
    }

    /**
     * An empty list only shows a toast. With automatic IDC selection the list is converted for
     * AutoTestNetDelayManager, and connectOrTest then either retries the connect or waits on the
     * delay test. Otherwise the manual latency dialog opens.
     */
    private void handleTestServerListResponse(List<TestServerInfo> testServerList) {
        if (ListUtils.isListEmpty(testServerList)) {
            ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.server_err));
            return;
        }
        if (UserPrefs.isAutoSelectIdc()) {
            TestDelayServerData delayServerData = new TestDelayServerData();
            delayServerData.setData(testServerList);
            TestServerDelayData testServerDelayData = buildTestServerData(testServerList);
            if (testServerDelayData != null) {
                AutoTestNetDelayManager.getInstance().startTest(testServerDelayData, true);
            }
            connectOrTest();
        } else {
            handleTestServerList(testServerList);
        }
    }

    /**
     * Asks once more before resetServer runs; declining sends no request.
     */
    private void resetServerWithConfirm(String serviceId, String serviceType) {
        DialogUtils.showHint(activity, ResourceUtils.getStringRes(R.string.dl_tip_reset_could_pc), () -> resetServer(serviceId, serviceType));
    }

    /**
     * Keeps the field and the preference key_rental_number plus productCode in step. true is
     * written and false removes the key, so a later read in the constructor falls back to its
     * default of false.
     */
    private void setRentalMode(boolean rental) {
        isRentAccount = rental;
        if (rental) {
            SpUtils.putValue("key_rental_number" + productCode, isRentAccount);
        } else {
            SpUtils.removeKey(activity, "key_rental_number" + productCode);
        }
    }

    /**
     * Fetches the IDC list for this product and trunk. The response's extra is converted into
     * TestServerDelayData.Extra by a JSON round trip before the manual latency dialog opens.
     */
    private void loadTestServerList() {
        Map<String, String> map = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("trunk", App.getTrunk())
                .putParam("productcode", productCode)
                .getSignedParams();
        CommonSubscriber<ApiResult<List<TestServerInfoNew>>> subscriber = new CommonSubscriber<ApiResult<List<TestServerInfoNew>>>() {

            @Override
            public void onNext(ApiResult<List<TestServerInfoNew>> response) {
                TestServerDelayData testServerDelayData = new TestServerDelayData();
                testServerDelayData.setExtra(JsonUtils.fromJson(JsonUtils.toJson(response.getExtra()), TestServerDelayData.Extra.class));
                testServerDelayData.setData(response.getValue());
                showTestDelayDialog(testServerDelayData);
            }
        };
        sendRequestWithLoading(baseApi.getTestServerList(map), subscriber, true);
    }

    /**
     * The productCode parameter hides the field, so the confirm button opens the product named by
     * the server rather than this connector's own product.
     */
    private void showGameSwitchDialog(String message, String productCode) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setContentText(message);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    ServiceInfoActivityNew.startFull(activity, productCode);
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "3");
                    AnalysysAgent.track(AppInfo.getContext(), "game_switching_dialog", hashMap);
                } else if (result == HintDialog.BUTTON_LEFT) {
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "4");
                    AnalysysAgent.track(AppInfo.getContext(), "game_switching_dialog", hashMap);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Sends the signed request and shows the server's message on success; no game start follows
     * from here.
     */
    private void changeServer(String content) {
        RequestParams params = RequestParams.of();
        CommonSubscriber<ApiResult<Connect.Meal>> subscriber = new CommonSubscriber<ApiResult<Connect.Meal>>() {

            @Override
            public void onNext(ApiResult<Connect.Meal> result) {
                ToastUtil.getInstance().show(result.getMessage());
            }

        };
        sendRequestWithLoading(baseApi.changeServer(params.getSignedParams()), subscriber, true);
    }

    /**
     * Builds the ensureConnect request from confirm_data, identifying visitors by device id.
     * Success starts the game with the returned meal. All API errors go straight to
     * handleErrorStatus, without the 123 confirmation that ensureConsumeMeal offers.
     */
    private void submitConfirm(String data) {
        RequestParams params = RequestParams.of();
        params.putParam("confirm_data", data);
        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
        } else {
            params.putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        // has_coupons carries the value left by the most recent overtime check, and is sent only
        // while AppState's cached flag is true.
        if (AppState.INSTANCE.getCachedFlag() != null && AppState.INSTANCE.getCachedFlag()) {
            params.putParam("has_coupons", hasCoupons ? 1 : 0);
        }
        params.putVisitorFlag()
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("param_pub", PartnerManager.buildPartnerParamString());
        params.putParam("single_type", "1");
        params.putParam("param_pub", PartnerManager.buildPartnerParamString());
        params.putParam("is_rent_account", isRentAccount ? "1" : "0");
        CommonSubscriber<ApiResult<Connect.Meal>> subscriber = new CommonSubscriber<ApiResult<Connect.Meal>>() {

            @Override
            public void onNext(ApiResult<Connect.Meal> result) {
                startGame(result.requireValue());
            }

            @Override
            protected void onApiException(ApiException exception) {
                handleErrorStatus(exception.getCode(), exception.getMessage());
            }
        };
        sendRequestWithLoading(baseApi.ensureConnect(params.getSignedParams()), subscriber, true);
    }

    /**
     * Requests the prompt text for the given type with parameters filtered by
     * officalNetworkSecret, and decrypts the reply with the same key. Both buttons check isEmpty
     * before requireValue; the welfare button opens the returned page only when it has a URL.
     */
    private void showTipDialog(final String type) {
        Map<String, String> params = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("", SpUtils.getValue(AppInfo.getContext(), "", ""))
                .putParam("type", type)
                .getFilteredParams("officalNetworkSecret");
        CommonSubscriber<ApiResult<TipBeanData>> subscriber = new CommonSubscriber<ApiResult<TipBeanData>>() {

            @Override
            public void onNext(ApiResult<TipBeanData> result) {
                SecondPromptDialog promptDialog = new SecondPromptDialog(activity);
                promptDialog.setTipText(result.getMessage());
                promptDialog.setListener(new SecondPromptDialog.OnPromptListener() {
                    @Override
                    public void onGetWelfare() {
                        if (!result.isEmpty() && result.requireValue().getUrl() != null) {
                            WebViewActivity.launch(activity, result.requireValue().getTitle(), result.requireValue().getUrl());
                            ConnectEventTracker.trackFloatingEvent(false, type, result.requireValue().getVip_status());
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!result.isEmpty() && result.requireValue() != null) {
                            ConnectEventTracker.trackFloatingEvent(true, type, result.requireValue().getVip_status());
                        }
                    }
                });
                promptDialog.show();
            }
        };

        subscribeEncrypted(yunApi.getPrompt(params), subscriber, "officalNetworkSecret");
    }


    /**
     * Observes the delay test. Status 2 shows the selecting message, 3 uploads the usable IDCs as
     * an automatic choice, and 4 hides the loading view and offers a retest. Other statuses are
     * ignored.
     */
    private void autoTestNet() {
        CommonSubscriber<Integer> subscriber = new CommonSubscriber<Integer>() {
            @Override
            public void onNext(Integer status) {
                if (status == 3) {
                    uploadIdcList(true);
                } else if (status == 2) {
                    loadingCallback.showMessage(ResourceUtils.getStringRes(R.string.testing_selectIdc));
                } else if (status == 4) {
                    loadingCallback.onRetry();
                    DialogUtils.showHintWithCancel(activity, ResourceUtils.getStringRes(R.string.netQuestion_needTestNet),
                            ResourceUtils.getStringRes(R.string.retest_netDelay), () -> {
                                // Both cached lists are removed before the test runs again, so the
                                // retest does not reuse the results that just failed.
                                AppCache.removeCache("UserIpList_Key");
                                AppCache.removeCache("UsableIdc_Key");
                                autoTestNet();
                            });
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net),
                            "", ResourceUtils.getStringRes(R.string.netQuestion_needTestNet));
                }
            }
        };
        subscribeWithLoading(DelayTestObservable.observeDelayTest(), subscriber, true);
    }

    /**
     * Cancels the current queue for the user or device. On success it clears the stored queueing
     * bean and restarts startConnect with the values captured by beginConnect, which also resets
     * isLiveMode.
     */
    private void cancelQueue(String cQueData) {
        RequestParams params = RequestParams.of();

        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
        } else {
            params.putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        params.putVisitorFlag();
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {

            @Override
            public void onNext(ApiResult<Object> result) {
                SpUtils.putValue("queueing_service_bean", "");
                startConnect(queueProductCode, isRentAccount, timeSlotIn, autoSelect);
            }
        };
        sendRequestWithLoading(baseApi.cancelQue(map), subscriber, true);
    }

    /**
     * Only the right button acts, cancelling the current queue and then joining with data; any
     * other result closes without a request.
     */
    private void showReleaseDialog(String data, String msg) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setContentText(msg);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.umeng_socialize_cancel_btn_str),
                ResourceUtils.getStringRes(R.string.ok));
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {

            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    cancelQueueAndRejoin(data);
                }
            }

        });
        hintDialog.show();
    }

    /**
     * Returns without a request when either argument is empty; otherwise it fetches the release
     * text and shows the release confirmation with it.
     */
    public void fetchReleaseText(String serviceId, String serviceType) {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serviceType)) {
            return;
        }
        Map<String, String> map = RequestParams.of()
                .putParam("", serviceId)
                .putParam("c_type", serviceType)
                .putVisitorFlag()
                .getSignedParams();
        CommonSubscriber<Response<Object>> subscriber = new CommonSubscriber<Response<Object>>() {

            @Override
            public void onNext(Response<Object> response) {
                showReleaseConfirm(serviceId, serviceType, response.getTxt());
            }

        };
        subscribeWithLoading(baseApi.getReleaseTxt(map), subscriber, true);
    }


    /**
     * Maps each connect status to its next step. Statuses not listed go to handleErrorStatus,
     * which also handles 120 and 121.
     */
    private void handleConnectStatus(Response<Connect.DataBean> response) {
        switch (response.getStatus()) {
            // handleMeals starts the game only when exactly one meal is returned.
            case 100:
                handleMeals(response.getData());
                break;
            // Logs the user out in the same way as a failed login in checkLoginAndConnect.
            case 102:
                ActivityStack.getInstance().finishAll();
                UserLogoutHelper.clearLoginState(activity, true);
                QuickLoginActivity.start(activity, 1);
                break;
            case 103:
                // Both queue data and user data are required; if either is missing, nothing
                // happens and no error is shown.
                if (response.getData().getQue_data() == null) {
                    return;
                }
                if (response.getData().getUser_data() == null) {
                    return;
                }
                int order = response.getData().getQue_data().getOrder();
                int queueAssist = response.getData().getUser_data().getQueue_assist();
                refreshQueueFloating(order + "", queueAssist == 1);
                break;
            case 104:
                ToastUtil.getInstance().show(response.getMsg());
                break;
            case 105:
                // 105 leads to the same queue offer as 103 in sendConfirmData, but with c_data.
                showQueueHint(response.getData().getC_data(), response.getMsg());
                break;
            case 106:
            case 107:
            case 113:
                // One confirmation dialog covers all three statuses; showConnectHint picks the
                // request by status.
                showConnectHint(response.getData().getC_data(), response.getMsg(), response.getStatus());
                break;
            case 108:
                // The returned IDC list has to be evaluated before the connect can continue.
                handleTestServerListResponse(response.getData().getIdc_data());
                break;
            case 109:
                handleTips(response.getMsg(), response.getData());
                break;
            case 110:
                // After the user confirms, c_data is sent through sendConfirmData.
                DialogUtils.showHint(activity, response.getMsg(), () -> sendConfirmData(response.getData().getC_data()));
                break;
            case 112:
                // An empty activity tag selects the recharge dialog; otherwise the balance is
                // fetched for VIP guidance.
                if (TextUtils.equals("", AppState.INSTANCE.getActivityTag())) {
                    RechargeDialogLauncher.INSTANCE.showRechargeDialog(activity);
                } else {
                    checkBalance(response.getMsg(), "");
                }
                break;
            case 114:
                showCombinedHint(response.getMsg(), response.getData().getC_data());
                break;
            case 115:
                // Members are sent to the test-server screen and everyone else to quick login.
                DialogUtils.showHint(activity, response.getMsg(), () -> {
                    if (UserPrefs.getUserType().equals("member")) {
                        TestServerActivity.start(activity);
                    } else {
                        QuickLoginActivity.start(activity, 1);
                    }
                });
                break;
            case 116:
                DialogUtils.showRegisterHint((FragmentActivity) activity);
                break;
            case 117:
                // 117 and 118 both need queue data and user data. 117 releases the queued machine
                // by cid; 118 opens the product named in user_data.
                if (response.getData().getQue_data() == null || response.getData().getUser_data() == null) {
                    return;
                }
                showGameSwitchDialogAlt(response.getMsg(), response.getData().getUser_data().getCid());
                break;
            case 118:
                if (response.getData().getQue_data() == null || response.getData().getUser_data() == null) {
                    return;
                }
                showGameSwitchDialog(response.getMsg(), response.getData().getUser_data().getProduct_code());
                break;
            case 119:
                // Without c_data there is nothing to cancel, so the switch dialog is not shown.
                if (response.getData().getC_data() == null) {
                    return;
                }
                showQueueSwitchDialog(response.getMsg(), response.getData().getC_data());
                break;
            default:
                handleErrorStatus(response.getStatus(), response.getMsg());
                break;
        }
    }

    /**
     * Sends the same cancel request as cancelQueue, but success joins the queue again with the
     * given data instead of restarting the whole connect.
     */
    private void cancelQueueAndRejoin(String data) {
        RequestParams params = RequestParams.of();
        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
        } else {
            params.putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        params.putVisitorFlag();
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                joinQueue(data);
            }
        };

        sendRequestWithLoading(baseApi.cancelQue(map), subscriber, true);
    }

    /**
     * Confirming cancels the current queue, after which cancelQueue restarts the connect. Both
     * choices are tracked, with trigger numbers 3 and 4.
     */
    private void showQueueSwitchDialog(String message, final String data) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setContentText(message);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    cancelQueue(data);
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "3");
                    AnalysysAgent.track(AppInfo.getContext(), "queue_switching_dialog", hashMap);
                } else if (result == HintDialog.BUTTON_LEFT) {
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "4");
                    AnalysysAgent.track(AppInfo.getContext(), "queue_switching_dialog", hashMap);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Confirming releases the queued machine identified by the cid passed in as data, and the
     * choice is tracked like in showGameSwitchDialog.
     */
    private void showGameSwitchDialogAlt(String message, final String data) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        hintDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        hintDialog.setContentText(message);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    releaseQueuedServer(data);
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "3");
                    AnalysysAgent.track(AppInfo.getContext(), "game_switching_dialog", hashMap);
                } else if (result == HintDialog.BUTTON_LEFT) {
                    Map<String, Object> hashMap = new HashMap<>(1);
                    hashMap.put("trigger_number", "4");
                    AnalysysAgent.track(AppInfo.getContext(), "game_switching_dialog", hashMap);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Releases with c_type 0. On success it reports onRelease(true, false), restarts startConnect
     * with the captured values and then stops the floating queue.
     */
    private void releaseQueuedServer(String paySaleCode) {
        Map<String, String> map = RequestParams.of()
                .putVisitorFlag()
                .putParam("", paySaleCode)
                .putParam("c_type", 0)
                .getSignedParams();
        CommonSubscriber<ApiResult<ServerReleaseBean>> subscriber = new CommonSubscriber<ApiResult<ServerReleaseBean>>() {

            @Override
            public void onNext(ApiResult<ServerReleaseBean> result) {
                ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.release_computer_succ));
                connectionListener.onRelease(true, false);
                startConnect(queueProductCode, isRentAccount, timeSlotIn, autoSelect);
                QueueFloatingManager.getInstance().stopQueue();
            }
        };
        sendRequestWithLoading(baseApi.releaseServer(map), subscriber, true);

    }

    /**
     * Runs in the background with no loading message. Only a non-empty first entry with a
     * non-empty IDC list starts the queue-time latency test; any other reply is ignored.
     */
    private void checkTestServerIdc() {
        Map<String, String> map = RequestParams.of()
                .putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                .putParam("trunk", App.getTrunk())
                .putParam("productcode", productCode)
                .getSignedParams();
        CommonSubscriber<ApiResult<List<TestServerInfoNew>>> subscriber = new CommonSubscriber<ApiResult<List<TestServerInfoNew>>>() {

            @Override
            public void onNext(ApiResult<List<TestServerInfoNew>> response) {
                if (response.getValue() != null && response.getValue().size() > 0 &&
                        response.getValue().get(0).getIdc_list() != null && response.getValue().get(0).getIdc_list().size() > 0) {
                    TestServerDelayData testServerDelayData = new TestServerDelayData();
                    testServerDelayData.setData(response.requireValue());
                    showQueueDelayDialog(testServerDelayData);
                }
            }
        };
        sendRequestWithLoading(baseApi.getTestServerList(map), subscriber, false);
    }

    /**
     * With automatic IDC selection no getIp request is made: a connecting listener retries at
     * once, and otherwise autoTestNet runs first. Otherwise the server's getIp reply decides
     * between the manual test-server list and a plain retry.
     */
    public void connectOrTest() {
        if (UserPrefs.isAutoSelectIdc()) {
            if (connectionListener != null && connectionListener.isConnecting()) {
                retryConnect();
            } else {
                autoTestNet();
            }
            return;
        }
        // Ask the server whether a test server has to be chosen first
        Map<String, String> params = RequestParams.of().addUserName()
                .putVisitorFlag()
                .putParam("type", "getIp")
                .putParam("", "")
                .putParam("productcode", productCode)
                .getSignedParams();
        CommonSubscriber<ApiResult<IpResBean>> subscriber = new CommonSubscriber<ApiResult<IpResBean>>() {

            @Override
            public void onNext(ApiResult<IpResBean> result) {
                // An empty result is treated like a product with no first IDC setup, and the
                // connect is retried.
                if (!result.isEmpty() && result.requireValue().isFirst_set_idc()) {
                    loadTestServerList();
                } else {
                    retryConnect();
                }
            }

            // Empty on purpose: it replaces the default completion handling for this request.
            @Override
            public void onComplete() {
            }
        };
        sendRequestWithLoading(baseApi.getIp(params), subscriber, true);
    }

    /**
     * Fetches user info and opens a VIP product by balance: 8 or more opens PRODUCT102 and 5 to 7
     * opens PRODUCT44. A non-numeric ext shows a toast; the user info is cached in both cases.
     */
    private void showVipServiceHint() {
        CommonSubscriber<ApiResult<UserInfo>> subscriber = new CommonSubscriber<ApiResult<UserInfo>>() {

            @Override
            public void onNext(ApiResult<UserInfo> result) {
                try {
                    int balance = Integer.parseInt(result.requireValue().getExt());
                    if (balance >= HIGH_VIP_LEVEL) {
                        ServiceInfoActivityNew.startFull((Context) activity, "PRODUCT102");
                    } else if (balance >= MIN_VIP_LEVEL) {
                        ServiceInfoActivityNew.startFull((Context) activity, "PRODUCT44");
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.get_balance_illegal));
                }
                AppCache.saveUserInfo(result.getValue());
            }

        };
        subscribeWithLoading(UserRepository.fetchUserInfo(), subscriber, true);
    }

    /**
     * Countdown dialog. The right button switches status with data. Any other result, including a
     * timeout, just closes the dialog when timeSlotIn is set; otherwise it reconnects with
     * time-slot data "false", which buildRequestParams sends as time_slot_in for signed-in users.
     */
    private void showCombinedHint(String msg, final String data) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setContentText(msg);
        hintDialog.enableCountDown(true);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    switchStatus(data);
                } else {
                    if (timeSlotIn) {
                        hintDialog.dismiss();
                    } else {
                        checkOvertimeAndConnect("false");
                    }
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Public entry for a normal connect. notChargeRent is false, so the caller's isRentAccount
     * replaces the field; isLiveMode is cleared as soon as beginConnect returns.
     */
    public void startConnect(String productCode, boolean isRentAccount, boolean timeSlotIn, boolean autoSelect) {
        beginConnect(productCode, isRentAccount, timeSlotIn, autoSelect, false);
        setRepairing(false);
    }

    /**
     * Shows the minors-limit dialog with the given title, content and reward type. When a listener
     * is given it becomes the confirm action, which is how beginConnect continues after a limit
     * notice.
     */
    private void showHint(String title, String content, int type, boolean isShowLimit, MinorsLimitDialog.MinorsLimitListener listener) {
        MinorsLimitDialog realNameHintDialog = new MinorsLimitDialog(activity);
        realNameHintDialog.show();
        realNameHintDialog.setTitle(title);
        realNameHintDialog.setContent(content);
        if (isShowLimit) {
            realNameHintDialog.showBottomLayout();
        }
        realNameHintDialog.setRewardType(type);
        realNameHintDialog.setCancelBehavior(false, true);
        if (listener != null) {
            realNameHintDialog.setConfirmListener(listener);
        }
    }

    /**
     * With no usable IDCs cached, a showing selection dialog is closed and nothing is sent.
     * Otherwise the list is uploaded as JSON with is_auto. An empty result does nothing; a manual
     * upload shows the first selected IDC's title and an automatic one retries the connect.
     */
    private void uploadIdcList(final boolean isAuto) {
        List<UseableIdc> useableIdcList = AppCache.getTestServerUseableIdcs();
        if (ListUtils.isListEmpty(useableIdcList)) {
            if (testServerDialog != null && testServerDialog.isShowing()) {
                testServerDialog.dismiss();
            }
            return;
        }

        Map<String, String> params = RequestParams.of().addUserName()
                .putVisitorFlag()
                .putParam("", JsonUtils.toJson(useableIdcList))
                .putParam("is_auto", isAuto ? "1" : "0")
                .putParam("productcode", productCode)
                .getSignedParams();
        CommonSubscriber<ApiResult<List<SelectedIdcData>>> subscriber = new CommonSubscriber<ApiResult<List<SelectedIdcData>>>() {

            @Override
            public void onNext(ApiResult<List<SelectedIdcData>> result) {
                if (result.isEmpty()) {
                    return;
                }
                if (!isAuto) {
                    if (result.requireValue().get(0) != null) {
                        testServerDialog.showSelected(result.requireValue().get(0).getTitle());
                    } else {
                        ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.test_server_select_error));
                    }
                } else {
                    retryConnect();
                }
            }
        };
        sendRequestWithLoading(baseApi.uploadUseableIdcList(params), subscriber, true);
    }

    /**
     * Closes a release dialog that is still showing, then runs the real-name check. Authenticated
     * users in a restricted area get only a notice. Authenticated users with a limit get a notice
     * whose confirm button continues the flow. Other authenticated users get the minors notice and
     * stop. Users who are not authenticated continue at once.
     */
    public void beginConnect(String productCode, boolean isRentAccount, boolean timeSlotIn,
                             boolean autoSelect, boolean notChargeRent) {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        RealNameAuthUtils.checkRealNameAuth(1, new RealNameAuthUtils.AuthCallback() {
            @Override
            public void onAuthResult(boolean isAuthenticated, boolean isInRestrictedArea, boolean isShowLimit, String content) {
                if (isAuthenticated && isInRestrictedArea) {
                    showHint("", content, 0, false, null);
                } else if (isAuthenticated && isShowLimit) {
                    // This continuation repeats the unauthenticated branch below: it captures the
                    // flow values, lets visitors connect only for PRODUCT119, and routes other
                    // users by authority.
                    showHint("", content, 0, true, () -> {
                        queueProductCode = productCode;
                        // With notChargeRent the current isRentAccount is kept, for example the
                        // value the constructor restored from preferences, instead of the
                        // caller's.
                        if (!notChargeRent) {
                            ServiceConnector.this.isRentAccount = isRentAccount;
                        }
                        ServiceConnector.this.timeSlotIn = timeSlotIn;
                        ServiceConnector.this.autoSelect = autoSelect;
                        if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                            TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
                        }

                        if ("visitor".equals(UserPrefs.getUserType())) {
                            if ("PRODUCT119".equals(ServiceConnector.this.productCode)) {
                                connectOrTest();
                            } else {
                                ServiceHelper.getInstance().dismissLoading();
                                QuickLoginActivity.start(activity, 1);
                            }
                            return;
                        }

                        ServiceHelper.getInstance().dismissLoading();
                        if (UserPrefs.hasAuthority()) {
                            checkServiceAuthority();
                        } else {
                            checkLoginAndConnect();
                        }
                    });
                } else if (isAuthenticated) {
                    showHint("未成年人防沉迷保护说明", content, 1, false, null);
                } else {
                    queueProductCode = productCode;
                    if (!notChargeRent) {
                        ServiceConnector.this.isRentAccount = isRentAccount;
                    }
                    ServiceConnector.this.timeSlotIn = timeSlotIn;
                    ServiceConnector.this.autoSelect = autoSelect;
                    if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
                        TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
                    }

                    // The check uses the field productCode, not the parameter; visitors on any
                    // other product are sent to quick login.
                    if ("visitor".equals(UserPrefs.getUserType())) {
                        if ("PRODUCT119".equals(ServiceConnector.this.productCode)) {
                            connectOrTest();
                        } else {
                            ServiceHelper.getInstance().dismissLoading();
                            QuickLoginActivity.start(activity, 1);
                        }
                        return;
                    }

                    ServiceHelper.getInstance().dismissLoading();
                    // Users with authority go straight to the service authority check; others
                    // first refresh login in checkLoginAndConnect.
                    if (UserPrefs.hasAuthority()) {
                        checkServiceAuthority();
                    } else {
                        checkLoginAndConnect();
                    }
                }
            }
        });
    }

    /**
     * Returns before any tracking when either id is empty. It tracks the repair with the product's
     * stored server IP, shows the fixing message, and sends the repair request with no extra
     * loading message. Success follows the same steps as FixServiceCallback, and any error goes to
     * showFixError.
     */
    @RequiresApi(api = 3)
    public void repairService(final String serviceId, final String serviceType, final boolean isRentAccount) {
        if (SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)) {
            TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
        }
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serviceType)) {
            return;
        }

        Map<String, Object> map = new HashMap<>(3);
        map.put("product_code", productCode);
        map.put("serverIp", SPController.getInstance().getString(productCode, ""));
        map.put("", SPController.getInstance().getString("" + productCode, ""));
        AnalysysAgent.track(AppInfo.getContext(), "repair", map);

        MobclickAgent.onEvent(activity, "");
        loadingCallback.showMessage(ResourceUtils.getStringRes(R.string.tip_fixinging));
        Map<String, String> params = RequestParams.of().getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                DialogUtils.showHintWithCancel(activity,
                        ResourceUtils.getStringRes(R.string.tip_fix_service_finish),
                        ResourceUtils.getStringRes(R.string.use), () -> {
                            SPController.getInstance().setStringValue("key_last_fixed_service_time", String
                                    .valueOf(System.currentTimeMillis()));
                            // Uses the field isRentAccount, not the parameter of the same name,
                            // and passes null as product code and false for autoSelect.
                            startConnect(null, ServiceConnector.this.isRentAccount, timeSlotIn, false);
                        });
            }

            @Override
            public void onError(Throwable e) {
                showFixError(serviceId, serviceType);
            }

        };
        sendRequest(baseApi.doRepairServiceConnect(params), subscriber);
    }

    /**
     * Returns null for a null or empty list. Otherwise the list is flattened into one
     * TestServerInfoNew whose IDC list holds one bean per server, with resid taken from the first
     * server when it is non-empty; for example, three servers give data of size 1 holding three
     * IDC beans.
     */
    private TestServerDelayData buildTestServerData(List<TestServerInfo> testServerList) {
        if (testServerList == null || testServerList.size() == 0) {
            return null;
        }
        TestServerDelayData testServerDelayData = new TestServerDelayData();
        List<TestServerInfoNew> data = new ArrayList<>();
        TestServerInfoNew testServerInfoNew = new TestServerInfoNew();
        if (testServerList.get(0) != null && !TextUtils.isEmpty(testServerList.get(0).getResid())) {
            testServerInfoNew.setResid(testServerList.get(0).getResid());
        }
        List<TestServerInfoNew.IdcListBean> idcListBeans = new ArrayList<>();
        for (TestServerInfo serverInfo : testServerList) {
            TestServerInfoNew.IdcListBean idcListBean = new TestServerInfoNew.IdcListBean();
            idcListBean.setIs_default(serverInfo.isIs_default());
            idcListBean.setResid(serverInfo.getResid());
            idcListBean.setExpqueue_num(serverInfo.getExpqueue_num());
            idcListBean.setFeequeue_num(serverInfo.getFeequeue_num());
            idcListBean.setId(serverInfo.getId());
            idcListBean.setIp(serverInfo.getIp());
            idcListBean.setPort(serverInfo.getPort());
            idcListBean.setQueue_num(serverInfo.getQueue_num());
            idcListBean.setTitle(serverInfo.getTitle());
            idcListBeans.add(idcListBean);
        }
        testServerInfoNew.setIdc_list(idcListBeans);
        data.add(testServerInfoNew);
        testServerDelayData.setData(data);
        return testServerDelayData;
    }

    /**
     * Sends switch_type 1 with the data and rental flag over the raw Response path.
     * handleMealResponse handles the reply, with 123 running this switch again.
     */
    private void switchStatus(String data) {
        RequestParams params = RequestParams.of()
                .putParam("", data)
                .putParam("switch_type", "1")
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("is_rent_account", isRentAccount ? "1" : "0");
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<Response<Connect.Meal>> subscriber = new CommonSubscriber<Response<Connect.Meal>>() {
            @Override
            public void onNext(Response<Connect.Meal> response) {
                handleMealResponse(response, () -> switchStatus(data));
            }
        };
        subscribeWithLoading(baseApi.switchStatus(map), subscriber, true);
    }

    /**
     * Public so FixServiceCallback can use it. Confirming leads to a second confirmation before
     * resetServer runs.
     */
    public void showFixError(final String serviceId, final String serviceType) {
        DialogUtils.showHint(activity, ResourceUtils.getStringRes(R.string.tip_fixing_error), () -> resetServerWithConfirm(serviceId, serviceType));
    }

    /**
     * Visitors send their device id with tourists "1"; other users send phone number, token, VIP
     * level and tourists "0". time_slot_in is added only for signed-in users with non-empty data:
     * retryConnect's null adds nothing, while showCombinedHint's "false" is sent as is.
     * time_slot_notice is always the boolean as "1" or "0".
     */
    private Map<String, String> buildRequestParams(String timeSlotInData, boolean isRentAccount, boolean timeSlotIn) {
        RequestParams params = RequestParams.of();

        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("device_unique", IdentityManager.getDeviceId(AppInfo.getContext()))
                    .putParam("tourists", "1");
        } else {
            params.putParam("uname", SpUtils.getValue(AppInfo.getContext(), "UserPhoneNum", ""))
                    .putParam("tourists", "0")
                    .putParam("token", SpUtils.getValue(AppInfo.getContext(), "UserToken", ""))
                    .putParam("vip", UserPrefs.getVipLevel());
            if (!TextUtils.isEmpty(timeSlotInData)) {
                params.putParam("time_slot_in", timeSlotInData);
            }
        }
        return params.putParam("versionNum", "1")
                .putParam("is_rent_account", isRentAccount ? "1" : "0")
                .putParam("productcode", productCode)
                .putParam("version_code", AppUtils.getVersionCode(AppInfo.getContext(), AppInfo.getContext()
                        .getPackageName()) + "")
                .putParam("time_slot_notice", timeSlotIn ? "1" : "0")
                .putParam("netType", ConnectivityHelper.getNetworkType() + "")
                .putParam("single_type", "1")
                .getSignedParams();
    }

    /**
     * The right button opens the recharge page and the left one fetches tip type 2; each side also
     * records an event keyed on vipStatus 0 or 1. A non-blank btnMessage replaces the confirm
     * button's text and color.
     */
    private void showChargeHint(String message, String btnMessage, int vipStatus) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setContentText(message);
        if (!TextUtils.isEmpty(btnMessage)) {
            setButtonMessage(hintDialog, btnMessage);
        }
        hintDialog.setOnResultListener(result -> {
            if (result == HintDialog.BUTTON_RIGHT) {
                WebViewActivity.launch(activity, ResourceUtils.getStringRes(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getStringRes(R.string.charge), "4", "40", AppConstants.RECHARGE_RESTRUCTION_URL));
                if (vipStatus == 0) {
                    MobclickAgent.onEvent(activity, "");
                } else if (vipStatus == 1) {
                    MobclickAgent.onEvent(activity, "");
                }
            } else if (result == HintDialog.BUTTON_LEFT) {
                showTipDialog("2");
                if (vipStatus == 1) {
                    MobclickAgent.onEvent(activity, "");
                } else if (vipStatus == 0) {
                    MobclickAgent.onEvent(activity, "");
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 120 opens the teenage-mode prompt, 121 a one-button notice, and any other code a toast of
     * msg.
     */
    private void handleErrorStatus(int code, String msg) {
        if (code == 120) {
            StreamLauncher.showTeenageModePrompt(activity, msg);
        } else if (code == 121) {
            OneButtonDialog.showWithOkText(activity, msg, ResourceUtils.getStringRes(R.string.i_know));
        } else {
            ToastUtil.getInstance().show(msg);
        }
    }

    /**
     * The member button opens the charge page. Cancel chooses by balance and by serviceInfo's
     * service code: balance 9 with SHOPSERVICE9 opens PRODUCT100, balance 6 (or 9) with
     * SHOPSERVICE1 opens PRODUCT99, and anything else shows tip type 3. Both choices are tracked.
     */
    private void showVipGuidance(final int balance, String tip) {
        ToBeMemberDialog toBeMemberDialog = new ToBeMemberDialog(activity);
        toBeMemberDialog.setTitle(tip);
        toBeMemberDialog.setListener(new ToBeMemberDialog.OnMemberListener() {
            @Override
            public void onMemberClick() {
                WebViewActivity.launch(activity, ResourceUtils.getStringRes(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getStringRes(R.string.charge), "27", "40", AppConstants.RECHARGE_RESTRUCTION_URL));
                ConnectEventTracker.trackNoVipResult("2");
                Map<String, Object> hashMap = new HashMap<>(1);
                hashMap.put("trigger_number", "210");
                AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap);
            }

            @Override
            public void onCancel() {
                boolean highVipAvail =
                        balance >= HIGH_VIP_LEVEL && SHOP_SERVICE_9_CODE.equals(serviceInfo.getService_code());
                boolean midVipAvail =
                        balance >= MIN_VIP_LEVEL && SHOP_SERVICE_1_CODE.equals(serviceInfo.getService_code());
                if (highVipAvail) {
                    ServiceInfoActivityNew.startFull((Context) activity, PRODUCT_100_CODE);
                    ConnectEventTracker.trackNoVipResult("1");
                } else if (midVipAvail) {
                    ServiceInfoActivityNew.startFull((Context) activity, PRODUCT_99_CODE);
                    ConnectEventTracker.trackNoVipResult("0");
                } else {
                    showTipDialog("3");
                    ConnectEventTracker.trackNoVipResult("3");
                }
                Map<String, Object> hashMap = new HashMap<>(1);
                hashMap.put("trigger_number", "4");
                AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap);
            }

        });
        toBeMemberDialog.show();
    }

    /**
     * Null data or a null meal list shows a server error, and an empty list asks the user to buy a
     * package. Exactly one meal starts the game; a longer list leaves this method with no action.
     */
    private void handleMeals(Connect.DataBean data) {
        if (data == null || data.getSer_data() == null) {
            ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.server_err));
            return;
        }
        List<Connect.Meal> sers = data.getSer_data();
        if (sers.size() == 0) {
            ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.please_buy_meal));
        } else if (sers.size() == 1) {
            startGame(sers.get(0));
        }
    }

    /**
     * Same as sendRequestWithLoading without the loading message; the subscriber still receives
     * loadingCallback.
     */
    private <T> void sendRequest(io.reactivex.Observable<Response<T>> single, CommonSubscriber<ApiResult<T>> subscriber) {
        sendRequestWithLoading(single, subscriber, false);
    }

    /**
     * ApiResult path: after schedulerTransformer, toApiResultObserved converts each Response
     * before the subscriber sees it. The subscription is kept in disposables so release() can
     * cancel it.
     */
    private <T> void sendRequestWithLoading(io.reactivex.Observable<Response<T>> single, CommonSubscriber<ApiResult<T>> subscriber,
                                            boolean onStart) {
        prepareRequest(onStart, subscriber);
        disposables.add(single
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.toApiResultObserved(subscriber))
                .subscribeWith(subscriber));
    }

    /**
     * Opens the manual latency dialog only when the list converts to test data.
     */
    private void handleTestServerList(List<TestServerInfo> testServerList) {
        TestServerDelayData testServerDelayData = buildTestServerData(testServerList);
        if (testServerDelayData != null) {
            showTestDelayDialog(testServerDelayData);
        }
    }

    /**
     * Starts a new delay test and shows a dialog that cannot be cancelled. The listener, attached
     * after show, updates progress on state 2, resets it on 1, uploads the manual choice on 3 and
     * shows a toast on 4. The left button opens the test-server screen for serviceInfo's resid,
     * and the right button retries the connect.
     */
    private void showTestDelayDialog(TestServerDelayData testServerDelayData) {
        DebugFlags.log("", "testDelayData...");
        SingletonDelayTestManager singletonDelayTestManager = new SingletonDelayTestManager();
        singletonDelayTestManager.startTest(testServerDelayData, false);
        testServerDialog = new TestServerDialog(activity);
        testServerDialog.setCancelable(false);
        testServerDialog.setListener(new TestServerDialog.ActionListener() {
            @Override
            public void onOneButtonClick() {
                // The listener is detached before cancelling, so no late state reaches the dialog
                // after the user closes it.
                singletonDelayTestManager.setListener(null);
                singletonDelayTestManager.cancelTest();
            }

            @Override
            public void onLeftButtonClick() {
                TestServerActivity.startWithResId(activity, serviceInfo.getResid());
            }

            @Override
            public void onRightButtonClick() {
                retryConnect();
            }
        });
        testServerDialog.show();
        singletonDelayTestManager.setListener(new DelayTestManager.StateListener() {
            @Override
            public void onStateChanged(int state, int progress, TestServerInfoNew.IdcListBean idcListBean,
                                       List<UseableIdc> useableIdcList) {
                if (state == 2) {
                    testServerDialog.setProgress(progress);
                } else if (state == 3) {
                    testServerDialog.showSelecting();
                    uploadIdcList(false);
                } else if (state == 4) {
                    ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.net_err));
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", "");
                } else if (state == 1) {
                    testServerDialog.setProgress(0);
                }
            }
        });
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so requests sent after
     * this are cancelled at once; build a new connector for further use.
     */
    public void release() {
        activity = null;
        disposables.dispose();
    }

    /**
     * Runs a latency test with no dialog. When it reaches state 3 with a non-empty first IDC
     * group, it maps each IDC id to its delay as a string and submits the map; other states are
     * ignored.
     */
    private void showQueueDelayDialog(TestServerDelayData testServerDelayData) {
        DebugFlags.log("", "testDelayDataWhileQueue...");
        DelayTestManager delayTestManager = new SingletonDelayTestManager();
        delayTestManager.startTest(testServerDelayData, false);
        delayTestManager.setListener(new DelayTestManager.StateListener() {
            @Override
            public void onStateChanged(int state, int progress, TestServerInfoNew.IdcListBean idc,
                                       List<UseableIdc> useableIdcList) {
                if (state == 3 && useableIdcList != null && useableIdcList.size() > 0
                        && useableIdcList.get(0) != null
                        && useableIdcList.get(0).getIdc_list() != null && useableIdcList.get(0).getIdc_list()
                        .size() > 0) {
                    Map<String, String> submitDelays = new HashMap<>();
                    for (UseableIdc.IdcListBean idcListBean : useableIdcList.get(0).getIdc_list()) {
                        submitDelays.put(idcListBean.getId(), String.valueOf(idcListBean.getDelay()));
                    }
                    submitIdcDelay(submitDelays);
                }
            }

        });
    }

    /**
     * Without tips_data, msg is shown as a toast. For VIP status 0 or 1 with not_bean 1, the
     * recharge dialog opens when the activity tag is empty (status 0 passes true), and the charge
     * hint opens otherwise. Without not_bean, status 0 shows the become-member dialog and status 1
     * a non-cancelable hint whose confirm button opens the VIP service product. Other VIP statuses
     * show nothing.
     */
    private void handleTips(String msg, Connect.DataBean data) {
        if (data.getTips_data() != null) {
            if (data.getTips_data().getVip_status() == 0) {
                if (data.getTips_data().getNot_bean() == 1) {
                    if (TextUtils.equals("", AppState.INSTANCE.getActivityTag())) {
                        RechargeDialogLauncher.INSTANCE.showRechargeDialog(activity, true);
                    } else {
                        if (data != null && data.getTips_data() != null) {
                            showChargeHint(msg, data.getTips_data().getBtn_msg(), data.getTips_data().getVip_status());
                        }
                    }
                    return;
                }
                ToBeMemberDialog toBeMemberDialog = new ToBeMemberDialog(activity);
                toBeMemberDialog.setTitle(msg);
                toBeMemberDialog.setListener(new ToBeMemberDialog.OnMemberListener() {
                    @Override
                    public void onMemberClick() {
                        WebViewActivity.launch(activity, ResourceUtils.getStringRes(R.string.charge), WebViewActivity.appendEventParams(ResourceUtils.getStringRes(R.string.charge), "26", "40", AppConstants.RECHARGE_RESTRUCTION_URL));
                        MobclickAgent.onEvent(activity, "");
                        Map<String, Object> hashMap = new HashMap<>(1);
                        hashMap.put("trigger_number", "209");
                        AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap);
                    }

                    @Override
                    public void onCancel() {
                        showTipDialog("3");
                        MobclickAgent.onEvent(activity, "");
                        Map<String, Object> hashMap = new HashMap<>(1);
                        hashMap.put("trigger_number", "4");
                        AnalysysAgent.track(AppInfo.getContext(), "vip_guidance_tips", hashMap);
                    }

                });
                toBeMemberDialog.show();
            } else if (data.getTips_data().getVip_status() == 1) {
                if (data.getTips_data().getNot_bean() == 1) {
                    if (TextUtils.equals("", AppState.INSTANCE.getActivityTag())) {
                        RechargeDialogLauncher.INSTANCE.showRechargeDialog(activity);
                    } else {
                        if (data != null && data.getTips_data() != null) {
                            showChargeHint(msg, data.getTips_data().getBtn_msg(), data.getTips_data().getVip_status());
                        }
                    }
                    return;
                }
                HintDialog dialog = new HintDialog(activity);
                dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel),
                        ResourceUtils.getStringRes(R.string.ok));
                dialog.setContentText(msg);
                if (!TextUtils.isEmpty(data.getTips_data().getBtn_msg())) {
                    setButtonMessage(dialog, data.getTips_data().getBtn_msg());
                }
                dialog.setCancelable(false);
                dialog.show();
                dialog.setOnResultListener(new HintDialog.ResultListener() {
                    @Override
                    public void onResult(int result) {
                        if (result == HintDialog.BUTTON_RIGHT) {
                            showVipServiceHint();
                        }
                    }
                });
            }

        } else {
            ToastUtil.getInstance().show(msg);
        }
    }

    /**
     * Blank text leaves the default buttons; otherwise the right button gets the text and a color
     * resource.
     */
    private void setButtonMessage(HintDialog dialog, String btnMessage) {
        if (StringUtils.isNotBlank(btnMessage)) {
            dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), btnMessage);
            dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.dl_dialog_orage_text_color));
        }
    }

    /**
     * In live mode, set through setRepairing, the request for the status runs with no dialog.
     * Otherwise a non-cancelable countdown dialog appears. The right button runs 106 (consume
     * after the live-animation interrupt), 107 (submit confirm) or 113 (time-length mode). The
     * left button cancels the server, and a timeout shows a notice.
     */
    private void showConnectHint(final String data, String msg, final int status) {
        if (isLiveMode) {
            if (status == 106) {
                SocialBridge.getInstance().interruptForLiveAnimation(() -> ensureConsumeMeal(data));
                ConnectEventTracker.trackConnectAction(true);
            } else if (status == 107) {
                submitConfirm(data);
            } else if (status == 113) {
                enterTimeLenMode(data);
            }
        } else {
            HintDialog hintDialog = new HintDialog(activity);
            hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel),
                    ResourceUtils.getStringRes(R.string.ok));
            hintDialog.setContentText(msg);
            hintDialog.setCancelable(false);
            hintDialog.enableCountDown(true);
            hintDialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == HintDialog.BUTTON_RIGHT) {
                        if (status == 106) {
                            SocialBridge.getInstance().interruptForLiveAnimation(() -> ensureConsumeMeal(data));
                            ConnectEventTracker.trackConnectAction(true);
                        } else if (status == 107) {
                            submitConfirm(data);
                        } else if (status == 113) {
                            enterTimeLenMode(data);
                        }
                    } else if (result == HintDialog.BUTTON_LEFT) {
                        // data is parsed as a CdataBean; when parsing yields null the login name
                        // sent with the cancel is empty.
                        Connect.CdataBean cdataBean = JsonUtils.fromJson(data, Connect.CdataBean.class);
                        String loginName = cdataBean != null ? cdataBean.getLogin_name() : "";
                        StreamLauncher.cancelServer(data, loginName, isRentAccount ? "1" : "0");
                        if (status == 106) {
                            ConnectEventTracker.trackConnectAction(false);
                        }
                    } else if (result == HintDialog.RESULT_TIMEOUT) {
                        OneButtonDialog.showMessage(activity, ResourceUtils.getStringRes(R.string.wait_user_notClick_timeout));
                    }
                }
            });
            hintDialog.show();
        }
    }

    /**
     * Shared by enterTimeLenMode and switchStatus, with action as the retry. Success starts the
     * game only when data is present; 101 shows a recharge or charge prompt, 123 asks for
     * confirmation before action runs, and other codes go to handleErrorStatus.
     */
    private void handleMealResponse(Response<Connect.Meal> response, CallbackAction action) {
        if (response.isSuccess()) {
            if (response.getData() != null) {
                startGame(response.getData());
            }
        } else if (response.getStatus() == 101) {
            if (TextUtils.equals("", AppState.INSTANCE.getActivityTag())) {
                RechargeDialogLauncher.INSTANCE.showRechargeDialog(activity);
            } else {
                if (response.getData() != null) {
                    showChargeHint(response.getData().getMsg(), response.getData().getBtn_msg(),
                            response.getData().getVip_status());
                }
            }
        } else if (response.getStatus() == 123) {
            showConfirmStart(response.getMsg(), action);
        } else {
            handleErrorStatus(response.getStatus(), response.getMsg());
        }
    }

    /**
     * A null meal is ignored. The first game's mark and start mode are copied into the meal; the
     * stream then launches once the expand archive for the meal's product has loaded, using
     * autoSelect as it is at that moment.
     */
    private void startGame(Connect.Meal meal) {

        if (meal == null) {
            return;
        }
        if (!ListUtils.isListEmpty(serviceInfo.getGameList())) {
            meal.setGame_mark(serviceInfo.getGameList().get(0).getG_mark());
            meal.setStartMode(serviceInfo.getGameList().get(0).getStart_mode());
        }
        ExpandArchiveLoader.fetchExpandArchive(meal.getProductcode(), new ExpandArchiveLoader.ExpandArchiveCallback() {
            @Override
            public void onExpandArchiveLoaded(ExpandArchiveBean expandArchiveBean) {
                StreamLauncher.connectMeal(activity, meal, autoSelect, expandArchiveBean);
            }
        });
    }

    /**
     * Any result, including cancel, clears isRentAccount and posts AccountChangedEvent type 3 for
     * this product, before action runs on the right button. When serviceInfo was given,
     * registerLoginListener's handler then removes the rental preference and, outside helper
     * status 2, the selected game.
     */
    private void showConfirmStart(String msg, final CallbackAction action) {
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setTag(false);
        hintDialog.setContentText(msg);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.dlg_no),
                ResourceUtils.getStringRes(R.string.dlg_yes));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                isRentAccount = false;
                GSLog.info("account isrent1 = " + isRentAccount);
                RxEventBus.getInstance().post(new AccountChangedEvent(null, 3, productCode));
                if (result == HintDialog.BUTTON_RIGHT) {
                    action.callback();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Begins the floating queue for serviceInfo only when it exists, then resumes it with the
     * order number and the acceleration flag.
     */
    private void refreshQueueFloating(String num, boolean accel) {
        if (serviceInfo != null) {
            QueueFloatingManager.getInstance().beginQueue(serviceInfo, timeSlotIn);
        }
        QueueFloatingManager.getInstance().resumeQueue(num, accel, false);
    }

    /**
     * Raw path without the loading message; only scheduling is applied, so the subscriber receives
     * the response unchanged.
     */
    private <T> void subscribe(io.reactivex.Observable<T> single, CommonSubscriber<T> subscriber) {
        subscribeWithLoading(single, subscriber, false);
    }

    private <T> void subscribeWithLoading(io.reactivex.Observable<T> single, CommonSubscriber<T> subscriber,
                                          boolean onStart) {
        prepareRequest(onStart, subscriber);
        disposables.add(single
                .compose(RxResponseUtil.schedulerTransformer())
                .subscribeWith(subscriber));
    }

    /**
     * Encrypted path: the BaseEncryptData reply is decrypted with secretKey into an ApiResult
     * before delivery, with no loading message.
     */
    private <T> void subscribeEncrypted(io.reactivex.Observable<BaseEncryptData> single, CommonSubscriber<ApiResult<T>> subscriber,
                                        String secretKey) {
        subscribeEncryptedWithLoading(single, subscriber, secretKey, false);
    }

    private <T> void subscribeEncryptedWithLoading(io.reactivex.Observable<BaseEncryptData> single,
                                                   CommonSubscriber<ApiResult<T>> subscriber,
                                                   String secretKey, boolean onStart) {
        prepareRequest(onStart, subscriber);
        disposables.add(single
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.decryptTransformObserved(secretKey, subscriber))
                .subscribeWith(subscriber));
    }

    /**
     * Runs before each subscription. It shows the empty loading message when asked, and in every
     * case attaches loadingCallback so the subscriber can hide the dialog through onRetry.
     */
    private void prepareRequest(boolean onStart, CommonSubscriber subscriber) {
        if (onStart) {
            loadingCallback.showMessage("");
        }
        subscriber.setLoadingView(loadingCallback);
    }

    /**
     * Empty content only shows a toast. Otherwise the change-server text is fetched, and
     * confirming its hint calls changeServer. Errors show a toast after the base handling.
     */
    public void changeServerRequest(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.server_params_err));
            return;
        }
        RequestParams params = RequestParams.of();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.getInstance().show(e.getMessage());
            }

            @Override
            public void onNext(ApiResult<Object> result) {
                DialogUtils.showHint(activity, result.getMessage(), () -> changeServer(content));
            }
        };
        sendRequestWithLoading(baseApi.getChangeServerText(params.getSignedParams()), subscriber, true);
    }

    /**
     * Replaces activity before the empty-argument check, so even an early return moves later
     * dialogs to this activity. A loading dialog that already exists keeps its old activity.
     */
    public void fetchReleaseTextWithActivity(String serviceId, String serviceType, Activity activity) {
        this.activity = activity;
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serviceType)) {
            return;
        }
        Map<String, String> map = RequestParams.of()
                .putParam("", serviceId)
                .putParam("c_type", serviceType)
                .putVisitorFlag()
                .getSignedParams();
        CommonSubscriber<Response<Object>> subscriber = new CommonSubscriber<Response<Object>>() {
            @Override
            public void onNext(Response<Object> response) {
                showReleaseConfirm(serviceId, serviceType, response.getTxt());
            }

        };
        subscribeWithLoading(baseApi.getReleaseTxt(map), subscriber, true);
    }

    /**
     * Dismisses and replaces the stored dialog, so only one release confirmation exists at a time.
     * The right button releases and records the choice; the left one only records it.
     */
    private void showReleaseConfirm(String serviceId, String serviceType, String content) {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = null;
        hintDialog = new HintDialog(activity);
        hintDialog.setContentText(content);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel),
                ResourceUtils.getStringRes(R.string.release_computer));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    releaseServer(serviceId, serviceType);
                    ConnectEventTracker.trackLogoutAction(true);
                } else if (result == HintDialog.BUTTON_LEFT) {
                    ConnectEventTracker.trackLogoutAction(false);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * False after release() until fetchReleaseTextWithActivity sets an activity again.
     */
    public boolean isActive() {
        return activity != null;
    }

    /**
     * Sends the id-to-delay map as JSON under list through the gateway, without a loading message.
     */
    private void submitIdcDelay(Map<String, String> delays) {
        RequestParams params = RequestParams.of().addUserName()
                .putVisitorFlag()
                .putParam("list", JsonUtils.toJson(delays));
        Map<String, String> map = params.getSignedParams();
        CommonSubscriber<ApiResult<Object>> subscriber = new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> response) {
                String log = "" + response.requireValue();
            }
        };
        sendRequestWithLoading(gatewayApi.submitIdcDelay(map), subscriber, false);
    }

    /**
     * Sets isLiveMode, which makes showConnectHint skip its dialog; startConnect sets it back to
     * false.
     */
    public void setRepairing(boolean repairing) {
        this.isLiveMode = repairing;
    }
}
