/*
 * Drives a service detail screen, from loading a product through to the connect step. It loads
 * product info, checks whether the user may use the product, and may run a network latency test
 * and upload the usable lines. It then calls the connect endpoint and turns its status code into
 * dialogs, queueing, consumption confirmation or opening a meal through the host activity. Every
 * request that carries an auth value puts it after all other params, because the auth is an MD5 of
 * AuthUtil.getAuth over the map built so far. productCode, serviceType and gameMark are set by
 * earlier calls and read by later ones, so loadServiceInfo must succeed before a connect flow
 * starts. Most Retrofit calls are kept in fields so onDestroy can cancel them.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.request.target.Target;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.activity.BActivity;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.NewWaitActivity;
import com.lornelia.cloud.activity.RegisterActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.TestServerListActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.PayComfirm;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.mode.Api;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.AdApi;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.mode.LoginHelper;
import com.lornelia.cloud.mode.callback.AdListener;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.ServerDelayTester;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.RdpUtil;
import com.lornelia.cloud.util.SessionRefresher;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.wiget.dialog.ConfirmDialog;
import com.lornelia.cloud.wiget.dialog.ConnectDialog;
import com.lornelia.cloud.wiget.dialog.DelayProgressDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.MealDialog;
import com.lornelia.cloud.wiget.dialog.MembershipDialog;
import com.lornelia.cloud.wiget.dialog.ProductAttrDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.dalong.matisse.utils.MethodInvoker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the service info screen. It also implements MealDialog.Listener, so a meal picked
 * from several is opened the same way as a single meal.
 */
public class ServiceInfoActivityP extends BasePresenter<HomeContract.ServiceInfoView> implements HomeContract.ServiceInfoPresenter, ProductAttrDialog.Listener, MealDialog.Listener {

