/*
 * Implements the home page presenter. Each public method starts one or more HTTP calls through
 * addHttpSubscribe, then hands results to the view, writes them to SpUtils preferences or static
 * config fields, or posts EventBus events. The box banner path filters fetched banners by show
 * rule, member visibility and per-day counters kept in preferences before the view is called.
 * logLogin runs a fixed chain: a channel-specific attribution report, a login log, a delayed
 * upload of any stored error log, and a room selection mode request. Several results are written
 * into process-wide static state (AppConstants, ConfigFromApp, CouponSettings, VipUtil) rather
 * than returned to the view.
 */
package com.lornelia.cloud.app.home.newhomepage;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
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
import com.lornelia.cloud.components.HttpSubscriber;
import com.lornelia.cloud.core.base.BasePresenter2;
import com.lornelia.cloud.core.common.ClipboardUtil;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.ApiHolder;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppInfoUtils;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.DateUtils;
import com.lornelia.cloud.util.EventBusHelper;
import com.lornelia.cloud.util.IpUtils;
import com.lornelia.cloud.util.ListUtils;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.util.PushClientUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ServerPickerUtil;
import com.lornelia.cloud.util.SocketConnector;
import com.lornelia.cloud.util.SpUtil;
import com.lornelia.cloud.util.StateUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.TimeFormatter;
import com.lornelia.cloud.util.ToastUtil;
import com.lornelia.cloud.util.UpdateChecker;
import com.lornelia.cloud.util.VipUtil;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.mode.ModeApiManager;
import com.lornelia.cloud.app.miit.MiitHelper;
import com.lornelia.cloud.log.api.LogReporter;
import com.lornelia.dlbaselib.util.HashUtil;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.dlbaselib.util.SignUtils;
import com.google.gson.JsonObject;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import events.CommentBtnEvent;
import events.InitEvent;
import events.MessageCountEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import annotations.NonNull;

import callback.LogCallback;

import coupon.CouponSettings;

import net.ApiException;

import request.ParamsBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import http.ApiResponse2;

/**
 * Every request goes through addHttpSubscribe, and callbacks use the shared mView and mActivity
 * fields from BasePresenter2.
 */
public class HomePagePresenterNew extends BasePresenter2<HomePageContractNew.View> implements HomePageContractNew.Presenter {
    @Override
    public void checkUpdate() {

        // The update check is skipped entirely once ClipboardUtil reports its update flag as set.
        if (!ClipboardUtil.isUpdateFlagSet()) {
            new UpdateChecker(mActivity).check(false);
        }

    }

    /**
     * 获取底部tab数据
     */
    @Override
    public void getBottomTabs() {
        // Sends this build's channel and a fixed version string. The view is called only when the
        // response has a non-null, non-empty list, so a missing or empty list produces no view
        // call at all.
        addHttpSubscribe(getBusinessCenterApi().getBottomTabs(AppInfoUtils.getChannel(), "5.9.9.3"),
                new HttpSubscriber<ApiResponse2<HomeTabBean>>() {
                    @Override
                    public void onNext(ApiResponse2<HomeTabBean> response) {
                        if (null != response.getData() && null != response.getData().getList() && response.getData().getList().size() > 0) {
                            mView.showBottomTabs(response.getData().getList());
                        }
                    }
                });
    }

    /**
     * 获取首页盒子Banner信息
     */
    @Override
    public void getBoxBanner(int pagePosition) {
        // The request parameters are fixed and do not depend on pagePosition, which is only
        // forwarded to the view.
        Map<String, String> params = ParamsBuilder.createBannerParams("mine", "3", "");
        addHttpSubscribe(getYunApi().getBannerInfo(params),
                new HttpSubscriber<ApiResponse2<List<BannerInfo.BannerInfoDetial>>>() {
                    @Override
                    public void onNext(ApiResponse2<List<BannerInfo.BannerInfoDetial>> response) {
                        // The four preference keys hold the cached banner list, the last shown
                        // time, the no-reminder date and the show count for this banner slot. A
                        // null result means nothing is to be shown, so the view is not called.
                        Map<AdInfo, BannerInfo.BannerInfoDetial> bannerInfo = parseBoxDialogMapInfo(response.getDataList(),
                                "key_mine_box_banner_info",
                                "key_mine_box_banner_showed_time",
                                "key_mine_box_banner_no_reminder_time",
                                "key_mine_box_banner_showed_count");
                        if (bannerInfo != null) {
                            mView.showHomeBoxBanner(bannerInfo, pagePosition);
                        }
                    }
                });
    }

