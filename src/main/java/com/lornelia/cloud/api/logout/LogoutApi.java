/*
 * Sends logout requests to two backends: doLogout reports the server's answer to a listener, while
 * logoutFromTech fires a request whose result is dropped. Both sign their parameter map by putting
 * the MD5 of AuthUtil.getAuth over the entries already present under "auth". For that reason
 * "auth" has to be the last key added. Each method returns its Call so a caller can cancel it.
 */
package com.lornelia.cloud.api.logout;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnLogoutListener;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutApi {
    // 退出登录
    public Call doLogout(OnLogoutListener listener) {
        // The parameters are read from storage when the call is built; if no phone number or token
        // is saved, both are sent as empty strings.
        Call<SimpleResult> call = RetrofitUtil.createApi().loginOut(getLoginOutParams());
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                // An HTTP error or an empty body gets the generic server error text, while a
                // parsed body whose isSuccess is false passes on the server's own msg.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(true, AppInfo.getContext()
                            .getString(R.string.server_err));
                    return;
                }
                SimpleResult data = response.body();
                if (data.isSuccess()) {
                    listener.onSuccesss();
                } else {
                    listener.onFail(true, data.getMsg());
                }
            }
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    // Every transport failure is reported with the timeout text, whatever the
                    // throwable was.
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * Signs and sends only the user name, with no token, unlike doLogout.
     */
    public Call logoutFromTech(String userName) {
        Map<String, String> params = new HashMap<>(2);
        params.put("uname", userName);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        // Both callbacks are empty, so success and failure alike go unreported.
        Call<SimpleResult> result = RetrofitUtil.createYunApi().loginOut(params);
        result.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // 暂不处理
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
        return result;
    }

    private Map<String, String> getLoginOutParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("token", SpUtils.get(AppInfo.getContext(), "UserToken", ""));
        params.put("mark", "1");
        // The signature covers uname, token and mark, so a parameter added after this line would
        // be sent unsigned.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }
}
