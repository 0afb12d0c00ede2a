/*
 * Singleton that starts asynchronous Retrofit requests for the stream screen and hands each answer
 * to a listener. Every request started with a non-null listener through enqueue or an inline
 * callback is recorded in mCalls under listener.toString() before it is enqueued and removed when
 * its callback runs, so cancelRequestByTag can stop whatever a screen still has in flight. Most
 * methods go through enqueue, which turns the Retrofit callback into a Result with a DLFailLog on
 * failure; the rest write their callbacks inline, and all of those except postDelayTime keep the
 * same order of keep, release, then cancel check. Services come from RetrofitClient on each
 * request: SessionApi, BcApi and the nested SiteService.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.gamestream.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.gamestream.core.api.listener.OnExitServerMsgListener;
import com.lornelia.gamestream.core.api.listener.OnGetAdsListener;
import com.lornelia.gamestream.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.api.listener.OnGetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnGetUniFreeFlowListener;
import com.lornelia.gamestream.core.api.listener.OnIsFreeFlowListener;
import com.lornelia.gamestream.core.api.listener.OnLogoutServiceListener;
import com.lornelia.gamestream.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.gamestream.core.api.listener.OnPushStartListener;
import com.lornelia.gamestream.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.gamestream.core.api.listener.OnRechargeReminderListener;
import com.lornelia.gamestream.core.api.listener.OnRepairServerListener;
import com.lornelia.gamestream.core.api.listener.OnRestartSessionListener;
import com.lornelia.gamestream.core.api.listener.OnServerSwitchListener;
import com.lornelia.gamestream.core.api.listener.OnSetTimeOffListener;
import com.lornelia.gamestream.core.api.listener.OnSystemResetSessionListener;
import com.lornelia.cloud.data.io.connection.ServerSwitchRes;
import com.lornelia.gamestream.core.bean.AdBean;
import com.lornelia.gamestream.core.bean.FreeFlowBean;
import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.ResponseNew;
import com.lornelia.gamestream.core.io.connection.CommonErrRes;
import com.lornelia.gamestream.core.io.connection.ExitServerMsgRes;
import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;
import com.lornelia.gamestream.core.io.connection.RechargeReminderRes;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.gamestream.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.io.sessionapp.RepairServerRes;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The platform calls of the stream screen (session, hang-up time, discount period, repair, ads).
 * Each request is kept under its listener's toString() so that {@link #cancelRequestByTag(String)}
 * can cancel it when the screen or dialog that asked goes away.
 */
public class SiteApi {

    /**
     * Calls with full addresses of {@link BaseApi} and the stream calls of the business center that
     * have no interface of their own.
     */
    interface SiteService {
        @FormUrlEncoded
        @POST
        Call<PartnerConsumeConfirmRes> partnerConsumeConfirm(@Url String url, @FieldMap Map<String, String> params);

        /**
         * Same full-address form; discountPeriod passes BaseApi.SWITCH_STATUS_ADDRESS.
         */
        @FormUrlEncoded
        @POST
        Call<DiscountPeriodRes> switchStatus(@Url String url, @FieldMap Map<String, String> params);

        /**
         * The leading slash makes the path absolute, so Retrofit resolves it against the host of
         * the business base URL and ignores any path that base URL has.
         */
        @FormUrlEncoded
        @POST("/v1/provider/server_repair")
        Call<RepairServerRes> repairServer(@FieldMap Map<String, String> params);

        /**
         * Retrofit substitutes idcId into the path segment, URL-encoded.
         */
        @GET("/v1/common/stream/free_flow/{idc_id}")
        Call<ResponseNew<FreeFlowBean>> isFreeFlow(@Path("idc_id") String idcId);

        /**
         * The body stays a raw okhttp3 ResponseBody so the caller reads the text itself and no
         * converter is applied.
         */
        @GET("/v1/common/stream/uni_free_flow")
        Call<okhttp3.ResponseBody> uniFreeFlow(@Query("ip") String ip);

        @FormUrlEncoded
        @POST("/v1/common/stream/push_start")
        Call<ResponseBean<Object>> pushStart(@FieldMap Map<String, String> params);
    }

