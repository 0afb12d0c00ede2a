/*
 * Runs app startup work: it logs a launch, records a "start_up" analytics event with partner data,
 * and fetches the launcher banner so its image can be saved as the splash screen. A first-install
 * log is sent only after the launch log succeeds, and only once per install. start only fetches
 * the splash banner; LogLogin has to be called on its own. onDestroy cancels the banner request,
 * which is the only request this class keeps.
 */
package com.lornelia.cloud.app.appstarter;

import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.log.api.DLLogApi;
import com.lornelia.cloud.log.listener.OnLogListener;
import com.lornelia.cloud.mode.BannerInfoApi;
import com.lornelia.cloud.mode.listener.CommonCallback;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.PartnerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AppStarterPresenter implements AppStarterContract.AppStarterPresenter {

    private Call mBannerCall;

    private AppStarterContract.AppStarterView mView;

    private CommonCallback mSplashInfoCallback;

    public AppStarterPresenter(AppStarterContract.AppStarterView view) {
        mView = view;
        mView.setPresenter(this);

        // Of the three callbacks, only the list form of onSuccess does anything; a single-object
        // result or a failure is ignored.
        mSplashInfoCallback = new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onSuccess(List list) {
                // The raw list is assumed to hold BannerInfoDetial items.
                List<BannerInfo.BannerInfoDetial> bannerData = list;
                if(bannerData != null && !bannerData.isEmpty()) {
                    // Only the first entry is used; if it has no image URL, nothing is saved and
                    // later entries are not tried.
                    BannerInfo.BannerInfoDetial bannerInfoDetial = bannerData.get(0);
                    if(bannerInfoDetial != null && !TextUtils.isEmpty(bannerInfoDetial.getAd_image())) {    //下载闪屏页保存
                        // The image is written as starter.png in the starter path, and the banner
                        // details are cached with it.
                        FrescoLoader.getInstance().saveImageFromDataSource(bannerInfoDetial.getAd_image(), FrescoLoader.getInstance().mStrStarterPath, "starter.png");
                        Cache.saveSplashInfo(bannerInfoDetial);
                    }
                }
            }

            @Override
            public void onFail(String result) {
            }
        };
    }


    @Override
    public void LogLogin() {
        //启动App
        DLLogApi.getInstance().logLogin("1", new OnLogListener() {
            @Override
            public void onLogSuccess(SimpleResult data) {

                // Chained after a successful launch log, so a failed launch log also skips the
                // first-install log for this start.
                logFirstInstall();
            }

            @Override
            public void onLogFailed(DLFailLog fail) {

            }
        });
        //埋点
        PartnerData partnerData = PartnerUtil.getPartnerData(AppInfo.getContext());
        // The event is sent only when the partner id and the app key are both non-empty.
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getPartnalId()) && !TextUtils.isEmpty(partnerData.getAppKey())) {
            Map<String, Object> params = new HashMap<>();
            params.put("partner_code", partnerData.getPartnalId());
            params.put("appkey", partnerData.getAppKey());
            //记录事件
            AnalysysAgent.track(AppInfo.getContext(), "start_up", params);
        }

    }


    /**
     * 统计首次安装
     */
    private void logFirstInstall() {
        // The flag defaults to true when it was never stored. It is cleared only when the server
        // reports success, so a failed attempt is tried again on the next launch.
        boolean isFirstInstall = SPController.getInstance().getBooleanValue("key_first_install", true);
        // Returns early after the flag is cleared, and also on builds with version code 517 or
        // lower, e.g. 517 returns and 518 goes on.
        if (!isFirstInstall || AppInfo.getVersionCode() <= 517) {
            return;
        }
        PartnerData partnerData = PartnerUtil.getPartnerData(DalongApplication.getInstance());
        DLLogApi.getInstance().logFirstInstall(partnerData, new OnLogListener() {
            @Override
            public void onLogSuccess(SimpleResult data) {
                if (data.isSuccess()) {
                    SPController.getInstance().setBooleanValue("key_first_install", false);
                }
            }

            @Override
            public void onLogFailed(DLFailLog fail) {

            }
        });
    }

    @Override
    public void getSplashInfo() {
        // The Call is stored so onDestroy can cancel it.
        mBannerCall = BannerInfoApi.getBannerInfo("launcher", "1", "", mSplashInfoCallback);
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {
        getSplashInfo();
    }

    @Override
    public void onDestroy() {
        // Only the banner request is held, so only it can be cancelled here.
        if (mBannerCall != null) mBannerCall.cancel();
    }
}