    /**
     * Each in-flight request of a kind is held here so onDestroy can cancel it. A newer request of
     * the same kind overwrites the field, so only the latest one is canceled.
     */
    private Call<ApiResponse<ServiceInfo>> serviceInfoCall;
    private Call<SimpleResult> addServiceCall;
    private Call<SimpleResult> authorityCall;
    private Call<ApiResponse<UsableIdc>> uploadIdcCall;
    private Call<BaseEncryptData> serviceStateCall;
    private Call<SimpleResult> releaseTxtCall;
    private Call<SimpleResult> releaseServerCall;
    private Call<SimpleResult> resetServerCall;
    private Call<SimpleResult> changeServerCall;
    private Call<Connect> connectCall;
    private Call<ApiResponse<Connect.Meal>> switchStatusCall;
    private Call<ApiResponse<Connect.Meal>> enterTimeLenCall;
    private Call<PayComfirm> anliangCall;
    private Call<ApiResponse<Connect.Meal>> ensureConnectCall;
    private Call<ApiResponse<Connect.Meal>> ensureConsumeCall;
    private Call<ApiResponse<Connect.QueBean>> joinQueCall;
    private Call<SimpleResult> cancelQueCall;
    private Call<ApiResponse<List<String>>> experienceCall;
    private Call<SimpleResult> buyCall;
    /**
     * A non-VIP user who logs in again on either of these two product codes gets the membership
     * invitation instead of the authority check.
     */
    private static final String product99Code = "PRODUCT99";
    private static final String product100Code = "PRODUCT100";
    /**
     * Set only by loadServiceInfo, and only when the argument is non-null. Every later request
     * sends it, so it stays null until product info has been requested.
     */
    private String productCode;
    /**
     * Copied from the loaded product info. Type 1 requires an RDP client version check before
     * connecting, and type 2 sends non-VIP users through a fresh login first.
     */
    private int serviceType;
    /**
     * Shared progress dialog. Chained steps such as upload, then change line, then connect leave
     * it showing and let the last step dismiss it, which is why several methods show it only when
     * it is not already showing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created lazily in testDelayWithProgress, together with delayTester and connectDialog.
     */
    private DelayProgressDialog delayProgressDialog;
    private ConnectDialog connectDialog;
    /**
     * One dialog reused by the queue, connect, consume, test-server, cancel-queue and no-login
     * prompts. Each sets its own message, buttons, extra and listener before showing it. The
     * failure handlers of ensureConnect, ensureConsume and joinQueue show it again, so the user
     * can retry with the same extra.
     */
    private HintDialog hintDialog;
    /**
     * Created on first use by either delay-test method. Each test replaces its listener, so only
     * the most recent test receives results.
     */
    private ServerDelayTester delayTester;
    private Api api;
    /**
     * Receives the suspend banner list requested by loadBanner. onDestroy sets it to null.
     */
    private AdListener usableIdcCallback;
    private MembershipDialog membershipDialog;
    private static final int typeOne = 1;
    /**
     * Allows one automatic re-test when a network test finishes with no usable server. Nothing in
     * this class resets it, so later empty results go on to upload.
     */
    private int retryCount = 0;
    /**
     * Counts re-tests chosen from the status 106 dialog. Once it exceeds 1, that dialog's right
     * button opens customer chat instead of re-testing.
     */
    private int contactCount = 0;
    /**
     * Time the user picked in the time-length dialog before declining it. showEnsureConsumeDialog
     * preselects it when non-zero, and any click there clears it back to 0.
     */
    private int selectedSuspendTime;
    /**
     * Set by setGameMarkAndConnect and stamped onto every meal before it is opened. joinQueue also
     * sends it.
     */
    private String gameMark;
    /**
     * Created on the first multi-meal result and reused afterwards. Its title is fixed from the
     * service name at creation.
     */
    private MealDialog mealDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // These dialogs and the API client need view.getContext(), so onCreate must run before any
        // other method here uses loadingDialog, hintDialog or api.
        loadingDialog = new LoadingDialog(view.getContext());
        hintDialog = new HintDialog(view.getContext());
        api = ApiClient.getApi();
        initUsableIdcCallback();
    }

    /**
     * Builds the callback that loadBanner hands to AdApi.loadAd. Only list results and errors
     * update the view, and object results are ignored.
     */
    private void initUsableIdcCallback() {
        usableIdcCallback = new AdListener() {
            @Override
            public void onObject(Object ad) {

            }

            @Override
            public void onList(List ad) {
                // 缓存的列表与新列表内容一致时沿用缓存
                List<BannerInfo.BannerInfoDetial> suList = Cache.getBannerInfo("key_service_suspend");
                if (suList != null) {
                    // Compares the cached banner list with the new one by the MD5 of each list's
                    // JSON. If the digests differ, the new list is shown. If they match, the
                    // cached list is read again and shown. Nothing here writes the new list into
                    // the cache.
                    String oldJson = CryptoUtil.MD5(GsonHelper.getGson().toJson(suList));
                    String newJson = CryptoUtil.MD5(GsonHelper.getGson().toJson(ad));
                    if (!oldJson.equals(newJson)) {
                        view.showSuspendBanner(ad);
                    } else {
                        view.showSuspendBanner(Cache.getBannerInfo("key_service_suspend"));
                    }
                } else {
                    view.showSuspendBanner(ad);
                }

            }

            @Override
            public void onError(String msg) {
                // On error the view receives null, which clears or hides the suspend banner.
                view.showSuspendBanner(null);
            }
        };
    }

    /**
     * Reuses the shared hintDialog. Only button 2, the second (OK) button, opens the login screen,
     * and button 1 just closes the prompt.
     */
    public void showNoLoginHint() {
        hintDialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(getString(R.string.no_login));
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2)
                    LoginActivity.launch(view.getContext(), false);
            }
        });
        hintDialog.show();
    }

    @Override
    public void loadServiceInfo(String productCode) {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showErrorPage();
            return;
        }
        if (productCode == null) return;
        this.productCode = productCode;
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_productsInfo");
        params.put("product_code", productCode);
        params.put("source", "1");
        // The visual group is "1" for VIP users and "2" for everyone else. The server can use it
        // to return different product data per group.
        params.put("visual_group", UserSession.isVip() ? "1" : "2");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        serviceInfoCall = ApiClient.getYunApi().getServiceInfo(params);
        serviceInfoCall.enqueue(new Callback<ApiResponse<ServiceInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<ServiceInfo>> call, Response<ApiResponse<ServiceInfo>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<ServiceInfo> body = response.body();
                    if (body.isSuccess()) {
                        // A success flag with no data is reported as a server error and leaves
                        // serviceType unchanged.
                        if (body.getData() == null) {
                            view.showMessage(getString(R.string.server_err));
                            return;
                        }
                        serviceType = body.getData().getService_type();
                        view.showServiceInfo(body.getData());
                    } else {
                        view.showMessage(body.getMsg());
                    }
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<ServiceInfo>> call, Throwable t) {
                // A canceled call comes from onDestroy, which has already dismissed the dialog.
                // Returning early avoids touching a destroyed view.
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                AppLog.d("lan", "getServiceInfo err:" + t.getMessage());
                view.showErrorPage();
            }
        });
    }

    @Override
    public void addService() {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
            return;
        }

        if ("visitor".equals(UserSession.getUserType())) {
            showNoLoginHint();
            return;
        }
        AppLog.d("lan", "productCode:" + productCode);
        Map<String, String> params = new HashMap<>();
        String userName = SpUtils.get(view.getContext(), "UserPhoneNum", "");
        params.put("uname", userName);
        params.put("productcode", productCode);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        addServiceCall = api.addService(params);
        addServiceCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult body = response.body();
                    if (body.isSuccess()) {
                        view.showMessage(getString(R.string.add_success));
                        // Success also raises the global AppConfig.serviceAdded flag so other
                        // screens can react to the added service.
                        AppConfig.serviceAdded = true;
                    } else
                        view.showMessage(body.getMsg());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void onConnectClick() {
        if (serviceType == typeOne) {
            // A version code of 0 shows the install message. Any other value below 63 shows the
            // too-low message. In both cases the flow stops.
            int rdpVersionCode = PackageUtils.getVersionCode(view.getContext(), RdpUtil.getRdpPackageName());
            if (rdpVersionCode < 63) {
                String msg = getString(R.string.rdp_version_too_low);
                if (rdpVersionCode == 0) {
                    msg = getString(R.string.install_rdp);
                }
                // The toast is shown only when the host is a BActivity. Otherwise the method
                // returns with no feedback.
                if (view.getContext() instanceof BActivity) {
                    ((BActivity)view.getContext()).showToast(msg);
                }
                return;
            }
        }
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
            return;
        }
        if ("visitor".equals(UserSession.getUserType())) {
            // Visitors on PRODUCT119 skip the authority check and go straight to the network test.
            // Every other visitor is sent to registration.
            if (productCode.equals("PRODUCT119")) {
                startNetTest();
            } else {
                RegisterActivity.start(view.getContext());
            }
            return;
        }
        if ("visitor".equals(UserSession.getUserType())) {
            showNoLoginHint();
            return;
        }
        // For service type 2, VIP users are checked directly. Non-VIP users log in again first so
        // their VIP status is current. Every other type goes straight to the authority check.
        if (serviceType == 2) {
            if (UserSession.isVip()) {
                checkAuthority();
            } else {
                loginThenConnect();
            }
        } else {
            checkAuthority();
        }
    }

    /**
     * 重新登录后再连接
     */
    private void loginThenConnect() {
        // Logs in again with the stored phone number and password. Only result status 2 continues
        // the flow. Any other status just dismisses the loading dialog and stops.
        String name = SpUtils.get(view.getContext(), "UserPhoneNum", "");
        String password = SpUtils.get(view.getContext(), "UserPsw", "");
        loadingDialog.show();
        LoginHelper.login(view.getContext(), name, password, new LoginHelper.LoginCallback() {
            @Override
            public void onResult(int status, String msg) {
                loadingDialog.dismiss();
                switch (status) {
                    case 2:
                        // After the fresh login, a non-VIP user on PRODUCT99 or PRODUCT100 is
                        // shown the membership invitation. A VIP user passes the authority check,
                        // re-uploads the usable lines cached by SessionRefresher, and raises
                        // AppConfig.membershipChanged.
                        if (!UserSession.isVip()) {
                            if (product100Code.equals(productCode) || product99Code.equals(productCode)) {
                                // Analytics event recorded when the membership invitation is about
                                // to be shown.
                                com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "FW_08");
                                showMembershipDialog();
                            } else {
                                checkAuthority();
                            }
                        } else {
                            checkAuthority();
                            uploadIdcList(SessionRefresher.getInstance().getUsableIdcs());
                            AppConfig.membershipChanged = true;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 弹会员邀请框
     */
    private void showMembershipDialog() {
        // Built once and reused. Confirming carries on with the authority check, and the join
        // button opens the membership web page without connecting.
        if (membershipDialog == null) {
            membershipDialog = new MembershipDialog(view.getContext());
            membershipDialog.setListener(new MembershipDialog.Listener() {
                @Override
                public void onConfirm() {
                    checkAuthority();
                }

                @Override
                public void onJoin() {
                    WebViewActivity.start(view.getContext(), view.getContext().getResources().
                            getString(R.string.join_membership), AppConfig.membershipUrl);
                }
            });
        }
        membershipDialog.show();
    }

    @Override
    public void setGameMarkAndConnect(String gameMark) {
        // Stores the mark before starting the normal connect flow, so every meal opened later in
        // that flow carries it.
        this.gameMark = gameMark;
        onConnectClick();
    }

    @Override
    public void checkAuthority() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>(4);
        params.put("op_type", "judge_userAstrict");
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("product_code", productCode);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        authorityCall = ApiClient.getYunApi().getServiceAuthority(params);
        authorityCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final SimpleResult body = response.body();
                    if (body.isSuccess()) {
                        // For PRODUCT96 and PRODUCT70, VIP users get a hint instead of connecting.
                        // Its second button finishes every stacked activity except HomeActivity,
                        // which leaves only the home screen.
                        if ("PRODUCT96".equals(productCode) || "PRODUCT70".equals(productCode)) {
                            if (UserSession.isVip()) {
                                loadingDialog.dismiss();
                                HintDialog hintDialog = new HintDialog(view.getContext());
                                hintDialog.setMessage(getString(R.string.hint_usePayProduct));
                                hintDialog.setListener(new HintDialog.HintDialogListener() {
                                    @Override
                                    public void onClick(int button) {
                                        if (button == 2) {
                                            // Null entries and HomeActivity are skipped, so finish
                                            // is never called on null and home stays open.
                                            for (Activity activity : ActivityStack.getInstance().getActivities()) {
                                                if (activity instanceof HomeActivity || activity == null)
                                                    continue;
                                                activity.finish();
                                            }
                                        }
                                    }
                                });
                                hintDialog.show();
                            } else {
                                startNetTest();
                            }
                        } else
                            startNetTest();
                    } else {
                        loadingDialog.dismiss();
                        if (body.getStatus() == 102 || body.getStatus() == 103)
                            showAuthorityDialog(body.getMsg(), body.getStatus());
                        else if (body.getStatus() == 104) {
                            ConfirmDialog.show(view.getContext(), body.getMsg(), getString(R.string.i_know));
                        } else
                            view.showMessage(body.getMsg());
                    }
                } else {
                    loadingDialog.dismiss();
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Runs SessionRefresher's latency test when the session needs one; otherwise it connects with
     * default options. The listener handles status 2 as progress, 3 as done with the measured
     * list, and 4 as a test error.
     */
    private void startNetTest() {
        if (UserSession.isNeedTestNet()) {//需要测速
            SessionRefresher.getInstance().startTesting(view.getContext(), new SessionRefresher.Listener() {
                // Time of the first progress report. It enforces a minimum display time of 3
                // seconds for the testing dialog and is cleared after each completion.
                private long startTime = 0;
                private LoadingDialog dialog;
                @Override
                public void onStatus(int status, int progress, final List<UsableIdc> idcList) {
                    if (status == 3) {
                        //测速完成
                        if (idcList == null || idcList.size() == 0) {
                            //未测到服务器时重试一次
                            if (retryCount < 1) {
                                // The first empty result triggers one silent re-test. From then on
                                // an empty or null list is uploaded as is.
                                retryCount += 1;
                                if (dialog != null) dialog.dismiss();
                                // toReTestNetUI is called through MethodInvoker by its name as a
                                // string, so renaming that method leaves this call stale without a
                                // compile error.
                                MethodInvoker.invoke(ServiceInfoActivityP.this, "toReTestNetUI");
                                return;
                            }
                        }
                        long endTime = System.currentTimeMillis();
                        long delayTime = endTime - startTime;
                        // Keeps the testing dialog visible for at least 3 seconds. If progress
                        // started 1200 ms ago, the upload is posted 1800 ms later. If no status 2
                        // report came, startTime is 0, delayTime is about the whole epoch, and the
                        // upload runs at once.
                        if (delayTime < 3000) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startTime = 0;
                                    if (dialog != null) dialog.dismiss();
                                    uploadIdcList(idcList);
                                }
                            }, 3000-delayTime);

                        } else {
                            startTime = 0;
                            if (dialog != null) dialog.dismiss();
                            uploadIdcList(idcList);
                        }
                    } else if (status == 2) {
                        if (startTime == 0) startTime = System.currentTimeMillis();
                        // Progress may be reported off the main thread, so dialog work runs
                        // directly only on the main looper. Otherwise it is posted with
                        // runOnUiThread, and skipped if the context is not an Activity.
                        if (Looper.myLooper() == Looper.getMainLooper()){
                            loadingDialog.dismiss();
                            if (dialog == null) {
                                dialog = new LoadingDialog(view.getContext());
                            }
                            dialog.setCancelable(false);
                            // Repeated progress reports reuse one dialog created on first use. Its
                            // message is set only while the dialog is not showing.
                            if (!dialog.isShowing()) dialog.setMessage(getString(R.string.testing_selectIdc));
                        } else {
                            if (view.getContext() instanceof Activity) {
                                ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        if (dialog == null) {
                                            dialog = new LoadingDialog(view.getContext());
                                        }
                                        dialog.setCancelable(false);
                                        if (!dialog.isShowing()) dialog.setMessage(getString(R.string.testing_selectIdc));
                                    }
                                });
                            }
                        }
                    } else if (status == 4) {
                        //测速出错
                        loadingDialog.dismiss();
                        if (dialog != null) dialog.dismiss();
                        showRetestDialog(getString(R.string.netQuestion_needTestNet));
                    }
                }
            });
        } else {
            connectDefault(null);//不需要测速
        }
    }

    /**
     * Offers a re-test. Button 2 clears the cached test data and runs the test again, and button 1
     * just closes the dialog.
     */
    private void showRetestDialog(String msg) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setButtons(getString(R.string.cancel), getString(R.string.retest_netDelay));
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    toReTestNetUI();
                }
            }
        });
        dialog.show();
    }

    /**
     * 重新测速
     */
    protected void toReTestNetUI() {
        // Removes the cached IP list and usable line list and marks the session for refresh before
        // testing again, so SessionRefresher is asked for a fresh test.
        Cache.remove("UserIpList_Key");
        Cache.remove("UsableIdc_Key");
        SessionRefresher.getInstance().setRefreshNeeded(true);
        startNetTest();
    }

    @Override
    public void uploadIdcList(List<UsableIdc> idcList) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // Visitors are identified by device id with tourists "1". Logged-in users send their
        // stored phone number with tourists "0".
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        // The list is sent as a JSON string. A null list becomes the JSON literal null rather than
        // an empty array.
        String jsonIdcList = new Gson().toJson(idcList);
        params.put("idc_list", jsonIdcList);
        params.put("productCode", productCode);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        uploadIdcCall = api.uploadUsableIdcList(params);
        uploadIdcCall.enqueue(new Callback<ApiResponse<UsableIdc>>() {
            @Override
            public void onResponse(Call<ApiResponse<UsableIdc>> call, Response<ApiResponse<UsableIdc>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final ApiResponse<UsableIdc> result = response.body();
                    if (result.isSuccess()) {
                        // Status 100 leaves the loading dialog showing, because connect reuses it
                        // and dismisses it when its response arrives.
                        if (result.getStatus() == 100) {
                            SessionRefresher.getInstance().setRefreshNeeded(false);
                            connectDefault(null);
                            return;
                        }
                        if (result.getStatus() == 102) {
                            loadingDialog.dismiss();
                            // Status 102 needs the suggested line's id for button 1, so missing
                            // data is reported as a server error before any dialog is built.
                            if (result.getData() == null) {
                                view.showMessage(getString(R.string.server_err));
                                return;
                            }
                            SessionRefresher.getInstance().setRefreshNeeded(false);
                            HintDialog dialog = new HintDialog(view.getContext());
                            dialog.setMessage(result.getMsg());
                            dialog.setListener(new HintDialog.HintDialogListener() {
                                @Override
                                public void onClick(int button) {
                                    if (button == 2) {
                                        // Button 2 connects with isWellRes "2". Button 1 first
                                        // switches to the suggested line and then connects with
                                        // isWellRes "1".
                                        connect(null, "2");
                                    } else if (button == 1) {
                                        connectAfterChangeIdc(result.getData().getId());
                                    }
                                }
                            });
                            dialog.show();
                        } else if (result.getStatus() == 105) {
                            UserSession.setNeedTestNet(false);
                            connectDefault(null);
                        } else if (result.getStatus() == 106) {
                            loadingDialog.dismiss();
                            HintDialog dialog = new HintDialog(view.getContext());
                            dialog.setMessage(result.getMsg());
                            String rightBtnTxt = getString(R.string.retest_netDelay);
                            //多次重测后右侧按钮改为联系我们
                            if (contactCount > 1) {
                                rightBtnTxt = getString(R.string.contact_us);
                            }
                            dialog.setButtons(getString(R.string.cancel), rightBtnTxt);
                            dialog.setListener(new HintDialog.HintDialogListener() {
                                @Override
                                public void onClick(int button) {
                                    if (button == 2) {
                                        if (contactCount > 1) {
                                            view.getContext().startActivity(new Intent(view.getContext(), KF5ChatActivity.class));
                                        } else {
                                            contactCount++;
                                            toReTestNetUI();
                                        }
                                    }
                                }
                            });
                            dialog.show();
                        } else if (result.getStatus() == 107) {
                            loadingDialog.dismiss();
                            HintDialog dialog = new HintDialog(view.getContext());
                            dialog.setMessage(result.getMsg());
                            dialog.setButtons(getString(R.string.cancel), getString(R.string.i_know));
                            dialog.setListener(new HintDialog.HintDialogListener() {
                                @Override
                                public void onClick(int button) {
                                    if (button == 2) {
                                        connectDefault(null);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            loadingDialog.dismiss();
                            view.showMessage(result.getMsg());
                        }
                    } else {
                        loadingDialog.dismiss();
                        view.showMessage(result.getMsg());
                    }
                } else {
                    loadingDialog.dismiss();
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UsableIdc>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });

    }

    @Override
    public void uploadFeedback(Map<String, String> params) {
        Call<SimpleResult> uploadFeedbackCall = RetrofitUtil.createLogApi().uploadFeedback(params);
        uploadFeedbackCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadServiceState() {
        Map<String, String> params = new HashMap<>(3);
        params.put("productCode", productCode);
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        serviceStateCall = ApiClient.getApi().getServiceState(CryptoUtil.signParamsWithSecret(params, "totalControlSecret"));
        serviceStateCall.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if(response.body().getData()!=null){
                        String jsonStr=CryptoUtil.decrypt(response.body().getData(),"totalControlSecret");
                        // A TypeToken subclass is needed so Gson keeps the nested generic type
                        // ApiResponse of List of ServiceState when parsing.
                        ApiResponse<List<ServiceState>> body=new Gson().fromJson(jsonStr,new TypeToken<ApiResponse<List<ServiceState>>>(){}.getType());
                        if(body!=null&&body.getData()!=null&&body.isSuccess()){
                            if(body.getData().size()>0)
                                view.showServiceState(body.getData().get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                AppLog.e("KT","[ServiceInfoActivityP--getServiceState] onFailure");
            }
        });
    }

    @Override
    public void loadReleaseText(final String cid, final String cType) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType))
            return;
        Map<String, String> params = new HashMap<>(3);
        params.put("cid", cid);
        params.put("c_type", cType);
        if (UserSession.getUserType().equals("visitor")) {
            params.put("tourists", "1");
        } else {
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        releaseTxtCall = api.getReleaseTxt(params);
        releaseTxtCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    showReleaseDialog(cid, cType, response.body().getTxt());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void confirmResetServer(final String cid, final String cType) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType))
            return;
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(getString(R.string.dl_tip_reset_could_pc));
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2)
                    resetServer(cid, cType);
            }
        });
        dialog.show();
    }

    @Override
    public void confirmChangeServer(final String cid) {
        if (TextUtils.isEmpty(cid)) {
            view.showMessage(getString(R.string.server_params_err));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        api.getChangeServerText(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    final SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        HintDialog hintDialog = new HintDialog(view.getContext());
                        hintDialog.setMessage(result.getMsg());
                        hintDialog.setListener(new HintDialog.HintDialogListener() {
                            @Override
                            public void onClick(int button) {
                                if (button == 2)
                                    changeServer(cid);
                            }
                        });
                        hintDialog.show();
                    } else
                        view.showMessage(result.getMsg());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void changeServer(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        api.changeserver(params).enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null)
                    view.showMessage(response.body().getMsg());
                else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Release confirmation. The second button, labelled release computer, calls releaseServer with
     * the same cid and cType.
     */
    private void showReleaseDialog(final String cid, final String cType, String msg) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setButtons(getString(R.string.cancel), getString(R.string.release_computer));
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2)
                    releaseServer(cid, cType);
            }
        });
        dialog.show();
    }

    /**
     * On success the view is told setConnectState(true, false), and a visitor is then sent home. A
     * failure status only shows the message.
     */
    private void releaseServer(String cid, String cType) {
        Map<String, String> params = new HashMap<>(3);
        if (UserSession.getUserType().equals("visitor")) {
            params.put("tourists", "1");
        } else {
            params.put("tourists", "0");
        }
        params.put("cid", cid);
        params.put("c_type", cType);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        releaseServerCall = api.releaseServer(params);
        releaseServerCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        view.showMessage(getString(R.string.release_computer_succ));
                        view.setConnectState(true, false);
                        if (UserSession.getUserType().equals("visitor"))
                            view.goHome();
                    } else {
                        view.showMessage(result.getMsg());
                    }
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Shows the server message and calls setConnectState(false, true) after any HTTP success,
     * without checking the body's success flag.
     */
    private void resetServer(String cid, String cType) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("c_type", cType);
        if (UserSession.getUserType().equals("visitor")) {
            params.put("tourists", "1");
        } else {
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        resetServerCall = api.resetServer(params);
        resetServerCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    view.showMessage(result.getMsg());
                    view.setConnectState(false, true);
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Switches to the given line, then connects with isWellRes "1". The loading dialog stays up
     * between the two requests and is dismissed by connect or by an error here.
     */
    private void connectAfterChangeIdc(String idcId) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        requestChangeServerIdc(idcId, new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        connect(null, "1");
                    } else {
                        loadingDialog.dismiss();
                        view.showMessage(response.body().getMsg());
                    }
                } else {
                    loadingDialog.dismiss();
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * 请求服务器，改线路
     */
    private void requestChangeServerIdc(String idcId, Callback<SimpleResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("idc_id", idcId);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        changeServerCall = api.changeServer(params);
        changeServerCall.enqueue(callback);
    }

    // 权限相关监测
    private void showAuthorityDialog(String msg, final int status) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    if (status == 102)
                        com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "FW_03");
                    WebViewActivity.start(view.getContext(), getString(R.string.get_authority), AppConfig.authorityUrl);
                } else if (button == 1 && status == 102)
                    com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "FW_04");
            }
        });
        dialog.show();
    }

    /**
     * Core connect request. panel is sent as time_slot_in only for logged-in users and only when
     * non-empty. mate is sent as isWellRes when non-empty. The app's own version code is sent
     * along, and the response goes to handleConnectResult.
     */
    private void connect(String panel, String mate) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUserType().equals("visitor")) {
            // Visitors send their device id under device_unique, not uname, and send no token or
            // VIP level.
            params.put("device_unique", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
            params.put("token", SpUtils.get(view.getContext(), "UserToken", ""));
            params.put("vip", UserSession.getVipLevel());
            if (!TextUtils.isEmpty(panel)) {
                params.put("time_slot_in", panel);
            }
        }
        params.put("versionNum", "1");
        if (!TextUtils.isEmpty(mate)) {
            params.put("isWellRes", mate);
        }
        params.put("productcode", productCode);
        // The version code is read from this app's own installed package, not from the RDP client.
        int versionCode = PackageUtils.getVersionCode(view.getContext(), view.getContext().getPackageName());
        params.put("version_code", versionCode + "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        connectCall = api.connect(params);
        connectCall.enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    Connect connect = response.body();
                    handleConnectResult(connect);
                } else {
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Connects with no isWellRes. The switch-status and time-length dialogs pass "false" here as
     * the time slot value.
     */
    private void connectDefault(String productAttr) {
        connect(productAttr, null);
    }

    /**
     * 处理connect接口返回值
     */
    private void handleConnectResult(Connect connect) {
        if (connect.getData() == null) return;
        int status = connect.getStatus();
        switch (status) {
            case 100:
                handleServiceMeals(connect.getData());
                break;
            case 102:
                LoginActivity.launch(view.getContext(), false);
                break;
            case 103:
                // Status 103 means the user is queued. Their position goes to the wait screen only
                // when queue data is present.
                if (connect.getData().getQue_data() != null)
                    NewWaitActivity.start(view.getContext(), view.getServiceName(), view.getServiceCode(), connect.getData().getQue_data().getOrder() + "");
                break;
            case 104:
                view.showMessage(connect.getMsg());
                break;
            case 105:
                showConfirmQueDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 106:
                showEnsureConsumeDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 107:
                showConnectDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 108:
                handleTestServerList(connect.getData().getIdc_data(), connect.getMsg());
                break;
            case 109:
                showChargeDialog(connect.getMsg());
                break;
            case 110:
                showAnliangDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 111:
                showAuthorityErrorDialog(connect.getStatus(), connect.getMsg());
                break;
            case 112:
                showAuthorityErrorDialog(connect.getStatus(), connect.getMsg());
                break;
            case 113:
                showEnterTimeLenDialog(connect.getMsg(), connect.getData().getC_data());
                break;
            case 114:
                showSwitchStatusDialog(connect.getMsg(), connect.getData().getC_data());
                break;
            case 115:
                showTestServerDialog(connect.getData().getC_data(), connect.getMsg());
                break;
            case 116:
                showMainPage();
                break;
        }
    }

    private void showMainPage() {
        view.goHome();
    }

    /**
     * Second button: members open the test server list and everyone else is sent to registration.
     * The extra is stored on the shared dialog but not read here.
     */
    private void showTestServerDialog(final String extra, String msg) {
        hintDialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setExtra(extra);
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button != 1 && button == 2) {
                    if (UserSession.getUserType().equals("member")) {
                        view.getContext().startActivity(new Intent(view.getContext(), TestServerListActivity.class));
                    } else {
                        RegisterActivity.start(view.getContext());
                    }
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Button 2 switches the instance's status. Every other button reconnects with the time slot
     * "false".
     */
    private void showSwitchStatusDialog(String msg, final String cid) {
        HintDialog hintDialog = new HintDialog(view.getContext());
        hintDialog.setMessage(msg);
        hintDialog.setSelectMode(true);
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2)
                    switchStatus(cid);
                else
                    connectDefault("false");
            }
        });
        hintDialog.show();
    }

    /**
     * On success the returned meal is opened with gameMark. Status 101 offers the recharge page,
     * and anything else shows the message.
     */
    private void switchStatus(String cid) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("switch_type", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        switchStatusCall = api.switchStatus(params);
        switchStatusCall.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        response.body().getData().setGame_mark(gameMark);
                        openMeal(view.getContext(), response.body().getData());
                    } else if (response.body().getStatus() == 101) {
                        final HintDialog dialog = new HintDialog(view.getContext());
                        dialog.setMessage(response.body().getMsg());
                        dialog.setListener(new HintDialog.HintDialogListener() {
                            @Override
                            public void onClick(int button) {
                                if (button == 2) {
                                    WebViewActivity.start(view.getContext(), getString(R.string.charge), AppConfig.chargeUrl);
                                }
                            }
                        });
                        dialog.show();
                    } else
                        view.showMessage(response.body().getMsg());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Opening a meal is delegated to the host activity. Contexts that are not a BActivity do
     * nothing.
     */
    public void openMeal(Context context, Connect.Meal meal) {
        if (context instanceof BActivity) {
            ((BActivity) context).openMeal(context, meal);
        }
    }

    /**
     * Button 2 enters time-length mode. Button 1 remembers the selected time and reconnects with
     * the slot "false". Button 3 shows the wait-timeout hint.
     */
    private void showEnterTimeLenDialog(String msg, final String cid) {
        final HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setSelectMode(true);
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    enterTimeLenMode(cid);
                } else if (button == 1) {
                    selectedSuspendTime = dialog.getSelectedTime();
                    connectDefault("false");
                } else if (button == 3) {
                    showWaitTimeoutHint();
                }
            }
        });
        dialog.show();
    }

    /**
     * The cid from the time-length dialog is sent as consume_data. Success opens the meal, and
     * status 101 offers the recharge page.
     */
    private void enterTimeLenMode(String consumeData) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("consume_data", consumeData);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        enterTimeLenCall = api.enterTimeLenMode(params);
        enterTimeLenCall.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        response.body().getData().setGame_mark(gameMark);
                        openMeal(view.getContext(), response.body().getData());
                    } else if (response.body().getStatus() == 101) {
                        final HintDialog dialog = new HintDialog(view.getContext());
                        dialog.setMessage(response.body().getMsg());
                        dialog.setListener(new HintDialog.HintDialogListener() {
                            @Override
                            public void onClick(int button) {
                                if (button == 2) {
                                    WebViewActivity.start(view.getContext(), getString(R.string.charge), AppConfig.chargeUrl);
                                }
                            }
                        });
                        dialog.show();
                    } else
                        view.showMessage(response.body().getMsg());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Status 111 closes every stacked activity except HomeActivity. Any other status, in practice
     * 112, opens the authority page on button 2.
     */
    private void showAuthorityErrorDialog(final int status, String msg) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    if (status == 111) {
                        for (Activity activity : ActivityStack.getInstance().getActivities()) {
                            if (activity instanceof HomeActivity || activity == null)
                                continue;
                            activity.finish();
                        }
                    } else {
                        WebViewActivity.start(view.getContext(), getString(R.string.get_authority), AppConfig.authorityUrl);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Button 2 sends the dialog's data to anliangConfirm, whose result is handled by
     * handlePayConfirm.
     */
    private void showAnliangDialog(final String data, String msg) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2)
                    anliangConfirm(data);
            }
        });
        dialog.show();
    }

    private void anliangConfirm(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("anliang_confirm_data", data);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        anliangCall = api.anliangConfirm(params);
        anliangCall.enqueue(new Callback<PayComfirm>() {
            @Override
            public void onResponse(Call<PayComfirm> call, Response<PayComfirm> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    handlePayConfirm(response.body());
                } else
                    view.showMessage(getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<PayComfirm> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * Status 103 leads to the queue dialog, 104 opens the returned meal, and 105 shows the
     * message. Statuses 103 and 104 do nothing when data is null, and other statuses are ignored.
     */
    private void handlePayConfirm(PayComfirm comfirm) {
        switch (comfirm.getStatus()) {
            case 103:
                if (comfirm.getData() != null)
                    showConfirmQueDialog(comfirm.getData().getCque_data(), comfirm.getMsg());
                break;
            case 104:
                if (comfirm.getData() != null) {
                    if (comfirm.getData().getSer_data() != null) {
                        comfirm.getData().getSer_data().setGame_mark(gameMark);
                        openMeal(view.getContext(), comfirm.getData().getSer_data());
                    }
                }
                break;
            case 105:
                view.showMessage(comfirm.getMsg());
                break;
        }
    }

    /**
     * Records a separate analytics event for each button. Only button 2 opens the recharge page.
     */
    private void showChargeDialog(String msg) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "FW_05");
                    WebViewActivity.start(view.getContext(), getString(R.string.charge), AppConfig.chargeUrl);
                } else if (button == 1) {
                    com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "FW_06");
                }
            }
        });
        dialog.show();
    }

    /**
     * A null server list is a server error. When the session still needs a test, the list is
     * handed to SessionRefresher and the full test and upload flow runs. Otherwise the servers are
     * timed locally and the fastest one is bound.
     */
    private void handleTestServerList(List<TestServerInfo> servers, String msg) {
        if (servers == null) {
            view.showMessage(getString(R.string.server_err));
            return;
        }
        if (UserSession.isNeedTestNet()) {
            TestDelayServerData testDelayServerData = new TestDelayServerData();
            testDelayServerData.setData(servers);
            SessionRefresher.getInstance().setRefreshNeeded(true);
            SessionRefresher.getInstance().setTestData(testDelayServerData);
            startNetTest();
        } else {
            testDelayAndSelect(servers);
        }
    }

    /**
     * Times every server and selects the one with the smallest numeric delay. Entries with an
     * empty delay are kept in the results but can never be chosen. For delays "80", "" and "45",
     * the fastest is 45.
     */
    private void testDelayAndSelect(List<TestServerInfo> servers) {
        final LoadingDialog dialog = new LoadingDialog(view.getContext());
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.testing_selectIdc));
        if (delayTester == null) {
            delayTester = new ServerDelayTester();
        }
        final int count = servers.size();
        delayTester.setListener(new ServerDelayTester.Listener() {
            List<TestServerInfo> results = new ArrayList<>();
            int minDelay = 100000;
            TestServerInfo fastest;

            @Override
            public void onResult(TestServerInfo serverInfo) {
                results.add(serverInfo);
                if (!TextUtils.isEmpty(serverInfo.getDelay())) {
                    // A non-empty delay must be a decimal integer string for parseInt. The
                    // starting minimum of 100000 means a delay of 100000 or more is never
                    // selected.
                    int delay = Integer.parseInt(serverInfo.getDelay());
                    if (delay < minDelay) {
                        minDelay = delay;
                        fastest = serverInfo;
                    }
                }
                // Runs once all count results have arrived. The results are cached only if some
                // server responded, and bindSelectedServer gets null when none did.
                if (results.size() == count) {
                    TestDelayServerData testDelayServerData = new TestDelayServerData();
                    testDelayServerData.setData(results);
                    if (fastest != null) {
                        Cache.putTestDelayServerData(testDelayServerData);
                    }
                    bindSelectedServer(fastest, dialog);
                }
            }
        });
        delayTester.testServers(servers);
    }

    /**
     * Same selection as testDelayAndSelect, but with a progress dialog. The chosen line is bound
     * only if that dialog is still showing when the last result arrives.
     */
    private void testDelayWithProgress(List<TestServerInfo> servers) {
        if (delayTester == null) {
            delayTester = new ServerDelayTester();
            delayProgressDialog = new DelayProgressDialog(view.getContext());
            connectDialog = new ConnectDialog(view.getContext());
        }
        final int count = servers.size();
        delayTester.setListener(new ServerDelayTester.Listener() {
            List<TestServerInfo> results = new ArrayList<>();
            int minDelay = 100000;
            TestServerInfo fastest;

            @Override
            public void onResult(TestServerInfo serverInfo) {
                results.add(serverInfo);
                // Integer arithmetic: with count 3, 100 / 3 is 33, so the progress reads 33, 66
                // and 99 as the results arrive.
                delayProgressDialog.setProgress(100 / count * results.size());
                if (!TextUtils.isEmpty(serverInfo.getDelay())) {
                    int delay = Integer.parseInt(serverInfo.getDelay());
                    if (delay < minDelay) {
                        minDelay = delay;
                        fastest = serverInfo;
                    }
                }
                if (results.size() == count) {
                    TestDelayServerData testDelayServerData = new TestDelayServerData();
                    testDelayServerData.setData(results);
                    if (fastest != null)
                        Cache.putTestDelayServerData(testDelayServerData);
                    if (delayProgressDialog.isShowing())
                        logAndConnectServer(fastest);
                }
            }
        });
        delayProgressDialog.show();
        delayTester.testServers(servers);
    }

    /**
     * When no server answered, or the line change fails, the result dialog is put into state 2. A
     * successful line change connects with default options instead.
     */
    private void bindSelectedServer(TestServerInfo fastest, final LoadingDialog dialog) {
        final ConnectDialog resultDialog = new ConnectDialog(view.getContext());
        if (fastest == null) {
            //没有一个服务器能连通
            dialog.dismiss();
            resultDialog.setState(2);
        } else {
            requestChangeServerIdc(fastest.getId(), new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    dialog.dismiss();
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        connectDefault(null);
                    } else {
                        resultDialog.setState(2);
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    if (call.isCanceled()) return;
                    dialog.dismiss();
                    resultDialog.setState(2);
                }
            });
        }
    }

    /**
     * Reports the chosen server's IP and delay to the log API, ignoring both outcomes. It then
     * locks the progress dialog open while switching lines. On success the result dialog shows the
     * server's title and delay, and any click opens the server list.
     */
    private void logAndConnectServer(final TestServerInfo fastest) {
        if (fastest == null) {
            delayProgressDialog.dismiss();
            connectDialog.setState(2);
        } else {
            delayProgressDialog.setCloseable(false);
            String userName = SpUtils.get(view.getContext(), "UserPhoneNum", "");
            RetrofitUtil.createLogApi().log(userName, fastest.getIp(), fastest.getDelay(), "app", "connect")
                    .enqueue(new Callback<SimpleResult>() {
                        @Override
                        public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        }

                        @Override
                        public void onFailure(Call<SimpleResult> call, Throwable t) {
                        }
                    });
            requestChangeServerIdc(fastest.getId(), new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        delayProgressDialog.dismiss();
                        connectDialog.setResult(fastest.getTitle(), fastest.getDelay());
                        connectDialog.setListener(new ConnectDialog.Listener() {
                            @Override
                            public void onClick(int button) {
                                view.getContext().startActivity(new Intent(view.getContext(), TestServerListActivity.class));

                            }
                        });
                        connectDialog.setState(1);
                    } else {
                        delayProgressDialog.dismiss();
                        connectDialog.setState(2);
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    if (call.isCanceled()) return;
                    delayProgressDialog.dismiss();
                    connectDialog.setState(2);
                }
            });
        }
    }


    /**
     * Connect confirmation on the shared dialog, in select mode. Button 2 confirms with the stored
     * extra, and button 3 shows the timeout hint. Button 1 passes the extra to the host, which
     * must be a ServiceInfoActivity or the cast throws.
     */
    private void showConnectDialog(String extra, String msg) {
        hintDialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setExtra(extra);
        hintDialog.setSelectMode(true);
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    ensureConnect(hintDialog.getExtra());
                } else if (button == 3) {
                    showWaitTimeoutHint();
                } else if (button == 1) {
                    ServiceInfoActivity parentActivity = (ServiceInfoActivity) view.getContext();
                    parentActivity.onSecondaryAction(hintDialog.getExtra());
                }
            }
        });
        hintDialog.show();
    }

    private void showWaitTimeoutHint() {
        ConfirmDialog.show(view.getContext(), getString(R.string.wait_user_notClick_timeout));
    }

    /**
     * Confirms the pending connection. Success caches the pop-up ad and then opens the returned
     * meal with gameMark. A failed HTTP response or a null body shows nothing.
     */
    private void ensureConnect(String confirmData) {
        Map<String, String> params = new HashMap<>();
        params.put("confirm_data", confirmData);
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        ensureConnectCall = api.ensureConnect(params);
        ensureConnectCall.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> body = response.body();
                    if (body.isSuccess() && body.getData() != null) {
                        loadAd();

                        body.getData().setGame_mark(gameMark);
                        openMeal(view.getContext(), body.getData());
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                // The shared dialog is shown again with its existing extra, so the user can retry
                // the same confirmation.
                hintDialog.show();
            }
        });
    }

    /**
     * Consumption confirmation. It cannot be dismissed with back, and it preselects the time
     * remembered from the time-length dialog. Every button clears that remembered time.
     */
    private void showEnsureConsumeDialog(String consumeData, String msg) {
        hintDialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setExtra(consumeData);
        hintDialog.setCancelable(false);
        hintDialog.setSelectMode(true);
        if (selectedSuspendTime != 0) {
            hintDialog.setSelectedTime(selectedSuspendTime);
        }
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                selectedSuspendTime = 0;
                if (button == 2) {
                    ensureConsume(hintDialog.getExtra());
                } else if (button == 3) {
                    showWaitTimeoutHint();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Confirms consumption with the dialog's extra. Success caches the ad and opens the meal, and
     * a failed request shows the shared dialog again.
     */
    private void ensureConsume(String consumeData) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("consume_data", consumeData);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        ensureConsumeCall = api.ensureConsume(params);
        ensureConsumeCall.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> body = response.body();
                    if (body.isSuccess() && body.getData() != null) {
                        loadAd();
                        body.getData().setGame_mark(gameMark);
                        openMeal(view.getContext(), body.getData());
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                hintDialog.show();
            }
        });
    }

    /**
     * Button 2 joins the queue using the extra currently stored on the shared dialog.
     */
    private void showConfirmQueDialog(final String extra, String msg) {
        hintDialog.setButtons(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setExtra(extra);
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    joinQueue(hintDialog.getExtra());
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Adds the VIP level to the queue data, so "x" with level "1" becomes "x&vip=1". Success
     * caches the ad and opens the wait screen. Status 103 means the user is already in a queue and
     * offers to cancel it.
     */
    private void joinQueue(final String queueData) {
        String que = queueData + "&vip=" + UserSession.getVipLevel();
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        params.put("cque_data", que);

        // Concatenating with an empty string turns a null gameMark into the text "null" instead of
        // leaving the key out.
        params.put("game_mark", gameMark + "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        joinQueCall = api.joinQue(params);
        joinQueCall.enqueue(new Callback<ApiResponse<Connect.QueBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.QueBean>> call, Response<ApiResponse<Connect.QueBean>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    final ApiResponse<Connect.QueBean> result = response.body();
                    if (result.isSuccess()) {
                        loadAd();

                        NewWaitActivity.start(view.getContext(), view.getServiceName(), view.getServiceCode(), result.getData().getOrder() + "");
                    } else {
                        if (result.getStatus() == 103)
                            showCancelQueDialog(que);
                        else
                            view.showMessage(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.QueBean>> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                hintDialog.show();
            }
        });
    }

    /**
     * The product name shown in the message comes from the stored Wait_ProductName value, or an
     * empty string when none is saved.
     */
    private void showCancelQueDialog(final String queueData) {
        String name = SpUtils.get(view.getContext(), "Wait_ProductName", "");
        hintDialog.setMessage(String.format(getString(R.string.hint_cancelQue), name));
        hintDialog.setButtons(getString(R.string.nocancel_for_wait), getString(R.string.cancel_que));
        hintDialog.setListener(new HintDialog.HintDialogListener() {
            @Override
            public void onClick(int button) {
                if (button == 2) {
                    cancelQueue(queueData);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Cancels the user's current queue and, on success, calls joinQueue again with the data it was
     * given. The loading dialog stays up between the two requests.
     */
    private void cancelQueue(final String queueData) {
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        cancelQueCall = api.cancelQue(params);
        cancelQueCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        joinQueue(queueData);
                    } else {
                        loadingDialog.dismiss();
                        view.showMessage(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * No meals prompts the user to buy one, and a single meal opens directly. Two or more are
     * listed in mealDialog, whose selection returns through onMealSelected.
     */
    private void handleServiceMeals(Connect.DataBean data) {
        if (data == null || data.getSer_data() == null) {
            view.showMessage(getString(R.string.server_err));
            return;
        }
        List<Connect.Meal> meals = data.getSer_data();
        if (meals.size() == 0)
            view.showMessage(getString(R.string.please_buy_meal));
        else if (meals.size() == 1) {
            meals.get(0).setGame_mark(gameMark);
            openMeal(view.getContext(), meals.get(0));
        } else {
            if (mealDialog == null) {
                mealDialog = new MealDialog(view.getContext());
                mealDialog.setListener(this);
                mealDialog.setTitle(view.getServiceName());
            }
            mealDialog.setMeals(meals);
            mealDialog.show();
        }
    }

    /**
     * When the view has a pop-up ad with both URLs, they are cached and the image is preloaded at
     * original size. Otherwise both cache entries are removed.
     */
    public void loadAd() {
        ServiceInfoAd serviceAd = view.getPopUpInfo();
        if (serviceAd != null && serviceAd.getPic_url() != null && serviceAd.getClick_url() != null) {
            Cache.putString("Ad_Url_Key", serviceAd.getClick_url());
            Cache.putString("Ad_ImgUrl_Key", serviceAd.getPic_url());
            ImageLoader.load(view.getContext(), serviceAd.getPic_url(), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else {
            Cache.remove("Ad_Url_Key");
            Cache.remove("Ad_ImgUrl_Key");
        }
    }

    /**
     * Runs only for logged-in users. The view gets the first string only when the request succeeds
     * with status 100 and a non-empty list, and null in every other case except cancellation.
     */
    public void checkExperience() {
        if (!"visitor".equals(UserSession.getUserType())) {
            Map<String, String> params = new HashMap<>();
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("explain_type", "1");
            params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
            experienceCall = api.checkExperience(params);
            experienceCall.enqueue(new Callback<ApiResponse<List<String>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<String>>> call, Response<ApiResponse<List<String>>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<List<String>> result = response.body();
                        if (result.isSuccess() && result.getStatus() == 100) {
                            List<String> strings = result.getData();
                            if (strings != null && strings.size() > 0)
                                view.showExperience(strings.get(0));
                            else
                                view.showExperience(null);
                        } else {
                            view.showExperience(null);
                        }
                    } else {
                        view.showExperience(null);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<String>>> call, Throwable t) {
                    if (call.isCanceled()) return;
                    view.showExperience(null);
                }
            });
        }
    }

    /**
     * Requests the suspend banner for this service code. The result is delivered to
     * usableIdcCallback.
     */
    public void loadBanner() {
        AdApi.loadAd("service", "2", view.getServiceCode(), usableIdcCallback);
    }

    @Override
    public void onMealSelected(Connect.Meal meal) {
        meal.setGame_mark(gameMark);
        openMeal(view.getContext(), meal);
    }

    @Override
    public void buyMeal(ServiceInfo.ServiceMealInfo mealInfo) {
        if (mealInfo == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("type", "buy_cOrder");
        params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("productcode", productCode);
        params.put("product_attr_code", mealInfo.getProduct_attr_code());
        params.put("num", "1");
        params.put("stype", "ext_buy");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        buyCall = ApiClient.getYunApi().buy(params);
        buyCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Restores cancel before dismissing, because the shared dialog is reused by later
                // steps that expect it to be cancelable.
                loadingDialog.setCancelable(true);
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    final SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        ConfirmDialog.show(view.getContext(), getString(R.string.buy_succ));
                        refreshHomeData();
                    } else
                        ConfirmDialog.show(view.getContext(), result.getMsg(), new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Status 109 sends the user to the recharge page after they
                                // acknowledge the message.
                                if (result.getStatus() == 109) {
                                    WebViewActivity.start(view.getContext(), getString(R.string.charge), AppConfig.chargeUrl);
                                }
                            }
                        });
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (call.isCanceled()) return;
                loadingDialog.setCancelable(true);
                loadingDialog.dismiss();
                ConfirmDialog.show(view.getContext(), getString(R.string.buy_failed));
            }
        });
    }

    /**
     * Only the first HomeActivity found on the stack is told to reload.
     */
    private void refreshHomeData() {
        for (Activity activity : ActivityStack.getInstance().getActivities()) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).onNoData();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        usableIdcCallback = null;
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        cancelCall(serviceInfoCall);
        cancelCall(addServiceCall);
        cancelCall(authorityCall);
        cancelCall(uploadIdcCall);
        cancelCall(serviceStateCall);
        cancelCall(releaseTxtCall);
        cancelCall(releaseServerCall);
        cancelCall(resetServerCall);
        cancelCall(changeServerCall);
        cancelCall(connectCall);
        cancelCall(switchStatusCall);
        cancelCall(enterTimeLenCall);
        cancelCall(anliangCall);
        cancelCall(ensureConnectCall);
        cancelCall(ensureConsumeCall);
        cancelCall(joinQueCall);
        cancelCall(cancelQueCall);
        cancelCall(experienceCall);
        cancelCall(buyCall);
    }

    /**
     * Null-safe because most call fields stay null until their request is first made.
     */
    private <T> void cancelCall(Call<T> call) {
        if (call != null) {
            call.cancel();
        }
    }
}
