/*
 * Binds a phone number to the logged-in account in two steps: requesting a verification code, then
 * submitting the number with the code. The send step checks the number, refuses a repeat request
 * for the same number within AppConstants.timeoutSeconds, and then starts two worker threads: one
 * calls CloudUtils.sendBindVerifyCode and one posts a tick every second for a 60-step countdown on
 * the send label. The confirm step calls CloudUtils.bindPhoneNumber with the stored user name and
 * password. All worker results return through mHandler as messages 35, 36 and 37 and are handled
 * on the main thread. onDestroy stops the countdown and nulls mHandler so late results are
 * dropped.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.AppConstants;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机界面
 */
public class BindPhoneActivity extends BaseCloudComputerActivity implements View.OnClickListener {

    private EditText edtPhone;
    private ImageView imgPhoneDel;
    private EditText edtVerify;
    private ImageView imgVerifyDel;
    private Button btnConfirm;

    TextView tvSendVerify;

    /**
     * True while a countdown is running; while it is set, taps on the send label do nothing.
     */
    boolean bIsCount = false;
    /**
     * Keeps the countdown thread looping; volatile because that thread reads it while the main
     * thread clears it.
     */
    volatile boolean bIsRun;
    /**
     * Generation number: each new countdown increments it, so a thread left over from an earlier
     * countdown fails its loop check and stops sending ticks.
     */
    volatile int nCountGen;
    /**
     * Seconds left in the countdown; it is changed only inside the handler, on the main thread.
     */
    int nCount;
    
    private String strBindNum;//绑定的手机号
    
    private String strFrom;
    
    private Dialog dialogLinking;

    @SuppressLint("HandlerLeak")
    volatile Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 35://发送验证码
                    String strVerifyResult = msg.obj.toString();
                    handlerVerifyResult(strVerifyResult);
                    break;

                // Each tick decrements first, so starting from 60 the label shows 59 down to 1 and
                // the next tick, at 0, restores the send text and clears both flags.
                case 36://倒计时
                    nCount--;
                    if (nCount > 0) {
                        // After a failed send clears bIsRun, any tick still queued leaves the
                        // label unchanged.
                        if (bIsRun) {
                            tvSendVerify.setText(nCount + getResources().getString(R.string.forget_pwd_screen_send_time));
                            tvSendVerify.setTextColor(getResources().getColor(R.color.gray_line));
                        }
                    } else {
                        bIsCount = false;
                        bIsRun = false;
                        tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
                        tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
                    }
                    break;
                    
                case 37://绑定手机
                    String strBindResult = msg.obj.toString();
                    handlerBindResult(strBindResult);
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        initTitle();

        initView();
        
