/*
 * Runs the login screen. It picks the first login page, hosts the fragments for one-key, SMS code,
 * password, password reset and phone binding in R.id.frame_container, and passes their results to
 * a presenter that performs the network logins. One-key login goes through the phone number auth
 * helper, whose token listener either hands the token to presenter.oneKeyLogin or falls back to
 * the SMS code page. QQ and WeChat logins first collect the user info, then call presenter.login
 * with type "3" or "4", and a later SMS verification builds a DlLoginReq in showBindPhone.
 * Secondary pages are cached in fields and nulled when popped, so the next visit builds a fresh
 * fragment, and the loading flag blocks back navigation while a request runs.
 */
package com.lornelia.cloud.app.quicklogin;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.quicklogin.bindphonenumber.BindPhoneNumberFragment;
import com.lornelia.cloud.app.quicklogin.onekeylogin.OneKeyLoginFragment;
import com.lornelia.cloud.app.quicklogin.passwordlogin.PasswordLoginFragment;
import com.lornelia.cloud.app.quicklogin.resetpassword.ResetPasswordFragment;
import com.lornelia.cloud.app.quicklogin.sendtheverificationcode.SendTheVerificationCodeFragment;
import com.lornelia.cloud.app.quicklogin.verificationcodelogin.VerificationCodeLoginFragment;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.login.DlLoginReq;
import com.lornelia.cloud.data.io.login.QQUserInfoRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.view.CustomVideoView;
import com.lornelia.cloud.wiget.view.QuickLoginView;
import com.lornelia.cloud.wxapi.WechatManager;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.base.App;
import com.google.gson.JsonSyntaxException;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 快捷登陆页面
 */

