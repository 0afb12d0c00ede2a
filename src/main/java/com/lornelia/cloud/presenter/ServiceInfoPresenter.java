/*
 * Drives a cloud-service detail screen: it loads product info, adds a service, requests a
 * connection, and walks the user through the server's status-coded replies with dialogs until a
 * session starts. Each request builds a string map, signs it with RequestSigner, adds the MD5 of
 * that signature as "auth", and enqueues it through Retrofit. The callbacks update the view or
 * open further dialogs. refreshService's connect reply goes to handleConnectStatus, whose branches
 * lead to confirm, consume, queue, retry, speed-test or recharge prompts, and several of them end
 * in launchMeal, which starts either a stream activity or an RDP file. init must run first because
 * it builds the shared dialogs and the API object.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.ServiceListActivity;
import com.lornelia.cloud.activity.TestServerListActivity;
import com.lornelia.cloud.activity.WaitActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.activity.XMGameActivity;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.PayComfirm;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestServerInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.Api;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RdpFileUtil;
import com.lornelia.cloud.util.RdpUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.ServerDelayTester;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.BuyMealDialog;
import com.lornelia.cloud.wiget.dialog.ChooseMealDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.NetDelayDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.TestNetResultDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for Contracts.ServiceView and listener for both meal dialogs: a purchase confirmed in
 * BuyMealDialog arrives in onConfirm, and a meal picked in ChooseMealDialog arrives in
 * onMealChosen.
 */
public class ServiceInfoPresenter extends BasePresenter<Contracts.ServiceView> implements Contracts.ServicePresenter, BuyMealDialog.MealListener, ChooseMealDialog.MealListener {

    /**
     * Created in init with this presenter as listener; showServiceMeals fills it, refreshService
     * inspects its first meal, and cancelService shows it.
     */
    private BuyMealDialog serviceListDialog;
    private LoadingDialog loadingDialog;
    /**
     * Shared dialog that showNotLoginDialog, showConnectConfirm, showConsumeConfirm,
     * showJoinQueueConfirm and showQueueCancelDialog each reconfigure; whichever ran last owns its
     * message, buttons, tag and listener.
     */
    private HintDialog hintDialog;
    /**
     * Null until the first runSpeedTest call, which creates the tester and both speed-test dialogs
     * together and reuses them on later runs.
     */
    private NetDelayDialog speedDialog;
    private TestNetResultDialog resultDialog;
    /**
     * Created lazily in handleServiceData the first time a connect reply offers more than one
     * meal.
     */
    private ChooseMealDialog mealDialog;
    private ServerDelayTester speedTester;

    /**
     * Set from ApiClient.getApi in init; selectService and onConfirm go through getYunApi instead,
     * and changeServer2 fetches getApi again.
     */
    private Api api;

    /**
     * Stored only by selectService with a non-null value; loadServiceInfo, refreshService and
     * onConfirm send it as-is, so calling them before selectService sends null.
     */
    private String productCode;

    @Override
    public void init() {
        super.init();
        // Every dialog here takes the view's context, so these fields exist only after init, and
        // all other methods assume they are set.
        loadingDialog = new LoadingDialog(view.getContext());
        hintDialog = new HintDialog(view.getContext());
        serviceListDialog = new BuyMealDialog(view.getContext());
        serviceListDialog.setListener(this);
        api = ApiClient.getApi();
    }

