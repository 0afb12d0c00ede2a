/*
 * Drives the cloud PC home screen: the often-used product list, the user's meal list, and actions
 * on one service such as removal, purchase, connection, release and reset. refreshData shows
 * cached lists first and, when online, starts two independent chains. In the first, loadMeals
 * fetches often-used product codes, loadProducts fetches their product records, and mergeUseState
 * copies each code's use state onto them. In the second, refreshMeals fetches the meal list,
 * loadUserMeal fetches details for its codes, and mergeMealSource combines both. Each chain ends
 * by updating the view and AppCacheStore, so the next refreshData starts from the latest result.
 * api and loadingDialog are set in onCreate, which must run before any request method.
 */
package com.lornelia.cloud.presenter;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.BActivity;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.MealWithEndTime;
import com.lornelia.cloud.bean.MealSource;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.Api;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.ProductsFetcher;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.basemvp.IBaseView;
import com.lornelia.cloud.log.Logger;
import com.fennevia.util.NetworkUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudPcPresenter extends BasePresenter<HomeContract.CloudPcView> implements Contracts.MealPresenter {

    /**
     * Set in onCreate from ApiClient.getApi(); null until then.
     */
    private Api api;
    /**
     * One dialog shared by every request here that shows progress. Each such request shows it
     * before enqueueing and dismisses it in both callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();

        api = ApiClient.getApi();
        // Built with the view's context, so the view must be attached when onCreate runs.
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void refreshData(){
        // Visitor accounts get nothing, not even the cached lists.
        if ("visitor".equals(UserSession.getUserType())) {
            return;
        }
        ((Contracts.MealView) view).showProducts(AppCacheStore.loadCloudpcOftenUsed());
        ((Contracts.MealView) view).showMeals(AppCacheStore.loadMeals());
        // Cached lists appear at once, even offline. The two network refreshes below run in
        // parallel, and each replaces only its own list when it completes.
        if (NetworkUtil.isNetworkAvailable(view.getContext())) {
            //获取常用列表
            loadMeals();
            //刷新列表
            refreshMeals();
        }
    }

    @Override
    public void loadMeals() {
        if ("visitor".equals(UserSession.getUserType())) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Stored in the parameter map like the other entries, so it is part of what
        // RequestSigner.sign receives.
        paramMap.put("Accept-Encoding", "gzip, deflate");
        // Missing preferences fall back to empty strings, so the request is still sent and the
        // server's reply decides the outcome.
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("token", (String) PrefsUtil.getValue(view.getContext(), "UserToken", ""));
        paramMap.put("mark", "1");
        paramMap.put("view", "all");
        paramMap.put("versioncode", PackageUtils.getVersionCode(view.getContext(), view.getContext().getPackageName()) + "");
        // auth must be put after every other entry. sign receives the map as filled so far, and an
        // entry added afterwards would not be part of it.
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));
        api.getOfenUsedProducts(paramMap).enqueue(new Callback<ApiResponse<List<ProductCode>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ProductCode>>> call, Response<ApiResponse<List<ProductCode>>> response) {
                // A non-2xx reply and a missing body both take the server_err branch. A body with
                // a failed flag shows the server's own message instead.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<ProductCode>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // Success hands the codes to loadProducts, which may start a second
                        // request.
                        loadProducts(apiResponse.getData());
                    } else {
                        view.showToast(apiResponse.getMsg());
                        view.showLoading();
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                    view.showLoading();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ProductCode>>> call, Throwable t) {
                view.showLoading();
                Logger.log("dev", "cloudpcgetOfenUsed err:" + t.getMessage());
            }
        });
    }

    @Override
    public void refreshMeals() {
        if ("visitor".equals(UserSession.getUserType())) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("token", (String) PrefsUtil.getValue(view.getContext(), "UserToken", ""));
        paramMap.put("mark", "1");
        paramMap.put("platform", "0");
        paramMap.put("versioncode", PackageUtils.getVersionCode(view.getContext(), view.getContext().getPackageName()) + "");
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));
        api.getMealList(paramMap).enqueue(new Callback<ApiResponse<List<Meal>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Meal>>> call, Response<ApiResponse<List<Meal>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<Meal>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // On success the loading state is not hidden here; loadUserMeal's callback
                        // hides it once the second request completes.
                        loadUserMeal(apiResponse.getData());
                    } else {
                        view.showToast(apiResponse.getMsg());
                        view.hideLoading();
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Meal>>> call, Throwable t) {
                view.hideLoading();
                Logger.log("dev", "cloudpcgetMeal err:" + t.getMessage());
            }
        });
    }

    @Override
    public void cancelMeal() {
        // Sends the stored phone number and password to the yun API's meal list. On success it
        // passes the returned meals with end times to showMealDetails. The loading state is hidden
        // on every outcome.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("pwd", (String) PrefsUtil.getValue(view.getContext(), "UserPsw", ""));
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));
        ApiClient.getYunApi().getMealList(paramMap).enqueue(new Callback<ApiResponse<List<MealWithEndTime>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<MealWithEndTime>>> call, Response<ApiResponse<List<MealWithEndTime>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<MealWithEndTime>> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        ((Contracts.MealView) view).showMealDetails(apiResponse.getData());
                    }
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<MealWithEndTime>>> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    //退订
    @Override
    public void loadMealsByCode(final String productCode) {
        // A null or empty code stops with a prompt to choose a service, and no request is sent.
        if (productCode == null || productCode.equals("")) {
            view.showToast(getString(R.string.please_choose_service));
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString(R.string.no_net));
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("productcode", productCode);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        loadingDialog.show();
        api.deleteService(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Dismissed first in both callbacks, so the dialog closes whatever the outcome.
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        // On success the view is told about the code, HomeActivity refreshes its
                        // service code, and the code is dropped from the cached often-used list.
                        // view.getContext() must be a HomeActivity, or the cast throws.
                        view.showMealError(productCode);
                        ((HomeActivity) view.getContext()).getServiceCode();
                        view.showToast(getString(R.string.remove_success));
                        AppCacheStore.removeCloudpcOftenUsed(productCode);
                    } else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.remove_failed));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.remove_failed));
            }
        });
    }

    @Override
    public void loadMealDetail(String productCode, String productAttrCode, String ctype, String dealId) {
        // Places a purchase with a fixed quantity of 1 and stype ext_buy. The server's message is
        // shown when the result reports failure.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "buy_cOrder");
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("ctype", ctype);
        paramMap.put("dealId", dealId);
        paramMap.put("productcode", productCode);
        paramMap.put("product_attr_code", productAttrCode);
        paramMap.put("num", "1");
        paramMap.put("stype", "ext_buy");

        loadingDialog.show();
        ApiClient.getYunApi().buy(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        view.showToast(getString(R.string.buy1_succ));
                    } else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.buy1_failed));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.buy1_failed));
            }
        });
    }

    @Override
    public void loadMealsByPlan(final String cid, final String cType) {
        // Fetches connection details for cid and cType and hands them to BActivity.openMeal, so
        // view.getContext() must be a BActivity.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", cid);
        paramMap.put("c_type", cType);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        loadingDialog.show();
        api.getConnectInfo(paramMap).enqueue(new Callback<ApiResponse<Connect.Meal>>() {
            @Override
            public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<Connect.Meal> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        ((BActivity) view.getContext()).openMeal(view.getContext(), apiResponse.getData());
                    } else {
                        view.showToast(apiResponse.getMsg());
                    }
                } else {
                    view.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString(R.string.net_timeOut));
            }
        });
    }

    @Override
    public void selectMeal(final String cid, final String cType) {
        // After a successful release, the often-used list is reloaded and HomeActivity refreshes
        // its service code.
        selectMeal(view, loadingDialog, cid, cType, new Runnable() {
            @Override
            public void run() {
                loadMeals();
                ((HomeActivity) view.getContext()).getServiceCode();
            }
        });
    }

    /**
     * The release of a meal's cloud PC, which the meal list's screen shares: the release note, then
     * the release once the user confirms it; onReleased runs after a successful release.
     */
    static void selectMeal(final IBaseView view, final LoadingDialog loadingDialog, final String cid, final String cType, final Runnable onReleased) {
        // TextUtils.isEmpty treats null and "" alike, so either missing value stops the flow
        // before any dialog or request.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType)) {
            view.showToast(view.getContext().getString(R.string.server_params_err));
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", cid);
        paramMap.put("c_type", cType);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        loadingDialog.show();
        ApiClient.getApi().getReleaseTxt(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // The server's text becomes the dialog message. The dialog is shown for any
                    // successful HTTP reply with a body, without checking the body's success flag.
                    String txt = response.body().getTxt();
                    showReleaseDialog(view, loadingDialog, cid, cType, txt, onReleased);
                } else {
                    view.showToast(view.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(view.getContext().getString(R.string.net_timeOut));
            }
        });
    }

    //重置电脑
    @Override
    public void checkMeal(final String cid, final String cType) {
        // The same null-or-empty check as the release flow, done before the confirmation dialog is
        // built.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType)) {
            view.showToast(getString(R.string.server_params_err));
            return;
        }

        // Uses the dialog's default button texts. Only the right button triggers resetServer, so
        // any other result sends no request.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(getString(R.string.tip_reset_could_pc));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == HintDialog.BUTTON_RIGHT) {
                    resetServer(cid, cType);
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs only from checkMeal's confirmation, after cid and cType were checked as non-empty.
     */
    private void resetServer(String cid, String cType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", cid);
        paramMap.put("c_type", cType);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        loadingDialog.show();
        api.resetServer(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // The server's message is shown whatever the result's success flag says.
                    view.showToast(response.body().getMsg());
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

    private static void showReleaseDialog(final IBaseView view, final LoadingDialog loadingDialog, final String cid, final String cType, String content, final Runnable onReleased) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setMessage(content);
        // The left button reads cancel and the right reads release; only the right one calls
        // releaseServer.
        dialog.setButtonTexts(view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.release_computer));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int which) {
                if (which == HintDialog.BUTTON_RIGHT) {
                    // 释放机器
                    releaseServer(view, loadingDialog, cid, cType, onReleased);
                }
            }
        });
        dialog.show();
    }

    // 释放
    private static void releaseServer(final IBaseView view, final LoadingDialog loadingDialog, String cid, String cType, final Runnable onReleased) {
        // Signed with cid and c_type only. The caller's dialog stays up until the reply or the
        // failure arrives.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", cid);
        paramMap.put("c_type", cType);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        loadingDialog.show();
        ApiClient.getApi().releaseServer(paramMap).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        view.showToast(view.getContext().getString(R.string.release_computer_succ));
                        // onReleased runs only after a successful result, never on a failed
                        // result, a server error or a timeout.
                        onReleased.run();
                    } else {
                        view.showToast(result.getMsg());
                    }
                } else {
                    view.showToast(view.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(view.getContext().getString(R.string.net_timeOut));
            }
        });
    }


    // 订阅产品
    private void loadProducts(final List<ProductCode> productCodes) {
        // With no codes, an empty list is shown and cached, which clears any earlier often-used
        // products.
        if (productCodes == null || productCodes.size() == 0) {
            view.showLoading();
            List<Products> list = new ArrayList<>();
            ((Contracts.MealView) view).showProducts(list);
            AppCacheStore.saveCloudpcOftenUsed(list);
        } else {
            // Joins the codes with commas and drops the trailing one: codes A and B give "A,B,"
            // and then "A,B". A null product code becomes the text null.
            String pCodes = "";
            for (ProductCode info : productCodes) {
                pCodes += info.getProductcode() + ",";
            }
            ProductsFetcher.fetchProducts(pCodes.substring(0, pCodes.length() - 1), new ProductsFetcher.ProductsCallback() {
                @Override
                public void onSuccess(List<Products> list) {
                    // mergeUseState updates the view and cache; only the loading call follows
                    // here.
                    mergeUseState(list, productCodes);
                    view.showLoading();
                }

                @Override
                public void onError(String message) {
                    view.showToast(getString(R.string.server_err));
                    view.showLoading();
                }
            });
        }
    }

    // 实时更新订阅产品列表状态值
    private void mergeUseState(List<Products> productsList, List<ProductCode> productCodes) {
        // An empty result returns without touching the view or cache, so the previously shown list
        // stays.
        if (productsList == null || productsList.size() == 0) {
            return;
        }
        // Each product takes use, cid and c_type from every code with the same product code, so
        // with duplicate codes the last match wins. Products without a matching code keep their
        // values.
        for (Products product : productsList) {
            for (ProductCode info : productCodes) {
                if (info.getProductcode() != null && info.getProductcode().equals(product.getProductcode())) {
                    product.setLUse(info.getUse());
                    product.setLCid(info.getCid());
                    product.setLCType(info.getC_type());
                }
            }
        }
        ((Contracts.MealView) view).showProducts(productsList);
        AppCacheStore.saveCloudpcOftenUsed(productsList);
    }


    // 订阅列表信息
    private void loadUserMeal(final List<Meal> meals) {
        // Builds a comma-separated list of distinct, non-empty product codes: codes X, Y, X give
        // "X,Y," and then "X,Y".
        String sernames = "";
        if (meals != null && meals.size() > 0) {
            for (Meal meal : meals) {
                String pcode = meal.getProductcode();
                // The leading comma lets the first entry match and stops partial matches. With
                // sernames "AX,", the code X tests ",AX," for ",X,", finds no match, and is added.
                if (pcode != null && !pcode.equals("") && !("," + sernames).contains("," + pcode + ",")) {
                    sernames += pcode + ",";
                }
            }
            if (sernames.length() > 0) {
                sernames = sernames.substring(0, sernames.length() - 1);
            }
        }

        // With no meals, productCode is sent as an empty string.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uname", (String) PrefsUtil.getValue(view.getContext(), "UserPhoneNum", ""));
        paramMap.put("pwd", (String) PrefsUtil.getValue(view.getContext(), "UserPsw", ""));
        paramMap.put("productCode", sernames);
        paramMap.put("auth", TextCodec.md5(RequestSigner.sign(paramMap)));

        ApiClient.getYunApi().getUserMeal(paramMap).enqueue(new Callback<ApiResponse<MealSource>>() {
            @Override
            public void onResponse(Call<ApiResponse<MealSource>> call, Response<ApiResponse<MealSource>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<MealSource> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        mergeMealSource(apiResponse.getData(), meals);
                    }
                }
                // Hidden on every response outcome; a non-success body leaves the shown meals
                // unchanged.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ApiResponse<MealSource>> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    // 合并列表信息
    private void mergeMealSource(MealSource mealSource, List<Meal> meals) {
        // A null source leaves the view, the cache and the session as they were.
        if (mealSource != null) {
            // Detail fields are copied only when the source meal list is non-empty. When several
            // source meals share a code, the last one's values remain.
            if (mealSource.getMeal() != null && mealSource.getMeal().size() > 0 && meals != null) {

                for (Meal meal : meals) {
                    for (Meal meal2 : mealSource.getMeal()) {
                        if (meal.getProductcode() != null && !meal.getProductcode().equals("") && meal.getProductcode().equals(meal2.getProductcode())) {
                            meal.setProductName(meal2.getProductName());
                            meal.setProductAttrInfo(meal2.getProductAttrInfo());
                            meal.setIntro(meal2.getIntro());
                            meal.setImgUrl(meal2.getImgUrl());
                        }
                    }
                }
            }
            // Source order entries come first, then the user's meals. Entries with a null or empty
            // product code are skipped from both.
            List<Meal> list = new ArrayList<>();
            if (mealSource.getOrder() != null) {
                for (Meal meal : mealSource.getOrder()) {
                    if (meal.getProductcode() != null && !meal.getProductcode().equals("")) {
                        list.add(meal);
                    }
                }
            }
            if (meals != null) {
                for (Meal meal : meals) {
                    if (meal.getProductcode() != null && !meal.getProductcode().equals("")) {
                        list.add(meal);
                    }
                }
            }

            ((Contracts.MealView) view).showMeals(list);
            // The merged list ends up in three places: the view, the cache read by refreshData,
            // and UserSession.
            AppCacheStore.saveMeals(list);
            UserSession.setMeals(list);
        }
    }
}
