/*
 * Login screen base on the activity_voice_login layout, whose username, password, login and
 * environment-change views are injected by ButterKnife. Binding happens in initAfterBind, after
 * the parent has created and attached the presenter, and the bindings are released in onDestroy.
 */
package com.lanvivia.voicemodel.base;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;

/**
 * desc: 基类
 */
public abstract class BaseLoginActivity<T extends RxPresenter> extends BaseActivity<T> {
    @BindView(R.id.et_username)
    public EditText etUsername;//用户登录id
    @BindView(R.id.et_password)
    public EditText etPassWord;//登录输入密码框
    @BindView(R.id.btn_login)
    public Button btnLogin;//登录按钮
    private Unbinder unbinder;

    @BindView(R.id.btn_change_env)
    public Button btn_change_env;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initAfterBind() {
        super.initAfterBind();
        // The view fields stay null until this returns; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }
}
