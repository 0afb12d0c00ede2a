/*
 * Registers an account by mobile phone. The user first requests an SMS verification code, which
 * starts a 60-tick countdown on the send label, then submits phone, code, user name and password.
 * Both network calls run on background threads and report back through mHandler with message codes
 * 3 and 16, while the countdown thread posts code 15. All view changes therefore happen on the
 * thread that created the handler. The click listener, the countdown thread and the handler share
 * nTime, bIsRun and bInCount. On a confirmed successful registration the credentials are saved,
 * ActivatingActivity is started and the host activity is finished.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.lornelia.cloud.ActivatingActivity;
import com.lornelia.cloud.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") @TargetApi(Build.VERSION_CODES.HONEYCOMB) public class RegisterByMobFragment extends Fragment
{

	
	EditText edtPhoneNum;
	Activity mContext;

	TextView tvSendVerify;
	private EditText edtVerifyCode,edtUname,edtUpwd;
	private ImageView imgPhoneNumDel,imgVerifyCodeDel,imgUnameDel,imgUpwdDel;
	private Dialog dialogLinking;
	/**
	 * Filled by registerCloudComputerByMob and read again by the success dialog's confirm button,
	 * which saves them to preferences.
	 */
	String strPhoneNum,strUname,strUpwd;

	/**
	 * Ticks left in the countdown: reset to 60 on each send and decremented once per code-15
	 * message.
	 */
	int nTime = 60;
	/**
	 * Read by the countdown thread on every loop pass; clearing it ends that thread after its
	 * current one-second sleep.
	 */
	volatile boolean bIsRun = true;
	/**
	 * Blocks a second code request while a countdown is running; with it set, a tap on the send
	 * label does nothing.
	 */
	boolean bInCount = false;
	/**
	 * The loop exits once this field points at another thread, so starting a newer countdown
	 * retires any older one.
	 */
	volatile Thread mCountThread;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_register_by_mob, container, false);
		initView(view);
		return view;
	}
	
	@SuppressLint("NewApi") public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Used for hints, toasts, dialogs, preferences and finish(); it is unset until the
		// fragment is attached.
		mContext = activity;
	}
	
	public void onStart()
	{
		super.onStart();
	}
	
	private void initView(View view)
	{
		edtPhoneNum = (EditText)view.findViewById(R.id.edt_mob_reg_phonenum);
		edtUname = (EditText)view.findViewById(R.id.edt_reg_name);
		edtUpwd = (EditText)view.findViewById(R.id.edt_reg_pwd);
		edtVerifyCode = (EditText)view.findViewById(R.id.edt_mob_reg_verifycode);
		tvSendVerify = (TextView)view.findViewById(R.id.tv_mob_reg_sendverifycode);
		
		imgPhoneNumDel = (ImageView)view.findViewById(R.id.img_reg_mob_delphonenum);
		imgUnameDel = (ImageView)view.findViewById(R.id.img_reg_delname);
		imgUpwdDel = (ImageView)view.findViewById(R.id.img_reg_delpwd);
		imgVerifyCodeDel = (ImageView)view.findViewById(R.id.img_reg_mob_delverifycode);
		
		CloudUtils.setClearIconOnTextChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnTextChange(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnTextChange(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnTextChange(edtVerifyCode, imgVerifyCodeDel);

		CloudUtils.setClearIconOnFocusChange(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnFocusChange(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnFocusChange(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnFocusChange(edtVerifyCode, imgVerifyCodeDel);

		CloudUtils.setClearIconOnClick(edtPhoneNum, imgPhoneNumDel);
		CloudUtils.setClearIconOnClick(edtUname, imgUnameDel);
		CloudUtils.setClearIconOnClick(edtUpwd, imgUpwdDel);
		CloudUtils.setClearIconOnClick(edtVerifyCode, imgVerifyCodeDel);
			
		tvSendVerify.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				// Local copy, declared final so the worker thread can capture it; it shadows the
				// field of the same name.
				final String strPhoneNum = edtPhoneNum.getText().toString().trim();
				// The number must be exactly 11 characters after trimming; for example, a 10-digit
				// entry only shows the hint.
				if(strPhoneNum.equals("") || strPhoneNum.length() != 11)
				{
					CloudUtils.showHint(mContext, getResources().getString(R.string.mob_verify_hint));
				}
				else
				{
					if(!bInCount)
					{
						if(NetworkUtil.isNetworkAvailable(mContext))
						{
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// The blocking request runs off the UI thread. The handler is
									// read into a local first, so a null check made before
									// onDestroy clears mHandler still covers the send.
									String s = CloudUtils.sendMobVerifyCode(strPhoneNum);
									Handler handler = mHandler;
									if(handler != null)
									{
										Message msg = handler.obtainMessage();
										msg.what = 3;
										msg.obj = s;
										handler.sendMessage(msg);
									}
										
								}
							}).start();
							
							// The countdown starts at once, without waiting for the server reply;
							// handlerVerifyCode resets it if sending fails.
							bInCount = true;
							bIsRun = true;
							nTime = 60;
							// posts a countdown tick every second until stopped
							mCountThread = new Thread(new Runnable() {
								
								@Override
								public void run() {
									
									while(bIsRun && mCountThread == Thread.currentThread())
									{
										Handler handler = mHandler;
										if(handler != null)
										{
											// The first tick is posted straight away, so the label
											// shows 59 immediately.
											Message msg = handler.obtainMessage();
											msg.what = 15;
											handler.sendMessage(msg);
											
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
												// An interrupt is only logged; the loop then
												// rechecks its condition as usual.
												e.printStackTrace();
											}
										}
										else
										{
											// mHandler is null after onDestroy, so the countdown
											// thread stops here.
											break;
										}
									}
								}
							});
							mCountThread.start();
						}
						else
						{
							CloudUtils.showToast(mContext, getResources().getString(R.string.net_error));
						}
					}
				}
			}
		});
	}

	@SuppressLint("NewApi") public void onPause()
	{
		super.onPause();
		
	}


	// 3: verification code reply, 15: countdown tick, 16: registration reply
	volatile Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String strVerifyCode = msg.obj.toString().trim();
				handlerVerifyCode(strVerifyCode);
				break;
			case 15:
				// Tracing from 60: the first tick gives 59, and the 60th tick gives 0 and takes
				// the reset branch, so a countdown lasts about 60 seconds.
				nTime--;
				if(nTime > 0)
				{
					// Ticks still queued after a failed send would otherwise overwrite the label
					// that handlerVerifyCode just reset.
					if(bIsRun)
					{
						tvSendVerify.setText(nTime + getResources().getString(R.string.mob_verify_info));
						tvSendVerify.setTextColor(getResources().getColor(R.color.mob_tv_wait_color));
					}
				}
				else
				{
					// Stops the countdown thread and allows a new code request.
					bIsRun = false;
					bInCount = false;
					tvSendVerify.setText(getResources().getString(R.string.mob_verify_ask));
					tvSendVerify.setTextColor(getResources().getColor(R.color.mob_tv_normal_color));
				}
				break;
			case 16:
				String strInfo = msg.obj.toString().trim();
				handlerMobRegister(strInfo);
				break;
			default:
				break;
			}
		}
		
	};
	
	final void handlerVerifyCode(String strVerifyCodeInfo)
	{
		// On an empty reply only a toast is shown and the countdown keeps running.
		if(strVerifyCodeInfo != null && !strVerifyCodeInfo.equals(""))
		{
			try {
				JSONObject result = new JSONObject(strVerifyCodeInfo);
				// Reads the success field as a string and compares it with "true".
				if(result.getString("success").equals("true"))
				{
					CloudUtils.showToast(mContext, getResources().getString(R.string.mob_verify_sendsucc));
				}
				else
				{
					// Ends the countdown and restores the label so the user can ask again, then
					// shows the server's msg field.
					bInCount = false;
					bIsRun = false;
					tvSendVerify.setText(getResources().getString(R.string.mob_verify_ask));
					tvSendVerify.setTextColor(getResources().getColor(R.color.mob_tv_normal_color));
					CloudUtils.showHint(mContext, result.getString("msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the failure branch above, a parse error leaves the countdown running.
				CloudUtils.showHint(mContext, getString(R.string.request_request_fail_msg));
			}
		}
		else
		{
			CloudUtils.showToast(mContext, getResources().getString(R.string.request_request_fail_msg));
		}
	}
	
	/**
	 * Checks run in order: network, phone length, verification code, user name, password. Only the
	 * first failing check shows its hint. When all pass, a loading dialog is shown and the
	 * registration reply comes back as message 16.
	 */
	public void registerCloudComputerByMob()
	{
		strPhoneNum = edtPhoneNum.getText().toString().trim();
		final String strVerifyCode = edtVerifyCode.getText().toString().trim();
		strUname = edtUname.getText().toString().trim();
		strUpwd = edtUpwd.getText().toString().trim();
		
		if(!NetworkUtil.isNetworkAvailable(mContext))
		{
			CloudUtils.showToast(mContext, getResources().getString(R.string.net_error));
		}
		else
		{
			if(strPhoneNum.equals("") || strPhoneNum.length() != 11)
			{
				CloudUtils.showHint(mContext, getResources().getString(R.string.mob_verify_hint));
			}
			else if(strVerifyCode.equals(""))
			{
				CloudUtils.showHint(mContext, getResources().getString(R.string.mob_input_verifycode));
			}
			else if(strUname.equals(""))
			{
				CloudUtils.showHint(mContext, getResources().getString(R.string.act_register_no_username));
			}
			else if(strUpwd.equals(""))
			{
				CloudUtils.showHint(mContext, getResources().getString(R.string.act_register_no_userpwd));
			}
			else
			{
				// Dismissed by handlerMobRegister when the reply arrives, or by onDestroy.
				dialogLinking = CloudUtils.createLoadingDialog(mContext, getResources().getString(R.string.act_linking));
				dialogLinking.show();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String s = CloudUtils.registerByMob(strUname, strUpwd, strPhoneNum, strVerifyCode, "");
						Handler handler = mHandler;
						if(handler != null)
						{
							Message msg = handler.obtainMessage();
							msg.what = 16;
							msg.obj = s;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		}
	}
	
	final void handlerMobRegister(String strInfo)
	{
		// The loading dialog closes before the reply is examined, whatever the outcome.
		if(dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		if (strInfo != null && !strInfo.equals("")) 
		{
			
			// Success is recognised only when the reply text equals the localized success string;
			// any other non-empty reply is shown as a hint.
			if(strInfo.equals(getActivity().getResources().getString(R.string.act_register_success)))
			{
				final Dialog dialog = new Dialog(mContext,R.style.Theme_LoadingDialog);
				View v = LayoutInflater.from(mContext).inflate(R.layout.layout_edition_dialog, null);
				
				TextView tv = (TextView)v.findViewById(R.id.txt);
				tv.setText(getActivity().getResources().getString(R.string.edtion_dialog));
				Button btn = (Button)v.findViewById(R.id.btn_confirm);
				btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Credentials are stored only when the user presses confirm, not when the
						// reply arrives.
						AppPreferences.saveValue("user_name", strUname, mContext);
						AppPreferences.saveValue("password", strUpwd, mContext);
						AppPreferences.saveValue("reg_phone", strPhoneNum, mContext);
						
						Intent intent = new Intent(mContext, ActivatingActivity.class);
						startActivity(intent);
						
						dialog.dismiss();
						// Finishing the activity ends registration, and clearing bIsRun stops any
						// countdown still running.
						mContext.finish();
						bIsRun = false;
					}
				});
				
				dialog.setContentView(v);
				dialog.setCanceledOnTouchOutside(false);
				// The dialog can't be dismissed by back or an outside touch, so the confirm button
				// is the only way on.
				dialog.setCancelable(false);
				dialog.show();	
			}
			else
			{
				CloudUtils.showHint(mContext, strInfo);
			}
		}
		else
		{
			CloudUtils.showToast(mContext, getResources().getString(R.string.request_request_fail_msg));
		}
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the countdown thread and clears the in-progress flag.
		bIsRun = false;
		bInCount = false;
		if(dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss();
		}
		// Drops queued messages so none reach handleMessage after destruction; setting mHandler to
		// null then makes the worker threads skip posting.
		mHandler.removeMessages(3);
		mHandler.removeMessages(15);
		mHandler.removeMessages(16);
		mHandler = null;
	}
	
}
