/*
 * Presenter for the launch screen: it shows the cached launcher ad and refreshes that cache in the
 * background, runs a skip countdown on its own thread, and tries an automatic login with the saved
 * phone number and password. loginState records the login's progress with the STATE_ constants.
 * The view is only told through onLoginResult when a login request finishes; outcomes decided
 * without a request are only readable through getLoginStatus. The countdown thread calls
 * setSkipTimeUI by name through MethodInvoker once per second.
 */
package com.lornelia.cloud.presenter;

import android.os.SystemClock;

import com.lornelia.cloud.bean.LauncherAd;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.App;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.dalong.matisse.utils.MethodInvoker;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivityP extends BasePresenter<Contracts.LauncherView> implements Contracts.HomeLauncherPresenter, Runnable {

	public static final int STATE_LOGGING_IN = 1;
	public static final int STATE_LOGIN_OK = 2;
	public static final int STATE_NO_NETWORK = 3;
	public static final int STATE_LOGIN_FAILED = 4;
	public static final int STATE_IDLE = 5;
	private static final int DEFAULT_SKIP_SECONDS = 5;
	private volatile boolean running;
	private Thread timerThread;
	/**
	 * Can be changed by setSecondsLeft before loadAd, but when a countdown ends it is always reset
	 * to DEFAULT_SKIP_SECONDS.
	 */
	private int secondsLeft = DEFAULT_SKIP_SECONDS;
	/**
	 * Written from the request callbacks and read through getLoginState/getLoginStatus.
	 */
	private int loginState = STATE_IDLE;

	public void setSecondsLeft(int secondsLeft) {
		this.secondsLeft = secondsLeft;
	}

	@Override
	public void loadAd() {
		running = true;
		timerThread = new Thread(this);
		timerThread.start();
	}

	@Override
	public void skipAd() {
		// Without a saved password the state stays IDLE and no login is tried.
		boolean psSaved = (boolean)PrefsUtil.getValue(view.getContext(), "IsSavePsw", false);
		if (!psSaved) {	// 没有保存密码
			loginState = STATE_IDLE;
			return;
		}
		boolean has = NetworkUtil.isNetworkAvailable(view.getContext());
		if (!has) {	// 网络不可用
			loginState = STATE_NO_NETWORK;
			return;
		}
		String phone = (String)PrefsUtil.getValue(view.getContext(), "UserPhoneNum", "");
		String psw = (String)PrefsUtil.getValue(view.getContext(), "UserPsw", "");
		// A login request is only sent when both saved values are non-empty; otherwise the state
		// becomes LOGIN_FAILED at once and the view is not notified.
		if (phone != null && !phone.equals("") && psw != null && !psw.equals("")) {
			loginState = STATE_LOGGING_IN;
			ApiClient.getApi().login(LoginPresenter.buildLoginParams(view.getContext(), phone, psw))
					.enqueue(new Callback<ApiResponse<LoginBean>>() {
						@Override
						public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResponse<LoginBean> login = response.body();
                                if (login.isSuccess() && login.getData() != null) {
                                    loginState = STATE_LOGIN_OK;
                                    // The token is stored, and the account is taken from the saved
                                    // phone number, not from the response.
                                    PrefsUtil.putValue(view.getContext(), "UserToken", login.getData().getToken());
                                    App.setAccount((String)PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
                                    UserSession.setUserType("member");
                                    // 设置pushTag
                                    UserSession.setPushTag(login.getData().getPush_tag());
                                    view.onLoginResult(loginState);
								} else {
									loginState = STATE_LOGIN_FAILED;
									view.onLoginResult(loginState);
								}
							} else { // 服务器出错
								loginState = STATE_LOGIN_FAILED;
								view.onLoginResult(loginState);
							}
						}
						@Override
						public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
							loginState = STATE_LOGIN_FAILED;
							view.onLoginResult(loginState);
						}
					});
		} else
			loginState = STATE_LOGIN_FAILED;
	}

	/**
	 * 加载最新的开屏广告数据
	 */
	@Override
	public void startCountdown() {
		LauncherAd adOld = AppCacheStore.loadLauncherAd();
		// 显示旧数据
		view.showAd(adOld);
		// 获取最新数据
		final Map<String, String> params = new HashMap<>();
		params.put("key", "postkey");
		params.put("mark", "1");
		// The cached ad's rtime is sent, or "0" when nothing is cached.
		params.put("rtime", adOld == null ? "0" : adOld.getRtime());
		ApiClient.getYunApi().getLauncheAd(params).enqueue(new Callback<LauncherAd>() {
			@Override
			public void onResponse(Call<LauncherAd> call, Response<LauncherAd> response) {
				if (response.isSuccessful() && response.body() != null) {
					LauncherAd adNew = response.body();
					// Only status 100 replaces the cache; the new ad is not shown now, only on a
					// later call that reads the cache.
					if (adNew.getStatus() == 100) {
						// 保存到缓存
						AppCacheStore.saveLauncherAd(adNew);
					}
				}
			}

			@Override
			public void onFailure(Call<LauncherAd> call, Throwable t) {
				AppLog.log("alder", "splashAct getLauncherAd err");
			}
		});
	}

	public int getLoginState() {
		return loginState;
	}

	/** The screen's start: the saved-password login (skipAd), whose state getLoginStatus gives. */
	@Override
	public void start() {
		skipAd();
	}

	/** The screen asks for its ad: the cached launcher ad is shown and the newest one cached. */
	public void requestAd() {
		startCountdown();
	}

	public int getLoginStatus() {
		return getLoginState();
	}

	/** The screen has moved on: the countdown, if any, stops. */
	public void onNavigated() {
		cancelCountdown();
	}

    /**
     * Called by name from run through MethodInvoker, so its name and parameter must stay in step
     * with that call.
     */
    protected void setSkipTimeUI(int secondsLeft) {
        view.showCountdown(secondsLeft);
    }

	@Override
	public void run() {
        // The view is updated before the check, so with 5 seconds it shows 4, 3, 2, 1 and then 0,
        // after which the count resets to 5.
        while (running)    {
            --secondsLeft;
            MethodInvoker.invoke(this, "setSkipTimeUI", secondsLeft);
            if (secondsLeft <= 0)    {
				running = false;
                secondsLeft = DEFAULT_SKIP_SECONDS;
                break;
            }
            SystemClock.sleep(1000);
        }
	}

	/**
	 * Clearing the flag ends the loop at its next check; the reference is dropped so loadAd can
	 * start a new thread.
	 */
	public void cancelCountdown()	{
		if (timerThread != null)	{
			running = false;
			if (timerThread.isAlive())
				timerThread.interrupt();
			timerThread = null;
		}
	}
}
