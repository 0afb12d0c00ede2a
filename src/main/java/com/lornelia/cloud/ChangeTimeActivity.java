/*
 * Lets the user spend points on hours of time, then fetches an account for a remote desktop
 * session and opens an RDP file in an external viewer. Each network call runs on its own thread
 * and posts its result to the shared handler under a message code. The handler then passes the
 * result to the matching handle method on the UI thread. The main chain is: exchangeTime validates
 * `num` and asks for confirmation; the check call returns through handleTime; the exchange call
 * returns through handleExchangeResult; loginTestAccount returns through handlerActive, which
 * writes the RDP file and calls connRemote. onResume and a successful exchange both refresh the
 * point balance through getUserInfo.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.util.RemoteApp;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ChangeTimeActivity extends BaseCloudComputerActivity implements View.OnClickListener {
	Context mContext;
	private TextView tvIntegral;
	private EditText edtnum;
	/**
	 * Hours to exchange, kept as text. The row clicks or the custom field set it before
	 * exchangeTime runs, and the background exchange threads later read it.
	 */
	String num;
	private Button btnEarnpoints;
	LinearLayout lnrlytChangeOne;
	LinearLayout lnrlytChangeTwo;
	LinearLayout lnrlytChangeThree;
	Button btnCustomChange;
	/**
	 * Progress dialog opened when the user confirms an exchange. It stays up across the check and
	 * exchange requests, and each failure path and handleExchangeResult close it.
	 */
	Dialog dialogUseIntegral;
	private Dialog dialogLinking;

	private String strFrom;

	/**
	 * Sent as a suffix of the analytics event name in connRemote.
	 */
	private String strVipType = "";
	
	/**
	 * Balance parsed from the last user-info response. It stays 0 until the first fetch returns,
	 * so exchangeTime refuses every exchange until then.
	 */
	int nPoints = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_time);
		
		mContext = this;
		
		initView();
		strFrom = getIntent().getStringExtra("from");
		
		// When the caller passes "integralActivity" as the "from" extra, the earn-points button is
		// hidden; any other value, or none, shows it.
		if ((strFrom != null) && (strFrom.equals("integralActivity"))) {
			btnEarnpoints.setVisibility(View.GONE);
		} else {
			btnEarnpoints.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		initTitle();
		tvTitle.setText(getString(R.string.changetime_screen_logo));

		tvIntegral = (TextView) findViewById(R.id.change_time_screen_integralremainder);
		edtnum = (EditText) findViewById(R.id.change_time_num);
		lnrlytChangeOne = (LinearLayout) findViewById(R.id.changetime_screen_id_change_one);
		lnrlytChangeTwo = (LinearLayout) findViewById(R.id.changetime_screen_id_change_two);
		lnrlytChangeThree = (LinearLayout) findViewById(R.id.changetime_screen_id_change_three);
		btnCustomChange = (Button) findViewById(R.id.changetime_screen_id_custom_exchange);
		btnEarnpoints = (Button) findViewById(R.id.changetime_screen_id_earnPoints);

		lnrlytChangeOne.setOnClickListener(this);
		lnrlytChangeTwo.setOnClickListener(this);
		lnrlytChangeThree.setOnClickListener(this);
		btnCustomChange.setOnClickListener(this);
		btnEarnpoints.setOnClickListener(this);
		
		edtnum.addTextChangedListener(new TextWatcher() {
            
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
                Logger.log("BY", "onTextChanged-->s = "+s);
                
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            	Logger.log("BY", "beforeTextChanged-->s = "+s);
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
                Logger.log("BY", "afterTextChanged-->s = "+s);
                
                if(handler != null) {
    				Message msg = handler.obtainMessage();
    				msg.what = 65;
    				msg.obj = s;
    				handler.sendMessage(msg);
    			}
            }  
        });

	}

	@Override
	public void onClick(View v) {
		// The base activity gets the click first, then the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.changetime_screen_id_earnPoints:
			startActivity(new Intent(mContext, IntegralActivity.class));
			break;
		case R.id.changetime_screen_id_change_one:
			// The three preset rows pick 1, 2 or 3 hours. The custom button takes the raw field
			// text, which exchangeTime validates.
			num = "1";
			exchangeTime();
			break;
		case R.id.changetime_screen_id_change_two:
			num = "2";
			exchangeTime();
			break;
		case R.id.changetime_screen_id_change_three:
			num = "3";
			exchangeTime();
			break;
		case R.id.changetime_screen_id_custom_exchange:
			num = edtnum.getText().toString();
			exchangeTime();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes the balance each time the screen returns to the foreground, so points earned
		// elsewhere show here.
		getUserInfo();

	}

	/**
	 * Created on the main thread, so every case runs on the UI thread. Codes: 48 user info, 52
	 * check result, 53 exchange result, 25 account result, 65 custom field change. onDestroy sets
	 * the field to null, and each worker copies the field before its null check, so results that
	 * arrive after destruction are dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 48:
				String strUserInfo = (String) msg.obj;
				handleUserInfo(strUserInfo);
				break;
			case 52:
				String strTime = msg.obj.toString();
				handleTime(strTime);
				Logger.log("BY", "RES = "+strTime);
				break;

			case 53:
				String strExchangeResult = msg.obj.toString();
				handleExchangeResult(strExchangeResult);
				Logger.log("BY", "RESULT = "+strExchangeResult);
				break;

			case 25:
				String strActiveResult = msg.obj.toString();
				handlerActive(strActiveResult);
				Logger.log("BY", "RESULT = "+strActiveResult);
				break;

			case 65:
				String changeNums = msg.obj.toString().trim();

				if (changeNums.equals("")) {
					btnCustomChange.setText(getString(R.string.changetime_screen_exchange_imme));
				} else {
					String strShowTime = String.format(getString(R.string.changetime_screen_exchange_imme_info),
							changeNums);
					btnCustomChange.setText(strShowTime);
				}

				break;
			}
		}
	};

	public void handleUserInfo(String strUserInfo) {
		JSONObject obj;
		try {
			obj = new JSONObject(strUserInfo);
			
			tvIntegral.setText(obj.getString("points"));
			// The balance is parsed back from the text just shown. If the JSON is bad, the earlier
			// nPoints value stays.
			nPoints = Integer.parseInt(tvIntegral.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
			CloudUtils.showToast(ChangeTimeActivity.this, getString(R.string.dlg_error_server_busy));
		}
	}
	
	public void handleTime(String strTime) {
		Logger.log("BY", "changeTime-->strTime = "+strTime);
		
		// An empty response ends the flow here, so the progress dialog must be closed as well as
		// the toast shown.
		if (strTime.equals("")) {
			if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
				dialogUseIntegral.dismiss();
			}
			Toast.makeText(this, getString(R.string.points_record_screen_error_tips), Toast.LENGTH_LONG).show();
		} else {
			Logger.log("JP~~~ ", "handler Time:" + strTime);
			try {
				JSONObject obj = new JSONObject(strTime);

				
				if (obj.getString("success").equals("false")) {
					final String msg = obj.getString("msg");
					// A failure whose message contains this keyword is not final. The dialog lets
					// the user continue, which sends the exchange anyway while the progress dialog
					// stays open, or cancel, which closes both dialogs. Any other failure closes
					// the progress dialog and shows the server's message.
					if (msg.contains("购买")) {
						final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
						View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_update_apk, null);
						TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
						Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
						Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
						tvMessage.setText(msg);
						btnUpdate.setText(getString(R.string.changetime_screen_exchange_contiue));
						btnUpdate.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								requestTimeExchange();
							}
						});
						btnCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
									dialogUseIntegral.dismiss();
								}
							}
						});
						dialog.setContentView(view);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					}else {
						if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
							dialogUseIntegral.dismiss();
						}
						CloudUtils.showToast(mContext, msg);
					}
				} else if (obj.getString("success").equals("true")) {
					
					
					//已经先弹出框了
					System.out.println("RS~~~RS");
					requestTimeExchange();

					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A bad response closes the progress dialog so it does not stay on screen with no
				// request pending.
				if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
					dialogUseIntegral.dismiss();
				}
				CloudUtils.showToast(mContext, getString(R.string.dlg_error_server_busy));
			}
		}
	}

	
	/**
	 * The progress dialog from exchangeTime stays open through this request and is closed in
	 * handleExchangeResult, or here if there is no network.
	 */
	final void requestTimeExchange() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showToast(this, getString(R.string.dlg_error_bad_network));
			if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
				dialogUseIntegral.dismiss();
			}
		} else {
			
			
			// Posts the exchange response with code 53; handleExchangeResult closes the progress
			// dialog.
			new Thread(new Runnable() {
				@Override
				public void run() {
					System.out.println("RS~~~strTime~~~");
					String strTime = CloudUtils.requestExchangeTime(mContext, num);
					System.out.println("RS~~~strTime:"+strTime);
					Handler h = handler;
					if (h != null) {
						Message msg = h.obtainMessage();
						msg.what = 53;
						msg.obj = strTime;
						h.sendMessage(msg);
					}
				}
			}).start();
		}
	}
	
	
	public void handleExchangeResult(String strTime) {
		// This response ends the exchange flow, so the progress dialog is closed first, before any
		// branch. A JSON error below is only logged.
		if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
			dialogUseIntegral.dismiss();
		}
		
		if (strTime.equals("")) {
			CloudUtils.showToast(this, getString(R.string.points_record_screen_error_tips));
		} else {
			Logger.log("JP~~~ ", "handler Time 1:" + strTime);
			try {
				JSONObject obj = new JSONObject(strTime);

				
				if (obj.getString("success").equals("false")) {
					final String msg = obj.getString("msg");
					CloudUtils.showToast(mContext, msg);
				} else {
					// The "points" value from the response is formatted into the success message.
					// Confirming the dialog starts loginTestAccount.
					String strOriginPoints = obj.getString("points");
					final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
					View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_text_button, null);
					TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
					Button btnUpdate = (Button) view.findViewById(R.id.dlg_button);
					tvMessage.setText(String.format(getString(R.string.changetime_screen_exchange_success),
							strOriginPoints));
					btnUpdate.setText(getString(R.string.dlg_confirm));
					btnUpdate.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

							loginTestAccount();
						}
					});

					dialog.setContentView(view);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
					
					// Refreshes the balance so the spent points show at once, while the success
					// dialog is still open.
					getUserInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



	private void getUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strUserInfo = CloudUtils.fetchUserInfo(mContext);
				
				Logger.log("JP~~~", "user info:" + strUserInfo);
				
				final Handler h = handler;
				if (h != null) {
					Message msg = h.obtainMessage();
					msg.what = 48;
					msg.obj = strUserInfo;
					h.sendMessage(msg);
				}
				
			}
		}).start();
	}

	/**
	 * Shows a loading dialog, then asks the server for an account for the user name saved in
	 * preferences. The result comes back as code 25 to handlerActive, which closes the dialog.
	 */
	final void loginTestAccount() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showToast(mContext, getString(R.string.dlg_error_bad_network));
		} else {

			dialogLinking = CloudUtils.createLoadingDialog(mContext, getString(R.string.login_screen_dlg_loading));
			dialogLinking.show();

			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = CloudUtils.requestTestAccount(AppPreferences.get("user_name", mContext));

					Handler h = handler;
					if (h != null) {
						Message msg = h.obtainMessage();
						msg.what = 25;
						msg.obj = result;
						h.sendMessage(msg);
					}
				}
			}).start();
		}

	}

	/**
	 * The install button calls CloudUtils.installApk with the viewer's APK name and package name.
	 */
	private void showInstallAPKDialog() {
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);
		Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
		btnUpdate.setText(getResources().getString(R.string.file_list_screen_install_apk));
		tvMessage.setText(getResources().getString(R.string.cloud_computer_screen_install_hint));
		btnUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CloudUtils.installApk(mContext, "RemoteRdp.apk", "com.lornelia.rdc.android");
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The ignore button saves "1" under "show_tips_dialog" in preferences.
	 */
	private void showUpdateApkDialog() {
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);
		Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
		btnUpdate.setText(getString(R.string.versioninfo_screen_dlg_update));
		btnCancel.setText(getResources().getString(R.string.yunpc_screen_ignore));
		tvMessage.setText(getResources().getString(R.string.yunpc_screen_update_yunzujian_tips));
		btnUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CloudUtils.updateApk(mContext, "RemoteRdp.apk", "com.lornelia.rdc.android");
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppPreferences.put("show_tips_dialog", "1", mContext);
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	final void handlerActive(String strActiveResult) {
		Logger.log("BY", "strActiveResult = "+strActiveResult);
		
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}

		// Null or empty means the request got no usable answer and is reported as server busy. The
		// loading dialog is already closed by this point.
		if (strActiveResult == null || strActiveResult.equals("")) {
			CloudUtils.showToast(this, getString(R.string.dlg_error_server_busy));
		} else {
			try {
				JSONObject obj = new JSONObject(strActiveResult);
				String strSuccess = obj.getString("success");
				if (strSuccess.equals("true")) {
					String strServer = obj.getString("server");
					String strName = obj.getString("uname");
					strVipType = "5";
					// getString throws when the "vip" key is missing; the exception is caught, so
					// strVipType keeps "5".
					try {
						strVipType = obj.getString("vip");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The password is decoded before being written into the RDP file. Only the
					// name and server are saved to preferences.
					String strPwd = CloudUtils.decodePassword(obj.getString("pass"));
					AppPreferences.put("testAccountName", strName, ChangeTimeActivity.this);
					AppPreferences.put("testAccountServer", strServer, ChangeTimeActivity.this);
					Logger.log("BY", "test：server = "+strServer+", Name = "+strName);
					strVipType = "5";
					// Writes the connection file that connRemote opens, using RDP port 3389.
					RemoteApp.makeRdpFile(this, strName, strPwd, strServer, "3389");
					
					try {
						// If connRemote throws, for example because no installed app handles the
						// RDP type, the install dialog is offered instead. The activity finishes
						// only when the launch succeeded and the caller passed
						// "yunComputerActivity".
						connRemote();
						if ((strFrom != null) && (strFrom.equals("yunComputerActivity"))) {
							finish();
						}
					} catch (Exception e) {
						showInstallAPKDialog();
						e.printStackTrace();
					}
					
				} else if (strSuccess.equals("false")) {
					CloudUtils.showToast(this, getString(R.string.dlg_error_server_busy));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Logs two analytics events, then asks the system to view the RDP file written by
	 * RemoteApp.makeRdpFile, using a custom MIME type. startActivity throws when no activity
	 * matches, and handlerActive catches that.
	 */
	private void connRemote() {
		MobclickAgent.onEvent(this, "connect_pc_02");
		MobclickAgent.onEvent(mContext, "connect_pc_02_" + strVipType);
		Uri uri = Uri.fromFile(new File("data/data/com.lornelia.cloud/files" + File.separator + "data.rdp"));
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.setDataAndType(uri, "application/dlrdp");
		startActivity(intent);
	}

	/**
	 * Checks run in this order: network, then hour format, then balance, then time of day. Only
	 * input that passes all of them gets the confirm dialog. Each hour costs 100 points. With 250
	 * points, "3" needs 300 and gets the second shortage toast, while "2" passes.
	 */
	private void exchangeTime() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			CloudUtils.showTip(mContext, getString(R.string.dlg_error_bad_network));
		} else {
			Date mDate = new Date(System.currentTimeMillis());
			int mHours = mDate.getHours();
			
			// Rejects empty text, "0" and anything Integer.parseInt cannot read, such as letters
			// or values beyond int range.
			if ((num.toString().equals("")) || num.toString().equals("0") || !isHourNumber(num)) {
				CloudUtils.showToast(mContext, getString(R.string.changetime_screen_correct_hour));
			} else if (nPoints < (100)) {
				CloudUtils.showToast(mContext, getString(R.string.changetime_screen_integral_not_enough));
			} else if (nPoints < (100 * Integer.parseInt(num))) {
				CloudUtils.showToast(mContext, getString(R.string.changetime_screen_integral_not_enough2));
			} else if (((Integer.parseInt(num) > 4 - mHours) && (mHours < 4))
					|| (((mHours > 4) && (Integer.parseInt(num) > (28 - mHours))))) {
				// the exchanged hours may not run past 4 o'clock
				CloudUtils.showToast(mContext, getString(R.string.changetime_screen_integral_not_enough3));
			} else {
				final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
				View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_update_apk, null);
				TextView tvMessage = (TextView) view.findViewById(R.id.dlg_message);
				Button btnUpdate = (Button) view.findViewById(R.id.dlg_btn_update);
				Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
				tvMessage.setText(String.format(getString(R.string.changetime_screen_exchange_time),
						num));
				btnUpdate.setText(getString(R.string.dlg_confirm));
				btnUpdate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The progress dialog is created only after confirmation and is stored in
						// the field so the later handlers can close it. The check result returns
						// as code 52 to handleTime.
						dialogUseIntegral = CloudUtils.createProgressDialog(mContext,
								getString(R.string.integral_screen_exchange));
						dialogUseIntegral.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								String strTime = CloudUtils.checkExchangeTime(mContext, num);
								Handler h = handler;
								if (h != null) {
									Message msg = h.obtainMessage();
									msg.what = 52;
									msg.obj = strTime;
									h.sendMessage(msg);
								}
							}
						}).start();
					}
				});
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		}
	}

	/**
	 * True for any string Integer.parseInt accepts, including a leading sign; false when parsing
	 * throws.
	 */
	private static boolean isHourNumber(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes any dialogs that are still showing so they do not outlive the activity's window.
		if (dialogUseIntegral != null && dialogUseIntegral.isShowing()) {
			dialogUseIntegral.dismiss();
		}
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}

		// Clears queued messages for every code, then sets the field to null. Workers that finish
		// later see null and skip posting.
		handler.removeMessages(48);
		handler.removeMessages(52);
		handler.removeMessages(53);
		handler.removeMessages(65);
		handler.removeMessages(25);
		handler = null;
	}
}
