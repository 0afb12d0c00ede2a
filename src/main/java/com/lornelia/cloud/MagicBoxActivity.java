/*
 * Runs the points screen: it loads the balance on a background thread and offers links to the
 * points record, sharing and sign-in. The get-points button's label acts as its state. In the
 * start state, a press loads an interstitial ad, and clicking the shown ad switches the label. In
 * the claim state, a press verifies the ad with the server and then adds the points. Worker
 * threads report back through handler with what codes 48, 59, 60, 61 and 62, so all UI changes run
 * on the handler's thread.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.Logger;
import com.lornelia.util.CloudUtils;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魔法宝箱
 * */
public class MagicBoxActivity extends BaseCloudComputerActivity {

	private TextView tvIntegral, tvYundou;
	private RelativeLayout lnrlytPointsRecord;
	private Button btnShare,btnSign;
	Button btnGetIntegral;
	private Dialog dialogLinking;
	/**
	 * Credentials read from preferences in onCreate and sent with both the ad verification and the
	 * add-points requests.
	 */
	String strPwd, strUname;
	/**
	 * Time of the last start-task press, saved as click_ad_time only once an ad actually arrives.
	 */
	long ltime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_box);
		
		initView();
		
		strPwd = AppPreferences.getPref("password", this);
		strUname = AppPreferences.getPref("user_name", this);
		
		// Starts after initView so that tvIntegral and tvYundou exist when message 48 comes back.
		getIntegralInfo();
	}
	
	private void getIntegralInfo(){

		new Thread(new Runnable() {
			@Override
			public void run() {
				String strUserInfo = CloudUtils.getUserInfo(MagicBoxActivity.this);
				// Copies the field to a local first, because onDestroy sets handler to null and a
				// late thread would then skip sending.
				final Handler h = handler;
				if(h != null){
					Message msg = h.obtainMessage();
					msg.what = 48;
					msg.obj = strUserInfo;
					h.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private void initView(){
		initTitle();
		tvTitle.setText(getString(R.string.magic_box_screen_tittle));
		tvIntegral = (TextView)findViewById(R.id.magic_box_screen_integralremainder);
		tvYundou = (TextView)findViewById(R.id.magic_box_screen_yundouremainder);
		lnrlytPointsRecord = (RelativeLayout)findViewById(R.id.ponits_exchange_screen_record);
		btnGetIntegral = (Button)findViewById(R.id.magic_box_screen_id_get_points);
		btnSign = (Button)findViewById(R.id.magic_box_screen_id_sign_get_points);
		btnShare = (Button)findViewById(R.id.magic_box_screen_id_share_points);
		lnrlytPointsRecord.setOnClickListener(this);
		btnGetIntegral.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnShare.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ponits_exchange_screen_record:
			if(!NetworkUtil.isNetworkAvailable(MagicBoxActivity.this)){
				CloudUtils.showToast(MagicBoxActivity.this, this.getString(R.string.dlg_error_bad_network));
			}else{
				MobclickAgent.onEvent(this, "redeem_screen_points_record");
				Intent intent = new Intent(MagicBoxActivity.this, PointsRecordActivity.class);
				intent.putExtra("from", "magicBox");
				startActivity(intent);
			}
			
			break;
		case R.id.magic_box_screen_id_get_points:
			if(!NetworkUtil.isNetworkAvailable(MagicBoxActivity.this)){
				CloudUtils.showToast(MagicBoxActivity.this, this.getString(R.string.dlg_error_bad_network));
			}else{
				// The label decides the action, and the handler rewrites it through codes 61 and
				// 62.
				if(btnGetIntegral.getText().toString().equals(getString(R.string.magic_box_screen_start_task))){
					MobclickAgent.onEvent(this, "redeem_screen_get_points");
					String ad_time = AppPreferences.getPref("click_ad_time", this);
					ltime = System.currentTimeMillis();
					if(!ad_time.equals("")){
						// Presses are throttled to one per 60000 ms after the last received ad,
						// e.g. saved 100000 and now 130000 gives lz 30000, which shows try-later
						// and returns.
						long lz = ltime - Long.parseLong(ad_time);
						if(lz < 60000){
							CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.magic_box_screen_try_later));
							return;
						}
					}
					setSpotAd();
				}else if(btnGetIntegral.getText().toString().equals(getString(R.string.magic_box_screen_get_point))){
					// The dialog stays up through both server round trips; handlerADVerification
					// or handlerAddIntegral dismisses it.
					dialogLinking = CloudUtils.createProgressDialog(this, getString(R.string.magic_box_screen_get_pointing));
					dialogLinking.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String strRes = CloudUtils.requestAdVerification(strUname,strPwd);
							final Handler h = handler;
							if(h != null){
								Message msg = h.obtainMessage();
								msg.what = 59;
								msg.obj = strRes;
								h.sendMessage(msg);
							}
						}
					}).start();
				}
			}	
			break;
		case R.id.magic_box_screen_id_share_points:
			if(!NetworkUtil.isNetworkAvailable(MagicBoxActivity.this)){
				CloudUtils.showToast(MagicBoxActivity.this, this.getString(R.string.dlg_error_bad_network));
			}else{
				MobclickAgent.onEvent(this, "mine_share_recommendation_code");
				startActivity(new Intent(MagicBoxActivity.this, ShareCodeActivity.class));
			}
			break;
		case R.id.magic_box_screen_id_sign_get_points:
			if(!NetworkUtil.isNetworkAvailable(MagicBoxActivity.this)){
				CloudUtils.showToast(MagicBoxActivity.this, this.getString(R.string.dlg_error_bad_network));
			}else{
				MobclickAgent.onEvent(this, "magic_box_screen_sign");
				Intent it = new Intent(MagicBoxActivity.this, WebViewActivity.class);
				it.putExtra(WebViewActivity.KEY_URL, "http://www.cloudportal.example/plugin.php?id=dzapp_sign");
				startActivity(it);
			}
			break;
		}
	}

	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity, and
	 * every handle* method runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 48:
				handleUserInfo((String)msg.obj);
				break;
			case 59:
				handlerADVerification((String)msg.obj);
				break;
			case 60:
				handlerAddIntegral((String)msg.obj);
				break;
			// Set only after a counted ad click, so the next press claims points instead of
			// showing another ad.
			case 61:
				btnGetIntegral.setText(MagicBoxActivity.this.getString(R.string.magic_box_screen_get_point));
				break;
			case 62:
				btnGetIntegral.setText(getString(R.string.magic_box_screen_start_task));
				break;
			}
		}
	};

    
	final void handleUserInfo(String strUserInfo){
		try {
			JSONObject json = new JSONObject(strUserInfo);
			// On malformed JSON or a missing key, the exception is only printed and the labels
			// keep their earlier text.
			tvIntegral.setText(json.getString("points"));
			tvYundou.setText(json.getString("ext"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only between onADReceive and onADClosed or onNoAD, so ad clicks count only while this
	 * screen's ad is shown.
	 */
	boolean bShow=false;
	private void setSpotAd(){
		final InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
		iad.setADListener(new InterstitialADListener(){

			@Override
			public void onADClicked() {
				Logger.log("BY", "广告点击...");
				if(bShow){
					MobclickAgent.onEvent(MagicBoxActivity.this, "redeem_screen_click_ad");
					if(!NetworkUtil.isNetworkAvailable(MagicBoxActivity.this)){
						CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.dlg_error_bad_network));
					}else{
						if(handler != null){
							Message msg = handler.obtainMessage();
							msg.what = 61;
							handler.sendMessage(msg);		
						}
					}
				}

			}

			@Override
			public void onNoAD(int errorCode) {
				Logger.log("BY", "广告出错...");
				bShow = false;
			}

			@Override
			public void onADReceive() {
				Logger.log("BY", "广告数据收到...");
				bShow = true;
				// Stores the press time, not the receive time, so the 60-second throttle starts
				// only when an ad really loaded.
				AppPreferences.savePref("click_ad_time", ltime+"", MagicBoxActivity.this);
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
		});
		iad.loadAD();
	}
	
	final void handlerADVerification(String strResult){
		Logger.log("BY", "strResult = "+strResult);
		if(strResult == null || strResult.equals("")){
			CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.dlg_error_server_busy));
			if(dialogLinking != null && dialogLinking.isShowing())
				dialogLinking.dismiss();
			return;
		}
		try {
			JSONObject json = new JSONObject(strResult);
			// The verification result must hold success "true" and a code; that code is passed on
			// to addIntegral, which answers with message 60.
			if(json.getString("success").equals("true")){
				final String code = json.getString("code");
				new Thread(new Runnable() {

					@Override
					public void run() {
						String strRes = CloudUtils.addIntegral(strUname, strPwd, code);
						final Handler h = handler;
						if(h != null){
							Message msg = h.obtainMessage();
							msg.what = 60;
							msg.obj = strRes;
							h.sendMessage(msg);
						}
					}
				}).start();
			}else{
				// Each failure path dismisses the dialog because no follow-up message will arrive
				// to do it.
				if(dialogLinking != null && dialogLinking.isShowing())
					dialogLinking.dismiss();
				CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.magic_box_screen_integral_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures dismiss the dialog but show no toast.
			if(dialogLinking != null && dialogLinking.isShowing())
				dialogLinking.dismiss();
		}
	}
	
	final void handlerAddIntegral(String strRes){
		Logger.log("BY", "strRes = "+strRes);
		// Dismisses first, since every outcome ends the claim.
		if(dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		if(strRes == null || strRes.equals("")){
			CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.dlg_error_server_busy));
		}else{
			try {
				JSONObject json = new JSONObject(strRes);
				if(json.getString("success").equals("true")){
					CloudUtils.showTip(this, getString(R.string.magic_box_screen_get_point_ok));
					if(handler != null){
						Message msg = handler.obtainMessage();
						// Resets the label to start-task so the next reward needs a new ad, then
						// getIntegralInfo refreshes the balance shown.
						msg.what = 62;
						handler.sendMessage(msg);		
					}
					getIntegralInfo();
				}else{
					CloudUtils.showToast(MagicBoxActivity.this, getString(R.string.magic_box_screen_integral_error));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window.
		if(dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		// Clears each pending code so no queued message touches views of a destroyed activity.
		handler.removeMessages(48);
		handler.removeMessages(59);
		handler.removeMessages(60);
		handler.removeMessages(61);
		handler.removeMessages(62);
		// Worker threads that copy handler after this point see null and send nothing.
		handler = null;
	}
	
}