        // Read after the views are built; only used after a successful bind to pick the next
        // screen.
        strFrom = getIntent().getStringExtra("from");

    }

    private void initView() {
        edtPhone = (EditText) findViewById(R.id.bindphone_screen_id_input_phonenum_mob);
        imgPhoneDel = (ImageView) findViewById(R.id.bindphone_screen_id_inputphone_mobdel);

        tvSendVerify = (TextView) findViewById(R.id.bindphone_screen_id_send_verify);
        edtVerify = (EditText) findViewById(R.id.bindphone_screen_id_input_verify_code);
        imgVerifyDel = (ImageView) findViewById(R.id.bindphone_screen_id_input_verifycode_del);
        
        btnConfirm = (Button) findViewById(R.id.bindphone_screen_id_confirm);

        tvSendVerify.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        
        CloudUtils.bindTextClearButton(edtPhone, imgPhoneDel);
        CloudUtils.bindTextClearButton(edtVerify, imgVerifyDel);
        
        CloudUtils.bindFocusClearButton(edtPhone, imgPhoneDel);
        CloudUtils.bindFocusClearButton(edtVerify, imgVerifyDel);
        
        CloudUtils.bindClearButton(edtPhone, imgPhoneDel);
        CloudUtils.bindClearButton(edtVerify, imgVerifyDel);

		tvTitle.setText(getString(R.string.bindphone_screen_title));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bindphone_screen_id_send_verify:
                sendVerifyCode(edtPhone.getText().toString());
                break;

            case R.id.bindphone_screen_id_confirm:
            	// Kept in a field so handlerBindResult saves the number that was submitted, even
            	// if the text box changes while the request runs.
            	strBindNum = edtPhone.getText().toString();
            	bindPhone(strBindNum);
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendVerifyCode(final String phone) {
        // Only the length is checked, so any 11 characters pass, digits or not.
        if (phone.equals("") || phone.length() != 11) {
            CloudUtils
                    .showMessage(BindPhoneActivity.this,
                            getResources()
                                    .getString(
                                            R.string.forget_pwd_screen_input_mob));
        } else if (!bIsCount) {
            if (!NetworkUtil.isNetworkAvailable(BindPhoneActivity.this)) {
                CloudUtils.showToast(BindPhoneActivity.this, getResources()
                        .getString(R.string.dlg_error_bad_network));
            } else {
            	String strBindTime = AppPreferences.getPref("bindTime", BindPhoneActivity.this);
            	String strBindPhone = AppPreferences.getPref("bindPhone", BindPhoneActivity.this);
            	Long currentTime = new Date().getTime();
            	// The limit applies only when the same number is requested again. Elapsed time is
            	// whole seconds by integer division, so a gap of 45,900 ms counts as 45 and is
            	// compared with AppConstants.timeoutSeconds.
            	if (strBindTime != null && !strBindTime.equals("") && phone.equals(strBindPhone)) {
            		Long bindTime = Long.parseLong(strBindTime);
    				Long iDvalue = (currentTime - bindTime)/1000;
    				if(iDvalue < AppConstants.timeoutSeconds) {
    					CloudUtils.showToast(BindPhoneActivity.this, getString(R.string.forget_pwd_screen_op_frequency));
    					return;
    				}
    			}
				// Saved before the request runs, so a failed send still starts the waiting time
				// for that number.
				AppPreferences.savePref("bindPhone", phone, BindPhoneActivity.this);
				AppPreferences.savePref("bindTime", currentTime.toString(), BindPhoneActivity.this);
            
                //发送验证码
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String strVerifyResult = CloudUtils.sendBindVerifyCode(phone);
                        Handler handler = mHandler;
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = 35;
                            msg.obj = strVerifyResult;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();

                //开始倒计时
                bIsCount = true;
                // The countdown starts as soon as the request is sent, not when the server
                // replies; handlerVerifyResult stops it again if the send fails.
                bIsRun = true;
                nCount = 60;
                final int nGen = ++nCountGen;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Stops when bIsRun is cleared or a newer countdown has raised nCountGen.
                        while (bIsRun && nGen == nCountGen) {
                            Handler handler = mHandler;
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = 36;
                                handler.sendMessage(msg);
                                try {
                                    // One tick per second, so 60 ticks make about one minute.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            }
        }
    }

    final void handlerVerifyResult(String strVerifyResult) {
        Logger.log("BY", "BindPhoneActivity-->strVerifyResult = " + strVerifyResult);
        // An empty response resets the send label without any message to the user.
        if (strVerifyResult.equals("")) {
            bIsCount = false;
            bIsRun = false;
            tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
            tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
        } else {
            try {
                JSONObject jo = new JSONObject(strVerifyResult);
                // A missing success or msg key throws JSONException and ends in the server-busy
                // toast.
                String success = jo.getString("success");
                if (success.equals("true")) {
                    CloudUtils.showToast(BindPhoneActivity.this,
                            getResources().getString(R.string.bindphone_screen_send_verifyconde_to_phone));
                } else {
                    CloudUtils.showMessage(BindPhoneActivity.this, jo.getString("msg"));
                    bIsCount = false;
                    bIsRun = false;
                    tvSendVerify.setText(getResources().getString(R.string.register_screen_send_verify_mob));
                    tvSendVerify.setTextColor(getResources().getColor(R.color.blue));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CloudUtils.showToast(BindPhoneActivity.this,
                        getString(R.string.dlg_error_server_busy));
            }
        }
    }
    
    private void bindPhone(String phone) {
    	// Checked again here because confirm can be tapped without sending a code first.
    	if (phone.equals("") || phone.length() != 11) {
            CloudUtils.showMessage(BindPhoneActivity.this, getResources().getString(R.string.forget_pwd_screen_input_mob));
        } else {
        	final String verifyCode = edtVerify.getText().toString();
        	if (verifyCode.equals("")) {
                CloudUtils.showMessage(BindPhoneActivity.this, getResources().getString(R.string.forget_pwd_screen_input_verify_code));
            } else {
            	if (!NetworkUtil.isNetworkAvailable(BindPhoneActivity.this)) {
                    CloudUtils.showToast(BindPhoneActivity.this, getResources().getString(R.string.dlg_error_bad_network));
                } else {
                	// Loading dialog stays up until handlerBindResult or onDestroy dismisses it.
                	dialogLinking = CloudUtils
                            .createLoadingDialog(BindPhoneActivity.this, getResources()
                                    .getString(R.string.login_screen_dlg_loading));
                    dialogLinking.show();
                    
                    new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // Sends the stored credentials with the typed number and code.
                            String bindResult = CloudUtils.bindPhoneNumber(
                                    AppPreferences.getPref("user_name", BindPhoneActivity.this),
                                    AppPreferences.getPref("password", BindPhoneActivity.this),
                                    phone, verifyCode);

                            Handler handler = mHandler;
                            if (handler != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = 37;
                                msg.obj = bindResult;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                }
            }
        }
    }
    
    final void handlerBindResult(String bindResult) {
        Logger.log("BY", "strBindResult = " + bindResult);
        if (dialogLinking != null && dialogLinking.isShowing()) {
            dialogLinking.dismiss();
        }
        // A null or empty response is treated as a network error only when the network is down.
        if ((bindResult == null || bindResult.equals("")) && !NetworkUtil.isNetworkAvailable(BindPhoneActivity.this)) {
            CloudUtils.showToast(BindPhoneActivity.this, getString(R.string.dlg_error_bad_network));
        } else {
            try {
                // With a network, an empty response fails to parse and shows the server-busy
                // toast.
                JSONObject jo = new JSONObject(bindResult);
                String success = jo.getString("success");
                if (success.equals("true")) {
                	// The bound number is saved locally only after the server reports success.
                	AppPreferences.savePref("reg_phone", strBindNum, BindPhoneActivity.this);
                	// Opens ForgetPasswordMobActivity only when the screen was started with from
                	// set to settingActivity; otherwise it just closes.
                	if (strFrom != null && strFrom.equals("settingActivity")) {
                		Intent forgetMobIntent = new Intent(BindPhoneActivity.this, ForgetPasswordMobActivity.class);
                		startActivity(forgetMobIntent);
					}
                	
                	finish();
                	
                } else {
                	// On failure only the code field is cleared, so the user can retype the code
                	// for the same number.
                	edtVerify.setText("");
                }
                // The server message is shown on both success and failure; on success this runs
                // after finish has been requested.
                CloudUtils.showToast(BindPhoneActivity.this, jo.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
                CloudUtils.showToast(BindPhoneActivity.this, getString(R.string.dlg_error_server_busy));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}

        mHandler.removeMessages(35);
        mHandler.removeMessages(36);
        mHandler.removeMessages(37);
        // bIsRun is cleared before mHandler is set to null, so the countdown thread leaves its
        // loop instead of spinning on a null handler.
        bIsRun = false;
        mHandler = null;
    }
}
