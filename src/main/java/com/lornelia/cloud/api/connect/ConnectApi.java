/*
 * Builds signed request parameters and sends the cloud-session calls a client makes around one
 * remote machine: choosing and opening a connection, looking up IPs, idc lists and test servers,
 * and joining or leaving the queue. It also covers confirming consumption or a connection,
 * switching billing mode, and releasing, repairing or changing the server. Most public methods
 * fill a string map from their arguments and from user state read through UserPrefs and SpUtils,
 * add an auth entry hashed over that map, enqueue the Retrofit call and return it so the caller
 * can cancel it. In most of them a 2xx reply with a body goes to the listener's success method,
 * and anything else goes to a failure method with a localized message. The class keeps no fields,
 * so instances are interchangeable and several calls can be in flight at once.
 */
package com.lornelia.cloud.api.connect;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAnliangConfirmListener;
import com.lornelia.cloud.api.listener.OnAnliangToTimeLenModeListener;
import com.lornelia.cloud.api.listener.OnCancelQueListener;
import com.lornelia.cloud.api.listener.OnConnectListener;
import com.lornelia.cloud.api.listener.OnConnectServiceByAssistListener;
import com.lornelia.cloud.api.listener.OnConnectServiceChoiceListener;
import com.lornelia.cloud.api.listener.OnEnsureConnectListener;
import com.lornelia.cloud.api.listener.OnEnsureConsumeListener;
import com.lornelia.cloud.api.listener.OnEnterTimeLensModeListener;
import com.lornelia.cloud.api.listener.OnGetIdcListListener;
import com.lornelia.cloud.api.listener.OnGetIpListener;
import com.lornelia.cloud.api.listener.OnGetServiceAuthorityListener;
import com.lornelia.cloud.api.listener.OnGetTestServerResListener;
import com.lornelia.cloud.callback.SuccessCallback;
import com.lornelia.cloud.callback.SuccessFailCallback;
import com.lornelia.cloud.callback.TestServerCallback;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.RxResponseUtil;
import io.reactivex.disposables.Disposable;
import com.lornelia.cloud.api.listener.OnJoinQueueListener;
import com.lornelia.cloud.api.listener.OnReleaseServerListener;
import com.lornelia.cloud.api.listener.OnReleaseTxtListener;
import com.lornelia.cloud.api.listener.OnRepairServerListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.bean.Cdata;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.PayComfirm;
import com.lornelia.cloud.bean.ServerReleaseBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.data.io.connect.GetIpRes;
import com.lornelia.cloud.data.io.connect.RepairServerRes;
import com.lornelia.cloud.data.io.connect.TestServerRes;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.PartnerUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.ConnectivityHelper;
import com.google.gson.Gson;
import com.fennevia.util.AppLog;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless wrapper: every input comes from the arguments or from preferences read at call time. A
 * preference changed between two calls (for example the user type switching away from "visitor")
 * therefore changes the identity keys of the next request, but never one already enqueued.
 */
public class ConnectApi {

