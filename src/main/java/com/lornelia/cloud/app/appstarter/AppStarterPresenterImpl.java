/*
 * Backs the launch screen. It starts the splash from cached data, fetches the social open state
 * and sets home tab indexes before signalling readiness, caches the next splash banner, reads the
 * home page style and reports launches. Network loads go through addSubscribe with
 * CommonSubscriber callbacks, and the view hears back when the responses arrive. First-install
 * logging runs only after a successful launch log. Its flag is cleared only when the server
 * reports success, so a failure retries on the next launch.
 */
package com.lornelia.cloud.app.appstarter;

import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.HomePageTypeBean;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.SocialOpenStateModel;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.logging.ClientLogReporter;
import com.lornelia.cloud.logging.callback.LogCallback;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.PartnerManager;
import com.lanvivia.voicemodel.utils.SocialBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.annotations.NonNull;

public class AppStarterPresenterImpl extends BasePresenter<AppStarterContract.AppStarterView> implements AppStarterContract.AppStarterPresenter {

    /**
     * Countdown length used when no cached banner supplies a numeric show time.
     */
    private static final int DEFAULT_SHOW_TIME = 5;


    private void logFirstInstall() {
        if (SPController.getInstance().getBooleanValue("key_first_install", true)) {

            PartnerData cache = PartnerManager.getPartnerData(DalongApplication.getInstance());
            ClientLogReporter.getInstance().logFirstInstall(cache, new LogCallback() {
                @Override
                public void onLogSucceeded(SimpleResult result) {
                    if (result.isSuccess()) {
                        SPController.getInstance().setBooleanValue("key_first_install", false);
                    }
                }

                @Override
                public void onLogFailed(DLFailLog error) {

                }
            });

        }
    }

    /**
     * 上报启动
     */
    private void reportStartUp() {
        PartnerData data = PartnerManager.getPartnerData(AppInfo.getContext());
        // Tracked only when both the partner code and the app key are non-empty.
        if (data != null && !TextUtils.isEmpty(data.getPartnalId()) && !TextUtils.isEmpty(data.getAppKey())) {
            Map<String, Object> event = new HashMap<>();
            event.put("partner_code", data.getPartnalId());
            event.put("appkey", data.getAppKey());
            AnalysysAgent.track(AppInfo.getContext(), "start_up", event);
        }
    }

    @Override
    public void reportLaunch() {
        // First-install logging waits for this log to succeed; reportStartUp runs right away
        // regardless.
        ClientLogReporter.getInstance().logLogin("1",new LogCallback() {
            @Override
            public void onLogSucceeded(SimpleResult result) {
                logFirstInstall();
            }

            @Override
            public void onLogFailed(DLFailLog error) {

            }
        });
        reportStartUp();
    }

    @Override
    public void loadSplashImage() {
        String path = SPController.getInstance().getString("KEY_STARTER_IMAGE_PATH", "");
        Object image = path;
        // With no stored path, the bundled image is shown.
        if (TextUtils.isEmpty(path)) image = R.mipmap.guide_01;
        BannerInfo.BannerInfoDetial bannerInfo = AppCache.getSplashInfo();
        int delayTime = DEFAULT_SHOW_TIME;
        if (bannerInfo != null) {
            String st = bannerInfo.getShow_time();
            // "3" gives 3; an empty value or "3s" keeps the default of 5.
            if (!TextUtils.isEmpty(st) && TextUtils.isDigitsOnly(st))
                delayTime = Integer.parseInt(st);
        }
        view.showSplashImage(image, delayTime);
    }

    @Override
    public void loadSocialState() {
        String channelId = PartnerManager.getChannelId();
        // Without a channel, readiness is signalled at once and the tab indexes keep their current
        // values.
        if (TextUtils.isEmpty(channelId)) {
            view.onSplashReady();
            return;
        }
        addSubscribe(getGatewayApi().getSocialOpenState(channelId),
                new CommonSubscriber<ApiResult<SocialOpenStateModel>>() {
                    @Override
                    public void onNext(@NonNull ApiResult<SocialOpenStateModel> result) {
                        SocialOpenStateModel model = result.getValue();
                        if (null != model) {
                            boolean is_open_live = model.isIs_open_live();
                            SocialBridge.getInstance().setShowLiveInfo(is_open_live);
                            // With live info shown, the voice tab is index 2 and the mine tab
                            // index 3; with it hidden, the two are swapped.
                            HomeViewPagerAdapter.voiceIndex = SocialBridge.getInstance().isShowLiveInfo() ? 2 : 3;
                            HomeViewPagerAdapter.mineIndex = SocialBridge.getInstance().isShowLiveInfo() ? 3 : 2;
                        }
                        // Signalled even when the model is null, and onError signals it too, so a
                        // failed request never leaves the launch screen waiting for this flag.
                        view.onSplashReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSplashReady();
                    }
                });
    }

    @Override
    public void loadBannerInfo() {
        Map<String, String> map = RequestParams.buildBannersParams("launcher", "1", "");
        addSubscribe(getYunApi().getBannerInfo(map),
                new CommonSubscriber<ApiResult<List<BannerInfo.BannerInfoDetial>>>() {
                    @Override
                    public void onNext(ApiResult<List<BannerInfo.BannerInfoDetial>> result) {
                        // Only the first banner is used; an empty list or a missing ad image
                        // leaves the previous cache untouched.
                        if (ListUtils.isListEmpty(result.getValue()))
                            return;
                        BannerInfo.BannerInfoDetial splashInfo = result.requireValue().get(0);
                        if (splashInfo == null || TextUtils.isEmpty(splashInfo.getAd_image()))
                            return;
                        // The image and banner details are stored for later launches, where
                        // showSplash and loadSplashImage read AppCache.
                        FrescoLoader.getInstance().saveStarterImage(splashInfo.getAd_image(), FrescoLoader.getInstance().starterPath, "starter.png");
                        AppCache.saveSplashInfo(splashInfo);
                    }
                });
    }

    @Override
    public void loadHomePageType(String region) {
        addSubscribe(getGatewayApi().getHomepageType(region),
                new CommonSubscriber<ApiResult<HomePageTypeBean>>() {
                    @Override
                    public void onNext(ApiResult<HomePageTypeBean> result) {
                        // Style type 1 maps to "a" and any other value to "b"; an empty result
                        // leaves the style unchanged.
                        if (result.isEmpty() || null == result.requireValue())
                            return;
                        AppState.AbPageConfig.setPageStyle(1 == result.requireValue().getStyle_type() ? "a" : "b");
                    }
                });
    }

}
