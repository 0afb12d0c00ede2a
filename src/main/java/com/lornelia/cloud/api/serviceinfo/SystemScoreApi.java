/*
 * Talks to the rating backend: it uploads a user's star rating with network and session details,
 * fetches the list of rating reasons, and fetches details of the server used for an order. Each
 * method builds a string map, adds an MD5 auth field over it last, enqueues an asynchronous
 * Retrofit call and returns the Call. Both doGetUsedServerData and doUploadScore take a payCode,
 * and the UsedServerInfo the first delivers is the type the second accepts. doUploadScore also
 * accepts null and then sends the server fields empty.
 */
package com.lornelia.cloud.api.serviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.cloud.api.listener.OnGetScoreReasonListener;
import com.lornelia.cloud.api.listener.OnUploadScoreListener;
import com.lornelia.cloud.api.listener.OnUsedServerInfoListener;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.PartnerUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.AppLog;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.config.SupportForApp;
import com.netease.LDNetDiagnoService.LDNetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemScoreApi {

    /**
     * 上传评分
     */
    public Call doUploadScore(Context context, String payCode, String appCurProductCode, final String starNum, String reason, UsedServerInfo usedServerInfo, final OnUploadScoreListener listener) {
        // Delay data comes from SupportForApp for the product code passed in;
        // ConfigFromApp.CUR_PRODUCT_CODE is only logged beside it.
        List<QualityDelayTime> qualityDelayTimes = SupportForApp.getInstance().getQualityDelayTime(appCurProductCode);
        AppLog.d("BY000", "SystemScoreApi cur_produce_code: "+ConfigFromApp.CUR_PRODUCT_CODE+" ,appCur = " + appCurProductCode +", qualityDelayTimes: " + qualityDelayTimes);
        // packet_loss joins one formatted scoring_quality_gear string per entry with commas and no
        // trailing comma: three entries give "A,B,C", one gives "A", and a null or empty list
        // leaves it empty.
        String packet_loss = "";
        if(qualityDelayTimes != null) {
            for(int i = 0; i < qualityDelayTimes.size(); i++){
                // Each entry fills the resource with its gear and its time, the time converted to
                // a string first.
                packet_loss += String.format(context.getString(com.lornelia.cloud.R.string.scoring_quality_gear), qualityDelayTimes.get(i).getGear(), ""+qualityDelayTimes.get(i).getTime());
                if (i != qualityDelayTimes.size() - 1) {
                    packet_loss += ",";
                }
            }
        }

        Map<String, String> params = new HashMap<>(10);
        params.put("paycode", payCode);//订单号
        // ctime is in whole seconds: integer division drops the milliseconds, so 5999 ms would
        // give "5".
        params.put("ctime", "" + System.currentTimeMillis() / 1000);
        params.put("uname", SpUtils.get(context, "UserPhoneNum", ""));
        params.put("grade", starNum);
        params.put("packet_loss", packet_loss);
        params.put("nstatus", LDNetUtil.getNetWorkType(context));
        // On WIFI the operator is sent empty; on any other network type it is read from LDNetUtil.
        params.put("operator", ("WIFI".equals(LDNetUtil.getNetWorkType(context)) ? "" : LDNetUtil.getMobileOperator(context)));
        params.put("mark", "1");
        params.put("reason", reason);
        // Each of the five session fields falls back to an empty string when no UsedServerInfo is
        // given; total_time is concatenated with "" to make it a string.
        params.put("start_time", usedServerInfo == null ? "" : usedServerInfo.getStart_time());
        params.put("innerip", usedServerInfo == null ? "" : usedServerInfo.getInnerip());
        params.put("idc_title", usedServerInfo == null ? "" : usedServerInfo.getIdc_title());
        params.put("total_time", usedServerInfo == null ? "" : usedServerInfo.getTotal_time() + "");
        params.put("connect_count", usedServerInfo == null ? "" : usedServerInfo.getConnect_count());

        // auth is put after every other field, so all of them feed the signature.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse> call = RetrofitUtil.createLogApi().uploadScore(params);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if(listener == null)
                    return;
                // The listener only hears about a 2xx reply whose body has isSuccess true; every
                // other outcome, transport failure included, produces no callback.
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().isSuccess()){
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
        return call;
    }

    /**
     * 获取打分原因列表
     */
    public Call doGetScoreReason(OnGetScoreReasonListener listener) {
        PartnerData partnerData = PartnerUtil.getPartnerData(AppInfo.getContext());
        Map<String, String> params = new HashMap<>(2);
        // appkey is added only when partner data exists with both a non-empty partner id and a
        // non-empty app key; otherwise auth is computed over a map with no other fields.
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getPartnalId()) && !TextUtils.isEmpty(partnerData.getAppKey())) {
            params.put("appkey", partnerData.getAppKey());
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse<List<ScoreReason>>> call = RetrofitUtil.createYunApi().getScoreReson(params);
        call.enqueue(new Callback<ApiResponse<List<ScoreReason>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ScoreReason>>> call, Response<ApiResponse<List<ScoreReason>>> response) {
                if(listener == null)
                    return;
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    listener.onSuccess(response.body().getData());
                } else {
                    // A 2xx reply with no body or null data also lands here and gets Retrofit's
                    // response.message(), the HTTP status text, while a transport failure gets the
                    // server_err resource instead.
                    listener.onFail(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ScoreReason>>> call, Throwable t) {
                if(listener != null){
                    listener.onFail(false, AppInfo.getContext().getString(com.lornelia.cloud.R.string.server_err));
                }
            }
        });
        return call;
    }

    /**
     * 获取使用过的服务器信息
     */
    public Call doGetUsedServerData(String payCode, final OnUsedServerInfoListener listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("paycode", payCode);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // This call uses createApi, while the upload uses createLogApi and the reason list uses
        // createYunApi.
        Call<ApiResponse<UsedServerInfo>> call = RetrofitUtil.createApi().getUsedServerInfo(params);
        call.enqueue(new Callback<ApiResponse<UsedServerInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UsedServerInfo>> call, Response<ApiResponse<UsedServerInfo>> response) {
                if(listener == null)
                    return;
                // As with the reason list, a 2xx reply with a null body or null data is reported
                // through response.message() rather than a resource string.
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                    listener.onSuccessd(response.body().getData());
                } else {
                    listener.onFail(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UsedServerInfo>> call, Throwable t) {
                if(listener != null){
                    listener.onFail(false, AppInfo.getContext().getString(com.lornelia.cloud.R.string.server_err));
                }
            }
        });
        return call;
    }
}
