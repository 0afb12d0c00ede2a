/*
 * Runs the forgotten-password flow. sendVerifyCode requests a password-type SMS code and drives a
 * countdown supplied by the view. checkCode validates the number, the code and the two matching
 * passwords, then asks the server to verify the code. On success it writes the returned msg into
 * the same map as "key" and chains to resetPassword, which saves the new password locally and
 * closes the screen. The loading dialog stays up across both chained calls. requestAuth and
 * submitAuth are thin entry points into this flow.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码
 */

public class ForgetPswActivityP extends BasePresenter<HomeContract.ForgetPswContractView> implements HomeContract.ForgetPswContractPresenter {

	/**
	 * Replaced on each send; cancelCountdown and onDestroy both cancel it.
	 */
	private CountDownTimer countdownTimer;
	private LoadingDialog loadingDialog;
	private Call<SimpleResult> verifyCodeCall;
	/**
	 * Each of the three call fields holds only its latest request, for cancelling in onDestroy.
	 */
	private Call<SimpleResult> checkCodeCall;  // resetPwdMobile
	private Call<SimpleResult> resetPswCall;  // 重置密码

	public static final int countdownMillis = 1 * 60 * 1000; // 1分钟

	@Override
	public void onCreate() {
		super.onCreate();
		// Built from the view's context, so it must exist before checkCode or resetPassword shows
		// it.
		loadingDialog = new LoadingDialog(view.getContext());
	}

