/*
 * A login screen built on BaseLoginActivity that sends the username and password to
 * LoginPresenter, stores the outcome through SPUtils and opens the voice room. initData prefills
 * the fields from stored values. The login button checks that both fields are filled, then hands
 * them to the presenter, whose success arrives in loginResult. Other buttons open the friend and
 * recharge screens. Three View-taking handlers fetch follow, crystal and fan counts through
 * RequestUtils and show each in a toast.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.VoiceApplication;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseLoginActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.LoginContract;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lornelia.cloud.bean.OsModel;
import com.lanvivia.voicemodel.presenter.LoginPresenter;
import com.lanvivia.voicemodel.utils.RequestUtils;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class LoginActivity extends BaseLoginActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Copied from VoiceApplication.environment when the activity is constructed; the change-env
     * button flips only this copy between test and release.
     */
    private String env;

    public LoginActivity() {
        env = VoiceApplication.environment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_login;
    }

    @OnClick(R.id.btn_friend)
    public void friend() {
        startActivity(new Intent(this, FollowFriendActivity.class));
    }

    // 获取关注数量
    public void getAttention(View view) {
        RequestUtils.getFollow()
                .subscribe(new CommonSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        ToastUtil.show("关注数量：" + integer + "");
                    }
                });

    }

    public void getCry(View view) {
        RequestUtils.getCrystal()
                .subscribe(new CommonSubscriber<CrystalModel>() {
                    @Override
                    public void onNext(CrystalModel crystalModel) {
                        ToastUtil.show("水晶数量：" + crystalModel.getCrystal() + "");
                    }
                });

    }

    public void getFans(View view) {
        RequestUtils.getFans()
                .subscribe(new CommonSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        ToastUtil.show("粉丝数量：" + integer + "");
                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress indicator goes up before validation, so the empty-field path must
                // stop it again before returning.
                showProgress();
                String org_username = etUsername.getText().toString();
                String org_pwd = etPassWord.getText().toString();
                if (TextUtils.isEmpty(org_username) || TextUtils.isEmpty(org_pwd)) {
                    stopProgress();
                    return;
                }
                // From here the presenter owns the request; loginResult stops the progress on
                // success.
                presenter.login(etUsername.getText().toString(), org_pwd);
            }
        });
        btn_change_env.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than test, including release, switches to test; env must not be
                // null or equals throws.
                if (env.equals("test")) {
                    env = "release";
                } else {
                    env = "test";
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // SPUtils.get returns an Object cast to String; the empty default leaves a field untouched
        // when nothing was stored.
        String userName = (String) SPUtils.get("userName", "");
        String passWord = (String) SPUtils.get("passWord", "");
        if (!TextUtils.isEmpty(userName)) {
            etUsername.setText(userName);
        }
        if (!TextUtils.isEmpty(passWord)) {
            etPassWord.setText(passWord);
        }
    }

    @Override
    public void loginResult(String authToken) {
        stopProgress();
        SPUtils.put("userName", etUsername.getText().toString());
        // The stored password is overwritten with an empty string, so the next visit prefills only
        // the username.
        SPUtils.put("passWord", "");
        SPUtils.setToken(authToken);
        SPUtils.put("token", authToken);
        // The OsModel is built from fixed strings for app key, partner ID and channel ID.
        App.setOsModel(new OsModel("testAppKey", "testPartnalId", "testChannelId"));
        VoiceRoomActivity.start(this);
    }

    @OnClick(R.id.btn_recharge)
    public void recharge() {
        startActivity(new Intent(this, CrystalActivity.class));
    }
}
