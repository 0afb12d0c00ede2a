/*
 * Runs the service detail screen: it loads the service's info, state and suspend list, then drives
 * the connect flow from a button press to an opened meal page. The usual path is loadService, then
 * the connect check (requestConnectInfo), then checkServerAndConnect. That step either tests
 * latency and submits the chosen IDCs or asks for an IP, and then requestConnect follows.
 * handleConnect then branches on the returned status into queue, meal, pay-confirm, membership and
 * hint dialogs. Every request goes through an API object and a callback built once in init, and
 * its Call is stored so onDestroy can cancel it. Fields such as productCode, serviceCode,
 * serviceState, gameMark, startMode and isFromQueue carry state from earlier responses into later
 * requests.
 */
package com.lornelia.cloud.app.serviceinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.callback.ServiceStateCallback;
import com.lornelia.cloud.api.callback.SimpleResultCallback;
import com.lornelia.cloud.api.callback.ServiceInfoCallback;
import com.lornelia.cloud.api.callback.TestDelayCallback;
import com.lornelia.cloud.api.callback.UserInfoCallback;
import com.lornelia.cloud.api.callback.QueueCallback;
import com.lornelia.cloud.api.callback.ReleaseComputerCallback;
import com.lornelia.cloud.api.callback.ReleaseCallback;
import com.lornelia.cloud.api.callback.RepairCallback;
import com.lornelia.cloud.api.callback.ResetCallback;
import com.lornelia.cloud.api.callback.ActionCallback;
import com.lornelia.cloud.api.callback.TipCallback;
import com.lornelia.cloud.api.callback.SelectedIdcCallback;
import com.lornelia.cloud.api.callback.PayConfirmCallback;
import com.lornelia.cloud.api.callback.MealErrorCallback;
import com.lornelia.cloud.api.callback.QueueCancelCallback;
import com.lornelia.cloud.api.callback.ConnectCallback;
import com.lornelia.cloud.api.callback.MealRetryCallback;
import com.lornelia.cloud.api.callback.MealCallback;
import com.lornelia.cloud.api.callback.MealHintCallback;
import com.lornelia.cloud.api.callback.GameAccountCallback;
import com.lornelia.cloud.api.callback.IpCallback;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.api.gameaccount.GameAccountApi;
import com.lornelia.cloud.api.idc.IdcApi;
import com.lornelia.cloud.api.serviceinfo.ServiceInfoApi;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.testserver.TestServerActivity;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.app.testserver.latency.SingletonDelayTestManager;
import com.lornelia.cloud.app.testserver.latency.AutoTestNetDelayManager;
import com.lornelia.cloud.app.testserver.latency.DelayTestManager;
import com.lornelia.cloud.app.testserver.widget.TestServerDialog;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.PayComfirm;
import com.lornelia.cloud.bean.ServerReleaseBean;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.TipBeanData;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.dialog.QueueDialog;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.data.io.connect.GetIpRes;
import com.lornelia.cloud.data.io.connect.RepairServerRes;
import com.lornelia.cloud.event.QueueDismissEvent;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.LoginHelper;
import com.lornelia.cloud.mode.SuspendApi;
import com.lornelia.cloud.mode.callback.SuspendListCallback;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.ConfirmDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.JoinMembershipDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.NoMemberDialog;
import com.lornelia.cloud.wiget.dialog.SimpleDialog;
import com.lornelia.dlbaselib.util.DLLog;
import com.lornelia.dlbaselib.util.DeviceUtils;
import com.lornelia.dlbaselib.util.DigestUtils;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.MethodInvoker;
import com.fennevia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Presenter side of ServiceInfoContract. It reads the view only through viewRef, and every
 * callback checks isViewAttached before touching it, so a response arriving after the view is gone
 * is dropped rather than drawn.
 */
public class ServiceInfoPresenter implements ServiceInfoContract.Presenter {


    /**
     * Tip type flags sent to fetchTips by requestTips; showTipDialog compares the same flag to
     * pick which analytics event to log on confirm or cancel.
     */
    private static final String tipType1 = "1";
    private static final String tipType2 = "2";
    private static final String tipType3 = "3";

    /**
     * Product codes that showMemberDialog launches as alternative services and that verifyLogin
     * checks before offering the membership dialog to non-VIP users.
     */
    private static final String productCode100 = "PRODUCT100";
    private static final String productCode99 = "PRODUCT99";

    /**
     * Compared with serviceCode, which is taken from the last service info response, to decide
     * whether a user's level unlocks an alternative product in showMemberDialog.
     */
    private static final String shopServiceCode1 = "SHOPSERVICE1";
    private static final String shopServiceCode9 = "SHOPSERVICE9";
    private static final String shopServiceCode22 = "SHOPSERVICE22";

    /**
     * Level thresholds used with the shop service codes. For example, level 8 or more together
     * with SHOPSERVICE9 offers PRODUCT100, and level 5 or more together with SHOPSERVICE1 offers
     * PRODUCT99.
     */
    private static final int minLevelProduct100 = 8;
    private static final int minLevelProduct99 = 5;

    /**
     * Static, so it is shared by every presenter instance. It is set to true when the queue dialog
     * is shown, and set back to false by the dialog's close listener or by hideQueueDialog.
     */
    public static boolean queueShowing;
    private static final String shopServiceCode8 = "SHOPSERVICE8";
    /**
     * Compared with queue_assist in queue responses; a value equal to this flag turns the queue
     * assistant on in the queue dialog.
     */
    private static final int defaultFlag = 1;
    /**
     * Resource id from the last service info response; it is passed to TestServerActivity from the
     * test dialog's detail button and from openSettings.
     */
    private String resId;
    /**
     * Product being shown. It is set only by requestServiceInfo, and then read by the connect
     * check, IP, IDC, state and repair-tracking requests.
     */
    private String productCode;
    /**
     * Main picture URL from service info. showQueueDialogWithNumber saves it to preferences as the
     * queue icon when it is non-empty.
     */
    private String mainPicUrl;
    /**
     * Service code from service info, used only by showMemberDialog to match the shop service
     * codes.
     */
    private String serviceCode;
    /**
     * Kept alongside viewRef; all reads in this class go through viewRef.get().
     */
    private ServiceInfoContract.View view;
    private WeakReference<ServiceInfoContract.View> viewRef;
    private ServiceInfoApi serviceInfoApi;
    private ConnectApi connectApi;
    private IdcApi idcApi;
    private GameAccountApi gameAccountApi;
    private UserInfoApi userInfoApi;
    /**
     * Holds the QueueDismissEvent subscription made in init; onDestroy disposes it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * One callback per request kind, created in initCallbacks and reused for every request of that
     * kind. A response therefore always reaches the same handler no matter which flow started it.
     */
    private ServiceInfoCallback serviceInfoCallback;
    private SuspendListCallback suspendListCallback;
    private ServiceStateCallback serviceStateCallback;
    private ResetCallback resetCallback;
    private IpCallback ipCallback;
    private SimpleResultCallback simpleResultCallback;
    private ConnectCallback connectCallback;
    private QueueCallback queueCallback;
    private QueueCancelCallback queueCancelCallback;
    private MealCallback mealCallback;
    private MealRetryCallback mealRetryCallback;
    private PayConfirmCallback payConfirmCallback;
    private MealHintCallback mealHintCallback;
    private MealErrorCallback mealErrorCallback;
    private ReleaseCallback releaseCallback;
    private ReleaseComputerCallback releaseComputerCallback;
    private ActionCallback confirmCallback;
    private ActionCallback errorCallback;
    private ActionCallback silentCallback;
    private TipCallback tipCallback;
    private SelectedIdcCallback selectedIdcCallback;
    private TestDelayCallback testDelayCallback;
    private GameAccountCallback gameAccountCallback;
    /**
     * Shared loading spinner created in init. showLoading and hideLoading only toggle it, so
     * nested flows share one spinner and the first hideLoading clears it for all of them.
     */
    private LoadingDialog waitDialog;
    /**
     * Created anew by each showTestDelayDialog call. selectedIdcCallback and requestSelectedIdc
     * read it, so they expect that method to have run first.
     */
    private TestServerDialog testServerDialog;
    /**
     * Single hint dialog reused by several flows: the cancel-queue, test-server, connect-limit,
     * timeout and queue-confirm dialogs. Each flow resets the message, buttons and listener, so
     * whichever flow showed it last decides what its buttons do.
     */
    private HintDialog hintDialog;
    private JoinMembershipDialog vipDialog;
    private QueueDialog queueDialog;
    /**
     * Built by initNoMemberDialog just before fetchUserInfo; showMemberDialog shows it only after
     * user info returns, and returns early while it is null.
     */
    private NoMemberDialog noMemberDialog;
    /**
     * Last result from requestServiceState. checkServerAndConnect connects members directly only
     * when this is non-null and its status is 1.
     */
    private ServiceState serviceState;
    /**
     * Set by startWithMark or setGameMark; both are stamped onto every meal that openMeal or
     * handlePayConfirm opens, and passed to the meal requests.
     */
    private int startMode = 0;
    private String gameMark;
    /**
     * Counts automatic latency retests in startNetTest. Only one retest is allowed per presenter
     * instance, because the check is count < 1.
     */
    private int autoTestRetryCount = 0;
    /**
     * When non-zero, showTimeoutDialog shows it as a countdown; any button press in that dialog
     * sets it back to 0.
     */
    private int countdownSeconds;
    /**
     * Parameters saved by repairService so that the fix-error, fix-feedback and reset dialogs can
     * issue requestReset later.
     */
    private String repairParamOne;
    private String repairParamTwo;
    /**
     * Set to true when a repair request is sent; checkFixFeedback asks its question only while
     * this is true and clears it once the dialog is shown.
     */
    private boolean fixedTimeCheck = false;
    /**
     * Passed to the connect and queue requests. In the retry dialog it also makes the first button
     * just dismiss instead of reconnecting.
     */
    private boolean isFromQueue = false;
    /**
     * Every Call started here is appended so that onDestroy can cancel it; entries are not removed
     * when a call completes.
     */
    private List<Call> calls = new ArrayList<>();
    private List callbacks = new ArrayList();
    private UserInfoCallback userInfoCallback;
    /**
     * Service type from service info; loadService sends non-VIP members of type 2 through
     * verifyLogin before the connect check.
     */
    private int serviceType;

    /**
     * Only wires the view and registers this presenter with it. No API object or dialog exists
     * until init runs, so the view must call init before any request method.
     */
    public ServiceInfoPresenter(ServiceInfoContract.View view) {
        this.view = view;
        viewRef = new WeakReference<>(this.view);
        this.view.setPresenter(this);
    }