    //首次连接开局前的服务
    public Call doConnectServiceChonice(String isEnterSoltTimeLens, String isWellRes, String productCode, boolean isShowOvernight, final OnConnectServiceChoiceListener listener) {
        // doConnectParams takes isEnterSoltTimeLens first and productCode third, an order unlike
        // this method's own arguments and unlike doGetConnectParams. Swapping them compiles
        // silently because all three are strings.
        Map<String, String> params = doConnectParams(isEnterSoltTimeLens, isWellRes, productCode, isShowOvernight);
        // This goes through RetrofitClient's ConnectService rather than RetrofitUtil.createApi(),
        // which doConnect uses for a similar parameter set. The two may therefore reach different
        // base URLs or clients.
        Call<Connect> connectCall = RetrofitClient.createService(ConnectService.class).doConnectServiceChoice(params);
        connectCall.enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                // A null listener does not stop the request: it is already enqueued, and its
                // result is simply dropped here and in onFailure.
                if (listener == null) {
                    return;
                }
                // Success means a 2xx status with a non-null body; any success flag inside the
                // Connect body is not checked here and is left to the listener. The message is
                // empty on this path.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onConnectService(true, response.body(), "");
                } else {
                    // Covers both a non-2xx status and a 2xx reply whose body failed to convert to
                    // null. Either way the listener gets the generic server_err text rather than
                    // the server's own message.
                    listener.onConnectService(false, null, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // Transport or conversion failures are mapped through DLException.getException, so
                // the text depends on the Throwable's type rather than being one fixed string as
                // in the later methods.
                listener.onConnectService(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
            }
        });
        // Cancelling the returned Call makes Retrofit invoke onFailure, so a non-null listener
        // still receives a failure callback after cancellation.
        return connectCall;
    }

    //获取ip
    public Call doGetIp(String productcode, final OnGetIpListener listener) {
        // The uname sent for a visitor comes from the "tourists_uname" preference, not from the
        // device id used by the queue and connect builders.
        Map<String, String> params = doGetIpParams(productcode);
        Call<GetIpRes> ipResCall = RetrofitClient.createService(ConnectService.class).getIp(params);
        ipResCall.enqueue(new Callback<GetIpRes>() {
            @Override
            public void onResponse(Call<GetIpRes> call, Response<GetIpRes> response) {
                if (listener == null) {
                    return;
                }
                // Delivers the whole GetIpRes body; the empty string is the message slot for the
                // success case.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGetIp(true, response.body(), "");
                } else {
                    listener.onGetIp(false, null, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<GetIpRes> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // Same failure mapping as doConnectServiceChonice: the message comes from
                // DLException for the specific Throwable.
                listener.onGetIp(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
            }
        });

        return ipResCall;
    }

    //获取中心列表
    public Call doGetIdcList(String uname, String trunk, final OnGetIdcListListener listener) {
        // Unlike most builders, the uname here is supplied by the caller rather than read from
        // preferences. trunk is optional and only sent when non-empty.
        Map<String, String> params = doGetIdcListParams(uname, trunk);
        Call<TestDelayServerData> testDelayServerDataCall = RetrofitClient.createService(ConnectService.class).getIdcList(params);
        testDelayServerDataCall.enqueue(new Callback<TestDelayServerData>() {
            @Override
            public void onResponse(Call<TestDelayServerData> call, Response<TestDelayServerData> response) {
                if (listener == null) {
                    return;
                }
                // Body-level success is not inspected; a 2xx with a parsable body always reaches
                // the listener as true.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGetIdcListRes(true, response.body(), "");
                } else {
                    listener.onGetIdcListRes(false, null, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<TestDelayServerData> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onGetIdcListRes(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
            }
        });
        return testDelayServerDataCall;
    }

    //修复连接IP
    public Call doRepairServer(String cid, final OnRepairServerListener listener) {
        // The map carries only cid and auth. The server is identified solely by the connection id
        // the caller passes.
        Map<String, String> params = doRepairServiceConnectParams(cid);
        Call<RepairServerRes> repairServerResCall = RetrofitClient.createService(ConnectService.class).doRepairServiceConnect(params);
        repairServerResCall.enqueue(new Callback<RepairServerRes>() {
            @Override
            public void onResponse(Call<RepairServerRes> call, Response<RepairServerRes> response) {
                // Same outcome rules as the methods above, written as a nested check; a null
                // listener skips every branch.
                if (listener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onRepairServer(true, response.body(), "");
                    } else {
                        listener.onRepairServer(false, null, AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<RepairServerRes> call, Throwable t) {
                if (listener != null) {
                    // Failure text is derived from the Throwable through DLException, so
                    // cancellation and timeouts can produce different messages.
                    listener.onRepairServer(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
                }
            }
        });
        return repairServerResCall;
    }

    public Call queryTestServer(String cid, final TestServerCallback callback) {
        // Adapts a TestServerCallback to the listener form with a bound method reference. callback
        // must not be null: binding a method reference to null throws NullPointerException right
        // here, before any request is made.
        return doGetTestServer(cid, callback::onTestServerResult);
    }

    //获取体验地址
    public Call doGetTestServer(String cid, final OnGetTestServerResListener listener) {
        // This doGetTestServer call takes one argument, so Java resolves it to the private map
        // builder of the same name, not to this two-argument method itself.
        Map<String, String> params = doGetTestServer(cid);
        Call<TestServerRes> testServerResCall = RetrofitClient.createService(ConnectService.class).doGetTestServerRes(params);
        testServerResCall.enqueue(new Callback<TestServerRes>() {
            @Override
            public void onResponse(Call<TestServerRes> call, Response<TestServerRes> response) {
                if (listener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onGetTestServer(true, response.body(), "");
                    } else {
                        listener.onGetTestServer(false, null, AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<TestServerRes> call, Throwable t) {
                if (listener != null) {
                    listener.onGetTestServer(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
                }
            }
        });
        return testServerResCall;
    }

    //查询是否可以直接开机
    public Call doGetServiceAuthority(String productCode, final OnGetServiceAuthorityListener listener) {
        // Capacity 4 matches the four entries this map ends with: op_type, uname, product_code and
        // auth. The uname falls back to an empty string when no phone number is stored.
        Map<String, String> param = new HashMap<String, String>(4);
        param.put("op_type", "judge_userAstrict");
        param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("product_code", productCode);
        // The auth value is the MD5 of whatever AuthUtil.getAuth returns for the map as it stands
        // now. Every other entry must be put before this step; a key added afterwards is sent but
        // was not part of getAuth's input.
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        // Sent through createYunApi(), a different API factory from the connect and queue calls in
        // this class.
        Call<SimpleResult> serviceAuthorityCall = RetrofitUtil.createYunApi().getServiceAuthority(param);
        serviceAuthorityCall.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The whole SimpleResult is handed over; whether the user may start directly
                    // is read from it by the listener.
                    listener.onGetServiceAuthority(response.body());
                } else {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // Every transport failure is reported as net_timeOut, whatever the actual
                // Throwable was, with the show flag set to true.
                listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return serviceAuthorityCall;
    }

    //首次连接开机前的服务
    public Call doConnectServiceByAssist(String uname, String loginName, String productCode, final int gameId, final int startMode, final OnConnectServiceByAssistListener l) {
        // Both uname and loginName come from the caller; only the network type is read from the
        // device here.
        Map<String, String> params = doConnectServiceByAssistParams(uname, loginName, productCode);
        Call<ApiResponse<Connect.Meal>> meal = RetrofitClient.createService(ConnectService.class).doConnectServiceByAssist(params);
        meal.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                // The reply is decorated only when a data object exists. startMode is copied in,
                // and gameId is turned into text, e.g. 1024 becomes "1024", so later steps can
                // read both from the Meal.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    response.body().getData().setStartMode(startMode);
                    response.body().getData().setGame_mark(gameId + "");
                }
                // The flag passed on is HTTP success alone. A 2xx with an empty body reaches the
                // listener as true with a null body, and the message is empty on every outcome of
                // this path.
                l.onConnectServiceByAssist(response.isSuccessful(), response.body(), "");
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                // Only the transport-failure path produces a non-empty message, taken from
                // DLException.
                l.onConnectServiceByAssist(false, null, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
            }
        });
        return meal;
    }

    //连接服务器
    public Call doConnect(String productCode, String isEnterSoltTimeLens, String isWellRes, boolean mShowOvernight, final OnConnectListener listener) {
        // Uses the same parameter rules as doConnectServiceChonice, but takes productCode first
        // and sends through RetrofitUtil.createApi().connect.
        Map<String, String> params = doGetConnectParams(productCode, isEnterSoltTimeLens, isWellRes, mShowOvernight);
        Call<Connect> connectCall = RetrofitUtil.createApi().connect(params);
        connectCall.enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The Connect body goes straight to onConnectResult; an error carried inside
                    // the body must be handled by the listener.
                    listener.onConnectResult(response.body());
                } else {
                    listener.onFail(AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // Any Throwable, including one caused by cancelling the returned Call, is shown as
                // net_timeOut.
                listener.onFail(AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });

        return connectCall;
    }

    //加入排队
    public Call doJoinQueue(final String queData, boolean mShowOvernight, final String mGameIdList, final OnJoinQueueListener l) {
        // Rebuilds the same cque_data value that doGetJoinQueueParams sends. For example, queData
        // "a=1" with VIP "2" gives "a=1&vip=2", so the listener receives the exact string the
        // server saw.
        final String queDataWithVip = queData + "&vip=" + UserPrefs.getUserVIP();
        // The map, including its auth entry, is built synchronously before enqueueing, so
        // preference reads happen on the calling thread.
        Call<ApiResponse<Connect.QueBean>> call = RetrofitUtil.createApi().joinQue(doGetJoinQueueParams(queData, mShowOvernight, mGameIdList));
        call.enqueue(new Callback<ApiResponse<Connect.QueBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.QueBean>> call, Response<ApiResponse<Connect.QueBean>> response) {
                if (l == null) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {
                    l.onJoinQueue(response.body(), queDataWithVip);
                } else {
                    // An HTTP error or empty body is reported with the show flag false and an
                    // empty message. A transport failure below uses true and a timeout text.
                    l.onFail(false, "");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.QueBean>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });

        return call;
    }

    /**
     * Leaves the queue (an ordinary or a rented-account queue alike: the same request cancels
     * both) and reports the outcome to callback.
     */
    public Call cancelQueue(String cdata, boolean isRentNumber, final SuccessFailCallback callback) {
        // The wrapper forwards both outcomes; a null callback is tolerated, and the cancel request
        // is still sent.
        return doCancelQueue(cdata, new OnCancelQueListener() {
            @Override
            public void onSuccess(String tip) {
                if (callback != null) {
                    callback.onSuccess(tip);
                }
            }

            @Override
            public void onFail(boolean isShowError, String desc) {
                if (callback != null) {
                    callback.onFail(isShowError, desc);
                }
            }
        });
    }

    //取消排队
    public Call doCancelQueue(final String cdata, final OnCancelQueListener l) {
        // cdata is not put into the request. It is only handed back to onSuccess, so the caller
        // can tell which queue entry was left.
        Map<String, String> param = new HashMap<>(3);
        // Visitors are identified by device id with tourists "1"; signed-in users by the stored
        // phone number with tourists "0".
        if (UserPrefs.getUserType().equals("visitor")) {
            param.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            param.put("tourists", "1");
        } else {
            param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            param.put("tourists", "0");
        }
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        Call<SimpleResult> call = RetrofitUtil.createApi().cancelQue(param);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    // Here the body's own success flag decides the outcome, and a refusal passes
                    // the server's message to onFail.
                    if (result.isSuccess()) {
                        l.onSuccess(cdata);
                    } else {
                        l.onFail(true, result.getMsg());
                    }
                } else {
                    // Reached on a non-2xx status or a null body; the show flag is true on every
                    // failure path of this method.
                    l.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //下单确认消费接口
    public Call doEnsureConsume(String sumeData, final String mGameIdList, final int startMode, final OnEnsureConsumeListener l) {
        // Only the stored phone number identifies the user here; there is no visitor branch, so a
        // visitor sends an empty uname when no number is stored.
        Map<String, String> param = new HashMap<>(4);
        param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("consume_data", sumeData);
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        // param_pub is added before auth is computed, so it forms part of getAuth's input.
        param.put("param_pub", PartnerUtil.getPartnerParams());
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        final Call<ApiResponse<Connect.Meal>> call = RetrofitUtil.createApi().ensureConsume(param);
        call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> result = response.body();
                    // The game list and start mode are attached only to an accepted reply with
                    // data, so later steps can read them from the Meal.
                    if (result.isSuccess() && result.getData() != null) {
                        result.getData().setGame_mark(mGameIdList);
                        result.getData().setStartMode(startMode);
                    }
                    // A reply with isSuccess false still goes to onConsume, not onFail; the
                    // listener must check the result itself.
                    l.onConsume(result);
                } else {
                    // The show flag is false for an HTTP error but true for a transport failure
                    // below.
                    l.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //取消连接服务器
    public Call doCancelConnect(String sumeData, final OnSimpleListener l) {
        // sumeData must be JSON that Gson can map to Cdata. A malformed string throws from
        // fromJson synchronously, before any request is built.
        Gson gson = new Gson();
        Cdata cdata = gson.fromJson(sumeData, Cdata.class);
        Map<String, String> para = new HashMap<>(2);
        // Only the resource id from the parsed data is sent; the rest of the Cdata fields are
        // ignored.
        para.put("resourceid", cdata.getResid());
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);
        Call<SimpleResult> call = RetrofitUtil.createApi().cancelServer(para);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (l == null) {
                    return;
                }
                // Unlike most methods here, success also requires the body's own isSuccess, so a
                // refused cancel takes the failure branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The first argument is -1 on every call this class makes to OnSimpleListener.
                    l.onSuccess(-1);
                    AppLog.i("BY000", "cancelConnect success");
                } else {
                    l.onFail(-1, false, "");
                    AppLog.i("BY000", "cancelConnect false");
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Logging happens even when the listener is null, unlike the onResponse branch,
                // which returns first.
                if (l != null) {
                    l.onFail(-1, false, "");
                }
                AppLog.i("BY000", "cancelConnect false1");
            }
        });
        return call;
    }

    //确认连接
    public Call doEnsureConnect(String ensureData, final String mGameIdList, final int startMode, final OnEnsureConnectListener l) {
        // Capacity 5 is below the seven entries this map ends with; HashMap grows as needed, so
        // the value only sizes the initial table.
        Map<String, String> param = new HashMap<>(5);
        param.put("confirm_data", ensureData);
        if (UserPrefs.getUserType().equals("visitor")) {
            param.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            param.put("tourists", "1");
        } else {
            param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            param.put("tourists", "0");
        }
        // Network type and partner params are put before auth, so both feed the hash input.
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        param.put("param_pub", PartnerUtil.getPartnerParams());
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        final Call<ApiResponse<Connect.Meal>> call = RetrofitUtil.createApi().ensureConnect(param);
        call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> result = response.body();
                    // Same decoration rule as doEnsureConsume: game list and start mode are
                    // attached only to an accepted reply with data.
                    if (result.isSuccess() && result.getData() != null) {
                        result.getData().setGame_mark(mGameIdList);
                        result.getData().setStartMode(startMode);
                    }
                    // A refused reply still arrives through ensureConnect, not through onFail.
                    l.ensureConnect(result);
                } else {
                    // An HTTP error gives show flag false and an empty message, so the listener
                    // has no server text to display.
                    l.onFail(false, "");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //按量消费接口
    public Call doAnliangConfirm(String cData, final OnAnliangConfirmListener l) {
        // Parameters follow the same layout as doEnsureConsume, with the payload under
        // anliang_confirm_data instead of consume_data.
        Map<String, String> param = new HashMap<>(4);
        param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("anliang_confirm_data", cData);
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        param.put("param_pub", PartnerUtil.getPartnerParams());
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        final Call<PayComfirm> call = RetrofitUtil.createApi().anliangConfirm(param);
        call.enqueue(new Callback<PayComfirm>() {
            @Override
            public void onResponse(Call<PayComfirm> call, Response<PayComfirm> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The PayComfirm body is passed on unchanged; no game list or start mode is
                    // attached for this mode.
                    l.onAnliangConfirm(response.body());
                } else {
                    l.onFaile(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<PayComfirm> call, Throwable t) {
                if (l == null) {
                    return;
                }
                // The listener's failure method is onFaile here, and the show flag is true on both
                // failure paths.
                l.onFaile(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //时长下单消费
    public Call doEnterTimeLensMode(String consumeData, final String mGameIdList, final int startMode, final OnEnterTimeLensModeListener l) {
        // Same keys as doEnsureConsume but sent to enterTimeLenMode. Both failure paths here use
        // show flag true, where doEnsureConsume uses false for an HTTP error.
        Map<String, String> param = new HashMap<>(4);
        param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("consume_data", consumeData);
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        param.put("param_pub", PartnerUtil.getPartnerParams());
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        final Call<ApiResponse<Connect.Meal>> call = RetrofitUtil.createApi().enterTimeLenMode(param);
        call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Decoration again requires both isSuccess and non-null data; the body goes to
                    // the listener either way.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        response.body().getData().setGame_mark(mGameIdList);
                        response.body().getData().setStartMode(startMode);
                    }
                    l.onEnterTimeLensMode(response.body());
                } else {
                    l.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //按量转为时长模式
    public Call doAnliangToTimeLenMode(String cid, final String mGameIdList, final int startMode, final OnAnliangToTimeLenModeListener l) {
        // switch_type is fixed at "1", and no uname is sent; the session is identified by cid
        // alone.
        Map<String, String> param = new HashMap<>(4);
        param.put("cid", cid);
        param.put("switch_type", "1");
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);

        final Call<ApiResponse<Connect.Meal>> call = RetrofitUtil.createApi().switchStatus(param);
        call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // On an accepted switch the returned Meal gets the caller's game list and
                    // start mode, as the consume calls do.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        response.body().getData().setGame_mark(mGameIdList);
                        response.body().getData().setStartMode(startMode);
                    }
                    l.onAnliangToTimeLensMode(response.body());
                } else {
                    l.onFaile(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFaile(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //释放接口提示
    public Call doReleaseTxt(String cid, String cType, final OnReleaseTxtListener l) {
        // Only the visitor flag is sent for identity, with no uname. cid and c_type select the
        // session and release type.
        Map<String, String> para = new HashMap<>(4);
        para.put("cid", cid);
        para.put("c_type", cType);
        if (UserPrefs.getUserType().equals("visitor")) {
            para.put("tourists", "1");
        } else {
            para.put("tourists", "0");
        }
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);

        final Call<SimpleResult> call = RetrofitUtil.createApi().getReleaseTxt(para);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // cid and cType are echoed back with the text, so one listener can serve
                    // several sessions.
                    l.onSuccess(cid, cType, response.body().getTxt());
                } else {
                    l.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //处理释放接口
    public Call doReleaseServer(String cid, String cType, final OnReleaseServerListener l) {
        // Carries the same keys as doReleaseTxt but hits the release endpoint itself and expects a
        // ServerReleaseBean.
        Map<String, String> para = new HashMap<>(4);
        if (UserPrefs.getUserType().equals("visitor")) {
            para.put("tourists", "1");
        } else {
            para.put("tourists", "0");
        }
        para.put("cid", cid);
        para.put("c_type", cType);
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);

        final Call<ApiResponse<ServerReleaseBean>> call = RetrofitUtil.createApi().releaseServerResult(para);
        call.enqueue(new Callback<ApiResponse<ServerReleaseBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<ServerReleaseBean>> call, Response<ApiResponse<ServerReleaseBean>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<ServerReleaseBean> result = response.body();
                    // The body's success flag decides the branch; on refusal the server's message
                    // is shown.
                    if (result.isSuccess()) {
                        // getData() is passed through as is and may be null on an accepted reply.
                        l.onSuccess(result.getData());
                    } else {
                        l.onFail(true, result.getMsg());
                    }
                } else {
                    l.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ServerReleaseBean>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //更换服务器提示
    public Call doGetChangeServerText(String cid, final OnSimpleListener l) {
        // Only cid and auth are sent; capacity 2 fits that before growth.
        Map<String, String> para = new HashMap<>(2);
        para.put("cid", cid);
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);

        final Call<SimpleResult> call = RetrofitUtil.createApi().getChangeServerText(para);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        // The three-argument onSuccess carries the server message as the prompt
                        // text and echoes cid back.
                        l.onSuccess(-1, result.getMsg(), cid);
                    } else {
                        // A refusal and an HTTP error both use show flag true; the refusal carries
                        // the server's message.
                        l.onFail(-1, true, result.getMsg());
                    }
                } else {
                    l.onFail(-1, true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    //开始更换服务器
    public Call doChangeServer(String cid, final OnSimpleListener l) {
        Map<String, String> para = new HashMap<>(2);
        para.put("cid", cid);
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);

        // The reply is typed as a Meal, but only its message is used.
        final Call<ApiResponse<Connect.Meal>> call = RetrofitUtil.createApi().changeserver(para);
        call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                if (l == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Any 2xx reply with a body is reported as success with its message; the
                    // body's success flag is not checked.
                    l.onSuccess(-1, response.body().getMsg());
                } else {
                    l.onFail(-1, true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                if (l == null) {
                    return;
                }
                l.onFail(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    private Map<String, String> doGetJoinQueueParams(String queData, boolean mShowOvernight, String mGameIdList) {
        // The VIP level is appended to the queue data before signing. It must match queDataWithVip
        // in doJoinQueue, which repeats this step.
        queData = queData + "&vip=" + UserPrefs.getUserVIP();
        Map<String, String> param = new HashMap<>();
        // The builder has no capacity hint and grows as entries are added.
        if (UserPrefs.getUserType().equals("visitor")) {
            param.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            param.put("tourists", "1");
        } else {
            param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            param.put("tourists", "0");
        }
        // Maps the flag to time_slot_in: true gives "1" and false gives "2". The connect builders
        // use "1" and "0" for their time_slot_notice.
        if (mShowOvernight) {
            param.put("time_slot_in", "1");
        } else {
            param.put("time_slot_in", "2");
        }
        param.put("cque_data", queData);
        // String concatenation turns a null game list into the text "null" rather than leaving the
        // key out.
        param.put("game_mark", mGameIdList + "");
        param.put("param_pub", PartnerUtil.getPartnerParams());
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    /**
     * A visitor is sent as device_unique plus tourists "1", without uname, token, vip or
     * time_slot_in. A signed-in user sends all of those, with time_slot_in only when non-empty.
     */
    private Map<String, String> doGetConnectParams(String productCode, String isEnterSoltTimeLens, String isWellRes, boolean mShowOvernight) {
        Map<String, String> param = new HashMap<>();
        if (UserPrefs.getUserType().equals("visitor")) {
            param.put("device_unique", IdentityManager.getDeviceId(AppInfo.getContext()));
            param.put("tourists", "1");
        } else {
            param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            param.put("tourists", "0");
            param.put("token", SpUtils.get(AppInfo.getContext(), "UserToken", ""));
            param.put("vip", UserPrefs.getUserVIP());
            // TextUtils.isEmpty treats null and "" alike, so either leaves time_slot_in out of
            // both the request and the auth input.
            if (!TextUtils.isEmpty(isEnterSoltTimeLens)) {
                param.put("time_slot_in", isEnterSoltTimeLens);
            }
        }
        // versionNum is always "1", while version_code is the installed app's version code read
        // from the package.
        param.put("versionNum", "1");
        if (!TextUtils.isEmpty(isWellRes)) {
            param.put("isWellRes", isWellRes);
        }
        param.put("productcode", productCode);
        param.put("version_code", PackageUtils.getVersionCode(AppInfo.getContext(), AppInfo.getContext().getPackageName()) + "");
        // Example: a signed-in user with empty isEnterSoltTimeLens and null isWellRes, overnight
        // true, sends uname, tourists=0, token, vip, versionNum, productcode, version_code,
        // time_slot_notice=1, netType and auth.
        if (mShowOvernight) {
            param.put("time_slot_notice", "1");
        } else {
            param.put("time_slot_notice", "0");
        }
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    /**
     * Private overload used by doGetTestServer(String, listener); it signs a map holding only cid.
     */
    private Map<String, String> doGetTestServer(String cid) {
        Map<String, String> para = new HashMap<>(2);
        para.put("cid", cid);
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);
        return para;
    }

    /**
     * Every field comes from the arguments except the network type; there is no visitor branch.
     */
    private Map<String, String> doConnectServiceByAssistParams(String uname, String loginName, String productCode) {
        Map<String, String> param = new HashMap<>(5);
        param.put("uname", uname);
        param.put("login_name", loginName);
        param.put("productcode", productCode);
        param.put("nettype", ConnectivityHelper.getNetworkType() + "");

        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    //修复服务器参数
    private Map<String, String> doRepairServiceConnectParams(String cid) {
        // Builds a map holding only cid and auth, signed the same way as the others.
        Map<String, String> param = new HashMap<>(5);
        param.put("cid", cid);
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    /**
     * Produces the same keys and values as doGetConnectParams for the same inputs; only the
     * argument order differs.
     */
    private Map<String, String> doConnectParams(String isEnterSoltTimeLens, String isWellRes, String productCode, boolean isShowOvernight) {
        Map<String, String> param = new HashMap<>();
        // Visitor detection calls equals on getUserType(), whereas doGetIpParams compares from the
        // literal side.
        if (UserPrefs.getUserType().equals("visitor")) {
            param.put("device_unique", IdentityManager.getDeviceId(AppInfo.getContext()));
            param.put("tourists", "1");
        } else {
            param.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            param.put("tourists", "0");
            param.put("token", SpUtils.get(AppInfo.getContext(), "UserToken", ""));
            param.put("vip", UserPrefs.getUserVIP());
            if (!TextUtils.isEmpty(isEnterSoltTimeLens)) {
                param.put("time_slot_in", isEnterSoltTimeLens);
            }
        }
        param.put("versionNum", "1");
        if (!TextUtils.isEmpty(isWellRes)) {
            param.put("isWellRes", isWellRes);
        }
        param.put("productcode", productCode);
        param.put("version_code", PackageUtils.getVersionCode(AppInfo.getContext(), AppInfo.getContext().getPackageName()) + "");
        if (isShowOvernight) {
            param.put("time_slot_notice", "1");
        } else {
            param.put("time_slot_notice", "0");
        }
        param.put("netType", ConnectivityHelper.getNetworkType() + "");
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    private Map<String, String> doGetIpParams(String productcode) {
        Map<String, String> para = new HashMap<>(6);
        // Comparing from the "visitor" literal means a null user type counts as a signed-in user
        // instead of throwing.
        boolean isVisitor = "visitor".equals(UserPrefs.getUserType());
        if (isVisitor) {
            para.put("uname", SpUtils.get(AppInfo.getContext(), "tourists_uname", ""));
        } else {
            para.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        }
        para.put("tourists", isVisitor ? "1" : "0");
        // type and idc are fixed strings for this lookup; productcode is the only caller-chosen
        // value besides the user.
        para.put("type", "getIp");
        para.put("idc", "getIdc");
        para.put("productcode", productcode);
        String auth = AuthUtil.getAuth(para);
        auth = CryptoUtil.MD5(auth);
        para.put("auth", auth);
        return para;
    }

    private Map<String, String> doGetIdcListParams(String uname, String trunk) {
        Map<String, String> param = new HashMap<>(3);
        param.put("uname", uname);
        // An empty trunk is left out entirely, so it is neither sent nor part of the auth input.
        if (!TextUtils.isEmpty(trunk)) {
            param.put("trunk", trunk);
        }
        String auth = AuthUtil.getAuth(param);
        auth = CryptoUtil.MD5(auth);
        param.put("auth", auth);
        return param;
    }

    /**
     * Takes the seat a queue push offered in another idc (resid in idc_id); the callback runs
     * once the gateway accepts.
     */
    public Disposable connectByPush(String resid, String idcId, final SuccessCallback callback) {
        // Uses Rx instead of a Retrofit Call and returns a Disposable, which the caller disposes
        // to drop the result.
        Map<String, String> params = new HashMap<>(3);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        // Null ids are replaced with empty strings, so the map never holds a null value.
        params.put("resid", resid == null ? "" : resid);
        params.put("idc_id", idcId == null ? "" : idcId);
        // Only onNext is overridden; errors take CommonSubscriber's own handling and never reach
        // the callback.
        return RxResponseUtil.subscribeResponse(ApiProvider.instance.getGatewayApi().connectServiceByPush(params),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override
                    public void onNext(ApiResult<Object> result) {
                        // A null callback is allowed; the request still runs and its result is
                        // ignored.
                        if (callback != null) {
                            callback.success();
                        }
                    }
                });
    }
}
