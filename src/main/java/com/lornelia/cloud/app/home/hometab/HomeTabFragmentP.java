/*
 * Presenter for the home tab. It fetches banners, ad texts, service kinds, the floating banner,
 * frequently used products and, for members, user info. Each result goes to the view and is saved
 * to Cache, so readCache() can fill the screen before the network answers. start() must run before
 * refresh() or any getter, because it builds the listeners and API objects that every request
 * passes on. Each request's Call is kept so onDestroy() can cancel it. Two countdown timers decide
 * when the view retracts its floating control, and onViewDestroyed() cancels and drops both.
 */
package com.lornelia.cloud.app.home.hometab;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.home.HomeTabApi;
import com.lornelia.cloud.api.listener.OnAdTextListener;
import com.lornelia.cloud.api.listener.OnGetUserInfosListener;
import com.lornelia.cloud.api.listener.OnOftenUseProductListener;
import com.lornelia.cloud.api.listener.OnServiceKindsListener;
import com.lornelia.cloud.api.userinfo.UserInfoApi;
import com.lornelia.cloud.app.home.HomePageActivity;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.ProductCode;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.GetProductsMode;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.CountDownTimer;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.OneBtnDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeTabFragmentP implements HomeTabContract.Presenter {

    /**
     * Strong reference used by the timer callbacks and getView(). Network callbacks reach the view
     * through mView instead.
     */
    private HomeTabContract.View view;
    /**
     * Network callbacks check this weak handle through isViewNotNull() before each use. A reply
     * that arrives after the view is gone is not shown, but in most callbacks it is still cached.
     */
    private WeakReference<HomeTabContract.View> mView;

    /**
     * Cache key for the main banner list. Only mBannerCallback writes under it, and readCache()
     * reads it.
     */
    private static final String CACHE_BANNER = "key_home_banner";
    /**
     * Cache key read by mSuspendCallback to compare the cached floating banner list against a
     * fresh one.
     */
    private static final String CACHE_SUSPEND_BANNER = "key_home_suspend";
    /**
     * Cache key whose value is blanked whenever the floating banner content changes.
     */
    private static final String HOME_BOX_BANNER_SHOWED_TIME = "key_home_box_banner_showed_time";
    // 进入页面后的倒计时，结束时收起悬浮控件
    private CountDownTimer mTimerCountDown;

    /**
     * Every request method appends its Call here, and onDestroy() cancels each non-null entry.
     */
    private List<Call> mCallList = new ArrayList<>();
    private HomeTabApi mHomeTabApi;
    private UserInfoApi mUserInfoApi;

    private CommonCallback mBannerCallback;
    private OnAdTextListener mAdTextListener;
    private OnOftenUseProductListener mOftenUseProductListener;
    private OnServiceKindsListener mServiceKindsListener;
    private OnGetUserInfosListener onGetUserInfosListener;
    private CommonCallback mSuspendCallback;

    /**
     * Built on the first hintLogin() and reused for later prompts.
     */
    private HintDialog mHintDlg;

    // 登录过期提示只弹一次
    private boolean showLoginExpirationHint = true;

    public HomeTabFragmentP(HomeTabContract.View homeTabView) {
        this.view = homeTabView;
        this.view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    /**
     * Builds one callback object per request kind. It must run before any request method, since
     * each of those passes one of these fields.
     */
    private void initListener() {
        mBannerCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object bean) {

            }

            // The list overload carries the banner data. The list is cached under CACHE_BANNER
            // even when the view is already gone.
            @Override
            public void onSuccess(List bean) {
                if (isViewNotNull()) mView.get().showBanners(bean);
                Cache.saveBannerInfo(bean, CACHE_BANNER);
            }

            @Override
            public void onFail(String msg) {
                if (isViewNotNull()) mView.get().showToast(msg);
            }
        };
        mAdTextListener = new OnAdTextListener() {
            @Override
            public void onSuccess(List<AdText> result, ApiResponse<List<AdText>> bean) {
                if (isViewNotNull()) mView.get().showAdTexts(result);
                Cache.putAdText(bean);
            }

            // Failures are toasted only when isForce is true. Otherwise they stay silent and the
            // earlier content remains.
            @Override
            public void onFail(boolean isForce, String msg) {
                if (isViewNotNull() && isForce ) mView.get().showToast(msg);
            }
        };
        mOftenUseProductListener = new OnOftenUseProductListener() {
            @Override
            public void onVisitorSuccess(List<Products> products) {
                if (isViewNotNull()) mView.get().showOftenUse(products);
            }

            // For members the reply holds only product codes and use counts, so doProductCodeData
            // fetches the full product records in a second request.
            @Override
            public void onMemberSuccess(List<ProductCode> list) {
                doProductCodeData(list);
            }

            @Override
            public void onHideLogin() {
                hintLogin();
            }

            @Override
            public void onLoginExpiration() {
                // The flag is cleared on the first expiration, so later expirations reported to
                // this presenter show no dialog.
                if (isViewNotNull() && showLoginExpirationHint) {
                    showLoginExpirationHint = false;
                    loginExpiration();
                }
            }

            @Override
            public void onFail(boolean isForce, String msg) {
                if (isViewNotNull()) {
                    if (isForce) {
                        mView.get().showToast(msg);
                    }
                }
            }
        };
        mServiceKindsListener = new OnServiceKindsListener() {
            @Override
            public void onSuccess(List<ServiceType> kinds, KindsData bean) {
                if (isViewNotNull()) mView.get().showServiceKinds(kinds);
                if (bean != null) Cache.putKinds(bean);
            }

            @Override
            public void onFail(boolean isForce, String msg) {
                if (isViewNotNull())  mView.get().showToast(msg);
            }
        };
        onGetUserInfosListener = new OnGetUserInfosListener() {
            @Override
            public void onSucces(UserInfo result) {
                if (isViewNotNull()) {
                    mView.get().showUserInfo(result);
                    // The lock message appears only when the youth mode value is 1 and its
                    // restriction flag is set, on top of showing the user info.
                    if (result != null && result.getYouth_model() == 1 && result.isYouth_model_astrict()) {
                        //模式打开，提示锁定
                        mView.get().showDialogMessage(result.getYouth_model_astrict_tip());
                    }
                }
                // This runs whether or not the view is still alive, so the cached user info always
                // matches the last reply.
                Cache.setUserInfo(result);
            }

            @Override
            public void onFail(boolean isForceShowLogin, boolean isNeedReLogin, String msg) {
                if (isViewNotNull()) {
                    // Only a failure that needs a new login shows a message. Other failures leave
                    // the screen unchanged.
                    if (isNeedReLogin) mView.get().showDialogMessage(msg);
                }
            }
        };
        mSuspendCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onSuccess(List bean) {
                // The new floating banner list is compared with the cached one by hashing their
                // Gson JSON with MD5. The same items in the same order give the same hash, and the
                // cached copy is shown. Any changed field or new order gives a different hash,
                // which blanks the showed time and shows the new list. With nothing cached, the
                // new list is shown as is.
                List<BannerInfo.BannerInfoDetial> bannerInfo = Cache.getBannerInfo(CACHE_SUSPEND_BANNER);
                if (bannerInfo != null) {
                    if (!CryptoUtil.MD5(GsonHelper.getGson().toJson(bannerInfo)).equals(CryptoUtil.MD5(GsonHelper.getGson().toJson(bean)))) {
                        // 悬浮广告有变化，重置展示时间
                        Cache.putString(HOME_BOX_BANNER_SHOWED_TIME, "");
                        if (isViewNotNull()) {
                            mView.get().showSuspendBanner(bean);
                        }
                    } else {
                        if (isViewNotNull()) {
                            mView.get().showSuspendBanner(Cache.getBannerInfo(CACHE_SUSPEND_BANNER));
                        }
                    }
                } else {
                    if (isViewNotNull()) {
                        mView.get().showSuspendBanner(bean);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (isViewNotNull()) {
                    mView.get().showToast(msg);
                }
            }
        };
    }

    /**
     * True only when the weak reference exists and its view has not been collected.
     */
    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    @Override
    public void start() {
        // The listeners are built before the APIs, and the timer is started last.
        initListener();
        mHomeTabApi = new HomeTabApi();
        mUserInfoApi = new UserInfoApi();
        // The 5000 ms countdown is created once and reused until onViewDestroyed() clears it. A scroll
        // during a tick stops it early. onCountDownFinish calls adjustSuspendX() whether or not the refresh layout
        // scrolled.
        if (mTimerCountDown==null) mTimerCountDown = new CountDownTimer(5000, new CountDownTimer.Callback() {
            @Override
            public void onCountDownTick(long millisUntilFinished) {
                // 页面滚动后停止倒计时
                if (view.isScrollTop()) mTimerCountDown.cancel();
            }

            @Override
            public void onCountDownFinish() {
                // 列表滚动后停止倒计时
                if (view.canRefresh()) mTimerCountDown.cancel();
                view.adjustSuspendX();
            }
        });
        mTimerCountDown.start();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    // 空闲后收起悬浮控件的倒计时
    private CountDownTimer floatingTimerCountDown;

    @Override
    public void onRefreshIdle() {
        // The 2000 ms timer is created once and reused until onViewDestroyed() drops it. Its
        // finish calls adjustSuspendX() on the strongly held view.
        if (floatingTimerCountDown == null)
            floatingTimerCountDown = new CountDownTimer(2000, new CountDownTimer.Callback() {
                @Override
                public void onCountDownTick(long millisUntilFinished) {
                }

                @Override
                public void onCountDownFinish() {
                    view.adjustSuspendX();
                }
            });
        // Cancelling before starting gives each idle event a fresh countdown instead of leaving an
        // earlier one running.
        floatingTimerCountDown.cancel();
        floatingTimerCountDown.start();
    }

    @Override
    public void onRefreshPulling() {
        // This stops the pending retract without clearing the timer, so the next onRefreshIdle reuses
        // it.
        if (floatingTimerCountDown != null) floatingTimerCountDown.cancel();
    }

    @Override
    public void refresh(boolean isReqUserinfo) {
        // There are three cases. A member with isReqUserinfo true triggers a network fetch.
        // isReqUserinfo false shows the cached user info for any user type. A visitor with true
        // gets no user info at all. The five content requests below are sent in every case.
        if ("member".equals(UserPrefs.getUserType()) && isReqUserinfo) {
            getUserInfo();
        } else if (!isReqUserinfo && isViewNotNull()) {
            mView.get().showUserInfo(Cache.getUserInfo());
        }

        getBannerInfo();
        getAdText();
        loadServiceKinds();
        getSuspendBannerInfo();
        getOfenUsedService();
    }

    @Override
    public void getBannerInfo() {
        // The same banner endpoint serves the floating banner in getSuspendBannerInfo(). Only the
        // second argument and the callback differ.
        Call call = BannerInfoApi.getBannerInfo("index", "1", "", mBannerCallback);
        mCallList.add(call);
    }

    @Override
    public void getAdText() {
        Call call = mHomeTabApi.doGetHomeTagAdText(mAdTextListener);
        mCallList.add(call);
    }

    @Override
    public void getOfenUsedService() {
        // Returns without a request when the view is gone, because the phone number, token and
        // version code all come from the view's context.
        if (!isViewNotNull()) return;
        // The listener sends visitor replies to onVisitorSuccess and member replies to
        // onMemberSuccess. Each stored value defaults to an empty string when it is missing.
        Call call = mHomeTabApi.doGetOftenUseProducts(UserPrefs.getUserType(),
                SpUtils.get(mView.get().getContext(), "UserPhoneNum", ""),
                SpUtils.get(mView.get().getContext(), "UserToken", ""),
                PackageUtils.getVersionCode(mView.get().getContext(),
                        mView.get().getContext().getPackageName()),
                mOftenUseProductListener);
        mCallList.add(call);
    }

    @Override
    public void loadServiceKinds() {
        // Sends the user type and the stored phone number. mServiceKindsListener shows the kinds
        // and caches them when the reply body is present.
        Call call = mHomeTabApi.doGetServiceKinds(UserPrefs.getUserType(),
                SpUtils.get(mView.get().getContext(), "UserPhoneNum", ""),
                mServiceKindsListener);
        mCallList.add(call);
    }

    @Override
    public void onViewDestroyed() {
        // Both timers are nulled so that start() and onRefreshIdle() build new ones.
        if (mTimerCountDown != null) {
            mTimerCountDown.cancel();
            mTimerCountDown = null;
        }
        if (floatingTimerCountDown != null) {
            floatingTimerCountDown.cancel();
            floatingTimerCountDown = null;
        }
    }

    @Override
    public void refreshOnResume() {
        // On resume only the frequently used list is reloaded, not the banners or other content.
        getOfenUsedService();
    }

    @Override
    public void getUserInfo() {
        if (!isViewNotNull()) return;
        // Phone number, password and login check token are read from shared preferences, and each
        // defaults to an empty string.
        String userName = SpUtils.get(mView.get().getContext(), "UserPhoneNum", "");
        String userPsw = SpUtils.get(mView.get().getContext(), "UserPsw", "");
        String checkLoginToken = SpUtils.get(mView.get().getContext(), "check_login_token_key", "");
        Call call = mUserInfoApi.doGetUserInfo(userName,userPsw,checkLoginToken,onGetUserInfosListener);
        mCallList.add(call);
    }

    @Override
    public void getSuspendBannerInfo() {
        Call call = BannerInfoApi.getBannerInfo("index", "2", "", mSuspendCallback);
        mCallList.add(call);
    }

    @Override
    public void readCache() {
        // Paints cached copies only. Cached user info is shown to members only, and service kinds
        // only when a cached kinds entry exists.
        if (isViewNotNull()) {
            if ("member".equals(UserPrefs.getUserType()))
                mView.get().showUserInfo(Cache.getUserInfo());
            mView.get().showBanners(Cache.getBannerInfo(CACHE_BANNER));
            mView.get().showAdTexts(Cache.getAdText());
            mView.get().showOftenUse(Cache.getOfenUsed());
            if (Cache.getKinds() != null) {
                mView.get().showServiceKinds(Cache.getKinds().getData());
            }
        }
    }

    private void hintLogin() {
        // The dialog and its listener are built once. Later calls just show the same dialog again.
        if (mHintDlg == null && isViewNotNull()) {
            mHintDlg = new HintDialog(mView.get().getContext());
            mHintDlg.setButtonTexts(mView.get().getContext()
                    .getResources().getString(R.string.cancel), mView.get().getContext().getResources().getString(R.string.ok));
            mHintDlg.setContentText(mView.get().getContext().getResources().getString(R.string.no_login));
            mHintDlg.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int btnType) {
                    // Only a result of 2 opens QuickLoginActivity. Any other button just closes
                    // the prompt.
                    if (2 == btnType) {
                        QuickLoginActivity.start(mView.get().getContext(), 1);
                    }
                }
            });
        }
        mHintDlg.show();
    }

    /**
     * Confirming logs the user out locally. It switches the user type to visitor, removes the
     * stored password, phone and token, clears Cache and disconnects the websocket. Only then does
     * it open the quick login screen, and it finishes the home page if the context is that
     * activity.
     */
    private void loginExpiration() {
        if (mView == null) return;
        OneBtnDialog.show(mView.get().getContext(), mView.get().getContext()
                .getResources().getString(R.string.loginExpiration),
                mView.get().getContext().getString(R.string.go_to_login),
                new OneBtnDialog.OCallBack() {
                    @Override
                    public void oneBtnClicked() {
                        UserPrefs.setUserType("visitor");
                        SpUtils.remove(mView.get().getContext(), "UserPsw");
                        SpUtils.remove(mView.get().getContext(), "UserPhoneNum");
                        SpUtils.remove(mView.get().getContext(), "UserToken");
                        // 退出登录，清空缓存
                        Cache.clear();
                        // 断开 websocket 连接
                        WebSocketClientWrapper.getInstance().disConnect();
                        QuickLoginActivity.start(mView.get().getContext(), 1);
                        if (mView.get().getContext() instanceof HomePageActivity){
                            //关闭首页
                            ((HomePageActivity)mView.get().getContext()).finish();
                        }
                    }
                });
    }

    /**
     * An empty or null code list clears the list on screen and in Cache and returns. That return
     * also keeps the substring below from running on an empty string.
     */
    private void doProductCodeData(final List<ProductCode> list) {
        // 没有产品编码时，常用列表置空
        if (list == null || list.size() == 0) {
            List<Products> dataList = new ArrayList<>();
            if (isViewNotNull()) mView.get().showOftenUse(dataList);
            Cache.putOfenUsed(dataList);
            return;
        }
        // The codes are joined with commas and the trailing comma is cut off. For example, codes
        // A, B and C build "A,B,C," and are then trimmed to "A,B,C".
        StringBuilder sbCodeList = new StringBuilder();
        for (ProductCode productCode : list) {
            sbCodeList.append(productCode.getProductcode())
                    .append(",");
        }
        String codeList = sbCodeList.toString();
        codeList = codeList.substring(0, codeList.length() - 1);
        GetProductsMode.get(codeList, new GetProductsMode.CallBack() {
            @Override
            public void onSuccess(List<Products> products) {
                doOfenUsedData(products, list);
            }

            // A failed product lookup changes nothing, so the list already on screen stays.
            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Each product takes the use value from a ProductCode with the same code. Every pair is
     * checked, so with duplicate codes the last match in the list wins. A null or empty product
     * list returns without touching the view or Cache.
     */
    private void doOfenUsedData(List<Products> bean, List<ProductCode> list) {
        if (bean == null || bean.size() == 0)
            return;
        for (Products product : bean) {
            for (ProductCode productCode : list) {
                if (productCode.getProductcode() != null) {
                    if (productCode.getProductcode().equals(product.getProductcode())) {
                        product.setLUse(productCode.getUse());
                    }
                }
            }
        }
        // The merged list is cached even when the view is gone, so readCache() shows it next time.
        if (isViewNotNull()) mView.get().showOftenUse(bean);
        Cache.putOfenUsed(bean);
    }

    @Override
    public void onDestroy() {
        // Cancels every stored Call that is not null, whether or not it has already finished.
        if (mCallList.size() > 0) {
            for (Call call : mCallList) {
                if (call != null) call.cancel();
            }
        }
    }

}
