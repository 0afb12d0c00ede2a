/*
 * Presenter for the home page that fetches remote settings, tabs, tokens, switch flags, banners
 * and message counts and passes the results to the view, the event bus or shared preferences. Each
 * request goes through addSubscribe with a CommonSubscriber whose onNext reads the ApiResult
 * value. Several results are written to static flags or preference keys that other screens read
 * later, so changing a key name or flag assignment has effects outside this class. The banner path
 * runs onPageSelected, then filterBannerAds, then isVisualGroupMatch, and that filter keeps
 * per-day display state in preferences across calls.
 */
package com.lornelia.cloud.app.home.newhomepage;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalong.matisse.util.DateUtils;
import com.fennevia.util.AppLog;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.ExpandGlobalSetting;
import com.lornelia.cloud.bean.HomeTabBean;
import com.lornelia.cloud.bean.LogAdInfo;
import com.lornelia.cloud.bean.NonmemberCouponConfig;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.SwitchControlBean;
import com.lornelia.cloud.bean.SystemMessageClassificationBean;
import com.lornelia.cloud.bean.TokenInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.event.CommentButtonEvent;
import com.lornelia.cloud.event.ServiceOrderModel;
import com.lornelia.cloud.event.UnreadCountEvent;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.logging.ClientLogReporter;
import com.lornelia.cloud.logging.callback.LogCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.LogFileWriter;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UpdateChecker;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lanvivia.voicemodel.utils.NetworkUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter {
    @Override
    public void loadHomeData() {
        try {
            // 延迟读取剪贴板中的口令
            Handler handler = new Handler();
            // Waits 500 ms before reading the clipboard, so the check runs once, shortly after the
            // call.
            handler.postDelayed(new Runnable() {


                @Override
                public void run() {
                    String text = AppHelper.getClipboardText();
                    // A code is looked for only when the clipboard has the fixed share phrase and
                    // at least one tilde. For example, "...~AB12~..." becomes "AB12" after the two
                    // substring steps below.
                    if (!TextUtils.isEmpty(text) && text.contains("复制口令打开云电脑APP查看" ) && text.contains("~" )) {
                        text = text.substring(text.indexOf("~" ) + 1);
                        int end = text.indexOf("~" );
                        // With only one tilde there is no closing delimiter, so the text is
                        // ignored and no request is sent.
                        if (end < 0) {
                            return;
                        }
                        text = text.substring(0, end);
                        addSubscribe(getBusinessCenterApi().identifySecret(text), new CommonSubscriber<ApiResult<SecretBean >>() {
                            @Override
                            public void onNext(ApiResult<SecretBean > secretBeanApiResult) {
                                view.showSecret(secretBeanApiResult.requireValue());
                                // Clearing the clipboard after a successful lookup keeps the same
                                // code from being identified again on a later load.
                                AppHelper.copyToClipboard("");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
                    }


                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadTabMenus() {
        // Two independent global-setting requests run here, and their responses may arrive in
        // either order.
        addSubscribe(getBusinessCenterApi().getGlobalSetting("expand_shop_btn" ), new CommonSubscriber<ApiResult<ExpandGlobalSetting >>() {


            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if (null != commonErrRes) {
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }

            @Override
            public void onNext(@NonNull ApiResult<ExpandGlobalSetting > apiResult) {
                if (null == view) {
                    return;
                }
                if (apiResult.getStatus() == 200) {
                    // Stores true only when the setting value is exactly "1"; any other value,
                    // including null, stores false.
                    SpUtils.putValue("EXPAND_GLOBAL_IS_OPEN", "1".equals(apiResult.requireValue().getSvalue()));
                }

            }
        });

        addSubscribe(getBusinessCenterApi().getGlobalSetting("coupon_for_no_member_stay_config" ), new CommonSubscriber<ApiResult<ExpandGlobalSetting >>() {

            @Override
            public void onNext(@NonNull ApiResult<ExpandGlobalSetting > apiResult) {
                if (null == view) {
                    return;
                }
                if (apiResult.getStatus() == 200) {
                    // The setting value is itself a JSON string that is parsed into the coupon
                    // config; a null parse result leaves the stored timings unchanged.
                    NonmemberCouponConfig nonmemberCouponConfig = GsonHelper.getGson().fromJson(apiResult.requireValue().getSvalue(), NonmemberCouponConfig.class);
                    if (null != nonmemberCouponConfig) {
                        SpUtils.putValue("TIME_TO_SHOW_DIALOG", nonmemberCouponConfig.getMinutes_later());
                        SpUtils.putValue("TIME_TO_COUPON_EXPIRE", nonmemberCouponConfig.getExpire_time());
                    }
                }

                // showLoading is called whenever the view is present, even when the status is not
                // 200. The error path below calls it too.
                view.showLoading();
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if (null == view) {
                    return;
                }

                view.showLoading();

                if (null != commonErrRes) {
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });

    }

    /**
     * 免流
     */
    public void checkUnicomFreeFlow() {

        Map<String, String> map = new HashMap<>();
        map.put("type", "1" );
        map.put("pip", NetworkUtil.getIPAddress());
        // The signature is computed over the map while it holds only type and pip, then encrypted
        // and added. Putting more entries before this line would change what the signature covers.
        map.put("sign", CryptoUtil.encrypt(SignatureUtils.signParams(map)));

        addSubscribe(getEssApi().getUnicomFreeFlow(map), new CommonSubscriber<ApiResult<JSONObject >>() {

            @Override
            public void onNext(@NonNull ApiResult<JSONObject > jsonApiResult) {
                // A flag of "0" means supported; any other value, or a missing flag, shows the
                // not-supported toast.
                if (TextUtils.equals("0" , jsonApiResult.requireValue().getString("flag" ))) {
                    ToastUtil.show("支持免流" );
                } else {
                    ToastUtil.show("不支持免流" );
                }

            }
        });


    }

    @Override
    public void refreshHomeData() {
        addSubscribe(getGatewayApi().getBottomTabs(PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<HomeTabBean >>() {
            @Override
            public void onNext(ApiResult<HomeTabBean > apiResult) {
                // Tabs are pushed to the view only for a non-empty list, so an empty or missing
                // list leaves the tabs already shown in place.
                if (apiResult.requireValue() != null &&
                        apiResult.requireValue().getList() != null && apiResult.requireValue().getList().size() > 0) {

                    view.showTabMenus(apiResult.requireValue().getList());
                }
            }
        });
    }

    @Override
    public void refreshToken() {

        addSubscribe(getGatewayApi().refreshToken(), new CommonSubscriber<ApiResult<TokenInfo >>() {
            @Override
            public void onNext(ApiResult<TokenInfo > apiResult) {
                // An empty result ends the call before the view is told anything about the
                // refresh.
                if (apiResult.isEmpty()) {
                    return;
                }
                if (apiResult.requireValue() == null) {
                    return;
                }
                // The stored token is replaced and the order event is posted only when the new
                // token is non-empty. The refresh state below is still reported as true when it is
                // empty.
                if (!TextUtils.isEmpty(apiResult.requireValue().getToken())) {
                    DLUserManager.getInstance().refreshToken(apiResult.requireValue().getToken());
                    RxEventBus.getInstance().post(new ServiceOrderModel());
                }

                view.showRefreshState(true);

                // The WebSocket connection is opened only if the wrapper reports it is not
                // connected, and a timestamped line goes to the log file.
                if (!WebSocketClientWrapper.getInstance().isConnected()) {
                    // 连接 WebSocket
                    WebSocketConnectionManager.getInstance().connect();

                    LogFileWriter.clearFile(TimeUtils.getNowTimeS() + " HomePagePresenterNew refreshToken connect" );
                }
            }
        });
    }

    @Override
    public void loadUserInfo() {
        PartnerData partnerData = PartnerManager.getPartnerData(AppInfo.getContext());
        RequestParams params = RequestParams.of();
        // appkey is sent only when the partner data has both a non-empty partner id and a
        // non-empty app key.
        if (null != partnerData && !TextUtils.isEmpty(partnerData.getPartnalId()) && !TextUtils.isEmpty(partnerData.getAppKey())) {
            params.putParam("appkey", partnerData.getAppKey());
        }

        String channel = WalleChannelReader.getChannel(AppInfo.getContext());
        // Falls back to ChannelHelper when the Walle reader returns null.
        if (null == channel) {
            channel = ChannelHelper.getChannel(AppInfo.getContext());
        }

        params.putParam("channelCode", channel);

        addSubscribe(getYunApi().getSwitchControl(params.getSignedParams()), new CommonSubscriber<ApiResult<SwitchControlBean >>() {
            @Override
            public void onNext(ApiResult<SwitchControlBean > apiResult) {
                if (apiResult.isEmpty()) {
                    return;
                }
                // A comment button type of 0 means the button is shown; the same boolean is posted
                // as a CommentButtonEvent below. The flags set here are static and are read
                // elsewhere.
                AppConstants.SHOW_COMMENT_BTN = apiResult.requireValue().getCommentBtnType() == 0;
                ConfigFromApp.SHOW_EXTERNAL_DIALOG = apiResult.requireValue().isTouchModelStatus();
                ConfigFromApp.IS_SHOW_GAME_REPAIR = apiResult.requireValue().isGameRepair();
                ConfigFromApp.SHARE_DATA = apiResult.requireValue().getShareData();

                AppState.AbPageConfig.setOvertimeCoupon(apiResult.requireValue().isOvertimeCoupon());
                RxEventBus.getInstance().post(new CommentButtonEvent(apiResult.requireValue().getCommentBtnType() == 0));
            }
        });
    }

    @Override
    public void loadBanners() {
        // The update check runs without forcing only when no temp file exists; this method makes
        // no banner request.
        boolean hasTempFile = AppHelper.hasTempFile();
        if (!hasTempFile) {
            UpdateChecker updateChecker = new UpdateChecker(viewActivity);
            updateChecker.checkUpdate(false);
        }
    }

    @Override
    public void handleAds(List<AdInfo> ads) {
        if (ListUtils.isListEmpty(ads)) {
            return;
        }
        String phoneNum = "";
        // The phone number goes into the log only for the "member" user type; other users send an
        // empty string.
        if ("member".equals(UserPrefs.getUserType())) {
            phoneNum = SpUtils.getValue("UserPhoneNum", "");
        }
        List<LogAdInfo> adInfoList = new ArrayList<>();
        for (AdInfo adInfo : ads) {
            // Each ad becomes one log entry with click state 1 or 0, title, phone and URL, and the
            // whole list is sent as one JSON string under "data".
            adInfoList.add(new LogAdInfo(adInfo.isClicked() ? 1 : 0, adInfo.getTitle(), phoneNum, adInfo.getUrl()));
        }
        Map<String, String> map = RequestParams.of("data", JsonUtils.toJson(adInfoList)).getSignedParams();
        // The response is not used.
        addSubscribe(getLogApi().logAdClicked(map), new CommonSubscriber<ApiResult<Object >>() {
            @Override
            public void onNext(ApiResult<Object > apiResult) {
                // do nothing
            }
        });

    }

    @Override
    public void onTabSelected(int baseCount) {
        Map<String, String> params = RequestParams.of().putParam("platform", 2).getSignedParams();

        addSubscribe(getBusinessCenterApi().getSystemMessageClassification(params), new CommonSubscriber<ApiResult<SystemMessageClassificationBean >>() {
            // The posted unread count is baseCount plus activity and notice unread counts. For
            // example, 2 + 3 + 1 gives 6.
            @Override
            public void onNext(ApiResult<SystemMessageClassificationBean > apiResult) {
                // On an empty result or an error, baseCount alone is posted, so listeners still
                // get a count.
                if (apiResult.isEmpty() || null == apiResult.requireValue()) {
                    RxEventBus.getInstance().post(new UnreadCountEvent(baseCount));
                    return;
                }
                RxEventBus.getInstance().post(new UnreadCountEvent(baseCount + apiResult.requireValue().getActivity().getNot_read() + apiResult.requireValue().getNotice().getNot_read()));
                // The whole classification result is cached as JSON under "systemMessage" for
                // later reads.
                SpUtils.putValue("systemMessage", GsonHelper.getGson().toJson(apiResult.requireValue()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RxEventBus.getInstance().post(new UnreadCountEvent(baseCount));
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        // Requests banners for the "mine" position; the page position is only passed on to the
        // view.
        Map<String, String> bannerJson = RequestParams.buildBannersParams("mine", "3" , "" );
        addSubscribe(getYunApi().getBannerInfo(bannerJson), new CommonSubscriber<ApiResult<List<BannerInfo.BannerInfoDetial >>>() {
            @Override
            public void onNext(ApiResult<List<BannerInfo.BannerInfoDetial >> apiResult) {
                if (null == apiResult.getValue()) {
                    return;
                }
                // The four keys hold the last banner list, last shown date, no-reminder date and
                // shown count for this banner slot.
                Map<AdInfo, BannerInfo.BannerInfoDetial> adMap = filterBannerAds(apiResult.getValue(), "key_mine_box_banner_info", "key_mine_box_banner_showed_time", "key_mine_box_banner_no_reminder_time", "key_mine_box_banner_showed_count");
                // A null map means nothing qualifies to be shown, so the view is not called.
                if (null != adMap) {
                    view.showBanners(adMap, position);
                }
            }
        });
    }

    @Override
    public void checkNewVersion() {
        // Reports a login log with type "2"; both callbacks ignore the outcome.
        ClientLogReporter.getInstance().logLogin("2", new LogCallback() {
            @Override
            public void onLogSucceeded(SimpleResult simpleResult) {
            }

            @Override
            public void onLogFailed(DLFailLog dlFailLog) {
            }
        });
        checkAbnormalStatus();
        requestSpeedMode();
    }

    /**
     * Sends the user name with speed mode "1" to select the IDC mode, then sets the local
     * auto-select preference to false on failure and on a successful non-empty response.
     */
    private void requestSpeedMode() {
        Map<String, String> params = RequestParams.of()
                .putParam("uname", SpUtils.getValue("UserPhoneNum", "" ))
                .putParam("speed_mode", "1")
                .getSignedParams();
        ApiFactory.getApi().setSelectIdcMode(params).enqueue(new Callback<SimpleResult >() {
            @Override
            public void onFailure(Call<SimpleResult > call, Throwable t) {
                UserPrefs.setAutoSelectIdc(false);
            }

            @Override
            public void onResponse(Call<SimpleResult > call, Response<SimpleResult > response) {
                if (response.isSuccessful() && response.body() != null) {
                    UserPrefs.setAutoSelectIdc(false);
                }
            }
        });
    }

    /**
     * Skips reporting when AppLog is enabled or no error is cached.
     */
    private void checkAbnormalStatus() {
        if (AppLog.isEnabled()) {
            return;
        }
        String error = AppCache.getError();
        if (StringUtils.isBlank(error)) {
            return;
        }
        // Waits 10 seconds, then parses the cached error JSON into the request parameters.
        addSubscribe(Observable.timer(10L, TimeUnit.SECONDS).flatMap(tick -> {
            Map<String, String> map = JsonUtils.fromJsonOrNull(error, Map.class);
            if (map == null) {
                // An unparsable cached error is cleared and the stream ends with an ApiException
                // code -1002, so bad data is not retried.
                AppCache.clearError();
                return Observable.error(new ApiException("gson parsing failed", -1002, null, null));
            }
            // Adds an encrypted year-month key and the user name to the error fields before
            // signing.
            Map<String, String> params = RequestParams.fromMap(map)
                    .putParam("key", CryptoUtil.encrypt(new DateUtils("yyyy-MM", System.currentTimeMillis()).toString()))
                    .putParam("uname", SpUtils.getValue("UserPhoneNum", "" ))
                    .getSignedParams();
            return getErrApi().abnormal(params);
        }), new CommonSubscriber<ApiResult<Object >>() {
            @Override
            public void onNext(ApiResult<Object > apiResult) {
                // The cache is cleared only after a successful response, so an error whose report
                // failed stays cached for a later call.
                AppCache.clearError();
            }
        });
    }

    /**
     * Builds a map from AdInfo to banner for the banners allowed today. It returns null when the
     * user asked for no reminders today or when none qualify.
     */
    private Map<AdInfo, BannerInfo.BannerInfoDetial> filterBannerAds(List<BannerInfo.BannerInfoDetial> datas, String lastDataKey, String showedTimeKey, String noReminderKey, String showedCountKey) {
        Map<AdInfo, BannerInfo.BannerInfoDetial> adMaps = new HashMap<>();
        String notShowDate = SpUtils.getValue(noReminderKey, "" );
        if (DateUtils.isToday(notShowDate)) {
            // 今天不再显示
            return null;
        }
        // Comparing the JSON of the cached list with the new list tells whether the banners
        // changed. A change makes showedToday false, which resets the shown count to 0.
        String lastBannerListStr = JsonUtils.toJson(AppCache.getBannerList(lastDataKey));
        String currentBannerListStr = JsonUtils.toJson(datas);
        boolean bannerChanged = !StringUtils.contentEquals(lastBannerListStr, currentBannerListStr);
        boolean showedToday = !bannerChanged && DateUtils.isToday(SpUtils.getValue(showedTimeKey, "" ));
        int showedCount = 0;
        if (showedToday) {
            // 今天显示过
            showedCount = SpUtils.getValue(showedCountKey, 0);
        }
        // Non-members skip every banner, so for them the result is always null.
        for (BannerInfo.BannerInfoDetial data : datas) {
            if (!UserPrefs.isMember()) {
                continue;
            }
            boolean show;
            // 按展示规则判断是否展示
            switch (data.getShow_rule()) {
                case "1":
                    show = true;
                    break;
                case "2":
                    show = !showedToday;
                    break;
                case "4":
                    // For example, a count of 2 today passes, is saved as 3, and blocks rule "4"
                    // banners on the next call that day unless the list changes.
                    show = showedCount < 3;
                    break;
                default:
                    show = false;
                    break;
            }
            if (!show) {
                continue;
            }
            if (!isVisualGroupMatch(data.getVisual_group())) {
                continue;
            }
            adMaps.put(new AdInfo(data.getTitle(), data.getClick_url(), data.getAd_image()), data);
        }
        // Display state is updated only when at least one banner is returned, so calls that return
        // nothing do not raise the count.
        if (adMaps.size() == 0) {
            return null;
        }
        // Records the shown date, increments the count and caches the new list, which the next
        // call compares against.
        SpUtils.putValue(showedTimeKey, DateUtils.getNowTime());
        SpUtils.putValue(showedCountKey, showedCount + 1);
        AppCache.saveBannerList(datas, lastDataKey);
        return adMaps;
    }

    /**
     * Group 0 matches everyone and group 1 matches users with authority. Any other group value,
     * for example 2, matches only users without authority.
     */
    private boolean isVisualGroupMatch(int visualGroup) {
        if (visualGroup == 0) {
            return true;
        }
        return ((visualGroup == 1) == UserPrefs.hasAuthority());
    }
}
