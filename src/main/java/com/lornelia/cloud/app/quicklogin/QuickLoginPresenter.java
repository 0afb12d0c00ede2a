/*
 * Runs the quick-login screen's login flows and reports their results to the view. The constructor
 * registers itself with the view and builds five reusable callbacks. checkBind replies go to
 * oneKeyLoginCallback, which chooses between phone binding and SMS login. One-key and QQ/WeChat
 * replies produce a mobile and password that loginWithAccount hands to LoginMode. WeChat sign-in
 * chains two requests, an access token and then user info, and each stored retrofit Call is
 * cancelled in onDestroy.
 */
package com.lornelia.cloud.app.quicklogin;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.account2.QqLoginHelper;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.api.login.LoginApi;
import com.lornelia.cloud.api.login.WechatLoginApi;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.bean.TouristsAccount;
import com.lornelia.cloud.callback.OneKeyLoginDataCallback;
import com.lornelia.cloud.callback.OneKeyLoginResultCallback;
import com.lornelia.cloud.callback.WechatAccessCodeCallback;
import com.lornelia.cloud.callback.WechatUserInfoCallback;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.data.io.login.DlLoginReq;
import com.lornelia.cloud.data.io.login.DlLoginResult;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.data.io.login.WechatAccessCodeRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickLoginPresenter implements QuickLoginContract.QuickLoginPresenterApi{

    private final QuickLoginContract.QuickLoginViewApi view;

    private final LoginApi loginModel; // 登录api

    private final WechatLoginApi wechatApi;
    @Keep
    public enum LoginType{
        /** QQ登录 */
        QQ_LOGIN,
        /** 微信登录 */
        WX_LOGIN,
        /** 账号密码登录 */
        PASSWORD_LOGIN,
        /** 手机号验证码登录 */
        SMS_LOGIN
    };

    /**
     * Each field holds the latest call of its kind, kept so onDestroy can cancel it; it stays null
     * if that request never started.
     */
    private Call touristsCall;
    private Call wechatAccessCall;
    private Call wechatUserInfoCall;
    private Call loginCall;
    private Call qqWechatLoginCall;
    /**
     * Set by login before checkBind runs and read later by oneKeyLoginCallback, which passes it to
     * showBindPhone or navigateToSmsLogin.
     */
    private String loginType;

    private final OneKeyLoginDataCallback passwordLoginCallback;
    private final WechatAccessCodeCallback wechatAccessCallback;
    private final WechatUserInfoCallback wechatUserInfoCallback;
    private final OneKeyLoginResultCallback oneKeyLoginCallback;
    private final OneKeyLoginDataCallback qqWechatLoginCallback;

    /**
     * Package-private, so only code in this package creates the presenter. The callbacks are built
     * after view is assigned, because their bodies call view directly.
     */
    QuickLoginPresenter(QuickLoginContract.QuickLoginViewApi view) {
        this.view = view;
        this.view.setPresenter(this);

        loginModel = new LoginApi();

        wechatApi = new WechatLoginApi();

        // Used by oneKeyLogin. A reply continues to loginWithAccount only when it is successful
        // and carries both a non-empty mobile and a non-empty password; anything else becomes a
        // failed login showing the server message.
        passwordLoginCallback = new OneKeyLoginDataCallback() {
            @Override
            public void onOneKeyLoginSuccess(OneKeyLoginRes oneKeyLoginRes) {
                if(oneKeyLoginRes.isSuccess() && oneKeyLoginRes.getData() != null
                        && !TextUtils.isEmpty(oneKeyLoginRes.getData().getMobile()) && !TextUtils.isEmpty(oneKeyLoginRes.getData().getPwd())) {

                    loginWithAccount(oneKeyLoginRes.getData().getMobile(),oneKeyLoginRes.getData().getPwd()); // 调用账号密码登录

                }else {
                    view.showLoginResult(false, oneKeyLoginRes.getMsg());
                }
            }

            @Override
            public void onOneKeyLoginFail(String msg) {
                view.showLoginResult(false, msg);
            }
        };

        // First WeChat step. wechatUserInfoCallback is read only when the token reply arrives, and
        // by then the constructor has assigned it. The user-info call is stored so it can be
        // cancelled.
        wechatAccessCallback = new WechatAccessCodeCallback() {
            @Override
            public void onWechatAccessCodeResult(boolean isSuccess, WechatAccessCodeRes wechatAccessCodeRes, String msg) {
                if (isSuccess){ // 获取access token成功
                    wechatUserInfoCall = wechatApi.requestUserInfo(wechatAccessCodeRes.getAccess_token(),wechatAccessCodeRes.getOpenid(),wechatUserInfoCallback);
                }else {
                    view.onWechatUserInfo(false,null,msg);
                }
            }
        };

        wechatUserInfoCallback = new WechatUserInfoCallback() {
            @Override
            public void onWechatUserInfoResult(boolean isSuccess, WechatUserInfoRes wechatUserInfoRes, String msg) {
                view.onWechatUserInfo(isSuccess,wechatUserInfoRes,msg);
            }
        };

        // Handles checkBind replies. It returns early when the screen is gone, so in that case
        // neither the unique id is saved nor loading hidden.
        oneKeyLoginCallback = new OneKeyLoginResultCallback() {
            @Override
            public void onOneKeyLoginResult(boolean isSuccess, OneKeyLoginRes oneKeyLoginRes, String msg,String mCurrentUniqueId) {

                if (!view.isActive()) {
                    return;
                }
                SpUtils.putValue("QQ_WX_UNIQUE_ID",mCurrentUniqueId); // 保存当前调用QQ登录时返回的unique_id
                view.hideloading();

                // Only a successful reply with code 10001 or 10000 changes screens; any other
                // code, and any failure, shows msg instead.
                if (isSuccess){
                    if (oneKeyLoginRes.getCode() == 10001){ // 跳转到绑定手机号界面
                        view.showBindPhone(loginType,"","",mCurrentUniqueId);

                    }else if (oneKeyLoginRes.getCode() == 10000){ // 已经绑定了手机号跳到短信登录界面
                        view.navigateToSmsLogin(loginType);

                    }else {
                        view.showErrorMessage(msg);
                    }
                }else {
                    view.showErrorMessage(msg);
                }
            }
        };

        // Handles doQQOrWechatLogin replies. Only code 10000, with success and a non-empty mobile
        // and password, continues to loginWithAccount. Other replies pass their own code and
        // message to showLoginError, and a failed request reports code 1.
        qqWechatLoginCallback = new OneKeyLoginDataCallback() {
            @Override
            public void onOneKeyLoginSuccess(OneKeyLoginRes oneKeyLoginRes) {
                if (oneKeyLoginRes.getCode() == 10000){ // 可以登录
                    if (oneKeyLoginRes.isSuccess() && oneKeyLoginRes.getData() != null
                            && !TextUtils.isEmpty(oneKeyLoginRes.getData().getMobile()) && !TextUtils.isEmpty(oneKeyLoginRes.getData().getPwd())) {

                        loginWithAccount(oneKeyLoginRes.getData().getMobile(),oneKeyLoginRes.getData().getPwd()); // 调用账号密码登录

                    }else {
                        view.showLoginError(oneKeyLoginRes.getCode(), oneKeyLoginRes.getMsg());
                    }
                }else {
                    view.showLoginError(oneKeyLoginRes.getCode(), oneKeyLoginRes.getMsg());
                }
            }

            @Override
            public void onOneKeyLoginFail(String msg) {
                view.showLoginError(1, msg);
            }
        };


    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void requestTouristsAccount() {
        // The signature is computed while the map holds only device_unique, and auth is added
        // afterwards. So the signature covers the device id alone, and auth travels alongside it.
        HashMap<String, String> params = new HashMap<>();
        params.put("device_unique", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));
        Call<TouristsAccount> touristsCall = ApiFactory.getApi().create_tourists_system(params);
        this.touristsCall = touristsCall;
        touristsCall.enqueue(new Callback<TouristsAccount>() {
            @Override
            public void onResponse(Call<TouristsAccount> call, Response<TouristsAccount> response) {
                // Both HTTP success and the body's own success flag are needed before the tourist
                // name is read and stored.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    String account =  response.body().getData().getUname();
                    // 记录当前游客账号
                    SpUtils.putValueTo(AppInfo.getContext(),"tourists_uname",account);
                    LoginBean loginBean = new LoginBean();
                    loginBean.setUname(account);
                    // Logs in as the tourist with a null password and mode argument 1. Result code
                    // 3 shows msg, code 1 shows the server error text, and other codes show
                    // nothing here.
                    LoginMode.doLogin(getView().getContext(), loginBean,account,null,1,new LoginMode.LoginListener(){
                        @Override
                        public void onLoginResult(int resultCode, String msg) {
                            if(resultCode == 3){
                                showToast(msg);
                            }else if(resultCode == 1){
                                String sErr = AppInfo.getContext().getResources().getString(R.string.server_err);
                                showToast(sErr);
                            }
                        }
                    },null);

                } else {
                    // Shows the server's message when there is one and falls back to the generic
                    // server error text.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        showToast(response.body().getMsg());
                    } else {
                        String sErr = AppInfo.getContext().getResources().getString(R.string.server_err);
                        showToast(sErr);
                    }
                }
            }

            @Override
            public void onFailure(Call<TouristsAccount> call, Throwable t) {
                String sNetError = AppInfo.getContext().getResources().getString(R.string.net_timeOut);
                showToast(sNetError);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        if (touristsCall != null){
            touristsCall.cancel();
        }
        if (wechatAccessCall != null){
            wechatAccessCall.cancel();
        }
        if (wechatUserInfoCall != null){
            wechatUserInfoCall.cancel();
        }
        if (loginCall != null){
            loginCall.cancel();
        }
        if (qqWechatLoginCall != null){
            qqWechatLoginCall.cancel();
        }
    }


    @Override
    public void login(final String type, final String code){
        // Loading is hidden later by oneKeyLoginCallback, or by the QQ error path below.
        view.showloading(view.getContext().getString(R.string.common_loading_msg));
        loginType = type;

        // 判断是否是QQ
        if (StringUtils.contentEquals("3",type)) {
            // A QQ login needs the union id first, so checkBind waits for it and receives it as
            // the token. Other types call checkBind at once with a null token.
            QqLoginHelper.fetchQqUnionId().subscribe(new CommonSubscriber<String>() {
                @Override
                public void onNext(String token) {
                    loginCall = loginModel.checkBind(type, code,token,oneKeyLoginCallback);
                }
                @Override
                public void onError(Throwable t) {
                    // The screen may have closed while the union id was being fetched.
                    if (!view.isActive()) {
                        return;
                    }
                    view.hideloading();
                    ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.qq_login_failed));
                }
            });
        }else {
            loginCall = loginModel.checkBind(type, code,null,oneKeyLoginCallback);
        }

    }

    @Override
    public void oneKeyLogin(String type, String code) {
        loginModel.oneKeyLogin(type,code,passwordLoginCallback);
    }

    @Override
    public void loginWithAccount(String account, String pwd) {
        // Result code 2 reports success. Code 3 shows msg in a one-button dialog and only hides
        // loading. Code 1 and any other code report a failed login.
        LoginMode.loginWithPassword(AppInfo.getContext(), account, pwd, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int resultCode, String msg) {
                if (!view.isActive()) {
                    return;
                }
                if(resultCode == 1) {
                    view.showLoginResult(false, msg);
                }else if(resultCode == 3){
                    OneButtonDialog.showMessage(view.getContext(), msg);
                    view.hideloading();
                }else if(resultCode == 2){
                    view.showLoginResult(true, msg);
                }else {
                    view.showLoginResult(false, msg);
                }
            }
        });
    }

    @Override
    public void doQQOrWechatLogin(String uniqueId) {
        GSLog.info("-doQQOrWechatLogin-req-> "+uniqueId);
        qqWechatLoginCall = loginModel.oneKeyLoginYun(uniqueId,qqWechatLoginCallback);
    }

    /**
     * Null or empty messages are dropped, so no blank toast appears.
     */
    private void showToast(String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void requestWechatAccessCode(String code) {
        // Only the token request starts here; wechatAccessCallback starts the user-info request
        // when the token arrives.
        wechatAccessCall = wechatApi.requestAccessToken(code,wechatAccessCallback);
    }

    @Override
    public void dlLogin(DlLoginReq req) {
        // The filled request is the one sent, but the endpoint is chosen from the original req's
        // type.
        DlLoginReq loginReq = LoginMode.fillLoginRequest(req);

        // 按原请求的登录类型选择接口
        RxResponseUtil.subscribeResponse(req.getLogin_type() == LoginType.QQ_LOGIN
                ? ApiProvider.INSTANCE.getBusinessCenterApi().dlQQLogin(loginReq)
                : req.getLogin_type() == LoginType.WX_LOGIN
                ? ApiProvider.INSTANCE.getBusinessCenterApi().dlWXLogin(loginReq)
                : ApiProvider.INSTANCE.getBusinessCenterApi().dlSMSLogin(loginReq),
                new CommonSubscriber<ApiResult<DlLoginResult>>() {
            @Override
            public void onNext(ApiResult<DlLoginResult> apiResult) {
                if (view == null) {
                    return;
                }
                // Only status 200 counts as success. Username, token and password are then read
                // with requireValue, and cookies are saved before doLogin runs with mode argument
                // 0.
                if (apiResult.getStatus() == 200) {
                    LoginBean loginBean = new LoginBean();
                    loginBean.setUname(apiResult.requireValue().getUsername());
                    loginBean.setToken(apiResult.requireValue().getToken());
                    LoginMode.saveCookies(apiResult.requireValue());
                    LoginMode.doLogin(getView().getContext(), loginBean,
                            apiResult.requireValue().getUsername(),
                            apiResult.requireValue().getPassword(),
                            0, new LoginMode.LoginListener() {
                                @Override
                                public void onLoginResult(int resultCode, String msg) {
                                    // Loading is hidden for every result code. Only code 2 reports
                                    // success, code 3 shows msg, and code 1 shows the server error
                                    // text.
                                    view.hideloading();
                                    if(resultCode == 3){
                                        showToast(msg);
                                    } else if(resultCode == 1){
                                        String sErr = AppInfo.getContext().getResources().getString(R.string.server_err);
                                        showToast(sErr);
                                    } else if(resultCode == 2){
                                        view.showLoginResult(true, msg);
                                    }
                                }
                            }, null);

                } else if (!TextUtils.isEmpty(apiResult.getMessage())) {
                   showToast(apiResult.getMessage());
                } else {
                    String sErr = AppInfo.getContext().getResources().getString(R.string.server_err);
                    showToast(sErr);
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if (view == null) {
                    return;
                }
                view.hideloading();
                if (102001 == commonErrRes.getCode()) {
                    view.navigateToSmsLogin("4");
                    return;
                }
                if(commonErrRes != null) {
                    view.showMessage(commonErrRes.getMsg(), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                }
            }
        });
    }
}
