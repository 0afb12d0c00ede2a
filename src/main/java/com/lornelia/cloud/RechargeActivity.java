/*
 * Shows the user's name, a portrait and a value read from user info, with buttons that open a
 * fixed recharge web page or the shop. onCreate builds the views, shows the portrait already on
 * disk, then fetches user info on a background thread and posts it as message 48. handleUserInfo
 * parses it, saves the avatar address and invite code, and once per process starts an avatar
 * download that reports back as message 9 to refresh the portrait. onDestroy drops pending
 * messages and nulls the handler.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.AppConstants;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseCloudComputerActivity implements View.OnClickListener {

	private TextView tvUser;
	private TextView tvYundou;

	private Button btnRecharge;
	private Button btnGoShopping;

	ImageView imgHeadPortrait;
	Context mContext;

	/**
	 * Created on the main thread, so both cases below update views on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 48:
				handleUserInfo((String) msg.obj);
				break;

			// Sent by the FileDownloadThread that handleUserInfo gives this handler; only arg1
			// equal to 100 triggers a refresh.
			case 9:
				// 头像下载完成后刷新显示
				if (msg.arg1 == 100) {
					CloudUtils.showHeadPortrait(imgHeadPortrait);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Must be set before initView, which reads preferences through it.
		mContext = this;
		initView();
		// Shows the previously downloaded portrait right away, before any network result.
		CloudUtils.showHeadPortrait(imgHeadPortrait);
		getUserInfo();
	}

	private void initView() {
		initTitle();
		tvTitle.setText(getString(R.string.recharge_screen_title));

		imgHeadPortrait = (ImageView) findViewById(R.id.recharge_screen_id_head_portrait);
		tvUser = (TextView) findViewById(R.id.recharge_screen_id_name);
		tvYundou = (TextView) findViewById(R.id.recharge_screen_id_yundou);

		btnRecharge = (Button) findViewById(R.id.recharge_screen_id_recharge_yundou);
		btnGoShopping = (Button) findViewById(R.id.recharge_screen_id_go_shopping);

		// The name comes from stored preferences, not from the fetched user info.
		tvUser.setText(AppPreferences.getPref("user_name", mContext));

		btnRecharge.setOnClickListener(this);
		btnGoShopping.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first, so its own views keep working.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.recharge_screen_id_recharge_yundou:
			// Analytics events are recorded before each action.
			MobclickAgent.onEvent(mContext, "redeem_screen_recharge_yundou");
			Intent intentWebView = new Intent(mContext, WebViewActivity.class);
			intentWebView.putExtra(WebViewActivity.KEY_URL, "http://www.cloudgame.example/alipay.php?mod=addmoney");
			startActivity(intentWebView);
			break;

		case R.id.recharge_screen_id_go_shopping:
			MobclickAgent.onEvent(mContext, "redeem_screen_buy");
			CloudUtils.goShopping("all", "", null, mContext);
			break;

		default:
			break;
		}
	}

	private void getUserInfo() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new Runnable() {
				public void run() {
					final String strUserInfo = CloudUtils.fetchUserInfo(mContext);
					// A local copy, so onDestroy nulling the field mid-run cannot cause a null
					// dereference.
					final Handler h = handler;
					if (h != null) {
						Message msg = h.obtainMessage();
						msg.what = 48;
						msg.obj = strUserInfo;
						h.sendMessage(msg);
					}
				}
			}).start();
		} else {
			// Without a network, no fetch starts and the balance text stays unset.
			CloudUtils.showErrorDialog(mContext, getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	public void handleUserInfo(String strUserInfo) {
		Logger.d("BY", "user info:" + strUserInfo);
		try {
			JSONObject jsonObject = new JSONObject(strUserInfo);
			// The variable names do not match the keys: the "invitecode" value is saved as the
			// invite code, and the "ext" value is what tvYundou shows. Any missing key throws and
			// skips everything below.
			final String friendsPortraitUrl = jsonObject.getString("invitecode");
			final String invitecode = jsonObject.getString("ext");

			final String avatar = jsonObject.getString("avatar");
			AppPreferences.savePref("friendsPortraitDefault", avatar, this);

			AppPreferences.savePref("user_invite_code", friendsPortraitUrl, RechargeActivity.this);

			// 头像只下载一次
			if (!AppConstants.testMode) {
				// The static flag is set before the download starts, so later calls in the same
				// process skip it even if the download fails.
				AppConstants.testMode = true;
				// The outer thread only starts the FileDownloadThread, which writes into the
				// external storage "download" folder and reports through handler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						FileDownloadThread fileDownLoadThread = new FileDownloadThread(avatar, "headportrait.jpg",
								Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
										+ "download", handler);
						fileDownLoadThread.start();
					}
				}).start();
			}

			tvYundou.setText(invitecode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both message kinds are dropped before the field is nulled; the fetch thread checks for
		// null before posting.
		handler.removeMessages(48);
		handler.removeMessages(9);
		handler = null;
	}
}
