/*
 * Sends a server change to the backend on behalf of the grid fragment and reports the result back
 * to it. The constructor registers with the view, start() must run next to create the loading
 * dialog, and changeIdc may then be called any number of times. Each request's subscription is
 * collected so that onDestroy can cancel pending work and close the dialog. The view is held
 * weakly, and every use goes through viewRef.get().
 */
package com.lornelia.cloud.app.testserver.fragment;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.error.ApiErrorException;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;

public class TestServerPresenterImpl implements TestServerContract.Presenter{
    /**
     * Held weakly so that a pending request does not keep the fragment alive.
     */
    private final WeakReference<TestServerContract.View> viewRef;
    private final CompositeDisposable disposables;
    private final BcApi api;
    private LoadingDialog loadingDialog;

    public TestServerPresenterImpl(TestServerContract.View view) {
        viewRef = new WeakReference<>(view);
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        api = ApiProvider.instance.getBcApi();
    }

    @Override
    public BaseView getView() {
        return viewRef.get();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (null != disposables) {
            disposables.dispose();
        }
    }

    @Override
    public void start() {
        // changeIdc shows this dialog without a null check, so start must have run first.
        loadingDialog = new LoadingDialog(viewRef.get().getContext());
    }

    private void dismissLoading(){
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void changeIdc(SelectedIdcData bean, final int position) {
        // Exits when the fragment has been collected or no selection was given. With no network,
        // only a toast is shown and no request is made.
        if (!isViewAttached()) return;
        if (null == bean) return;
        if (viewRef.get().getContext() != null) {
            if (!NetworkUtil.isNetworkConnected(viewRef.get().getContext())) {
                viewRef.get().showToast(viewRef.get().getContext().getString(R.string.net_err));
                return;
            }
        }
        loadingDialog.show();
        // The selection is sent as a JSON string under select_idc, together with the partner
        // parameter string.
        HashMap<String, String> params = new HashMap<>(3);
        String select_idc = GsonHelper.getGson().toJson(bean);
        params.put("select_idc", select_idc);
        params.put("param_pub", PartnerManager.buildPartnerParamString());
        // Adding the subscription lets onDestroy dispose it, so callbacks stop once the screen is
        // torn down.
        disposables.add(RxResponseUtil.subscribeResponse(api.singleSpeedSet(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                // On success the loading dialog is closed, the view moves its selection to the
                // tapped row, and the server's message is shown.
                dismissLoading();
                viewRef.get().onIdcChanged(position);
                viewRef.get().showToast(response.getMessage());
            }

            @Override
            protected void handleResultCodeException(GatewayApiException codeError) {
                // Each error path calls the base handler first, then closes the loading dialog.
                // The generic path adds no toast of its own.
                super.handleResultCodeException(codeError);
                dismissLoading();
                ToastUtil.getInstance().show(codeError.getMessage());
            }

            @Override
            protected void handleApiErrorException(ApiErrorException apiError) {
                super.handleApiErrorException(apiError);
                dismissLoading();
                ToastUtil.getInstance().show(apiError.getMessage());
            }

            @Override
            protected void handleGenericError(Throwable t) {
                super.handleGenericError(t);
                dismissLoading();
            }
        }));
    }

    @Override
    public boolean isViewAttached() {
        // False once the fragment has been garbage-collected.
        return viewRef != null && viewRef.get() != null;
    }
}
