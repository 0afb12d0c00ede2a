/*
 * Adapts a Retrofit callback for BaseResponseBean replies into two hooks, onSuccess and onError,
 * which subclasses override; both are empty here. An HTTP success whose body reports isSuccess
 * reaches onSuccess with the data and message. A body that reports failure reaches onError with
 * the body's own code. Every other outcome goes through onFailure, which calls onError with code
 * 0.
 */
package com.lornelia.gamestream.core.api;

import android.text.TextUtils;

import com.lornelia.gamestream.core.bean.BaseErrorRepsonse;
import com.lornelia.gamestream.core.bean.BaseResponseBean;
import com.lornelia.gamestream.core.utils.GsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OkHttpCallBack<T> implements Callback<BaseResponseBean<T>> {
    public void onSuccess(T data, String msg) {
    }

    public void onError(String msg, int code) {
    }

    @Override
    public void onFailure(Call<BaseResponseBean<T>> call, Throwable t) {
        // Code 0 is used for every failure that has no server-supplied code: transport errors,
        // empty bodies and error-body outcomes.
        onError(t.getMessage(), 0);
    }

    @Override
    public void onResponse(Call<BaseResponseBean<T>> call, Response<BaseResponseBean<T>> response) {
        if (response == null) {
            onFailure(call, new Exception("接口返回为空"));
            return;
        }

        if (response.isSuccessful()) {
            //服务器返回成功
            BaseResponseBean<T> body = response.body();
            if (body != null) {
                if (body.isSuccess()) {
                    onSuccess(body.getData(), body.getMsg());

                } else {
                    onError(body.getMsg(), body.getCode());
                }
            } else {
                onFailure(call, new Exception("接口返回为空"));
            }

        } else {
            //解析错误信息
            try {
                // the error body can only be read once
                String errorStr = response.errorBody() != null ? response.errorBody().string() : null;
                // A non-empty error body is parsed as BaseErrorRepsonse, and its msg becomes the
                // exception message that onFailure passes on to onError. An empty body, or one
                // that parses to null, gets the generic empty-error text instead.
                if (!TextUtils.isEmpty(errorStr)) {
                    BaseErrorRepsonse errorRes = GsonUtil.GsonToBean(errorStr, BaseErrorRepsonse.class);
                    if (errorRes != null) {
                        onFailure(call, new RuntimeException(errorRes.getMsg()));
                    } else {
                        onFailure(call, new Exception("错误信息返回为空"));
                    }
                } else {
                    onFailure(call, new Exception("错误信息返回为空"));
                }
            } catch (Exception e) {
                // Reading or parsing the error body can throw. The exception itself is forwarded,
                // so its message is what onError receives.
                e.printStackTrace();
                onFailure(call, e);
            }
        }
    }
}
