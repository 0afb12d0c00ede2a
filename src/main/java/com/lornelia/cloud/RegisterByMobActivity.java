/*
 * Registers an account through an SMS verification code. The user enters an 11-character phone
 * number and asks for a code, then submits the phone number, code, username, password and an
 * optional recommended code. Both network calls run on background threads and post their replies
 * to mHandler, which acts on message codes: 3 for the send-code reply, 15 for each countdown tick
 * and 16 for the registration reply. The click path, the tick thread and the handler share nTime,
 * bIsRun and bInCount. Every failure path resets them so the send link works again, and a
 * successful registration stores the credentials and opens LoginActivity.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机短信验证码注册账号
 * */
@SuppressLint("HandlerLeak")
public class RegisterByMobActivity extends BaseCloudComputerActivity {
	private EditText	edtPhoneNum, edtVerifyCode, edtUname, edtUpwd, edtRecommendedCode;

	// 各输入框的清除图标
	private ImageView	imgPhoneNumDel, imgVerifyCodeDel, imgUnameDel, imgUpwdDel, imgRecommendedCodeDel;
	private TextView	tvSendVerify;
	private Button		btnRegister;
	private Dialog		dialogLinking;
	/**
	 * Filled by registerCloudComputerByMob and read later by the background thread and the success
	 * dialog, so they are kept as fields rather than locals.
	 */
	String				strPhoneNum, strRecommendedCode;
	String				strUname;
	String				strUpwd;
	// 等待条件用倒计时的秒表实现
	private int			nTime	= 60;																						// 倒计时总时间
	/**
	 * Keeps the tick thread looping; it is cleared when the countdown ends, when a send fails,
	 * when the user leaves after a successful registration, and in onDestroy.
	 */
	boolean				bIsRun	= true;
	/**
	 * True while a countdown is in progress, which blocks further send requests.
	 */
	private boolean		bInCount = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_mob);
		initTitle();
		tvTitle.setText(getResources().getString(R.string.register_screen_title));
		initView();
	}

	private void initView() {
		edtPhoneNum = (EditText) findViewById(R.id.registerscreen_id_input_phonenum_mob);
		imgPhoneNumDel = (ImageView) findViewById(R.id.registerscreen_id_input_phonenum_mob_del);
		edtVerifyCode = (EditText) findViewById(R.id.registerscreen_input_verify_code);
		imgVerifyCodeDel = (ImageView) findViewById(R.id.registerscreen_input_verify_code_del);
		edtUname = (EditText) findViewById(R.id.registerscreen_id_input_username_mob);
		imgUnameDel = (ImageView) findViewById(R.id.registerscreen_id_input_username_mob_del);
		edtUpwd = (EditText) findViewById(R.id.registerscreen_id_input_password_mob);
		imgUpwdDel = (ImageView) findViewById(R.id.registerscreen_id_input_password_mob_del);
		tvSendVerify = (TextView) findViewById(R.id.registerscreen_id_send_verify);
		btnRegister = (Button) findViewById(R.id.registerscreen_id_register);
		edtRecommendedCode = (EditText) findViewById(R.id.registerscreen_id_input_recommended_code_mob);
		imgRecommendedCodeDel = (ImageView) findViewById(R.id.registerscreen_id_input_recommended_code_mob_del);
		
		// Each input gets the same three clear-icon hooks from CloudUtils, for click, text change
		// and focus change.
		CloudUtils.setClearIconOnClick(edtRecommendedCode, imgRecommendedCodeDel);
		CloudUtils.setClearIconOnTextChange(edtRecommendedCode, imgRecommendedCodeDel);
		CloudUtils.setClearIconOnFocusChange(edtRecommendedCode,imgRecommendedCodeDel);
		
		CloudUtils.setClearIconOnClick(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnClick(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnClick(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnClick(edtVerifyCode, imgVerifyCodeDel);
		CloudUtils.setClearIconOnTextChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnTextChange(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnTextChange(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnTextChange(edtVerifyCode, imgVerifyCodeDel);
		CloudUtils.setClearIconOnFocusChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnFocusChange(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnFocusChange(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnFocusChange(edtVerifyCode, imgVerifyCodeDel);
		// The activity is the click listener for both controls, and onClick tells them apart by
		// view id.
		btnRegister.setOnClickListener(this);
		tvSendVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.registerscreen_id_send_verify: 
			// The analytics event is logged before validation, so it is recorded even when the
			// input is then rejected.
			MobclickAgent.onEvent(this, "register02");
			clickSendVerifyCode(); break;						// 点击发送验证码 
		case R.id.registerscreen_id_register: 
			MobclickAgent.onEvent(this, "register03");
			registerCloudComputerByMob(); break;		// 点击注册 
		}
	}

	/**
	 * 点击发送验证码，并开始倒计时
	 * */
	private void clickSendVerifyCode() {
		final String phoneNum = edtPhoneNum.getText().toString().trim();
		// Only the length is checked, so any 11-character string passes this test whether or not
		// it is all digits.
		if (phoneNum.equals("") || phoneNum.length() != 11) {
			CloudUtils.showHint(this, getResources().getString(R.string.register_screen_input_phone_num));
			return;
		}

		// Taps are ignored during a countdown, so each countdown has one send request and one tick
		// thread.
		if (bInCount) {
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}

		// The last send time (epoch milliseconds as a string) and the phone number are persisted,
		// so the limit still holds after the screen is reopened. The limit applies only when the
		// same number is requested again; a different number skips it. For example, a send 30000
		// ms ago gives 30 seconds, which is refused if SMS_RESEND_INTERVAL is above 30.
		String lastTime = AppPreferences.getValue("registtime", this);
		String lastphone = AppPreferences.getValue("registPhone", this);
		Long curretime = new Date().getTime();
		if (null != lastTime && !lastTime.equals("") && phoneNum.equals(lastphone)) {
			Long lastparrse = Long.parseLong(lastTime);
			if ((curretime - lastparrse) / 1000 < AppConstants.SMS_RESEND_INTERVAL) {
				// 提醒用户，操作太过于频繁
				CloudUtils.showToast(this, getString(R.string.forget_pwd_screen_op_frequency));
				return ;
			}
		}

		// Saved before the request is made, so a send that later fails still counts toward the
		// resend interval.
		AppPreferences.saveValue("registPhone", phoneNum, this);
		AppPreferences.saveValue("registtime", curretime.toString(), this);
		
		new Thread(new Runnable() {
			public void run() {
				String sendCodeJsonStr = CloudUtils.sendMobVerifyCode(phoneNum);
				// mHandler is copied to a local so that onDestroy setting it to null between the
				// check and the use cannot cause a NullPointerException.
				Handler handler = mHandler;
				if (null != handler) {
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.obj = sendCodeJsonStr;
					handler.sendMessage(msg);
				}
			}
		}).start();
		// The handler runs on this same UI thread, so a reply from the send thread cannot be
		// handled before these three assignments finish.
		bInCount = true;
		nTime = 60;
		bIsRun = true;
		// Posts message 15 about once a second and leaves the decrementing to the handler on the
		// UI thread; the loop ends once bIsRun is cleared.
		new Thread(new Runnable() {// 创建倒计时线程
					public void run() {
						while (bIsRun) {
							Handler handler = mHandler;
							if (null != handler) {
								Message msg = handler.obtainMessage();
								msg.what = 15;
								handler.sendMessage(msg);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}).start();
	}

	/**
	 * Created in a field initializer on the UI thread, so handleMessage runs there and may update
	 * views directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:// 发送验证码结果
					String data = msg.obj.toString().trim();
					handlerVerifyCode(data);
					break;
				case 15:// 倒计时
					timeCountShow();
					break;
				case 16:// 注册结果
					data = msg.obj.toString().trim();
					handlerMobRegister(data);
					break;
				default:
					break;
			}
		}

	};

	/**
	 * An empty reply counts as a network failure. A JSON reply whose success field is not "true"
	 * shows its msg, and unparsable JSON or a missing field shows the server-busy hint. Each
	 * failure stops the countdown and restores the send link; on success the countdown keeps
	 * running.
	 */
	final void handlerVerifyCode(String strcode) {
		if (strcode.equals("")) {
			CloudUtils.showToast(RegisterByMobActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			bIsRun = false;
			bInCount = false;
			tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(strcode);
				if (jsonObject.getString("success").equals("true")) {
					CloudUtils.showToast(this, getResources().getString(R.string.register_screen_send_verifyconde_to_phone));

				} else {
					CloudUtils.showHint(this, jsonObject.getString("msg"));
					bIsRun = false;
					bInCount = false;
					tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
					tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showHint(RegisterByMobActivity.this, getResources().getString(R.string.dlg_error_server_busy));
				bIsRun = false;
				bInCount = false;
				tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
				tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
			}
		}
	}

	/**
	 * Runs once per tick: starting from 60, the 60th tick brings nTime to 0 and takes the else
	 * branch, which stops the tick thread and restores the send link.
	 */
	final void timeCountShow() {
		nTime--;
		if (nTime > 0) {
			// Ticks still queued after a failed send has cleared bIsRun only decrement nTime, so
			// the restored link text is not overwritten.
			if (bIsRun) {
				tvSendVerify.setText(nTime + getResources().getString(R.string.register_screen_send_time));
				tvSendVerify.setTextColor(getResources().getColor(R.color.gray_line));
			}
		} else {
			// nTime can drop below zero from ticks that were already queued, and those values
			// reach the same reset.
			if (nTime == 0) {
				System.out.println("BY~~~ FALSE NTIME = 0");
			}
			bIsRun = false;
			bInCount = false;
			tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
		}
	}

	/**
	 * 注册
	 * */
	public void registerCloudComputerByMob() {
		strPhoneNum = edtPhoneNum.getText().toString().trim();
		final String verifycode = edtVerifyCode.getText().toString().trim();
		strUname = edtUname.getText().toString().trim();
		strUpwd = edtUpwd.getText().toString().trim();
		strRecommendedCode = edtRecommendedCode.getText().toString().trim();
		// The checks run in order and stop at the first failure with a hint; the verification code
		// only has to be non-empty, and the recommended code is not checked at all.
		if (strPhoneNum.equals("") || strPhoneNum.length() != 11) {
			CloudUtils.showHint(RegisterByMobActivity.this, getResources().getString(R.string.register_screen_input_phone_num));
			return;
		}
		if (verifycode.equals("")) { // 验证输入的验证码
			CloudUtils.showHint(RegisterByMobActivity.this, getResources().getString(R.string.forget_pwd_screen_input_verify_code));
			return;
		}
		// 验证用户名
		if (strUname.equals("")) {
			CloudUtils.showHint(RegisterByMobActivity.this, getResources().getString(R.string.register_screen_input_username));
			return;
		}
		// 验证密码
		if (strUpwd.equals("")) {
			CloudUtils.showHint(RegisterByMobActivity.this, getResources().getString(R.string.register_screen_input_password));
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showToast(RegisterByMobActivity.this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}
		// This dialog is dismissed in handlerMobRegister when the reply arrives, or in onDestroy.
		dialogLinking = CloudUtils.createLoadingDialog(RegisterByMobActivity.this, getResources().getString(R.string.login_screen_dlg_loading));
		dialogLinking.show();
		new Thread(new Runnable() {
			public void run() {
				String registJsonStr = CloudUtils.registerByMob(strUname, strUpwd, strPhoneNum, verifycode, strRecommendedCode);
				if (null != mHandler) {
					Message msg = mHandler.obtainMessage();
					msg.what = 16;
					msg.obj = registJsonStr;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Success is detected by comparing the whole reply with a string resource rather than by
	 * parsing JSON; any other non-empty reply is shown to the user as the error text.
	 */
	final void handlerMobRegister(String strcode) {
		System.out.println("");
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		if (strcode == null || strcode.equals("")) {
			// A null or empty reply shows the server-busy hint when the network is available and
			// the bad-network hint otherwise.
			if (NetworkUtil.isNetworkAvailable(this)) {
				CloudUtils.showHint(RegisterByMobActivity.this, this.getResources().getString(R.string.dlg_error_server_busy));
			} else {
				CloudUtils.showHint(RegisterByMobActivity.this, this.getResources().getString(R.string.dlg_error_bad_network));
			}
		} else {
			if (strcode.equals(getResources().getString(R.string.register_screen_mob_regist_ok))) {
				MobclickAgent.onEvent(this, "register04");
				// The dialog cannot be cancelled, so the only way out is its button, which saves
				// the account and moves on to login.
				final Dialog dialog = new Dialog(RegisterByMobActivity.this, R.style.style_dlg_fillet);
				View view = LayoutInflater.from(RegisterByMobActivity.this).inflate(R.layout.dlg_text_button, null);
				TextView dlg_message = (TextView) view.findViewById(R.id.dlg_message);
				dlg_message.setText(getResources().getString(R.string.dlg_error_mob_register_ok));
				Button dlg_button = (Button) view.findViewById(R.id.dlg_button);
				dlg_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Stops the tick thread before the activity finishes.
						bIsRun = false;
						AppPreferences.saveValue("user_name", strUname, RegisterByMobActivity.this);
						AppPreferences.saveValue("password", strUpwd, RegisterByMobActivity.this);
						AppPreferences.saveValue("reg_phone", strPhoneNum, RegisterByMobActivity.this);
						Intent intent = new Intent(RegisterByMobActivity.this, LoginActivity.class);
						// LoginActivity receives the action "register" together with the new
						// username and password.
						intent.putExtra("action", "register");
						intent.putExtra("Uname", strUname);
						intent.putExtra("Upwd", strUpwd);
						startActivity(intent);
						finish();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			} else {
				CloudUtils.showHint(RegisterByMobActivity.this, strcode);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the tick thread's loop and dismisses the loading dialog if it is still open.
		bIsRun = false;
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}

		mHandler.removeMessages(3);
		mHandler.removeMessages(15);
		mHandler.removeMessages(16);
		// Pending messages are removed and mHandler is set to null, so background threads that
		// check it afterwards skip posting.
		mHandler = null;
	}
}
