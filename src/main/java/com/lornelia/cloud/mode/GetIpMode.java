/*
 * Requests an IP string from the API and reports it through one callback that takes a boolean and
 * a string. For member users the stored phone-number account is sent as uname, and the map is then
 * signed with an MD5 auth entry. On success the string is the IP; on failure it is a localized
 * message, server_err for a bad or empty reply and net_timeOut for any transport failure.
 */
package com.lornelia.cloud.mode;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIpMode {

    public interface CallBack {
        void onResult(boolean success,String result);
    }

    public static void getIp(final Context context, final CallBack callBack){
        // With no callback there is nowhere to deliver the result, so no request is sent.
        if (null == callBack) {
            return;
        }

        Map<String, String> maps = new HashMap<>();
        if("member".equals(UserPrefs.getUserType())){
            String UserAccount = SpUtils.get(context, "UserPhoneNum", "");
            maps.put("uname", UserAccount);
        }
        maps.put("type", "getIp");
        //加密串
        String auth = CryptoUtil.MD5(AuthUtil.getAuth(maps));
        maps.put("auth", auth);

        Call<ApiResponse<String>> call = RetrofitUtil.createApi().getIp(maps);
        call.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                String userIp;
                // Evaluation order matters: body() is checked for null before isSuccess() is
                // called, and userIp is assigned only after the earlier checks pass, so a missing
                // or empty data string counts as failure.
                if(!response.isSuccessful() || response.body() == null || !response.body().isSuccess() || TextUtils.isEmpty((userIp = response.body().getData()))){
                    callBack.onResult(false, getString(context, R.string.server_err));
                }else{
                    callBack.onResult(true, userIp);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                // Any throwable maps to the timeout message, whatever its actual cause.
                callBack.onResult(false, getString(context, R.string.net_timeOut));
            }
        });
    }

    /**
     * Uses the context captured by getIp, so resources are resolved from it when the asynchronous
     * callback runs.
     */
    private static String getString(Context context, int res){
        return context.getResources().getString(res);
    }



}