    /**
     * 获取全局配置项
     */
    @Override
    public void getGlobalSetting() {
        // The two global setting requests are independent, and their callbacks can arrive in
        // either order. This first one stores true under EXPAND_GLOBAL_IS_OPEN only when svalue is
        // exactly "1". It stores false for any other svalue, and stores nothing unless the code is
        // 200.
        addHttpSubscribe(getBusinessCenterApi().getGlobalSetting("expand_shop_btn"),
                new HttpSubscriber<ApiResponse2<ExpandGlobalSetting>>() {

                    @Override
                    protected void handHttpExceptionResponse(net.HttpFailure e) {
                        super.handHttpExceptionResponse(e);
                        if (e != null) {
                            ToastUtil.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse2<ExpandGlobalSetting> response) {
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 200) {
                            SpUtils.put("EXPAND_GLOBAL_IS_OPEN", "1".equals(response.getData().getSvalue()));

                        }
                    }
                });
        /*非会员优惠券配置信息*/
        addHttpSubscribe(getBusinessCenterApi().getGlobalSetting("coupon_for_no_member_stay_config"), new HttpSubscriber<ApiResponse2<ExpandGlobalSetting>>() {

            // The view is notified of coupon config even when the HTTP request fails, so both the
            // success and failure paths end in setNonmemberCouponConfig.
            @Override
            protected void handHttpExceptionResponse(net.HttpFailure e) {
                super.handHttpExceptionResponse(e);
                if (mView == null) {
                    return;
                }
                mView.setNonmemberCouponConfig();
                if (e != null) {
                    ToastUtil.show(e.getMessage());
                }


            }

            @Override
            public void onNext(@NonNull ApiResponse2<ExpandGlobalSetting> response) {
                if (mView == null) {
                    return;
                }
                if (response.getCode() == 200) {
                    ExpandGlobalSetting expandGlobalSetting = response.getData();
                    // svalue carries a JSON object that is parsed into NonmemberCouponConfig. A
                    // null parse result leaves both stored preference values untouched.
                    NonmemberCouponConfig config = GsonHelper.getGson().fromJson(expandGlobalSetting.getSvalue(), NonmemberCouponConfig.class);
                    if (config != null) {
                        SpUtils.put("TIME_TO_SHOW_DIALOG", config.getMinutes_later());
                        SpUtils.put("TIME_TO_COUPON_EXPIRE", config.getExpire_time());
                    }
                }
                // This runs for every non-null view, even when the code is not 200 or parsing
                // gives null.
                mView.setNonmemberCouponConfig();
            }
        });
    }