public class QuickLoginActivity extends BaseAcitivity implements QuickLoginContract.QuickLoginViewApi,
        QuickLoginView.QuickLoginListener, WechatManager.AuthCallback {
    private static final String TAG = "QuickLoginActivity";
    /**
     * Intent extra holding the login type; showRequestedLoginFragment reads it with a default of
     * 1.
     */
    private static final String EXTRA_QUICK_LOGIN_KEY = "QUICK_LOGIN_KEY";
    /**
     * Created lazily by initVideoView and released and set to null in onDestroy.
     */
    CustomVideoView backgroundVideo;
    @BindView(R.id.fl_video_container)
    FrameLayout mFlVideoContainer;
    @BindView(R.id.quick_login_loading)
    FrameLayout mLoadingView;

    @BindString(R.string.one_key_login_failed)
    String mStrFaildOneKeyLogin;
    @BindString(R.string.qq_login_failed)
    String mStrQQLoginFailed;
    private String userPhone = "";// 或手机号或短信验证码登录成功之后的手机号码，用于一键登陆自动填充相同手机号码
    /**
     * Created only in initData when READ_PHONE_STATE is not granted; it stays null otherwise,
     * which is why every use is null-checked.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Set after super.onDestroy and reported inverted through isActive.
     */
    private boolean destroyed = false;
    /**
     * True between showloading and hideloading; onBackPressed ignores the back key while it is
     * set.
     */
    private boolean loading = false;
    private VerificationCodeLoginFragment verifyCodeLoginFragment; //登录
    private VerificationCodeLoginFragment forgetPasswordFragment; //忘记密码--->也使用短信验证码界面，在点击下一步时候进入重置密码界面
    private ResetPasswordFragment resetPasswordFragment; //重置密码
    private SendTheVerificationCodeFragment sendCodeFragment; //发送验证码
    private QuickLoginContract.QuickLoginPresenterApi presenter;
    private QQUserInfoRes qqUserInfo;
    private WechatUserInfoRes wechatUserInfo;
    private IUiListener qqLoginListener;
    long lastQqTapTime; //最后一次点击时间，避免多次点击第三方登录
    /**
     * Holds only the latest info snackbar made by showSnackbar, so dismissSnackbar can close it
     * before showBindPhone starts a request.
     */
    DLSnackbar snackbar;
    private PasswordLoginFragment passwordLoginFragment;
    private OneKeyLoginFragment oneKeyLoginFragment;
    private BindPhoneNumberFragment bindPhoneFragment;
    /**
     * Built by initTokenListener and handed to the auth helper; cleared together with the helper
     * in onDestroy.
     */
    private TokenResultListener tokenListener;

    /**
     * Clears the route stack except the home page before opening this screen. A null context falls
     * back to the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
     * activity.
     */
    public static void start(Context context, int loginType) {
        ActivityMonitor.routes.clearExcept(HomePageActivityNew.class);
        Intent intent;
        if (context == null) {
            intent = new Intent(DalongApplication.getInstance(), QuickLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, QuickLoginActivity.class);
        }
        // loginType 1 opens SMS code login and any other value opens password login (see
        // showRequestedLoginFragment).
        intent.putExtra(EXTRA_QUICK_LOGIN_KEY, loginType);
        if (context == null) {
            DalongApplication.getInstance().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    static {
        // Enables compat vector drawables from resources once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The fragment is cached, so on a later call the phone argument is ignored until onBack nulls
     * the field. The phone captured here is passed on as the third argument of
     * showSendCodeFragment.
     */
    private void showBindPhoneFragment(final String phone) {
        if (null == bindPhoneFragment) {
            bindPhoneFragment = BindPhoneNumberFragment.newInstance(phone);
            bindPhoneFragment.setListener(new BindPhoneNumberFragment.OnBindPhoneListener() {
                @Override
                public void onBack() {
                    // popBackStack(null) pops only the top entry, and the field is nulled so the
                    // next visit recreates the page.
                    popBackStack(null);
                    if (bindPhoneFragment != null) {
                        bindPhoneFragment.onDestroy();
                        bindPhoneFragment = null;
                    }
                }

                @Override
                public void onNext(String phoneNumber) {
                    showSendCodeFragment(phoneNumber, false, phone);
                }
            });
        }
        startFragment(R.id.frame_container, bindPhoneFragment, "BindPhoneNumberFragment");
    }

    /**
     * The value is stored in boundPhone, which onVerify later passes to showBindPhone as fromType;
     * there "3" selects the QQ request and any other value the WeChat request.
     */
    @Override
    public void navigateToSmsLogin(String phone) {
        boundPhone = phone;
        showBindPhoneFragment(phone);
    }





    /**
     * Shown only from initData when the helper reports that 4G auth is possible; phone prefills
     * the page, taken from the saved number or else the SIM number.
     */
    private void showOneKeyLoginFragment(String phone) {
        if (oneKeyLoginFragment == null) {
            oneKeyLoginFragment = OneKeyLoginFragment.newInstance(phone);
            oneKeyLoginFragment.setListener(new OneKeyLoginFragment.OnOneKeyLoginListener() {
                @Override
                public void onOneKeyLoginToken(String phoneNumber) {
                    userPhone = phoneNumber;
                    hideKeyBoard();
                    if (authHelper != null) {
                        // Starts the asynchronous token request; the result arrives on
                        // tokenListener, not as a return value.
                        authHelper.getAuthToken(5000);
                    }
                    // The overlay is cleared again by handleOneKeyLoginFailure on token failure, or by
                    // the login result callbacks.
                    showloading("");
                }
            });
        }
        replace(R.id.frame_container, oneKeyLoginFragment, "OneKeyLoginFragment");
    }

    /**
     * Creates the video view once and adds it filling the container; later calls reuse the
     * existing view.
     */
    private void initVideoView() {
        if (backgroundVideo == null) {
            backgroundVideo = new CustomVideoView(App.get());
            backgroundVideo.setBackgroundColor(ResourceUtils.getColorRes(R.color.transparent));
            mFlVideoContainer.addView(backgroundVideo, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Set by navigateToSmsLogin and read as the fromType argument when a code is verified in the
     * send-code page.
     */
    private String boundPhone = "";

    /**
     * The isShown check keeps dismiss from being called on a snackbar that has already closed.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * A missing extra defaults to 1, so callers that pass no type get the SMS code page; for
     * example start(ctx, 2) opens the password page.
     */
    private void showRequestedLoginFragment() {
        if (getIntent().getIntExtra(EXTRA_QUICK_LOGIN_KEY, 1) == 1) {
            showVerificationCodeFragment(true);
        } else {
            showPasswordLoginFragment();
        }
    }

    /**
     * 一键登录取号结果回调，失败时转到短信验证码登录
     */
    private void initTokenListener() {
        // The helper may call back off the main thread, so both branches move to the UI thread
        // before touching fragments.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty token counts as a failure and shows the message formatted with
                        // 1002; in both cases the helper's auth page is closed afterwards.
                        if (!TextUtils.isEmpty(ret)) {
                            presenter.oneKeyLogin(userPhone, ret);
                        } else {
                            handleOneKeyLoginFailure(String.format(mStrFaildOneKeyLogin, ERROR_CODE_1002));
                        }
                        if (authHelper != null) {
                            authHelper.quitAuthActivity();
                        }
                    }
                });

            }

            @Override
            public void onTokenFailed(String ret) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authHelper != null) {
                            authHelper.quitAuthActivity();
                        }
                        // The auth page is closed first, then the message with code 1003 is shown
                        // and the SMS code page replaces the one-key page.
                        handleOneKeyLoginFailure(String.format(mStrFaildOneKeyLogin, ERROR_CODE_1003));
                    }
                });


            }
        };
    }

    /**
     * The QQ SDK result passes through a chain of checks: a null result reports 1007, an empty
     * JSON object 1008, and a null parse result or a JsonSyntaxException 1009. A parsed result is
     * stored, its token applied, and then handed to onQQUserInfo.
     */
    private void initQqListener() {
        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object result) {
                if (result == null) {
                    onQQUserInfo(false, null, String.format(mStrQQLoginFailed, ERROR_CODE_1007));
                    return;
                }
                JSONObject response = (JSONObject) result;
                if (response.length() == 0) {
                    onQQUserInfo(false, null, String.format(mStrQQLoginFailed, ERROR_CODE_1008));
                    return;
                }
                try {
                    QQUserInfoRes res = GsonHelper.getGson().fromJson(response.toString(), QQUserInfoRes.class);
                    if (res != null) {
                        qqUserInfo = res;
                        saveQqToken(qqUserInfo);
                        onQQUserInfo(true, res, "");
                    } else {
                        onQQUserInfo(false, null, String.format(mStrQQLoginFailed, ERROR_CODE_1009));
                    }
                } catch (JsonSyntaxException e) {
                    onQQUserInfo(false, null, String.format(mStrQQLoginFailed, ERROR_CODE_1009));
                }
            }

            @Override
            public void onError(UiError uiError) {
                String desc = "";
                // The SDK detail text is appended after a space; with no detail the message ends
                // in a single space.
                if (!TextUtils.isEmpty(uiError.errorDetail)) {
                    desc = uiError.errorDetail;
                }
                onQQUserInfo(false, null, String.format(mStrQQLoginFailed, ERROR_CODE_1009) + " " + desc);
            }

            @Override
            public void onCancel() {
                // Cancelling shows a plain text with no error code and is not tracked as an
                // application error.
                onQQUserInfo(false, null, getContext().getString(R.string.qq_login_cancel));
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    /**
     * No target view is given to the base class; this activity shows its own overlay through
     * showloading and mLoadingView.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Called from initData and again from onRestart, because onStop stops playback.
     */
    private void playBackgroundVideo() {
        initVideoView();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Audio focus requests exist only from API 26, so older versions play without
                // setting one.
                backgroundVideo.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
            // The video is addressed through an android.resource URI built from the package name
            // and a fixed resource id.
            backgroundVideo.setVideoURI(Uri.parse("android.resource://" + DalongApplication.getInstance().getPackageName() + "/2131689474"));
            // Returning true marks every playback error as handled, so no error is passed further.
            backgroundVideo.setOnErrorListener((mp, what, extra) -> true);
            backgroundVideo.start();
            // Restarting on completion makes the background video loop for as long as the view
            // exists.
            backgroundVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    backgroundVideo.start();
                }
            });
        } catch (IllegalStateException ex) {
            // 背景视频播放失败时忽略
        }
    }

    /**
     * A null name with flags 0 pops only the top back stack entry, and the pop runs
     * asynchronously.
     */
    private void popBackStack(String str) {
        getSupportFragmentManager().popBackStack(str, 0);
    }

    /**
     * Cached after the first call, so the prefilled userPhone is the value at the time of
     * creation. Forgot password opens the verification page in its non-login mode.
     */
    private void showPasswordLoginFragment() {
        if (passwordLoginFragment == null) {
            passwordLoginFragment = PasswordLoginFragment.newInstance(userPhone);
            passwordLoginFragment.setListener(new PasswordLoginFragment.OnForgetPasswordListener() {
                @Override
                public void onForgetPassword() {
                    QuickLoginActivity.this.showVerificationCodeFragment(false);
                }
            });
        }
        replace(R.id.frame_container, passwordLoginFragment, "PasswordLoginFragment");
    }

    /**
     * 显示验证码登录页面
     */
    private void showVerificationCodeFragment(boolean isSmsLogin) {
        // The login mode is shown with replace and keeps its cached instance; the forget-password
        // mode is shown with startFragment and is nulled when popped.
        if (isSmsLogin) {
            if (verifyCodeLoginFragment == null) {
                verifyCodeLoginFragment = VerificationCodeLoginFragment.newInstance(true, userPhone);//常规登录
                verifyCodeLoginFragment.setListener(new VerificationCodeLoginFragment.Listener() {
                    @Override
                    public void onNextStep(String phone, boolean isLogin) {
                        // The login page reacts only to isLogin true and opens the send-code page
                        // with an empty third argument.
                        if (isLogin) {
                            QuickLoginActivity.this.hideKeyBoard();
                            QuickLoginActivity.this.showSendCodeFragment(phone, true, "");
                        }
                    }

                    @Override
                    public void onBack() {
                    }
                });
            }

            replace(R.id.frame_container, verifyCodeLoginFragment, "VerificationCodeLoginFragment");
        } else {
            if (forgetPasswordFragment == null) {
                forgetPasswordFragment = VerificationCodeLoginFragment.newInstance(false, userPhone);//忘记密码
                forgetPasswordFragment.setListener(new VerificationCodeLoginFragment.Listener() {
                    @Override
                    public void onNextStep(String phone, boolean isLogin) {
                        // Only the non-login mode moves on to the reset page; a true flag is
                        // ignored here.
                        if (!isLogin) {
                            showResetPasswordFragment(phone);
                            return;
                        }
                    }

                    @Override
                    public void onBack() {
                        popBackStack(null);
                        if (forgetPasswordFragment != null) {
                            forgetPasswordFragment.onDestroy();
                            forgetPasswordFragment = null;
                        }
                    }
                });
            }

            startFragment(R.id.frame_container, forgetPasswordFragment, "InputForgetPasswordFragment");
        }
    }

    /**
     * Cached like the other secondary pages; its back listener pops the top entry and nulls the
     * field, so a new phone is only used once the page has been closed.
     */
    private void showResetPasswordFragment(String phone) {
        if (null == resetPasswordFragment) {
            GSLog.info("--doResetPassword---> " + phone);
            resetPasswordFragment = ResetPasswordFragment.newInstance(phone);
            resetPasswordFragment.setBackListener(new ResetPasswordFragment.BackListener() {
                @Override
                public void onBack() {
                    popBackStack(null);
                    if (resetPasswordFragment != null) {
                        resetPasswordFragment.onDestroy();
                        resetPasswordFragment = null;
                    }
                }
            });
        }
        startFragment(R.id.frame_container, resetPasswordFragment, "ResetPasswordFragment");
    }

    /**
     * If the fragment already exists, all three arguments are ignored. Whichever page opened it, a
     * verified code goes to showBindPhone with boundPhone as fromType and the phone captured at
     * creation; the phoneNumber argument of onVerify is not used.
     */
    private void showSendCodeFragment(final String phone, final boolean isLogin, final String qqOrWechat) {
        if (null == sendCodeFragment) {
            sendCodeFragment = SendTheVerificationCodeFragment.newInstance(phone, isLogin, qqOrWechat);
            sendCodeFragment.setVerifyListener(new SendTheVerificationCodeFragment.OnVerifyListener() {
                @Override
                public void onBackConfirmed(boolean flag) {
                    popBackStack(null);
                    if (sendCodeFragment != null) {
                        sendCodeFragment.onDestroy();
                        sendCodeFragment = null;
                    }
                }

                @Override
                public void onVerify(String phoneNumber, String code) {
                    showBindPhone(boundPhone, phone, code, null);
                }
            });
        }
        startFragment(R.id.frame_container, sendCodeFragment, "SendVerificationCodeFragment");

    }


    /**
     * Shared fallback for token failures and failed one-key results: it shows the error, switches
     * to the SMS code page and clears the loading overlay.
     */
    private void handleOneKeyLoginFailure(String hint) {
        showMessage(hint, STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        showVerificationCodeFragment(true);
        hideloading();
    }

    /**
     * Style values passed to DLSnackbar.setPreDefinedStyle through showMessage.
     */
    public static final int STYLE_INFO = 1;
    public static final int STYLE_ERROR = 2;
    /**
     * Codes formatted into the failure strings: 1002 for an empty token, 1003 for a token failure,
     * 1006 for a failed login result, and 1007 to 1009 for QQ results.
     */
    private static final int ERROR_CODE_1001 = 1001;
    private static final int ERROR_CODE_1002 = 1002;
    private static final int ERROR_CODE_1003 = 1003;
    private static final int ERROR_CODE_1004 = 1004;
    private static final int ERROR_CODE_1005 = 1005;
    private static final int ERROR_CODE_1006 = 1006;
    private static final int ERROR_CODE_1007 = 1007;
    private static final int ERROR_CODE_1008 = 1008;
    private static final int ERROR_CODE_1009 = 1009;
    private static final int ERROR_CODE_1010 = 1010;
    private static final int ERROR_CODE_1011 = 1011;
    private static final int ERROR_CODE_1012 = 1012;
    /**
     * Window for the QQ and WeChat buttons; taps at 0 ms and 1500 ms give one request, and a tap
     * at 2100 ms gives a second one.
     */
    private static final int DEBOUNCE_MS = 2000;

    /**
     * Opens home with clear-top, marks the user as a visitor and requests a visitor account before
     * this activity finishes. The presenter is only destroyed later, in onDestroy.
     */
    protected void enterAsVisitor() {
        HomePageActivityNew.startClearTop(QuickLoginActivity.this);
        UserPrefs.setUserType("visitor");
        MobclickAgent.onEvent(this, "DL_04");
        if (UserPrefs.getUserType().equals("visitor")) {
            presenter.requestTouristsAccount();
        }
        finish();
    }


    /**
     * Opens the terms page in the in-app web view with a localized title.
     */
    protected void openTermsOfService() {// 服务条款
        WebViewActivity.launch(this, getString(R.string.terms_of_service_title), AppConstants.TERMS_OF_SERVICE_URL);
    }

    protected void openPrivacyStatement() {// 隐私声明
        WebViewActivity.launch(this, getString(R.string.privacy_statement_title), "http://www.app.example/privacyPolicy");
    }


    /**
     * Order matters: the read flag is reset, the video starts, the QQ listener exists before any
     * QQ click, and userPhone is loaded before any fragment is built, because the fragments copy
     * it at creation.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        SPController.getInstance().setBooleanValue("key_has_read", false);
        playBackgroundVideo();
        initQqListener();
        userPhone = SpUtils.getValueFrom(this, "UserPhone", "");
        String phone = "";
        // With READ_PHONE_STATE granted, the requested page opens directly; otherwise the one-key
        // helper is created and its environment checked.
        if (AppHelper.hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})){
            showRequestedLoginFragment();
        }else {
            initTokenListener();
            authHelper = PhoneNumberAuthHelper.getInstance(DalongApplication.getInstance(), tokenListener);
            authHelper.setDebugMode(false);
            InitResult initResult = authHelper.checkAuthEnvEnable();
            // One-key login is offered only when the check returns a result that allows 4G auth;
            // otherwise the requested page opens, the same as with the permission.
            if (initResult != null && initResult.isCan4GAuth()) {
                if (!TextUtils.isEmpty(userPhone)) {
                    phone = userPhone;
                } else if (!TextUtils.isEmpty(initResult.getSimPhoneNumber())) {
                    phone = initResult.getSimPhoneNumber();
                }
                showOneKeyLoginFragment(phone);
            } else {
                showRequestedLoginFragment();
            }
        }
        // The presenter is created after the first page is chosen; its methods are used only from
        // later user actions and callbacks.
        new QuickLoginPresenter(this).start();
        // This check runs last, so it can replace whichever page was chosen above with the SMS
        // code page.
        if (AppUtils.shouldShowVerificationLogin()) {
            showVerificationCodeFragment(true);
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Requests for AUDIO_SERVICE are answered from the application context, while every other
        // service still comes from the activity's base context.
        super.attachBaseContext(new ContextWrapper(baseContext) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }


    /**
     * The exit animation applies to every finish, including after a successful login and visitor
     * entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_vertical_pop_enter, R.anim.anim_vertical_exit);
    }

    @Override
    public void hideloading() {
        // The flag is cleared at once, but the overlay is hidden through post, which runs on the
        // UI thread, so this can be called from any thread.
        loading = false;
        mLoadingView.post(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are routed to the QQ SDK, which delivers the result to
        // qqLoginListener.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        BindPhoneNumberFragment  bindPhoneNumberFragment =null;
        // Back does nothing while a request is in progress.
        if (loading) {
            return;
        }

        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        GSLog.info("-backStackEntryCount--> " + backStackEntryCount);
        // While back stack entries exist, back never leaves the activity. It inspects only the
        // fragment at index 0 of getFragments() and pops the top entry when that fragment is one
        // of the recognized pages.
        if (backStackEntryCount >= 1) {//如果前一页存在

            VerificationCodeLoginFragment verificationCodeLoginFragment = null;
            ResetPasswordFragment resetFragment = null;
            if(getSupportFragmentManager().getFragments()  != null && !getSupportFragmentManager().getFragments().isEmpty()) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(0);
                // For the send-code page, only a back listener is installed here; popping and
                // nulling happen when the fragment calls onBack.
                if (fragment instanceof SendTheVerificationCodeFragment) {
                    ((SendTheVerificationCodeFragment) fragment).setBackListener(new SendTheVerificationCodeFragment.OnBackListener() {
                        @Override
                        public void onBack() {
                            popBackStack(null);
                            if (sendCodeFragment != null) {
                                sendCodeFragment.onDestroy();
                                sendCodeFragment = null;
                            }

                        }
                    });
                }
                if (fragment instanceof VerificationCodeLoginFragment) {
                    verificationCodeLoginFragment = (VerificationCodeLoginFragment) fragment;
                    popBackStack(null);
                }
                if (fragment instanceof ResetPasswordFragment) {
                    resetFragment = (ResetPasswordFragment) fragment;
                    popBackStack(null);
                }
                if (fragment instanceof BindPhoneNumberFragment) {
                    bindPhoneNumberFragment = (BindPhoneNumberFragment) fragment;
                    popBackStack(null);
                }
            }
            // Any VerificationCodeLoginFragment found clears only the forget-password field; the
            // login-mode instance stays cached.
            if (verificationCodeLoginFragment != null){
                if (forgetPasswordFragment != null) {
                    forgetPasswordFragment.onDestroy();
                    forgetPasswordFragment = null;
                }
            }
            if (resetFragment != null){
                if (resetPasswordFragment != null) {
                    resetPasswordFragment.onDestroy();
                    resetPasswordFragment = null;
                }
            }
            if (bindPhoneNumberFragment != null){
                if (bindPhoneFragment != null) {
                    bindPhoneFragment.onDestroy();
                    bindPhoneFragment = null;
                }
            }
            return;
        }
        // With an empty back stack, the default back handling runs, followed by a garbage
        // collection hint.
        super.onBackPressed();
        System.gc();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate.
        overridePendingTransition(R.anim.anim_vertical_enter, R.anim.anim_vertical_pop_exit);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The video is stopped, detached from its parent and has its listeners cleared before the
        // reference is dropped.
        if (backgroundVideo != null) {
            backgroundVideo.stopPlayback();
            ViewParent parent = backgroundVideo.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(backgroundVideo);
            }
            backgroundVideo.setOnErrorListener(null);
            backgroundVideo.setOnCompletionListener(null);
            backgroundVideo = null;
        }
        super.onDestroy();
        // Set after super.onDestroy, so isActive reports false from here on.
        destroyed = true;
        presenter.onDestroy();
        if (authHelper != null) {
            // The listener is detached before the helper is destroyed, so no token callback
            // reaches this activity afterwards.
            authHelper.setAuthListener(null);
            authHelper.onDestroy();
            authHelper = null;
            tokenListener = null;
        }

        // Removes the callback that onWechatLoginClick registered.
        WechatManager.getInstance().setCallback(null);
    }


    @Override
    protected void onRestart() {
        // Restarts the loop stopped in onStop; initVideoView reuses the existing view.
        playBackgroundVideo();
        super.onRestart();
    }

    /**
     * super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Also left empty, so no persistable state is written either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the activity is no longer visible.
        backgroundVideo.stopPlayback();
    }


    @Override
    public boolean isActive() {
        return !destroyed;
    }

    @Override
    public void onPasswordLoginClick() {
        showPasswordLoginFragment();
    }

    @Override
    public void onTermsOfServiceClick() {
        openTermsOfService();
    }

    public void onLoginTypeChanged(int loginType) {

    }


    @Override
    public void onPrivacyStatementClick() {
        openPrivacyStatement();
    }


    /**
     * The tip is shown on every tap, but lastQqTapTime is updated only when a tap passes the
     * window. With accepted taps at 0 ms, taps at 1000 ms and 1900 ms are rejected and a tap at
     * 2100 ms proceeds.
     */
    @Override
    public void onQqLoginClick() {
        if (System.currentTimeMillis() - lastQqTapTime < DEBOUNCE_MS) {
            showSnackbar(getString(R.string.start_qq_tip));
            return;
        }
        showSnackbar(getString(R.string.start_qq_tip));
        lastQqTapTime = System.currentTimeMillis();
        // Without the QQ API instance, only the tip appears and no login starts.
        if (null == com.lornelia.cloud.App.tencentApi) {
            return;
        }
        if (!com.lornelia.cloud.App.tencentApi.isQQInstalled(DalongApplication.getInstance())) {
            showMessage(getString(R.string.tip_install_qq_login), STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        } else {
            // Login uses the "all" scope, and the result comes back through onActivityResult and
            // qqLoginListener.
            com.lornelia.cloud.App.tencentApi.login(this, "all", qqLoginListener);
        }

    }

    /**
     * Last accepted WeChat tap, checked against DEBOUNCE_MS in the same way as lastQqTapTime.
     */
    long lastWechatTapTime;

    @Override
    public void onWechatLoginClick() {
        if (System.currentTimeMillis() - lastWechatTapTime < DEBOUNCE_MS) {
            showSnackbar(getString(R.string.start_wechat_tip));
            return;
        }
        showSnackbar(getString(R.string.start_wechat_tip));
        lastWechatTapTime = System.currentTimeMillis();
        if (com.lornelia.cloud.App.wxApi != null) {
            if (!com.lornelia.cloud.App.wxApi.isWXAppInstalled()) {
                showMessage(getString(R.string.install_wechat_login), STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            } else {
                // The callback is registered before the request is sent, so onResult receives the
                // authorization result.
                WechatManager.getInstance().setCallback(this);
                WechatManager.getInstance().sendAuthRequest();
            }
        }
    }

    @Override
    public void onJustLookingAroundClick() {
        // Tracks the visitor event before enterAsVisitor finishes the activity.
        AnalysysAgent.track(AppInfo.getContext(), "tourist_model");
        enterAsVisitor();
    }

    @Override
    public void onVerificationCodeLoginClick() {
        showVerificationCodeFragment(true);
    }

    @Override
    public void showErrorMessage(String error) {
        showMessage(error, STYLE_ERROR, DLSnackbar.LENGTH_LONG);
    }

    @Override
    public void showloading(String message) {
        mLoadingView.setVisibility(View.VISIBLE);
        loading = true;
    }

    @Override
    public void showLoginResult(boolean flag, String error) {
        // Success opens home with clear-top and finishes. Failure uses the one-key message with
        // code 1006 and falls back to the SMS code page.
        if (flag) {
            hideKeyBoard();
            HomePageActivityNew.startClearTop(QuickLoginActivity.this);
            finish();
        } else {
            handleOneKeyLoginFailure(String.format(mStrFaildOneKeyLogin, ERROR_CODE_1006));
        }
    }

    @Override
    public void showLoginError(int code, String msg) {
        hideloading();
        // Code 10006 shows msg in a dialog titled for phone binding; any other code shows it in an
        // error snackbar.
        if (code == 10006) {
            showBindPhoneDialog(msg);
        } else {
            showMessage(msg, QuickLoginActivity.STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        }
    }

    private void showBindPhoneDialog(String data) {
        OneButtonDialog dialog = new OneButtonDialog(this);
        dialog.setTitle(getString(R.string.bind_phone_number_title));
        dialog.setContent(data);
        dialog.show();
    }

    @Override
    public void onQQUserInfo(boolean isSuccess, QQUserInfoRes data, String errorMessage) {
        // Success logs in with type "3" and the QQ openid; the token is applied and stored here as
        // well as in the listener.
        if (isSuccess) {
            saveQqToken(data);
            qqUserInfo = data;
            presenter.login("3", data.getOpenid());
        } else {
            showMessage(errorMessage, STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), "", errorMessage);
        }
    }

    @Override
    public void onWechatUserInfo(boolean isSuccess, WechatUserInfoRes data, String errorMessage) {
        // 不输出含 access_token 的用户信息
        GSLog.info("--onGetWechatUserInfo---> " + isSuccess + " data = " + (data != null) + " errorMsg " + errorMessage);
        // Logs in with type "4" and the unionid; a success without data is treated like a failure.
        if (isSuccess && data != null) {
            wechatUserInfo = data;
            presenter.login("4", data.getUnionid());
        } else {
            showMessage(errorMessage, STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void showBindPhone(String fromType, String phone, String code, String type) {
        // The info snackbar is closed and the overlay shown before the request; the presenter's
        // result callbacks hide it again.
        dismissSnackbar();
        showloading("");
        DlLoginReq req = new DlLoginReq();
        // Type "3" builds the QQ request from qqUserInfo plus the unique id stored under
        // QQ_WX_UNIQUE_ID; any other type builds the WeChat request.
        if ("3".equals(fromType)) {
            req.setMobile(phone);
            req.setSms_code(code);
            req.setAccess_token(qqUserInfo.getAccess_token());
            req.setOpen_id(qqUserInfo.getOpenid());
            req.setUnique_id(SpUtils.getValue("QQ_WX_UNIQUE_ID", ""));
            req.setLogin_type(QuickLoginPresenter.LoginType.QQ_LOGIN);
            presenter.dlLogin(req);
        } else {
            req.setMobile(phone);
            req.setSms_code(code);
            // Without WeChat user info, the overlay is cleared and no request is sent.
            if (wechatUserInfo == null) {
                hideloading();
                return;
            }
            req.setAccess_token(wechatUserInfo.getAccess_token());
            req.setOpen_id(wechatUserInfo.getOpenid());
            req.setUnique_id(wechatUserInfo.getUnionid());
            req.setLogin_type(QuickLoginPresenter.LoginType.WX_LOGIN);
            presenter.dlLogin(req);
        }


    }

    @Override
    public void setPresenter(QuickLoginContract.QuickLoginPresenterApi presenter) {
        this.presenter = presenter;

    }


    @Override
    public void showMessage(String msg, int style, int duration) {
        // Each call builds a new snackbar that is not stored, so dismissSnackbar cannot close it.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }


    /**
     * The token and openid are applied to the QQ API only when the token, expiry and openid are
     * all non-empty.
     */
    private void saveQqToken(QQUserInfoRes data) {
        if (null == com.lornelia.cloud.App.tencentApi) {
            return;
        }
        String accessToken = data.getAccess_token();
        String expiresIn = data.getExpires_in();
        String openId = data.getOpenid();
        if (!TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(expiresIn)
                && !TextUtils.isEmpty(openId)) {
            com.lornelia.cloud.App.tencentApi.setAccessToken(accessToken, expiresIn);
            com.lornelia.cloud.App.tencentApi.setOpenId(openId);
        }

    }

    private void showSnackbar(String text) {
        // Replaces the stored reference, so only the most recent info snackbar can be dismissed.
        snackbar = DLSnackbar.make(getWindow().getDecorView(), text, DLSnackbar.LENGTH_SHORT).setPreDefinedStyle(DLSnackbar.STYLE_INFO);
        snackbar.show();
    }

    @Override
    public void onResult(boolean isSuccess, String data, String errorMessage) {
        GSLog.info("---onQuickLogin---> " + isSuccess + " data = " + data + " errorMsg = " + errorMessage);
        if (isSuccess) {
            presenter.requestWechatAccessCode(data);
        } else {
            showMessage(errorMessage, STYLE_ERROR, DLSnackbar.LENGTH_SHORT);
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), "", errorMessage);
        }
    }
}
