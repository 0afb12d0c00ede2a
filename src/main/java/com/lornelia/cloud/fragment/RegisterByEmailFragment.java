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

import com.lornelia.b.b;
import com.lornelia.b.l;
import com.lornelia.b.m;
import com.lornelia.cloud.ActivatingActivity;
import com.lornelia.cloud.R;

/**
 * Description: 通过邮箱注册
 */

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RegisterByEmailFragment extends Fragment {

	Activity context;
	private EditText edtUsername;
	private EditText edtPassword;
	private ImageView imgUnameDel;
	private ImageView imgUpwdDel;
	private EditText edtEmail;
	private ImageView imgUemailDel;

	private Dialog dialogLinking;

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
		b.a(edtUsername, imgUnameDel);
		b.a(edtPassword, imgUpwdDel);
		b.a(edtEmail, imgUemailDel);

		b.c(edtUsername, imgUnameDel);
		b.c(edtPassword, imgUpwdDel);
		b.c(edtEmail, imgUemailDel);
		b.b(edtEmail, imgUemailDel);
		b.b(edtPassword, imgUpwdDel);
		b.b(edtUsername, imgUnameDel);

	}

	/**
	 * 用户名 用邮箱注册
	 */

	public void registerCloudComputerByEmail() {

		strName = edtUsername.getText().toString().trim();
		strPwd = edtPassword.getText().toString().trim();
		strEmail = edtEmail.getText().toString().trim();

		if (strEmail.equals("")) {
			b.g(context, getResources().getString(R.string.email_addr));
			return;
		}

		if (strName.equals("")) {
			b.g(context, getResources().getString(R.string.user_name));
			return;
		}

		if (strPwd.equals("")) {
			b.g(context, getResources().getString(R.string.user_pwd));
			return;
		}

		if (!l.b(context)) {
			b.h(context, getResources().getString(R.string.id_code));
			return;
		}

		dialogLinking = b.a(context,
				getResources().getString(R.string.linking_service));
		dialogLinking.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				String strRegisterResult = b.c(strName, strPwd, strEmail);
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.obj = strRegisterResult;
					msg.what = 14;
					mHandler.sendMessage(msg);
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
		System.out.println("BY~~~ handlerRegisterResult strRegisterResult = "
				+ strRegisterResult);
		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}

		if (strRegisterResult == null || strRegisterResult.equals("")) {
			b.h(context, getResources().getString(R.string.internet_error));
		} else {
			if (!strRegisterResult.equals(getResources().getString(
					R.string.register_succ))) { // 注册失败

				b.g(context, strRegisterResult);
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
						m.a("user_name", strName, context);
						m.a("password", strPwd, context);
						m.a("reg_email", strEmail, context);

						Intent intent = new Intent(context,
								ActivatingActivity.class);
						startActivity(intent);

						dialog.dismiss();
						context.finish();
					}
				});

				dialog.setContentView(mView);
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

		mHandler.removeMessages(14);
		mHandler = null;

	}
}
