/*
 * Hosts the dispatch login screen and sends the user on to the home screen, quick login or a
 * visitor session. In setup, a DispatchLoginPresenter is built with this activity as its view and
 * started. The presenter reports back through onLoginResult, showSnackbar and onStateChanged.
 * Visitor entry opens the home screen and asks the server for a tourist account keyed to the
 * device id. On success it saves the returned username and restarts the WebSocket connection.
 * Custom enter and exit animations wrap the screen, and any tracked request is cancelled when the
 * activity is destroyed.
 */
package com.lornelia.cloud.app.quicklogin.dispatchlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.api.login.LoginApi;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.bean.TouristsAccount;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.mode.ApiManager;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DispatchLoginActivity extends BaseAcitivity implements DispatchLoginContract.View {

    /**
     * Set through setPresenter.
     */
    private DispatchLoginContract.Presenter presenter;

    private LoginApi loginApi;
    /**
     * Cancelled in onDestroy when not null.
     */
    private Call pendingCall;


    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dispatch_login;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DispatchLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setup(@Nullable Bundle savedInstanceState) {
        // Views are prepared before the presenter starts, so presenter callbacks find them ready.
        initViews();
        new DispatchLoginPresenter(this).start();
    }

    private void initListeners() {
    }

    @Override protected void onStart() {
        super.onStart();
        // Keeps the previous screen still while this one fades in.
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_enter);
    }

    @Override public void finish() {
        super.finish();
        // Runs after super.finish so the fade-out applies to this screen closing.
        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
    }

    private void initViews() {
    }

    private void goToLoginPage() {
        // Passes 1 to QuickLoginActivity as the value of its from argument.
        goToQuickLogin(1);
    }

    private void goToQuickLogin(int from) {
        QuickLoginActivity.start(this, from);
        // Finishing here keeps the dispatch screen off the back stack once quick login opens.
        finish();
    }

    protected void showPrivacyPolicy(){
        // Opens a page bundled in the app's assets with a null second argument.
        WebViewActivity.start(this, null, "file:///android_asset/privacyPolicy.htm");

    }

    protected void showServiceClause(){

        WebViewActivity.start(this, null, "file:///android_asset/serviceClause.htm");

    }

    @Override public void onStateChanged(int state) {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from running for a screen that no longer exists.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    protected void enterAsVisitor() {
        // The home screen starts first, then the visitor type is stored, the event is logged and
        // the tourist account request is sent before this screen finishes.
        startActivity(new Intent(this, HomeActivity.class)
                .putExtra("com.lornelia.cloud.activity.KEY_FROM_LOGIN_PAGE", true));
        UserPrefs.setUserType("visitor");

        MobclickAgent.onEvent(this, "DL_04");

        if (UserPrefs.getUserType().equals("visitor")) {
            createTouristAccount();
        }
        finish();
    }

    private void createTouristAccount() {

        HashMap<String, String> map = new HashMap<>();

        // The device id is the only business parameter sent to the server.
        map.put("device_unique", IdentityManager.getDeviceId(getContext()));

        // sign the request parameters
        String signStr = com.lornelia.dlbaselib.util.SignatureUtils.signParams(map);

        String auth = com.lornelia.dlbaselib.util.CryptoUtil.digest(signStr);

        // auth is added after signing, so it is not part of the data it signs.
        map.put("auth", auth);

        Call<TouristsAccount> call = ApiManager.getApi().create_tourists_system(map);

        call.enqueue(new Callback<TouristsAccount>() {
            @Override
            public void onResponse(Call<TouristsAccount> call, Response<TouristsAccount> response) {

                // Three cases count as failure: an HTTP error, an empty body, or a body whose
                // isSuccess is false.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {

                    // A message from the server is shown if there is one; otherwise the generic
                    // server error string is used.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        showToast(response.body().getMsg());
                    } else {
                        showToast(getString(R.string.server_err));
                    }

                } else {
                    // The username is stored under "tourists_uname" in preferences and also saved
                    // as the current DLUserInfo.
                    String uname = response.body().getData().getUname();

                    // 保存
                    SpUtils.put(AppInfo.getContext(), "tourists_uname", uname);

                    DLUserInfo userInfo = new DLUserInfo();
                    userInfo.setUserName(uname);

                    DLUserManager.getInstance().saveUserInfo(userInfo);

                    // Disconnecting before reconnecting makes the socket start again after the new
                    // user info has been saved.
                    WebSocketClientWrapper.getInstance().disConnect();
                    WebSocketUtil.startConnect(getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<TouristsAccount> call, Throwable t) {

                // Any transport failure, not only a timeout, shows the timeout message.
                showToast(getString(R.string.net_timeOut));
            }
        });
    }


    @Override public void onLoginResult(boolean result) {
        // A false result leaves this screen open; only success navigates away.
        if (result) {
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity, so the
            // user lands on it rather than on a second copy.
            getContext().startActivity(
                    new Intent(getContext(), HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("com.lornelia.cloud.activity.KEY_FROM_LOGIN_PAGE", true)
            );
            finish();
        }
    }

    @Override public void showSnackbar(String msg, int style, int duration) {
        // The snackbar is attached to the window's decor view, and the style is applied before it
        // is shown.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(style).show();
    }

    @Override public void setPresenter(DispatchLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
