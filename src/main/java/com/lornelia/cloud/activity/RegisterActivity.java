/*
 * Registration screen that collects a phone number and a password and hands them to the presenter,
 * which also opens the privacy statement and the service terms. initViews limits the phone field
 * to 11 digits and tints the hints. The presenter reports back through showRegisterError and
 * showSnackbar.
 */
package com.lornelia.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.RegisterActivityP;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.wiget.view.EdittextView;
import com.lornelia.cloud.wiget.view.PwdToggle;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends
        BActivity<HomeContract.RegisterView, RegisterActivityP> implements HomeContract.RegisterView {

    @BindView(R.id.registerAct_phoneNum)
    EdittextView phoneNum;
    @BindView(R.id.registerAct_pwd)
    PwdToggle pwdToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {
        phoneNum.setEditMaxLength(11);
        phoneNum.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        pwdToggle.setToggleBackground(R.drawable.selector_pwd_toggle_black);
        pwdToggle.setHintColor(getContext().getResources().getColor(R.color.register_hint_text));
        phoneNum.setTextHintColor(getContext().getResources().getColor(R.color.register_hint_text));

    }

    @OnClick(R.id.registerAct_btnNext)
    public void onNext() {
        // The presenter receives the keys "phoneNum" and "pwd"; the values are passed as typed,
        // with no check here.
        Map<String, String> data = new HashMap<>(2);
        data.put("phoneNum", phoneNum.getEditText());
        data.put("pwd", pwdToggle.getInputPsw());
        presenter.register(data);
    }

    @OnClick(R.id.registerAct_privacyStatement)
    public void showPrivacyStatement() {
        // Fast repeat taps are ignored, so the page opens once.
        if (FastClickUtil.isFastClick()) return;
        presenter.openPrivacy();
    }

    @OnClick(R.id.registerAct_serviceTerms)
    public void showServiceTerms() {
        if (FastClickUtil.isFastClick()) return;
        presenter.openServiceTerms();
    }

    /** The presenter's text for the code button (its countdown); this screen shows it as a message. */
    @Override
    public void showRegisterError(String msg) {
        showMessage(msg);
    }

    /**
     * Supplies no timer, so this screen gives the presenter no countdown to drive.
     */
    @Override
    public CountDownTimer getTimer() {
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void showSnackbar(String text, int dlStyle, int duration) {

        // The bar is attached to the window's decor view; dlStyle picks one of DLSnackbar's preset
        // looks, and duration is passed through.
        DLSnackbar.make(getWindow().getDecorView(), text, duration).setPreDefinedStyle(dlStyle).show();


    }
}