    /**
     * 未登录弹框
     */
    private void showNotLoginDialog() {
        hintDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(getString(R.string.no_login));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                // Buttons are cancel then OK, and result 2 is the second button; any other result
                // just closes the prompt.
                if (which == 2) {
                    LoginActivity.launch(view.getContext(), false);
                }
            }
        });
        hintDialog.show();
    }

    /**
     * 安装云电脑
     */
    private void showInstallDialog(String rdpTip) {
        // Uses its own dialog instance, leaving the shared hintDialog's listener and tag
        // untouched.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(rdpTip);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    // The loading dialog is shown and dismissed within the same call, so it stays
                    // visible only while installRdp runs.
                    loadingDialog.show();
                    RdpUtil.installRdp(view.getContext());
                    loadingDialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void selectService(String productCode) {
        // A null code ignores the call entirely and keeps any code stored earlier.
        if (productCode != null) {
            this.productCode = productCode;
            Map<String, String> params = new HashMap<>();
            params.put("op_type", "get_productsInfo");
            params.put("product_code", productCode);
            params.put("source", "1");
            // The signature covers only the three fields already in the map; a field put after the
            // auth line would travel unsigned.
            String auth = RequestSigner.sign(params);
            params.put("auth", TextCodec.md5(auth));
            loadingDialog.show();
            ApiClient.getYunApi().getServiceInfo(params).enqueue(new Callback<ApiResponse<ServiceInfo>>() {
                @Override
                public void onResponse(Call<ApiResponse<ServiceInfo>> call, Response<ApiResponse<ServiceInfo>> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<ServiceInfo> body = response.body();
                        // The no-data message does not stop the flow: on success showServiceInfo
                        // still receives the null data, and on failure the server message follows.
                        if (body.getData() == null) {
                            view.showMessage("没有数据");
                        }
                        if (body.isSuccess()) {
                            view.showServiceInfo(body.getData());
                        } else {
                            view.showMessage(body.getMsg());
                        }
                    } else {
                        view.showMessage(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ServiceInfo>> call, Throwable t) {
                    loadingDialog.dismiss();
                    // Network failure is only logged; the user sees the loading dialog close and
                    // nothing else.
                    AppLog.log("ming", "getServiceInfo err:" + t.getMessage());
                }
            });
        }
    }

    @Override
    public void loadServiceInfo() {
        // Checks run in order: network first, then visitor accounts get the login prompt, and only
        // a signed-in user with network sends the request.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
        } else if ("visitor".equals(UserSession.getUserType())) {
            showNotLoginDialog();
        } else {
            AppLog.log("ming","productCode:"+productCode);
            // The phone number comes from preferences with "" as default, so an unknown user sends
            // an empty uname.
            String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
            Map<String, String> params = new HashMap<>();
            params.put("uname", phone);
            params.put("productcode", productCode);
            String auth = RequestSigner.sign(params);
            params.put("auth", TextCodec.md5(auth));
            api.addService(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SimpleResult body = response.body();
                        if (body.isSuccess()) {
                            view.showMessage(getString(R.string.add_success));
                            // Sets the global flag also set by launchMeal after a successful
                            // launch.
                            AppConstants.isInitialized = true;
                        } else {
                            view.showMessage(body.getMsg());
                        }
                    } else {
                        view.showMessage(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    view.showMessage(getString(R.string.net_timeOut));
                }
            });
        }
    }

    @Override
    public void refreshService() {
        //rdp版本检测
        int versionCode = PackageUtils.getVersionCode(view.getContext(), RdpUtil.getRdpPackage());
        // RDP client version check runs before everything else, so it blocks even stream-type
        // connections; a version of 50 gets the too-low tip, 0 gets the install tip, and 63 or
        // more passes on.
        if (versionCode < 63) {
            String tip = getString(R.string.rdp_version_too_low);
            if (versionCode == 0) {
                //0:未安装
                tip = getString(R.string.install_rdp);
            }
            showInstallDialog(tip);
        } else if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
        } else if ("visitor".equals(UserSession.getUserType())) {
            showNotLoginDialog();
        } else {
            // If the purchase dialog's first meal carries this fixed resource code, the connect
            // request is skipped and XMGameActivity starts with that meal's gid, the current time
            // in milliseconds as a string, and "10"; only index 0 is checked.
            if (serviceListDialog.getMealCount() > 0) {
                ServiceInfo.ServiceMealInfo mealInfo = serviceListDialog.getMealAt(0);
                if (mealInfo != null && "RES118".equals(mealInfo.getResource_code())) {
                    long time = System.currentTimeMillis();
                    XMGameActivity.start(view.getContext(), mealInfo.getGid(), time + "", "10");
                    return;
                }
            }

            String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
            String token = (String) PrefsUtil.getValue(view.getContext(), "UserToken", "");
            Map<String, String> params = new HashMap<>();
            params.put("uname", phone);
            params.put("token", token);
            params.put("productcode", productCode);
            params.put("vip", UserSession.getVipCode());
            // This is the app's own version, separate from the RDP client version checked above.
            int verCode = PackageUtils.getVersionCode(view.getContext(), view.getContext().getPackageName());
            params.put("version_code", "" + verCode);
            // Auth signs all six fields, including token and vip.
            params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
            loadingDialog.show();
            api.connect(params).enqueue(new Callback<Connect>() {
                @Override
                public void onResponse(Call<Connect> call, Response<Connect> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        Connect body = response.body();
                        handleConnectStatus(body);
                    } else {
                        // A non-success HTTP reply shows the no-network message rather than a
                        // server error.
                        view.showMessage(getString(R.string.no_net));
                    }
                }

                @Override
                public void onFailure(Call<Connect> call, Throwable t) {
                    loadingDialog.dismiss();
                    view.showMessage(getString(R.string.net_timeOut));
                }
            });
        }
    }

    @Override
    public void buyService() {
        // No request is made here: for signed-in users it finishes the list screens and the
        // current screen, then switches the home screen to its cloud PC tab.
        if ("visitor".equals(UserSession.getUserType())) {
            showNotLoginDialog();
        } else {
            HomeActivity home = null;
            // Skips every ServiceInfoActivity, remembers the last HomeActivity in stack order, and
            // finishes each ServiceListActivity it meets.
            for (Activity activity : ActivityStack.getInstance().getActivities()) {
                if (!(activity instanceof ServiceInfoActivity)) {
                    if (activity instanceof HomeActivity) {
                        home = (HomeActivity) activity;
                    }
                    if (activity instanceof ServiceListActivity) {
                        activity.finish();
                    }
                }
            }
            ((Activity) view.getContext()).finish();
            // The home tab switch happens after the current activity is finished; with no
            // HomeActivity in the stack only the finishing takes place.
            if (home != null) {
                home.showCloudPcTab();
            }
        }
    }

    @Override
    public void showServiceMeals(List<ServiceInfo.ServiceMealInfo> mealInfos) {
        // The list is kept by the purchase dialog; refreshService later reads its first entry.
        serviceListDialog.setMeals(mealInfos);
    }

    @Override
    public void cancelService() {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
        } else if ("visitor".equals(UserSession.getUserType())) {
            showNotLoginDialog();
        } else {
            // Shows the purchase dialog; confirming a meal there calls onConfirm.
            serviceListDialog.show();
        }
    }

    /**
     * 处理检测接口返回状态码
     * 根据状态码做后续业务流程处理
     */
    private void handleConnectStatus(Connect body) {
        // The whole switch is skipped when data is null, even for statuses whose branch never
        // reads data such as 102, 104 and 109; statuses not listed do nothing.
        if (body.getData() != null)
            switch (body.getStatus()) {
                case 100:
                    handleServiceData(body.getData());
                    break;
                case 102:
                    LoginActivity.launch(view.getContext(), false);
                    break;
                case 103:
                    // Status 103 opens WaitActivity with the view's test servers, the service code
                    // and the queue order as a string, and does nothing without queue data.
                    if (body.getData().getQue_data() != null) {
                        int order = body.getData().getQue_data().getOrder();
                        WaitActivity.start(view.getContext(), view.getTestServers(), view.getServiceCode(), order + "");
                    }
                    break;
                case 104:
                    view.showMessage(body.getMsg());
                    break;
                case 105:
                    // For 105, 106, 107 and 110 the c_data string becomes a dialog tag and later
                    // the payload of the confirming request.
                    showJoinQueueConfirm(body.getData().getC_data(), body.getMsg());
                    break;
                case 106:
                    showConsumeConfirm(body.getData().getC_data(), body.getMsg());
                    break;
                case 107:
                    //弹框显示确认链接信息
                    showConnectConfirm(body.getData().getC_data(), body.getMsg());
                    break;
                case 108:
                    // Status 108 passes the candidate server list to the speed-test prompt.
                    showTestServerDialog(body.getData().getIdc_data(), body.getMsg());
                    break;
                case 109:
                    //充值提示弹框
                    showRechargeDialog(body.getMsg());
                    break;
                case 110:
                    showRetryDialog(body.getData().getC_data(), body.getMsg());
                    break;
            }
    }

    private void showRetryDialog(final String confirmData, String msg) {

        // Its own dialog instance; only result 2 sends the payment confirmation.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    confirmPayment(confirmData);
                }
            }
        });
        dialog.show();
    }

    private void confirmPayment(String confirmData) {
        Map<String, String> params = new HashMap<>();
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        // The retry data goes out under this key, and the reply is handled by handlePayConfirm
        // rather than handleConnectStatus.
        params.put("anliang_confirm_data", confirmData);
        String auth = RequestSigner.sign(params);
        params.put("auth", TextCodec.md5(auth));
        loadingDialog.show();
        api.anliangConfirm(params).enqueue(new Callback<PayComfirm>() {
            @Override
            public void onResponse(Call<PayComfirm> call, Response<PayComfirm> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    PayComfirm body = response.body();
                    handlePayConfirm(body);
                } else {
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<PayComfirm> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));

            }
        });
    }

    private void handlePayConfirm(PayComfirm body) {
        /*
         * 105:服务异常提示
         * 103:列队
         * 104:连接服务器
         */
        switch (body.getStatus()) {
            // Statuses other than 103 to 105 are ignored; 103 reuses the join-queue prompt with
            // the queue data, and 104 launches the single meal in ser_data; both do nothing when
            // data is null.
            case 103:
                //加入列队确认弹框
                if (body.getData() != null) {
                    showJoinQueueConfirm(body.getData().getCque_data(), body.getMsg());
                }
                break;
            case 104:
                //连接服务器
                if (body.getData() != null) {
                    launchMeal(view.getContext(), body.getData().getSer_data());
                }
                break;
            case 105:
                view.showMessage(body.getMsg());
                break;
        }
    }


    private void showRechargeDialog(String msg) {
        // Result 2 opens a recharge web page in WebViewActivity; other results close the dialog.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    WebViewActivity.start(view.getContext(), getString(R.string.recharge), "https://pay.cloudapp.example/alipay.php?mod=addmoney");
                }
            }
        });
        dialog.show();
    }

    private void showTestServerDialog(final List<TestServerInfo> servers, String msg) {
        // runSpeedTest divides by the list size, and an empty or null list shows a server error
        // here instead of reaching it.
        if (servers == null || servers.size() == 0) {
            view.showMessage(getString(R.string.server_err));
            return;
        }
        final HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(msg);
        // The list is read back from the tag in the listener; the unchecked cast holds because
        // this local dialog's tag is set only here.
        dialog.setTag(servers);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    runSpeedTest((List<TestServerInfo>) dialog.getTag());
                }
            }
        });
        dialog.show();
    }

    private void runSpeedTest(List<TestServerInfo> servers) {
        // The tester and both dialogs are created once and reused; the listener is replaced on
        // every run, so per-run state starts fresh.
        if (speedTester == null) {
            speedTester = new ServerDelayTester();
            speedDialog = new NetDelayDialog(view.getContext());
            resultDialog = new TestNetResultDialog(view.getContext());
        }
        final int count = servers.size();

        speedTester.setListener(new ServerDelayTester.Listener() {
            // Per-run state: any parsed delay below 100000 becomes the best, and results collects
            // every reported server, with or without a delay.
            int bestDelay = 100000;
            TestServerInfo bestServer;
            List<TestServerInfo> results = new ArrayList<>();

            @Override
            public void onResult(TestServerInfo serverInfo) {
                results.add(serverInfo);
                // Integer division: with 3 servers each step is 100/3 = 33, so progress reads 33,
                // 66, 99 and only reaches 100 when the count divides 100.
                speedDialog.setProgressValue((100 / count) * results.size());
                //记录最佳服务
                if (!TextUtils.isEmpty(serverInfo.getDelay())) {
                    int delay = Integer.parseInt(serverInfo.getDelay());
                    // With delays "80", "" and "45", the second is skipped and the third replaces
                    // the first, so the 45 ms server wins.
                    if (delay < bestDelay) {
                        bestDelay = delay;
                        bestServer = serverInfo;
                    }
                }

                // Completion is reached when the number of reports equals the list size, so a
                // duplicate report counts toward the total.
                if (results.size() == count) {
                    //全部检测完成,保存数据
                    if (bestServer != null) {
                        // The list is cached only when at least one server produced a usable
                        // delay.
                        AppCacheStore.saveServerList(results);
                    }
                    // If the user cancelled the speed dialog before the last result, no switch
                    // happens; a null best server reaches changeServer2, which shows the failure
                    // result.
                    if (speedDialog.isShowing()) {
                        //自动切换服务
                        changeServer2(bestServer);
                    }
                }
            }
        });
        // Cancelling is allowed during measurement; changeServer2 turns it off once the switch
        // request starts, and the next run turns it back on here.
        speedDialog.setCancelEnabled(true);
        speedDialog.show();
        // The listener is installed before testing starts so no result is missed.
        speedTester.testServers(servers);
    }

    private void changeServer2(final TestServerInfo server) {
        // Without a best server no request is sent and the failure state 2 is shown at once.
        if (server == null) {
            speedDialog.dismiss();
            resultDialog.show(2);
        } else {
            speedDialog.setCancelEnabled(false);

            String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
            Map<String, String> params = new HashMap<>();
            params.put("uname", phone);
            params.put("idc_id", server.getId());
            String sign = RequestSigner.sign(params);
            params.put("auth", TextCodec.md5(sign));
            // The measurement is logged with phone, IP and delay before the switch request,
            // whatever its outcome.
            ApiClient.sendLog(phone, server.getIp(), server.getDelay());
            ApiClient.getApi().changeServer(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    // Success needs an HTTP success, a body and isSuccess; result state 1 shows
                    // the server title and delay, and its OK button opens TestServerListActivity.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        //切换成功
                        //设置线路提示
                        speedDialog.dismiss();
                        resultDialog.setData(server.getTitle(), server.getDelay());
                        resultDialog.setCallBack(new TestNetResultDialog.DCallBack() {
                            @Override
                            public void onOkClicked(int state) {
                                view.getContext().startActivity(new Intent(view.getContext(), TestServerListActivity.class));
                            }
                        });
                        resultDialog.show(1);
                    } else {
                        //切换失败
                        speedDialog.dismiss();
                        // Every other outcome, like a network failure, closes the speed dialog and
                        // shows failure state 2.
                        resultDialog.show(2);
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    //切换失败
                    speedDialog.dismiss();
                    resultDialog.show(2);
                }
            });
        }
    }

    private void showConnectConfirm(final String confirmData, String msg) {

        hintDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        // The data is kept as the tag and read back at click time, so the request uses whatever
        // tag the shared dialog holds then.
        hintDialog.setTag(confirmData);
        // The countdown is switched on here and in showConsumeConfirm only; result 3 arrives when
        // it runs out.
        hintDialog.enableCountDown(true);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                // Result 2 sends the confirmation; result 1 casts the view's context to
                // ServiceInfoActivity and hands it the data, so this path requires that activity
                // as the view.
                if (which == 2) {
                    ensureConnect((String) hintDialog.getTag());

                } else if (which == 3) {//超时未点击处理
                    showTimeoutHint();
                } else if (which == 1) {
                    ((ServiceInfoActivity) view.getContext()).cancelServer2((String) hintDialog.getTag());
                }
            }
        });
        hintDialog.show();
    }

    private void showTimeoutHint() {
        // The local variable shadows the field, giving the timeout notice its own dialog and
        // leaving the shared one's state intact.
        HintDialog hintDialog = new HintDialog(view.getContext());
        hintDialog.setMessage(getString(R.string.wait_user_notClick_timeout));
        hintDialog.show();
    }

    private void ensureConnect(String confirmData) {
        Map<String, String> params = new HashMap<>();

        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        // The confirm payload is signed together with the phone number.
        params.put("confirm_data", confirmData);
        String auth = RequestSigner.sign(params);
        params.put("auth", TextCodec.md5(auth));
        loadingDialog.show();
        api.ensureConnect(params).enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                // A non-success HTTP reply only closes the loading dialog; on success the ad is
                // saved before launchMeal so the launched session reads the current ad keys.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> body = response.body();
                    if (body.isSuccess()) {
                        saveAdInfo();
                        launchMeal(view.getContext(), body.getData());
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                // After the timeout message the shared dialog reappears with its last tag and
                // listener, letting the user confirm again unless another method reconfigured it
                // meanwhile.
                hintDialog.show();
            }
        });
    }

    /**
     * Same flow as showConnectConfirm, except result 1 does nothing beyond closing.
     */
    private void showConsumeConfirm(final String consumeData, String msg) {
        hintDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        hintDialog.setTag(consumeData);
        hintDialog.enableCountDown(true);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    ensureConsume((String) hintDialog.getTag());

                } else if (which == 3) {//超时未点击处理
                    showTimeoutHint();
                }
            }
        });
        hintDialog.show();
    }

    private void ensureConsume(String consumeData) {
        Map<String, String> params = new HashMap<>();
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        // The consume payload is signed together with the phone number.
        params.put("consume_data", consumeData);
        String auth = RequestSigner.sign(params);
        params.put("auth", TextCodec.md5(auth));
        loadingDialog.show();
        api.ensureConsume(params).enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // Raw ApiResponse, so getData is cast to Connect.Meal before launching.
                    ApiResponse body = response.body();
                    if (body.isSuccess()) {
                        saveAdInfo();
                        launchMeal(view.getContext(), (Connect.Meal) body.getData());
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                hintDialog.show();
            }
        });
    }

    private void showJoinQueueConfirm(final String queueToken, String msg) {
        hintDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        hintDialog.setMessage(msg);
        // No countdown here; only result 2 acts, by joining the queue with the tag's data.
        hintDialog.setTag(queueToken);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    joinQueue((String) hintDialog.getTag());
                }
            }
        });
        hintDialog.show();
    }

    private void joinQueue(String data) {
        String vip = UserSession.getVipCode();
        // The vip code is appended before signing: data "a=1" with vip "2" becomes "a=1&vip=2".
        String cque_data = data + "&vip=" + vip;
        Map<String, String> params = new HashMap<>();
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        params.put("cque_data", cque_data);
        String auth = RequestSigner.sign(params);
        params.put("auth", TextCodec.md5(auth));
        loadingDialog.show();
        api.joinQue(params).enqueue(new Callback<ApiResponse<Connect.QueBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.QueBean>> call, Response<ApiResponse<Connect.QueBean>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.QueBean> body = response.body();
                    if (body.isSuccess()) {//加入列队成功，跳转WaitActivity
                        saveAdInfo();
                        Connect.QueBean queue = body.getData();
                        WaitActivity.start(view.getContext(), view.getTestServers(), view.getServiceCode(), queue.getOrder() + "");
                    } else if (body.getStatus() == 103) {
                        showQueueCancelDialog();
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.QueBean>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showMessage(getString(R.string.net_timeOut));
                hintDialog.show();
            }
        });
    }

    private void showQueueCancelDialog() {
        // The product name saved under "Wait_ProductName" fills the message, with "" when none is
        // stored.
        String desc = (String) PrefsUtil.getValue(view.getContext(), "Wait_ProductName", "");
        hintDialog.setMessage(String.format(getString(R.string.hint_cancelQue), desc));
        // The first button keeps waiting and the second cancels; only the second, result 2, calls
        // cancelQueue.
        hintDialog.setButtonTexts(getString(R.string.nocancel_for_wait), getString(R.string.cancel_que));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {//取消列队
                    cancelQueue();
                }
            }
        });
        hintDialog.show();
    }

    private void cancelQueue() {
        Map<String, String> params = new HashMap<>();
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        // Only the phone number is signed and sent.
        String auth = RequestSigner.sign(params);
        params.put("auth", TextCodec.md5(auth));
        loadingDialog.show();
        api.cancelQue(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult body = response.body();
                    if (body.isSuccess()) {
                        view.showMessage(getString(R.string.cancel_succ));
                        // After a successful cancel, refreshService runs again, repeating its
                        // version, network and visitor checks before reconnecting.
                        refreshService();
                    } else {
                        view.showMessage(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Network failure only closes the loading dialog, with no message.
                loadingDialog.dismiss();
            }
        });
    }

    private void handleServiceData(Connect.DataBean data) {
        // Zero meals ask the user to buy one, exactly one launches directly, and more than one
        // opens the choose dialog.
        if (data == null || data.getSer_data() == null) {
            view.showMessage(getString(R.string.server_err));
            return;
        }
        List<Connect.Meal> meals = data.getSer_data();
        if (meals.size() == 0) {//未购买服务
            view.showMessage(getString(R.string.please_buy_meal));
        } else if (meals.size() == 1) {
            //只有一个meal节点，直接连接
            launchMeal(view.getContext(), meals.get(0));
        } else {
            // The label prefix comes from the view's test servers only when the dialog is first
            // built; later calls only replace the meals.
            if (mealDialog == null) {
                mealDialog = new ChooseMealDialog(view.getContext());
                mealDialog.setListener(this);
                mealDialog.setLabelPrefix(view.getTestServers());
            }
            mealDialog.setMeals(meals);
            mealDialog.show();
        }
    }

    /**
     * 保存广告信息
     */
    private void saveAdInfo() {
        // Both ad keys are cleared unless the view returns an ad with both URLs non-null, and
        // launchMeal later reads these keys.
        ServiceInfoAd ad = view.getServiceAd();
        if (ad == null || ad.getPic_url() == null || ad.getClick_url() == null) {
            //清除旧广告
            AppCacheStore.removeString("Ad_Url_Key");
            AppCacheStore.removeString("Ad_ImgUrl_Key");
        } else {
            AppCacheStore.putString("Ad_Url_Key", ad.getClick_url());
            AppCacheStore.putString("Ad_ImgUrl_Key", ad.getPic_url());
        }
    }

    /**
     * Static so it can launch without a presenter instance; a null meal or a pcode matching
     * neither branch does nothing.
     */
    public static void launchMeal(Context context, Connect.Meal meal) {
        if (meal == null) return;

        // The stream branch fills a GStreamApp first and validates the meal afterwards, so a
        // failed check discards the object without launching.
        if ("dlflow".equals(meal.getPcode())) {
            //连接
            GStreamApp app = new GStreamApp();
            app.setIp(meal.getIp());
            app.setCentPort(meal.getCentport());
            app.setVideoPort(meal.getVideoport());
            app.setAudioPort(meal.getAudioport());
            app.setSessionKey(meal.getSession_key());
            app.setCid(meal.getCid());
            app.setCType(meal.getC_type());
            app.setSpeedPort(meal.getSpeed_port());
            app.setMsg(meal.getMsg());
            app.setProductVip(meal.getProduct_vip());
            app.setAdUrl(AppCacheStore.getString("Ad_Url_Key"));
            app.setAdImgUrl(AppCacheStore.getString("Ad_ImgUrl_Key"));
            app.setUserName((String) PrefsUtil.getValue(context, "UserPhoneNum", ""));
            // Required: non-empty cid, c_type, IP and session key and non-zero central, video and
            // audio ports; speed port, message and vip aren't checked, and only the toast text
            // differs between debug and release.
            if (meal.getCid() == null || meal.getCid().equals("") ||
                    meal.getC_type() == null || meal.getC_type().equals("") ||
                    meal.getIp() == null || meal.getIp().equals("") || meal.getCentport() == 0 ||
                    meal.getVideoport() == 0 || meal.getAudioport() == 0 ||
                    meal.getSession_key() == null || meal.getSession_key().equals("")) {
                //检查参数是否缺少
                if (AppLog.isDebugMode()) {
                    //弹框提示，参数缺少
                    Toast.makeText(context, "连接缺少参数", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "服务器地址异常", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            AppLog.log("ming", "flow connect ip:" + app.getIp() + ",vp:" + app.getVideoPort() + ",ap:" + app.getAudioPort() + ",cp:" + app.getCentPort());
            // After the stream activity starts, every activity except one named "WaitActivity" is
            // finished and the global flag is set.
            GameStreamActivity.start(context, app);
            ActivityStack.getInstance().finishAllExcept("WaitActivity");
            AppConstants.isInitialized = true;
        } else if (Connect.Meal.TypeContainsRdp(meal.getPcode())) {
            //连接
            AppLog.log("ming", "rdp connect name:" + meal.getLogin_name() + ",ip:" + meal.getIp() + ",port:" + meal.getRdpport());
            // The RDP branch requires six non-empty fields; TextUtils.isEmpty treats null and ""
            // alike.
            if (TextUtils.isEmpty(meal.getCid()) ||
                    TextUtils.isEmpty(meal.getC_type()) ||
                    TextUtils.isEmpty(meal.getLogin_name()) ||
                    TextUtils.isEmpty(meal.getPwd()) ||
                    TextUtils.isEmpty(meal.getRdpport()) ||
                    TextUtils.isEmpty(meal.getIp())) {
                if (AppLog.isDebugMode()) {
                    //弹框提示，参数缺少
                    Toast.makeText(context, "连接缺少参数", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // When installed, session info is saved with the message defaulting to "", and the RDP
            // file is written before it is opened; otherwise installation starts and nothing is
            // saved.
            if (RdpUtil.isRdpInstalled(context)){
                String message = "";
                if (meal.getMsg() != null)
                    message = meal.getMsg();

                RdpUtil.saveSessionInfo(context, meal.getCid(), meal.getC_type(), message);

                RdpFileUtil.createRdpFile(context, meal.getLogin_name(), meal.getPwd(), meal.getIp(), meal.getRdpport());
                RdpFileUtil.openRdpFile(context);
                ActivityStack.getInstance().finishAllExcept("WaitActivity");
                AppConstants.isInitialized = true;
            }else{
                //启动RDP安装
                RdpUtil.installRdp(context);
                return;
            }
        }
    }

    @Override
    public void onMealChosen(Connect.Meal meal) {
        // Selection from ChooseMealDialog goes straight to launchMeal with the view's context.
        launchMeal(view.getContext(), meal);
    }

    @Override
    public void onConfirm(ServiceInfo.ServiceMealInfo serviceMealInfo) {
        // A null selection is ignored.
        if (serviceMealInfo == null) return;
        // The order map is sent as built, with no auth entry added.
        Map<String, String> params = new HashMap<>();
        params.put("type", "buy_cOrder");
        String phone = (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
        params.put("uname", phone);
        params.put("productcode", productCode);
        params.put("product_attr_code", serviceMealInfo.getProduct_attr_code());
        params.put("num", "1");
        params.put("stype", "ext_buy");
        loadingDialog.show();
        // The loading dialog cannot be dismissed while the order is in flight. A successful
        // response or a failure restores cancelling before dismissing it.
        loadingDialog.setCancelable(false);
        ApiClient.getYunApi().buy(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.setCancelable(true);
                loadingDialog.dismiss();
                // A non-success HTTP reply closes the loading dialog and shows nothing further.
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult body = response.body();
                    if (body.isSuccess()) {
                        OneButtonDialog.showMessage(view.getContext(), getString(R.string.buy_succ));
                        // On success the message dialog is shown first, then the home list and
                        // this view are refreshed.
                        refreshAfterBuy();
                    } else {
                        OneButtonDialog.showMessage(view.getContext(), body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.setCancelable(true);
                loadingDialog.dismiss();
                OneButtonDialog.showMessage(view.getContext(), getString(R.string.buy_failed));
            }
        });
    }

    private void refreshAfterBuy() {
        // Only the first HomeActivity in the stack is refreshed, and view.showNoService runs
        // whether or not one was found.
        for (Activity activity : ActivityStack.getInstance().getActivities()) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).refreshCloudPcFragment();
                break;
            }
        }
        view.showNoService();
    }
}
