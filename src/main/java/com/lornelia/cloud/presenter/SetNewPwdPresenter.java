/*
 * Drives the password reset screen in two steps. sendVerifyCode checks the network and the phone,
 * starts the screen's countdown and requests a password code. resetPassword checks the code and
 * new password and submits them, saving the encrypted password and finishing the screen on
 * success. Both requests are kept in fields so onDestroy can cancel them, together with the
 * countdown and the loading dialog made in onCreate.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置新密码: sends the verification code to the account's phone (with the countdown of the
 * screen) and resets the password with the code. Snackbar styles: 1 success, 2 error.
 */
public class SetNewPwdPresenter extends BasePresenter<HomeContract.SetNewPwdView> {

	private LoadingDialog loadingDialog;
	/**
	 * Taken from the view when a code is requested; null before that and after onDestroy.
	 */
	private CountDownTimer countdownTimer;
	private Call<SimpleResult> verifyCodeCall;
	private Call<SimpleResult> resetPswCall;

	@Override
	public void onCreate() {
		super.onCreate();
		loadingDialog = new LoadingDialog(view.getContext());
	}

	public void sendVerifyCode(String phoneNum) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showSnackbar(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}
		// Only the length is checked: any 11-character string passes, and a 10-character one is
		// refused before any countdown starts.
		if (phoneNum == null || phoneNum.length() != 11) {
			view.showSnackbar(getString(R.string.input_phoneNum), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}

		// The countdown starts before the request, so it runs while the call is in flight; every
		// failure path below stops it, and a sent code leaves it running.
		countdownTimer = view.getCountDownTimer();
		countdownTimer.start();

		// The purpose is "yzm_pwd" and an empty captcha is sent, unlike the registration code
		// request.
		verifyCodeCall = ApiClient.getYunApi().getVerifyCode(phoneNum, "yzm_pwd", "", IdentityManager.getUniqueId(),
				ForgetPswActivityP.buildDateToken());
		verifyCodeCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				if (response.isSuccessful() && response.body() != null) {
					SimpleResult result = response.body();
					if (result.isSuccess()) {
						view.showSnackbar(getString(R.string.verifyCode_send_success), DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
					} else {
						stopCountdown();
						view.showSnackbar(result.getMsg(), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
					}
				} else {
					stopCountdown();
					view.showSnackbar(getString(R.string.server_err), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				// A call cancelled by onDestroy lands here, and returning keeps it from touching a
				// destroyed screen.
				if (call.isCanceled()) {
					return;
				}
				stopCountdown();
				view.showSnackbar(getString(R.string.net_timeOut), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	/**
	 * params: type, mobile, yzm (the code) and pwd (the new password).
	 */
	public void resetPassword(final Map<String, String> params) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showSnackbar(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}
		// The code is checked before the password, so with both empty only the code prompt
		// appears.
		if (TextUtils.isEmpty(params.get("yzm"))) {
			view.showSnackbar(getString(R.string.input_verifyCode), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(params.get("pwd"))) {
			view.showSnackbar(getString(R.string.input_userPsw), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}

		loadingDialog.show();
		resetPswCall = ApiClient.getYunApi().resetPsw(params);
		resetPswCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				// The dialog is dismissed before the result is inspected, so it closes on every
				// answer from the server.
				loadingDialog.dismiss();
				if (response.isSuccessful() && response.body() != null) {
					SimpleResult result = response.body();
					if (result.isSuccess()) {
						view.showSnackbar(getString(R.string.resetPsw_success), DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
						// The new password is stored locally only after the server accepts the
						// reset, in encrypted form under "UserPsw".
						SpUtils.put(view.getContext(), "UserPsw", CryptoUtil.encryptPassword(params.get("pwd")));
						((Activity) view.getContext()).finish();
					} else {
						view.showSnackbar(result.getMsg(), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
					}
				} else {
					view.showSnackbar(getString(R.string.server_err), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				// As in sendVerifyCode, a cancelled call returns early; onDestroy has already
				// dismissed the dialog.
				if (call.isCanceled()) {
					return;
				}
				loadingDialog.dismiss();
				view.showSnackbar(getString(R.string.net_timeOut), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	/**
	 * The timer is null if no code was requested yet or after onDestroy.
	 */
	private void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled and dropped, and both calls are cancelled, so their callbacks end
		// in the isCanceled branch.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (verifyCodeCall != null)
			verifyCodeCall.cancel();
		if (resetPswCall != null)
			resetPswCall.cancel();
	}
}
