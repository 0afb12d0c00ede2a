/*
 * Sends an activation code to the user-info API and reports the reply on its view. The constructor
 * registers itself with the view and builds the one callback that every request reuses. activate
 * shows a loading indicator and keeps the returned call so onDestroy can cancel it. The callback
 * hides the indicator and shows a message.
 */
package com.lornelia.cloud.app.debug;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.callback.ActivationCodeCallback;
import com.lornelia.cloud.data.io.user.ActivationCodeRes;
import com.lornelia.cloud.log.Logger;

import retrofit2.Call;

public class OpenDebugPresenterImpl implements OpenDebugContract.OpenDebugPresenter {
  private final OpenDebugContract.OpenDebugView view;

  private ActivationCodeCallback callback;
  /**
   * Holds the last request made by activate, and a second activate replaces it, so only the newest
   * call is cancelled in onDestroy.
   */
  private Call                   activationCall;
  private final UserInfoApi userInfoApi;

  OpenDebugPresenterImpl(OpenDebugContract.OpenDebugView view) {
    this.view = view;
    view.setPresenter(this);
    userInfoApi = new UserInfoApi();
    initCallback();
  }

  @Override
  public void activate(String activeCode) {
    view.showloading("");
    activationCall = userInfoApi.verifyActivationCode(activeCode, callback);
  }

  @Override
  public BaseView getView() {
    return view;
  }

  @Override
  public void onDestroy() {
    if (activationCall != null) {//销毁presenter时如果还在网络请求转圈，直接取消
      callback         = null;
      activationCall.cancel();
      activationCall = null;
    }
  }
  @Override
  public void start() {

  }
  private void initCallback() {
    callback = new ActivationCodeCallback() {
      @Override
      public void onActivationResult(boolean b, ActivationCodeRes result, String msg) {
        view.hideloading();
        // When the first flag is false, result is not read and the given msg is shown.
        if (b) {
          if (result.isSuccess()) {
            // The server text is shown first, and an empty msg falls back to the local success
            // string.
            view.showToast(TextUtils.isEmpty(result.getMsg()) ? getView().getContext().getString(R.string.successful_activation):result.getMsg());
            // Success persists the debug flag, turns logging on and closes the screen, which needs
            // the view's context to be an Activity.
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("key_log_debug", true).apply();
            Logger.setEnabled(true);
            ((Activity)view.getContext()).finish();
          } else {
            view.showToast(TextUtils.isEmpty(result.getMsg()) ? getView().getContext().getString(R.string.activation_fails):result.getMsg());
          }
        } else {
          view.showToast(msg);
        }
      }
    };
  }
}