    /**
     * Maps a listener tag to its requests still in flight. keep, release and cancelRequestByTag
     * are all synchronized on this object, so callbacks and callers on different threads do not
     * interleave their edits. Two listeners with equal toString() share one list, and cancelling
     * that tag stops both.
     */
    private final Map<String, List<Call<?>>> mCalls = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, once, under the JVM's
     * class-initialisation rules.
     */
    private static class InstanceHolder {
        private static final SiteApi INSTANCE = new SiteApi();
    }

    public static SiteApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SiteApi() {
    }

    // ------------------------------------------------------------------ requests kept by tag

    private synchronized <T> Call<T> keep(Object listener, Call<T> call) {
        // A null listener records nothing, so that request cannot be cancelled by tag. The tag is
        // listener.toString(), by default the class name and hash code unless the listener
        // overrides it.
        if (listener != null) {
            String tag = listener.toString();
            List<Call<?>> calls = mCalls.get(tag);
            if (calls == null) {
                calls = new ArrayList<>();
                mCalls.put(tag, calls);
            }
            // The list allows several requests per listener at once; release removes them one at a
            // time.
            calls.add(call);
        }
        return call;
    }

    /**
     * Each callback calls this first, before its cancel check, so a finished request leaves mCalls
     * whether it was cancelled or not.
     */
    private synchronized void release(Object listener, Call<?> call) {
        if (listener == null) {
            return;
        }
        List<Call<?>> calls = mCalls.get(listener.toString());
        if (calls != null) {
            calls.remove(call);
            // Empty lists are dropped so that mCalls holds only tags with requests pending.
            if (calls.isEmpty()) {
                mCalls.remove(listener.toString());
            }
        }
    }

    /**
     * Cancels every running request that was started with a listener whose toString() is tag; the
     * listener then hears nothing.
     */
    public synchronized void cancelRequestByTag(String tag) {
        // Removing the list before cancelling means the later release finds nothing for this tag
        // and returns; the callback then sees isCanceled() and skips the listener.
        List<Call<?>> calls = mCalls.remove(tag);
        // An unknown tag, or one already cancelled or finished, is a no-op.
        if (calls == null) {
            return;
        }
        for (Call<?> call : calls) {
            call.cancel();
        }
    }

    /**
     * Answer of one request: the body on success, the failure as a {@link DLFailLog}. A cancelled
     * request reports nothing.
     */
    private interface Result<T> {
        void onSuccess(T body);

        void onFail(DLFailLog failLog);
    }

