/*
 * Wraps the four connection endpoints in asynchronous requests that report back through listener
 * interfaces. Each request method gets a ConnectApi proxy from RetrofitClient, enqueues the call
 * and returns it at once so the caller can cancel it; the outcome later arrives in a single
 * listener call. Every callback skips reporting when the listener is null, turns a transport
 * failure into a message through DLException, and treats a non-2xx status or an empty body as a
 * generic server-busy error. getToken is a separate helper that hashes a token together with a
 * server code.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.listener.OnCommonListener;
import com.lornelia.gamestream.core.api.listener.OnIdcSpeedListListener;
import com.lornelia.gamestream.core.api.listener.OnPartnerCheckListener;
import com.lornelia.gamestream.core.api.listener.OnServerConnectInfoListener;
import com.lornelia.gamestream.core.io.connect.IdcSpeedListRes;
import com.lornelia.gamestream.core.io.connect.PartnerCheckRes;
import com.lornelia.gamestream.core.io.connect.ResponseBean;
import com.lornelia.gamestream.core.io.connect.ServerConnectInfoRes;
import com.lornelia.gamestream.core.utils.GSLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DLConnectApi {


    /**
     * Success reports true, the parsed body and an empty message; both failure paths report false
     * with a null body, so a listener must check the flag before using the body.
     */
    public Call doGetServerConnectInfo(String token, String serverCode, String payCode, OnServerConnectInfoListener listener) {
        Call<ServerConnectInfoRes> call = RetrofitClient
                .createdServiceApi(ConnectApi.class)
                .doGetServerConnectInfo(token,serverCode,payCode);
        // enqueue returns immediately and the callbacks run later; cancelling the returned call is
        // also delivered to onFailure, so the listener still hears false.
        call.enqueue(new Callback<ServerConnectInfoRes>() {
            @Override
            public void onFailure(Call<ServerConnectInfoRes> call, Throwable t) {
                if (listener != null){

                    // DLException turns the throwable into a user-facing message using the
                    // application context.
                    listener.onServerConnectInfoList(false,null, DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<ServerConnectInfoRes> call, Response<ServerConnectInfoRes> response) {
                if (listener != null){

                    // isSuccessful is true only for HTTP 200 to 299, and a 2xx response without a
                    // body is also reported as busy.
                    if (response.isSuccessful() && response.body() != null){
                        listener.onServerConnectInfoList(true,response.body(),"");
                    }else{

                        listener.onServerConnectInfoList(false,null,AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                }
            }
        });
        return call;
    }
    /**
     * 线路检测
     */
    public Call doIdcSpeedList(String token,String image,OnIdcSpeedListListener listener) {
        Call<IdcSpeedListRes> call = RetrofitClient
                .createdServiceApi(ConnectApi.class)
                .doGetIdcSpeedList(token,image);
        call.enqueue(new Callback<IdcSpeedListRes>() {
            @Override
            public void onFailure(Call<IdcSpeedListRes> call, Throwable t) {
                if (listener != null){

                    listener.onIdcSpeedList(false,null,DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<IdcSpeedListRes> call, Response<IdcSpeedListRes> response) {
                if (listener != null){

                    if (response.isSuccessful() && response.body() != null){
                        listener.onIdcSpeedList(true,response.body(),"");
                    }else{

                        listener.onIdcSpeedList(false,null,AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                }
            }
        });
        return call;
    }

    /**
     * Authenticates with the sdk_token header alone; results follow the same rules as the other
     * requests.
     */
    public Call doPartnerCheck(String sdk_token, OnPartnerCheckListener listener) {
        Call<PartnerCheckRes> resCall = RetrofitClient.createdServiceApi(ConnectApi.class).doPartnerCheck(sdk_token);
        resCall.enqueue(new Callback<PartnerCheckRes>() {
            @Override
            public void onFailure(Call<PartnerCheckRes> call, Throwable t) {
                // This log runs before the listener check, so a failure is logged even when no
                // listener is given.
                GSLog.info("heheda--2-> "+t.getMessage());

                if (listener != null){

                    listener.onPartnerCheck(false,null, DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<PartnerCheckRes> call, Response<PartnerCheckRes> response) {
                // For a non-2xx response body() is null, so this logs null in that case.
                GSLog.info("heheda---> "+response.body());
                if (listener != null){
                    GSLog.info("heheda--1-> "+response.body());
                    if (response.isSuccessful() && response.body() != null){
                        listener.onPartnerCheck(true,response.body(),"");
                    }else{

                        listener.onPartnerCheck(false,null,AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                }
            }
        });
        return resCall;
    }

    /**
     * Unlike the other requests, this passes no body to the listener; on success it forwards the
     * server's own msg text instead of an empty message.
     */
    public Call doRestartServer(String token, String serverCode, OnCommonListener listener){
        Call<ResponseBean> resCall = RetrofitClient.createdServiceApi(ConnectApi.class).doRestartServer(token,serverCode);
        resCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                if (listener != null){

                    listener.onResult(false, DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                if (listener != null){

                    if (response.isSuccessful() && response.body() != null){
                        listener.onResult(true, response.body().getMsg());

                    }else{

                        listener.onResult(false, AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                }
            }
        });
        return resCall;
    }

    /**
     * Appending the empty string adds nothing, so the hash input is token followed directly by
     * serverCode; for example token "abc" and serverCode "s1" hash the string "abcs1".
     */
    public String getToken(String token, String serverCode) {

        return CryptoUtil.MD5(token + "" + serverCode);
    }
}
