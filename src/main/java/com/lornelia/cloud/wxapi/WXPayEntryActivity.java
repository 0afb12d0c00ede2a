/*
 * Receives WeChat's payment result and, for a reported success, confirms it with the app's server
 * before showing the outcome. The intent goes to wxApi in onCreate or onNewIntent, and wxApi calls
 * back onResp. A success code leads to queryPayResult, which signs a request using the cached pay
 * code, shows a blocking loading dialog and sends payStatus asynchronously. Each outcome dialog
 * closes the activity once the user acknowledges it. finish always clears the cached pay code.
 */
package com.lornelia.cloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.PayResultDialog;
import com.fennevia.util.AppLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result now being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLog.log("devlog", "onPayFinish, errCode = " + resp.errCode + "," + resp.errStr + "," + resp.transaction);
        // Responses that are not payments skip every branch and go straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // On 0 the activity stays open until the server confirms the payment.
            if (resp.errCode == 0) {
                queryPayResult();
                return;
            } else if (resp.errCode == -1) {
                PayResultDialog.showWithCallback(this, false, new PayResultDialog.ResultCallback() {
                    @Override
                    public void onResult() {
                        finish();
                    }
                });
                return;
            } else if (resp.errCode == -2) {
                Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    @Override
    public void onReq(BaseReq arg0) { }

    private void queryPayResult() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "getPayRes");
        map.put("paycode", AppCache.getCacheString(AppCache.PAY_CODE_KEY)); // where PayManager keeps it
        map.put("devname", URLEncoder.encode(Build.MODEL));
        map.put("devtype", App.getDefaultSource());
        // The signature is computed before "auth" is added, so auth is not one of the signed
        // fields. Its MD5 hash is what gets sent.
        String auth = RequestSigner.sign(map);
        map.put("auth", TextCodec.md5(auth));

        final LoadingDialog loading = new LoadingDialog(this);
        // The loading dialog cannot be cancelled, so the user cannot leave while the query is
        // pending.
        loading.setCancelable(false);
        loading.show();
        ApiClient.getYunApi().payStatus(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> arg1) {
                loading.dismiss();
                // Success needs an HTTP success status, a non-null body and isSuccess. Anything
                // else shows the server-error dialog.
                if (arg1.isSuccessful() && arg1.body() != null && arg1.body().isSuccess()) {
                    PayResultDialog.showWithCallback(WXPayEntryActivity.this, true, new PayResultDialog.ResultCallback() {
                        @Override
                        public void onResult() {
                            finish();
                        }
                    });
                } else {
                    showPayServerError();
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> arg0, Throwable arg1) {
                // A network failure is reported with the same server-error dialog as a rejected
                // response.
                loading.dismiss();
                showPayServerError();
            }
        });
    }

    private void showPayServerError() {
        OneButtonDialog.showWithCallback(this, getResources().getString(R.string.pay_server_err), new OneButtonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
            	finish();
            }
        });
    }

    @Override
    public void finish() {
        // The pay code is removed on every exit path, so a later payment result cannot query with
        // an old code.
        AppCache.removeCache(AppCache.PAY_CODE_KEY);
        super.finish();
    }
}
