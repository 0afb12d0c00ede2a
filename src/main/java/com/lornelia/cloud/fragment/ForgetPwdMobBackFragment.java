/*
 * Recovers a password by phone number in two steps. Tapping tvSendVerify requests a verification
 * code and starts a 60-second countdown on its label. getBackThrowMob then sends the phone number
 * and code, and on success opens ResetPasswordActivity. Worker threads report to mHandler with
 * codes 17 (code request reply), 18 (one countdown tick) and 19 (retrieval reply). The countdown
 * state is shared between the click handler, the ticker thread and the handler: bInCount, bIsRun,
 * nTime and nCountGen. onDestroy stops the ticker and discards all three message kinds.
 */
package com.lornelia.cloud.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.cloud.R;
import com.lornelia.cloud.ResetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 根据手机号找回密码
 */

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ForgetPwdMobBackFragment extends Fragment {

	Activity mContext;
	TextView tvSendVerify;
	
	EditText edtPhoneNum;
	private ImageView imgPhoneNumDel;
	private EditText edtVerifyCode;
	private ImageView imgVerifyCode;
	/**
	 * bInCount is true from a code request until the countdown reaches zero or the server rejects
	 * it, and blocks new requests. bIsRun keeps the ticker loop alive; setting it false stops the
	 * loop.
	 */
	boolean bInCount = false, bIsRun;
	/**
	 * Seconds left in the countdown; it is only changed on the handler's thread.
	 */
	int nTime;
	/**
	 * Generation counter, volatile because the main thread writes it and ticker threads read it.
	 * Each countdown takes a new value, so an older ticker exits. Example: the first countdown
	 * runs as gen 1; the user taps again after it ends, gen becomes 2, and a gen-1 thread waking
	 * from sleep stops instead of sending extra ticks.
	 */
	volatile int nCountGen;
	private Dialog dialogLinking;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_forget_pwd_mob_back,
				container, false);
		initView(view);
		
		bIsRun = true;

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	private void initView(View view) {
		
		edtPhoneNum = (EditText) view.findViewById(R.id.edtPhoneNum);
		edtVerifyCode = (EditText) view.findViewById(R.id.edtVerifyCode);
		imgPhoneNumDel = (ImageView) view.findViewById(R.id.imgPhoneNumDel);
		imgVerifyCode = (ImageView) view.findViewById(R.id.imgVerifyCode);
		tvSendVerify = (TextView) view.findViewById(R.id.tvSendVerify);
		
		// 绑定编辑框与删除图标的监听
		CloudUtils.setClearIconOnClick(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnClick(edtVerifyCode, imgVerifyCode);
		
		CloudUtils.setClearIconOnTextChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnTextChange(edtVerifyCode, imgVerifyCode);
		CloudUtils.setClearIconOnFocusChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnFocusChange(edtVerifyCode, imgVerifyCode);
		
		
		tvSendVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String phoneNum = edtPhoneNum.getText().toString().trim();
				// The only check is exactly 11 characters after trimming; the characters
				// themselves are not validated.
				if (phoneNum.equals("") || phoneNum.length() != 11) {
					CloudUtils.showHint(mContext,
							getResources().getString(R.string.not_phone_num));
					return;
				}

				// While a countdown is running, taps that pass the length check are ignored
				// without feedback.
				if (!bInCount) {
					if (NetworkUtil.isNetworkAvailable(mContext)) {

						// 获取验证码
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								String strVerityCode = CloudUtils.requestVerifyCode(phoneNum);
								
								Handler handler = mHandler;
								if (handler != null) {
									Message msg = handler.obtainMessage();
									msg.what=17;
									msg.obj=strVerityCode;
									handler.sendMessage(msg);
								}
							}
						}).start();

						// The flags are set right away rather than when the reply arrives, so a
						// second tap before the reply is also ignored.
						bIsRun = true;
						bInCount = true;
						// Starts at 60. The first tick decrements before display, so the label
						// first reads 59. The 60th tick brings it to 0 and resets the button,
						// about 60 seconds after the tap.
						nTime = 60;
						final int nGen = ++nCountGen;
						// 倒数执行
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Each pass posts one tick (18) and then sleeps one second. The
								// loop ends once bIsRun is cleared or a newer countdown has bumped
								// nCountGen.
								while (bIsRun && nGen == nCountGen) {
									// 从60开始-1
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
						}).start();

					} else {
						CloudUtils.showToast(mContext, getResources()
								.getString(R.string.id_code));
						return;
					}
				}
			}
		});
	}

	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 17:
				String strRegisterResult = msg.obj.toString().trim();
				handlerGetVerifyCode(strRegisterResult);
				break;
			case 18:
				// When nTime is above 0, the label shows the count plus the times_second suffix in
				// blue. At 0, both flags are cleared, which stops the ticker at its next check,
				// and the original label and color come back.
				nTime--;
				if (nTime > 0) {
					if (bIsRun) {

						tvSendVerify.setText(nTime
								+ getResources()
										.getString(R.string.times_second));
						tvSendVerify.setTextColor(getResources().getColor(
								R.color.backcolor_blue));
					}
				} else {
					bInCount = false;
                    bIsRun = false;
                    tvSendVerify.setText(getResources().getString(R.string.count_down));
                    tvSendVerify.setTextColor(getResources().getColor(
    						R.color.time_btn_left));
				}
				break;
			case 19 :
				
				String strRetrievePwdByMobResult = msg.obj.toString().trim();
				handlerRetrievePwdByMob(strRetrievePwdByMobResult);
				
				break;
			}
		}
	};

	/**
	 * 获取验证码的结果处理
	 */

	protected void handlerGetVerifyCode(String strRegisterResult) {

		if (strRegisterResult == null || strRegisterResult.equals("")) {
			CloudUtils.showHint(mContext, getResources().getString(R.string.internet_error));

		} else {

			try {
				JSONObject demoJson = new JSONObject(strRegisterResult);
				// The reply must be JSON whose "success" string equals "true". A missing key or
				// malformed text throws JSONException and is shown as internet_error.
				if (demoJson.getString("success").equals("true")) {
					CloudUtils.showToast(mContext,
							getResources().getString(
									R.string.verification_sent));
				} else {
					// On rejection the countdown is cancelled so the user can request a code again
					// at once, and the server's "msg" is shown.
					bInCount = false;
                    bIsRun = false;
                    tvSendVerify.setText(getResources().getString(R.string.count_down));
                    tvSendVerify.setTextColor(getResources().getColor(
    						R.color.time_btn_left));
					CloudUtils.showHint(mContext, demoJson.getString("msg"));
				}
			} catch (JSONException e) {

				CloudUtils.showHint(mContext, getResources().getString(R.string.internet_error));
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * 手机找回密码
	 */
	public void getBackThrowMob() {
		
		final String strVerifyCode = edtVerifyCode.getText().toString().trim();
		final String phoneNum = edtPhoneNum.getText().toString().trim();
		
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			CloudUtils.showToast(mContext, getResources().getString(R.string.id_code));
			return;
		}
		
		// The same 11-character rule as the send button, checked here because this step can be
		// reached without requesting a code.
		if (phoneNum.equals("") || phoneNum.length() != 11) {
			CloudUtils.showHint(mContext,
					getResources().getString(R.string.not_phone_num));
			return;
		}
		
		// The code is only checked for being non-empty; its length and content are left to the
		// server.
		if (strVerifyCode.equals("")) {
			CloudUtils.showHint(mContext,getResources().getString(R.string.not_code_send));
			return;
		}
		
		dialogLinking = CloudUtils.createLoadingDialog(mContext,
				getResources().getString(R.string.linking_service));
		dialogLinking.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String strRetrievePwdByMob = CloudUtils.retrievePwdByMob(phoneNum, strVerifyCode);
				
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what=19;
					msg.obj=strRetrievePwdByMob;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	/**
	 * 根据手机号找回密码的结果处理
	 */
	
	final void handlerRetrievePwdByMob(String strRetrievePwdByMobResult) {
		
		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}
		
		if (strRetrievePwdByMobResult==null||strRetrievePwdByMobResult.equals("")) {
			CloudUtils.showToast(mContext, getResources().getString(R.string.internet_error));
		} else {
			
			try {
				JSONObject demoJson = new JSONObject(strRetrievePwdByMobResult);
				// On success, the "msg" field is passed as the "key" extra. The phone number is
				// read from the field at reply time, not taken from the value that was sent.
				if (demoJson.getString("success").equals("true")) {
					Intent  intent = new Intent(mContext, ResetPasswordActivity.class);
					intent.putExtra("from", "forgetPwd");
					intent.putExtra("phoneNum", edtPhoneNum.getText().toString().trim());
					intent.putExtra("key", demoJson.getString("msg"));
					startActivity(intent);
					
				} else {
					CloudUtils.showHint(mContext, demoJson.getString("msg"));
				}

				
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showToast(mContext, 
						getResources().getString(R.string.internet_error));
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}
		// Clearing bIsRun stops the ticker at its next check. Removing 17–19 and nulling the
		// handler keeps queued or late results from reaching the view.
		bIsRun = false;
		bInCount = false;
		mHandler.removeMessages(17);
		mHandler.removeMessages(18);
		mHandler.removeMessages(19);
		mHandler = null;

	}
}