    /**
     * Records the call under the listener's tag, then enqueues it. function names the request in
     * the DLFailLog and in the warning log.
     */
    private <T> void enqueue(final Object listener, final Call<T> call, final String function, final Result<T> result) {
        keep(listener, call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // release runs before the cancel check, so a cancelled call that still completes
                // is also removed from mCalls.
                release(listener, call);
                if (c.isCanceled()) {
                    return;
                }
                // isSuccessful covers HTTP 200 to 299 only; e.g. a 500 goes to onFail with a
                // RuntimeException "HTTP 500". A 2xx with no body calls onSuccess with null, so
                // each Result has to accept a null body.
                if (response.isSuccessful()) {
                    result.onSuccess(response.body());
                } else {
                    result.onFail(failLog(c, function, new RuntimeException("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                release(listener, call);
                if (c.isCanceled()) {
                    return;
                }
                // Only transport failures are logged here; HTTP error codes reach onFail without a
                // log line.
                GSLog.warning("SiteApi " + function + " failed: " + t.getMessage());
                result.onFail(failLog(c, function, t));
            }
        });
    }

    /**
     * call.request() is the OkHttp request, so the logged URL is the full resolved address
     * including any query string.
     */
    private static DLFailLog failLog(Call<?> call, String function, Throwable t) {
        DLFailLog log = new DLFailLog();
        log.setTag("SiteApi");
        log.setClassName(SiteApi.class.getName());
        log.setFunctionName(function);
        log.setUrl(call.request().url().toString());
        log.setThrowable(t);
        return log;
    }

    private static String busyMsg() {
        // With no app context the message is empty text instead of the resource string.
        return AppInfo.getContext() == null ? "" : AppInfo.getContext().getString(R.string.dl_the_server_is_busy);
    }

    /**
     * Each request asks RetrofitClient for the service again; this class caches no service object.
     */
    private static SessionApi session() {
        return RetrofitClient.createService(SessionApi.class);
    }

    private static BcApi business() {
        return RetrofitClient.createBusiness(BcApi.class);
    }

    /**
     * SiteService is created from the business client, so its relative paths resolve against that
     * base URL.
     */
    private static SiteService site() {
        return RetrofitClient.createBusiness(SiteService.class);
    }

    /**
     * Reads arguments in key, value pairs; a null value is sent as empty text and a trailing key
     * without a value is dropped. E.g. params("uname", null, "x") gives {uname=""}: at i=0 the
     * pair is stored, and at i=2 the test 3 < 3 ends the loop.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    // ------------------------------------------------------------------ hang-up (idle) time

    public void getTimeOff(String userName, final OnGetTimeOffListener listener) {
        // The two public overloads differ only in how the user is named: uname, or uid plus token;
        // both use the same endpoint.
        getTimeOff(params("uname", userName), listener);
    }

    public void getTimeOff(String userId, String token, final OnGetTimeOffListener listener) {
        getTimeOff(params("uid", userId, "token", token), listener);
    }

    /**
     * Like every Result here, both callbacks check listener for null, since a null listener is
     * accepted; the request then runs untagged and its answer is dropped.
     */
    private void getTimeOff(Map<String, String> params, final OnGetTimeOffListener listener) {
        enqueue(listener, session().getTimeOff(params), "getTimeOff", new Result<GetTimeOffRes>() {
            @Override
            public void onSuccess(GetTimeOffRes body) {
                if (listener != null) listener.onGetTimeOffSuccess(body);
            }

            @Override
            public void onFail(DLFailLog failLog) {
                if (listener != null) listener.onGetTimeOffFailed(failLog);
            }
        });
    }

    /**
     * @param type  the chosen option (its index; 4 is custom)
     * @param value the minutes of a custom option
     */
    public void setTimeOff(String userName, String type, String value, final OnSetTimeOffListener listener) {
        // type and value always go as fields; a null value is sent as empty text, e.g. for an
        // option that is not custom.
        setTimeOff(params("uname", userName, "type", type, "value", value), listener);
    }

    public void setTimeOff(String userId, String token, String type, String value, final OnSetTimeOffListener listener) {
        setTimeOff(params("uid", userId, "token", token, "type", type, "value", value), listener);
    }

    private void setTimeOff(Map<String, String> params, final OnSetTimeOffListener listener) {
        enqueue(listener, session().setTimeOff(params), "setTimeOff", new Result<SetTimeOffRes>() {
            @Override
            public void onSuccess(SetTimeOffRes body) {
                if (listener != null) listener.onSetTimeOffSuccess(body);
            }

            @Override
            public void onFail(DLFailLog failLog) {
                if (listener != null) listener.onSetTimeOffFaild(failLog);
            }
        });
    }

    // ------------------------------------------------------------------ session of the cloud machine

    public void quitSessionApp(String cid, String cType, String tourists, final OnQuitSessionAppListener listener) {
        // quitSessionApp and getQuitSessionTip send the same three fields; only the endpoint and
        // the listener differ.
        enqueue(listener, session().quitSession(params("c_id", cid, "c_type", cType, "tourists", tourists)),
                "quitSessionApp", new Result<QuitSessionAppRes>() {
                    @Override
                    public void onSuccess(QuitSessionAppRes body) {
                        if (listener != null) listener.onQuitSessionAppSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onQuitSessionAppFailed(failLog);
                    }
                });
    }

    public void getQuitSessionTip(String cid, String cType, String tourists, final OnGetQuitSessionTipListener listener) {
        enqueue(listener, session().quitSessionTip(params("c_id", cid, "c_type", cType, "tourists", tourists)),
                "getQuitSessionTip", new Result<QuitSessionTipRes>() {
                    @Override
                    public void onSuccess(QuitSessionTipRes body) {
                        if (listener != null) listener.onQuitSessionTipSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onQuitSessionTipFailed(failLog);
                    }
                });
    }

    public void restartSession(String cid, String cType, String tourists, final OnRestartSessionListener listener) {
        // The two overloads send different field sets to the same endpoint: c_id, c_type and
        // tourists here, or uid and c_id below.
        restartSession(params("c_id", cid, "c_type", cType, "tourists", tourists), listener);
    }

    public void restartSession(String accountId, String sessionId, final OnRestartSessionListener listener) {
        restartSession(params("uid", accountId, "c_id", sessionId), listener);
    }

    private void restartSession(Map<String, String> params, final OnRestartSessionListener listener) {
        enqueue(listener, session().restartSession(params), "restartSession", new Result<RestartSessionRes>() {
            @Override
            public void onSuccess(RestartSessionRes body) {
                if (listener != null) listener.onRestartSessionSuccess(body);
            }

            @Override
            public void onFail(DLFailLog failLog) {
                if (listener != null) listener.onRestartSessionFailed(failLog);
            }
        });
    }

    /**
     * Both callers pass the machine's owner and the machine (cid and cType, or account and
     * session id).
     */
    public void systemResetSession(String cid, String cType, final OnSystemResetSessionListener listener) {
        enqueue(listener, session().systemResetSession(params("c_id", cid, "c_type", cType)),
                "systemResetSession", new Result<SystemResetSessionRes>() {
                    @Override
                    public void onSuccess(SystemResetSessionRes body) {
                        if (listener != null) listener.onSystemResetSessionSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onSystemResetSessionFailed(failLog);
                    }
                });
    }

    /** The control panel's form: asks for the session's user info without the rent and tourist flags. */
    public void getSessionUserInfo(String versionCode, String cid, String cType, final OnGetSessionUserInfoListener listener) {
        // Sends only version_code, c_id and c_type; the longer overload below adds is_rent_number
        // and tourists to the same endpoint.
        enqueue(listener, session().getSessionUserInfo(params("version_code", versionCode, "c_id", cid,
                "c_type", cType)),
                "getSessionUserInfo", new Result<SessionUserInfoRes>() {
                    @Override
                    public void onSuccess(SessionUserInfoRes body) {
                        if (listener != null) listener.onGetSessionUserInfoSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onGetSessionUserInfoFailed(failLog);
                    }
                });
    }

    public void getSessionUserInfo(String versionCode, String cid, String cType, String isRentNumber, String tourists,
                                   final OnGetSessionUserInfoListener listener) {
        enqueue(listener, session().getSessionUserInfo(params("version_code", versionCode, "c_id", cid,
                "c_type", cType, "is_rent_number", isRentNumber, "tourists", tourists)),
                "getSessionUserInfo", new Result<SessionUserInfoRes>() {
                    @Override
                    public void onSuccess(SessionUserInfoRes body) {
                        if (listener != null) listener.onGetSessionUserInfoSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onGetSessionUserInfoFailed(failLog);
                    }
                });
    }

    /**
     * Switches the session to paying by the volume of data.
     */
    public void consumpionByVolume(String cid, String cType, final OnConsumptionByVolumeListener listener) {
        // Sends only c_id and c_type; the answer goes to the listener unchanged.
        enqueue(listener, session().consumptionByVolume(params("c_id", cid, "c_type", cType)),
                "consumpionByVolume", new Result<ConsumptionByVolumeRes>() {
                    @Override
                    public void onSuccess(ConsumptionByVolumeRes body) {
                        if (listener != null) listener.onConsumptionByVolumeSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onConsumptionByVolumeFailed(failLog);
                    }
                });
    }

    /**
     * Reports the delay of the stream (statistics server); the answer is not needed, so listener
     * may be null.
     */
    public void postDelayTime(String userName, String host, String delayTime, final Callback<PostDelayTimeRes> listener) {
        // This request does not go through enqueue or keep, so it has no tag, cancelRequestByTag
        // never stops it, and a cancelled call still reaches the listener. It is built on the
        // client from createPostDelayTimeService, not the session client.
        Call<PostDelayTimeRes> call = RetrofitClient.createPostDelayTimeService(SessionApi.class)
                .postDelayTime(params("uname", userName, "host", host, "delay", delayTime));
        call.enqueue(new Callback<PostDelayTimeRes>() {
            @Override
            public void onResponse(Call<PostDelayTimeRes> c, Response<PostDelayTimeRes> response) {
                // The raw Retrofit response is passed on, so HTTP errors arrive through onResponse
                // and the listener checks isSuccessful itself.
                if (listener != null) listener.onResponse(c, response);
            }

            @Override
            public void onFailure(Call<PostDelayTimeRes> c, Throwable t) {
                GSLog.warning("postDelayTime failed: " + t.getMessage());
                if (listener != null) listener.onFailure(c, t);
            }
        });
    }

    // ------------------------------------------------------------------ discount period

    /**
     * A partner (SDK) confirms that its user may switch to or from the discount period.
     */
    public void partnerConsumeConfirm(String account, String channelCode, String token, String handShake,
                                      String signToken, String productCode, int switchType,
                                      final OnPartnerConsumeConfirmListener listener) {
        // switchType is sent as decimal text, e.g. 1 becomes "1"; null strings become empty fields
        // through params.
        Map<String, String> params = params("account", account, "channel_code", channelCode, "token", token,
                "hand_shake", handShake, "sign_token", signToken, "product_code", productCode,
                "switch_type", String.valueOf(switchType));
        enqueue(listener, site().partnerConsumeConfirm(BaseApi.PARTNER_CONSUME_CONFIRM, params),
                "partnerConsumeConfirm", new Result<PartnerConsumeConfirmRes>() {
                    @Override
                    public void onSuccess(PartnerConsumeConfirmRes body) {
                        if (listener != null) listener.onPartnerConsumeConfirmSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onPartnerConsumeConfirmFialed(failLog);
                    }
                });
    }

    /**
     * Switches the session into or out of the discount period (switch_type); partnerData is the
     * partner's confirmation, "" for the app's own users.
     */
    public void discountPeriod(String cid, int switchType, String partnerData, final OnDiscountPeriodListener listener) {
        // A null partnerData is sent as empty text, the same as the "" used for the app's own
        // users.
        Map<String, String> params = params("c_id", cid, "switch_type", String.valueOf(switchType),
                "partner_data", partnerData);
        enqueue(listener, site().switchStatus(BaseApi.SWITCH_STATUS_ADDRESS, params), "discountPeriod",
                new Result<DiscountPeriodRes>() {
                    @Override
                    public void onSuccess(DiscountPeriodRes body) {
                        if (listener != null) listener.onDiscountPeriodSuccess(body);
                    }

                    @Override
                    public void onFail(DLFailLog failLog) {
                        if (listener != null) listener.onDiscountPeriodFailed(failLog);
                    }
                });
    }

    /**
     * The provider's switch of the machine to a time package (period) of the discount period.
     */
    public void doDiscountPeriod(String cid, String period, String pubParams, final OnServerSwitchListener listener) {
        // The map from params is copied into a HashMap for severSwitch; a null pubParams goes out
        // as an empty param_pub.
        HashMap<String, String> body = new HashMap<>(params("c_id", cid, "period", period, "param_pub", pubParams));
        // keep is called before enqueue so the request can be cancelled from the moment it starts.
        final Call<ResponseBean<ServerSwitchRes>> call = business().severSwitch(body);
        keep(listener, call);
        call.enqueue(new Callback<ResponseBean<ServerSwitchRes>>() {
            @Override
            public void onResponse(Call<ResponseBean<ServerSwitchRes>> c, Response<ResponseBean<ServerSwitchRes>> response) {
                release(listener, call);
                // The listener is checked only after release, so a request is always removed from
                // mCalls; with a null listener keep stored nothing and release returns at once.
                if (listener == null || c.isCanceled()) return;
                ResponseBean<ServerSwitchRes> res = response.body();
                // A 2xx with a parsed body counts as success without checking a status inside the
                // body; the listener gets res to read that itself. Otherwise it gets the busy text
                // and the error body parsed as CommonErrRes, or null.
                if (response.isSuccessful() && res != null) {
                    listener.onServerSwitch(true, res, res.getMsg(), null);
                } else {
                    listener.onServerSwitch(false, null, busyMsg(), errorOf(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<ServerSwitchRes>> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                // A transport failure has no error body, so only the busy text is passed.
                listener.onServerSwitch(false, null, busyMsg(), null);
            }
        });
    }

    /**
     * errorBody().string() reads the whole body and closes it, so it can be read once; any
     * exception while reading or parsing is logged and yields null.
     */
    private static CommonErrRes errorOf(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                return GsonUtil.GsonToBean(response.errorBody().string(), CommonErrRes.class);
            }
        } catch (Exception e) {
            GSLog.warning("errorOf: " + e.getMessage());
        }
        return null;
    }

    // ------------------------------------------------------------------ provider calls

    /**
     * Leaves the machine (provider side).
     */
    public void doQuitSession(String cid, String pubParams, final OnLogoutServiceListener listener) {
        HashMap<String, String> body = new HashMap<>(params("c_id", cid, "param_pub", pubParams));
        final Call<ResponseBean<LogoutServiceRes>> call = business().logoutService(body);
        keep(listener, call);
        call.enqueue(new Callback<ResponseBean<LogoutServiceRes>>() {
            @Override
            public void onResponse(Call<ResponseBean<LogoutServiceRes>> c, Response<ResponseBean<LogoutServiceRes>> response) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                ResponseBean<LogoutServiceRes> res = response.body();
                // Success needs both a 2xx and a body. The message is the body's msg whenever
                // there is a body, even on failure, otherwise the busy text.
                listener.onLogoutRes(response.isSuccessful() && res != null, res, res != null ? res.getMsg() : busyMsg());
            }

            @Override
            public void onFailure(Call<ResponseBean<LogoutServiceRes>> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                listener.onLogoutRes(false, null, busyMsg());
            }
        });
    }

    /**
     * Text to confirm before leaving the machine (provider side).
     */
    public void doQuitSessionTip(String cid, String pubParams, final OnExitServerMsgListener listener) {
        // cid and pubParams go to exitServerMsg as two separate arguments, not as a form map.
        final Call<ResponseBean<ExitServerMsgRes>> call = business().exitServerMsg(cid, pubParams);
        keep(listener, call);
        call.enqueue(new Callback<ResponseBean<ExitServerMsgRes>>() {
            @Override
            public void onResponse(Call<ResponseBean<ExitServerMsgRes>> c, Response<ResponseBean<ExitServerMsgRes>> response) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                ResponseBean<ExitServerMsgRes> res = response.body();
                // Same rule as doQuitSession: success needs a 2xx and a body, and the body's msg
                // wins over the busy text.
                listener.onExitSeverMsg(response.isSuccessful() && res != null, res, res != null ? res.getMsg() : busyMsg());
            }

            @Override
            public void onFailure(Call<ResponseBean<ExitServerMsgRes>> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                listener.onExitSeverMsg(false, null, busyMsg());
            }
        });
    }

    /**
     * Reminder that the user's time or balance runs out.
     */
    public void doRechargeReminder(final OnRechargeReminderListener listener) {
        final Call<ResponseBean<RechargeReminderRes>> call = business().getRechargeReminder();
        keep(listener, call);
        call.enqueue(new Callback<ResponseBean<RechargeReminderRes>>() {
            @Override
            public void onResponse(Call<ResponseBean<RechargeReminderRes>> c, Response<ResponseBean<RechargeReminderRes>> response) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                ResponseBean<RechargeReminderRes> res = response.body();
                if (response.isSuccessful() && res != null) {
                    // A null msg becomes empty text, so on success the listener never gets a null
                    // message.
                    listener.onRechargeReminder(true, res, res.getMsg() == null ? "" : res.getMsg(), null);
                } else {
                    listener.onRechargeReminder(false, null, busyMsg(), errorOf(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<RechargeReminderRes>> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                listener.onRechargeReminder(false, null, busyMsg(), null);
            }
        });
    }

    /**
     * Repair of the cloud machine after a connection error with errorCode.
     */
    public void repairServer(String cid, int errorCode, final OnRepairServerListener listener) {
        // error_code is sent as decimal text, e.g. 0 becomes "0".
        final Call<RepairServerRes> call = site().repairServer(params("c_id", cid, "error_code", String.valueOf(errorCode)));
        keep(listener, call);
        call.enqueue(new Callback<RepairServerRes>() {
            @Override
            public void onResponse(Call<RepairServerRes> c, Response<RepairServerRes> response) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                RepairServerRes res = response.body();
                if (response.isSuccessful() && res != null) {
                    // Here success is the body's own isSuccess and the code is the body's code; on
                    // an HTTP error the code is the HTTP status, e.g. 502, and on a transport
                    // failure it is 0.
                    listener.onRepairServer(res.isSuccess(), res, res.getMsg(), res.getCode());
                } else {
                    listener.onRepairServer(false, null, busyMsg(), response.code());
                }
            }

            @Override
            public void onFailure(Call<RepairServerRes> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                listener.onRepairServer(false, null, busyMsg(), 0);
            }
        });
    }

    // ------------------------------------------------------------------ stream extras

    public void doGetAds(String productCode, final OnGetAdsListener listener) {
        final Call<ResponseNew<AdBean>> call = business().doGetAds(productCode);
        keep(listener, call);
        call.enqueue(new Callback<ResponseNew<AdBean>>() {
            @Override
            public void onResponse(Call<ResponseNew<AdBean>> c, Response<ResponseNew<AdBean>> response) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                ResponseNew<AdBean> res = response.body();
                // Unlike the provider calls above, success also needs the body's isSuccess; a
                // failing body's msg is shown when it has one, otherwise the busy text.
                if (response.isSuccessful() && res != null && res.isSuccess()) {
                    listener.onSuccess(res.getData());
                } else {
                    listener.onFail(false, res != null && res.getMsg() != null ? res.getMsg() : busyMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseNew<AdBean>> c, Throwable t) {
                release(listener, call);
                if (listener == null || c.isCanceled()) return;
                // The first onFail argument is true only here, for a transport failure, and false
                // for an HTTP or body failure.
                listener.onFail(true, busyMsg());
            }
        });
    }

    /**
     * Whether the machine's data centre serves the user's network free of data charges; the
     * listener hears only a successful answer.
     */
    public void doIsFreeFlow(String idcId, final OnIsFreeFlowListener listener) {
        enqueue(listener, site().isFreeFlow(idcId), "doIsFreeFlow", new Result<ResponseNew<FreeFlowBean>>() {
            @Override
            public void onSuccess(ResponseNew<FreeFlowBean> body) {
                // Nothing reaches the listener on an HTTP error, a transport failure, a null body
                // or a body whose isSuccess is false.
                if (listener != null && body != null && body.isSuccess()) listener.onSuccess(body.getData());
            }

            @Override
            public void onFail(DLFailLog failLog) {
            }
        });
    }

    /**
     * Free-flow state of the user's address at the Unicom gateway; the answer is handed over raw.
     */
    public void doGetUniFreeFlow(String ip, final OnGetUniFreeFlowListener listener) {
        enqueue(listener, site().uniFreeFlow(ip), "doGetUniFreeFlow", new Result<okhttp3.ResponseBody>() {
            @Override
            public void onSuccess(okhttp3.ResponseBody body) {
                if (listener == null || body == null) return;
                try {
                    // string() reads the whole body as text; if reading fails the error is logged
                    // and the listener is not called.
                    listener.onSuccess(body.string());
                } catch (Exception e) {
                    GSLog.warning("doGetUniFreeFlow: " + e.getMessage());
                }
            }

            @Override
            public void onFail(DLFailLog failLog) {
            }
        });
    }

    /**
     * Tells the push service that the user's stream started.
     */
    public void doPushStart(String userName, final OnPushStartListener listener) {
        enqueue(listener, site().pushStart(params("uname", userName)), "doPushStart", new Result<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> body) {
                if (listener == null) return;
                // ok needs both a 2xx, to get here, and body.isSuccess(); a null body gives false
                // with the busy text.
                boolean ok = body != null && body.isSuccess();
                listener.onPushStart(ok, body != null ? body.getMsg() : busyMsg());
            }

            @Override
            public void onFail(DLFailLog failLog) {
                // Every HTTP or transport failure ends here with false and the busy text.
                if (listener != null) listener.onPushStart(false, busyMsg());
            }
        });
    }
}
