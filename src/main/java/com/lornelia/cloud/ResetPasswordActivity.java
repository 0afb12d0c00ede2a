/*
 * Takes a new password twice, checks it locally, then sends it on a background thread with the
 * phone number and key from the intent. resetPwd validates the input, shows a loading dialog and
 * starts the thread, which posts message 4 to mHandler. On the main thread, handleMessage passes
 * the trimmed reply to handlerResetPwdRes. That method dismisses the dialog and reads the reply as
 * JSON with "success" and "msg". onDestroy removes pending message 4 and clears mHandler, and the
 * worker checks its copy of mHandler for null before sending.
 */
package com.lornelia.cloud;

import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:[重置用户密码]
 */

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgPageUp;
	private TextView tvTitle;
	private EditText edtNewPwd, edtConfirmPwd;
	private ImageView imgNewPwdDel, imgConfirmPwdDel;
	private Button btnConfrim;
	private Dialog dialogVdiChanging, dialogLinking;
	/**
	 * strFrom chooses the exit path after success. strPhoneNum and strKey are read only when it is
	 * "forgetPwd" or "settingActivity"; otherwise they stay null and are sent that way.
	 */
	String strFrom, strPhoneNum, strKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password_pc);
		strFrom = getIntent().getStringExtra("from");
		System.out.println("BY~~~ ResetPasswordActivity-->strFrom = " + strFrom);
		if (strFrom != null && (strFrom.equals("forgetPwd") || strFrom.equals("settingActivity"))) {
			strPhoneNum = getIntent().getStringExtra("phoneNum");
			strKey = getIntent().getStringExtra("key");
		}
		initView();
	}

	private void initView() {
		imgPageUp = (ImageButton) findViewById(R.id.img_pageup);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		edtNewPwd = (EditText) findViewById(R.id.edt_loginnewpassword);
		edtConfirmPwd = (EditText) findViewById(R.id.edt_reloginpassword);
		imgNewPwdDel = (ImageView) findViewById(R.id.img_delnewpwd);
		imgConfirmPwdDel = (ImageView) findViewById(R.id.img_delconfirmpwd);
		btnConfrim = (Button) findViewById(R.id.btn_loginsure);

		tvTitle.setText(getResources().getString(R.string.getpassword_back));
		// Each field's clear icon is bound three ways through CloudUtils: on click, on focus
		// change and on text change.
		CloudUtils.bindClearIconClick(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconClick(edtNewPwd, imgNewPwdDel);

		CloudUtils.bindClearIconFocus(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconFocus(edtNewPwd, imgNewPwdDel);

		CloudUtils.bindClearIconTextWatcher(edtConfirmPwd, imgConfirmPwdDel);
		CloudUtils.bindClearIconTextWatcher(edtNewPwd, imgNewPwdDel);

		btnConfrim.setOnClickListener(this);
		imgPageUp.setOnClickListener(this);
	}

	// 重置用户密码
	private void resetPwd(final String newPwd, final String confirmPwd) {
		// 网络是否连接
		if (!NetworkUtil.isNetworkAvailable(ResetPasswordActivity.this)) {
			CloudUtils.showErrorMessage(ResetPasswordActivity.this,getResources().getString(R.string.network_connect_error));
			return;
		}
		// The checks run in order and only the first failure is shown. The length must be 7 to 15
		// after trimming: "abcdef" (6) is rejected and "abcdefg" (7) passes.
		if (newPwd.equals("") || newPwd.length() < 7 || newPwd.length() > 15) {
			CloudUtils.showMessage(ResetPasswordActivity.this,getString(R.string.new_pwd_invalid));
			return;
		} else if (confirmPwd.equals("")) {
			CloudUtils.showMessage(ResetPasswordActivity.this,getString(R.string.confirm_pwd_empty));
			return;
		} else if (!confirmPwd.equals(newPwd)) {
			CloudUtils.showMessage(ResetPasswordActivity.this,getString(R.string.pwd_unmatch));
			return;
		}
		// The dialog is kept in a field so that handlerResetPwdRes and onDestroy can dismiss it.
		dialogLinking = CloudUtils.createLoadingDialog(ResetPasswordActivity.this, getResources().getString(R.string.connecting));
		dialogLinking.show();
		new Thread(new Runnable() {
			public void run() {
				System.out.println("BY~~~ PHONE NUM = " + strPhoneNum);
				String strPesetPwdRes = CloudUtils.resetPassword(newPwd, confirmPwd, strPhoneNum, strKey);
				// mHandler is read once into a local, so the null check and the send see the same
				// object even if onDestroy clears the field in between.
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					// 4 is the only what value handleMessage acts on.
					msg.what = 4;
					msg.obj = strPesetPwdRes;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * The field is set while the activity is constructed on the main thread, so the no-argument
	 * Handler binds to that looper and handleMessage runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Trimming drops surrounding whitespace before the empty check and the JSON parse.
				String strPesetPwdRes = msg.obj.toString().trim();
				handlerResetPwdRes(strPesetPwdRes);
				break;
			default:
				break;
			}
		}

	};

	final void handlerResetPwdRes(String strPesetPwdRes) {
		System.out.println("BY~~~ strPesetPwdRes = " + strPesetPwdRes);
		if (dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		// An empty reply gives the network error only when the device is offline again. With a
		// network, an empty reply falls through to the final branch and shows data_error.
		if ((strPesetPwdRes == null || strPesetPwdRes.equals("")) && !NetworkUtil.isNetworkAvailable(ResetPasswordActivity.this)) {
			CloudUtils.showErrorMessage(ResetPasswordActivity.this,getResources().getString(R.string.network_connect_error));
		} else if (strPesetPwdRes != null && !strPesetPwdRes.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(strPesetPwdRes);
				// "success" is compared as the text "true". A missing key makes getString throw
				// JSONException, which is caught below and shows data_error.
				String status = jsonObject.getString("success");
				if (status.equals("true")) {
					final Dialog dialog = new Dialog(this, R.style.custom_dialog);

					View dialogView = LayoutInflater.from(ResetPasswordActivity.this).inflate(R.layout.dialog_changepwd, null);
					TextView tvDialogBodyPwd = (TextView) dialogView.findViewById(R.id.tv_changepwd_body);

					// The "msg" value of a successful reply fills the greeting as the user's name.
					String msg = "尊敬的" + jsonObject.getString("msg") + "，恭喜你，" + "修改密码成功!";
					tvDialogBodyPwd.setText(msg);

					Button btnDialogCertaunPwd = (Button) dialogView.findViewById(R.id.btn_certain);
					btnDialogCertaunPwd.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// From settings, the screen just closes. Any other caller gets the
							// kill broadcast and then the login screen.
							if (strFrom != null && strFrom.equals("settingActivity")) {
								finish();
							} else {
								// Except when opened from settings, success broadcasts
								// "com.lornelia.kill" and then opens the login screen with
								// action "quit".
								Intent broadIntent = new Intent("com.lornelia.kill");
								sendBroadcast(broadIntent);
								Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
								intent.putExtra("action", "quit");
								startActivity(intent);
							}

						}
					});
					dialog.setContentView(dialogView);
					// The dialog cannot be cancelled, so the only way out is the button, which
					// always runs one of the two exit paths.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();

				} else {
					// On failure the server's "msg" is shown as it is.
					CloudUtils.showMessage(ResetPasswordActivity.this,jsonObject.getString("msg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showMessage(ResetPasswordActivity.this,getString(R.string.data_error));
			}
		} else {
			CloudUtils.showErrorMessage(ResetPasswordActivity.this,getString(R.string.data_error));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_pageup:
			finish();
			break;
		case R.id.btn_loginsure:
			// Both inputs are trimmed before validation, so leading or trailing spaces do not
			// count toward the 7-to-15 length.
			resetPwd(edtNewPwd.getText().toString().trim(), edtConfirmPwd.getText().toString().trim());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		if (dialogVdiChanging != null && dialogVdiChanging.isShowing()) {
			dialogVdiChanging.dismiss();
		}
		// Pending message 4 is dropped, and clearing the field makes a worker that finishes later
		// skip sending.
		mHandler.removeMessages(4);
		mHandler = null;
	}
}
