/*
 * Runs the home screen's logic: it builds the bottom tabs, fetches queue state, feature switches,
 * the novice-guide flag and banners, auto-logs-in with stored credentials, and uploads a cached
 * error report. Requests go out through HomePageApi, BannerInfoApi, RetrofitUtil or LoginMode, and
 * most listeners are built once in initListener() and reused. Results reach the screen only
 * through the weakly held view, which listeners check before use. The Call objects from the queue,
 * switch, guide and banner requests are kept in calls so that detachView() can cancel them. The
 * delete-message, ad-log and error-upload calls are not kept there.
 */
package com.lornelia.cloud.app.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.home.HomePageApi;
import com.lornelia.cloud.api.listener.OnGetQueueInfoListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.listener.OnSwitchControlListener;
import com.lornelia.cloud.app.queuefloating.QueueFloatingProxy;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.LogAdInfo;
import com.lornelia.cloud.bean.QueueInfo;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.SwitchControlBean;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.logging.ClientLogReporter;
import com.lornelia.cloud.logging.callback.LogCallback;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.mode.listener.CommonCallbackAdapter;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.Constant;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the home screen. The screen attaches itself as the view. mView, the tabs, the API
 * object and the listeners are created in init(), so init() must run before any other method.
 */
public class HomePagePresenter extends BasePresenter<HomePageContract.HomeView> implements HomePageContract.Presenter {
    /**
     * Weak reference to the attached view. A callback arriving after the screen is gone sees null
     * here, and isViewNotNull() turns that into a skip.
     */
    private WeakReference<HomePageContract.HomeView> mView;
    private ArrayList<StripTabItem> mItems;
    private HomePageApi mHomePageApi;
    //待取消的请求
    private List<Call> calls = new ArrayList<>();

    private OnGetQueueInfoListener mGetQueueInfoListener;
    private OnSwitchControlListener mSwitchControlListener;
    private OnSimpleListener mShowNoviceListener;
    /**
     * Only index 1, the write permission, is ever checked, in hasStoragePermission().
     */
    private static final String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSION_READ_HONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Built lazily by showSettingPermission() and reused after that. onResume() dismisses it once
     * storage permission has been granted.
     */
    private PromptDialog settingPermissionDialog;

    @Override
    public void init() {
        // Reads the view set on BasePresenter, so the view must be attached before init(). This
        // line must run before generateTabs(), which dereferences mView.get() without a check.
        mView = new WeakReference<>(view);

        mItems = generateTabs();

        mHomePageApi = new HomePageApi();
        // Runs after the API object is created. loadData(), checkGuide() and loadBanner(0) all
        // rely on the listeners it builds.
        initListener();

    }

    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    /**
     * The home and found tabs are always added. The mine tab is added only when the stored user
     * type is "member", so a member gets three tabs and anyone else gets two. The list is built
     * once in init(), so autoLogin() later setting the type to "visitor" does not remove a tab.
     */
    private ArrayList<StripTabItem> generateTabs() {
        ArrayList<StripTabItem> items = new ArrayList<>();
        items.add(new StripTabItem(mView.get().getContext().getResources().getString(R.string.tab_home_title), R.mipmap.tab_icon_home, R.mipmap.tab_icon_home_g, true));

        items.add(new StripTabItem(mView.get().getContext().getResources().getString(R.string.tab_found_title), R.mipmap.tab_icon_find, R.mipmap.tab_icon_found_g, true));
        if ("member".equals(UserPrefs.getUserType())) {
            items.add(new StripTabItem(mView.get().getContext().getResources().getString(R.string.tab_mine_title), R.mipmap.tab_icon_mine, R.mipmap.tab_icon_mine_g, true));
        }
        return items;
    }

