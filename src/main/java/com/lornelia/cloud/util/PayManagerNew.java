/*
 * Creates a payment order on the business-centre API and hands the returned payment data to
 * WeChat, Alipay or QQ, chosen by the type code. After payment it queries the order status to show
 * a result dialog or open a follow-up page. createOrder first checks the network and the wallet
 * app, shows a loading dialog and builds the request form. The response then goes to
 * openWechatUrl, to a reflective MethodInvoker call for Alipay, or to launchQqPay. For Alipay,
 * aliPayBG runs the SDK, passes the result to aliPayResultUI, and that calls checkOrderStatus with
 * the pay code. Static fields hold the QQ serial number and the default empty value.
 */
package com.lornelia.cloud.util;


import com.lornelia.dlbaselib.util.ToastUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fennevia.util.AppLog;
import com.dalong.matisse.utils.MethodInvoker;
import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.CreateOrderBean;
import com.lornelia.cloud.bean.OrderStatusBean;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.identifier.DeviceIdHelper;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.PayResultDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.ImKit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付
 */

public class PayManagerNew {
	/**
	 * These are the type codes createOrder expects. Each one maps to a payment_mode and pay_type
	 * pair in the request; for example, 31 sends payment_mode 1 with pay_type 2.
	 */
	public static final int TYPE_ALIPAY = 32;//支付宝
	public static final int TYPE_WECHAT = 31;//微信
	public static final int TYPE_QQ = 29;//QQ

	public final static String DEFAULT_EMPTY = "";

	/**
	 * launchQqPay reads this as text for every QQ request, so each request carries its current
	 * value.
	 */
	public static int serialNumber = 1; //qq支付序列号

	public static String pendingExtra = DEFAULT_EMPTY;

	/**
	 * The activity and the extra are passed through MethodInvoker on a fresh instance, so the
	 * target method is chosen at run time by name, not by a direct call.
	 */
	public static void startPay(Activity activity, String pendingExtra){
		GSLog.info(pendingExtra + "");
		// 按方法名反射调用
		MethodInvoker.invoke(new PayManagerNew(), "",activity, pendingExtra, "");
	}

	/**
	 * payV2 returns only after the Alipay flow ends and hands back its result map. That map and
	 * the pay code then go to aliPayResultUI through MethodInvoker.
	 */
	protected static void aliPayBG(Activity activity, String aliPayInfo, String pendingExtra){
		Map<String, String> result = new PayTask(activity).payV2(aliPayInfo, true);

		MethodInvoker.invoke(new PayManagerNew(), "aliPayResultUI", activity, result, pendingExtra);
	}

	/**
	 * orderNo is the pay code. Statuses 9000, 8000 and 6004 lead to a server-side order check,
	 * while 6001 only shows the cancel toast. Any other status, including a missing resultStatus
	 * (because "9000".equals(null) is false), shows the failure dialog.
	 */
	protected static void aliPayResultUI(Activity activity, Map<String, String> result, String orderNo){
		if (activity == null || result==null) {
			return;
		}
		String resultStatus = result.get("resultStatus");

		// 判断resultStatus 为9000则代表支付成功
		if ("9000".equals(resultStatus) || "8000".equals(resultStatus) || "6004".equals(resultStatus)) {
			// With an empty orderNo these statuses show nothing at all, because no order can be
			// queried.
			if (!TextUtils.isEmpty(orderNo))
				checkOrderStatus(activity, orderNo, false);
		} else if ("6001".equals(resultStatus)) {
			ToastUtils.showResId(R.string.pay_cancel);
		}else {
			PayResultDialog.show2(activity, false);
		}

	}

