package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.callback.SuccessFailCallback;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;

/**
 * 新排队页面: leaves the queue of the service the wait screen was opened for (stored under
 * Wait_ServiceCode) and closes the screen once the server confirms it.
 */
public class NewWaitPresenter extends BasePresenter<HomeContract.NewWaitView> {

    private LoadingDialog loadingDialog;
    private ConnectApi connectApi;

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(view.getContext());
        connectApi = new ConnectApi();
    }

    public void cancelWait() {
        String serviceCode = (String) SpUtils.get(view.getContext(), "Wait_ServiceCode", "");
        loadingDialog.show();
        connectApi.cancelQueue(serviceCode, false, new SuccessFailCallback() {
            @Override
            public void onSuccess(String msg) {
                if (view == null) {
                    return;
                }
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
                ((Activity) view.getContext()).finish();
            }

            @Override
            public void onFail(boolean isShowError, String desc) {
                if (view == null) {
                    return;
                }
                loadingDialog.dismiss();
                if (isShowError && !TextUtils.isEmpty(desc)) {
                    view.showToast(desc);
                }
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
