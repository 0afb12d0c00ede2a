/*
 * Cancels the current user's place in the queue from the wait screen. cancelWait builds the
 * request parameters from the stored user type, signs them, shows a loading dialog and sends the
 * cancel call. A confirmed cancel finishes the Activity behind the view, and any other answer
 * leaves the screen open with a toast. The dialog is made in onCreate, so cancelWait needs
 * onCreate to have run first, and onDestroy dismisses it if no reply came.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新排队页面: leaves the queue the wait screen was opened for and closes the screen once the server
 * confirms it.
 */
public class NewWaitPresenter extends BasePresenter<HomeContract.NewWaitView> {

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void cancelWait() {
        // The user is named as the older detail's own cancel names it (ServiceInfoActivityP.cancelQueue): a visitor by the
        // device id its tourist was created and queued under.
        Map<String, String> params = new HashMap<>();
        // Any user type other than "visitor" is sent as the stored phone number, or as an empty
        // string when none was saved.
        if (UserSession.getUserType().equals("visitor")) {
            params.put("uname", DeviceIdUtils.getDeviceId(view.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        // The auth value is derived from the map as it stands here, so it is added after every
        // other entry.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        loadingDialog.show();
        ApiClient.getApi().cancelQue(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // A reply that arrives after the view is gone is dropped without touching the
                // dialog or the screen.
                if (view == null) {
                    return;
                }
                loadingDialog.dismiss();
                SimpleResult result = response.body();
                if (response.isSuccessful() && result != null && result.isSuccess()) {
                    ((Activity) view.getContext()).finish();
                } else {
                    // The server's own message is preferred, and a missing body or an empty msg
                    // falls back to the generic server error text.
                    view.showToast(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : view.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (view == null) {
                    return;
                }
                loadingDialog.dismiss();
                view.showToast(view.getContext().getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
