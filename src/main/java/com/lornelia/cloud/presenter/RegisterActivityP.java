/*
 * Presenter for the sign-up screen: it checks form input, asks for an SMS code while a 60-second
 * resend countdown runs on its own thread, submits the registration, and opens the privacy and
 * terms pages. The countdown thread (run) and the network callbacks share secondsLeft and
 * counting: a send is only allowed while secondsLeft is back at 60, and a failed send sets it to 0
 * so the thread's next tick ends the count. The countdown pushes its label to the view through
 * MethodInvoker and setVerifyCodeTextUI. onViewAttached has to run before either request, because
 * both callbacks dismiss loadingDialog.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.LoginActivity;
import com.lornelia.cloud.activity.RegisterActivity;
import com.lornelia.cloud.activity.VerifyPhoneActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.dalong.matisse.utils.MethodInvoker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivityP extends BasePresenter<Contracts.RegisterView> implements Contracts.RegisterPresenter, Runnable {

	private static final int COUNTDOWN_SECONDS = 60;
	private LoadingDialog loadingDialog;
	/**
	 * Loop flag for run; cleared by the thread itself when the count ends, or by cancelCountdown.
	 */
	private volatile boolean counting;
	private Thread timerThread;
	/**
	 * Read and written by the timer thread and the network callbacks; it equals COUNTDOWN_SECONDS
	 * only while no countdown is in progress.
	 */
	private volatile int secondsLeft = COUNTDOWN_SECONDS;

	@Override
	public void onViewAttached() {
		super.onViewAttached();
		loadingDialog = new LoadingDialog(view.getContext());
	}

	/**
	 * 发送验证码
	 */
	@Override
	public void sendVerifyCode(final String phone) {
        // A countdown is still running, so the request is ignored without any message.
        if (secondsLeft != COUNTDOWN_SECONDS) return;
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showMessage(getString(R.string.no_net));
            return;
        }
        // Only the length is checked; any 11-character string passes.
        if (phone == null || phone.equals("") || phone.length() != 11) {
            view.showMessage(getString(R.string.input_phoneNum));
            return;
        }
        // The countdown starts before the request is sent, so the resend button is locked while
        // the request is in flight.
        counting = true;
        timerThread = new Thread(this);
        timerThread.start();
		ApiClient.getYunApi().getVerifyCode(phone, "yzm_reg", buildTimeToken())
				.enqueue(new Callback<SimpleResult>() {
					@Override
					public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
						loadingDialog.dismiss();
						if (response.isSuccessful() && response.body() != null) {
							SimpleResult sr = response.body();
							if (sr.isSuccess()) {
								view.showMessage(getString(R.string.verifyCode_send_success));
							} else {	// 输出错误信息并中断倒计时
								// Zero ends the count on the thread's next tick: the decrement
								// gives -1, which resets it to 60 and restores the button label.
								secondsLeft = 0;
								view.showMessage(sr.getMsg());
							}
						} else { // 服务器出错
							secondsLeft = 0;
							view.showMessage(getString(R.string.server_err));
						}
					}
					@Override
					public void onFailure(Call<SimpleResult> call, Throwable t) {
						loadingDialog.dismiss();
						secondsLeft = 0;
						view.showMessage(getString(R.string.net_timeOut));
					}
				});
	}


	/**
	 * 注册
	 */
	@Override
	public void submitRegistration(final Map<String, String> params) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showMessage(getString(R.string.no_net));
			return;
		}
		// The fields are checked in order (mobile, code, user name, password), and only the first
		// empty one is reported.
		String mob = params.get("mobile");
		if ("".equals(mob) || mob.length() != 11) {
			view.showMessage(getString(R.string.input_phoneNum));
			return;
		}
		String smsCode = params.get("yzm");
		if ("".equals(smsCode)) {
			view.showMessage(getString(R.string.input_verifyCode));
			return;
		}
		String uname = params.get("uname");
		if ("".equals(uname)) {
			view.showMessage(getString(R.string.input_userName));
			return;
		}
		String psw = params.get("pwd");
		if ("".equals(psw)) {
			view.showMessage(getString(R.string.input_userPsw));
			return;
		}
		// The caller's map is changed in place: the plain password is replaced by its encoded form
		// before it is sent.
		params.put("pwd", TextCodec.encodeText(psw));

        loadingDialog.show();
		ApiClient.getYunApi().register(params).enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
				if (response.isSuccessful() && response.body() != null) {
					SimpleResult sr = response.body();
					if (sr.isSuccess()) {
						view.showMessage(getString(R.string.register_success));
						// Only a successful registration leaves this screen; failures keep the
						// form so the user can retry.
						returnToLogin();
					} else // 输出错误信息
						view.showMessage(sr.getMsg());
				} else {
					view.showMessage(getString(R.string.server_err));
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				loadingDialog.dismiss();
				AppLog.log("alder", "register err:" + t.getMessage());
				view.showMessage(getString(R.string.net_timeOut));
			}
		});
	}

	/**
	 * The register screen's next: with a number of 11 digits and a password, the number is
	 * verified by its code (VerifyPhoneActivity), which registers it.
	 */
	public void register(Map<String, String> data) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showMessage(getString(R.string.no_net));
			return;
		}
		String phone = data.get("phoneNum");
		if (phone == null || phone.length() != 11) {
			view.showMessage(getString(R.string.input_phoneNum));
			return;
		}
		String pwd = data.get("pwd");
		if (pwd == null || "".equals(pwd)) {
			view.showMessage(getString(R.string.input_userPsw));
			return;
		}
		// No request is made here: the phone number and the encoded password travel as extras to
		// VerifyPhoneActivity, which carries on from there.
		Intent intent = new Intent(view.getContext(), VerifyPhoneActivity.class);
		intent.putExtra("phoneNum", phone);
		intent.putExtra("", TextCodec.encodeText(pwd));
		view.getContext().startActivity(intent);
	}

	public void openPrivacy() {
		WebViewActivity.start(view.getContext(), getString(R.string.privacy_statement_title), "file:///android_asset/privacyPolicy.htm");
	}

	public void openServiceTerms() {
		WebViewActivity.start(view.getContext(), getString(R.string.terms_of_service_title), AppConstants.TERMS_OF_SERVICE_URL);
	}

	private void returnToLogin()	{
		// Every tracked activity except RegisterActivity is finished first, then the login screen
		// is opened and this screen's own activity is finished.
		for (Activity act : ActivityStack.getInstance().getActivities())	{
			if (!(act instanceof RegisterActivity))
				act.finish();
		}
		LoginActivity.launch(view.getContext(), true);
		((Activity)view.getContext()).finish();
	}

	public static String buildTimeToken() {
		// The pattern uses the device's default time zone and the 24-hour hour, so the token
		// changes once an hour.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH");
		String dateString = formatter.format(new Date(System.currentTimeMillis()));
		String[] ts = dateString.split("-");
		// token = year − month + day − hour, computed from the four dash-separated fields of the
		// formatted date.
		int timeToken = Integer.parseInt(ts[0]) - Integer.parseInt(ts[1]) + Integer.parseInt(ts[2]) - Integer.parseInt(ts[3]);
		String timeStr = String.valueOf(timeToken);
		timeStr = TextCodec.encodeWithPrefix(timeStr);
		return timeStr;
	}

    /**
     * Called by name from run through MethodInvoker, so renaming or changing its signature breaks
     * the countdown label without a compile error.
     */
    protected void setVerifyCodeTextUI(String msg) {
        view.showRegisterError(msg);
    }

	@Override
	public void run() {
		// Starting from 60, the labels shown are 59 down to 1, one per second; on the tick that
		// reaches 0, the count resets to 60 and the original label returns.
		while (counting)	{
			--secondsLeft;
			if (secondsLeft <= 0)	{
				counting = false;
				secondsLeft = COUNTDOWN_SECONDS;
                MethodInvoker.invoke(this, "setVerifyCodeTextUI", "发送验证");
				break;
			}
            MethodInvoker.invoke(this, "setVerifyCodeTextUI", secondsLeft + getString(R.string.second));
			SystemClock.sleep(1000);
		}
	}

    /**
     * Clearing the flag ends the loop at its next check; the thread reference is dropped so a
     * later send can create a new thread.
     */
    public void cancelCountdown()   {
        if (timerThread != null)    {
            counting = false;
            if (timerThread.isAlive())
                timerThread.interrupt();
            timerThread = null;
        }
    }
}