	@Override
	public void sendVerifyCode(String phoneNum, String captcha) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showMessage(getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		if(phoneNum == null || "".equals(phoneNum) || phoneNum.length() != 11){
			view.showMessage(getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// Started before the request; success leaves it running, and only a rejection, an HTTP
		// error or a failure stops it.
		countdownTimer = view.createCountdownTimer();
		countdownTimer.start();

		verifyCodeCall = ApiClient.getYunApi().getVerifyCode(phoneNum, "yzm_pwd", captcha, IdentityManager.getUniqueId(), buildDateToken());
		verifyCodeCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				loadingDialog.dismiss();
				if(response.isSuccessful() && response.body() != null){
					SimpleResult result = response.body();
					if(result.isSuccess()){
						view.showMessage(getString(R.string.verifyCode_send_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
					}else{
						if(countdownTimer != null)
							countdownTimer.stop();
						view.showMessage(result.getMsg(),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
					}
				}else{
					if(countdownTimer != null)
						countdownTimer.stop();
					view.showMessage(getString(R.string.server_err),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				// A cancelled call returns at once, since onDestroy may have released the view and
				// the dialog.
				if(call.isCanceled()) return;
				loadingDialog.dismiss();
				if(countdownTimer != null)
					countdownTimer.stop();
				view.showMessage(getString(R.string.net_timeOut),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	/** The reset screen's code button: a code for the number, with no picture code before it. */
	public void requestAuth(String phoneNum) {
		// Sends an empty captcha.
		sendVerifyCode(phoneNum, "");
	}

	/** The reset screen's OK: the code is checked, then the password reset. */
	public void submitAuth(Map<String, String> params) {
		// All validation happens in checkCode.
		checkCode(params);
	}

	/** Stops the code button's countdown (the screen is going away). */
	public void cancelCountdown() {
		if (countdownTimer != null) {
			// Unlike onDestroy, this leaves the field set, so a later send replaces it.
			countdownTimer.cancel();
		}
	}

	/**
	 * 根据当前日期构建 token
	 */
	public static String buildDateToken(){
		// Uses the same algorithm as BindPhoneActivityP.buildDateToken: (year − month) + (day −
		// hour), hashed with MD5. For example, day 1 at hour 23 gives a day-hour part of −22, so
		// the sum can fall below the year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
		Date currentDate = new Date(System.currentTimeMillis());
		String[] dateItems = dateFormat.format(currentDate).split("-");
		int itemA = Integer.parseInt(dateItems[0]) - Integer.parseInt(dateItems[1]);
		int itemB = Integer.parseInt(dateItems[2]) - Integer.parseInt(dateItems[3]);
		int itemSum = itemA + itemB;
		return CryptoUtil.MD5(String.valueOf(itemSum));
	}

	@Override
	public void checkCode(final Map<String, String> params) {
		/*
		 * "mobile": "手机号",
		 * "yzm": "验证码",
		 * "pwd": "密码",
		 * "pwd2": "确认密码"
		 */
		if(!NetworkUtil.isNetworkAvailable(view.getContext())){
			view.showMessage(getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// The number must be exactly 11 characters. Each check below sends nothing on failure and
		// shows only the first problem found.
		String mobile = params.get("mobile");
		if("".equals(mobile) || mobile.length() != 11){
			view.showMessage(getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		String verifyCode = params.get("yzm");
		// Only the empty string is rejected; a code of any length is passed through.
		if("".equals(verifyCode)){
			view.showMessage(getString(R.string.input_verifyCode),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		String psw = params.get("pwd");
		if("".equals(psw)){
			view.showMessage(getString(R.string.input_userPsw),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}
		String pswConfirm = params.get("pwd2");
		if("".equals(pswConfirm)){
			view.showMessage(getString(R.string.input_comform_userPsw),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// Exact, case-sensitive match. Mismatching passwords are caught before any network call.
		if(!psw.equals(pswConfirm)){
			view.showMessage(getString(R.string.userPsw_not_equl),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// Shown here and left up on success, so resetPassword continues under the same dialog.
		// Only the failure branches dismiss it.
		loadingDialog.show();
		// The server is asked to check the code under the reset-by-mobile type before any password
		// change is sent.
		checkCodeCall = ApiClient.getYunApi().checkVerifyCode("resetPwdMobile", mobile, verifyCode);
		checkCodeCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				if(response.isSuccessful() && response.body() != null){
					SimpleResult result = response.body();
					if(result.isSuccess()){ // 校验成功后返回的 msg 作为 key 用于重置密码
						// Mutates the caller's map, which must therefore be writable. The map sent
						// to resetPsw holds mobile, yzm, pwd, pwd2 and the server-issued key.
						params.put("key", result.getMsg());
						resetPassword(params);
					}else{
						loadingDialog.dismiss();
						view.showMessage(result.getMsg(),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
					}
				}else{
					loadingDialog.dismiss();
					view.showMessage(getString(R.string.server_err),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				if(call.isCanceled()) return;
				loadingDialog.dismiss();
				view.showMessage(getString(R.string.net_timeOut),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	/**
	 * 重置密码
	 */
	private void resetPassword(final Map<String, String> params){
		// Normally already showing from checkCode; the check avoids showing it twice.
		if(!loadingDialog.isShowing())
			loadingDialog.show();

		resetPswCall = ApiClient.getYunApi().resetPsw(params);
		resetPswCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				loadingDialog.dismiss();
				if(response.isSuccessful() && response.body() != null){
					SimpleResult result = response.body();
					if(result.isSuccess()){
						// The stored value under UserPsw is the one BindPhoneActivityP later sends
						// as pwd, so it is replaced only after the server confirms the reset.
						view.showMessage(getString(R.string.resetPsw_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
						// 密码重置成功，保存新密码
						SpUtils.put(view.getContext(), "UserPsw", CryptoUtil.encryptPassword(params.get("pwd")));
						((Activity) view.getContext()).finish();
					}else{
						view.showMessage(result.getMsg(),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
					}
				}else{
					view.showMessage(getString(R.string.server_err),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				if(call.isCanceled()) return;
				loadingDialog.dismiss();
				view.showMessage(getString(R.string.net_timeOut),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is set to null so that late callbacks skip their stop calls.
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		// Cancelled calls return early in onFailure, so nothing touches the view after this point.
		if(checkCodeCall != null)
			checkCodeCall.cancel();
		if(verifyCodeCall != null)
			verifyCodeCall.cancel();
		if(resetPswCall != null)
			resetPswCall.cancel();
	}
}
