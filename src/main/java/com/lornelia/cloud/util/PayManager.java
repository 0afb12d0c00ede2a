/*
 * Starts in-app recharges through WeChat, Alipay or QQ wallet and asks the backend for the
 * outcome. pay2 checks the network and the required client app, then posts a signed order request.
 * It routes the reply by the pay type the server returns: WeChat gets a decrypted PayReq, QQ gets
 * a PayApi built from the returned fields, and Alipay goes through ReflectRunner. aliPayBG runs
 * the Alipay task and passes its result map to aliPayResultUI, which calls checkPayStatus for the
 * statuses it accepts. checkPayStatus then shows a result dialog, opens a web page, or shows an
 * error.
 */
package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.dalong.matisse.utils.ReflectRunner;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.PayData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.identifier.DeviceIdHelper;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.PayResultDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付管理类
 */
public class PayManager {

    // 支付类型 ： 微信31、支付宝32、qq29
    public static final int WECHAT_PAY_TYPE = 31;
    public static final int ALIPAY_PAY_TYPE = 32;
    public static final int QQ_PAY_TYPE = 29;

    public static final String EMPTY_STRING = "";

    /**
     * Sent, as text, as the serial number of each QQ PayApi request.
     */
    public static int serialNumber = 1;

    /**
     * Set to the order's pay code just before a QQ payment is launched, so that code handling the
     * QQ result can read it.
     */
    public static String pendingQPayKey = "";



    /**
     * A non-empty payCode means orderInfo arrived encrypted and must be decrypted before Alipay
     * can use it. Without a payCode, orderInfo is passed through as is. The map returned by payV2
     * is handed to aliPayResultUI by method name through ReflectRunner.
     */
    protected static void aliPayBG(Activity activity, String orderInfo, String payCode) {

        String preSignedOrderInfo = orderInfo;
        if (!TextUtils.isEmpty(payCode)) {
            preSignedOrderInfo = CryptoUtil.decrypt(orderInfo);
        }

        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(preSignedOrderInfo, true);

        ReflectRunner.run(new PayManager(), "aliPayResultUI", activity, result, payCode);

    }

    protected static void aliPayResultUI(Activity activity, Map<String, String> result, String payCode){
        if (activity == null || result == null) {
            return;
        }
        // 返回码
        String resultStatus = result.get("resultStatus");

        // Statuses 9000, 8000 and 6004 all lead to a server-side status check rather than trusting
        // the local result. Without a payCode they show nothing. 6001 shows the cancel toast, and
        // every other status shows a failure dialog.
        if (TextUtils.equals(resultStatus, "9000")
                || TextUtils.equals(resultStatus, "8000")
                || TextUtils.equals(resultStatus, "6004")) {
            if (!TextUtils.isEmpty(payCode)) {
                checkPayStatus(activity, payCode, false);
            }
        } else if (TextUtils.equals(resultStatus, "6001")){
            showToast(activity, getStringRes(activity, R.string.pay_cancel));
        } else {
            PayResultDialog.show2(activity, false);
        }
    }

    public static void payByUrl(final Activity activity, final String payUrl) {
        GSLog.info(payUrl + "");
        // Hands the URL to ReflectRunner along with an empty pay code.
        ReflectRunner.run(new PayManager(), "", activity, payUrl, EMPTY_STRING);
    }


