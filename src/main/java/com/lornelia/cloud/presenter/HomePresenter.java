/*
 * Drives the home activity: it builds the four bottom tabs and the pager adapter, loads the box
 * banners, logs the stored account in again, fetches user info, reports ad clicks, deletes a
 * message and uploads a stored error log after a delay. Most methods work through mView, the view
 * attached by BasePresenter. They read the stored account from the PrefsUtil keys UserPhoneNum,
 * UserPsw and UserToken, which LoginPresenter writes. Network results come back in Retrofit
 * callbacks, and the view is told only the outcome. The ad-click and message-delete calls ignore
 * the reply entirely.
 */
package com.lornelia.cloud.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.LogAdInfo;
import com.lornelia.cloud.contract.HomeActivityContract;
import com.lornelia.cloud.fragment.HomeFragment;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.mode.listener.CommonCallbackAdapter;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.wiget.adapter.HomeViewPagerAdapter;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.text.TextUtils;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.contract.Contracts;
import com.lornelia.cloud.mode.ApiClient;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.AppCacheStore;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.TextCodec;
import com.lornelia.cloud.util.UpdateChecker;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.tools.PermissionTools;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends BasePresenter<HomeActivityContract.HomeView> implements Contracts.UserPresenter {

    /** A bottom tab of the home screen: its icon, the icon while selected, and its title. */
    public static class Tab {
        private final int icon;
        private final int pressIcon;
        private final String title;

        /**
         * Package-private, so only code in this package creates tabs.
         */
        Tab(int icon, int pressIcon, String title) {
            this.icon = icon;
            this.pressIcon = pressIcon;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public int getPressIcon() {
            return pressIcon;
        }

        public String getTitle() {
            return title;
        }
    }

    /** The home screen's pages; it also keeps the page in front (the one the pager set primary). */
    public static class HomePageAdapter extends HomeViewPagerAdapter {
        /**
         * Set on every setPrimaryItem call, so it stays null until the pager first makes a page
         * primary.
         */
        private Fragment primaryFragment;

        HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The object is the one the adapter returned for this page; the cast throws
            // ClassCastException if it is not a Fragment.
            primaryFragment = (Fragment) object;
        }

        public Fragment getPrimaryFragment() {
            return primaryFragment;
        }
    }

    /** The home tab (page 0), told when the user's info arrives. */
    public HomeFragment homeFragment;
    private final List<Tab> tabs = new ArrayList<>();

    /**
     * The pages (home, cloud PC, found, mine) and their bottom tabs, in the pager's order; a visitor
     * gets no tab for mine (HomeActivity leaves the last one out).
     */
    public void initView(Bundle savedInstanceState) {
        Context context = mView.getContext();
        // Cleared first so that calling initView again, for example after the activity is
        // recreated, leaves four tabs rather than eight.
        tabs.clear();
        tabs.add(new Tab(R.mipmap.tab_icon_home, R.mipmap.tab_icon_home_g, context.getString(R.string.tab_home_title)));
        tabs.add(new Tab(R.mipmap.ic_tab_find_nor, R.mipmap.tab_icon_found_g, context.getString(R.string.homeact_find)));
        tabs.add(new Tab(R.mipmap.tab_icon_find, R.mipmap.tab_icon_found_g, context.getString(R.string.tab_found_title)));
        tabs.add(new Tab(R.mipmap.tab_icon_mine, R.mipmap.tab_icon_mine_g, context.getString(R.string.tab_mine_title)));
        // The view's context must be a FragmentActivity; any other context throws
        // ClassCastException here.
        HomePageAdapter adapter = new HomePageAdapter(((FragmentActivity) context).getSupportFragmentManager());
        // Taken from page 0 before the adapter is handed to the view; the cast requires the
        // adapter's first page to be a HomeFragment.
        homeFragment = (HomeFragment) adapter.getItem(0);
        mView.setHomePageAdapter(adapter);
        // Runs last, once the tab list and the adapter are both set; getTabs hands out this same
        // list, not a copy, so later changes to it show through.
        mView.initBottomTabs();
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * The home box banners (index ads of type 3). A batch that differs from the cached one (by its
     * JSON) starts a new day count for the once-a-day banners; the same batch is shown from the cache.
     */
    public void loadHomeAds() {
        // Asks for index ads of type 3; only onSuccess is overridden here.
        BannerInfoApi.getBannerInfo("index", "3", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                List<BannerInfo.BannerInfoDetial> cached = Cache.getBannerInfo("key_home_box_banner_info");
                // The two lists are compared by the MD5 of their Gson JSON. The same content in
                // the same order counts as the same batch, while a reordered list counts as new.
                if (cached != null && TextCodec.md5(new Gson().toJson(cached)).equals(TextCodec.md5(new Gson().toJson(result)))) {
                    // When the batches match, the cached objects are shown rather than the fresh
                    // ones.
                    mView.showBanners(cached);
                } else {
                    if (cached != null) {
                        // The stored show time is cleared only when an older batch was cached; on
                        // a first load with no cache it is left as it is.
                        Cache.putString("key_home_box_banner_showed_time", "");
                    }
                    mView.showBanners(result);
                }
            }
        });
    }

    /** Logs which of the shown ads were tapped (members send their name). A null list sends nothing. */
    public void logAdClicks(List<AdInfo> ads) {
        if (ads == null) {
            return;
        }
        // Only members send their stored phone number; visitors and any other user type send an
        // empty name.
        String uname = "member".equals(UserSession.getUserType())
                ? (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "") : "";
        // Each ad becomes one log entry whose first field is 1 if tapped and 0 if not, e.g. three
        // ads with only the second tapped send 0, 1, 0.
        List<LogAdInfo> logs = new ArrayList<>(ads.size());
        for (AdInfo ad : ads) {
            logs.add(new LogAdInfo(ad.isClicked() ? 1 : 0, ad.getTitle(), uname, ad.getUrl()));
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", new Gson().toJson(logs));
        // auth is computed from the map after data is added, so it covers the JSON payload; a
        // parameter put after this line would not be part of the signature.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // The reply is ignored whether it succeeds or fails, and a failed upload is not retried.
        RetrofitUtil.createLogApi().logAdClicked(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
    }

    /** Deletes the user's message that came with the medal just shown. */
    public void deleteMessage(Context context) {
        Map<String, String> params = new HashMap<>();
        // The only parameter besides auth is the stored phone number, read through the passed
        // context rather than the view.
        params.put("username", (String) PrefsUtil.getValue(context, "UserPhoneNum", ""));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // As with ad logging, both the response and a failure are ignored.
        RetrofitUtil.createYunApi().delMsg(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
    }

    /** After the user answered a permission request, the settings tip closes if it is granted now. */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arguments are not used; the check runs again against the activity whatever request
        // produced this result.
        requestPermissions();
    }


    @Override
    public void start() {
        super.start();
        // Runs on every start; the view's context must be an Activity for this cast.
        PermissionTools.getInstance().requestStorageMandatory((Activity) mView.getContext());
    }

    public void requestPermissions() {
        PermissionTools.getInstance().dismissSettingsDialogIfGranted((Activity) mView.getContext());
    }

    @Override
    public void loadUser() {
        // Without a network the user is shown as logged out at once, and no request is sent.
        if (NetworkUtil.isNetworkAvailable(mView.getContext())) {
            // Visitors are never logged in automatically, and no dialog is shown for them.
            if ("visitor".equals(UserSession.getUserType())) {
                mView.showLoggedIn(false);
                return;
            }
            final LoadingDialog loadingDialog = new LoadingDialog(mView.getContext());
            loadingDialog.show();
            // UserPsw already holds the coded password that LoginPresenter.handleLoginResponse
            // saved. That is why it goes to buildLoginParams unchanged, matching that method's
            // encoded-password parameter.
            String phoneNum = (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "");
            String psw = (String) PrefsUtil.getValue(mView.getContext(), "UserPsw", "");
            Map<String, String> params = LoginPresenter.buildLoginParams(mView.getContext(), phoneNum, psw);
            Call<ApiResponse<LoginBean>> call = ApiClient.getApi().login(params);
            call.enqueue(new Callback<ApiResponse<LoginBean>>() {
                @Override
                public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                    // The dialog is dismissed first in both callbacks, so it closes whatever the
                    // outcome.
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<LoginBean> res = response.body();
                        if (res.isSuccess() && res.getData() != null) {
                            // Only the token and the push tag are refreshed; the stored phone
                            // number and password stay as they were.
                            PrefsUtil.putValue(mView.getContext(), "UserToken", res.getData().getToken());

                            // 保存pushTag
                            UserSession.setPushTag(res.getData().getPush_tag());
                            mView.showLoggedIn(true);
                            return;
                        }
                    }
                    // Reached on an unsuccessful HTTP status, an empty body, a failed result or
                    // null data.
                    mView.showLoggedIn(false);
                }

                @Override
                public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
                    loadingDialog.dismiss();
                    mView.showLoggedIn(false);
                }
            });
        } else {
            mView.showLoggedIn(false);
        }
    }

    @Override
    public void logoutUser() {
        // Visitors get no request. For anyone else, the stored phone number and coded password
        // fetch the user info, which the view then shows.
        if (!"visitor".equals(UserSession.getUserType())) {
            String phoneNum = (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", "");
            String psw = (String) PrefsUtil.getValue(mView.getContext(), "UserPsw", "");
            Call<ApiResponse<UserInfo>> call = ApiClient.getYunApi().getUserInfo(phoneNum, psw);
            call.enqueue(new Callback<ApiResponse<UserInfo>>() {
                @Override
                public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResponse<UserInfo> res = response.body();
                        if (res.isSuccess()) {
                            mView.showUser(res.getData());
                            // The loaded flag in AppConstants is reset only when the user info
                            // arrived successfully.
                            AppConstants.isLoaded = false;
                        } else {
                            mView.showToast(res.getMsg());
                        }
                    } else {
                        mView.showToast(getString(R.string.server_err));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                    // A network failure is only logged, and the user sees nothing.
                    AppLog.error("ming", "HomeAct GetUserInfo err:" + t.getMessage());
                }
            });
        }
    }


    @Override
    public void refreshUser() {
        // The update check runs only while App reports it is not initialized, and checkUpdate
        // receives false.
        if (!App.isInitialized()) {
            UpdateChecker checker = new UpdateChecker(mView.getContext());
            checker.checkUpdate(false);
        }
    }

    @Override
    public void checkVip() {
        // Nothing is scheduled in debug builds or when no error text is stored.
        if (!AppLog.isDebug()) {
            // 检测日志
            if (!TextUtils.isEmpty(AppCacheStore.loadError())) {
                // A one-shot Timer: the task fires once after 10000 ms (10 seconds), cancels its
                // own timer so the thread ends, and then uploads on that timer thread rather than
                // the main thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        uploadErrorLogs();
                    }
                }, 10000);

            }
        }
    }

    private void uploadErrorLogs() {
        // Checked again at upload time, because the network and the stored text may have changed
        // during the delay. Without a network nothing happens and the error is kept.
        if (NetworkUtil.isNetworkAvailable(mView.getContext())) {
            String err = AppCacheStore.loadError();
            if (TextUtils.isEmpty(err)) return;
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(err, new TypeToken<Map<String, String>>() {
            }.getType());
            // A null map means the stored text parsed to nothing; it is cleared so that a later
            // run does not try it again.
            if (map == null) {
                AppCacheStore.clearError();
                return;
            }

            // The key is the MD5 of the current year and month in yyyy-MM form, so it changes once
            // a month.
            map.put("key", TextCodec.md5(new DateEx("yyyy-MM").getNow()));
            map.put("uname", (String) PrefsUtil.getValue(mView.getContext(), "UserPhoneNum", ""));
            Call<SimpleResult> callApi = ApiClient.getErrApi().uploadErr(map);
            callApi.enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            // The stored error is cleared only after the server reports success.
                            // On any other reply or a failure it stays for a later run of
                            // checkVip.
                            AppCacheStore.clearError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {

                }
            });
        }
    }
}
