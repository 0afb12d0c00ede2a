/*
 * Runs the phone step of registration. requestVerifyCode starts the screen's countdown and asks
 * for a registration code, and register submits the filled-in form behind a loading dialog. The
 * dialog is made in onViewAttached, so register needs the view attached first. A reply that
 * arrives after the view is gone is dropped.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The register step that verifies the phone: sends the registration code (the screen counts down
 * meanwhile), then registers with it; the screen then goes back to login.
 */
public class VerifyPhonePresenter extends BasePresenter<HomeContract.VerifyPhoneView> {

	private LoadingDialog loadingDialog;
	private CountDownTimer countDownTimer;

	@Override
	public void onViewAttached() {
		super.onViewAttached();
		loadingDialog = new LoadingDialog(view.getContext());
	}

	public void requestVerifyCode(String phoneNum, String captcha) {
		if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
			view.showMessage(getString(R.string.no_net), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			return;
		}
		// The countdown is started before the request; a refused or failed request stops it, and a
		// sent code leaves it running.
		countDownTimer = view.getCountDownTimer();
		countDownTimer.start();
		// The purpose here is "yzm_reg" and the captcha the user typed is passed along; the phone
		// number itself is not checked first.
		ApiClient.getYunApi().getVerifyCode(phoneNum, "yzm_reg", captcha, IdentityManager.getUniqueId(),
				ForgetPswActivityP.buildDateToken()).enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				if (view == null) return;
				if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
					view.showMessage(getString(R.string.verifyCode_send_success), DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
				} else {
					countDownTimer.stop();
					// A body with success false shows the server's msg, and with no body the
					// generic server error shows.
					view.showMessage(response.body() != null ? response.body().getMsg() : getString(R.string.server_err), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				if (view == null) return;
				countDownTimer.stop();
				view.showMessage(getString(R.string.net_timeOut), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	public void register(Map<String, String> params) {
		// The dialog is shown before the call and dismissed on every outcome that reaches a live
		// view.
		loadingDialog.show();
		ApiClient.getYunApi().register(params).enqueue(new Callback<SimpleResult>() {
			@Override
			public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
				if (view == null) return;
				loadingDialog.dismiss();
				if (response.isSuccessful() && response.body() != null) {
					SimpleResult result = response.body();
					if (result.isSuccess()) {
						view.showMessage(getString(R.string.register_success), DLSnackbar.STYLE_SUCCESS, DLSnackbar.LENGTH_SHORT);
						// onRegistered runs only after a successful register, right after the
						// success message.
						view.onRegistered();
					} else {
						view.showMessage(result.getMsg(), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
					}
				} else {
					view.showMessage(getString(R.string.server_err), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(Call<SimpleResult> call, Throwable t) {
				if (view == null) return;
				loadingDialog.dismiss();
				view.showMessage(getString(R.string.net_timeOut), DLSnackbar.STYLE_WARNING, DLSnackbar.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer exists only if a code was requested, and cancelling it keeps it from ticking
		// after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
