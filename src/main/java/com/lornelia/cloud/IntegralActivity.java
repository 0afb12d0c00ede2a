/*
 * Shows the user's point balance and the ways to earn points, and walks the ad-for-points task
 * through its steps. onCreate binds the views, reads the stored credentials and cached ad hints,
 * then starts a background fetch of the balance and a value check. Worker threads never touch
 * views; they post their results to the handler, which sends each message code to its handle
 * method on the main thread. The "get points" button's label holds the task state: "start task"
 * loads an interstitial ad, and clicking that ad switches the label to "get point". Tapping again
 * requests verification, turns the returned code into points, switches the label back and
 * refreshes the balance.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseCloudComputerActivity{
	/** Code telling the cloud-PC list that points were exchanged for a temporary session, which it then logs in to. */
	public static final int TEMPORARY_CHANGE_OK = 51;
	private TextView tvIntegral;
	Button btnGetIntegral;//积分按钮
	private Button btnChangeTime;//兑换时间
	private Button btnBindEmail;//绑定邮箱
	private Button btnSign;//签到
	private Button btnShare;//分享
	private TextView tvAdPoints;//广告积分
	private TextView tvBindEmail;//绑定邮箱
	private RelativeLayout lnrlytPointsRecord;//积分记录
	Context mContext;
	private Dialog dialogLinking;
	/**
	 * Set by initView from the stored registration email; while false, tapping the bind button
	 * opens the account info screen.
	 */
	private boolean bBindedEmail = false;//是否已经绑定
	/**
	 * Time of the latest "start task" tap, in epoch milliseconds; it is stored as click_ad_time
	 * only once an ad is received.
	 */
	long ltime;
	
	/**
	 * Every case number here matches a what value posted by this class, and case 64 matches the ad
	 * info check. onDestroy sets this field to null, so each sender reads it into a local and
	 * skips posting when it is null.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 48://用户积分信息
				handleUserInfo((String) msg.obj);
				break;
			case 59://广告验证结果
				handlerADVerification((String) msg.obj);
				break;
			case 60://增加积分结果
				handlerAddIntegral((String) msg.obj);
				break;
			case 61://按钮切换为领取积分
				btnGetIntegral.setText(getString(R.string.magic_box_screen_get_point));
				break;
			case 62://按钮切换为开始任务
				btnGetIntegral.setText(getString(R.string.magic_box_screen_start_task));
				break;
			case 64://广告信息
				handlerGetValue(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Read once in onCreate and sent with both the ad verification request and the add-integral
	 * request.
	 */
	String strPwd,strUname;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		mContext = this;
		// Must run before initBaseText, which writes into the hint views that initView looks up.
		initView();
		strPwd = AppPreferences.getPref("password", IntegralActivity.this);
		strUname = AppPreferences.getPref("user_name", IntegralActivity.this);
		initBaseText();
		
		getIntegralInfo();
		//获取最新的广告信息
		CloudUtils.startValueCheck(mContext, handler, AppPreferences.getPref("getValueTime", mContext));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Each cached hint is shown only when non-empty; an empty preference leaves the view's layout
	 * visibility and text unchanged.
	 */
	private void initBaseText() {
		String bindEmail = AppPreferences.getPref("valueAdBindEmail", mContext);
		if (!bindEmail.equals("")) {
			tvBindEmail.setVisibility(View.VISIBLE);
			tvBindEmail.setText(bindEmail);
		}
		String points = AppPreferences.getPref("valueAdPoints", mContext);
		if (!points.equals("")) {
			tvAdPoints.setVisibility(View.VISIBLE);
			tvAdPoints.setText(points);
		}
	}
	
	//启动线程获取积分信息
	private void getIntegralInfo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strRes = CloudUtils.getUserInfo(mContext);//获取用户的积分
				// The field may be nulled by onDestroy while this network call runs; a null here
				// means the screen is gone and the result is dropped.
				Handler h = handler;
				if (h != null) {
					Message msg = h.obtainMessage();
					msg.what = 48;
					msg.obj = strRes;
					h.sendMessage(msg);
				}
			}
		}).start();
	}
	
	//广告信息
	final void handlerGetValue(String strRes){
		Logger.log("BY","handlerGetValue-->strRes = " +strRes);
		// An empty reply falls back to whatever ad hints were cached earlier.
		if (strRes.equals("")) {
			initBaseText();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(strRes);
				String strLrcVesion = AppPreferences.getPref("getValueTime", mContext);
				// Saves only when the server's rtime differs from the stored one, e.g. stored "5"
				// and reply "5" skips the save. The views are still refilled from preferences
				// either way. A missing rtime throws and leaves the views as they were.
				if (!strLrcVesion.equals(jsonObject.getString("rtime"))) {
					CloudUtils.saveValueInfo(mContext, jsonObject);
				}
				tvBindEmail.setVisibility(View.VISIBLE);
				tvAdPoints.setVisibility(View.VISIBLE);
				tvBindEmail.setText(AppPreferences.getPref("valueAdBindEmail", mContext));
				tvAdPoints.setText(AppPreferences.getPref("valueAdPoints", mContext));
			} catch (JSONException e) {
				Logger.log("BY", "E = " + e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	private void initView(){
		initTitle();
		tvTitle.setText(getString(R.string.magic_box_screen_tittle));
		
		tvIntegral 				= (TextView)findViewById(R.id.magic_box_screen_integralremainder);
		btnChangeTime 			= (Button)findViewById(R.id.magic_box_screen_id_change_time);
		lnrlytPointsRecord 		= (RelativeLayout) findViewById(R.id.ponits_exchange_screen_record);
		btnGetIntegral 			= (Button)findViewById(R.id.magic_box_screen_id_get_points);
		btnSign 				= (Button)findViewById(R.id.magic_box_screen_id_sign_get_points);
		btnShare 				= (Button)findViewById(R.id.magic_box_screen_id_share_points);
		tvAdPoints 				= (TextView)findViewById(R.id.magic_box_screen_id_ad_hint);//广告积分
		tvBindEmail 			= (TextView)findViewById(R.id.magic_box_screen_id_bindemail_hint);
		btnBindEmail 			= (Button)findViewById(R.id.magic_box_screen_id_bindemail);
		String strEmail = AppPreferences.getPref("reg_email", IntegralActivity.this);
		// An address containing this fixed domain string counts as not yet bound: orange
		// background, and the tap opens account info. Any other address is gray, and the tap does
		// nothing.
		if (strEmail.contains("@cloud-service.example")) {
			bBindedEmail = false;
			btnBindEmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fillet_orange));
		} else {
			bBindedEmail = true;
			btnBindEmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_fillet_gray));
		}

		// The activity handles clicks for all six views and dispatches by view id in onClick.
		lnrlytPointsRecord.setOnClickListener(this);
		btnGetIntegral.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnChangeTime.setOnClickListener(this);
		btnBindEmail.setOnClickListener(this);

	}

	//监听方法  
	@Override
	public void onClick(View v){
		// The base class sees every click first, before the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ponits_exchange_screen_record:
			if (!NetworkUtil.isNetworkConnected(mContext)) {
				CloudUtils.showToast(mContext,getString(R.string.dlg_error_bad_network));
			} else {
				MobclickAgent.onEvent(mContext,"redeem_screen_points_record");
				Intent intentOrderRecord = new Intent(mContext,PointsRecordActivity.class);
				intentOrderRecord.putExtra("from","magicBox");
				startActivity(intentOrderRecord);
			}
			break;
		case R.id.magic_box_screen_id_change_time:
			MobclickAgent.onEvent(mContext,"redeem_screen_exchange_time");
			Intent intentChangetime = new Intent(mContext,ChangeTimeActivity.class);
			intentChangetime.putExtra("from","integralActivity");
			startActivity(intentChangetime);
			break;
		case R.id.magic_box_screen_id_sign_get_points:
			if (!NetworkUtil.isNetworkConnected(mContext)) {
				CloudUtils.showToast(mContext,getString(R.string.dlg_error_bad_network));
			} else {
				MobclickAgent.onEvent(mContext,"magic_box_screen_sign");
				Intent intentSign = new Intent(mContext,WebViewActivity.class);
				intentSign.putExtra(WebViewActivity.KEY_URL,"http://www.cloud-service.example/plugin.php?id=dzapp_sign");
				startActivity(intentSign);
			}
			break;
		case R.id.magic_box_screen_id_get_points://获取积分
			// The label text, compared against the two string resources, decides the step; any
			// other label does nothing.
			if (!NetworkUtil.isNetworkConnected(mContext))
				CloudUtils.showToast(mContext,getString(R.string.dlg_error_bad_network));
			else if (btnGetIntegral.getText().toString().equals(getString(R.string.magic_box_screen_start_task))) {
				MobclickAgent.onEvent(mContext,"redeem_screen_get_points");
				String strClickTime = AppPreferences.getPref("click_ad_time", mContext);
				ltime = System.currentTimeMillis();
				// Empty means no ad was received yet. For example, stored 1000000 and now 1030000
				// gives 30000 < 60000, so the user gets the "try later" toast.
				if (!strClickTime.equals("")) {
					if (ltime - Long.parseLong(strClickTime) < 1 * 60 * 1000) {
						CloudUtils.showToast(mContext,getString(R.string.magic_box_screen_try_later));
						return;
					}
				}
				setSpotAd();

			} else if (btnGetIntegral.getText().toString().equals(getString(R.string.magic_box_screen_get_point))) {
				// The dialog stays up across both network steps and is dismissed on a verification
				// failure or when the add result arrives.
				dialogLinking = CloudUtils.createProgressDialog(mContext, getString(R.string.magic_box_screen_get_pointing));
				dialogLinking.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String strResult = CloudUtils.requestAdVerification(strUname, strPwd);
						Handler h = handler;
						if (h != null) {
							Message msg = h.obtainMessage();
							msg.what = 59;
							msg.obj = strResult;
							h.sendMessage(msg);
						}
					}
				}).start();
			}
			break;
		case R.id.magic_box_screen_id_share_points:
			if (!NetworkUtil.isNetworkConnected(mContext)) {
				CloudUtils.showToast(mContext,getString(R.string.dlg_error_bad_network));
			} else {
				MobclickAgent.onEvent(mContext,"mine_share_recommendation_code");
				Intent intentShare = new Intent(mContext,ShareCodeActivity.class);
				startActivity(intentShare);
			}

			break;
		case R.id.magic_box_screen_id_bindemail:
			// Once bound (gray button), the tap is ignored.
			if (!bBindedEmail) {
				Intent intentBindEmail = new Intent(mContext,AccountInfoActivity.class);
				startActivity(intentBindEmail);
			}
			break;

		default:
			break;
		}
	}

	//处理用户信息
	final void handleUserInfo(String json){
		// A null or empty reply means the fetch failed; otherwise the "points" value is shown
		// exactly as the server returned it.
		if (json == null || json.equals("")) {
			CloudUtils.showToast(mContext,getString(R.string.dlg_error_server_busy));
			return;
		}
		try{
			JSONObject userJson = new JSONObject(json);
			tvIntegral.setText(userJson.getString("points"));
		}catch (JSONException e){
			e.printStackTrace();
			CloudUtils.showToast(mContext,getString(R.string.dlg_error_server_busy));
		}
	}
	/**
	 * True only between ad receipt and close or failure, so a click counts only while a received
	 * ad is up.
	 */
	boolean bShow = false;
	//加载并展示插屏广告
	private void setSpotAd() {
		// A new interstitial and listener are created on each accepted "start task" tap.
		final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
		iad.setADListener(new InterstitialADListener() {
			@Override
			public void onNoAD(int errorCode) {
				Logger.log("BY", "广告出错...");
				bShow = false;
			}
			@Override
			public void onADReceive() {
				Logger.log("BY", "广告数据收到...");
				bShow = true;
				// The throttle time is recorded only when an ad actually arrives, so a failed load
				// does not start the one-minute wait.
				AppPreferences.savePref("click_ad_time", "" + ltime, mContext);
				iad.show();
			}
			@Override
			public void onADOpened() {
				Logger.log("BY", "广告打开...");
			}
			@Override
			public void onADLeftApplication() {
				Logger.log("BY", "广告 LeftApplication...");
			}
			@Override
			public void onADExposure() {
				Logger.log("BY", "广告曝光...");
			}
			@Override
			public void onADClosed() {
				Logger.log("BY", "广告关闭...");
				bShow = false;
			}
			@Override
			public void onADClicked() {
				Logger.log("BY", "广告点击...");
				if (bShow) {
					MobclickAgent.onEvent(mContext, "redeem_screen_click_ad");
					if (!NetworkUtil.isNetworkConnected(mContext)) {
						CloudUtils.showToast(mContext, getString(R.string.dlg_error_bad_network));
					} else if (handler != null) {
						Message msg = handler.obtainMessage();
						// Code 61 switches the label to "get point", the state in which the next
						// tap requests verification.
						msg.what = 61;
						handler.sendMessage(msg);
					}
				}
			}
		});
		iad.loadAD();
	}

	//处理得到的广告验证
	final void handlerADVerification(String strResult) {
		Logger.log("BY", "strResult = " + strResult);
		// A null or empty reply shows "server busy" and closes the dialog without retrying.
		if (null != strResult && !strResult.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				// Only the exact string "true" counts; the returned code is then exchanged for
				// points on another thread, with the progress dialog still showing.
				if (jsonObject.getString("success").equals("true")) {
					final String code = jsonObject.getString("code");
					new Thread(new Runnable() {
						@Override
						public void run() {
							String strRes = CloudUtils.addIntegral(strUname, strPwd, code);
							Handler h = handler;
							if (h != null) {
								Message msg = h.obtainMessage();
								msg.what = 60;
								msg.obj = strRes;
								h.sendMessage(msg);
							}
						}
					}).start();
				} else {
					// On a rejected verification the dialog is closed here, because no
					// add-integral result will follow to close it.
					if (dialogLinking != null && dialogLinking.isShowing())
						dialogLinking.dismiss();
					CloudUtils.showToast(mContext,getString(R.string.magic_box_screen_integral_error));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (dialogLinking != null && dialogLinking.isShowing())
					dialogLinking.dismiss();
			}
		} else {
			CloudUtils.showToast(mContext,getString(R.string.dlg_error_server_busy));
			if (dialogLinking != null && dialogLinking.isShowing())
				dialogLinking.dismiss();
		}
	}

	//处理增加积分的结果
	final void handlerAddIntegral(String strRes){
		Logger.log("BY", "strRes = " + strRes);
		// Dismissed first so that every outcome below leaves the dialog closed.
		if (dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		if (null != strRes && !strRes.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(strRes);
				String bSuccess = jsonObject.getString("success");
				// On success, code 62 resets the label to "start task" for the next round, and the
				// balance is fetched again through code 48.
				if (bSuccess.equals("true")) {
					CloudUtils.showSuccessToast(mContext,getString(R.string.magic_box_screen_get_point_ok));
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 62;
						handler.sendMessage(msg);
					}
					getIntegralInfo();
				} else {
					CloudUtils.showToast(mContext,getString(R.string.magic_box_screen_integral_error));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showToast(mContext,getString(R.string.dlg_error_server_busy));
			}
		} else {
			CloudUtils.showToast(mContext,getString(R.string.dlg_error_server_busy));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();

		// Clears each what value this handler receives, then nulls the field so threads still
		// running drop their results instead of posting to a destroyed screen.
		handler.removeMessages(48);
		handler.removeMessages(59);
		handler.removeMessages(60);
		handler.removeMessages(61);
		handler.removeMessages(62);
		handler.removeMessages(64);
		
		handler = null;
	}
	

}
