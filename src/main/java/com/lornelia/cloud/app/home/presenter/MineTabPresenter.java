/*
 * Loads and refreshes the mine tab's data for MineContract.MineView. Results go two ways: page
 * data (mine info, modules, function grid, discount, banner, daily check, exchange dialog) goes
 * straight to the view, while the unread message count and today's sign-in flag are posted on
 * RxEventBus. The cached user info is also posted there, for whoever subscribes. initRequest is
 * the hub: it feeds setModuleList, and exchange calls it again after a success. Every request is
 * registered through addSubscribe from BasePresenter.
 */
package com.lornelia.cloud.app.home.presenter;

import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.google.gson.JsonObject;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.ExpandGlobalSetting;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.MineFunctionInfo;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineListInfo;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.cloud.bean.PackCodeCheckBean;
import com.lornelia.cloud.bean.SystemMessageClassificationBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.event.UserInfoEvent;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.TextCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import contract.MineContract;
import events.MessageCountEvent;
import events.SignInEvent;

/**
 * The newer mine tab: the mine page's data (profile, VIP grade, month card, counters, services as
 * the function grid), the discount line, the unread messages and today's sign-in, the daily
 * check-in list, and exchange codes.
 */
public class MineTabPresenter extends BasePresenter<MineContract.MineView> {

