/*
 * Handles the password login. checkBinding checks the network and the input, then sends a signed
 * login request. handleLoginResponse stores the account, switches to the home screen and starts
 * the web socket. buildLoginParams is static so that HomePresenter.loadUser can send the same
 * request with the stored coded password. The loading dialog is created in onViewAttached, which
 * must run before any login.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<Contracts.BindCheckView> implements Contracts.BindCheckPresenter {
    private LoadingDialog loadingDialog;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        loadingDialog = new LoadingDialog(mView.getContext());
    }


    /** The login screen's login: the password is kept for the next start's automatic login. */
    public void login(String account, String pwd) {
        checkBinding(account, pwd, true);
    }

    @Override
    public void checkBinding(final String account, String pwd, final boolean savePwd) {
        AppLog.info("BY", "login....");
        // Checks run in this order, and each stops at the first problem with its own toast: no
        // network, empty account, then empty password.
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.showToast(getString(R.string.no_net));
            return;
        }
        if (account == null || "".equals(account)) {
            mView.showToast(getString(R.string.input_userName));
            return;
        }
        if (pwd == null || "".equals(pwd)) {
            mView.showToast(getString(R.string.input_userPsw));
            return;
        }
        loadingDialog.show();
        // The password is coded once. That same coded value is sent and, on success, stored as
        // UserPsw for later automatic logins.
        final String pwdCoded = TextCodec.encodeText(pwd);
        Map<String, String> params = buildLoginParams(mView.getContext(), account, pwdCoded);
        Call<ApiResponse<LoginBean>> call = ApiClient.getApi().login(params);
        call.enqueue(new Callback<ApiResponse<LoginBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                loadingDialog.dismiss();
                handleLoginResponse(response, account, pwdCoded, savePwd);
            }

            @Override
            public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.net_timeOut));
            }
        });
    }

    /**
     * 构造登录参数，并加sign。供{@link HomePresenter#loadUser()}复用。
     * @param pwdEncoded 已经经过加密的密码
     */
    public static Map<String, String> buildLoginParams(Context context, String phoneNum, String pwdEncoded) {
        Map<String, String> params = new HashMap<>();
        int versionCode = PackageUtils.getVersionCode(context, context.getPackageName());
        params.put("uname", phoneNum);
        params.put("upasswd", pwdEncoded);
        params.put("mark", "1");
        params.put("versioncode", versionCode + "");
        params.put("mac", DeviceIdUtils.getWifiMac(context));
        params.put("platform", "0");
        // trunk is added only when App holds a non-empty session token.
        if (!TextUtils.isEmpty(App.getSessionToken())) {
            params.put("trunk", App.getSessionToken());
        }
        params.put("registrationId", (String) PrefsUtil.getValue(context, "registrationId", ""));
        // auth is computed over all the parameters above and put last, so it covers trunk and
        // registrationId when they are present.
        params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
        return params;
    }

    private void handleLoginResponse(Response<ApiResponse<LoginBean>> response, final String account, String pwdCoded,
                                     boolean savePwd) {
        AppLog.info("BY", "doLoginResult...");
        if (response.isSuccessful() && response.body() != null) {
            ApiResponse<LoginBean> res = response.body();
            if (res.isSuccess()) {
                LoginBean data = res.getData();
                // A success counts only with a non-null, non-empty token and user name; otherwise
                // the server error toast is shown.
                if (data != null && data.getToken() != null && !data.getToken().equals("")
                        && data.getUname() != null && !data.getUname().equals("")) {
                    // 若更换账号登录，清空缓存
                    String phone = (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "");
                    String inputName = (String) PrefsUtil.getValue(mView.getContext(),
                            "UserInputName", "");
                    // The cache is cleared only when both a stored phone number P and a stored
                    // input name N exist and the typed account equals neither. A first login with
                    // nothing stored keeps the cache.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(inputName)) {
                        if (!phone.equals(account) && !inputName.equals(account)) {
                            AppCacheStore.clearAll();
                        }
                    }
                    // The account as typed and the user name returned by the server are stored
                    // separately, and later requests use UserPhoneNum.
                    PrefsUtil.putValue(mView.getContext(), "UserInputName", account);
                    PrefsUtil.putValue(mView.getContext(), "UserPhoneNum", data.getUname());
                    PrefsUtil.putValue(mView.getContext(), "UserToken", data.getToken());
                    PrefsUtil.putValue(mView.getContext(), "UserPsw", pwdCoded);
                    PrefsUtil.putValue(mView.getContext(), "IsSavePsw", savePwd);
                    UserSession.setUserType("member");
                    UserSession.setPushTag(data.getPush_tag());

                    // When the view reports that it is bound, every open activity except
                    // LoginActivity is finished and HomeActivity is started.
                    if (mView.isBound()) {
                        for (Activity ac : ActivityStack.getInstance().getActivities()) {
                            if (!(ac instanceof LoginActivity)) {
                                ac.finish();
                            }
                        }
                        mView.getContext().startActivity(new Intent(mView.getContext(), HomeActivity.class));
                    }

                    App.setAccount(data.getUname());

                    //连接WebSocket
                    WebSocketUtil.startConnect(mView.getContext().getApplicationContext());
                    ((Activity) mView.getContext()).finish();
                } else {
                    mView.showToast(getString(R.string.server_err));
                }
            } else {
                // A failed result whose show field is box gets a one-button dialog; any other
                // failure shows its message as a toast.
                if (!TextUtils.isEmpty(res.getShow()) && ("box").equals(res.getShow())) {
                    OneButtonDialog.showMessage(mView.getContext(), res.getMsg());
                } else {
                    mView.showToast(res.getMsg());
                }
            }
        } else {
            mView.showToast(getString(R.string.server_err));
        }
    }
}
