/*
 * Wraps four asynchronous account-assistant requests: the game config account list, switching the
 * safety code state, reading safety code reset data, and one game's status. Three of them sign a
 * small parameter map with an MD5 auth digest, and the account list request takes no parameters.
 * The username is read from the stored UserPhoneNum preference and is an empty string when none is
 * saved. Every method enqueues its call, returns it for cancellation, and drops the result when
 * the listener is null.
 */
package com.lornelia.cloud.api.gameaccount;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetGameAccountsListener;
import com.lornelia.cloud.api.listener.OnGetGameStatusListener;
import com.lornelia.cloud.api.listener.OnSafetyCodeResetDataListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;
import com.lornelia.cloud.app.accountassistant.bean.StatusBean;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameAccountApi {

    /**
     * showSelected is never sent to the server. It is only echoed back unchanged in every
     * onSuccess and onFail call.
     */
    public Call doGetGameAccounts(final OnGetGameAccountsListener listener, final boolean showSelected) {
        Call<ApiResponse<List<GameConfigAccount>>> mCall = RetrofitUtil.createYunApi().getGameConfigList();
        mCall.enqueue(new Callback<ApiResponse<List<GameConfigAccount>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<GameConfigAccount>>> call, Response<ApiResponse<List<GameConfigAccount>>> response) {
                if (listener == null) {
                    return;
                }
                ApiResponse<List<GameConfigAccount>> apiResponse = response.body();
                // response.body() is read before isSuccessful is checked. Retrofit returns a null
                // body for a non-2xx reply, so both conditions end in the same net_timeOut
                // failure.
                if (!response.isSuccessful() || apiResponse == null) {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut), showSelected);
                    return;
                }
                if (apiResponse.isSuccess()) {
                    List<GameConfigAccount> accounts = apiResponse.getData();
                    listener.onSuccess(accounts, showSelected);
                } else {
                    // A parsed reply whose success flag is false forwards the server's message,
                    // still with true as the first argument, just like the transport failures.
                    listener.onFail(true, apiResponse.getMsg(), showSelected);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<GameConfigAccount>>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut), showSelected);
            }
        });
        return mCall;
    }

    /**
     * type is sent as its decimal string, for example 1 becomes "1".
     */
    public Call doSetSafetyCodeState(int type, final OnSimpleListener listener) {
        Map<String, String> params = new HashMap<>(3);
        params.put("username", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("type", type + "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> call = RetrofitUtil.createYunApi().setSafetyCodeState(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(-1, false, AppInfo.getContext().getString(R.string.net_timeOut));
                    return;
                }
                // Any 2xx reply with a body reaches onSuccess with its message, and no status
                // field of SimpleResult is inspected here. -1 is passed as the first argument on
                // every path.
                listener.onSuccess(-1, response.body().getMsg());
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(-1, false, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    public Call doGetSafetyCodeResetData(final OnSafetyCodeResetDataListener listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("username", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse<SafetyCodeRestBean>> call = RetrofitUtil.createYunApi().getSafetyCodeRestData(params);
        call.enqueue(new Callback<ApiResponse<SafetyCodeRestBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<SafetyCodeRestBean>> call, Response<ApiResponse<SafetyCodeRestBean>> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                    return;
                }
                ApiResponse<SafetyCodeRestBean> data = response.body();
                // false marks a transport or empty-body failure carrying the fixed net_timeOut
                // text, while true marks a reply the server answered with its own message.
                if (data.isSuccess()) {
                    listener.onSuccess(data.getData());
                } else {
                    listener.onFail(true, data.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<SafetyCodeRestBean>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * gameAccountInfo is dereferenced at once, so it must not be null. meal is never sent; it is
     * only carried through to both callbacks, while gameAccountInfo reaches only onSuccess.
     */
    public Call doGetGameStatus(final GameAccountInfo gameAccountInfo, final Connect.Meal meal, final OnGetGameStatusListener listener) {
        Map<String, String> params = new HashMap<>(2);
        // The game code is turned into a string by concatenation, e.g. 42 becomes "42", and it is
        // the only parameter besides auth.
        params.put("game_id", gameAccountInfo.getGcode() + "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse<StatusBean>> call = RetrofitUtil.createYunApi().getGameStatus(params);
        call.enqueue(new Callback<ApiResponse<StatusBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<StatusBean>> call, Response<ApiResponse<StatusBean>> response) {
                if (listener == null) {
                    return;
                }
                // A reply without a data object also counts as a failure, so onSuccess only ever
                // gets a non-null StatusBean. Every failure carries an empty message.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    listener.onFail(false, "", meal);
                    return;
                }
                StatusBean statusBean = response.body().getData();
                listener.onSuccess( statusBean.getStatus() , gameAccountInfo, meal);
            }

            @Override
            public void onFailure(Call<ApiResponse<StatusBean>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(false, "", meal);
            }
        });

        return call;
    }
}