    @Override
    public BaseView getBaseView() {
        // Returns null once the view has been collected.
        return viewRef.get();
    }

    @Override
    public void init() {
        // Both dialogs are built from the view's context here, so init must be called while the
        // view is attached.
        waitDialog = new LoadingDialog(viewRef.get().getContext());
        hintDialog = new HintDialog(viewRef.get().getContext());
        serviceInfoApi = new ServiceInfoApi();
        connectApi = new ConnectApi();
        idcApi = new IdcApi();
        gameAccountApi = new GameAccountApi();
        userInfoApi = new UserInfoApi();
        // Callbacks are built before any request can be made, because every request method passes
        // one of these fields and would pass null otherwise.
        initCallbacks();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Lets other screens close this presenter's queue dialog by posting a QueueDismissEvent on
        // the event bus; the subscription lasts until onDestroy.
        disposables.add(RxEventBus.getInstance().subscribe(QueueDismissEvent.class, new Consumer<QueueDismissEvent>() {
            @Override
            public void accept(QueueDismissEvent queueDismissEvent) throws Exception {
                hideQueueDialog();
            }
        }));
    }

    /**
     * Builds every callback once. Each one first checks isViewAttached and then usually hides the
     * loading spinner before showing a result, because the request methods show the spinner before
     * sending.
     */
    private void initCallbacks() {

        serviceInfoCallback = new ServiceInfoCallback() {
            @Override
            public void onSuccess(ServiceInfo data) {
                // serviceType and resId are saved even when the view is gone, so a later
                // loadService or openSettings still sees the latest values.
                serviceType = data.getService_type();
                resId = data.getResid();
                if (isViewAttached()) {
                    viewRef.get().resetView();
                    hideLoading();
                    viewRef.get().showServiceInfo(data);
                    if (data != null) {
                        // mainPicUrl feeds the queue dialog icon and serviceCode feeds the
                        // membership level check in showMemberDialog.
                        mainPicUrl = data.getPic_service_main();
                        serviceCode = data.getService_code();
                    }
                }
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    viewRef.get().resetView();
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showErrorDialog(message, 2, -1);
                    }
                }
            }
        };
        suspendListCallback = new SuspendListCallback() {
            @Override
            public void onSuccess(List suspendList) {
                if (!isViewAttached()) return;
                // Compares the cached suspend list with the new one by hashing their JSON. If the
                // hashes differ, the new list is shown; if they match, the cached list is read
                // again and shown. The cache is only read here, never written.
                List<BannerInfo.BannerInfoDetial> cache = UserPrefs.getCache("key_service_suspend");
                if (cache != null) {
                    String cachedDigest = DigestUtils.digest(GsonHelper.getGson().toJson(cache));
                    String newDigest = DigestUtils.digest(GsonHelper.getGson().toJson(suspendList));
                    if (!cachedDigest.equals(newDigest)) {
                        viewRef.get().showSuspendList(suspendList);
                    } else {
                        viewRef.get().showSuspendList(UserPrefs.getCache("key_service_suspend"));
                    }
                } else {
                    viewRef.get().showSuspendList(suspendList);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()) return;
                // A failed request passes null, so the view receives the same call with no list
                // and decides how to draw an empty list.
                viewRef.get().showSuspendList(null);
            }

            @Override
            public void onOther(Object obj) {

            }
        };
        serviceStateCallback = new ServiceStateCallback() {
            @Override
            public void onSuccess(ServiceState state) {
                // Stored before the attach check so that checkServerAndConnect can use it even if
                // the view was briefly detached.
                serviceState = state;
                if (isViewAttached()) {
                    viewRef.get().showServiceState(state);
                }
            }

            @Override
            public void onError(boolean needShowDialog, String message) {

            }
        };
        resetCallback = new ResetCallback() {
            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    hideLoading();
                    // A reset failure changes the button state through setButtonsEnabled(false,
                    // true) before showing the message.
                    viewRef.get().setButtonsEnabled(false, true);
                    viewRef.get().showToast(msg);
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                    }
                }
            }
        };
        ipCallback = new IpCallback() {
            @Override
            public void onResult(boolean success, GetIpRes getIpRes, String msg) {
                if (!isViewAttached()) return;
                if (success) {
                    // On success, a first IDC setting starts the latency test through
                    // loadIdcList(false); otherwise the connect request is sent straight away. On
                    // failure the spinner is hidden and the message is shown.
                    if (getIpRes.getData().isFirst_set_idc()) {
                        loadIdcList(false);
                    } else {
                        connectService(null);
                    }
                } else {
                    hideLoading();
                    viewRef.get().showToast(msg);
                }
            }
        };
        simpleResultCallback = new SimpleResultCallback() {
            @Override
            public void onResult(SimpleResult result) {
                if (!isViewAttached()) return;
                // A successful connect check moves on to checkServerAndConnect; this is the point
                // where the flow splits between members and non-members.
                if (result.isSuccess()) {
                    checkServerAndConnect();
                } else {
                    // Statuses 102 and 103 return before hideLoading, so the spinner stays up
                    // until userInfoCallback hides it, once the no-authority dialog has the user's
                    // level.
                    if (result.getStatus() == 102 || result.getStatus() == 103) {
                        showNoAuthorityDialog(result.getMsg(), result.getStatus());
                        return;
                    }
                    hideLoading();
                    // Status 104 shows a blocking message dialog with an acknowledge button; every
                    // other failure status only shows a toast.
                    if (result.getStatus() == 104) {
                        SimpleDialog.showMessage(viewRef.get().getContext(), result.getMsg(), viewRef.get().getContext().getString(R.string.i_know));
                    } else {
                        viewRef.get().showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }
            }
        };
        connectCallback = new ConnectCallback() {
            @Override
            public void onSuccess(Connect result) {
                if (isViewAttached()) {
                    // All status handling for a connect response happens in handleConnect.
                    handleConnect(result);
                }
            }

            @Override
            public void onDataError(String productCode, String dataMsg, String errorInfo) {
                if (!isViewAttached()) return;
                hideLoading();
                // Data errors open typed dialog 14 with the error info, product code and data
                // message, in that order.
                viewRef.get().showTypedDialog(14, errorInfo, productCode, dataMsg);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }
            }
        };
        queueCallback = new QueueCallback() {
            @Override
            public void onResponse(ApiResponse<Connect.QueBean> response, String queueKey) {
                if (!isViewAttached()) return;
                hideLoading();
                // On success the ad is cached first, then the queue dialog shows the order number;
                // queue_assist equal to defaultFlag turns on the assistant. Status 103 offers to
                // cancel the queue under the same key, 120 and 121 open the warning and notice
                // dialogs, and anything else shows a toast.
                if (response.isSuccess()) {
                    showAd();
                    showQueueDialogWithNumber("" + response.getData().getOrder(), response.getData().getQueue_assist() == defaultFlag);
                } else if (response.getStatus() == 103) {
                    showCancelQueueDialog(queueKey);
                } else if (response.getStatus() == 120) {
                    viewRef.get().showWarningDialog(response.getMsg());
                } else if (response.getStatus() == 121) {
                    viewRef.get().showNoticeDialog(response.getMsg());
                } else {
                    viewRef.get().showToast(response.getMsg());
                }

            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                        // When a toast is needed, the shared hintDialog is also shown with
                        // whatever message and buttons its last user set.
                        hintDialog.show();
                    }
                }
            }
        };

        queueCancelCallback = new QueueCancelCallback() {
            @Override
            public void onSuccess(String queueKey) {
                if (isViewAttached()) {
                    // After a cancel succeeds, the queue status is requested again with the same
                    // key, so queueCallback shows the result.
                    requestQueueStatus(queueKey);
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                    }
                }
            }
        };
        mealCallback = new MealCallback() {
            @Override
            public void onResponse(ApiResponse<Connect.Meal> response) {
                if (isViewAttached()) {
                    hideLoading();
                    // A meal is opened only when the response succeeded and carries data. Statuses
                    // 120 and 121 map to the warning and notice dialogs, and the rest show the
                    // server message as a toast.
                    if (response.isSuccess() && response.getData() != null) {
                        openMeal(viewRef.get().getContext(), response.getData());
                    } else if (response.getStatus() == 120) {
                        viewRef.get().showWarningDialog(response.getMsg());
                    } else if (response.getStatus() == 121) {
                        viewRef.get().showNoticeDialog(response.getMsg());
                    } else {
                        viewRef.get().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRejected(String productCode, String dataMsg) {
                if (isViewAttached()) {
                    hideLoading();
                    // Rejections open typed dialog 13; the pay-confirm, meal-hint and meal-error
                    // callbacks use 12, 11 and 10 in the same way.
                    viewRef.get().showTypedDialog(13, dataMsg, productCode);
                }
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                    }
                }

            }
        };
        mealRetryCallback = new MealRetryCallback() {
            @Override
            public void onResponse(ApiResponse<Connect.Meal> response) {
                if (isViewAttached()) {
                    hideLoading();
                    // Unlike mealCallback, this caches the ad before looking at the status, so the
                    // ad is saved even when the retry fails.
                    showAd();
                    if (response.isSuccess() && response.data != null) {
                        openMeal(viewRef.get().getContext(), response.getData());
                    } else if (response.getStatus() == 120) {
                        viewRef.get().showWarningDialog(response.getMsg());
                    } else if (response.getStatus() == 121) {
                        viewRef.get().showNoticeDialog(response.getMsg());
                    } else {
                        viewRef.get().showToast(response.getMsg());
                    }
                }
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                    }
                }

            }
        };
        payConfirmCallback = new PayConfirmCallback() {
            @Override
            public void onSuccess(PayComfirm confirm) {
                if (isViewAttached()) {
                    hideLoading();
                    handlePayConfirm(confirm);
                }
            }

            @Override
            public void onRejected(String productCode, String dataMsg) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showTypedDialog(12, dataMsg, productCode);
                }
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }
            }
        };
        mealHintCallback = new MealHintCallback() {
            @Override
            public void onResponse(final ApiResponse<Connect.Meal> response) {
                if (!isViewAttached()) return;
                hideLoading();
                // Status 101 shows a new hint dialog. When the meal has a button message, the
                // second button becomes that text in the highlight colour and opens the charge
                // page. Both buttons log an event chosen by vip_status, where 1 and 0 map to
                // different events.
                if (response.isSuccess() && response.getData() != null) {
                    openMeal(viewRef.get().getContext(), response.getData());
                } else if (response.getStatus() == 101) {
                    if (response == null || response.getData() == null)
                        return;
                    HintDialog hintDialog = new HintDialog(viewRef.get().getContext());
                    hintDialog.setMessage(response.getMsg());
                    Connect.Meal meal = response.getData();
                    if (!TextUtils.isEmpty(meal.getBtn_msg())) {
                        hintDialog.setButtons(getStringRes(R.string.cancel), meal.getBtn_msg());
                        hintDialog.setButtonTextColor(viewRef.get().getContext().getResources().getColor(R.color.dl_dialog_orage_text_color));
                    }
                    hintDialog.setButtonListener(new HintDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(int which) {
                            if (which == 2) {
                                WebViewActivity.launch(viewRef.get().getContext(), getStringRes(R.string.charge), AppConstants.CHARGE_URL);
                                if (response.getData().getVip_status() == 1) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QD");
                                } else if (response.getData().getVip_status() == 0) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QD");
                                }
                            } else if (which == 1) {
                                if (response.getData().getVip_status() == 1) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QX");
                                } else if (response.getData().getVip_status() == 0) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QX");
                                }
                            }

                        }
                    });
                    hintDialog.show();
                } else if (response.getStatus() == 120) {
                    viewRef.get().showWarningDialog(response.getMsg());
                } else if (response.getStatus() == 121) {
                    viewRef.get().showNoticeDialog(response.getMsg());
                } else {
                    viewRef.get().showToast(response.getMsg());
                }
            }

            @Override
            public void onRejected(String productCode, String dataMsg) {
                if (!isViewAttached()) return;
                hideLoading();
                viewRef.get().showTypedDialog(11, dataMsg, productCode);
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast) {
                        viewRef.get().showToast(message);
                    }
                }

            }
        };
        // Same branching as mealHintCallback, except that the fallback branch shows the generic
        // server error string instead of the server message.
        mealErrorCallback = new MealErrorCallback() {
            @Override
            public void onResponse(final ApiResponse<Connect.Meal> response) {
                if (!isViewAttached()) return;
                hideLoading();
                if (response.isSuccess() && response.getData() != null) {
                    openMeal(viewRef.get().getContext(), response.getData());
                } else if (response.getStatus() == 101) {
                    if (response == null || response.getData() == null)
                        return;
                    HintDialog hintDialog = new HintDialog(viewRef.get().getContext());
                    hintDialog.setMessage(response.getMsg());
                    Connect.Meal meal = response.getData();
                    if (!TextUtils.isEmpty(meal.getBtn_msg())) {
                        hintDialog.setButtons(getStringRes(R.string.cancel), meal.getBtn_msg());
                        hintDialog.setButtonTextColor(viewRef.get().getContext().getResources().getColor(R.color.dl_dialog_orage_text_color));
                    }
                    hintDialog.setButtonListener(new HintDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(int which) {
                            if (which == 2) {
                                WebViewActivity.launch(viewRef.get().getContext(), getStringRes(R.string.charge), AppConstants.CHARGE_URL);
                                if (response.getData().getVip_status() == 1) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QD");
                                } else if (response.getData().getVip_status() == 0) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QD");
                                }
                            } else if (which == 1) {
                                if (response.getData().getVip_status() == 1) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QX");
                                } else if (response.getData().getVip_status() == 0) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QX");
                                }
                            }

                        }
                    });
                    hintDialog.show();
                } else if (response.getStatus() == 120) {
                    viewRef.get().showWarningDialog(response.getMsg());
                } else if (response.getStatus() == 121) {
                    viewRef.get().showNoticeDialog(response.getMsg());
                } else {
                    viewRef.get().showToast(getStringRes(R.string.server_err));
                }
            }

            @Override
            public void onRejected(String productCode, String dataMsg) {
                if (!isViewAttached()) return;
                hideLoading();
                viewRef.get().showTypedDialog(10, dataMsg, productCode);
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }

            }
        };
        releaseCallback = new ReleaseCallback() {
            @Override
            public void onSuccess(String productCode, String serviceCode, String msg) {
                if (isViewAttached()) {
                    hideLoading();
                    // A successful release request does not release anything yet; it asks the user
                    // first through the logout dialog, which calls releaseComputer.
                    showLogoutDialog(productCode, serviceCode, msg);
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }

            }
        };
        releaseComputerCallback = new ReleaseComputerCallback() {
            @Override
            public void onSuccess(ServerReleaseBean data) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(getStringRes(R.string.release_computer_succ));
                    viewRef.get().setButtonsEnabled(true, false);
                    // Visitors lose the shop entry after release. A non-null release result also
                    // passes its pay code to the view with a second argument of 0.
                    if (UserSession.getUserType().equals("visitor")) {
                        viewRef.get().setShopVisible(false);
                    }
                    if (data != null) {
                        viewRef.get().showPayCode(data.getPaycode(), 0);
                    }
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    if (needShowToast)
                        viewRef.get().showToast(message);
                }
            }
        };
        confirmCallback = new ActionCallback() {
            @Override
            public void onActionResult(int code, final String... msg) {
                if (isViewAttached()) {
                    hideLoading();
                    // Expects at least two strings: msg[0] is the dialog text and msg[1] is the
                    // URL that requestStatus calls when the second button is pressed.
                    HintDialog hintDialog = new HintDialog(viewRef.get().getContext());
                    hintDialog.setMessage(msg[0]);
                    hintDialog.setButtonListener(new HintDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(int which) {
                            if (which == 2) {
                                requestStatus(msg[1]);
                            }

                        }
                    });
                    hintDialog.show();
                }
            }

            @Override
            public void onActionError(int code, boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }
            }
        };
        errorCallback = new ActionCallback() {
            @Override
            public void onActionResult(int code, String... msg) {
                if (isViewAttached()) {
                    hideLoading();
                    // Even a non-error result is shown only as a toast of its first string.
                    viewRef.get().showToast(msg[0]);
                }
            }

            @Override
            public void onActionError(int code, boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }
            }
        };
        silentCallback = new ActionCallback() {
            @Override
            public void onActionResult(int code, String... msg) {
                // Used for silent connects: the result is ignored and only the spinner is cleared.
                if (isViewAttached()) {
                    hideLoading();
                }
            }

            @Override
            public void onActionError(int code, boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                }
            }
        };
        tipCallback = new TipCallback() {
            @Override
            public void onResponse(ApiResponse<TipBeanData> response, final String flag) {
                if (isViewAttached()) {
                    // The tip dialog needs data, because its cancel handler reads vip_status
                    // without a null check; errors are ignored.
                    if (response != null && response.getData() != null) {
                        showTipDialog(response, flag);
                    }
                }
            }

            @Override
            public void onError(boolean needShowToast, String message) {

            }
        };
        selectedIdcCallback = new SelectedIdcCallback() {
            @Override
            public void onResponse(ApiResponse<List<SelectedIdcData>> response, String productCode, boolean isToConnect, boolean isNewUI) {
                if (!isViewAttached()) return;
                if (response.isSuccess() && response.getData() != null) {
                    List<SelectedIdcData> data = response.getData();
                    // Without toConnect, the title of the first submitted IDC is written into the
                    // test dialog, which expects at least one entry. With toConnect, the connect
                    // request is sent right away.
                    if (!isToConnect) {
                        if (data.get(0) != null) {
                            testServerDialog.setIdcTitle(data.get(0).getTitle());
                        } else {
                            viewRef.get().showToast(getStringRes(R.string.test_server_select_error));
                        }
                    } else {
                        connectService(null);
                    }
                } else {
                    viewRef.get().showToast(response.getMsg());
                }
            }


            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    viewRef.get().showToast(message);
                }

            }
        };
        testDelayCallback = new TestDelayCallback() {
            @Override
            public void onSuccess(TestServerDelayData data, boolean isNewData) {
                if (!isViewAttached()) return;
                hideLoading();
                // The IDC list from loadIdcList arrives here and opens the latency test dialog.
                showTestDelayDialog(data);
            }

            @Override
            public void onError(boolean needShowToast, String message) {
                if (isViewAttached()) {
                    hideLoading();
                    viewRef.get().showToast(message);
                }

            }
        };
        gameAccountCallback = new GameAccountCallback() {
            @Override
            public void onResult(int accountState, GameAccountInfo accountInfo, Connect.Meal meal) {
                if (!isViewAttached()) return;
                // Account state 1 refreshes the service info. Any other state shows the off-shelf
                // toast, but only while the view reports it is running. An error also refreshes.
                if (accountState == 1) {
                    viewRef.get().refreshServiceInfo();
                } else {
                    if (viewRef.get().isRunning())
                        viewRef.get().showToast(getStringRes(R.string.game_off_shelf));
                }
            }

            @Override
            public void onError(boolean needShowToast, String message, Connect.Meal meal) {
                if (!isViewAttached()) return;
                viewRef.get().refreshServiceInfo();
            }
        };
        userInfoCallback = new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo data) {
                if (!isViewAttached()) return;
                hideLoading();
                try {
                    // The user level comes from the ext field, for example "8" gives level 8. A
                    // non-numeric value shows the illegal-balance toast instead of the membership
                    // dialog. The user info is saved either way.
                    int userLevel = Integer.valueOf(data.getExt());
                    showMemberDialog(userLevel);
                } catch (NumberFormatException e) {
                    viewRef.get().showToast(getStringRes(R.string.get_balance_illegal));
                }
                UserPrefs.saveUserInfo(data);
            }

            @Override
            public void onError(boolean needShowToast, boolean isSessionExpired, String message) {
                if (isViewAttached()) {
                    hideLoading();

                }
            }
        };
    }


    private void loadIdcList(boolean toConnect) {
        // Returns silently when offline, leaving any spinner state unchanged; the IDC list is
        // handled by testDelayCallback.
        if (!NetworkUtil.isConnected(viewRef.get().getContext())) return;
        showLoading();
        Call call = idcApi.queryIdc(productCode, toConnect, testDelayCallback);
        calls.add(call);
        callbacks.add(testDelayCallback);
    }

    /**
     * The confirm button opens the tip URL, when there is one, and logs an event chosen by
     * vip_status and flag. Cancel logs a separate set of events. Some flag and status pairs, such
     * as flag 3 with VIP status 1, log nothing.
     */
    private void showTipDialog(final ApiResponse<TipBeanData> response, final String flag) {
        ConfirmDialog dialog = new ConfirmDialog(viewRef.get().getContext());
        dialog.setMessage(response.getMsg());
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                if (response.getData() != null && response.getData().getUrl() != null) {
                    WebViewActivity.launch(viewRef.get().getContext(), response.getData().getTitle(), response.getData().getUrl());
                    if (response.getData().getVip_status() == 1) {

                        if (tipType1.equals(flag)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "HT2_QD");
                        } else if (tipType2.equals(flag)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "HY2_QD");
                        }
                    } else if (response.getData().getVip_status() == 0) {
                        if (tipType1.equals(flag)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "FT2_QD");
                        } else if (tipType2.equals(flag)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "FY2_QD");
                        } else if (tipType3.equals(flag)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "FK2_QD");
                        }
                    }
                }

            }

            @Override
            public void onCancel() {
                if (response.getData().getVip_status() == 0) {
                    if (tipType1.equals(flag)) {
                        MobclickAgent.onEvent(viewRef.get().getContext(), "FT2_QX");
                    } else if (tipType2.equals(flag)) {
                        MobclickAgent.onEvent(viewRef.get().getContext(), "FY2_QX");
                    } else if (tipType3.equals(flag)) {
                        MobclickAgent.onEvent(viewRef.get().getContext(), "FK2_QX");
                    }
                } else if (response.getData().getVip_status() == 1) {
                    if (tipType1.equals(flag)) {
                        MobclickAgent.onEvent(viewRef.get().getContext(), "HT2_GB");
                    } else if (tipType2.equals(flag)) {
                        MobclickAgent.onEvent(viewRef.get().getContext(), "HY2_QX");
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * The second button releases the computer and tracks action "1"; the first button only tracks
     * action "0".
     */
    private void showLogoutDialog(final String productCode, final String serviceCode, String msg) {
        HintDialog logoutDialog = new HintDialog(viewRef.get().getContext());
        logoutDialog.setMessage(msg);
        logoutDialog.setButtons(getStringRes(R.string.cancel), getStringRes(R.string.release_computer));
        logoutDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    releaseComputer(productCode, serviceCode);
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("action", "1");
                    AnalysysAgent.track(AppInfo.getContext(), "service_logout_action", params);
                } else if (which == 1) {
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("action", "0");
                    AnalysysAgent.track(AppInfo.getContext(), "service_logout_action", params);
                }
            }
        });
        logoutDialog.show();
    }

    private void releaseComputer(String productCode, String serviceCode) {
        showLoading();
        // The rent mode comes from the view at the time of release.
        Call call = connectApi.releaseComputer(productCode, serviceCode, viewRef.get().isRentMode(), releaseComputerCallback);
        calls.add(call);
        callbacks.add(releaseComputerCallback);
    }

    private void showCancelQueueDialog(final String queueNumber) {
        // Reuses the shared hintDialog; only the second (cancel queue) button does anything.
        hintDialog.setMessage(getStringRes(R.string.hint_cancelQue));
        hintDialog.setButtons(getStringRes(R.string.nocancel_for_wait), getStringRes(R.string.cancel_que));
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    cancelQueue(queueNumber);
                }
            }
        });
        hintDialog.show();
    }

    private void cancelQueue(String queueNumber) {
        showLoading();
        // Rent mode is read from the preference that showQueueDialogWithNumber saved, so the
        // cancel uses the mode that was in effect when the queue was shown, not the current view
        // state.
        boolean isRentMode = (boolean) SpUtils.get("key_queue_is_rent_number", false);
        Call call = connectApi.cancelQueueWait(queueNumber, isRentMode, queueCancelCallback);
        calls.add(call);
        callbacks.add(queueCancelCallback);
    }

    /**
     * 无权限弹框入口
     */
    private void showNoAuthorityDialog(String message, int status) {
        // Builds the no-member dialog without a hint, then fetches user info. The dialog is shown
        // by userInfoCallback through showMemberDialog once the level is known.
        initNoMemberDialog(message, "");
        DLLog.log("BY000", "showNoAuthorityDialog -- getUserInfo");
        fetchUserInfo();
    }

    /**
     * 体验卡弹框入口
     */
    private void showExperienceEnd(String msg, String btnMessage) {
        // Both branches end in the same call, because initNoMemberDialog ignores an empty hint.
        if (!TextUtils.isEmpty(btnMessage)) {
            initNoMemberDialog(msg, btnMessage);
        } else {
            initNoMemberDialog(msg, "");
        }
        DLLog.log("BY000", "experienceTimeEnd -- getUserInfo");
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        // Credentials and token come from preferences and default to empty strings; the result
        // goes to userInfoCallback.
        String phone = (String) SpUtils.get(viewRef.get().getContext(), "UserPhoneNum", "");
        String psw = (String) SpUtils.get(viewRef.get().getContext(), "UserPsw", "");
        String token = (String) SpUtils.get(viewRef.get().getContext(), "check_login_token_key", "");
        Call call = userInfoApi.queryUserInfo(phone, psw, token, userInfoCallback);
        calls.add(call);
        callbacks.add(userInfoCallback);
    }

    /**
     * 会员等级如达标会显示会员专享按钮
     *
     * @param userLevel 用户会员等级
     */
    private void showMemberDialog(final int userLevel) {
        // Worked cases: level 9 with SHOPSERVICE9 shows the member-service button, and cancel
        // launches PRODUCT100. Level 6 with SHOPSERVICE9 fails both checks, so the button reads
        // cancel, and pressing it asks for tip type 3.
        if (noMemberDialog == null) return;
        if (userLevel >= minLevelProduct100 && shopServiceCode9.equals(serviceCode)) {
            noMemberDialog.setButtonText(viewRef.get().getContext().getString(R.string.use_no_member_service));
        } else if (userLevel >= minLevelProduct99 && shopServiceCode1.equals(serviceCode)) {
            noMemberDialog.setButtonText(viewRef.get().getContext().getString(R.string.use_no_member_service));
        } else {
            noMemberDialog.setButtonText(viewRef.get().getContext().getString(R.string.cancel));
        }
        noMemberDialog.setListener(new NoMemberDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirm always opens the authority page, whatever the level.
                WebViewActivity.launch(viewRef.get().getContext(), viewRef.get().getContext().getString(R.string.get_authority), AppConstants.AUTHORITY_URL);
                Map<String, Object> params = new HashMap<String, Object>(1);
                params.put("connect_novip_result", "2");
                AnalysysAgent.track(AppInfo.getContext(), "connect_novip", params);
                MobclickAgent.onEvent(viewRef.get().getContext(), "FK_QD");
            }

            @Override
            public void onCancel() {
                // Repeats the same checks as the button text, so the action matches the label.
                // Each path tracks a different connect_novip_result value.
                if (userLevel >= minLevelProduct100 && shopServiceCode9.equals(serviceCode)) {
                    ServiceInfoActivity.launch(viewRef.get().getContext(), productCode100);
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("connect_novip_result", "1");
                    AnalysysAgent.track(AppInfo.getContext(), "connect_novip", params);
                } else if (userLevel >= minLevelProduct99 && shopServiceCode1.equals(serviceCode)) {
                    ServiceInfoActivity.launch(viewRef.get().getContext(), productCode99);
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("connect_novip_result", "0");
                    AnalysysAgent.track(AppInfo.getContext(), "connect_novip", params);
                } else {
                    requestTips(tipType3);
                    Map<String, Object> params = new HashMap<String, Object>(1);
                    params.put("connect_novip_result", "3");
                    AnalysysAgent.track(AppInfo.getContext(), "connect_novip", params);
                }
                MobclickAgent.onEvent(viewRef.get().getContext(), "FK_QX");
            }
        });
        noMemberDialog.show();
    }

    private void initNoMemberDialog(String message, String hint) {
        // A new dialog replaces any earlier one, so only the newest message is shown.
        noMemberDialog = new NoMemberDialog(viewRef.get().getContext());
        noMemberDialog.setMessage(message);
        if (!TextUtils.isEmpty(hint)) {
            noMemberDialog.setHint(hint);
        }
    }

    private void handleConnect(final Connect connect) {
        // A response without data only clears the spinner.
        if (connect.getData() == null) {
            hideLoading();
            return;
        }
        int status = connect.getStatus();
        // Each status hides the spinner and opens its own dialog or action. The exceptions are 109
        // and 112: they may keep the spinner up while user info is fetched, and hideLoading is
        // called later by userInfoCallback or by the dialog branch in handleConnectData.
        switch (status) {
            case 100:
                hideLoading();
                handleServiceData(connect.getData());
                break;
            case 101:
                hideLoading();
                break;
            case 102:
                hideLoading();
                QuickLoginActivity.launch(viewRef.get().getContext(), 1);
                break;
            case 103:
                hideLoading();
                // Status 103 needs both the queue data and the user data; if either is missing,
                // nothing is shown.
                if (connect.getData().getQue_data() == null || connect.getData().getUser_data() == null) {
                    return;
                }
                int queueNumber = connect.getData().getQue_data().getOrder();
                int queueAssist = connect.getData().getUser_data().getQueue_assist();
                showQueueDialogWithNumber("" + queueNumber, queueAssist == defaultFlag);
                break;
            case 104:
                hideLoading();
                viewRef.get().showToast(connect.getMsg());
                break;
            case 105:
                hideLoading();
                confirmQueueDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 106:
                hideLoading();
                showTimeoutDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 107:
                hideLoading();
                showConnectLimitDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 108:
                hideLoading();
                // The server list is sent with the response message in the resid parameter of
                // handleTestServers.
                handleTestServers(connect.getData().getIdc_data(), connect.getMsg());
                break;
            case 109:
                handleConnectData(connect.getMsg(), connect.getData());
                break;
            case 110:
                hideLoading();
                showSwitchDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 111:
                hideLoading();
                showFinishDialog(connect.getMsg());
                break;
            case 112:
                fetchUserInfoAfterHint(connect.getMsg());
                break;
            case 113:
                hideLoading();
                showConnectOptionsDialog(connect.getMsg(), connect.getData().getC_data());
                break;
            case 114:
                hideLoading();
                showRetryConnectDialog(connect.getMsg(), connect.getData().getC_data());
                break;
            case 115:
                hideLoading();
                showTestServerDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 116:
                hideLoading();
                disableConnect();
                break;
            case 120:
                hideLoading();
                viewRef.get().showWarningDialog(connect.getMsg());
                break;
            case 121:
                hideLoading();
                viewRef.get().showNoticeDialog(connect.getMsg());
                break;
            default:
                hideLoading();
                break;
        }
    }

    private void disableConnect() {
        // Hides the shop entry, which blocks further connect attempts from the view.
        viewRef.get().setShopVisible(false);
    }

    private void showTestServerDialog(String data, String msg) {
        // Only the second button acts: members open the server test screen and everyone else goes
        // to quick login. The data argument is not used.
        hintDialog.setButtons(getStringRes(R.string.cancel), getStringRes(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    if (UserSession.getUserType().equals("member")) {
                        viewRef.get().getContext().startActivity(new Intent(viewRef.get().getContext(), TestServerActivity.class));
                    } else {
                        QuickLoginActivity.launch(viewRef.get().getContext(), 1);
                    }
                }


            }
        });
        hintDialog.show();
    }

    private void showRetryConnectDialog(String msg, final String data) {
        // The second button retries through the meal-error request with data as the product code.
        // The other button only dismisses when the screen came from the queue; otherwise it
        // reconnects, passing the literal string "false" as the product code.
        final HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(msg);
        dialog.setCenterMessage(true);
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestMealError(data, viewRef.get().isRentMode());
                } else {
                    if (isFromQueue) {
                        dialog.dismiss();
                    } else {
                        connectService("false");
                    }

                }
            }
        });
        dialog.show();
    }

    @Override
    public void requestMealError(String productCode, boolean isRentMode) {
        // Uses the current gameMark and startMode; the result goes to mealErrorCallback.
        showLoading();
        Call call = connectApi.requestMealError(productCode, gameMark, startMode, isRentMode, mealErrorCallback);
        calls.add(call);
        callbacks.add(mealErrorCallback);
    }

    private void showConnectOptionsDialog(String msg, final String data) {
        // Button 2 requests the meal hint and closes this dialog. Button 1 parses data as connect
        // data JSON and asks the host activity to switch account, which requires the context to be
        // a ServiceInfoActivity. Button 3 shows the timeout tip.
        final HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(msg);
        dialog.setCenterMessage(true);
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestMealHint(data, viewRef.get().isRentMode());
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else if (which == 1) {
                    Connect.CdataBean cdataBean = JsonUtils.fromJson(data, Connect.CdataBean.class);
                    ((ServiceInfoActivity) viewRef.get().getContext()).switchAccount(data, cdataBean != null ? cdataBean.getLogin_name() : "", viewRef.get().isRentMode() ? "1" : "0");
                } else if (which == 3) {
                    showWaitTimeout();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void requestMealHint(String productCode, boolean isRentMode) {
        showLoading();
        // The result goes to mealHintCallback.
        Call call = connectApi.requestMealHint(productCode, gameMark, startMode, isRentMode, mealHintCallback);
        calls.add(call);
        callbacks.add(mealHintCallback);
    }

    private void fetchUserInfoAfterHint(String dataMsg) {
        // Same pattern as showNoAuthorityDialog: the dialog is built now and shown once user info
        // returns.
        initNoMemberDialog(dataMsg, "");
        DLLog.log("BY000", "status_112 -- getUserInfo");
        fetchUserInfo();
    }

    private void showFinishDialog(String msg) {
        // The second button finishes every activity on the stack, which closes the app's UI.
        HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(msg);
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    for (Activity activity : ActivityStack.getInstance().getActivities()) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }


        });
        dialog.show();
    }

    private void showSwitchDialog(final String productCode, String msg) {
        // Data is passed through as the product code for the pay confirm request.
        HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(msg);
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestPayConfirm(productCode, viewRef.get().isRentMode());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void requestPayConfirm(String productCode, boolean isRentMode) {
        // The result goes to payConfirmCallback and then to handlePayConfirm.
        showLoading();
        Call call = connectApi.requestPayConfirm(productCode, isRentMode, payConfirmCallback);
        calls.add(call);
        callbacks.add(payConfirmCallback);
    }

    private void handlePayConfirm(PayComfirm confirm) {
        // Status 103 asks to join the queue using the queue data. Status 104 stamps gameMark and
        // startMode onto the service data and opens it. Status 105 shows a toast, 120 and 121 open
        // the warning and notice dialogs, and any other status does nothing.
        switch (confirm.getStatus()) {
            case 103:
                if (confirm.getData() != null) {
                    confirmQueueDialog(confirm.getData().getCque_data(), confirm.getMsg());
                }
                break;
            case 104:
                if (confirm.getData() != null && confirm.getData().getSer_data() != null) {
                    confirm.getData().getSer_data().setGame_mark(gameMark);
                    confirm.getData().getSer_data().setStartMode(startMode);
                    openMeal(viewRef.get().getContext(), confirm.getData().getSer_data());
                }
                break;
            case 105:
                viewRef.get().showToast(confirm.getMsg());
                break;
            case 120:
                viewRef.get().showWarningDialog(confirm.getMsg());
                break;
            case 121:
                viewRef.get().showNoticeDialog(confirm.getMsg());
                break;
            default:
                break;
        }
    }


    private void handleConnectData(final String msg, final Connect.DataBean data) {
        // An expired experience is detected when tips are present, vip_status is 0 and the message
        // contains the member keyword; that path fetches user info and keeps the spinner up.
        if (data.getTips_data() != null && (data.getTips_data().getVip_status() == 0)
                && msg.contains(getStringRes(R.string.contain_member))) {

            showExperienceEnd(msg, data.getTips_data().getBtn_msg());
        } else {
            hideLoading();
            if (data.getTips_data() != null) {
                final Connect.TipsBean tips = data.getTips_data();
                HintDialog dialog = new HintDialog(viewRef.get().getContext());
                dialog.setMessage(msg);
                // Custom buttons appear when the user is not a VIP or the message lacks the member
                // keyword, and the tip has a button text. For example, a VIP whose message has the
                // keyword keeps the default buttons.
                if ((tips.getVip_status() == 0 || !msg.contains(getStringRes(R.string.contain_member)))
                        && !TextUtils.isEmpty(tips.getBtn_msg())) {
                    dialog.setButtons(getStringRes(R.string.cancel), tips.getBtn_msg());
                    dialog.setButtonTextColor(viewRef.get().getContext().getResources().getColor(R.color.dl_dialog_orage_text_color));
                }
                dialog.setButtonListener(new HintDialog.ButtonListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // For a VIP with the keyword, the second button only logs an event. Every
                        // other case opens the charge page and logs an event by vip_status.
                        if (which == 2) {
                            if (tips.getVip_status() == 1 && msg.contains(getStringRes(R.string.contain_member))) {
                                MobclickAgent.onEvent(viewRef.get().getContext(), "HT_QD");
                            } else {
                                WebViewActivity.launch(viewRef.get().getContext(), getStringRes(R.string.charge), AppConstants.CHARGE_URL);
                                if (tips.getVip_status() == 1) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QD");
                                } else if (tips.getVip_status() == 0) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QD");
                                }
                            }
                        } else if (which == 1) {
                            // The first button asks for tip type 1 (VIP with the keyword) or type
                            // 2 (the other cases), so a tip dialog may follow this one.
                            if (tips.getVip_status() == 1) {
                                if (msg.contains(getStringRes(R.string.contain_member))) {
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HT_QX");
                                    requestTips(tipType1);
                                } else {
                                    requestTips(tipType2);
                                    MobclickAgent.onEvent(viewRef.get().getContext(), "HY_QX");
                                }
                            } else if (tips.getVip_status() == 0) {
                                requestTips(tipType2);
                                MobclickAgent.onEvent(viewRef.get().getContext(), "FY_QX");
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                // Without tips data, the message is shown only as a toast.
                viewRef.get().showToast(msg);
            }
        }
    }

    /**
     * 测试服务器数据处理
     */
    private void handleTestServers(List<TestServerInfo> data, String resid) {
        // A null list shows the server error and stops the flow.
        if (data == null) {
            viewRef.get().showToast(getStringRes(R.string.server_err));
            return;
        }
        // Members start the shared automatic latency test in the background and go on to
        // checkServerAndConnect at once. Non-members get the visible test dialog.
        if (UserSession.isMember()) {
            TestDelayServerData testDelayServerData = new TestDelayServerData();
            testDelayServerData.setData(data);
            TestServerDelayData delayData = this.buildDelayData(data);
            if (delayData != null) {
                AutoTestNetDelayManager.getInstance().startTest(delayData, true);
            }
            checkServerAndConnect();

        } else {
            startDelayTest(data);
        }
    }


    private void requestTips(String type) {
        // The tip dialog is shown by tipCallback only if the response carries data.
        Call call = serviceInfoApi.fetchTips(type, tipCallback);
        calls.add(call);
        callbacks.add(tipCallback);
    }

    private void startDelayTest(List<TestServerInfo> testServerInfoList) {
        // An empty or null list yields null, so no dialog opens.
        TestServerDelayData delayData = this.buildDelayData(testServerInfoList);
        if (delayData != null) {
            showTestDelayDialog(delayData);
        }
    }

    /**
     * Wraps a flat server list into one TestServerInfoNew whose idc_list has one entry per server.
     * For example, three servers give one wrapper with three IDC beans, and the wrapper's resid is
     * taken from the first server when it is non-empty.
     */
    private TestServerDelayData buildDelayData(List<TestServerInfo> testServerInfoList) {
        if (testServerInfoList != null && testServerInfoList.size() != 0) {
            TestServerDelayData testServerDelayData = new TestServerDelayData();
            List<TestServerInfoNew> data = new ArrayList<>();
            TestServerInfoNew serverInfoNew = new TestServerInfoNew();
            if (testServerInfoList.get(0) != null && !TextUtils.isEmpty(testServerInfoList.get(0).getResid())) {
                serverInfoNew.setResid(testServerInfoList.get(0).getResid());
            }
            List<TestServerInfoNew.IdcListBean> idc_list = new ArrayList<>();
            for (TestServerInfo testServerInfo : testServerInfoList) {
                TestServerInfoNew.IdcListBean idcListBean = new TestServerInfoNew.IdcListBean();
                idcListBean.setIs_default(testServerInfo.is_default());
                idcListBean.setResid(testServerInfo.getResid());
                idcListBean.setExpqueue_num(testServerInfo.getExpqueue_num());
                idcListBean.setFeequeue_num(testServerInfo.getFeequeue_num());
                idcListBean.setId(testServerInfo.getId());
                idcListBean.setIp(testServerInfo.getIp());
                idcListBean.setPort(testServerInfo.getPort());
                idcListBean.setQueue_num(testServerInfo.getQueue_num());
                idcListBean.setTitle(testServerInfo.getTitle());
                idc_list.add(idcListBean);
            }
            serverInfoNew.setIdc_list(idc_list);
            data.add(serverInfoNew);
            testServerDelayData.setData(data);
            return testServerDelayData;
        } else {
            return null;
        }
    }
    /**
     * Exposes the last service info's resource id.
     */
    public String getResId(){
        return resId;
    }
    private void showTestDelayDialog(final TestServerDelayData testServerInfoList) {
        AppLog.log("BY000", "testDelayData...");
        // A new test manager per dialog. Cancelling clears its listener before cancelling, so no
        // later state change reaches the closed dialog.
        final SingletonDelayTestManager testDelayController = new SingletonDelayTestManager();
        testDelayController.startTest(testServerInfoList, false);
        testServerDialog = new TestServerDialog(viewRef.get().getContext());
        // The dialog cannot be dismissed by back or an outside tap; it closes only through its own
        // buttons.
        testServerDialog.setCancelable(false);
        testServerDialog.setListener(new TestServerDialog.Listener() {
            @Override
            public void onCancel() {
                testDelayController.setListener(null);
                testDelayController.cancelTest();
            }

            @Override
            public void onDetail() {
                if (isViewAttached()) {
                    TestServerActivity.launch(viewRef.get().getContext(),resId);
                }
            }

            @Override
            public void onConnect() {
                connectService(null);
            }
        });
        testServerDialog.show();
        // State 1 resets progress to 0 and state 2 updates it. State 3 finishes the dialog and
        // submits the chosen IDCs without connecting, so selectedIdcCallback only sets the title.
        // State 4 shows a network error toast.
        testDelayController.setListener(new DelayTestManager.StateListener() {
            @Override
            public void onStateChanged(int lastState, int progress, TestServerInfoNew.IdcListBean selectedIdc, List<UseableIdc> selectedIDCData) {
                if (!isViewAttached()) return;
                if (lastState == 2) {
                    testServerDialog.setProgress(progress);
                } else if (lastState == 3) {
                    testServerDialog.finishTesting();
                    requestSelectedIdc(false);
                } else if (lastState == 4) {
                    viewRef.get().showToast(getStringRes(R.string.net_err));
                } else if (lastState == 1) {
                    testServerDialog.setProgress(0);
                }
            }
        });
    }

    private void requestSelectedIdc(boolean toConnect) {
        // The usable IDC list is read from preferences, where the latency test stores it. If it is
        // empty, the test dialog is closed and nothing is submitted.
        List<UseableIdc> idcData = UserPrefs.getUsableIdcList();
        if (idcData == null || idcData.size() == 0) {
            if (testServerDialog != null && testServerDialog.isShowing()) {
                testServerDialog.dismiss();
            }
            return;
        }
        // toConnect decides whether selectedIdcCallback connects or only sets the dialog title;
        // the fourth argument is fixed at false.
        Call call = idcApi.submitIdc(productCode, idcData, toConnect, false, selectedIdcCallback);
        calls.add(call);
        callbacks.add(selectedIdcCallback);
    }

    private void showConnectLimitDialog(final String data, String msg) {
        // Uses the shared hintDialog. Button 2 retries the meal, button 3 shows the timeout tip,
        // and button 1 switches account using the login name parsed from the data.
        hintDialog.setButtons(getStringRes(R.string.cancel), getStringRes(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setCenterMessage(true);
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestMealOption(data);
                } else if (which == 3) {
                    showWaitTimeout();
                } else if (which == 1) {
                    Connect.CdataBean cdataBean = JsonUtils.fromJson(data, Connect.CdataBean.class);
                    ((ServiceInfoActivity) viewRef.get().getContext()).switchAccount(data, cdataBean != null ? cdataBean.getLogin_name() : "", viewRef.get().isRentMode() ? "1" : "0");
                }
            }
        });
        hintDialog.show();
    }

    private void requestMealOption(String data) {
        showLoading();
        // Unlike the other meal requests, no rent mode is passed here.
        Call call = connectApi.requestMealRetry(data, gameMark, startMode, mealRetryCallback);
        calls.add(call);
        callbacks.add(mealRetryCallback);
    }

    private void showTimeoutDialog(final String data, String msg) {
        // Not cancelable, so the user must pick a button, or let the countdown run when one is
        // set.
        hintDialog.setButtons(getStringRes(R.string.cancel), getStringRes(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setCancelable(false);
        hintDialog.setCenterMessage(true);
        if (countdownSeconds != 0) {
            hintDialog.setCountdown(countdownSeconds);
        }
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                // Any button clears the countdown, so the next timeout dialog starts without one
                // unless countdownSeconds is set again.
                countdownSeconds = 0;
                if (which == 2) {
                    // Button 2 requests the meal and tracks "1"; button 1 switches account and
                    // tracks "0"; button 3 shows the timeout tip.
                    requestMeal(data, viewRef.get().isRentMode());
                    reportConnectAction("1");
                } else if (which == 1) {
                    Connect.CdataBean cdataBean = JsonUtils.fromJson(data, Connect.CdataBean.class);
                    ((ServiceInfoActivity) viewRef.get().getContext()).switchAccount(data, cdataBean != null ? cdataBean.getLogin_name() : "", viewRef.get().isRentMode() ? "1" : "0");
                    reportConnectAction("0");
                } else if (which == 3) {
                    showWaitTimeout();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 页面统计
     */
    private void reportConnectAction(String value) {
        // Sends one connect_action event carrying the given value.
        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("connect_action", value);
        AnalysysAgent.track(AppInfo.getContext(), "connect_action", params);
    }

    private void showWaitTimeout() {
        // Shown when the user lets a dialog expire without choosing.
        SimpleDialog.showTip(viewRef.get().getContext(), getStringRes(R.string.wait_user_notClick_timeout));
    }

    private void requestSilentConnect(String productCode) {
        // Fires a connect request whose result only hides the spinner, and no spinner is shown
        // beforehand.
        Call call = connectApi.requestSilentConnect(productCode, viewRef.get().isRentMode(), silentCallback);
        calls.add(call);
        callbacks.add(silentCallback);
    }


    @Override
    public void requestMeal(String data, boolean isRentMode) {
        // data is the connect data string from the dialog; the result goes to mealCallback.
        showLoading();
        Call call = connectApi.requestMeal(data, gameMark, startMode, isRentMode, mealCallback);
        calls.add(call);
        callbacks.add(mealCallback);
    }

    private void confirmQueueDialog(final String data, String msg) {
        // Button 2 joins the queue, tracks "1" and checks the overlay permission; button 1 only
        // tracks "0".
        hintDialog.setButtons(getStringRes(R.string.cancel), getStringRes(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestQueueStatus(data);
                    reportQueueAction("1");
                    checkFloatingPermission();
                } else if (which == 1) {
                    reportQueueAction("0");
                }

            }
        });
        hintDialog.show();

    }

    private void checkFloatingPermission() {
        if (isViewAttached()) {
            // Runs only while the preference allows it, and it defaults to true. Devices that need
            // an overlay permission are checked with the older test and all others with the newer
            // one; a failed check shows the floating guide.
            boolean showFloating = (boolean) SpUtils.get(viewRef.get().getContext(), "key_show_floating_permission", true);
            if (showFloating) {
                if (DeviceUtils.needsOverlayPermission() && !FloatingWindowHelper.checkOverlayPermission(viewRef.get().getContext())) {
                    viewRef.get().showFloatingGuide();
                } else {
                    if (!FloatingWindowHelper.checkOverlayPermissionNew(viewRef.get().getContext())) {
                        viewRef.get().showFloatingGuide();
                    }
                }
            }
        }
    }

    /**
     * 页面统计
     * 主要用于界面按钮点击统计
     */
    private void reportQueueAction(String value) {
        // Sends one connect_queue event carrying the given value.
        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("connect_queue_action", value);
        AnalysysAgent.track(AppInfo.getContext(), "connect_queue", params);
    }

    private void requestQueueStatus(String data) {
        // No spinner is shown here, but queueCallback still calls hideLoading, which is harmless
        // when nothing is showing.
        Call call = connectApi.requestQueue(data, isFromQueue, viewRef.get().isRentMode(), gameMark, queueCallback);
        calls.add(call);
        callbacks.add(queueCallback);
    }

    private void showQueueDialogWithNumber(String queueNumber, boolean isQueueAssistant) {
        if (!isViewAttached()) {
            return;
        }
        // The queue dialog is built once and reused; its close listener only clears queueShowing.
        if (queueDialog == null) {
            queueDialog = new QueueDialog((Activity) viewRef.get().getContext());
            queueDialog.setListener(new QueueDialog.Listener() {
                @Override
                public void onClose() {
                    queueShowing = false;
                }
            });
        }
        // Saves the assistant flag and queue icon, so the floating queue window can read them
        // later.
        SpUtils.put(viewRef.get().getContext(), "openQueueAssistant", isQueueAssistant);
        if (!TextUtils.isEmpty(mainPicUrl))
            SpUtils.put(viewRef.get().getContext(), "key_cur_queue_icon", mainPicUrl);

        GSLog.info("-showQueueDialog-queueNumber-> " + queueNumber + " " + isQueueAssistant);
        queueShowing = true;
        queueDialog.show();
        // For example, a VIP of level 3 sees "VIP3"; a non-VIP sees the not-VIP string.
        if (UserSession.isVip()) {
            queueDialog.setVipText("VIP" + UserSession.getVipLevel());
        } else {
            queueDialog.setVipText(getStringRes(R.string.queue_not_vip));
        }
        queueDialog.setAssistant(isQueueAssistant);
        queueDialog.setNumber(queueNumber);
        // Stores the rent mode that was in effect when queueing, which cancelQueue reads later.
        SpUtils.put("key_queue_is_rent_number", viewRef.get().isRentMode());
    }

    @Override
    public void hideQueueDialog() {
        // Cleared even when the dialog is already hidden, so the flag always ends false.
        queueShowing = false;
        if (queueDialog != null && queueDialog.isShowing()) {
            queueDialog.dismiss();
        }
    }

    private void handleServiceData(Connect.DataBean data) {
        // Missing service data shows the server error. Zero meals ask the user to buy one, exactly
        // one is opened, and two or more do nothing here.
        if (data == null || data.getSer_data() == null) {
            viewRef.get().showToast(viewRef.get().getContext().getString(R.string.server_err));
            return;
        }
        List<Connect.Meal> meals = data.getSer_data();
        if (meals.size() == 0) {
            viewRef.get().showToast(getStringRes(R.string.please_buy_meal));
        } else if (meals.size() == 1) {
            openMeal(viewRef.get().getContext(), meals.get(0));
        }
    }

    private void openMeal(Context context, Connect.Meal meal) {
        // Only a BaseAcitivity can open the meal page; for any other context the meal is dropped.
        // gameMark and startMode are stamped onto the meal first.
        if (context instanceof BaseAcitivity) {
            if (meal != null) {
                meal.setGame_mark(gameMark);
                meal.setStartMode(startMode);
            }
            ((BaseAcitivity) context).openMealPage(context, meal);
        }
    }


    private String getStringRes(int resid) {
        // Returns an empty string once the view is gone, so dialog text built after detaching is
        // blank rather than an exception.
        if (isViewAttached()) {
            return viewRef.get().getContext().getString(resid);
        } else
            return "";
    }

    private void connectService(String productCode) {
        if (isViewAttached()) {
            // Uses the view's rent mode as the memberBuy flag and no game mark.
            requestConnect(productCode, null, viewRef.get().isRentMode());
        }
    }

    @Override
    public void requestConnect(String productCode, String gameMark, boolean memberBuy) {
        // The request sends this.productCode and the productCode argument as separate values. The
        // gameMark parameter hides the field of the same name, so the field's value is not used
        // here.
        showLoading();
        Call call = connectApi.requestConnect(this.productCode, productCode, gameMark, memberBuy, isFromQueue, connectCallback);
        calls.add(call);
        callbacks.add(connectCallback);
    }


    @Override
    public void requestServiceInfo(String data) {
        if (!isViewAttached()) {
            return;
        }
        // Offline shows the network error view, whose retry button calls retryWithProduct. A null
        // product returns without loading anything.
        if (!NetworkUtil.isConnected(viewRef.get().getContext())) {
            viewRef.get().showNetErrorView(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryWithProduct();
                }
            });
            return;
        }
        if (data == null) {
            return;
        }
        // productCode is set before the request, so every later flow uses this product even if the
        // request fails.
        this.productCode = data;
        showLoading();
        Call call = serviceInfoApi.fetchServiceInfo(data, serviceInfoCallback);
        calls.add(call);
        callbacks.add(testDelayCallback);
    }

    @Override
    public void showAd() {
        ServiceInfoAd adInfo = viewRef.get().getAdInfo();
        // An ad missing its picture or click URL clears both cached keys. Otherwise both are
        // cached and the image is preloaded through ImageLoader with Integer.MIN_VALUE passed for
        // both size arguments.
        if (adInfo == null || adInfo.getPic_url() == null || adInfo.getClick_url() == null) {
            UserPrefs.removeCache("Ad_Url_Key");
            UserPrefs.removeCache("Ad_ImgUrl_Key");
            return;
        }
        UserPrefs.putCache("Ad_Url_Key", adInfo.getClick_url());
        UserPrefs.putCache("Ad_ImgUrl_Key", adInfo.getPic_url());
        ImageLoader.load(AppInfo.getContext(), adInfo.getPic_url(), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void requestSuspendList(String data) {
        // The call is stored for cancelling, but suspendListCallback is not added to callbacks.
        Call call = SuspendApi.requestList("service", "2", data, suspendListCallback);
        calls.add(call);
    }

    @Override
    public void requestServiceState() {
        // Skipped when detached, offline or before any product is known; the result goes to
        // serviceStateCallback.
        if (!isViewAttached() || !NetworkUtil.isConnected(viewRef.get().getContext()) || TextUtils.isEmpty(productCode)) {
            return;
        }
        Call call = serviceInfoApi.fetchServiceState(productCode, serviceStateCallback);
        calls.add(call);
        callbacks.add(serviceStateCallback);
    }

    @Override
    public void checkFixFeedback() {
        // Asks only after a repair request. The time is stored by showFixFinish's second button
        // and read back as milliseconds.
        if (fixedTimeCheck) {
            String fixedServiceTime = SPController.getInstance().getString("key_last_fixed_service_time", "");
            if (TextUtils.isEmpty(fixedServiceTime)) {
                return;
            }
            if (isViewAttached()) {
                long saveTime = Long.parseLong(fixedServiceTime);
                long current = System.currentTimeMillis();

                // Example: saved at 1,000,000 and now 1,600,000 gives 600,000, which is under
                // 900,000, so the dialog is shown. A gap of 1,000,000 keeps the flag set and asks
                // nothing.
                long difference = current - saveTime;
                // only asked within 15 minutes of the last repair
                if (difference < 900000L) {
                    fixedTimeCheck = false;
                    HintDialog dialog = new HintDialog(viewRef.get().getContext());
                    dialog.setMessage(viewRef.get().getContext().getString(R.string.prompt_to_ask_if_the_problem_is_solved));
                    dialog.setButtons(viewRef.get().getContext().getResources().getString(R.string.tip_action_fixed_success),
                            viewRef.get().getContext().getResources().getString(R.string.tip_action_fixed_failed));
                    dialog.setButtonListener(new HintDialog.ButtonListener() {
                        @Override
                        public void onButtonClick(int which) {
                            // Buttons are labelled success then failure; the second (failure)
                            // button opens the reset dialog with the saved repair parameters and
                            // tracks the product, server IP and IDC.
                            if (which == 2) {
                                showResetDialog(repairParamOne, repairParamTwo);
                                MobclickAgent.onEvent(viewRef.get().getContext(), "XF_03");
                                Map<String, Object> params = new HashMap<String, Object>(3);
                                if (!TextUtils.isEmpty(productCode)) {
                                    params.put("product_code", productCode);
                                    params.put("serverIp", SPController.getInstance().getString(productCode, ""));
                                    params.put("idc", SPController.getInstance().getString("key_idc_id_" + productCode, ""));
                                }
                                AnalysysAgent.track(AppInfo.getContext(), "restart", params);
                            } else if (which == 1) {
                                MobclickAgent.onEvent(viewRef.get().getContext(), "XF_02");
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void setFromQueue(boolean fromQueue) {
        this.isFromQueue = fromQueue;
    }

    @Override
    public void startWithMark(String gameMark, int startMode) {
        // Stores the game launch data and then runs the full load and connect flow.
        this.gameMark = gameMark;
        this.startMode = startMode;
        loadService();
    }

    @Override
    public void setGameMark(String gameMark, int startMode) {
        // Stores the launch data without starting a connection; later meal requests and openMeal
        // use it.
        this.gameMark = gameMark;
        this.startMode = startMode;
    }

    @Override
    public void repairService(String param, String realParam) {
        boolean hasValue = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false);
        if (hasValue) {
            String fixedIp = SPController.getInstance().getString("key_fixed_ip", "");
            TextUtils.isEmpty(fixedIp);
        }
        // Both parameters must be non-empty and the view attached; otherwise nothing is recorded
        // or sent.
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(realParam)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }

        // Saved for the reset dialogs that may follow a repair failure or the feedback question.
        this.repairParamOne = param;
        this.repairParamTwo = realParam;
        // The tracking parameters are filled only when a product is known; otherwise an empty map
        // is sent.
        Map<String, Object> params = new HashMap<String, Object>(3);
        if (!TextUtils.isEmpty(productCode)) {
            params.put("product_code", productCode);
            params.put("serverIp", SPController.getInstance().getString(productCode, ""));
            params.put("idc", SPController.getInstance().getString("key_idc_id_" + productCode, ""));
        }
        AnalysysAgent.track(AppInfo.getContext(), "repair", params);
        waitDialog.setText(viewRef.get().getContext().getResources().getString(R.string.tip_fixinging));
        Call call = connectApi.repairServer(param, new RepairCallback() {
            @Override
            public void onResult(boolean success, RepairServerRes repairServerRes, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                // Success needs both the transport result and the response's own success flag;
                // anything else opens the fix error dialog.
                if (success && repairServerRes.isSuccess()) {
                    showFixFinish();
                } else {
                    showFixError();
                }

            }
        });
        calls.add(call);
        // Set as soon as the repair is sent, so checkFixFeedback can ask later once a timestamp
        // exists.
        fixedTimeCheck = true;
        MobclickAgent.onEvent(viewRef.get().getContext(), "XF_01");
    }

    @Override
    public void requestRelease(String data, String guid) {
        // Both values must be non-empty; the release result goes to releaseCallback, which shows
        // the logout dialog.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(guid)) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        showLoading();
        Call call = connectApi.releaseCall(data, guid, releaseCallback);
        calls.add(call);
        callbacks.add(releaseCallback);

    }

    @Override
    public void requestConfirm(String data) {
        // An empty value shows the parameter error instead of a request; the result goes to
        // confirmCallback.
        if (TextUtils.isEmpty(data)) {
            viewRef.get().showToast(getStringRes(R.string.server_params_err));
            return;
        }
        showLoading();
        Call call = connectApi.requestConfirm(data, confirmCallback);
        calls.add(call);
        callbacks.add(confirmCallback);
    }

    @Override
    public void updateQueueNumber(String number) {
        // Number updates are dropped when the queue dialog is hidden or was never built.
        if (queueDialog != null && queueDialog.isShowing()) {
            queueDialog.setNumber(number);
        }
    }

    private void requestStatus(String url) {
        // Calls the URL taken from confirmCallback's second string; any result is shown as a toast
        // by errorCallback.
        showLoading();
        Call call = connectApi.requestReconnect(url, errorCallback);
        calls.add(call);
        callbacks.add(errorCallback);
    }

    final void showFixError() {
        // The second button opens the reset dialog with the parameters saved by repairService.
        final HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(getStringRes(R.string.tip_fixing_error));
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    showResetDialog(repairParamOne, repairParamTwo);
                }
            }
        });
        dialog.show();
    }

    final void showFixFinish() {
        // The second button ("use") records the current time for checkFixFeedback and then reloads
        // the service.
        HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(getStringRes(R.string.tip_fix_service_finish));
        dialog.setButtons(viewRef.get().getContext().getResources().getString(R.string.cancel), viewRef.get().getContext().getResources().getString(R.string.use));
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    SPController.getInstance().setStringValue("key_last_fixed_service_time", String.valueOf(System.currentTimeMillis()));
                    loadService();
                }
            }
        });
        dialog.show();
    }


    /**
     * 加载服务入口
     */
    private void loadService() {
        // Checks run in order: attached, then online. Then visitors on PRODUCT119 skip the connect
        // check and go straight to checkServerAndConnect, and other visitors are sent to quick
        // login.
        if (!isViewAttached()) {
            return;
        }
        boolean hasValue = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false);
        if (hasValue) {
            String fixedIp = SPController.getInstance().getString("key_fixed_ip", "");
            TextUtils.isEmpty(fixedIp);
        }
        if (!NetworkUtil.isConnected(viewRef.get().getContext())) {
            viewRef.get().showToast(viewRef.get().getContext().getString(R.string.no_net));
            return;
        }
        if ("visitor".equals(UserSession.getUserType())) {
            if ("PRODUCT119".equals(productCode)) {
                checkServerAndConnect();
            } else {
                QuickLoginActivity.launch(viewRef.get().getContext(), 1);
            }
        } else {
            // For members, only service type 2 combined with non-VIP status re-logs in through
            // verifyLogin; every other case runs the connect check directly.
            if (serviceType == 2) {
                if (UserSession.isVip()) {
                    requestConnectInfo();
                } else {
                    verifyLogin();
                }
            } else {
                requestConnectInfo();
            }
        }
    }

    private void verifyLogin() {
        // Re-logs in with the saved phone and password and shows the spinner, which the login
        // result either hides or hands on to the next request.
        String phone = (String) SpUtils.get(viewRef.get().getContext(), "UserPhoneNum", "");
        String pwd = (String) SpUtils.get(viewRef.get().getContext(), "UserPsw", "");
        showLoading();
        LoginHelper.login(viewRef.get().getContext(), phone, pwd, new LoginHelper.Listener() {
            @Override
            public void onLoginResult(int code, String msg) {
                // Only code 2 goes on; any other code just hides the spinner. Non-VIP users asking for PRODUCT100 or PRODUCT99 get
                // the membership dialog instead of the connect check.
                if (code == 2) {
                    if (!UserSession.isVip()) {
                        if (productCode100.equals(productCode) || productCode99.equals(productCode)) {
                            MobclickAgent.onEvent(viewRef.get().getContext(), "FW_08");
                            hideLoading();
                            showMembershipDialog();
                        } else {
                            requestConnectInfo();
                        }
                    } else {
                        // VIPs also query the game account through the view's account and set the
                        // app-wide VIP login flag.
                        requestConnectInfo();
                        requestGameAccount(viewRef.get().getGameAccount());
                        AppConstants.vipLoggedIn = true;
                    }

                } else {
                    hideLoading();
                }
            }
        });
    }

    private void showMembershipDialog() {
        // Built once. Closing it still continues to the connect check; joining opens the
        // membership page.
        if (vipDialog == null) {
            vipDialog = new JoinMembershipDialog(viewRef.get().getContext());
            vipDialog.setListener(new JoinMembershipDialog.Listener() {
                @Override
                public void onClose() {
                    requestConnectInfo();
                }

                @Override
                public void onJoin() {
                    WebViewActivity.launch(viewRef.get().getContext(), viewRef.get().getContext().getResources().getString(R.string.join_membership), AppConstants.JOIN_MEMBERSHIP_URL);
                }
            });
        }
        vipDialog.show();
    }


    private void requestConnectInfo() {
        showLoading();
        // The connect check result goes to simpleResultCallback.
        Call call = connectApi.requestConnectCheck(this.productCode, simpleResultCallback);
        calls.add(call);
        callbacks.add(simpleResultCallback);
    }

    private void checkServerAndConnect() {
        // Members with a service state whose status is 1 connect at once, and other members run
        // the latency test. Non-members request an IP, which leads to ipCallback.
        if (UserSession.isMember()) {
            if (serviceState != null && serviceState.getStatus() ==1) {
                connectService(null);
            } else {
                startNetTest();
            }
        } else {
            Call call = connectApi.requestIp(productCode, ipCallback);
            calls.add(call);
            callbacks.add(ipCallback);
        }
    }

    /**
     * 开始网络测试
     */
    private void startNetTest() {
        // The listener keeps its own loading dialog and start time across state changes, separate
        // from the shared waitDialog.
        DelayTestManager.StateListener testStateListener = new DelayTestManager.StateListener() {

            private LoadingDialog loading;
            private long startTime = 0;

            @Override
            public void onStateChanged(int state, int progress, TestServerInfoNew.IdcListBean selectedIdc, List<UseableIdc> usableIdcData) {
                if (state == 3) {
                    // Example: the first finish with no usable IDCs raises the count to 1 and
                    // retests. A second empty finish falls through to requestSelectedIdc, which
                    // finds no stored IDCs and sends nothing.
                    if ((usableIdcData == null || usableIdcData.size() == 0) && autoTestRetryCount < 1) {
                        autoTestRetryCount++;
                        if (loading != null) {
                            loading.dismiss();
                        }
                        // invoked by name, see toReAutoTestNetUI
                        MethodInvoker.invoke(ServiceInfoPresenter.this, "toReAutoTestNetUI");
                        return;
                    }
                    // Example: a test that finished after 1,200 ms posts the rest of the work
                    // 1,800 ms later; one that took 3,500 ms continues at once.
                    long testDuration = System.currentTimeMillis() - startTime;
                    // keep the testing dialog visible for at least 3 seconds
                    if (testDuration < 3000) {
                        viewRef.get().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startTime = 0;
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                requestSelectedIdc(true);
                            }
                        }, 3000 - testDuration);
                    } else {
                        startTime = 0;
                        if (loading != null) {
                            loading.dismiss();
                        }
                        requestSelectedIdc(true);
                    }
                } else if (state == 2) {
                    // The start time is recorded only on the first progress update, and is reset
                    // to 0 when the test finishes.
                    if (startTime == 0)
                        startTime = System.currentTimeMillis();

                    // The dialog must be touched on the main thread. Off the main thread, the work
                    // is posted to the activity, and it is skipped if the context is not an
                    // Activity.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        hideLoading();
                        if (loading == null) {
                            loading = new LoadingDialog(viewRef.get().getContext());
                        }
                        loading.setCancelable(false);
                        if (!loading.isShowing())
                            loading.setText(viewRef.get().getContext().getString(R.string.testing_selectIdc));
                    } else {
                        if (viewRef.get().getContext() instanceof Activity) {
                            ((Activity) viewRef.get().getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (loading == null) {
                                        loading = new LoadingDialog(viewRef.get().getContext());
                                    }
                                    loading.setCancelable(false);
                                    if (!loading.isShowing())
                                        loading.setText(viewRef.get().getContext().getString(R.string.testing_selectIdc));
                                }
                            });
                        }

                    }
                } else if (state == 4) {
                    // A failed test closes both spinners and offers to retest.
                    hideLoading();
                    if (loading != null) {
                        loading.dismiss();
                    }
                    showNetRetryDialog(viewRef.get().getContext().getString(R.string.netQuestion_needTestNet));
                }
            }
        };
        // Hooks the listener onto the shared automatic test manager, which resumes or reports the
        // current test.
        AutoTestNetDelayManager.getInstance().resumeWith(testStateListener);
    }

    private void showNetRetryDialog(final String message) {
        // The second button clears the cached results and starts the test again.
        final HintDialog dialog = new HintDialog(viewRef.get().getContext());
        dialog.setMessage(message);
        dialog.setButtons(viewRef.get().getContext().getString(R.string.cancel),
                viewRef.get().getContext().getString(R.string.retest_netDelay));
        dialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    toReAutoTestNetUI();
                }
            }
        });
        dialog.show();
    }

    /**
     * 清除测速缓存后重新开始网络测试
     */
    @SuppressWarnings("unused")
    protected void toReAutoTestNetUI() {
        // startNetTest calls this by its name through MethodInvoker, so renaming or removing it
        // breaks the automatic retest. The reset is needed so the retest does not reuse cached IP
        // and IDC results or the old manager.
        UserPrefs.removeCache("UserIpList_Key");
        UserPrefs.removeCache("UsableIdc_Key");
        AutoTestNetDelayManager.resetInstance();
        startNetTest();
    }


    /**
     * 修复服务弹框
     */
    private void showResetDialog(final String param, final String realParam) {
        // The second button sends the reset request with the given parameters.
        HintDialog hintDialog = new HintDialog(viewRef.get().getContext());
        hintDialog.setMessage(viewRef.get().getContext().getString(R.string.dl_tip_reset_could_pc));
        hintDialog.setButtonListener(new HintDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 2) {
                    requestReset(param, realParam);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 请求重置服务
     */
    private void requestReset(String param, String realParam) {
        showLoading();
        // The result goes to resetCallback, which only reports failures and errors.
        Call call = serviceInfoApi.resetService(param, realParam, resetCallback);
        calls.add(call);
        callbacks.add(resetCallback);
    }


    private void showLoading() {
        // Safe to call repeatedly, and it does nothing before init has built the dialog.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }

    }


    private void hideLoading() {
        // Safe to call when nothing is showing, which many callbacks rely on.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

    private void retryWithProduct() {
        // Ignores rapid repeat taps and taps after the view is gone; offline shows a toast instead
        // of retrying.
        if (ClickGuard.isFastClick() || !isViewAttached()) {
            return;
        }
        if (!NetworkUtil.isConnected(viewRef.get().getContext())) {
            viewRef.get().showToast(viewRef.get().getContext().getString(R.string.net_err));
            return;
        }
        requestServiceInfo(productCode);
    }

    @Override
    public boolean isViewAttached() {
        // True only while the weak reference still holds a view.
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void openSettings() {
        if (!isViewAttached()) {
            return;
        }
        // Members open settings and everyone else opens the server test screen for the current
        // resource id.
        if (UserSession.isMember()) {
            SettingActivity.launch(viewRef.get().getContext());
        } else {
            TestServerActivity.launch(viewRef.get().getContext(),resId);
        }
    }

    @Override
    public void requestGameAccount(GameAccountInfo gameAccount) {
        // Skipped when offline; the second argument is fixed at null and the result goes to
        // gameAccountCallback.
        if (!NetworkUtil.isConnected(viewRef.get().getContext())) {
            return;
        }
        Call call = gameAccountApi.queryGameAccount(gameAccount, null, gameAccountCallback);
        calls.add(call);
        callbacks.add(gameAccountCallback);
    }

    @Override
    public void onDestroy() {
        // Cancels every call started during this presenter's life, then closes the test dialog and
        // drops the event bus subscription. disposables exists only after init has run.
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
        for (Object callback : callbacks) {
        }
        if (testServerDialog != null && testServerDialog.isShowing()) {
            testServerDialog.dismiss();
        }
        disposables.dispose();
    }
}
