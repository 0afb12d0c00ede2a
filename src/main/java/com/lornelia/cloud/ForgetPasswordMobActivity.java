/*
 * Resets a forgotten password by phone in three network round trips, each run on its own
 * background thread and returned to the UI thread through mHandler by message code: requesting an
 * SMS code (GET_VERIFYCODE), checking that code (19), and setting the new password using the msg
 * value the check returns (4). A separate ticker thread posts code 18 once a second while bIsRun
 * is true, and the handler counts nTime down from 60 to re-enable the send link. The phone and
 * time of the last request are kept in preferences, so a repeat request for the same number within
 * AppConstants.timeoutSeconds is refused even after the screen is reopened. onDestroy stops the
 * ticker, drops pending messages and nulls mHandler, which every worker thread checks before
 * posting.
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
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机找回密码
 *
 */
@SuppressLint("HandlerLeak")
public class ForgetPasswordMobActivity extends BaseCloudComputerActivity {

	private EditText edtPhoneNum, edtVerifyCode,edtNewPwd, edtConfirmPwd;
	private ImageView imgPhoneNumDel, imgVerifyCode, imgNewPwdDel, imgConfirmPwdDel;
	private Button btnConfirm;
	TextView tvSendVerify;
	String strNewPwd, strConfirmPwd, strPhoneNum,strVerify;
	private Dialog dialogLinking;
	/**
	 * bInCount blocks new send requests while a countdown is active; bIsRun keeps the ticker
	 * thread looping, and clearing it ends that loop.
	 */
	boolean bInCount = false, bIsRun;
	/**
	 * Seconds left on the countdown; set to 60 before the ticker starts and decremented by each
	 * code-18 message.
	 */
	int nTime;
	/**
	 * Filled from the launching intent's "from" extra only after the code check succeeds;
	 * "settingActivity" makes the success dialog finish back instead of going to login, and null
	 * is handled as the login case.
	 */
	String strFrom = "";
	//获得手机验证码
	private static final int GET_VERIFYCODE  = 17; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_mob);
		initTitle();
		tvTitle.setText(getResources().getString(R.string.reset_pwd_screen_reset_password));
		Logger.debug("BY","PHONE = "+ AppPreferences.getPref("reg_phone", ForgetPasswordMobActivity.this));
		initView();
	}

	// UI控件初始化
	private void initView() {
		edtPhoneNum = (EditText) findViewById(R.id.forgetpwdscreen_id_input_phonenum_mob);
		imgPhoneNumDel = (ImageView) findViewById(R.id.forgetpwdscreen_id_input_phonenum_mob_del);

		edtVerifyCode = (EditText) findViewById(R.id.forgetpwdscreen_input_verify_code);
		imgVerifyCode = (ImageView) findViewById(R.id.forgetpwdscreen_input_verify_code_del);

		edtNewPwd = (EditText) findViewById(R.id.resetpwdscreen_id_new_password);
		edtConfirmPwd = (EditText) findViewById(R.id.resetpwdscreen_id_confirm_password);
		imgNewPwdDel = (ImageView) findViewById(R.id.resetpwdscreen_id_new_password_del);
		imgConfirmPwdDel = (ImageView) findViewById(R.id.resetpwdscreen_id_confirm_password_del);
		tvSendVerify = (TextView) findViewById(R.id.forgetpwdscreen_id_send_verify);
		btnConfirm = (Button) findViewById(R.id.forget_pwd_screen_confirm);

		// Each of the four inputs gets the same three clear-icon bindings (click, focus, text
		// change).
		CloudUtils.bindClearIconClick(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearIconClick(edtVerifyCode, imgVerifyCode);
		
		CloudUtils.bindClearIconFocus(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearIconFocus(edtVerifyCode, imgVerifyCode);
		
		CloudUtils.bindClearIconTextWatcher(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.bindClearIconTextWatcher(edtVerifyCode, imgVerifyCode);

		CloudUtils.bindClearIconClick(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconClick(edtNewPwd, imgNewPwdDel);
		
		CloudUtils.bindClearIconFocus(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconFocus(edtNewPwd, imgNewPwdDel);
		
		CloudUtils.bindClearIconTextWatcher(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconTextWatcher(edtNewPwd, imgNewPwdDel);
		
		tvSendVerify.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The activity itself is the click listener for both buttons; dispatch is by view id after
		// the base class has handled the click.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.forgetpwdscreen_id_send_verify:
			MobclickAgent.onEvent(ForgetPasswordMobActivity.this, "forgot_pwd_02");
			clickSendVerifyCode();
			break;
		case R.id.forget_pwd_screen_confirm:
			getBackThrowMob();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void clickSendVerifyCode() {
		// Only the length is validated: the trimmed number must have exactly 11 characters, and
		// its digits are not checked.
		strPhoneNum = edtPhoneNum.getText().toString().trim();
		// 手机号码为空或手机号码不为11位
		if (strPhoneNum.equals("") || strPhoneNum.length() != 11) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getResources().getString(R.string.forget_pwd_screen_input_mob));
			return;
		}
		// 未被禁止发送验证码
		if (!bInCount) {
			// Reached only when no countdown is running; otherwise the click is silently ignored,
			// with no tip shown.
			boolean bNet = NetworkUtil.isNetworkAvailable(ForgetPasswordMobActivity.this);
			// 有网络，即发送验证码
			if (bNet) {
				// 处理秒拨操作
				String strTime = AppPreferences.getPref("getPwdTime",
						ForgetPasswordMobActivity.this);
				String strPhone = AppPreferences.getPref("getPwdPhone",
						ForgetPasswordMobActivity.this);
				// Throttle: if a time is stored and the stored phone equals this one, the elapsed
				// whole seconds are compared with AppConstants.timeoutSeconds; e.g. stored 1000000
				// ms and now 1030500 ms give 30, which is refused if timeoutSeconds is above 30. A
				// different number is never throttled.
				Long systemtime = new Date().getTime();
				if (strTime != null && !strTime.equals("")) {
					if ((strPhoneNum).equals(strPhone)) {
						Long Y = Long.parseLong(strTime);
						if ((systemtime - Y) / 1000 < AppConstants.timeoutSeconds) {
							CloudUtils.showTip(ForgetPasswordMobActivity.this,
									getString(R.string.forget_pwd_screen_op_frequency));
							return;
						}
					}
				}
				// 保存获取验证码时的系统时间，防秒拨用
				AppPreferences.savePref("getPwdPhone", strPhoneNum, this);
				// Time and phone are saved before the request is sent, so a request that later
				// fails still starts the throttle window.
				AppPreferences.savePref("getPwdTime", systemtime.toString(),
						this);
				// 与平台交互，向手机发送验证码
				Thread thGetVerifyCode = new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs off the UI thread; the reply goes to handlerGetVerifyCode. Reading
						// mHandler once into a local keeps the null check and the use on the same
						// reference even if onDestroy clears the field in between.
						String strGetVerifyRes = CloudUtils.requestVerifyCode(strPhoneNum);
						Handler handler = mHandler;
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = GET_VERIFYCODE;
							msg.obj = strGetVerifyRes;
							handler.sendMessage(msg);
						}
					}
				});
				thGetVerifyCode.start();
				// Set right after the request starts, so a second tap during the request is
				// ignored.
				bInCount = true;

				// The first tick arrives at once and decrements to 59, so the label counts from 59
				// down to 1 and the 60th tick, about a minute later, resets it.
				nTime = 60;
				// 启动发送验证码的Thread,防止多次点击
				bIsRun = true;
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						// Posts code 18 once a second until bIsRun is cleared by the end of the
						// countdown, a failed send or onDestroy.
						while (bIsRun) {
							Handler handler = mHandler;
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.what = 18;
								handler.sendMessage(msg);
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				th.start();
			}
			else {
				CloudUtils.showTip(
						ForgetPasswordMobActivity.this,
						getResources().getString(
								R.string.dlg_error_bad_network));
			}
			// if(bNet)
		}// if(!bInCount)
	}// clickSendVerifyCode()

	//处理发送验证码
	protected void handlerGetVerifyCode(String strGetVerifyRes) {
		Logger.debug("BY","ForgetPasswordMobActivity--->strGetVerifyRes = "+strGetVerifyRes);
		//没取到服务器返回结果
		if (strGetVerifyRes.equals("")) {
			// An empty result means no reply: the countdown stops and the link label and color are
			// restored so the user can tap again, though the saved throttle time still applies to
			// the same number.
			bInCount = false;
			bIsRun = false;
			tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
			tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
			return;
		}

		// 解析服务器返回结果
		try {
			// The reply is JSON with a string-valued "success" flag; on "true" the countdown keeps
			// running.
			JSONObject jo = new JSONObject(strGetVerifyRes);
			String strFlag = jo.getString("success");
			if (strFlag.equals("true")) {
				CloudUtils.showTip(
						ForgetPasswordMobActivity.this,
						getResources().getString(
								R.string.forget_pwd_screen_send_verifyconde_to_phone));
				return;
			} else {
				// Any other flag shows the server's "msg" and ends the countdown as in the empty
				// case.
				CloudUtils.showToast(ForgetPasswordMobActivity.this,jo.getString("msg"));
				bInCount = false;
				bIsRun = false;
				tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
				tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
				return;
			}
		} catch (JSONException e) {
			// A malformed reply only shows a busy tip and leaves the countdown running.
			e.printStackTrace();
			CloudUtils.showTip(
					ForgetPasswordMobActivity.this,
					getResources().getString(
							R.string.dlg_error_server_busy));
			return;
		}
	}

	// 获取输入框中的手机号，新密码，确认密码，验证码,请求平台处理
	public void getBackThrowMob() {
		// All four fields are read again here, so the code check and the reset use these values
		// and not whatever the fields hold later.
		strVerify = edtVerifyCode.getText().toString().trim();
		strPhoneNum = edtPhoneNum.getText().toString().trim();
		strNewPwd = edtNewPwd.getText().toString().trim();
		strConfirmPwd = edtConfirmPwd.getText().toString().trim();
		// Checks run in order: phone, code, new password, confirmation, match. Each stops at the
		// first failure with its own toast.
		if (strPhoneNum.equals("") || strPhoneNum.length() != 11){
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getResources().getString(R.string.forget_pwd_screen_input_mob));
			return;
		}
		if(strVerify.equals("")){
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getResources().getString(R.string.forget_pwd_screen_input_verify_code));
			return;
		}
		// The new password must be 7 to 15 characters after trimming; e.g. 6 or 16 characters are
		// rejected.
		if (strNewPwd.equals("") || strNewPwd.length() < 7 || strNewPwd.length() > 15) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.reset_pwd_screen_newpwd_rule));
			return;
		}
		if (strConfirmPwd.equals("")) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.reset_pwd_screen_confirm_not_null));
			return;
		}
		//新密码与确认新密码不相等
		if (!strConfirmPwd.equals(strNewPwd)) {
			CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.reset_pwd_screen_not_same));
			return;
		}
		// 判断网络是否连接
		boolean bNet = NetworkUtil.isNetworkAvailable(ForgetPasswordMobActivity.this);
		if (bNet) {
			 MobclickAgent.onEvent(ForgetPasswordMobActivity.this, "forgot_pwd_04");
			// The loading dialog stays up across both the code check and the reset request; it is
			// dismissed on any failure in handlerRetrievePwdByMob or at the start of
			// handlerResetPwdRes.
			dialogLinking = CloudUtils.createLoadingDialog(ForgetPasswordMobActivity.this, 
					getResources().getString(R.string.login_screen_dlg_loading));
			dialogLinking.show();
			/*
			 * 手机方式：开启线程，向平台验证短信验证码 		成功：进入重置新密码操作
			 * 						失败：显示错误信息
			 * */
			Thread thGetBack = new Thread(new Runnable() {
				@Override
				public void run() {
					//获取返回结果
					String strGetBackRes = CloudUtils.retrievePwdByMob(strPhoneNum, strVerify);
					// The result comes back as code 19 to handlerRetrievePwdByMob.
					Handler handler = mHandler;
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 19;
						msg.obj = strGetBackRes;
						handler.sendMessage(msg);
					}
				}
			});
			thGetBack.start();
		}//if(bNet)
		else{
			CloudUtils.showTip(ForgetPasswordMobActivity.this, getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	// 处理验证码校验结果，成功则向平台重置新密码，失败显示失败信息。
	final void handlerRetrievePwdByMob(final String strGetBackRes) {
		Logger.debug("BY","strGetBackRes received");
		// Proceeds when there is a reply or the network is up; only an empty reply with no network
		// falls through to the bad-network tip, while an empty reply with the network up gives the
		// busy toast.
		if (strGetBackRes != null && !strGetBackRes.equals("")|| NetworkUtil.isNetworkAvailable(ForgetPasswordMobActivity.this)) {
			//找回密码服务器结果不为空
			if (strGetBackRes != null && !strGetBackRes.equals("")) {
				try {
					JSONObject jo = new JSONObject(strGetBackRes);
					String strFlag = jo.getString("success");
					//成功
					if (strFlag.equals("true")) {
						//找回密码，从哪里过来，如果是SettingActivity,则重置完成后返回，直接finish掉本界面
						strFrom = getIntent().getStringExtra("from");
						// The msg of a successful check is passed to resetPassword as its fourth
						// argument, together with the new password, the confirmation and the
						// phone; that reply comes back as code 4 while the loading dialog stays
						// shown.
						final String string = jo.getString("msg");
						
						Thread mythread = new Thread(new Runnable() {
							@Override
							public void run() {
								String result = CloudUtils.resetPassword(strNewPwd,strConfirmPwd, strPhoneNum, string);
								Handler handler = mHandler;
								if (handler != null) {
									Message msg = handler.obtainMessage();
									msg.what = 4;
									msg.obj = result;
									handler.sendMessage(msg);
								}
							}
						});
						mythread.start();
					}
					//失败
					else {
						if (dialogLinking != null && dialogLinking.isShowing()) {
							dialogLinking.dismiss();
						}
						CloudUtils.showToast(ForgetPasswordMobActivity.this, jo.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (dialogLinking != null && dialogLinking.isShowing()) {
						dialogLinking.dismiss();
					}
					CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.dlg_error_server_busy));
				}
			}
			//服务器未获取结果
			else {
				if (dialogLinking != null && dialogLinking.isShowing()) {
					dialogLinking.dismiss();
				}
				CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.dlg_error_server_busy));
			}
		}else {
			if (dialogLinking != null && dialogLinking.isShowing()) {
				dialogLinking.dismiss();
			}
			CloudUtils.showTip(ForgetPasswordMobActivity.this, getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	// 重设新密码
	final void handlerResetPwdRes(final String strResetPwdRes) {
		//重置密码请求平台回应
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		//平台有回应或网络已连接
		if (strResetPwdRes != null && !strResetPwdRes.equals("")|| NetworkUtil.isNetworkAvailable(ForgetPasswordMobActivity.this)) {
			// Uses the same reply-or-network test as the code check: an empty reply with the
			// network up shows the busy tip, and with no network the bad-network tip.
			if (strResetPwdRes != null && !strResetPwdRes.equals("")) {
				try {
					JSONObject jo = new JSONObject(strResetPwdRes);
					String strFlag = jo.getString("success");
					if (strFlag.equals("true")) {
						MobclickAgent.onEvent(ForgetPasswordMobActivity.this, "forgot_pwd_05");
						// Success shows a dialog that cannot be cancelled, whose text puts the
						// server's msg into the honored string, so only its button leaves this
						// screen.
						final Dialog dialog = new Dialog(ForgetPasswordMobActivity.this,R.style.style_dlg_fillet);
						LayoutInflater factory = LayoutInflater.from(ForgetPasswordMobActivity.this);   
		                View view = factory.inflate(R.layout.dlg_text_button, null);   
		                TextView tv = (TextView) view.findViewById(R.id.dlg_message);
		                tv.setText(String.format(
								getString(R.string.forget_pwd_screen_honored), jo.getString("msg")));		                
		                (view.findViewById(R.id.dlg_button)).setOnClickListener(new View.OnClickListener() {
		                	Intent mIntent;
							@Override
							public void onClick(View v) {
								// On tap the new password is saved under "password", then the
								// screen either finishes back to settings or broadcasts
								// "com.lornelia.kill" so listening screens close, and opens
								// LoginActivity with action "quit".
								dialog.dismiss();
								//重置密码成功，保存新密码至全局
								AppPreferences.savePref("password", strNewPwd, ForgetPasswordMobActivity.this);
								//找回密码，从设置界面修改密码的话退回至设置界面
								if(strFrom!=null && strFrom.equals("settingActivity")){
									finish();
								}
								// 否则返回登录界面
								else{
									// 通知其他界面关闭
									mIntent = new Intent("com.lornelia.kill");
									sendBroadcast(mIntent);
									Intent i = new Intent(ForgetPasswordMobActivity.this, LoginActivity.class);
									i.putExtra("action", "quit");
									startActivity(i);
								}
							}
						});
		                dialog.setContentView(view);
		    			dialog.setCanceledOnTouchOutside(false);
		    			dialog.setCancelable(false);
		                dialog.show();
					} else {
						// On failure the user stays on this screen with the server's msg and can
						// submit again.
						MobclickAgent.onEvent(ForgetPasswordMobActivity.this, "forgot_pwd_06");
						CloudUtils.showToast(ForgetPasswordMobActivity.this, jo.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CloudUtils.showToast(ForgetPasswordMobActivity.this, getString(R.string.dlg_error_server_busy));
				}
			}
			//未获取服务器返回信息
			else {
				CloudUtils.showTip(ForgetPasswordMobActivity.this, getString(R.string.dlg_error_server_busy));
			}
		}else {
			CloudUtils.showTip(ForgetPasswordMobActivity.this, getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	/**
	 * 处理部分Handler
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread that built the activity, so all UI updates happen in these
			// cases. Each payload is trimmed before parsing: 4 is the reset reply, 18 a countdown
			// tick and 19 the code-check reply.
			switch (msg.what) {
			case 4:
				// 重置密码返回结果
				final String strResetPwdRes = msg.obj.toString().trim();
				handlerResetPwdRes(strResetPwdRes);
				break;
			case GET_VERIFYCODE:
				// 发送验证码
				final String strGetVerifyRes = msg.obj.toString().trim();
				handlerGetVerifyCode(strGetVerifyRes);
				break;
			case 18:
				// 倒计时处理
				nTime = nTime - 1;
				if (nTime > 0) {
					// The label updates only while bIsRun is true, so ticks still queued after a
					// failed send do not overwrite the restored label.
					if (bIsRun) {
						tvSendVerify.setText(nTime + getResources().getString(R.string.forget_pwd_screen_send_time));
						tvSendVerify.setTextColor(getResources().getColor(R.color.gray_line));
					}
				} else {
					// At zero both flags clear, which ends the ticker loop and allows sending
					// again.
					bInCount = false;
					bIsRun = false;
					tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
					tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
				}
				break;
			case 19:
				//找回密码返回结果
				final String strGetBackRes = msg.obj.toString().trim();
				handlerRetrievePwdByMob(strGetBackRes);
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// With the ticker stopped, queued messages dropped and mHandler nulled, worker threads
		// that finish later find no handler and post nothing.
		bIsRun = false;
		mHandler.removeMessages(GET_VERIFYCODE);
		mHandler.removeMessages(18);
		mHandler.removeMessages(19);
		mHandler.removeMessages(4);
		mHandler = null;
	}
}
