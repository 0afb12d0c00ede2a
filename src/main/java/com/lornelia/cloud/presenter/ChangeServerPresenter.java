/*
 * Presenter for a server-change screen. loadProductsByType fills the view straight from
 * AppCacheStore with no network call. loadProducts asks for confirmation in a hint dialog, and its
 * right button sends a signed cancel-queue request. A successful reply opens
 * TestServerListActivity and closes the current screen. Both dialogs are built in onViewAttached,
 * so that must run before loadProducts.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.TestServerListActivity;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeServerPresenter extends BasePresenter<Contracts.ProductsView> implements Contracts.ProductsPresenter {
    /**
     * Reused on every call; loadProducts replaces its listener each time, and a network failure
     * shows it again so the user can retry.
     */
    private HintDialog hintDialog;
    private LoadingDialog loadingDialog;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        hintDialog = new HintDialog(view.getContext());
        loadingDialog = new LoadingDialog(view.getContext());
    }

    @Override
    public void loadProductsByType(String type) {
        view.showProducts(AppCacheStore.getServiceProducts(type));
    }

    @Override
    public void loadProducts() {
        hintDialog.setMessage(getString(R.string.changeServer_hint));
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int result) {
                if (result == HintDialog.BUTTON_RIGHT) {
                    cancelQueue();
                }
            }
        });
        hintDialog.show();
    }

    // 取消排队
    private void cancelQueue() {
        // The auth value is the MD5 of RequestSigner.sign over the map while it holds only uname;
        // putting auth in first would change the signed input.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        maps.put("auth", TextCodec.md5(RequestSigner.sign(maps)));
        loadingDialog.show();
        ApiClient.getApi().cancelQue(maps).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        // The view's context is cast to Activity below, so the view must be backed
                        // by an Activity or the finish call throws.
                        view.getContext().startActivity(new Intent(view.getContext(), TestServerListActivity.class));
                        ((Activity) view.getContext()).finish();
                    } else {
                        view.showMessage(result.getMsg());
                    }
                } else {
                    view.showMessage(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                // A failed call reopens the confirmation dialog, so the right button can send the
                // same request again.
                view.showMessage(getString(R.string.net_timeOut));
                hintDialog.show();
            }
        });
    }
}