    /** The mine page's data; its services become the function grid. */
    public void initRequest() {
        addSubscribe(getGatewayApi().getMinePageInfo(PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<MineInfoBean>>() {
            @Override
            public void onNext(ApiResult<MineInfoBean> result) {
                view.finishLoading();
                // An empty result stops after finishLoading, so neither showMineInfo nor
                // onRequestFinished is called.
                if (result.isEmpty()) {
                    return;
                }
                MineInfoBean info = result.requireValue();
                // vip_status is cached as a string, e.g. a status of 1 is saved as "1".
                AppCache.saveCache("IsHaveAuthority_Key", info.getVip_status() + "");
                CacheStore.INSTANCE.saveMineModule(info);
                view.showMineInfo(info);
                if (info.getService_list() != null) {
                    // A null service list skips the function grid but still reaches
                    // onRequestFinished.
                    setModuleList(info.getService_list());
                }
                view.onRequestFinished();
            }
        });
    }

    /** The events the tab follows come from here: the unread messages and today's sign-in. */
    public void subscribeEvents() {
        // Neither call touches the view; both post their results on RxEventBus, to subscribers of
        // MessageCountEvent and SignInEvent.
        loadMessageCount();
        loadSignInState();
    }

    /** The discount line under the month card (setting "mine_discount") and the mine banner. */
    public void requestExtraData() {
        addSubscribe(getBusinessCenterApi().getGlobalSetting("mine_discount"), new CommonSubscriber<ApiResult<ExpandGlobalSetting>>() {
            @Override
            public void onNext(ApiResult<ExpandGlobalSetting> result) {
                // The value may be null, and a failure also sends null, so the view gets null both
                // for a missing setting and for an error.
                view.showDiscount(result.getValue());
            }

            @Override
            public void onError(Throwable e) {
                view.showDiscount(null);
            }
        });
        addSubscribe(getYunApi().getBannerInfo(RequestParams.buildBannersParams("mine", "1", "")), new CommonSubscriber<ApiResult<List<BannerInfo.BannerInfoDetial>>>() {
            @Override
            public void onNext(ApiResult<List<BannerInfo.BannerInfoDetial>> result) {
                List<BannerInfo.BannerInfoDetial> banners = result.getValue();
                // The list is cached even when it is null or empty; only its first banner is
                // shown.
                Cache.saveBannerInfo(banners, "key_mine_banner");
                if (banners != null && !banners.isEmpty()) {
                    view.showBanner(banners.get(0));
                }
            }
        });
    }

    private void loadMessageCount() {
        // Platform 2 matches what the message center sends when it lists messages.
        Map<String, String> params = RequestParams.of().putParam("platform", 2).getSignedParams();
        addSubscribe(getBusinessCenterApi().getSystemMessageClassification(params), new CommonSubscriber<ApiResult<SystemMessageClassificationBean>>() {
            @Override
            public void onNext(ApiResult<SystemMessageClassificationBean> result) {
                SystemMessageClassificationBean classes = result.getValue();
                // The unread counts of the activity and notice classes are summed, e.g. 3 + 2
                // posts 5; a null body posts 0.
                int count = classes == null ? 0 : classes.getActivity().getNot_read() + classes.getNotice().getNot_read();
                RxEventBus.getInstance().post(new MessageCountEvent(count));
            }
        });
    }

    private void loadSignInState() {
        // The second argument is "1" when AppState's tag is "a" and "2" otherwise;
        // requestDailyCheck sends the same three values.
        addSubscribe(getBusinessCenterApi().getDailyCheckList("2", TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "1" : "2",
                PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<DailyCheckBean>>() {
            @Override
            public void onNext(ApiResult<DailyCheckBean> result) {
                DailyCheckBean check = result.getValue();
                // The event carries 1 when today is not yet checked in (today_is_checkin is 0),
                // and 0 when it is checked in or no body came back.
                RxEventBus.getInstance().post(new SignInEvent(check != null && check.getToday_is_checkin() == 0 ? 1 : 0));
            }
        });
    }

    public void requestDailyCheck() {
        addSubscribe(getBusinessCenterApi().getDailyCheckList("2", TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "1" : "2",
                PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<DailyCheckBean>>() {
            @Override
            public void onNext(ApiResult<DailyCheckBean> result) {
                DailyCheckBean check = result.getValue();
                // Unlike loadSignInState, this reaches the view, and only when the list has
                // entries; an empty or missing list shows nothing.
                if (check != null && check.getList() != null && !check.getList().isEmpty()) {
                    view.showDailyCheck(check);
                }
            }
        });
    }

    /** The services' features, as the function grid's functions (name, link, icon). */
    public void setModuleList(List<MineModuleBean> modules) {
        // The modules go to the view unchanged; the loop below flattens every module's features,
        // in order, into one list.
        view.showModules(modules);
        List<MineFunctionInfo> functions = new ArrayList<>();
        for (MineModuleBean module : modules) {
            if (module.getFeat_list() == null) {
                continue;
            }
            for (MineFeatureBean feature : module.getFeat_list()) {
                JsonObject function = new JsonObject();
                function.addProperty("name", feature.getFeat_name());
                function.addProperty("android_jump_link", feature.getJump_link());
                function.addProperty("icon_image", feature.getIcon_image());
                // Each feature is written into a JsonObject under the names MineFunctionInfo reads
                // and is then parsed by Gson, so only name, link and icon are carried over.
                functions.add(GsonHelper.getGson().fromJson(function, MineFunctionInfo.class));
            }
        }
        MineListInfo list = new MineListInfo();
        list.setFunction_list(functions);
        view.showMineList(list);
    }

    /** Text from the clipboard: offered for exchange when the platform knows it as a code. */
    public void checkExchangeCode(final String code) {
        // The check uses plain params from getParams; auth is then added as the MD5 of the code
        // followed by a fixed suffix.
        Map<String, String> params = RequestParams.of().putParam("type", "checkRedeemCode").putParam("card_num", code).getParams();
        params.put("auth", TextCodec.md5(code + "SIGN_SALT_PLACEHOLDER"));
        addSubscribe(getYunApi().checkIsPackCode(params), new CommonSubscriber<ApiResult<PackCodeCheckBean>>() {
            @Override
            public void onNext(ApiResult<PackCodeCheckBean> result) {
                // The body is not read: any successful answer offers the dialog, while an error
                // offers nothing.
                view.showExchangeCodeDialog(code);
            }

            @Override
            public void onError(Throwable e) {
                // not a code: nothing to offer
            }
        });
    }

    public void exchange(String code) {
        // addUserName puts the user name under "uname", which the key below reads.
        Map<String, String> params = RequestParams.of().addUserName().putParam("type", "exchange").putParam("card_num", code).getParams();
        // The key hashes the code, the user name and the suffix in that order; changing the order
        // changes the hash.
        params.put("key", TextCodec.md5(code + params.get("uname") + "SIGN_SALT_PLACEHOLDER"));
        addSubscribe(getYunApi().exchangeCode(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                view.showToast(result.getMsg());
                // After a successful exchange the whole mine page is loaded again through
                // initRequest.
                initRequest();
            }
        });
    }

    /** The kept user info goes to the tab (nickname and avatar may have changed elsewhere). */
    public void refreshUserInfo() {
        UserInfo info = Cache.getUserInfo();
        if (info != null) {
            RxEventBus.getInstance().post(new UserInfoEvent(info));
        }
    }

    public void resumeTrack() {
        // Records the "tab_mine" event with the app context each time it is called.
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine");
    }

    /** Counters that change on other screens (messages read, today's sign-in) are read again. */
    public void resumeRefresh() {
        subscribeEvents();
    }
}