    public static void payWechatUrl(Activity activity, String payUrl) {
        GSLog.info("--payWx-> " + payUrl);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
        int wxSdkVersion = api.getWXAppSupportAPI();
        // When the value reported by getWXAppSupportAPI is below this threshold, the
        // install-WeChat toast is shown and payUrl is never opened.
        if (wxSdkVersion < 570425345) {
            showToast(activity, getStringRes(activity, R.string.install_wechat));
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(payUrl)));
        }
    }

    public static void pay2(Activity activity, String money, int paytype, String activityName, String actmode) {

        // Returns early with a toast when there is no network or the WeChat or QQ client check
        // fails, so no loading dialog or request happens in those cases. Alipay gets no client
        // check here.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(activity, getStringRes(activity, R.string.no_net));
            return;
        }

        if (paytype == WECHAT_PAY_TYPE) {

            IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion < 570425345) {
                showToast(activity, getStringRes(activity, R.string.install_wechat));
                return;
            }

        } else if (paytype == QQ_PAY_TYPE) {

            IOpenApi openApi = OpenApiFactory.getInstance(activity, "");

            // QQ must be installed and must report support for the "pay" API. If either is
            // missing, the install-QQ toast is shown.
            if (!(openApi.isMobileQQInstalled() && openApi.isMobileQQSupportApi("pay"))) {
                showToast(activity, getStringRes(activity, R.string.tip_install_qq));
                return;
            }
        }


        // Shown before the request is sent and dismissed first thing in both callbacks, so it
        // closes on both success and failure.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "buy_recharge");
        params.put("uname", (String) SpUtils.getValueFrom(activity, "UserPhoneNum", ""));
        params.put("passwd", (String) SpUtils.getValueFrom(activity, "", ""));
        params.put("paytype", "" + paytype);
        params.put("money", money);
        params.put("activity", activityName);
        params.put("act_mode", "" + actmode);
        params.put("room_id", "" + ImKit.getInstance().getRoomId());
        params.put("room_type",""+ImKit.getInstance().getRoomInfo().getRoomType());
        params.put("udid", DeviceIdUtils.getImei(activity.getApplicationContext()));
        params.put("oaid", DeviceIdHelper.getInstance().getOaid());
        // The mark value depends only on whether AppState's tag is empty.
        if (TextUtils.equals(EMPTY_STRING, AppState.INSTANCE.getTag())) {
            params.put("mark", "28");
        } else {
            params.put("mark", "21");
        }
        PartnerData partnerData = PartnerManager.getPartnerData(activity);
        if (partnerData!=null){
            // The token is the hash of the app key joined with the partner id. Both it and
            // channel_code are sent only when partner data exists.
            String token = CryptoUtil.hash(partnerData.getAppKey()+EMPTY_STRING+partnerData.getPartnalId());
            params.put("channel_code",EMPTY_STRING+partnerData.getChannelId());
            params.put("token",EMPTY_STRING+token);
        }
        params.put("param_pub", PartnerManager.buildPartnerParamString());
        // This must stay the last put. signParams covers the map as built so far, so any parameter
        // added afterwards would fall outside the encrypted signature.
        params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));

        ApiFactory.getYunApi().pay(params).enqueue(new Callback<PayData>() {
            @Override
            public void onFailure(Call<PayData> call, Throwable t) {
                loadingDialog.dismiss();
                showToast(activity, getStringRes(activity, R.string.net_timeOut));
            }

            @Override
            public void onResponse(Call<PayData> call, Response<PayData> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    PayData data = response.body();
                    if (data.isSuccess()) {

                        // Routing uses the pay type in the response, not the paytype argument. A
                        // type matching none of the three dismisses the dialog and does nothing
                        // else.
                        if (WECHAT_PAY_TYPE == data.getPaytype()) {
                            // Stores the order's pay code in AppCache under "PayCode_Key" before
                            // WeChat is opened.
                            AppCache.saveCache("PayCode_Key", data.getPaycode());
                            sendWechatPay(activity, data.getWxdata());

                        } else if (ALIPAY_PAY_TYPE == data.getPaytype()) {
                            ReflectRunner.run(new PayManager(), EMPTY_STRING, activity, data.getAlipaydata(), data.getPaycode());

                        } else if (QQ_PAY_TYPE == data.getPaytype()) {

                            sendQPay(activity, data.getqPayInfo(), data.getPaycode());
                        }

                    } else {

                        // A server-side refusal shows the server's own message. An empty msg shows
                        // nothing, because showToast skips empty text.
                        showToast(activity, data.getMsg());
                    }
                } else {
                    showToast(activity, getStringRes(activity, R.string.server_err));
                }
            }
        });
    }

    /**
     * A null context yields an empty string, which showToast then ignores, so a null activity
     * produces no toast at all.
     */
    private static String getStringRes(Context context, int resId) {
        if (context == null) {
            return EMPTY_STRING;
        }
        return context.getResources().getString(resId);
    }


    private static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    private static void sendWechatPay(Context context, PayData.WechatData wechatData) {
        // Every WeChat field except appId arrives encrypted and is decrypted one by one before the
        // request is sent.
        PayReq request = new PayReq();
        request.appId = "";
        request.partnerId = CryptoUtil.decrypt(wechatData.getPartnerid());
        request.prepayId = CryptoUtil.decrypt(wechatData.getPrepayid());
        request.packageValue = CryptoUtil.decrypt(wechatData.getPackages());
        request.nonceStr = CryptoUtil.decrypt(wechatData.getNoncestr());
        request.timeStamp = CryptoUtil.decrypt(wechatData.getTimestamp());
        request.sign = CryptoUtil.decrypt(wechatData.getSign());
        AppLog.logD("lumo", "wechat:createWXAPI:" + request.partnerId + ","
                + request.prepayId + ","
                + request.packageValue + ","
                + request.nonceStr + ","
                + request.timeStamp + ","
                + request.sign);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        api.sendReq(request);
    }

    private static void sendQPay(Context context, PayData.QPayInfo qPayInfo, String payCode) {
        // Every listed string must be non-empty, timeStamp must be non-zero, and payCode must be
        // non-empty. If any check fails, the net_timeOut toast is shown and no QQ call is made.
        if (qPayInfo != null && !TextUtils.isEmpty(qPayInfo.getAppId())
                && !TextUtils.isEmpty(qPayInfo.getTokenId())
                && !TextUtils.isEmpty(qPayInfo.getNonce())
                && qPayInfo.getTimeStamp() != 0
                && !TextUtils.isEmpty(qPayInfo.getBargainorId())
                && !TextUtils.isEmpty(qPayInfo.getSign())
                && !TextUtils.isEmpty(qPayInfo.getSignType())
                && !TextUtils.isEmpty(payCode)) {

            PayApi api = new PayApi();
            api.appId = qPayInfo.getAppId();
            api.serialNumber = "" + serialNumber;
            api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
            api.tokenId = qPayInfo.getTokenId();
            // The optional public-account fields default to empty strings when the server leaves
            // them null.
            api.pubAcc = qPayInfo.getPubAcc() == null ? EMPTY_STRING : qPayInfo.getPubAcc();
            api.pubAccHint = qPayInfo.getPubAccHint()==null?EMPTY_STRING:qPayInfo.getPubAccHint();
            api.nonce = qPayInfo.getNonce();
            api.timeStamp = qPayInfo.getTimeStamp();
            api.bargainorId = qPayInfo.getBargainorId();
            api.sig = qPayInfo.getSign();
            api.sigType = qPayInfo.getSignType();

            // Recorded before execApi, so the key is already in place whenever the QQ result comes
            // back.
            pendingQPayKey = payCode;

            IOpenApi openApi = OpenApiFactory.getInstance(context, api.appId);
            openApi.execApi(api);
        } else {
            showToast(context, getStringRes(context, R.string.net_timeOut));
        }
    }

    public static void checkPayStatus(final Activity activity, String payCode, final boolean finish) {
        // Signed the same way as in pay2, with auth added after the other four parameters. finish
        // decides whether each outcome also closes the activity: it selects showResultAndFinish or
        // showMessageAndFinish instead of the non-finishing variants.
        Map<String, String> params = new HashMap<>();
        params.put("type", "getPayRes");
        params.put("paycode", payCode);
        params.put("devname", URLEncoder.encode(Build.MODEL));
        params.put("devtype", App.getAppType());
        params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        ApiFactory.getYunApi().payStatus(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                if (finish) {
                    OneButtonDialog.showMessageAndFinish(activity, getStringRes(activity, R.string.pay_server_err));
                } else {
                    OneButtonDialog.showMessage(activity, getStringRes(activity, R.string.pay_server_err));
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    SimpleResult result = response.body();
                    // A success without a URL shows the success dialog. A success with a URL opens
                    // WebViewActivity instead, finishing the current activity first when finish is
                    // true.
                    if (result.isSuccess()) {
                        if (TextUtils.isEmpty(result.getUrl())) {
                            if (finish) {
                                PayResultDialog.showResultAndFinish(activity, true);
                            } else {
                                PayResultDialog.show2(activity, true);
                            }
                        } else {
                            if (finish) {
                                activity.finish();
                            }
                            WebViewActivity.launch(activity, null, result.getUrl());
                        }
                        return;
                    }
                }


                // Reached for a non-2xx response, a null body or an unsuccessful result. Each of
                // these shows the same server-error dialog as a network failure.
                if (finish) {
                    OneButtonDialog.showMessageAndFinish(activity, getStringRes(activity, R.string.pay_server_err));
                } else {
                    OneButtonDialog.showMessage(activity, getStringRes(activity, R.string.pay_server_err));
                }
            }
        });
    }
}
