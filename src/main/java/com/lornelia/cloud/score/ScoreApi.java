/*
 * Sends a play-session rating and fetches rating reasons and per-instance usage, each through a
 * Retrofit call that is enqueued asynchronously and returned to the caller. Every request map gets
 * its "auth" entry from SignatureUtils.signParams over the entries already present, passed through
 * CryptoUtil.encrypt, so that entry must always be put last. uploadScore combines SupportForApp
 * quality data, stored preferences and LDNetUtil network info. The two getters report either a
 * success method or onFail(false, message).
 */
package com.lornelia.cloud.score;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.callback.ScoreReasonCallback;
import com.lornelia.cloud.callback.UsedServerCallback;
import com.lornelia.cloud.callback.VoidResultCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.LogUtils;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.config.SupportForApp;
import com.netease.LDNetDiagnoService.LDNetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreApi {

    /**
     * 上传评分
     * @param grade 评分等级
     * @param reason 原因
     * @param infoBean 实例信息
     * @param callback 回调
     */
    public Call uploadScore(Context context, String paycode, String appCur, String grade, String reason, UsedServerInfo infoBean, VoidResultCallback callback){

        // Quality-gear delay data for the running app; a null list leaves packet_loss as an empty
        // string.
        List<QualityDelayTime> qualityDelayTimes = SupportForApp.getInstance().getQualityDelayTime(appCur);
        String appLevelSet = "";
        LogUtils.logChunked("BY000","SystemScoreApi appCur = " + appCur + ", qualityDelayTimes: " +qualityDelayTimes);
        if(qualityDelayTimes != null) {
            for (int i = 0; i < qualityDelayTimes.size(); i++) {
                // Each entry is formatted with the scoring_quality_gear template from its gear and
                // time, with commas between entries and none at the end. Two entries therefore
                // give "first,second".
                appLevelSet += String.format(context.getString(R.string.scoring_quality_gear), qualityDelayTimes.get(i).getGear(), qualityDelayTimes.get(i).getTime() + "");
                if (i != qualityDelayTimes.size() - 1) {
                    appLevelSet += ",";
                }
            }
        }


        Map<String, String> data = new HashMap<>(10);
        data.put("paycode", paycode);
        // Converts milliseconds to whole seconds by integer division, so 5,999 ms becomes "5".
        data.put("ctime", (System.currentTimeMillis()/1000) + "");
        String userPhoneNum = SpUtils.getValueFrom(context, "UserPhoneNum","");
        data.put("uname", userPhoneNum);
        data.put("grade", grade);
        data.put("packet_loss", appLevelSet);
        data.put("nstatus", LDNetUtil.getNetWorkType(context));
        // The operator is left empty on "WIFI" and otherwise comes from
        // LDNetUtil.getMobileOperator.
        data.put("operator", "WIFI".equals(LDNetUtil.getNetWorkType(context)) ? "" : LDNetUtil.getMobileOperator(context));
        data.put("mark", "1");
        data.put("reason", reason);
        // With no UsedServerInfo, the five instance fields are still sent, as empty strings.
        data.put("start_time", infoBean == null? "" : infoBean.getStart_time());
        data.put("innerip", infoBean == null? "" : infoBean.getInnerip());
        data.put("idc_title", infoBean == null? "" : infoBean.getIdc_title());
        data.put("total_time", infoBean == null? "" : (infoBean.getTotal_time() + ""));
        data.put("connect_count", infoBean == null? "" : infoBean.getConnect_count());
        // The signature is computed after all twelve entries are in, so every field sent is
        // covered.
        String encrypt = CryptoUtil.encrypt(SignatureUtils.signParams(data));
        data.put("auth", encrypt);

        // Posted through the log API rather than the account API.
        Call<ApiResponse> call = ApiFactory.getLogApi().uploadScore(data);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if(callback == null) return;
                if(response.isSuccessful() && response.body() != null) {
                    // The callback fires only on an HTTP success whose body reports success. Every
                    // other outcome, including onFailure below, leaves it uncalled.
                    if (response.body().isSuccess()) {
                        callback.onSuccess();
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
     * 获取评分原因
     */
    public Call getScoreReasons(ScoreReasonCallback callback){
        PartnerData partner = PartnerManager.getPartnerData(AppInfo.getContext());
        Map<String, String> data = new HashMap<>(2);
        // "appkey" is added only when partner data exists with both an id and a key. Otherwise
        // "auth" is the only parameter.
        if (partner != null && !TextUtils.isEmpty(partner.getPartnalId()) && !TextUtils.isEmpty(partner.getAppKey())) {
            data.put("appkey", partner.getAppKey());
        }
        data.put("auth",CryptoUtil.encrypt(SignatureUtils.signParams(data)));

        Call<ApiResponse<List<ScoreReason>>> call = ApiFactory.getYunApi().getScoreReson(data);
        call.enqueue(new Callback<ApiResponse<List<ScoreReason>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ScoreReason>>> call, Response<ApiResponse<List<ScoreReason>>> response) {
                if(callback == null) return;
                // Success needs a non-null data list; an empty list still counts as success.
                if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                    callback.onSuccess(response.body().getData());
                } else {
                    // Both HTTP errors and server failures pass the HTTP status message, not the
                    // body's message.
                    callback.onFail(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ScoreReason>>> call, Throwable t) {
                if(callback != null){
                    callback.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });

        return call;
    }

    /**
     * 根据pay_code来查询一个实例使用情况
     */
    public Call getUsedServerInfo(String paycode, UsedServerCallback callback){
        Map<String, String> data = new HashMap<>(2);
        data.put("paycode", paycode);
        data.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(data)));

        // Uses ApiFactory.getApi() rather than the account or log API.
        Call<ApiResponse<UsedServerInfo>> call = ApiFactory.getApi().getUsedServerInfo(data);
        call.enqueue(new Callback<ApiResponse<UsedServerInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UsedServerInfo>> call, Response<ApiResponse<UsedServerInfo>> response) {
                if(callback == null) return;

                if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                    // Success needs non-null data; a body without data falls through to onFail.
                    callback.onUsedServerData(response.body().getData());
                } else {
                    callback.onFail(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UsedServerInfo>> call, Throwable t) {
                if(callback != null){
                    callback.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }
}
