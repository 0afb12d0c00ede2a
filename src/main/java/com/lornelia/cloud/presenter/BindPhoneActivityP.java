/*
 * Drives the screen for binding a new phone number or changing an existing one. sendVerifyCode
 * checks the network and the number's length, starts a countdown timer supplied by the view, then
 * asks the server to send an SMS code. bindPhone sends the stored username and password together
 * with the new number and the code. Every failure shows a snackbar, and most failure paths also
 * stop the countdown. onCreate must run before any request because it builds the loading dialog,
 * and onDestroy cancels the timer and both calls.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;

import com.lornelia.base.components.AppInfo;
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
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机号/更换手机号
 */

public class BindPhoneActivityP extends BasePresenter<HomeContract.BindPhoneContractView> implements HomeContract.BindPhoneContractPresenter {

	/**
	 * Replaced on each sendVerifyCode; onDestroy cancels it and sets it to null, so every use is
	 * guarded by a null check.
	 */
	private CountDownTimer countdownTimer;

	/**
	 * Both call fields hold only the latest request, so onDestroy can cancel only the most recent
	 * call of each kind.
	 */
	private Call<SimpleResult> bindPhoneCall;
	private Call<SimpleResult> verifyCodeCall;
	private LoadingDialog loadingDialog;

	// 倒计时 60s
	public static final long countdownMillis = 60 * 1000;


	@Override
	public void onCreate() {
		super.onCreate();
		// Needs the view's context, so the view must be attached before onCreate; bindPhone and
		// the callbacks assume this field is non-null.
		loadingDialog = new LoadingDialog(view.getContext());
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountdown(){
		// The null check covers a call made before any code was ever requested.
		if(countdownTimer != null)
			countdownTimer.stop();
	}

	@Override
	public void sendVerifyCode(String phoneNum, String captcha, boolean isNewBind) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showMessage(getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// Only the length is checked, so any 11-character string passes. Null or any other length
		// shows the prompt and sends nothing.
		if(phoneNum == null || "".equals(phoneNum) || phoneNum.length() != 11){
			view.showMessage(getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// The timer starts before the request goes out; every non-success branch below stops it
		// again.
		countdownTimer = view.createCountdownTimer();
		countdownTimer.start();

		String yzmType;
		// The change flow asks for the "modify" code type and a new binding asks for the plain
		// one; bindPhone's isNewMobile flag has to match this choice.
		if(!isNewBind){
			yzmType = "yzm_mobile_modify";
		}else{
			yzmType = "yzm_mobile";
		}
		// The date token changes every hour, so it is computed fresh for each request.
		verifyCodeCall = ApiClient.getYunApi().getVerifyCode(phoneNum, yzmType, captcha, IdentityManager.getUniqueId(), buildDateToken());
		verifyCodeCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				if(response.isSuccessful() && response.body() != null){
					SimpleResult result = response.body();
					if(result.isSuccess()){
						view.onCodeSent();
						// In the change flow the countdown is stopped even on success, right after
						// onCodeSent. A new binding keeps it running.
						if(!isNewBind){
							if(countdownTimer != null)
								countdownTimer.stop();
						}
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
				// A call cancelled by onDestroy returns here before it touches the dialog or view,
				// which may already be gone.
				if(call.isCanceled()) return;
				loadingDialog.dismiss();
				if(countdownTimer != null)
					countdownTimer.stop();
				view.showMessage(getString(R.string.net_timeOut),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void bindPhone(final String mobile, String yzm, final boolean isNewMobile) {
		if(!NetworkUtil.isNetworkAvailable(view.getContext())){
			view.showMessage(getString(R.string.no_net),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		if(mobile == null || "".equals(mobile) || mobile.length() != 11){
			view.showMessage(getString(R.string.input_phoneNum),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		if(yzm == null || "".equals(yzm)){
			view.showMessage(getString(R.string.input_verifyCode),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			return;
		}

		// uname and pwd come from stored preferences and default to "" when nothing is saved.
		Map<String, String> params = new HashMap<String, String>(6);
		params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
		// Changing a number sends the validate-modify type; a new binding sends the reset type
		// plus the app version code.
		if(!isNewMobile){
			params.put("type","validModifyMobileYzm");
		}else{
			params.put("type","resetMobile");
			params.put("version", "" + AppInfo.getVersionCode());
		}
		params.put("pwd",SpUtils.get(view.getContext(), "UserPsw", ""));
		params.put("mobile",mobile);
		params.put("yzm",yzm);

		// Every callback path dismisses the dialog except a cancelled failure, where onDestroy has
		// already handled it.
		loadingDialog.show();

		bindPhoneCall = ApiClient.getYunApi().bindPhone(params);
		bindPhoneCall.enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				loadingDialog.dismiss();
				if(response.isSuccessful() && response.body() != null){
					SimpleResult result = response.body();
					if(result.isSuccess()){
						// The change flow hands the outcome to the view. A new binding shows
						// success and finishes the screen, which assumes the view's context is an
						// Activity.
						if(!isNewMobile)
							view.onBindResult(true,mobile);
						else{
							view.showMessage(getString(R.string.bind_success),DLSnackbar.STYLE_SUCCESS,DLSnackbar.LENGTH_SHORT);
							((Activity) view.getContext()).finish();
						}
					}else{
						if(!isNewMobile)
							view.onBindResult(false,mobile);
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
				AppLog.error("BindPhoneActivityP", "bindPhoneNum err:" + t.getMessage());
				if(!isNewMobile)
					view.onBindResult(false,mobile);
				view.showMessage(getString(R.string.net_timeOut),DLSnackbar.STYLE_WARNING,DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	/**
	 * 根据当前日期构建 token
	 */
	public static String buildDateToken(){
		// Parses the year, month, day and hour, then hashes (year − month) + (day − hour). For
		// example, month 4, day 12 and hour 15 in year Y give (Y−4)+(12−15) = Y−7. The time zone
		// is the device default.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
		Date currentDate = new Date(System.currentTimeMillis());
		String[] dateItems = dateFormat.format(currentDate).split("-");
		int itemA = Integer.parseInt(dateItems[0]) - Integer.parseInt(dateItems[1]);
		int itemB = Integer.parseInt(dateItems[2]) - Integer.parseInt(dateItems[3]);
		int itemSum = itemA + itemB;
		return CryptoUtil.MD5(String.valueOf(itemSum));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled and set to null so that late callbacks skip their stop calls.
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if(bindPhoneCall != null)
			bindPhoneCall.cancel();
		if(verifyCodeCall != null)
			verifyCodeCall.cancel();
		// The dialog is dismissed only if it is showing.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
