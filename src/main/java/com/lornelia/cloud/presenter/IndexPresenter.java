/*
 * Loads the home tab's content through six signed requests: image banners, text ads, often-used
 * products, service kinds and recommended service groups, plus two ad lists from BannerInfoApi.
 * setAutoLoad is the entry point; after a network check it sends five of these requests back to
 * back. Each reply goes to mView, and most are also written to AppCacheStore, whose saved times go
 * back as last_modify_time on the next request. showCachedData redraws the tab from that cache
 * without the network. start must run before any load, because it creates the shared loading
 * dialog and the YunApi the requests use.
 */
package com.lornelia.cloud.presenter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.RecommendService;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.ProductsFetcher;
import com.lornelia.cloud.mode.YunApi;
import com.lornelia.cloud.mode.listener.CommonCallbackAdapter;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexPresenter extends BasePresenter<HomeContract.HomeView> implements Contracts.KindsPresenter {

    /**
     * One dialog is shared by every request of a load. Several replies may dismiss it, so it can
     * close before the others finish.
     */
    private LoadingDialog loadingDialog;
    /**
     * Must be set by start before any load that uses it.
     */
    private YunApi api;

    @Override
    public void start() {
        super.start();
        // Each start makes a new dialog and a new API instance, replacing the earlier ones.
        loadingDialog = new LoadingDialog(mView.getContext());
        api = ApiClient.getYunApi();
    }

    /** The home tab's first load (and the attach hook): the requests are set up. */
    @Override
    public void init() {
        start();
    }

    /**
     * The home tab's pull to refresh: everything above (auto shows the loading dialog), and the tab's
     * banners ("index" ads of type 1) and floating ad ("index" ads of type 2) from the banner API.
     */
    public void refresh(boolean auto) {
        // setAutoLoad runs first, but the two banner requests below are sent even when setAutoLoad
        // returned early for lack of a network.
        setAutoLoad(auto);
        // Only the type-1 banners handle failure, where onFail ends the pull-to-refresh. mView is
        // checked for null in these callbacks, unlike in the other loads.
        BannerInfoApi.getBannerInfo("index", "1", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                if (mView != null) {
                    mView.showBanners(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (mView != null) {
                    mView.finishRefresh();
                }
            }
        });
        BannerInfoApi.getBannerInfo("index", "2", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                if (mView != null) {
                    mView.showSuspendInfo(result);
                }
            }
        });
    }

    /** The home tab came back into view: loaded again without the loading dialog. */
    public void reload() {
        refresh(false);
    }

    public void showCachedData() {
        // Reads the same cache entries that the network loads write, so the tab can be drawn
        // before any reply. The recommendation groups pass through showRecommendServices to be
        // split into names and product lists.
        mView.showKindBanners(AppCacheStore.loadAdBanner());
        mView.showTexts(AppCacheStore.loadAdText());
        mView.showKindProducts(AppCacheStore.loadOftenUsedProducts());
        mView.showKinds(AppCacheStore.loadKinds());
        showRecommendServices(AppCacheStore.loadCommend());
    }

    @Override
    public void setAutoLoad(boolean auto) {
        // Without a network a toast is shown and none of the five loads runs, so the current
        // content stays.
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.showToast(getString(R.string.no_net));
            return;
        }
        // auto decides only whether the dialog shows; the five loads run either way, and reload
        // passes false.
        if (auto) {
            loadingDialog.show();
        }
        // The five requests are sent back to back, and their replies may arrive in any order.
        loadKinds();
        loadBanners();
        loadTexts();
        loadProducts();
        refreshAll();
    }

    @Override
    public void loadKinds() {
        Map<String, String> params = new HashMap<>();
        // Fetches image banners for position 1, sending the stored time for AdBanner_Key.
        params.put("op_type", "get_IndexBannerList");
        params.put("position", "1");
        params.put("last_modify_time", AppCacheStore.getCacheTime("AdBanner_Key"));
        // The signature is taken over every parameter put so far, and auth is added only
        // afterwards, as in each request here.
        String sign = TextCodec.md5(RequestSigner.sign(params));
        params.put("auth", sign);
        Call<ApiResponse<List<AdBanner>>> call = api.getAdBanner(params);
        call.enqueue(new Callback<ApiResponse<List<AdBanner>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdBanner>>> call, Response<ApiResponse<List<AdBanner>>> response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<AdBanner>> res = response.body();
                    if (res.isSuccess()) {
                        // Status 100 is the only status that shows fresh banners and saves them.
                        // Any other status on a successful result redraws the cached banners
                        // instead.
                        if (res.getStatus() == 100) {
                            mView.showKindBanners(res.getData());
                            AppCacheStore.saveAdBanner(res);
                        } else {
                            mView.showKindBanners(AppCacheStore.loadAdBanner());
                        }
                    } else {
                        // This is the only load that calls showEmpty; it does so on a failed
                        // result, an HTTP error and a network failure.
                        mView.showToast(res.getMsg());
                        mView.showEmpty();
                    }
                } else {
                    mView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdBanner>>> call, Throwable t) {
                mView.showEmpty();
                AppLog.error("ming", "getAdbanner err:" + t.getMessage());
            }
        });
    }

    @Override
    public void loadBanners() {
        Map<String, String> params = new HashMap<>();
        // Text ads. Unlike the banners, a successful result with a status other than 100 leaves
        // the texts as they are.
        params.put("op_type", "get_textBannerList");
        params.put("last_modify_time", AppCacheStore.getCacheTime("AdText_Key"));
        String sign = TextCodec.md5(RequestSigner.sign(params));
        params.put("auth", sign);
        Call<ApiResponse<List<AdText>>> call = api.getAdText(params);
        call.enqueue(new Callback<ApiResponse<List<AdText>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<AdText>>> call, Response<ApiResponse<List<AdText>>> response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<AdText>> res = response.body();
                    if (res.isSuccess()) {
                        if (res.getStatus() == 100) {
                            mView.showTexts(res.getData());
                            AppCacheStore.saveAdText(res);
                        }
                    } else {
                        mView.showToast(res.getMsg());
                    }
                } else {
                    mView.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<AdText>>> call, Throwable t) {
                // A network failure is only logged and does not dismiss the dialog.
                AppLog.error("ming", "getAdText err:" + t.getMessage());
            }
        });
    }

    @Override
    public void loadTexts() {
        Map<String, String> params = new HashMap<>();
        // Visitors and members get often-used products from different APIs. Visitors take full
        // Products from YunApi, while members take product codes from the main API and then fetch
        // the details.
        if ("visitor".equals(UserSession.getUserType())) {
            params.put("op_type", "get_commonproList");
            params.put("source", "1");
            params.put("device", "2");
            params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
            Call<ApiResponse<List<Products>>> call = api.getOfenUsedProducts(params);
            call.enqueue(new Callback<ApiResponse<List<Products>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<Products>>> call, Response<ApiResponse<List<Products>>> response) {
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<List<Products>> res = response.body();
                        if (res.isSuccess()) {
                            mView.showKindProducts(res.getData());
                            AppCacheStore.saveOftenUsedProducts(res.getData());
                        } else {
                            mView.showToast(res.getMsg());
                        }
                    } else {
                        mView.showToast(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<Products>>> call, Throwable t) {
                    AppLog.error("ming", "getOfenUsed visitor err:" + t.getMessage());
                }
            });
        } else {
            // The member request sends Accept-Encoding as a signed parameter, alongside uname,
            // token and the app's version code.
            params.put("Accept-Encoding", "gzip, deflate");
            params.put("uname", (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", ""));
            params.put("token", (String) PrefsUtil.getValue(mView.getContext(), "UserToken", ""));
            params.put("mark", "1");
            params.put("view", "index");
            int versionCode = PackageUtils.getVersionCode(mView.getContext(), mView.getContext().getPackageName());
            params.put("versioncode", "" + versionCode);
            params.put("auth", TextCodec.md5(RequestSigner.sign(params)));
            Call<ApiResponse<List<ProductCode>>> call = ApiClient.getApi().getOfenUsedProducts(params);
            call.enqueue(new Callback<ApiResponse<List<ProductCode>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<ProductCode>>> call, Response<ApiResponse<List<ProductCode>>> response) {
                    // This reply does not dismiss the loading dialog; the product details come
                    // later through loadProductDetails.
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<List<ProductCode>> res = response.body();
                        if (res.isSuccess()) {
                            loadProductDetails(res.getData());
                        } else {
                            mView.showToast(res.getMsg());
                        }
                    } else {
                        mView.showToast(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<ProductCode>>> call, Throwable t) {
                    AppLog.error("ming", "getOfenUsed Member err:" + t.getMessage());
                }
            });
        }
    }

    @Override
    public void loadProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_servicesList");
        // Asks for the first page (page 0) of eight service kinds; members also send their phone
        // number as username.
        params.put("pagesize", "8");
        params.put("page", "0");
        params.put("source", "1");
        params.put("device", "2");
        params.put("last_modify_time", AppCacheStore.getCacheTime(AppCacheStore.getKindsKey()));
        if ("member".equals(UserSession.getUserType())) {
            params.put("username", (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", ""));
        }
        String sign = TextCodec.md5(RequestSigner.sign(params));
        params.put("auth", sign);
        Call<KindsData> call = api.getServiceKinds(params);
        call.enqueue(new Callback<KindsData>() {
            @Override
            public void onResponse(Call<KindsData> call, Response<KindsData> response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    KindsData data = response.body();
                    if (data.isSuccess()) {
                        // Status 100 shows the kinds and caches them, and showServiceTypes is
                        // called only when the data list is not null. Any other status leaves the
                        // view as it is.
                        if (data.getStatus() == 100) {
                            mView.showKinds(data);
                            if (data.getData() != null) {
                                mView.showServiceTypes(data.getData());
                            }
                            AppCacheStore.saveKinds(data);
                        }
                    } else {
                        mView.showToast(data.getMsg());
                    }
                } else {
                    mView.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<KindsData> call, Throwable t) {
                // Unlike the banner and text loads, a network failure here shows the timeout
                // toast.
                mView.showToast(getString(R.string.net_timeOut));
                AppLog.error("ming", "getServiceKinds err:" + t.getMessage());
            }
        });
    }

    @Override
    public void refreshAll() {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", "get_recommendSerList");
        params.put("source", "1");
        params.put("device", "2");
        params.put("last_modify_time", AppCacheStore.getCacheTime(AppCacheStore.getCommendKey()));
        if ("member".equals(UserSession.getUserType())) {
            params.put("username", (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", ""));
        }
        String sign = TextCodec.md5(RequestSigner.sign(params));
        params.put("auth", sign);
        Call<ApiResponse<List<RecommendService>>> call = api.getReCommendService(params);
        call.enqueue(new Callback<ApiResponse<List<RecommendService>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<RecommendService>>> call, Response<ApiResponse<List<RecommendService>>> response) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<List<RecommendService>> res = response.body();
                    if (res.isSuccess()) {
                        if (res.getStatus() == 100) {
                            // The groups are unpacked by showRecommendServices before the whole
                            // response is cached.
                            showRecommendServices(res.getData());
                            AppCacheStore.saveCommend(res);
                        }
                    } else {
                        mView.showToast(res.getMsg());
                    }
                } else {
                    mView.showToast(getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<RecommendService>>> call, Throwable t) {
                // Only this load's failure path dismisses the dialog; the other loads dismiss it
                // only when a response arrives.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                mView.showToast(getString(R.string.net_timeOut));
                AppLog.error("ming", "getRecommend err:" + t.getMessage());
            }
        });
    }


    private void loadProductDetails(final List<ProductCode> list) {
        // 获取常用产品
        if (list == null || list.size() == 0) {
            // An empty or null code list clears the shown products and caches an empty list.
            // Returning here also keeps the substring below from running on an empty string.
            List<Products> result = new ArrayList<>();
            mView.showKindProducts(result);
            AppCacheStore.saveOftenUsedProducts(result);
            return;
        }
        String codes = "";
        // Codes are joined with a trailing comma that is then cut off, e.g. A1 and B2 give
        // "A1,B2," and then "A1,B2". A null code is appended as the text null.
        for (ProductCode pc : list) {
            codes += pc.getProductcode() + ",";
        }
        codes = codes.substring(0, codes.length() - 1);
        ProductsFetcher.fetchProducts(codes, new ProductsFetcher.ProductsCallback() {
            @Override
            public void onSuccess(List<Products> data) {
                applyUsage(data, list);
            }

            @Override
            public void onError(String err) {
                // On error the cached products are shown, and the toast falls back to the generic
                // server error text when err is null or empty.
                mView.showKindProducts(AppCacheStore.loadOftenUsedProducts());
                mView.showToast(err == null || err.isEmpty() ? getString(R.string.server_err) : err);
            }
        });

    }


    private void applyUsage(List<Products> list, List<ProductCode> list_code) {
        // Empty or null details return without touching the view or the cache, so the products
        // already shown stay.
        if (list == null || list.size() == 0) {
            return;
        }
        // Each product is compared with every code. A product whose code matches takes that code's
        // use value, and if several codes match, the last one wins. Products with no match keep
        // their own value.
        for (Products p : list) {
            for (ProductCode pc : list_code) {
                if (pc.getProductcode() != null && pc.getProductcode().equals(p.getProductcode())) {
                    p.setLUse(pc.getUse());
                }
            }
        }
        mView.showKindProducts(list);
        AppCacheStore.saveOftenUsedProducts(list);
    }

    public void showRecommendServices(List<RecommendService> list) {
        // A null list leaves the view as it is. Otherwise names and product lists are built side
        // by side, so index i of names belongs to index i of the product lists.
        if (list != null) {
            List<List<Products>> proList = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (RecommendService r : list) {
                names.add(r.getService_name());
                proList.add(r.getProList());
            }
            mView.showProductGroups(names, proList);
        }
    }

}