    private void initListener() {

        // Only the list overload of onSuccess does anything. The object overload and onFail leave
        // the screen unchanged.
        mHomeBoxBannerCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onSuccess(List result) {
                List<BannerInfo.BannerInfoDetial> bannerInfoDetials = Cache.getBannerInfo("key_home_box_banner_info");
                if (bannerInfoDetials != null) {
                    // Serializes both lists to JSON and compares their MD5 digests. Equal digests
                    // mean the server sent the same batch that is cached.
                    boolean hasSave = CryptoUtil.MD5(GsonHelper.getGson().toJson(bannerInfoDetials))
                            .equals(CryptoUtil.MD5(GsonHelper.getGson().toJson(result)));
                    if (!hasSave) {//非本地缓存,不是上次展示的那批,showed_time应置空
                        Cache.putString("key_home_box_banner_showed_time", "");
                        if (isViewNotNull()) {
                            mView.get().onBannerLoaded(toAdMap(result), 0);
                        }
                    } else {
                        if (isViewNotNull()) {
                            // Same batch: the cached list is passed on and the showed-time key is
                            // kept. The cache is read again here instead of reusing the list
                            // fetched above.
                            mView.get().onBannerLoaded(toAdMap(Cache.getBannerInfo("key_home_box_banner_info")), 0);
                        }
                    }
                } else {
                    // No cached list at all, so the fresh result is shown and the showed-time key
                    // is left as it was.
                    if (isViewNotNull()) {
                        mView.get().onBannerLoaded(toAdMap(result), 0);
                    }
                }
            }

            @Override
            public void onFail(String result) {

            }
        };


