package com.lornelia.cloud.presenter;

import android.text.TextUtils;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.Api;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.MealRepository;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 套餐列表: loads the user's meals (MealRepository) and, for a meal picked in the list, asks the
 * server for its release note and releases the cloud PC once the user confirms, as the cloud PC
 * tab's selectMeal does; the list is then loaded again.
 */
public class MealListPresenter extends BasePresenter<HomeContract.MealListView> {

    private Api api;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        api = ApiClient.getApi();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void loadMeals() {
        MealRepository.loadMeals(view.getContext(), new MealRepository.MealCallback() {
            @Override
            public void onSuccess(List<Meal> meals) {
                if (view != null) {
                    view.showMeals(meals);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null && !TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.stopRefreshing();
                }
            }
        });
    }

    public void selectMeal(final String cid, final String cType) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType)) {
            view.showToast(getString(R.string.server_params_err));
            return;
        }
        Map<String, String> paramMap = mealParams(cid, cType);
        loadingDialog.show();
        api.getReleaseTxt(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    showReleaseDialog(cid, cType, response.body().getTxt());
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.net_timeOut));
            }
        });
    }

    /** The signed cid/c_type parameters that both the release note and the release take. */
    private static Map<String, String> mealParams(String cid, String cType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", cid);
        paramMap.put("c_type", cType);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));
        return paramMap;
    }

    private void showReleaseDialog(final String cid, final String cType, String content) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(content);
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.release_computer));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == 2) {
                    releaseServer(cid, cType);
                }
            }
        });
        dialog.show();
    }

    private void releaseServer(String cid, String cType) {
        Map<String, String> paramMap = mealParams(cid, cType);
        loadingDialog.show();
        api.releaseServer(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        view.showToast(getString(R.string.release_computer_succ));
                        loadMeals();
                    } else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.net_timeOut));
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
