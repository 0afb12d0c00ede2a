/*
 * Turns the SDK's IUiListener callbacks into the app's own result types. loginWithQq starts an
 * interactive login from the current foreground activity. It parses the returned JSON with Gson
 * into QQUserInfoRes, and saveQqLoginInfo copies the token, expiry and open id into the shared
 * App.tencent instance before the LoginCallback gets true. fetchQqUnionId depends on that stored
 * token: it wraps the union-id query in an Observable that emits the id once and completes. Both
 * paths turn every non-success outcome into a plain failure signal.
 */
package com.lornelia.cloud.account2;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.mvp.support.callback.LoginCallback;
import com.lornelia.cloud.data.io.login.QQUserInfoRes;
import com.lornelia.cloud.error.ErrorCodeException;
import com.lornelia.cloud.util.ResourceUtils;
import com.google.gson.JsonSyntaxException;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

public class QqLoginHelper {

    /**
     * Writes nothing unless App.tencent exists and all three fields are non-empty, so a partial
     * response leaves any token App.tencent already holds in place rather than overwriting part of
     * it.
     */
    private static void saveQqLoginInfo(QQUserInfoRes response) {
        if (App.tencent == null) {
            return;
        }
        String access_token = response.getAccess_token();
        String expires_in = response.getExpires_in();
        String openid = response.getOpenid();
        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
            App.tencent.setAccessToken(access_token, expires_in);
            App.tencent.setOpenId(openid);
        }

    }

    /**
     * Cold observable: each subscription starts a fresh query built from App.tencent's current
     * token, so subscribe only after a login has stored one. Error, cancel, a null response, a
     * missing or empty unionid, and any exception while reading it all end in the same
     * ErrorCodeException with code 13, so subscribers cannot tell these cases apart.
     */
    public static Observable<String> fetchQqUnionId() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                UnionInfo unionInfo = new UnionInfo(AppInfo.getContext(), App.tencent.getQQToken());
                unionInfo.getUnionId(new IUiListener() {

                    @Override
                    public void onError(UiError e) {
                        emitter.onError(new ErrorCodeException(ResourceUtils.getStringRes(R.string.qq_login_failed), ErrorCodeException.ERROR_CODE_13));
                    }

                    @Override
                    public void onComplete(final Object response) {
                        if (response == null) {
                            emitter.onError(new ErrorCodeException(ResourceUtils.getStringRes(R.string.qq_login_failed), ErrorCodeException.ERROR_CODE_13));
                            return;
                        }
                        JSONObject json = (JSONObject) response;
                        try {
                            // getString throws when the key is absent, and the catch below turns
                            // that into the code 13 error.
                            String res = json.getString("unionid");
                            if (!TextUtils.isEmpty(res)) {
                                // onComplete follows onNext at once, so a successful subscription
                                // yields exactly one value.
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new ErrorCodeException(ResourceUtils.getStringRes(R.string.qq_login_failed), ErrorCodeException.ERROR_CODE_13));
                            }
                        } catch (Exception e) {
                            emitter.onError(new ErrorCodeException(ResourceUtils.getStringRes(R.string.qq_login_failed), ErrorCodeException.ERROR_CODE_13));
                        }
                    }

                    @Override
                    public void onCancel() {
                        emitter.onError(new ErrorCodeException(ResourceUtils.getStringRes(R.string.qq_login_failed), ErrorCodeException.ERROR_CODE_13));
                    }
                });
            }
        });
    }


    /**
     * Requests the "all" scope from whatever activity ActivityLifecycleManager reports as current.
     * The callback gets false on error, on cancel, for a null or empty JSON object, on a Gson
     * parse failure and for a null parse result. It gets true only after saveQqLoginInfo has run.
     */
    private static void loginWithQq(final LoginCallback loginCallback) {
        App.tencent.login(ActivityLifecycleManager.getInstance().getCurrentActivity(), "all", new IUiListener() {

            @Override
            public void onError(UiError e) {
                loginCallback.callback(false);
            }

            @Override
            public void onComplete(final Object response) {
                if (response == null) {
                    loginCallback.callback(false);
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                // An empty object carries no token, so it counts as a failed login before any
                // parsing.
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    loginCallback.callback(false);
                    return;
                }

                try {
                    QQUserInfoRes data = GsonHelper.getGson().fromJson(response.toString(), QQUserInfoRes.class);
                    if (null != data) {
                        saveQqLoginInfo(data);
                        loginCallback.callback(true);
                    } else {
                        loginCallback.callback(false);
                    }
                } catch (JsonSyntaxException e) {
                    loginCallback.callback(false);
                }
            }

            @Override
            public void onCancel() {
                loginCallback.callback(false);
            }
        });
    }
}
