/*
 * Registers an account with a user name, password and email address. registerCloudComputerByEmail
 * trims the three fields into strName, strPwd and strEmail and checks them in that order: email,
 * name, password. It then checks the network, shows a loading dialog, and calls
 * CloudUtils.registerByEmail on a worker thread, which posts the reply to mHandler as message 14.
 * handlerRegisterResult treats only a reply equal to the register_succ string as success. On
 * success it shows a confirmation whose OK button saves the three values to AppPreferences, opens
 * ActivatingActivity and finishes the host. Any other non-empty reply is shown as a hint.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.lornelia.cloud.ActivatingActivity;
import com.lornelia.cloud.R;

/**
 * Description: 通过邮箱注册
 */

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RegisterByEmailFragment extends Fragment {

	/**
	 * Host activity from onAttach; used for hints, dialogs, preferences, and finish() after
	 * registration.
	 */
	Activity context;
	private EditText edtUsername;
	private EditText edtPassword;
	private ImageView imgUnameDel;
	private ImageView imgUpwdDel;
	private EditText edtEmail;
	private ImageView imgUemailDel;

	private Dialog dialogLinking;

	/**
	 * Trimmed values captured at submit time. The OK button saves these rather than re-reading the
	 * fields, so the stored values match what was sent even if the fields are edited later.
	 */
	String strName, strPwd, strEmail;

	public RegisterByEmailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_register_by_email,
				container, false);
		initView(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	private void initView(View view) {

		edtUsername = (EditText) view.findViewById(R.id.edtUsername);
		edtPassword = (EditText) view.findViewById(R.id.edtPassword);
		edtEmail = (EditText) view.findViewById(R.id.edtEmail);
		imgUnameDel = (ImageView) view.findViewById(R.id.imgUnameDel);
		imgUpwdDel = (ImageView) view.findViewById(R.id.imgUpwdDel);
		imgUemailDel = (ImageView) view.findViewById(R.id.imgUemailDel);
		// 绑定编辑框与删除图标的监听
		CloudUtils.setClearIconOnFocusChange(edtUsername, imgUnameDel);
		CloudUtils.setClearIconOnFocusChange(edtPassword, imgUpwdDel);
		CloudUtils.setClearIconOnFocusChange(edtEmail, imgUemailDel);

		CloudUtils.setClearIconOnClick(edtUsername, imgUnameDel);
		CloudUtils.setClearIconOnClick(edtPassword, imgUpwdDel);
		CloudUtils.setClearIconOnClick(edtEmail, imgUemailDel);
		CloudUtils.setClearIconOnTextChange(edtEmail, imgUemailDel);
		CloudUtils.setClearIconOnTextChange(edtPassword, imgUpwdDel);
		CloudUtils.setClearIconOnTextChange(edtUsername, imgUnameDel);

	}

	/**
	 * 用户名 用邮箱注册
	 */

	public void registerCloudComputerByEmail() {

		strName = edtUsername.getText().toString().trim();
		// The password is trimmed as well, so leading and trailing spaces are dropped both in the
		// request and in the saved value.
		strPwd = edtPassword.getText().toString().trim();
		strEmail = edtEmail.getText().toString().trim();

		// The checks return at the first empty field, so only one hint is shown per tap. The
		// network check comes after the field checks, so empty fields are reported even when
		// offline.
		if (strEmail.equals("")) {
			CloudUtils.showHint(context, getResources().getString(R.string.email_addr));
			return;
		}

		if (strName.equals("")) {
			CloudUtils.showHint(context, getResources().getString(R.string.user_name));
			return;
		}

		if (strPwd.equals("")) {
			CloudUtils.showHint(context, getResources().getString(R.string.user_pwd));
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			CloudUtils.showToast(context, getResources().getString(R.string.id_code));
			return;
		}

		dialogLinking = CloudUtils.createLoadingDialog(context,
				getResources().getString(R.string.linking_service));
		dialogLinking.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The blocking registration call runs off the calling thread and reads the
				// captured field values, not the edit texts.
				String strRegisterResult = CloudUtils.registerByEmail(strName, strPwd, strEmail);
				// A local copy so the null check and the send use one reference, even if onDestroy
				// nulls the field meanwhile.
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.obj = strRegisterResult;
					msg.what = 14;
					handler.sendMessage(msg);
				}

			}
		}).start();

	}

	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 14:
				String strRegisterResult = ((String) msg.obj).trim();
				handlerRegisterResult(strRegisterResult);
				break;

			}
		}
	};

	final void handlerRegisterResult(String strRegisterResult) {
		// Writes the raw server reply to standard output before any handling.
		System.out.println("BY~~~ handlerRegisterResult strRegisterResult = "
				+ strRegisterResult);
		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}

		if (strRegisterResult == null || strRegisterResult.equals("")) {
			CloudUtils.showToast(context, getResources().getString(R.string.internet_error));
		} else {
			// Success requires exact equality with the register_succ resource string, after the
			// handler's trim. A reply with any extra text is treated as a failure message and
			// shown as is.
			if (!strRegisterResult.equals(getResources().getString(
					R.string.register_succ))) { // 注册失败

				CloudUtils.showHint(context, strRegisterResult);
			} else { // 注册成功
				final Dialog dialog = new Dialog(context,
						R.style.Translucent_NoTitle);
				View mView = LayoutInflater.from(context).inflate(
						R.layout.dialog_ensure, null);
				TextView tvContent = (TextView) mView
						.findViewById(R.id.tvContent);
				tvContent
						.setText(getResources().getString(R.string.send_email));

				Button btnOk = (Button) mView.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 注册成功 保存用户名，密码，邮箱
						AppPreferences.saveValue("user_name", strName, context);
						AppPreferences.saveValue("password", strPwd, context);
						AppPreferences.saveValue("reg_email", strEmail, context);

						// The activation screen is started before the host finishes, so it stays
						// on top once this activity closes.
						Intent intent = new Intent(context,
								ActivatingActivity.class);
						startActivity(intent);

						dialog.dismiss();
						context.finish();
					}
				});

				dialog.setContentView(mView);
				// Neither back nor an outside tap closes the dialog, so OK is the only path, and
				// it always saves, navigates and finishes.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}

		// Drops a queued result so handlerRegisterResult never runs after destroy; the null field
		// makes a still-running worker skip posting.
		mHandler.removeMessages(14);
		mHandler = null;

	}
}