        mShowNoviceListener = new OnSimpleListener() {
            @Override
            public void onSuccess(int status, String... extras) {
                // Status 0 hides the guide. Any other status, or a failure, shows it.
                if (status == 0) {
                    if (isViewNotNull()) {
                        mView.get().setGuideVisibility(View.GONE);
                    }
                } else {
                    if (isViewNotNull()) {
                        mView.get().setGuideVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(int status, boolean isShowMsg, String msg) {
                if (isViewNotNull()) {
                    mView.get().setGuideVisibility(View.VISIBLE);
                }
            }
        };

        mSwitchControlListener = new OnSwitchControlListener() {
            @Override
            public void onSuccess(SwitchControlBean switchControlBean) {
                // The switches are applied only while the view is attached. A failure keeps
                // whatever values the static flags already held.
                if (!isViewNotNull()) {
                    return;
                }
                if (switchControlBean != null) {
                    // Writes process-wide static flags in Constant and ConfigFromApp, so the new
                    // values apply to any code that reads them later.
                    Constant.GAME_FAST_LOGIN_ENABLE = switchControlBean.isFastStartGame();
                    Constant.MINE_COMMEND_PRIZE = switchControlBean.getCommentBtnType() == 0; //0：显示奖励机制按钮
                    ConfigFromApp.SHOW_EXTERNAL_DIALOG = switchControlBean.isTouchModelStatus();
                    ConfigFromApp.IS_SHOW_GAME_REPAIR = switchControlBean.isGameRepair();
                    ConfigFromApp.SHARE_DATA = switchControlBean.getShareData();
                }

            }

            @Override
            public void onFail(boolean isShowMsg, String msg) {

            }
        };

        mGetQueueInfoListener = new OnGetQueueInfoListener() {
            @Override
            public void onSuccess(QueueInfo queueInfo) {
                if (!isViewNotNull()) {
                    return;
                }
                if (queueInfo != null) {
                    // In a queue, the floating window shows the queue number and VIP value as
                    // strings. A null bean, not being in a queue, or a failure while attached all
                    // dismiss it.
                    if (queueInfo.isIn_queue()) {
                        QueueFloatingProxy.getInstance().showFloating(queueInfo.getQueue_num() + "", queueInfo.getVip() + "");
                    } else {
                        QueueFloatingProxy.getInstance().dismissFloating();
                    }
                } else {
                    QueueFloatingProxy.getInstance().dismissFloating();
                }
            }

            @Override
            public void onFail(boolean isShowMsg, String msg) {
                if (isViewNotNull()) {
                    QueueFloatingProxy.getInstance().dismissFloating();
                }
            }
        };
    }


    @Override
    public void onResume() {
        // Lets the prompt close by itself when the user comes back from the settings page with
        // permission granted. Thanks to short-circuit evaluation, hasStoragePermission(), which
        // dereferences the view, runs only while the dialog is showing.
        if (settingPermissionDialog != null && settingPermissionDialog.isShowing() && hasStoragePermission()) {
            settingPermissionDialog.dismiss();
        }

    }

    @Override
    public List<StripTabItem> getTabItems() {
        return mItems;
    }

    @Override
    public void loadData() {
        // The two requests are independent, so their order does not change either result.
        getQueueInfo();
        getSwitchControl();
    }

    @Override
    public void loadBanner(int tab) {
        // Tab 0 loads home banners, which go through the cache comparison. Any other value loads
        // mine banners, and that tab number is passed back to the view unchanged.
        if (tab == 0) {
            getHomeBoxBanner();
        } else {
            getMineBoxBanner(tab);
        }
    }

    /** The banners as the screen's banner dialog takes them, each under its ad; null when there are none. */
    private static Map<AdInfo, BannerInfo.BannerInfoDetial> toAdMap(List<BannerInfo.BannerInfoDetial> banners) {
        // Returns null, not an empty map, so onBannerLoaded must accept null.
        if (banners == null || banners.isEmpty()) {
            return null;
        }
        // A LinkedHashMap keeps the banners in server order for display.
        Map<AdInfo, BannerInfo.BannerInfoDetial> map = new LinkedHashMap<>();
        for (BannerInfo.BannerInfoDetial banner : banners) {
            map.put(new AdInfo(banner.getTitle(), banner.getClick_url(), banner.getAd_image()), banner);
        }
        return map;
    }


    @Override
    public void deleteMsg(final Context mContext) {
        HashMap<String, String> params = new HashMap<>(2);
        // An empty string is sent when no phone number is stored.
        String userName = SpUtils.get(mContext, "UserPhoneNum", "");
        params.put("username", userName);
        // The auth digest is computed over the map before "auth" is added, so it covers only the
        // username. The response and any failure are both ignored.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        RetrofitUtil.createYunApi()
                .delMsg(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {

                    }
                });
    }

    private CommonCallback mHomeBoxBannerCallback;

    private void getHomeBoxBanner() {
        // Uses the shared callback built in initListener(), so init() must have run.
        Call call = BannerInfoApi.getBannerInfo("index", "3", "", mHomeBoxBannerCallback);
        calls.add(call);
    }

    private void getMineBoxBanner(int tab) {
        // Mine banners go straight to the view with their tab. They skip the cache comparison that
        // home banners go through.
        Call call = BannerInfoApi.getBannerInfo("mine", "3", "", new CommonCallbackAdapter() {
            @Override
            public void onSuccess(List result) {
                if (isViewNotNull()) {
                    mView.get().onBannerLoaded(toAdMap(result), tab);
                }
            }
        });
        calls.add(call);
    }

    /**
     * 获取排队信息
     */
    @Override
    public void getQueueInfo() {
        // Offline or detached, no request is made and the listener never runs, so a floating
        // window that is already shown stays as it is.
        if (isViewNotNull() && NetworkUtil.isNetAvailable(mView.get().getContext())) {
            Call call = mHomePageApi.doGetQueueInfo(mGetQueueInfoListener);
            calls.add(call);
        }
    }

    @Override
    public void getSwitchControl() {
        // Unlike getQueueInfo(), this sends the request without checking the network or the view.
        Call call = mHomePageApi.doGetSwitchControl(mSwitchControlListener);
        calls.add(call);
    }

    /**
     * 广告点击日志
     */
    @Override
    public void submitBannerResult(List<AdInfo> data) {
        // A null list sends nothing. An empty list still sends a "data" value of "[]".
        if (data == null) {
            return;
        }
        String uname = "";
        // The user name goes only into member logs and only while the view is attached. Every
        // other log carries an empty name.
        if ("member".equals(UserPrefs.getUserType()) && isViewNotNull()) {
            uname = SpUtils.get(mView.get().getContext(), "UserPhoneNum", "");
        }
        List<LogAdInfo> logAdInfos = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            AdInfo info = data.get(i);
            // The clicked flag becomes 1 for a clicked ad and 0 otherwise.
            LogAdInfo log = new LogAdInfo(info.isClicked() ? 1 : 0, info.getTitle(), uname, info.getUrl());
            logAdInfos.add(log);
        }

        Map<String, String> params = new HashMap<>(2);
        params.put("data", new Gson().toJson(logAdInfos));
        // Auth is added last so that the digest covers only the "data" entry.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        RetrofitUtil.createLogApi()
                .logAdClicked(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {

                    }
                });
    }

    @Override
    public void uploadErr() {
        // The login event "2" is reported on every call, before the flag and cache checks.
        ClientLogReporter.getInstance().logLogin("2", new LogCallback() {
            @Override
            public void onLogSucceeded(SimpleResult res) {

            }

            @Override
            public void onLogFailed(DLFailLog error) {

            }
        });
        // While AppLog's flag is on, stored errors are not uploaded.
        if (AppLog.getLogFlag()) {
            return;
        }

        String error = Cache.getError();
        if (!TextUtils.isEmpty(error)) { //有错误日志
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling its own Timer ends the timer thread after this single run.
                    // uploadError() then runs on that thread and reads the cache again, because it
                    // may have changed during the delay.
                    timer.cancel();
                    uploadError();
                }
            }, 10000); //延迟10秒进行上传
        }
    }

    @Override
    public void reportAd() {
        // Only delegates, so reporting an ad does the same work as uploadErr().
        uploadErr();
    }

    @Override
    public void checkUpdate() {
        if (isViewNotNull()) {

        } else {

        }
    }


    @Override
    public void autoLogin() {
        if (!isViewNotNull()) {
            return;
        }
        // Offline or visitor users get a false result right away and no login request is sent.
        if (!NetworkUtil.isNetAvailable(mView.get().getContext()) || "visitor".equals(UserPrefs.getUserType())) {
            mView.get().onLoginResult(false);
            return;
        }

        String userName = SpUtils.get(mView.get().getContext(), "UserPhoneNum", "");
        String userPsw = SpUtils.get(mView.get().getContext(), "UserPsw", "");
        String userPhone = SpUtils.get(mView.get().getContext(), "UserPhone", "");
        // A stored "UserPhone" takes precedence over "UserPhoneNum" as the login name.
        if (!TextUtils.isEmpty(userPhone)) {
            userName = userPhone;
        }
        LoginMode.passwordLogin(mView.get().getContext(), userName, userPsw, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int isSuccess, String msg) {
                // Code 2 reports success. Code 4 shows the server message and demotes the user to
                // visitor without calling onLoginResult. Any other code reports false and also
                // demotes to visitor.
                if (isSuccess == 2) {
                    if (isViewNotNull()) {
                        mView.get().onLoginResult(true);
                    }
                } else if (isSuccess == 4) {
                    if (isViewNotNull()) {
                        mView.get().showErrorMessage(msg);
                    }
                    UserPrefs.setUserType("visitor");
                } else {
                    if (isViewNotNull()) {
                        mView.get().onLoginResult(false);
                    }
                    UserPrefs.setUserType("visitor");
                }
            }
        }, new LoginMode.BusinessCallback() {
            @Override
            public void onResult(boolean success, SimpleResult simpleResult, String tag) {
                // Only a successful reply with status 10001 and a non-empty message opens the
                // prompt dialog.
                if (success && simpleResult != null && simpleResult.getStatus() == 10001 && !TextUtils.isEmpty(simpleResult.getMsg())
                        && mView.get() != null) {//用户信息验证
                    mView.get().showPromptDialog(simpleResult.getMsg());
                }

            }
        });
    }

    @Override
    public void checkGuide() {
        Call call = mHomePageApi.doIsShowNoviceGuide(mShowNoviceListener);
        calls.add(call);
    }

    private boolean hasStoragePermission() {
        // Only the write-storage permission is checked. The view must be attached, because
        // mView.get() is used without a check.
        int permission = ContextCompat.checkSelfPermission(mView.get().getContext(), PERMISSIONS_STORAGE[1]);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasReadPhonePermission() {
        int permission = ContextCompat.checkSelfPermission(mView.get().getContext(), PERMISSION_READ_HONE_STATE[0]);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void showSettingPermission() {
        if (settingPermissionDialog == null && isViewNotNull()) {
            settingPermissionDialog = new PromptDialog(mView.get().getContext(), 0);
            settingPermissionDialog.setCancelable(false);
            settingPermissionDialog.setTitle(mView.get().getContext().getResources().getString(R.string.tip));
            settingPermissionDialog.setContentText(mView.get().getContext().getResources().getString(R.string.content_storage_permisson));
            settingPermissionDialog.setConfirmText(mView.get().getContext().getResources().getString(R.string.action_to_setting));
            // The confirm button opens the app's settings first and then dismisses the dialog.
            // Since the dialog cannot be cancelled, this button is its only way out.
            settingPermissionDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    toSettingPage();
                    settingPermissionDialog.dismiss();
                }
            });
        }
        settingPermissionDialog.show();
    }

    private void toSettingPage() {
        if (!isViewNotNull()) {
            return;
        }
        // Opens this app's own details page in system settings. The resolveActivity check skips
        // startActivity when no activity handles the intent, which avoids
        // ActivityNotFoundException.
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mView.get().getContext().getPackageName(), null);
        settingIntent.setData(uri);
        if (settingIntent.resolveActivity(mView.get().getContext().getPackageManager()) != null) {
            mView.get().getContext().startActivity(settingIntent);
        }
    }

    private void uploadError() {
        HomePageContract.HomeView homeView = mView.get();
        // The network check runs only while the view exists. After the view is gone, the upload
        // goes ahead without a check and with an empty "uname".
        if (homeView != null && !NetworkUtil.isNetAvailable(homeView.getContext())) {
            return;
        }
        String error = Cache.getError();
        if (TextUtils.isEmpty(error)) {
            return;
        }
        // The cached error must be a JSON object of string pairs. If parsing yields null, the
        // cached entry is deleted and nothing is sent.
        Map<String, String> map = new Gson().fromJson(error, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map == null) {
            Cache.deleteError();
            return;
        }
        // "key" is the MD5 of the current month formatted as "yyyy-MM", so it changes when the
        // month changes.
        map.put("key", CryptoUtil.MD5(new DateEx("yyyy-MM").getNow()));
        if (isViewNotNull()) {
            map.put("uname", SpUtils.get(mView.get().getContext(), "UserPhoneNum", ""));
        } else {
            map.put("uname", "");
        }
        // Auth is added last, so its digest covers the error fields plus "key" and "uname".
        map.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(map)));
        RetrofitUtil.createErrApi()
                .abnormal(map)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            SimpleResult result = response.body();
                            // The cache is cleared only when the server reports success. A failed
                            // or rejected upload keeps the error for the next uploadErr().
                            if (result.isSuccess()) {
                                Cache.deleteError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {

                    }
                });
    }

    @Override
    public void detachView() {
        // Calls the superclass detachView() first, then cancels every kept request and skips null
        // entries. Cancelled callbacks then never reach the view.
        super.detachView();
        if (calls.size() > 0) {
            for (Call call : calls) {
                if (null != call) {
                    call.cancel();
                }
            }
        }
    }

}
