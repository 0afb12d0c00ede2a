package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UpdateChecker;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.dialog.b_2;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends BasePresenter<Contracts.UserView> implements Contracts.UserPresenter {


    @Override
    public void start() {
        super.start();
        b_2.a().c((Activity) mView.getContext());
    }

    public void requestPermissions() {
        b_2.a().a((Activity) mView.getContext());
    }

    @Override
    public void loadUser() {
        if (NetworkUtil.isNetworkAvailable(mView.getContext())) {
            if ("visitor".equals(UserSession.getUserType())) {
                mView.showLoggedIn(false);
                return;
            }
            final LoadingDialog loadingDialog = new LoadingDialog(mView.getContext());
            loadingDialog.show();
            String phoneNum = (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "");
            String psw = (String) PrefsUtil.getValue(mView.getContext(), "UserPsw", "");
            Map<String, String> params = LoginPresenter.buildLoginParams(mView.getContext(), phoneNum, psw);
            Call<ApiResponse<LoginBean>> call = ApiClient.getApi().login(params);
            call.enqueue(new Callback<ApiResponse<LoginBean>>() {
                @Override
                public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<LoginBean> res = response.body();
                        if (res.isSuccess() && res.getData() != null) {
                            PrefsUtil.putValue(mView.getContext(), "UserToken", res.getData().getToken());

                            // 保存pushTag
                            UserSession.setPushTag(res.getData().getPush_tag());
                            mView.showLoggedIn(true);
                            return;
                        }
                    }
                    mView.showLoggedIn(false);
                }

                @Override
                public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
                    loadingDialog.dismiss();
                    mView.showLoggedIn(false);
                }
            });
        } else {
            mView.showLoggedIn(false);
        }
    }

    @Override
    public void logoutUser() {
        if (!"visitor".equals(UserSession.getUserType())) {
            String phoneNum = (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "");
            String psw = (String) PrefsUtil.getValue(mView.getContext(), "UserPsw", "");
            Call<ApiResponse<UserInfo>> call = ApiClient.getYunApi().getUserInfo(phoneNum, psw);
            call.enqueue(new Callback<ApiResponse<UserInfo>>() {
                @Override
                public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<UserInfo> res = response.body();
                        if (res.isSuccess()) {
                            mView.showUser(res.getData());
                            AppConstants.isLoaded = false;
                        } else {
                            mView.showToast(res.getMsg());
                        }
                    } else {
                        mView.showToast(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                    AppLog.error("ming", "HomeAct GetUserInfo err:" + t.getMessage());
                }
            });
        }
    }


    @Override
    public void refreshUser() {
        if (!App.isInitialized()) {
            UpdateChecker checker = new UpdateChecker(mView.getContext());
            checker.checkUpdate2(false);
        }
    }

    @Override
    public void checkVip() {
        if (!AppLog.isDebug()) {
            // 检测日志
            if (!TextUtils.isEmpty(AppCacheStore.loadError())) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        uploadErrorLogs();
                    }
                }, 10000);

            }
        }
    }

    private void uploadErrorLogs() {
        if (NetworkUtil.isNetworkAvailable(mView.getContext())) {
            String err = AppCacheStore.loadError();
            if (TextUtils.isEmpty(err)) return;
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(err, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map == null) {
                AppCacheStore.clearError();
                return;
            }

            map.put("key", TextCodec.md5(new DateEx("yyyy-MM").getNow()));
            map.put("uname", (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", ""));
            Call<SimpleResult> callApi = ApiClient.getErrApi().uploadErr(map);
            callApi.enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SimpleResult r = response.body();
                        if (r.isSuccess()) {
                            AppCacheStore.clearError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {

                }
            });
        }
    }
}