    /**
     * 获取switch控制页面接口
     */
    @Override
    public void getSwitchControl() {
        PartnerData partnerData = AppInfoUtils.getPartnerData(AppInfo.getContext());
        ParamsBuilder paramsBuilder = ParamsBuilder.create();
        // appkey is added only when the partner data has both a non-empty partner id and a
        // non-empty app key.
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getPartnalId()) && !TextUtils.isEmpty(partnerData.getAppKey())) {
            paramsBuilder.put("appkey", partnerData.getAppKey());
        }
        // The channel written into the APK and read by Walle is preferred. ChannelHelper is used
        // only when Walle returns null.
        String channel = WalleChannelReader.getChannel(AppInfo.getContext());
        if (null == channel) {
            channel = ChannelHelper.getChannel(AppInfo.getContext());
        }
        paramsBuilder.put("channelCode", channel);

        addHttpSubscribe(getYunApi().getSwitchControl(paramsBuilder.build()),
                new HttpSubscriber<ApiResponse2<SwitchControlBean>>() {

                    @Override
                    public void onNext(ApiResponse2<SwitchControlBean> response) {
                        if (!response.isError() && response.getData() != null) {
                            // A commentBtnType of 0 means enabled. The static config fields are
                            // set first, and then the same boolean is broadcast in a
                            // CommentBtnEvent. If the response is an error or has no data, all
                            // these globals keep their previous values.
                            AppConstants.commentBtnEnabled = response.getData().getCommentBtnType() == 0;
                            ConfigFromApp.SHOW_EXTERNAL_DIALOG = response.getData().isTouchModelStatus();
                            ConfigFromApp.IS_SHOW_GAME_REPAIR = response.getData().isGameRepair();
                            ConfigFromApp.SHARE_DATA = response.getData().getShareData();
                            CouponSettings.INSTANCE.setOvertimeCoupon(response.getData().isOvertimeCoupon());
                            EventBusHelper.getInstance().post(new CommentBtnEvent(response.getData().getCommentBtnType() == 0));
                        }

                    }
                });
    }

    /**
     * 判断是否支持联通免流
     */
    public void getUnicomFreeFlow() {
        // type and pip are signed, that signature is hashed, and the hash is added as sign, so
        // sign itself is not part of the signed content.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("pip", IpUtils.getPip());
        String sign = SignUtils.sign(params);
        String enSign = HashUtil.hash(sign);
        params.put("sign", enSign);
        addHttpSubscribe(getEssApi().getUnicomFreeFlow(params), new HttpSubscriber<ApiResponse2<JSONObject>>() {
            @Override
            public void onNext(@NonNull ApiResponse2<JSONObject> response) {
                // Free flow counts as supported only when the response data has flag "0". Missing
                // data or any other flag shows the not-supported toast.
                if (response.getData() != null && TextUtils.equals("0", response.getData().getString("flag"))) {
                    ToastUtil.show("支持免流");
                } else {
                    ToastUtil.show("不支持免流");
                }
            }
        });
    }

    @Override
    public void getUnreadNotificationCount(final int count) {
        Map<String, String> params = ParamsBuilder.create()
                .put("platform", 2)
                .build();
        addHttpSubscribe(ApiHolder.MessageApi.getInstance().getSystemMessageClassification(params),
                new HttpSubscriber<ApiResponse2<SystemMessageClassificationBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBusHelper.getInstance().post(new MessageCountEvent(count));
                    }

                    @Override
                    public void onNext(ApiResponse2<SystemMessageClassificationBean> response) {
                        if (response.isError() || response.getData() == null) {
                            EventBusHelper.getInstance().post(new MessageCountEvent(count));
                            return;
                        }
                        SystemMessageClassificationBean bean = response.getData();
                        int count2 = count;
                        // Each category is optional, and a null category adds nothing to the
                        // total.
                        if (bean.getActivity() != null) {
                            count2 += bean.getActivity().getNot_read();
                        }
                        if (bean.getNotice() != null) {
                            count2 += bean.getNotice().getNot_read();
                        }
                        if (bean.getSystem() != null) {
                            count2 += bean.getSystem().getNot_read();
                        }
                        EventBusHelper.getInstance().post(new MessageCountEvent(count2));
                        // 缓存或更新 classification 数据
                        SpUtils.put("systemMessage", GsonHelper.getGson().toJson(bean));
                    }
                });
    }

    /**
     * 识别口令
     */
    @Override
    public void identifySecret() {
        try {
            // The clipboard is read 500 ms after this call, on the calling thread's Looper. If the
            // thread has no Looper, the Handler constructor throws, the catch below swallows it,
            // and no secret is identified.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String textFromClipboard = ClipboardUtil.getText();
                    String temp;
                    // The text must contain the marker phrase and at least one tilde. The secret
                    // is the text between the first and second tilde; for example, "abc~XYZ~def"
                    // yields "XYZ", while text with only one tilde returns without a request.
                    if (!TextUtils.isEmpty(textFromClipboard) &&
                            textFromClipboard.contains("复制口令打开云电脑APP查看") &&
                            textFromClipboard.contains("~")) {
                        temp = textFromClipboard.substring(textFromClipboard.indexOf("~") + 1);
                        // 口令需由两个"~"包围
                        if (!temp.contains("~")) {
                            return;
                        }
                        temp = temp.substring(0, temp.indexOf("~"));

                    } else {
                        return;
                    }
                    final String finalTemp = temp;
                    addHttpSubscribe(getBusinessCenterApi().identifySecret(finalTemp),
                            new HttpSubscriber<ApiResponse2<SecretBean>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(ApiResponse2<SecretBean> response) {
                                    // The clipboard is cleared after a response, so the same
                                    // secret is not picked up again on the next identifySecret
                                    // call.
                                    mView.showSecretDialog(response.getData());
                                    ClipboardUtil.setText("");
                                }
                            });
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录点击的广告信息
     */
    @Override
    public void logAdClicked(List<AdInfo> adInfos) {
        // A null or empty list sends nothing.
        if (ListUtils.isEmpty(adInfos)) {
            return;
        }

        // 是会员
        boolean isLogin = "member".equals(VipUtil.getUserType());
        // A phone number is attached only when the user type is "member". Every other user is
        // logged with an empty phone.
        String phone = "";
        if (isLogin) {
            phone = SpUtils.get("UserPhoneNum", "");
        }
        List<LogAdInfo> logAdInfos = new ArrayList<>();
        for (AdInfo adInfo : adInfos) {
            // Every ad becomes one entry with clicked set to 1 or 0, so ads that were shown but
            // not clicked are reported too.
            int clicked = adInfo.isClicked() ? 1 : 0;
            logAdInfos.add(new LogAdInfo(clicked, adInfo.getTitle(), phone, adInfo.getUrl()));
        }

        // The whole batch is sent as a single JSON string under the data parameter, with the
        // response ignored.
        Map<String, String> params = ParamsBuilder.create("data", JsonUtils.toJson(logAdInfos)).build();
        addHttpSubscribe(getLogApi().logAdClicked(params),
                new HttpSubscriber<ApiResponse2<Object>>() {
                    @Override
                    public void onNext(ApiResponse2<Object> response) {

                    }
                });
    }

    @Override
    public void logLogin() {
        // Attribution is channel-specific. The vivo channel registers with oaid and the stored
        // username, and the oppo channel reports with oaid and dataType "2". Other channels send
        // neither request.
        if (AppInfoUtils.getChannel().equals("dalong_android_vivo")) {
            JsonObject postData = new JsonObject();
            postData.addProperty("noce", "YOUR_NOCE");
            String OAID = MiitHelper.getInstance().getOaid();
            postData.addProperty("oaid", OAID);
            postData.addProperty("username", (String) SpUtils.get(AppInfo.getContext(), "User_Name_Key", ""));
            addHttpSubscribe(getBusinessCenterApi().vivoRegister(postData),
                    new HttpSubscriber<ApiResponse2<Object>>() {
                        @Override
                        public void onNext(ApiResponse2<Object> response) {

                        }
                    });
        }
        if (AppInfoUtils.getChannel().equals("dalong_android_oppo")) {
            JsonObject postData = new JsonObject();
            postData.addProperty("dataType", "2");
            String OAID = MiitHelper.getInstance().getOaid();
            postData.addProperty("oaid", OAID);
            addHttpSubscribe(getBusinessCenterApi().oppoReport(postData),
                    new HttpSubscriber<ApiResponse2<Object>>() {
                        @Override
                        public void onNext(ApiResponse2<Object> response) {

                        }
                    });
        }

        // Sends a type "2" login log. Both callbacks are empty, so its outcome has no effect here.
        LogReporter.getInstance().sendLog("2", new LogCallback() {
            @Override
            public void onLogSuccess(SimpleResult simpleResult) {

            }

            @Override
            public void onLogFailed(DLFailLog failInfo) {

            }
        });

        // 上报错误日志
        uploadErrLog();
        setSelectIdcMode();
    }

    /**
     * 设置选择机房模式
     */
    private void setSelectIdcMode() {
        // Requests speed_mode "1" for the stored phone number.
        Map<String, String> params = ParamsBuilder.create()
                .put("uname", (String) SpUtils.get("UserPhoneNum", "")) // 用户名
                .put("speed_mode", "1") // 模式值
                .build();
        ModeApiManager.getInstance().setSelectIdcMode(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        // The need-select flag is cleared on a successful response with a body and
                        // also on a network failure. Only an unsuccessful HTTP status or an empty
                        // body leaves it unchanged.
                        if (response.isSuccessful() && response.body() != null) {
                            VipUtil.setNeedSelectIdc(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        VipUtil.setNeedSelectIdc(false);
                    }
                });
    }

    private void uploadErrLog() {
        // Nothing is uploaded when StateUtils says to skip or when no error log is stored.
        if (StateUtils.shouldSkip()) {
            return;
        }
        final String errLog = SpUtil.getErrLog();
        if (StringUtils.isEmpty(errLog)) {
            return;
        }
        // The upload starts 10 seconds after subscription, and the stored log is parsed inside the
        // timer. A log that does not parse as a map is deleted, and the chain ends with an
        // ApiException of code -1002.
        addHttpSubscribe(Observable.timer(10, TimeUnit.SECONDS)
                        .flatMap(new Function<Long, ObservableSource<ApiResponse2<Object>>>() {
                            @Override
                            public ObservableSource<ApiResponse2<Object>> apply(Long aLong) throws Exception {
                                Map<String, String> params = JsonUtils.fromJson(errLog, Map.class);
                                if (params == null) {
                                    SpUtil.clearErrLog();
                                    return Observable.error(new ApiException("gson parsing failed", -1002, null, null));
                                }
                                // key is the hash of the current month formatted as yyyy-MM, so it
                                // changes at each month boundary. uname is the stored phone number
                                // and overrides any uname already in the log.
                                String yyyyMM = new DateUtils("yyyy-MM").formatNow();
                                params = ParamsBuilder.from(params)
                                        .put("key", HashUtil.hash(yyyyMM))
                                        .put("uname", (String) SpUtils.get("UserPhoneNum", ""))
                                        .build();

                                return getErrApi().abnormal(params);
                            }
                        }),
                new HttpSubscriber<ApiResponse2<Object>>() {
                    @Override
                    public void onNext(ApiResponse2<Object> response) {
                        // The stored log is cleared only after onNext. A failed request keeps it,
                        // so the next logLogin retries the upload.
                        SpUtil.clearErrLog();
                    }
                }
        );
    }

    /**
     * Rule "1" always shows and rule "2" shows only if not yet shown today. Rule "4" shows while
     * fewer than three shows are counted today, and any other value hides the banner. The caller
     * passes a count of 0 unless the same list was already shown today.
     */
    private boolean checkShowRule(String showRule, boolean isDialogShowedToday,
                                  int dialogShowedCount) {
        switch (showRule) {
            case "1": // 每次弹框
                return true;
            case "2": // 仅首次
                return !isDialogShowedToday;
            case "4": // 仅三次
                return dialogShowedCount < 3;
            default: // 不弹窗
                return false;
        }
    }

    /**
     * visualGroup 0 shows to everyone, and 1 shows only to members. Any other value shows only to
     * non-members; for example, 2 with a member gives false == true, which is false, so the banner
     * is hidden.
     */
    private boolean checkVisualGroup(int visualGroup) {
        if (visualGroup == 0) {
            // 全可见
            return true;
        } else {
            return (visualGroup == 1) == VipUtil.isMember();
        }
    }

    private Map<AdInfo, BannerInfo.BannerInfoDetial> parseBoxDialogMapInfo(List<BannerInfo.BannerInfoDetial> bannerInfoList,
                                                                           String key,
                                                                           String showedTimeKey,
                                                                           String noReminderTimeKey,
                                                                           String showedCountKey) {
        // Returns null when the user chose no reminder today or when no banner passes the rules.
        // Otherwise it records the show and returns the passing banners, each keyed by a new
        // AdInfo built from its title, click URL and image.
        Map<AdInfo, BannerInfo.BannerInfoDetial> map = new HashMap<>();

        boolean noDialogToday = DateUtils.isToday(SpUtils.get(noReminderTimeKey, ""));
        if (noDialogToday) { // 当前广告不弹窗
            return null;
        }

        // Today's show state counts only if the incoming list serialises to the same JSON as the
        // cached list. A changed list resets isDialogShowedToday to false and the count to 0, so
        // its rules start over.
        boolean bannerSame = StringUtils.isSame(JsonUtils.toJson(SpUtil.getBoxDialogCache(key)),
                JsonUtils.toJson(bannerInfoList));
        boolean isDialogShowedToday = bannerSame && DateUtils.isToday(SpUtils.get(showedTimeKey, ""));
        int dialogShowedCount = 0;
        if (isDialogShowedToday) {
            dialogShowedCount = SpUtils.get(showedCountKey, 0);
        }

        for (BannerInfo.BannerInfoDetial info : bannerInfoList) {
            // VipUtil.canShowBanner gates every banner. The show rule and visual group are then
            // checked for each banner separately.
            boolean rule = VipUtil.canShowBanner() &&
                    checkShowRule(info.getShow_rule(), isDialogShowedToday, dialogShowedCount) &&
                    checkVisualGroup(info.getVisual_group());

            if (rule) { // 符合弹出规则
                map.put(new AdInfo(info.getTitle(), info.getClick_url(), info.getAd_image()), info);
            }
        }
        // Bookkeeping happens only when at least one banner will be shown. Example: a list shown
        // once earlier today reads count 1 and stores 2, while a new list stores 1. The new list
        // then replaces the cache for the next comparison.
        if (map.size() == 0) {
            return null;
        }

        // 记录首页广告弹窗数据
        SpUtils.put(showedTimeKey, DateUtils.nowTime());
        // 记录首页弹窗次数+1
        SpUtils.put(showedCountKey, dialogShowedCount + 1);
        // 缓存广告数据
        SpUtil.saveBoxDialogCache(bannerInfoList, key);

        return map;
    }

    public void upLoadGtCid(final String uid) {
        // The upload happens only when logged in. The cid is saved under the cid key only after
        // onNext, so a failed upload leaves the previously saved cid.
        if (ServerPickerUtil.isLoggedIn()) {
            String cid = PushClientUtil.getCid();
            JsonObject postData = new JsonObject();
            postData.addProperty("uid", uid);
            postData.addProperty("cid", cid);
            postData.addProperty("channel", "android");

            addHttpSubscribe(getBusinessCenterApi().upLoadGtCid(postData),
                    new HttpSubscriber<ApiResponse2<Object>>() {
                        @Override
                        public void onNext(ApiResponse2<Object> response) {
                            response.toString();
                            SpUtils.put(ServerPickerUtil.Keys.cidKey(), cid);
                        }
                    });
        }
    }

    @Override
    public void refreshToken() {
        addHttpSubscribe(getGatewayApi().refreshToken(),
                new HttpSubscriber<ApiResponse2<TokenInfo>>() {

                    @Override
                    public void onNext(ApiResponse2<TokenInfo> response) {
                        // Error responses and missing data end here silently, without calling the
                        // view.
                        if (response.isError()) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        // A new token is stored and an InitEvent is posted only when it is
                        // non-empty. The view still gets true when the data is present but the
                        // token is empty.
                        if (!TextUtils.isEmpty(response.getData().getToken())) {
                            DLUserManager.getInstance().refreshToken(response.getData().getToken());
                            EventBusHelper.getInstance().post(new InitEvent());
                        }
                        mView.refreshTokenResult(true);
                        // The socket is reconnected only when the wrapper reports it is not
                        // connected, so a live connection is not restarted.
                        if (!WebSocketClientWrapper.getInstance().isConnected()) {
                            SocketConnector.getInstance().connect();
                            AppLog.log(TimeFormatter.timestamp() + " HomePagePresenterNew refreshToken connect");
                        }
                    }
                });
    }
}
