/*
 * Lets the user ask for a password reset by email. The host calls getBackThrowEmail, which checks
 * the network and a non-empty address, shows a loading dialog, and runs
 * CloudUtils.retrievePwdByEmail on a worker thread. The reply is posted to mHandler as message 4,
 * so handlerResetPwdResult runs on the handler's thread. There it dismisses the dialog and either
 * shows the reply as a hint or shows a confirmation whose OK button finishes the host activity.
 * onDestroy drops queued results and nulls mHandler, so a worker that finishes later skips
 * posting.
 */
package com.lornelia.cloud.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import com.lornelia.cloud.R;

/**
 * Description: 通过邮箱地址找回密码
 */

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ForgetPwdEmailBackFragment extends Fragment {

	/**
	 * Host activity, set in onAttach; used for toasts, dialogs and the finish() call after a
	 * successful reset.
	 */
	Activity mContext;
	EditText edtEmailAddr;
	private ImageView imgEmailAddrDel;
	/**
	 * Loading dialog for the current request; kept as a field so both the result handler and
	 * onDestroy can dismiss it.
	 */
	private Dialog dialogLinking;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_forget_pwd_email_back,
				container, false);
		initView(view);

		return view;
	}

	private void initView(View view) {

		edtEmailAddr = (EditText) view.findViewById(R.id.edtEmailAddr);
		imgEmailAddrDel = (ImageView) view.findViewById(R.id.imgEmailAddrDel);
		// 绑定编辑框与删除图标的监听
		CloudUtils.setClearIconOnClick(edtEmailAddr, imgEmailAddrDel);
		CloudUtils.setClearIconOnTextChange(edtEmailAddr, imgEmailAddrDel);
		CloudUtils.setClearIconOnFocusChange(edtEmailAddr, imgEmailAddrDel);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	/**
	 * 邮箱找回密码
	 */
	public void getBackThrowEmail() {

		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			CloudUtils.showToast(mContext, getResources().getString(R.string.id_code));
			return;
		}

		// Trimming makes a whitespace-only address count as empty; no format check is done beyond
		// emptiness.
		if (edtEmailAddr.getText().toString().trim().equals("")) { // 判断邮箱地址是否为空
			CloudUtils.showHint(mContext,
					getResources().getString(R.string.email_send_to_addr));
			return;
		}

		// Each call builds a new loading dialog and replaces the reference.
		dialogLinking = CloudUtils.createLoadingDialog(mContext,
				getResources().getString(R.string.linking_service));
		dialogLinking.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The blocking server call runs off the calling thread; its string result travels
				// back only through mHandler.
				String strRetrievePwdByEmail = CloudUtils
						.retrievePwdByEmail(edtEmailAddr.getText().toString().trim());
				// Copying the field to a local keeps the null check and the send on the same
				// reference, even if onDestroy nulls the field in between.
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.obj = strRetrievePwdByEmail;
					msg.what = 4;
					handler.sendMessage(msg);
				}

			}
		}).start();

	}

	/**
	 * 重置密码并发送到邮箱的结果处理
	 */

	Handler mHandler = new Handler() {
		// Handler is built with the default constructor, so it runs messages on the looper of the
		// thread that constructs the fragment.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:

				String strResetPwdResult = ((String) msg.obj).trim();
				handlerResetPwdResult(strResetPwdResult);
				break;
			default:
				break;

			}
		}
	};

	void handlerResetPwdResult(String strResetPwdResult) {

		if (dialogLinking != null && dialogLinking.isShowing()) {

			dialogLinking.dismiss();
		}

		if (strResetPwdResult == null || strResetPwdResult.equals("")) {
			CloudUtils.showHint(mContext, getResources().getString(R.string.internet_error));
		} else {
			// Any reply containing "success" counts as success (e.g. "send success"); any other
			// non-empty text is shown to the user verbatim.
			if (!strResetPwdResult.contains("success")) {
				CloudUtils.showHint(mContext, strResetPwdResult);
			} else {
				final Dialog dialog = new Dialog(mContext,
						R.style.Translucent_NoTitle);
				View mView = LayoutInflater.from(mContext).inflate(
						R.layout.dialog_ensure, null);
				TextView tvContent = (TextView) mView
						.findViewById(R.id.tvContent);
				tvContent
						.setText(getResources().getString(R.string.email_send));

				Button btnOk = (Button) mView.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						mContext.finish();
					}
				});

				dialog.setContentView(mView);
				// The dialog cannot be dismissed by back or an outside tap, so OK is the only
				// exit, and it also finishes the host activity.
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
		// Removes queued results so none reach handlerResetPwdResult after destroy; nulling makes
		// later worker threads skip sending.
		if (mHandler != null) {
			mHandler.removeMessages(4);
			mHandler = null;
		}

	}
}