	/**
	 * 打开微信支付URL
	 *
	 * @param url
	 */
	public static void openWechatUrl(Activity activity, String url) {
		// Before opening the URL, the API level reported by the installed WeChat is compared with
		// a fixed minimum. Below that minimum a toast is shown and no intent is started. Otherwise
		// the URL goes out as an ACTION_VIEW intent.
		GSLog.info("--payWx-> " + url);
		//检测微信版本是否支持第三方支付接口
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
		if (api.getWXAppSupportAPI() < 570425345) {
			ToastUtils.showResId(R.string.install_wechat);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * Passes DEFAULT_EMPTY for the event position, title and trigger number, so the
	 * TextUtils.isEmpty checks in createOrder leave those three fields out of the request.
	 */
	public static void createOrderSimple(final Activity activity, String money, int type, String activityTag, String activityMode){
		createOrder(activity, money,  type,  activityTag,  activityMode, DEFAULT_EMPTY, DEFAULT_EMPTY, DEFAULT_EMPTY);
	}

	/**
	 * The checks run in this order: network, then the wallet app, then the request. Because the
	 * loading dialog is created only after the checks, an early return leaves no dialog to
	 * dismiss. An unrecognised type still sends an order, but without payment_mode or pay_type,
	 * and a successful reply then launches no payment.
	 */
	public static void createOrder(final Activity activity, String money,
								   int type, String activityTag,
								   String activityMode, String ceEventPosition,
								   String title,
								   String triggerNumber){
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtils.showResId(R.string.no_net);
			return;
		}
		if (type == TYPE_WECHAT) {
			IWXAPI api = WXAPIFactory.createWXAPI(activity, "");
			if (api.getWXAppSupportAPI() < 570425345) {
				ToastUtils.showResId(R.string.install_wechat);
				return;
			}
		} else if (type == TYPE_QQ) {
			IOpenApi openApi = OpenApiFactory.getInstance(activity, "");
			if (!openApi.isMobileQQInstalled() || !openApi.isMobileQQSupportApi("pay")) {
				ToastUtils.showResId(R.string.tip_install_qq);
				return;
			}
		}
		final LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("platform", "2");
		params.put("money", money);
		if (TYPE_WECHAT == type) {
			params.put("payment_mode", "1"); //支付方式 1.微信 2.支付宝 3.QQ
			params.put("pay_type", "2");
		} else if (TYPE_ALIPAY == type) {
			params.put("payment_mode", "2"); //支付方式 1.微信 2.支付宝 3.QQ
			params.put("pay_type", "1");
		} else if (TYPE_QQ == type) {
			params.put("payment_mode", "3"); //支付方式 1.微信 2.支付宝 3.QQ
			params.put("pay_type", "1");
		}
		// ab_mark is 1 only when the A/B value equals the empty string exactly. Any other value
		// gives 2, and so does null, because TextUtils.equals returns false against null.
		if (TextUtils.equals("", AppState.AbPageConfig.getAbValue())) {
			params.put("ab_mark", "1");
		} else {
			params.put("ab_mark", "2");
		}
		params.put("activity", activityTag);
		params.put("coupon_id", "coupon_id");//优惠卷id
		params.put("activity_mode", activityMode);
		params.put("mark", "21");
		// With partner data present, token is the CryptoUtil digest of the app key joined to the
		// partner id, and channel_code carries the channel id. Without partner data both fields
		// are left out.
		PartnerData partnerData = PartnerManager.getPartnerData(activity);
		if (partnerData != null) {
			String sign = partnerData.getAppKey() + "" + partnerData.getPartnalId();
			sign = CryptoUtil.digest(sign);
			params.put("channel_code", partnerData.getChannelId() + "");
			params.put("token", sign + "");
		}
		params.put("room_id", ImKit.getInstance().getRoomId() + "");//房间ID
		params.put("room_type", ImKit.getInstance().getRoomInfo().getRoomType() + "");//房间类型

		params.put("udid", DeviceIdUtils.getImei(activity.getApplicationContext()));//设备UDID
		params.put("oaid", DeviceIdHelper.getInstance().getOaid());
		if (!TextUtils.isEmpty(ceEventPosition)) {
			params.put("ce_event_position", ceEventPosition);//点击事件热点
		}
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
		}
		if (!TextUtils.isEmpty(triggerNumber)) {
			params.put("trigger_number", triggerNumber);
		}

		// The saved extra_json is cast to String and sent, then cleared right after the request is
		// issued, so each saved extra goes out with one order only.
		Object value = SpUtils.getValue("extra_json", "");
		params.put("extra_json", (String) value);
		params.put("param_pub", PartnerManager.buildPartnerParamString());

		RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().createOrderNew(params), new CommonSubscriber<ApiResult<CreateOrderBean.Data>>() {
			@Override
			public void onNext(@NonNull ApiResult<CreateOrderBean.Data> createOrderDataIntegerApiResult) {
				// Both the success and the error callbacks dismiss the loading dialog before doing
				// anything else.
				loadingDialog.dismiss();
				// A wallet is launched only when the status is 200 and a value is present; any
				// other reply shows the generic server-error toast.
				if (createOrderDataIntegerApiResult.getStatus() == 200 && createOrderDataIntegerApiResult.requireValue() != null) {
					CreateOrderBean.Data value1 = createOrderDataIntegerApiResult.requireValue();
					// A secret_pay order skips every wallet, and only a WebViewActivity caller is
					// told through onSecretPay.
					if(value1.isSecret_pay()){
						ToastUtils.showText("");
						if (activity instanceof WebViewActivity){
							((WebViewActivity) activity).onSecretPay();
						}
						return;
					}
					if (TYPE_WECHAT == type) {
						//微信支付
						openWechatUrl(activity, value1.getWechat_wap_pay());
					} else if (TYPE_ALIPAY == type) {
						//支付宝支付
						String pendingExtra = value1.getPay_code();
						// Hands the activity, the Alipay order string and the pay code to
						// MethodInvoker; these match the parameters of aliPayBG.
						MethodInvoker.invoke(new PayManagerNew(),"", activity, value1.getAli_app_pay(), pendingExtra);
					} else if (TYPE_QQ == type) {
						launchQqPay(activity, value1.getQq_app_pay(), value1.getPay_code());
						//QQ支付
					}
				} else {
					ToastUtils.showResId(R.string.server_err);
				}
			}

			@Override
			protected void handleCommonErrRes(CommonErrRes res) {
				super.handleCommonErrRes(res);
				loadingDialog.dismiss();
				if (res == null) {
					ToastUtils.showResId(R.string.net_timeOut);
				} else {
					if (104100 == res.getCode()) {
						MinorsLimitDialog limitDialog = new MinorsLimitDialog(activity);
						limitDialog.show();
						limitDialog.setTitle("未成年人消费保护");
						limitDialog.highlightAmount(res.getMsg());
						limitDialog.showMinorsProtection(1);
					} else {
						ToastUtils.showText(res.getMsg());
					}
				}
			}
		});
		// Runs as soon as the request is subscribed, not when the response arrives, so the extra
		// is cleared whether or not the order succeeds.
		SpUtils.putValue("extra_json", "");
	}


	/**
	 * Copies the server's prepay fields into a WeChat SDK PayReq and sends it through a newly
	 * created WXAPI instance.
	 */
	private static void launchWechatPay(Context context, CreateOrderBean.Data.WechatPay pay) {
		PayReq request = new PayReq();
		request.appId = "";
		request.partnerId = pay.getPartnerid();
		request.prepayId = pay.getPrepayid();
		request.packageValue = pay.getPackage();
		request.nonceStr = pay.getNoncestr();
		request.timeStamp = pay.getTimestamp();
		request.sign = pay.getSign();
		AppLog.log("dev", "wechat:createWXAPI:" + request.partnerId + "," + request
				.prepayId + "," + request.packageValue + "," + request.nonceStr + "," + request
				.timeStamp + "," + request.sign);
		IWXAPI api = WXAPIFactory.createWXAPI(context, "");
		api.sendReq(request);
	}

	private static void launchQqPay(Context context, CreateOrderBean.Data.QQPay pay, String orderNo) {
        // Any missing field, a zero timestamp or an empty order number stops here with the timeout
        // toast, before the QQ SDK is touched.
        if (pay == null || TextUtils.isEmpty(pay.getAppid()) || TextUtils.isEmpty(pay.getPrepay_id())//预支付Id
                || TextUtils.isEmpty(pay.getNonce_str()) || pay.getTimestamp() == 0
                || TextUtils.isEmpty(pay.getMch_id())//商户号
                || TextUtils.isEmpty(pay.getSign()) || TextUtils.isEmpty(orderNo)) {
            ToastUtils.showResId(R.string.net_timeOut);
            return;
        }

		PayApi api = new PayApi();
		api.appId = pay.getAppid();
		// The counter is sent as decimal text; for example, 1 becomes "1".
		api.serialNumber = serialNumber + "";
		api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
		api.tokenId = pay.getPrepay_id();
		api.pubAcc = "";
		api.pubAccHint = "";
		api.nonce = pay.getNonce_str();
		api.timeStamp = pay.getTimestamp();
		api.bargainorId = pay.getMch_id();
		api.sig = pay.getSign();
		// sigType tells the QQ SDK how sig was produced. It is fixed here rather than taken from
		// the server reply.
		api.sigType = "HMAC-SHA1";
		IOpenApi openApi = OpenApiFactory.getInstance(context, api.appId);
		openApi.execApi(api);
	}

	/**
	 * isFailFinish picks the dialog variants that also finish the activity. A 200 code with no
	 * activity_url shows the success dialog. A non-empty activity_url opens that page in
	 * WebViewActivity and finishes the current activity, whatever isFailFinish says. An HTTP
	 * error, a missing body or data, a non-200 code and a network failure all show the
	 * pay_server_err message.
	 */
	public static void checkOrderStatus(Activity activity, String order, boolean isFailFinish) {
		final LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.show();
		ApiFactory.getBusinessCenterApi().queryOrderStatus(order).enqueue(new Callback<OrderStatusBean>() {
			@Override
			public void onResponse(Call<OrderStatusBean> call, Response<OrderStatusBean> response) {
				loadingDialog.dismiss();
				if (response.isSuccessful() && response.body() != null && response.body().getData() != null
						&& 200 == response.body().getCode()) {
					OrderStatusBean orderStatusBean = response.body();
					String activityUrl = orderStatusBean.getData().getActivity_url();
					if (TextUtils.isEmpty(activityUrl)) {
						if (isFailFinish) {
							PayResultDialog.showResultAndFinish(activity, true);
						} else {
							PayResultDialog.show2(activity, true);
						}
					} else {
						WebViewActivity.launch(activity, null, orderStatusBean.getData().getActivity_url());
						activity.finish();
					}
				} else {
					if (isFailFinish) {
						OneButtonDialog.showMessageAndFinish(activity, ResourceUtils.getString(R.string.pay_server_err));
					} else {
						OneButtonDialog.showMessage(activity, ResourceUtils.getString(R.string.pay_server_err));
					}
				}
			}

			@Override
			public void onFailure(Call<OrderStatusBean> call, Throwable t) {
				loadingDialog.dismiss();
				if (isFailFinish) {
					OneButtonDialog.showMessageAndFinish(activity, ResourceUtils.getString(R.string.pay_server_err));
				} else {
					OneButtonDialog.showMessage(activity, ResourceUtils.getString(R.string.pay_server_err));
				}
			}
		});
	}

}
