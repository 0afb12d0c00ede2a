/*
 * Starts a password reset by phone number. onCreate inflates the layout and limits the phone input
 * to at most 11 digits. A tap on next step checks the number and posts a verification-code
 * request. The asynchronous reply either opens SetNewPwdActivity with the number or shows a
 * warning snackbar. The loading dialog is created on the first request and reused after that, and
 * every reply or failure path dismisses it before a message is shown.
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
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.view.EdittextView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPwdActivity extends BActivity {

    @BindView(R.id.ResetPwdAct_input_phone)
    EdittextView edtPhone;

    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        initPhoneInput();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    private void initPhoneInput() {
        // With a numeric keyboard and an 11-character cap, the length check in nextStep passes
        // only when exactly 11 characters are entered.
        edtPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        edtPhone.setEditMaxLength(11);
    }

    @OnClick(R.id.ResetPwdAct_nextstep)
    public void nextStep() {
        // Taps that FastClickUtil reports as too fast are dropped before any validation or
        // request.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        String phoneNumber = edtPhone.getEditText();
        // For example, "1380013" (7 characters) is rejected with the input_phoneNum warning, and
        // no request is sent.
        if (phoneNumber.equals("") || phoneNumber.length() < 11) {//判断手机号
            showSnackbar(getResString(R.string.input_phoneNum), DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            return;
        }
        this.sendVerifyCode(phoneNumber);
    }

    private void sendVerifyCode(final String phoneNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "verified_reg");
        map.put("verified_type", "2");
        map.put("mobile", phoneNumber);
        // The auth value is derived from the map as it stands at this point, which holds only
        // type, verified_type and mobile, so "auth" is never part of its own input.
        String sign = AuthUtil.getAuth(map);
        map.put("auth", CryptoUtil.encode(sign));
        // Lazy creation means one dialog instance serves every retry on this screen.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        ApiClient.getYunApi().verifPassword(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Only an HTTP success with a parsed body reaches the result checks; anything else
                // shows the generic server_err message.
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    loadingDialog.dismiss();
                    if (result.isSuccess()) {
                        // A successful result alone does not advance the flow: the status must
                        // also equal 10000, otherwise the server's msg is shown.
                        if (result.getStatus() == 10000) {
                            SetNewPwdActivity.start(getContext(), phoneNumber);
                        }else {
                            showSnackbar(result.getMsg(), DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                        }
                    } else {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to the snackbar.
                        showSnackbar("" + result.getMsg(), DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                    }
                } else {
                    loadingDialog.dismiss();
                    showSnackbar(getString(R.string.server_err), DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Transport-level failures, such as timeouts or no connection, land here and
                // always show net_timeOut.
                loadingDialog.dismiss();
                showSnackbar(getString(R.string.net_timeOut), DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
            }
        });
    }


    /**
     * @param msg    eg: open failed
     * @param style    predefined snackbar style
     * @param duration eg: DLSnackbar.LENGTH_SHORT
     */
    public void showSnackbar(String msg, int style, int duration) {
        // The snackbar is anchored on the window's decor view, and the predefined style is applied
        // before show so the message appears already styled.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration)
                .setPreDefinedStyle(style)
                .show();
    }

}
