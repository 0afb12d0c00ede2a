/*
 * Runs the account-security screen. It shows the masked phone number and the QQ and WeChat binding
 * state, and it starts binding, unbinding, password change and account cancellation. Stored
 * credentials are read from shared preferences in initData and passed with every presenter call,
 * and the presenter answers through the AccountBindingView callbacks. QQ binding runs through the
 * Tencent login listener, then the token is saved and the user-info listener fires, then
 * bindThirdParty, then onBindResult. WeChat binding runs through WechatManager auth, then
 * loginWithWechatCode, then onWechatBindResult, then bindThirdParty, then onBindResult. The
 * qqBound and wechatBound flags, set only by the update-state methods, decide whether a tap
 * unbinds or starts a login.
 */
package com.lornelia.cloud.app.accountbinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.bindphone.BindPhoneNumActivity;
import com.lornelia.cloud.app.bindphone.ReplacePhoneActivity;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.cancellationaccount.CancellationApplicationActivity;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.app.changepwd.ChangePwdActivity;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.login.QQOrWechatBindReq;
import com.lornelia.cloud.data.io.login.QQUserInfoRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.dialog.PromptDialog;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.lornelia.cloud.wxapi.WechatManager;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.google.gson.JsonSyntaxException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountSafeActivity extends BaseAcitivity<AccountBindingPresenter>
        implements View.OnClickListener, AccountBindingContract.AccountBindingView {

    @BindView(R.id.ll_phone_number)
    LinearLayout mLlPhoneNumber;
    @BindView(R.id.ll_qq_info)
    LinearLayout mLlQQInfo;
    @BindView(R.id.ll_wechat_info)
    LinearLayout mLlWechatInfo;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_qq_nickname)
    TextView mTvQQNickName;
    @BindView(R.id.tv_wechat_nickname)
    TextView mTvWechatNickName;
    @BindView(R.id.iv_qq)
    ImageView mIvQQ;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.ll_loading_target)
    View mLoadingTarget;
    @BindView(R.id.siv_change_pwd)
    SimpleItemView mSivChangePwd;
    @BindString(R.string.qq_bind_failed)
    String mStrQQBindFailed;

    /**
     * Read from preferences in initData, defaulting to an empty string, and sent unchanged with
     * every load, bind and unbind request.
     */
    private String userPhone;
    private String userPassword;
    /**
     * Set only when the phone row is tapped, so onRestart reloads the binding info once, after
     * coming back from the phone-replacement screen.
     */
    private boolean awaitingReturn;
    /**
     * These two flags choose between the unbind confirmation dialog and a fresh login. They change
     * only through updateQqState and updateWechatState.
     */
    private boolean qqBound;
    private boolean wechatBound;
    private String loginToken;
    /**
     * Filled by showUserInfo. If it is still blank when the password row is tapped, changePassword
     * falls back to the cached user info.
     */
    private String phone;

    public static final int REQUEST_CODE_CHANGE_PWD = 0x0b;
    private static final String phoneNumberKey = "KEY_PHONE_NUMBER";

    /**
     * Formatted into the QQ failure message so the user sees which step failed. The first three
     * codes come from the login callback and the next three from the user-info callback, whose
     * onError reuses the parse code.
     */
    private static final int QQ_ERROR_NULL_RESPONSE = 1007;
    private static final int QQ_ERROR_EMPTY_RESPONSE = 1008;
    private static final int QQ_ERROR_PARSE = 1009;
    private static final int QQ_USER_INFO_NULL = 1010;
    private static final int QQ_USER_INFO_FAILED = 1011;
    private static final int QQ_USER_INFO_CANCEL = 1012;
    /**
     * QQ taps are throttled by this interval. With lastTipTime at 10000, a tap at 11500 (diff
     * 1500) only shows the tip again, and a tap at 12000 (diff 2000, not less) goes on to log in.
     */
    private static final int TIP_INTERVAL_MS = 2_000;

    /**
     * Built in initData. The login listener is also handed to Tencent.onActivityResultData, so
     * both paths report to the same code.
     */
    private IUiListener qqLoginListener;
    private IUiListener qqUserInfoListener;
    private WechatManager.AuthCallback wechatLoginCallback;
    /**
     * Holds the QQ login response until the user-info callback reads its openid for the bind
     * request.
     */
    private QQUserInfoRes qqUserInfo;
    private String qqNickname;
    /**
     * Set in onWechatBindResult before the bind request goes out, because onBindResult reads the
     * nickname from it for platform "4".
     */
    private WechatUserInfoRes wechatUserInfo;

    /**
     * Kept in a field so dismissTip can hide the current tip. lastTipTime changes only when a QQ
     * tap passes the throttle.
     */
    DLSnackbar tipSnackbar;
    long lastTipTime;
    long lastLoginTime;

    //埋点
    private void trackPersonalCenterPosition(String value) {
        Map<String, Object> properties = new HashMap<>(1);
        properties.put("mine_personalcenter_position", value);
        AnalysysAgent.profileSet(this, "tab_mine_personalcenter", properties);

    }

    /**
     * Each call replaces tipSnackbar with a new info-style snackbar. Unlike showMessage, it does
     * not rewrite the text.
     */
    private void showTip(String message) {
        tipSnackbar = DLSnackbar.make(
                getWindow().getDecorView(), message, DLSnackbar.LENGTH_SHORT).setPreDefinedStyle(DLSnackbar.STYLE_INFO);
        tipSnackbar.show();
    }

    private void bindOrUnbindQq() {
        // When QQ is already bound, a confirmation dialog is shown, and only its positive button
        // sends the unbind. The result comes back in onUnbindResult.
        if (qqBound) {
            PromptDialog unbindDialog = new PromptDialog((Activity) getContext());

            unbindDialog.setTitleText(getString(R.string.tip));
            unbindDialog.setContentText(getString(R.string.unite_prompt));
            unbindDialog.setPositiveText(getString(R.string.unite));
            unbindDialog.setNegativeText(getString(R.string.cancel));
            unbindDialog.setNegativeListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    unbindDialog.dismiss();

                }
            });
            unbindDialog.setPositiveListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    unbindDialog.dismiss();
                    presenter.unbindThirdParty("3", userPhone, userPassword);
                }
            });
            unbindDialog.show();
        } else {
            long now = System.currentTimeMillis();
            // A tap within the interval still shows the tip but returns before touching
            // lastTipTime, so repeated fast taps never start a second login.
            if (now - lastTipTime < TIP_INTERVAL_MS) {
                showTip(getString(R.string.start_qq_tip));
                return;
            } else {
                showTip(getString(R.string.start_qq_tip));
                lastTipTime = now;
                lastLoginTime = System.currentTimeMillis();
                // Without a Tencent instance the tap ends silently after the tip.
                if (App.tencentApi == null) {
                    return;
                }
                boolean qqInstalled = App.tencentApi.isQQInstalled(DalongApplication.getInstance());
                if (!qqInstalled) {
                    showMessage(getString(R.string.tip_install_qq_login), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                // The login result reaches qqLoginListener, either directly or through
                // onActivityResult when the QQ app returns to this activity.
                App.tencentApi.login(AccountSafeActivity.this, "all", qqLoginListener);
            }
        }
    }

    private void bindOrUnbindWechat() {
        if (wechatBound) {
            PromptDialog unbindDialog = new PromptDialog((Activity) getContext());

            unbindDialog.setTitleText(getString(R.string.tip));
            unbindDialog.setContentText(getString(R.string.unite_prompt));
            unbindDialog.setPositiveText(getString(R.string.unite));
            unbindDialog.setNegativeText(getString(R.string.cancel));
            unbindDialog.setNegativeListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    unbindDialog.dismiss();

                }
            });
            unbindDialog.setPositiveListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    unbindDialog.dismiss();
                    presenter.unbindThirdParty("4", userPhone, userPassword);
                }
            });
            unbindDialog.show();
        } else {
            // WeChat has no tap throttle, so the tip is shown on every tap. When wxApi is null,
            // nothing else happens.
            showTip(getString(R.string.start_wechat_tip));
            lastLoginTime = System.currentTimeMillis();
            if (App.wxApi != null) {

                boolean wxAppInstalled = App.wxApi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    showMessage(getString(R.string.install_wechat_login), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                // The callback must be registered before the request is sent, so that the returned
                // auth code reaches wechatLoginCallback.
                WechatManager.getInstance().setCallback(wechatLoginCallback);
                WechatManager.getInstance().sendAuthRequest();
            }
        }
    }

    /**
     * Uses the token that saveQqToken has just put into the SDK. The loading view shown here is
     * hidden on every failure path of qqUserInfoListener, and the success path leaves it up while
     * bindThirdParty runs.
     */
    private void requestQqUserInfo() {
        UserInfo userInfo = new UserInfo(this, App.tencentApi.getQQToken());
        showLoading("");
        userInfo.getUserInfo(qqUserInfoListener);
    }

    private void dismissTip() {
        if (tipSnackbar != null && tipSnackbar.isShown()) {
            tipSnackbar.dismiss();
        }
    }

    private void initQqListeners() {
        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // A null response or an empty JSON object ends the flow with code 1007 or 1008. No
                // token is saved and no user-info request is made.
                if (null == response) {
                    showMessage(String.format(mStrQQBindFailed, QQ_ERROR_NULL_RESPONSE), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse.length() == 0) {
                    showMessage(String.format(mStrQQBindFailed, QQ_ERROR_EMPTY_RESPONSE), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }

                try {
                    // Both a null parse result and a JsonSyntaxException are reported as 1009.
                    QQUserInfoRes res =
                            GsonHelper.getGson().fromJson(response.toString(), QQUserInfoRes.class);
                    if (res != null) {
                        qqUserInfo = res;
                        // This must run before requestQqUserInfo, because the user-info
                        // request reads the SDK's token.
                        saveQqToken(res);
                        requestQqUserInfo();
                    } else {
                        showMessage(String.format(mStrQQBindFailed, QQ_ERROR_PARSE), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    showMessage(String.format(mStrQQBindFailed, QQ_ERROR_PARSE), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(UiError e) {

                // The SDK's error detail, when present, is appended after a space to the formatted
                // failure text.
                String errorDetail = "";
                if (!TextUtils.isEmpty(e.errorDetail)) {
                    errorDetail = e.errorDetail;
                }

                showMessage(String.format(mStrQQBindFailed, QQ_ERROR_PARSE) + " " + errorDetail, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel() {
                showMessage(getContext().getString(R.string.qq_bind_cancel), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            }
        };

        qqUserInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {

                if (null == response) {
                    hideLoading();
                    showMessage(String.format(mStrQQBindFailed, QQ_USER_INFO_NULL), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                JSONObject jo = (JSONObject) response;
                if (jo.length() == 0) {

                    hideLoading();
                    showMessage(String.format(mStrQQBindFailed, QQ_USER_INFO_FAILED), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                GSLog.info("-- okhttp -QQ UserInfo-> " + jo.toString());

                String nickname = "";
                try {
                    // A response without a "nickname" key throws from getString. That is caught
                    // and reported as 1011, and the bind request is never sent.
                    nickname = new JSONObject(jo.toString()).getString("nickname");
                } catch (Exception e) {
                    hideLoading();
                    showMessage(String.format(mStrQQBindFailed, QQ_USER_INFO_FAILED), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                    return;
                }
                qqNickname = nickname;
                QQOrWechatBindReq req = new QQOrWechatBindReq();
                // The openid comes from the earlier login response, not from this one, and the
                // whole user-info JSON is sent as a raw string.
                req.setOpenid(qqUserInfo.getOpenid());
                req.setPlatform(Integer.parseInt("3"));
                req.setUserInfo(jo.toString());
                presenter.bindThirdParty("3", userPhone, userPassword, req);
            }

            @Override
            public void onError(UiError error) {

                hideLoading();

                String errorDetail = "";
                if (!TextUtils.isEmpty(error.errorDetail)) {
                    errorDetail = error.errorDetail;
                }

                showMessage(String.format(mStrQQBindFailed, QQ_ERROR_PARSE) + " " + errorDetail, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel() {

                hideLoading();
                showMessage(String.format(mStrQQBindFailed, QQ_USER_INFO_CANCEL), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
            }
        };
    }

    private void initWechatCallback() {
        wechatLoginCallback = new WechatManager.AuthCallback() {
            @Override
            public void onResult(boolean success, String code, String message) {
                if (success) {
                    // On success the presenter exchanges the code, and its answer arrives in
                    // onWechatBindResult.
                    presenter.loginWithWechatCode(code);
                } else {
                    showMessage(message, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
                }
            }
        };
    }

    @OnClick(R.id.siv_change_pwd)
    public void changePassword() {
        if (ActionThrottle.isRapidClick()) return;
        // If showUserInfo has not filled phone yet, the cached user info is used. If there is no
        // cached info, phone becomes an empty string.
        if (StringUtils.isBlank(phone))
            phone = AppCache.getUserInfo() == null ? "" : AppCache.getUserInfo().getPhone();
        trackPersonalCenterPosition("4");
        // Only an 11-character phone goes to the password change screen. Anything else shows a
        // hint whose action opens the phone-binding screen.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            ChangePwdActivity.start(this, getString(R.string.fixPsw), phone, REQUEST_CODE_CHANGE_PWD);
        } else {
            DialogUtils.showHint(activity,
                    getString(R.string.find_my_psw),
                    () -> {
                        Intent intent = new Intent(getContext(), BindPhoneNumActivity.class);
                        startActivity(intent);
                    });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation pairs with the enter animation set in onCreate.
        overridePendingTransition(R.anim.anim_vertical_pop_enter, R.anim.anim_vertical_exit);
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadingTarget;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录授权回调
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Forwards the result so the SDK can call qqLoginListener, before super handles the
            // rest of the result.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_binding;
    }

    @Override
    protected void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {
        mLlPhoneNumber.setOnClickListener(this);
        mLlQQInfo.setOnClickListener(this);
        mLlWechatInfo.setOnClickListener(this);
        // An empty string is used when a key is missing, so these fields are never null.
        userPhone = SpUtils.getValueFrom(this, "UserPhoneNum", "");
        userPassword = SpUtils.getValueFrom(this, "UserPsw", "");
        loginToken = SpUtils.getValueFrom(this, "check_login_token_key", "");
        // 加载用户的绑定信息
        presenter.loadBindingInfo(userPhone, userPassword, loginToken, true);
        // The listeners are created after the load request is issued but before any tap can start
        // a login that would need them.
        initQqListeners();
        initWechatCallback();
    }

    /**
     * The token and openid are saved only when all three values are non-empty. Otherwise the SDK
     * keeps whatever token it already had, and requestQqUserInfo uses that.
     */
    private void saveQqToken(QQUserInfoRes res) {
        if (App.tencentApi == null) {
            return;
        }
        String accessToken = res.getAccess_token();
        String expiresTime = res.getExpires_in();
        String openId = res.getOpenid();
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresTime)
                && !TextUtils.isEmpty(openId)) {
            App.tencentApi.setAccessToken(accessToken, expiresTime);
            App.tencentApi.setOpenId(openId);
        }
    }

    @Override
    public void showMessage(String message, int style, int duration) {

        // Every match of the login string in the message is replaced with the binding string, so
        // shared login wording reads as binding on this screen. replaceAll treats the login string
        // as a regular expression.
        String rep = getString(R.string.login);
        String newRep = getString(R.string.binding);
        String str = message.replaceAll(rep, newRep);

        DLSnackbar.make(getWindow().getDecorView(), str, duration).setPreDefinedStyle(style).show();
    }

    @Override
    public void onRequestFinished(int responseCode) {

    }

    @Override
    public void onBindResult(String platform, boolean success, String message) {
        // On success, the QQ row uses qqNickname captured from the user-info response, and the
        // WeChat row uses the nickname saved in wechatUserInfo.
        if (success) {
            showMessage(message, DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
            if ("3".equals(platform)) {
                updateQqState(true, qqNickname);
            } else if ("4".equals(platform)) {
                updateWechatState(true, wechatUserInfo.getNickname());
            }
        } else {
            showMessage(message, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);

        }
    }

    @Override
    public void onWechatBindResult(boolean success, WechatUserInfoRes wechatUserInfoRes, String message) {
        if (success) {
            wechatUserInfo = wechatUserInfoRes;
            QQOrWechatBindReq req = new QQOrWechatBindReq();
            // For WeChat the unionid, not an openid, is sent in the openid field of the bind
            // request.
            req.setOpenid(wechatUserInfoRes.getUnionid());
            req.setPlatform(Integer.parseInt("4"));
            req.setUserInfo(GsonHelper.getGson().toJson(wechatUserInfoRes));
            presenter.bindThirdParty("4", userPhone, userPassword, req);
        } else {
            showMessage(message, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void showUserInfo(com.lornelia.cloud.bean.UserInfo userInfo) {

        // Server values overwrite phone and qqNickname, so later taps and bind results use the
        // loaded data.
        phone = userInfo.getPhone();
        qqNickname = userInfo.getQq_nickname();
        String wxNickname = userInfo.getWx_nickname();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Masks the middle five digits: 13812345678 splits into 138, 12345 and 678, giving
            // 138****678. A phone that is not 11 characters leaves the text view unchanged.
            String maskedPhone = phone.replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1****$2");
            mTvPhoneNumber.setText(maskedPhone);
        }
        // A binding counts as bound only when the flag equals 1, and any other value shows the
        // unbound state.
        updateQqState(userInfo.getQq_bind() == 1, qqNickname);
        updateWechatState(userInfo.getWx_bind() == 1, wxNickname);
    }

    private void updateQqState(boolean bound, String nickname) {
        qqBound = bound;
        if (bound) {
            Logger.logInfo("qq绑定" + nickname);
            mTvQQNickName.setText(nickname);
            mIvQQ.setImageResource(R.mipmap.ic_bind_qq);
        } else {
            mIvQQ.setImageResource(R.mipmap.ic_unbond_qq);
            mTvQQNickName.setText(R.string.unbound);
        }
    }

    private void updateWechatState(boolean bound, String nickname) {
        wechatBound = bound;
        if (bound) {
            mTvWechatNickName.setText(nickname);
            mIvWechat.setImageResource(R.mipmap.ic_bind_wechat);
        } else {
            mIvWechat.setImageResource(R.mipmap.ic_unbound_wechat);
            mTvWechatNickName.setText(R.string.unbound);
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, so a QQ or WeChat tap cancels a reload left pending from the
        // phone row.
        awaitingReturn = false;
        if (v.equals(mLlPhoneNumber)) {
            awaitingReturn = true;
            startActivity(new Intent(this, ReplacePhoneActivity.class));
            trackPersonalCenterPosition("4");
        } else if (v.equals(mLlQQInfo)) {
            bindOrUnbindQq();
        } else if (v.equals(mLlWechatInfo)) {
            bindOrUnbindWechat();
        }
    }

    @Override
    public void onUnbindResult(String platform, boolean success, String message) {
        if (success) {
            showMessage(message, DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
            if ("3".equals(platform)) {
                // After a successful unbind, the row's icon and text switch to the unbound state,
                // so the next tap starts a login instead of the dialog.
                updateQqState(false, "");
            } else if ("4".equals(platform)) {
                updateWechatState(false, "");
            }
        } else {
            showMessage(message, DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
        }

    }

    @Override
    public void showReplacePhoneStatus(ReplacePhoneRecord bean) {
        if (bean == null || bean.getInfo() == null)
            return;
        // The stored status is read by enterCancellationAccountAct to block cancellation while a
        // phone replacement is pending.
        SpUtils.putValue("replacement_status", bean.getInfo().getStatus());
    }

    @Override
    public void showCancellationStatus(CancellationApplicationBean bean) {
        if (bean == null || bean.getInfo() == null)
            return;
        SpUtils.putValue("cancellation_status", bean.getInfo().getStatus());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so one return from the phone-replacement screen causes
        // exactly one reload.
        if (awaitingReturn) {
            awaitingReturn = false;
            presenter.loadBindingInfo(userPhone, userPassword, loginToken, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the QQ or WeChat tip when the user comes back, for example from the external login
        // app.
        dismissTip();
    }

    //账号注销
    @OnClick(R.id.siv_account_cancellation)
    public void enterCancellationAccountAct() {
        if (ActionThrottle.isRapidClick()) return;

        // A replacement status of 1 blocks cancellation and shows a toast. The default of 0 lets
        // the cancellation screen open.
        if (SpUtils.getValue("replacement_status", 0) == 1) {
            ToastUtils.showMessage("该账户正在换绑审核阶段，暂不支持注销操作~");
            return;
        }
        CancellationApplicationActivity.start(this);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        //进入动画
        overridePendingTransition(R.anim.anim_vertical_enter, R.anim.anim_vertical_pop_exit);
        // The enter animation is set before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }
}
